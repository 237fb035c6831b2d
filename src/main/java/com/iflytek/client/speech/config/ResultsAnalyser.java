/*
 * Turns raw recognizer output into RecognizerResult objects that carry a packed XML record of
 * focus, operation and names. Cloud (MSC) bytes are decoded as UTF-8 and read as JSON dictation
 * when mMscType is "sms", and as XML otherwise. Local grammar (Aitalk) results are mapped from
 * slot item ids to a focus and operation, then split by confidence into direct output or a cache.
 * The inherited scene string sets the confidence threshold, the contact focus and the wait time,
 * and setting a scene empties the cache.
 */
package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.Slot;
import com.iflytek.client.speech.impl.ResultsAnalyserNormal;
import com.iflytek.util.log.Logging;
import com.iflytek.util.xml.XmlDoc;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlPacker;
import com.iflytek.util.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultsAnalyser extends ResultsAnalyserNormal
{
    public static final String RECOGN_VERSION = "1.1";
    private static final String TAG = "ViaFly_ActionAnalyser";
    /**
     * Wait times are in milliseconds: 2 * 1e3 gives 2000 and 15 * 1e3 gives 15000.
     */
    private static final int WAIT_NETWORK_RESULT_TIME_CALL = (int)(2 * 1e3);
    private static final int WAIT_NETWORK_RESULT_TIME_SMS = (int)(15 * 1e3);
    /**
     * In getAitalkResults a confidence at or below 30 is dropped outright. Above 30 but below the
     * scene threshold, the result is a cache candidate.
     */
    private static final int MIN_CACHE_CONFIDENCE = 30;
    private static final int MIN_SELECT_CONFIDENCE = 30;
    private static final int MIN_SUB_CONFIDENCE = 55;
    private static final int MIN_MENU_OFFLINE_CONFIDENCE = 55;
    private static final int MIN_MENU_CONFIDENCE = 60;
    
    /**
     * Static, so every instance shares it. It holds the last non-null cloud result.
     */
    public static RecognizerResult mLastMscResult;
    
    private String mLocalCustomKey[];              //本地定义意图词
    private String mLocalCustomBusiness[];         //收到此类型的结果，不过滤
    
    /**
     * Holds candidate results built from low-confidence matches. Only getAitalkResults fills it
     * and only resetAitalkCache empties it.
     */
    private ArrayList<RecognizerResult> mAitalkCacheResults = new ArrayList<RecognizerResult>();
    private final String mIgnoreActionKey = null;
    
    public ResultsAnalyser(Context context)
    {
        
    }
    
    @Override
    public void setAitalkScene(String scene)
    {
        super.setAitalkScene(scene);
        // Clears the candidates cached under the previous scene so they are not handed out under
        // the new one.
        resetAitalkCache();
    }
    
    @Override
    public int getAitalkCacheResults(List<RecognizerResult> out_results)
    {
        if(out_results == null)
            return 0;
        // Copies the cache without clearing it. The returned count is the whole list size,
        // including entries the caller already had.
        for(RecognizerResult result : mAitalkCacheResults)
        {
            out_results.add(result);
        }
        return out_results.size();
    }

    @Override
    public boolean isAitalkTelephonyScene()
    {
        return "talkcall".equals(mAitalkScene) ||
               "talksms".equals(mAitalkScene);
    }
    
    @Override
    public boolean isAitalkSimpleScene(String scene)
    {
        return "talkcall".equals(scene) || 
                "talkapp".equals(scene) ||
                "talksms".equals(scene);
    }
    
    @Override
    public int getTelephonySceneWaitTime()
    {
        // Any scene other than talkcall gets 15000 ms, so the talksms branch only restates the
        // default.
        int wait_network_time = WAIT_NETWORK_RESULT_TIME_SMS;
        if("talkcall".equals(mAitalkScene))
            wait_network_time = WAIT_NETWORK_RESULT_TIME_CALL;
        else if("talksms".equals(mAitalkScene))
            wait_network_time = WAIT_NETWORK_RESULT_TIME_SMS;
        return wait_network_time;
    }
    
    @Override
    public int getMscResults(byte desResult[], List<RecognizerResult> out_results)
    {
        int result_count = 0;
        if(!(desResult == null || out_results == null))
        {
            RecognizerResult result = null;
            String text = "";
            try
            {
                // A decoding failure returns 0, even if out_results already holds entries.
                text = new String(desResult, "UTF-8");
                Logging.e(TAG, "getMscResults result  "+text);
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
                return 0;
            }
            // "sms" selects the JSON dictation parser. Any other type, null included, is parsed as
            // XML.
            if("sms".equals(mMscType))
            {
                result = getSmsResult(text);
            }
            else
            {
                result = getActionResult(text);
            }
            
            if(result != null)
            {
                // Set only for non-null results, so a failed parse leaves the previous value in
                // place.
                mLastMscResult = result;
                out_results.add(result);
            }
            result_count = out_results.size();
        }
        else
        {
            Logging.e(TAG, "getMscResults result or desResult null.");
        }
        return result_count;
    }
    @Override
    public void setLocalCustomKey(String[] words)
    {
        // Null or empty arrays are ignored and the earlier keys stay in effect.
        if(!(words == null || words.length <= 0))
            mLocalCustomKey = words;
    }
    
    @Override
    public boolean isLocalCustomKeyContained(String str)
    {
        boolean is_contains = false;
        if(mLocalCustomKey != null)
        {
            for(int i = 0; i < mLocalCustomKey.length; i++)
            {
                // Plain substring test: a key matches anywhere inside str, and the first match
                // ends the search.
                if(str.indexOf(mLocalCustomKey[i]) != -1)
                {
                    is_contains = true;
                    break;
                }
            }
        }
        
        return is_contains;
    }
    
    @Override
    public void setLocalCustomBusiness(String businesses[])
    {
        if(!(businesses == null || businesses.length <= 0))
            mLocalCustomBusiness = businesses;
    }
    
    @Override
    public boolean isLocalCustomBusiness(List<RecognizerResult> results)
    {
        boolean is_contains = false;
        if(mLocalCustomBusiness != null)
        {
            for(RecognizerResult result : results)
            {
                for(int i = 0; i < mLocalCustomBusiness.length; i++)
                {
                    // The == test makes a null focus match a null entry, and equals compares
                    // string content.
                    if(result.mFocus == mLocalCustomBusiness[i]
                            || (result.mFocus != null && result.mFocus.equals(mLocalCustomBusiness[i])))
                    {
                        is_contains = true;
                        // Leaves only the inner loop; the outer loop keeps running, but the flag
                        // stays true.
                        break;
                    }
                }
            }
        }
        
        return is_contains;
    }
    
    private RecognizerResult getActionResult(String result)
    {
        // Expects a root with rawtext and result/focus children. A missing element leaves its
        // value as an empty string.
        XmlDoc doc = XmlParser.parse(result);
        String text = "";
        String focus = "";
        RecognizerResult recognizerResult = null;
        if(doc.getRoot() != null)
        {
            List<XmlElement>  xml_elements = doc.getRoot().getSubElements().get("rawtext");
            if(xml_elements != null && xml_elements.size() > 0)
                text = xml_elements.get(0).getValue();
            xml_elements = doc.getRoot().getSubElements().get("result");
            XmlElement element = null;
            if(xml_elements != null && xml_elements.size() > 0)
                element = xml_elements.get(0);
            if(element != null)
            {
                xml_elements = element.getSubElements().get("focus");
                if(xml_elements != null && xml_elements.size() > 0)
                    focus = xml_elements.get(0).getValue();
            }
            // The full XML input is kept as the result's payload string.
            recognizerResult = new RecognizerResult(RECOGN_VERSION, 0, 16, focus, text, result);
        }
        else
        {
            Logging.e(TAG, "getActionResult failed");
        }
        return recognizerResult;
    }
    
    private RecognizerResult getSmsResult(String result)
    {
        String text = "";
        JSONObject js_object = null;
        JSONTokener js_tokenrt = new JSONTokener(result);
        try
        {
            // A parse error leaves js_object null, so text stays empty and null is returned.
            js_object = new JSONObject(js_tokenrt);
        }
        catch(JSONException e)
        {
        }
        
        if(js_object != null)
        {
            try
            {
                JSONObject joText = null;
                try
                {
                    // If there is no "cnt" object, the "ws" array is read from the top-level
                    // object instead.
                    joText = js_object.getJSONObject("cnt");
                }
                catch(Exception e)
                {
                    joText = new JSONObject(new JSONTokener(result));
                }
                JSONArray js_array = joText.getJSONArray("ws");
                // Joins the first candidate of each word entry. For example, ws
                // [{cw:[{w:"ab"}]},{cw:[{w:"cd"}]}] gives "abcd".
                for(int i = 0; i < js_array.length(); i++)
                {
                    JSONObject tempObject = js_array.getJSONObject(i);
                    JSONArray array = tempObject.getJSONArray("cw");
                    int length = array.length();
                    // Entries with an empty cw array add nothing.
                    if(length > 0)
                    {
                        JSONObject wordObj = array.getJSONObject(0);
                        String textStr = wordObj.getString("w");
                        text += textStr;

                    }
                }
                Logging.d(TAG, "getMscResults content = " + text);
            }
            catch(JSONException e)
            {
                // Text collected before the error is kept and still produces a result.
                e.printStackTrace();
            }
            
        }
        RecognizerResult recognizerResult;
        // An empty transcription yields null, so getMscResults adds nothing.
        if(text.length() == 0)
        {
            recognizerResult = null;
            
        }
        else
        {
            // Wraps the dictated text as a send-message record with a version, a fixed focus and
            // the content.
            XmlDoc doc = new XmlDoc();
            XmlElement element = doc.addRoot("result");
            element.addSubElement("version").setValue(RECOGN_VERSION);
            element.addSubElement("focus").setValue("message");
            element.addSubElement("action").addSubElement("operation").setValue("send");
            element.addSubElement("content").setValue(text);
            String message_wrap_result = XmlPacker.pack(doc);
            Logging.d(TAG, "content = "+text);
            recognizerResult = new RecognizerResult(RECOGN_VERSION, 0, 16, "message", text, message_wrap_result);
        }
        return recognizerResult;
    }
    
    @Override
    public int getAitalkResults(List<AitalkResult> in_results, List<RecognizerResult> out_results)
    {
        int result_count = 0;
        if(!(in_results == null || out_results == null))
        {
            String text = "";
            String operation = "";
            String focus = "";
            int max_confidence = 0;
            String result = "";
            ArrayList<String> confidence_object_item = new ArrayList<String>();
            ArrayList<String> object_item = new ArrayList<String>();
            
            // Fixed for the whole call from the current scene; see getAitalkMinConfidence.
            int min_confidence = getAitalkMinConfidence();
            for(AitalkResult ivw_result : in_results)
            {
                String slot_text = "";
                String slot_operation = "";
                String slot_focus = "";
                String slot_values[] = null;
                List<Slot> mSlotList = ivw_result.mSlotList;
                // Strips boundary slots from the AitalkResult's own list before reading ids.
                removeInvalidSlot(mSlotList);
                if(mSlotList == null || mSlotList.size() <= 0)
                {
                    Logging.e(TAG, "getAitalkResults Slot ERROR.");
                    continue;
                }
                
                // The first item id of the first remaining slot selects the branch below.
                // slot_values left null means the result is skipped.
                int slot_first_id = mSlotList.get(0).mItemIds[0];
                switch(slot_first_id)
                {
                //拨打
                case 10010:
                case 10011:
                    slot_operation = "call";
                    slot_focus = "telephone";
                    // A single slot leaves slot_values null, so the result is skipped. Text is the
                    // first slot's word followed by the second slot's first name.
                    if(mSlotList.size() > 1)
                    {
                        slot_values = mSlotList.get(1).mItemTexts;
                        slot_text = mSlotList.get(0).mItemTexts[0] + slot_values[0];
                    }
                    break;
                
                    //发短信
                case 10020:
                case 10021:
                    slot_operation = "send";
                    slot_focus = "message";
                    if(mSlotList.size() > 1)
                    {
                        slot_values = mSlotList.get(1).mItemTexts;
                        slot_text = mSlotList.get(0).mItemTexts[0] + slot_values[0];
                    }
                    break;
                    //打开应用程序
                case 10030:
                    slot_operation = "launch";
                    slot_focus = "app";
                    if(mSlotList.size() > 1)
                    {
                        slot_values = mSlotList.get(1).mItemTexts;
                        slot_text = mSlotList.get(0).mItemTexts[0] + slot_values[0];
                    }
                    break;
                case 10040:
                    // Needs exactly three slots. The third slot's id 10010 selects call, and any
                    // other id selects send.
                    if(mSlotList.size() == 3)
                    {
                        if(mSlotList.get(2).mItemIds[0] == 10010)
                        {
                            slot_focus = "telephone";
                            slot_operation = "call";
                        }
                        else
                        {
                            slot_focus = "message";
                            slot_operation = "send";
                        }
                        slot_values = mSlotList.get(1).mItemTexts;
                        slot_text = mSlotList.get(0).mItemTexts[0] + slot_values[0] + mSlotList.get(2).mItemTexts[0];
                    }
                    break;
                    //访问网页
                case 10050:
                    if(mSlotList.size() == 3)
                    {
                        // Any other third-slot id still sets values and text, but focus and
                        // operation stay empty strings.
                        if(mSlotList.get(2).mItemIds[0] == 10060)
                        {
                            slot_focus = "weibo";
                            slot_operation = "visit";
                        }
                        slot_values = mSlotList.get(1).mItemTexts;
                        slot_text = mSlotList.get(0).mItemTexts[0] + slot_values[0] + mSlotList.get(2).mItemTexts[0];
                    }
                    break;
                default:
                    // Ids below 10010 are read as a selection, with names taken from the first
                    // slot.
                    if(slot_first_id < 10010)
                    {
                        slot_focus ="select";
                        slot_values = mSlotList.get(0).mItemTexts;
                        slot_text = slot_values[0];
                        break;
                    }
                    else
                    {
                        slot_values = null;
                    }
                    //联系人
                    if(slot_first_id >= 50000 && slot_first_id < 90000)
                    {
                        // Ids from 50000 up to 89999 are contacts, and their focus follows the
                        // scene: talksms gives message, talkcall gives telephone, and any other
                        // scene gives contacts.
                        if("talksms".equals(mAitalkScene))
                            slot_focus = "message";
                        else if("talkcall".equals(mAitalkScene))
                            slot_focus = "telephone";
                        else
                            slot_focus = "contacts";
                        slot_values = mSlotList.get(0).mItemTexts;
                        slot_text = slot_values[0];
                        break;
                    }
                    //应用程序
                    else if(slot_first_id >= 90000)
                    {
                        // Ids of 90000 and up are app launches named by the first slot.
                        slot_values = mSlotList.get(0).mItemTexts;
                        slot_text = slot_values[0];
                        slot_operation = "launch";
                        slot_focus = "app";
                        if(isIgnoreActionKey(slot_values[0]))
                        {
                            Logging.d(TAG, "getAitalkResult ingore "+slot_values[0]);
                            slot_values = null;
                        }
                        break;
                    }
                    // Ids from 10010 to 49999 that no case handles arrive here with slot_values
                    // null.
                    break;
                }
                
                if(slot_values == null)
                {
                    Logging.d(TAG, "getAitalkResult unkown slot_first_id " +slot_first_id);
                    continue;
                }

                // For example, in talkcall the threshold is 55. Confidence 40 becomes a candidate,
                // 70 is direct, and 30 falls through both branches and is dropped.
                if(ivw_result.mConfidence < min_confidence && ivw_result.mConfidence > MIN_CACHE_CONFIDENCE)
                {
                    Logging.d(TAG, "getAitalkResult Confidence " + ivw_result.mConfidence + " < min_confidence " + min_confidence);
                    // The first candidate sets text, focus and confidence only while no direct result
                    // has set them.
                    if(confidence_object_item.size() == 0 && object_item.size() == 0)
                    {
                        max_confidence = ivw_result.mConfidence;
                        text = slot_text;
                        focus = slot_focus;
                        operation = slot_operation;
                    }
                    else if(!focus.equals(slot_focus))
                    {
                        Logging.d(TAG, "getAitalkResult focus different."+slot_focus);
                        continue;
                    }
                    for(String item : slot_values)
                    {
                        confidence_object_item.add(item);
                    }
                }
                else if(ivw_result.mConfidence >= min_confidence)
                {
                    // The first direct result sets text, focus and operation, overriding any
                    // candidate values. Later results with a different focus are skipped.
                    if(object_item.size() == 0)
                    {
                        max_confidence = ivw_result.mConfidence;
                        text = slot_text;
                        focus = slot_focus;
                        operation = slot_operation;
                    }
                    else if(!focus.equals(slot_focus))
                    {
                        Logging.d(TAG, "getAitalkResult focus different."+slot_focus);
                        continue;
                    }
                    for(String item : slot_values)
                    {
                        object_item.add(item);
                    }
                }
            }
            
            //判断结果置信度，用于结果处理
            boolean is_need_cache = false;
            // Candidates are used only when no direct result exists. The record is then cached
            // instead of returned, and with neither kind the method returns 0.
            if(object_item.size() == 0 )
            {
                if(confidence_object_item.size() > 0)
                {
                    object_item = confidence_object_item;
                    is_need_cache = true;
                }
                else
                {
                    return result_count;
                }
            }
            // Builds biz_result with version, rawtext and status, then result with focus,
            // operation and one name element per collected item.
            XmlDoc doc = new XmlDoc();
            XmlElement element = doc.addRoot("biz_result");
            element.addSubElement("version").setValue(RECOGN_VERSION);
            element.addSubElement("rawtext").setValue(text);
            element.addSubElement("status").setValue("success");
            
            XmlElement element00 = element.addSubElement("result");
            element00.addSubElement("focus").setValue(focus);
            element00.addSubElement("action").addSubElement("operation").setValue(operation);

            XmlElement elementObject = element00.addSubElement("object");

            for(String item : object_item)
            {
                elementObject.addSubElement("name").setValue(item);
            }
            result = XmlPacker.pack(doc);
            Logging.d(TAG, "getAitalkResult xml:" + result+" is_need_cache="+is_need_cache);
            // max_confidence is the confidence of the result that set text and focus, not the
            // largest one seen.
            RecognizerResult recognizerResult = new RecognizerResult(RECOGN_VERSION, max_confidence, 1, focus,
                    text, result);
            if(is_need_cache)
                mAitalkCacheResults.add(recognizerResult);
            else
                out_results.add(recognizerResult);
            // Counts every entry in out_results, including earlier ones. A cached result does not
            // raise the count.
            result_count = out_results.size();
        }
        else
        {
            Logging.e(TAG, "getAitalkResult result or desResult null.");
        }
        return result_count;
    }
    
    private boolean isIgnoreActionKey(String key)
    {
        return key != null && mIgnoreActionKey != null && mIgnoreActionKey.indexOf(key) >= 0;
    }
    
    /**
     * Always appends one fixed wake record, with empty rawtext, focus wake and text "WAKE", and
     * returns the list's new size.
     */
    @Override
    public int getWakeResults(List<RecognizerResult> out_results)
    {
        int result_count = 0;

        String text = "";
        String focus = "wake";
        int max_confidence = 0;
        String result = "";

        XmlDoc doc = new XmlDoc();
        XmlElement element = doc.addRoot("biz_result");
        element.addSubElement("version").setValue(RECOGN_VERSION);
        element.addSubElement("rawtext").setValue(text);
        element.addSubElement("status").setValue("success");
        
        element.addSubElement("result").addSubElement("focus").setValue(focus);

        result = XmlPacker.pack(doc);
        Logging.d(TAG, "getAitalkResult xml:" + result);
        RecognizerResult recognizerResult = new RecognizerResult(RECOGN_VERSION, max_confidence, 1, focus,
                "WAKE", result);
        
        out_results.add(recognizerResult);
        result_count = out_results.size();
        return result_count;
    }


    private void removeInvalidSlot(List<Slot> list)
    {
        int index = 0;
        if(list != null)
        {
            // Walks backwards so that removing an index does not shift entries still to be
            // checked.
            for(index = list.size() - 1; index >= 0; index--)
            {
                Slot slot = list.get(index);
                // Only a slot's first item text is tested against the two boundary markers.
                if("<s>".equals(slot.mItemTexts[0]) || "</s>".equals(slot.mItemTexts[0]))
                {
                    list.remove(index);
                }
            }
        }
    }
    
    private int getAitalkMinConfidence()
    {
        // talksms, talkcall and talkapp use 55. talktemp uses 30. Any other scene uses 60 when
        // mMscType is set and 55 when it is null.
        int min_confidence = MIN_SUB_CONFIDENCE;
        if(!"talksms".equals(mAitalkScene) &&
                !"talkcall".equals(mAitalkScene) &&
                !"talkapp".equals(mAitalkScene))
        {
            if("talktemp".equals(mAitalkScene))
            {
                // With 30 here, no confidence is both above 30 and below 30, so nothing in
                // talktemp is cached. Confidence 30 itself counts as direct.
                min_confidence = MIN_CACHE_CONFIDENCE;
            }
            else if(mMscType != null)
            {
                min_confidence = MIN_MENU_CONFIDENCE;
            }
        }
        Logging.d(TAG, "getAitalkMinConfidence="+min_confidence);
        return min_confidence;
    }
    
    private void resetAitalkCache()
    {
        // Empties the cache in place.
        while(!mAitalkCacheResults.isEmpty())
        {
            mAitalkCacheResults.remove(0);
        }   
    }
}
