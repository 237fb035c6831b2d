/*
 * Turns an XML reply from the server into a typed result object, picked by an integer response
 * type. obtain dispatches on that type to one private parser. Each parser first flattens the XML
 * through parseResult into a map from path-like keys to leaf text, then reads fields such as
 * status, descinfo and linkurl from it. Repeated records are read by probing keys with a rising
 * index, for example news0title and then news1title, until a stop test set by each parser holds.
 * Null or empty input, XML that cannot be parsed, or a missing status make most parsers return
 * null; the class keeps no state, so calls can come in any order.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.business.operation.entity.AboutInfo;
import com.iflytek.business.operation.entity.BasicInfo;
import com.iflytek.business.operation.entity.CustomizeInfo;
import com.iflytek.business.operation.entity.DownResInfo;
import com.iflytek.business.operation.entity.FeeInfo;
import com.iflytek.business.operation.entity.GreetingInfo;
import com.iflytek.business.operation.entity.GreetingItem;
import com.iflytek.business.operation.entity.HotWordInfo;
import com.iflytek.business.operation.entity.LoginInfo;
import com.iflytek.business.operation.entity.NetworkSkinInfo;
import com.iflytek.business.operation.entity.NetworkSkinInfoItem;
import com.iflytek.business.operation.entity.News;
import com.iflytek.business.operation.entity.NewsSourceOrCategory;
import com.iflytek.business.operation.entity.RecommendInfo;
import com.iflytek.business.operation.entity.RecommendItem;
import com.iflytek.business.operation.entity.RunConfigInfo;
import com.iflytek.business.operation.entity.StrokeInfo;
import com.iflytek.business.operation.entity.UpdateInfo;
import com.iflytek.business.operation.entity.UpdateType;
import com.iflytek.business.operation.entity.UserDictInfo;
import com.iflytek.business.operation.interfaces.OperationInfo;
import com.iflytek.util.StringUtil;
import com.iflytek.util.log.Logging;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OperationResultFactory {
    
    /**
     * Log tag for the debug output of the customize, about and hot word parsers.
     */
    static final String TAG = "OperationResultFactory";
    
    /**
     * Picks the parser for resType. Nine codes (3, 5, 7, 9, 10, 11, 12, 22, 25) share the generic
     * status-and-description parser, and any code not listed, such as 17, yields null. Exceptions
     * thrown by a parser, such as a NumberFormatException from the skin parser, are not caught
     * here and reach the caller.
     */
    static OperationInfo obtain(int resType, String info) {
        
        if (null == info || info.length() <= 0) {
            return null;
        }
        
        switch (resType) {
        case 1:
            return getRunConfig(info);
        case 2:
            return getLoginResult(info);
        case 3:
        case 5:
        case 7:
        case 9:
        case 10:
        case 11:
        case 12:
        case 22:
        case 25:
            return getBasicResult(info);
        case 4:
            return getVersionResult(info);
        case 6:
            return getFeeInfoResult(info);
        case 8:
            return getUserDictResult(info);
        case 13:
            return getRecommendInfo(info);
        case 14:
            return getCustomizeInfo(info);
        case 15:
            return getAboutInfo(info);
        case 16:
            return getStrokeInfo(info);
        case 18:
            return getSkinInfo(info);
        case 19:
            return getHotWord(info);
        case 20:
            return getNewsCategory(info);
        case 21:
            return getNews(info);
        case 23:
            return getDownResInfo(info);
        case 24:
            return getGreeting(info);

        default:
            return null;
        }
    }

    /**
     * Builds a greeting result whose items come from keys such as greeting0content and
     * greeting1gid. An item is added only when content, gid, typeid and showid are all non-empty
     * by StringUtil.isEmpty. The first index that lacks any of them ends the list, so complete
     * items after a gap are dropped.
     */
    private static GreetingInfo getGreeting(String info) {

        if (info == null || info.length() == 0) {
            return null;
        }

        // A null map means the reply could not be parsed as XML, which is handled the same as an
        // empty reply.
        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        GreetingInfo greeting = new GreetingInfo();
        // Status is compared case-insensitively, so SUCCESS also counts. Any other non-empty value
        // gives an unsuccessful result, which is still returned along with its description.
        greeting.setSuccessful(temp.equalsIgnoreCase("success"));
        temp = maps.get("descinfo");
        greeting.setDesc(temp);

        // The indexed keys come from parseResult: repeated greeting elements with children become
        // greeting0content, greeting1content and so on, and a single greeting element still gets
        // index 0.
        for (int i = 0;; i++) {
            String content = maps.get("greeting" + i + "content");
            String gid = maps.get("greeting" + i + "gid");
            String typeid = maps.get("greeting" + i + "typeid");
            String showid = maps.get("greeting" + i + "showid");
            if (StringUtil.isEmpty(content) || StringUtil.isEmpty(gid)
                    || StringUtil.isEmpty(typeid) || StringUtil.isEmpty(showid)) {
                break;
            }
            GreetingItem greetingItem = new GreetingItem(
                    content, gid, typeid, showid);
            greeting.addGreetingList(greetingItem);
        }

        return greeting;
    }

    /**
     * Reads only status, descinfo and linkurl, with no repeated entries. A failed status still
     * returns an object that carries the description and a download URL that may be null.
     */
    private static DownResInfo getDownResInfo(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        DownResInfo downRes = new DownResInfo();
        downRes.setSuccessful(temp.equalsIgnoreCase("success"));
        temp = maps.get("descinfo");
        downRes.setDesc(temp);
        temp = maps.get("linkurl");
        downRes.setDownloadUrl(temp);
        return downRes;
    }

    /**
     * 解析新闻列表
     */
    private static News getNews(String info) {

        // The News object below is created before parsing, but it is dropped and null is returned
        // when the XML or the status check fails.
        if (null == info || info.equals("")) {
            return null;
        }
        News news = new News();

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.equals("")) {
            return null;
        }

        boolean isSuc = temp.equalsIgnoreCase("success");
        news.mStatus = isSuc;
        // Unlike the category, login and run-config parsers, a failed status returns a News with
        // mStatus false and no items added, rather than null.
        if (!isSuc) {
            return news;
        }

        for (int i = 0;; i++) {
            String title = maps.get("news" + i + "title");
            String source = maps.get("news" + i + "source");
            String newsid = maps.get("news" + i + "newsid");
            // Only title, source and newsid decide whether index i exists; the first index missing
            // any one of them ends the loop.
            if (title == null || source == null || newsid == null) {
                break;
            } else {
                news.mNewsIdList.add(newsid);
                news.mSourceList.add(source);
                news.mTitleList.add(title);
                String content = maps.get("news" + i + "content");
                String markTitle = maps.get("news" + i + "marktitle");
                String markContent = maps
                        .get("news" + i + "markcontent");
                // Content and the two mark fields may be null but are still added, so all six
                // lists stay the same length and entry i of each list belongs to the same article.
                news.mContentList.add(content);
                news.mMarkTitleList.add(markTitle);
                news.mMarkContentList.add(markContent);
                continue;
            }
        }

        return news;
    }

    /**
     * 新闻分类
     */
    private static NewsSourceOrCategory getNewsCategory(String info) {
        // Returns null for a failed status. Otherwise it collects names and ids from
        // newscategory0name, newscategory0categoryid, newscategory1name and so on.
        NewsSourceOrCategory sourceory = null;
        String name;
        String categoryid;
        if (info == null || info.equals("")) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (maps == null) {
            return null;
        }
        String temp = maps.get("status");
        if (temp == null || temp.equals("")) {
            return null;
        }
        boolean isSuc = temp.equalsIgnoreCase("success");
        if (!isSuc) {
            return null;
        }

        sourceory = new NewsSourceOrCategory();
        for (int i = 0;; i++) {
            name = maps.get("newscategory" + i + "name");
            categoryid = maps.get("newscategory" + i + "categoryid");
            // The loop stops only when both fields are empty. An entry with just one of them adds
            // null or an empty string to the other list, which keeps the two lists index-aligned.
            if ((name == null || name.length() == 0)
                    && (categoryid == null || categoryid.length() == 0)) {
                break;
            }

            sourceory.mNameList.add(name);
            sourceory.mIdList.add(categoryid);
        }

        return sourceory;
    }

    /**
     * Same shape as the download-resource parser: status, descinfo and a single linkurl, with a
     * failed status still returned as an unsuccessful object.
     */
    private static StrokeInfo getStrokeInfo(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        StrokeInfo stroke = new StrokeInfo();
        stroke.setSuccessful(temp.equalsIgnoreCase("success"));
        temp = maps.get("descinfo");
        stroke.setDesc(temp);
        temp = maps.get("linkurl");
        stroke.setLinkUrl(temp);
        return stroke;
    }

    /**
     * Collects skin entries from keys such as skin0name and skin1linkurl. The total is taken from
     * the count field and is not checked against how many entries are actually found.
     */
    private static NetworkSkinInfo getSkinInfo(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        NetworkSkinInfo skin = new NetworkSkinInfo();
        skin.setSuccessful(temp.equalsIgnoreCase("success"));
        temp = maps.get("descinfo");
        skin.setDesc(temp);
        // A missing count becomes 0, while a present non-numeric count throws.
        temp = maps.get("count");
        skin.setTotal(temp == null ? 0 : Integer.parseInt(temp));

        for (int i = 0;; i++) {
            temp = maps.get("skin" + i + "id");
            // The id is parsed before the stop test, so a non-numeric id throws
            // NumberFormatException out of obtain. A missing id becomes 0.
            int id = (temp == null ? 0 : Integer.parseInt(temp));
            String fileName = maps.get("skin" + i + "filename");
            String name = maps.get("skin" + i + "name");
            String author = maps.get("skin" + i + "author");
            String desc = maps.get("skin" + i + "desc");
            String imageUrl = maps.get("skin" + i + "imglinkurl");
            String skinUrl = maps.get("skin" + i + "linkurl");
            String version = maps.get("skin" + i + "version");

            // An entry ends the list only when filename, linkurl and name are all empty. For
            // example, skin2 with only a name is still added, with its other fields possibly null.
            if ((fileName == null || fileName.length() == 0)
                    && (skinUrl == null || skinUrl.length() == 0)
                    && (name == null || name.length() == 0)) {
                break;
            }

            NetworkSkinInfoItem skinInfoItem = new NetworkSkinInfoItem();
            skinInfoItem.setAuthor(author);
            skinInfoItem.setDesc(desc);
            skinInfoItem.setFileName(fileName);
            skinInfoItem.setId(id);
            skinInfoItem.setImageUrl(imageUrl);
            skinInfoItem.setName(name);
            skinInfoItem.setSkinUrl(skinUrl);
            skinInfoItem.setVersion(version);

            skin.addSkinInfoList(skinInfoItem);
        }

        return skin;
    }

    /**
     * 解析程序启动配置结果
     */
    private static RunConfigInfo getRunConfig(String info) {

        // There is no input check here: null or empty text is stopped by parseResult returning
        // null. A failed status yields null rather than an unsuccessful object.
        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.equals("")) {
            return null;
        }
        boolean isSuc = temp.equalsIgnoreCase("success");
        if (!isSuc) {
            return null;
        }

        RunConfigInfo rci = new RunConfigInfo();
        rci.setUserInfo(maps.get("userinfo"));
        rci.setAdsTitle(maps.get("adstitle"));
        rci.setAdsContent(maps.get("adscontent"));
        rci.setSysMessage(maps.get("sysmsg"));
        rci.setSid(maps.get("sid"));
        // An empty sid becomes null, so callers need only a null check to tell that no session id
        // was sent.
        if (null != rci.getSid() && rci.getSid().length() == 0) {
            rci.setSid(null);
        }

        rci.setUid(maps.get("uid"));
        // getUpdateType maps needupdate 1 to Recommend and 2 to Force. For anything else,
        // including a missing value, the three update fields below are never read, even if the
        // reply has them.
        rci.setUpdateType(getUpdateType(maps.get("needupdate")));
        if (UpdateType.NoNeed != rci.getUpdateType()) {
            rci.setUpdateInfo(maps.get("updateinfo"));
            rci.setUpdateVesion(maps.get("updateversion"));
            rci.setDownloadUrl(maps.get("downloadurl"));
        }

        return rci;
    }

    /**
     * 登录信息解析
     */
    private static LoginInfo getLoginResult(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }
        // Only a success status produces a LoginInfo, so setSuccessful(true) below is the only
        // flag it can carry; any other status returns null.
        boolean isSuc = temp.equalsIgnoreCase("success");
        if (!isSuc) {
            return null;
        }

        LoginInfo login = new LoginInfo();
        login.setSuccessful(true);
        temp = maps.get("descinfo");
        login.setDesc(temp);
        temp = maps.get("sid");
        login.setSid(temp);
        return login;
    }

    /**
     * 解析通用返回值
     */
    private static BasicInfo getBasicResult(String info) {

        // Generic parser shared by nine response types in obtain. It keeps only the success flag
        // and descinfo, and returns an unsuccessful object rather than null when the status is not
        // success.
        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        BasicInfo basic = new BasicInfo();
        basic.setSuccessful(temp.equalsIgnoreCase("success"));
        temp = maps.get("descinfo");
        basic.setDesc(temp);
        return basic;
    }

    /**
     * 推荐信息解析
     */
    private static RecommendInfo getRecommendInfo(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        RecommendInfo rec = new RecommendInfo();
        rec.setSuccessful(temp.equalsIgnoreCase("success"));
        temp = maps.get("descinfo");
        rec.setDesc(temp);
        temp = maps.get("time");
        rec.setTime(temp);

        // Entries are read from recommend0rdtitle, recommend0rddesc, recommend0rdlinkurl and so
        // on. The loop stops at the first index where all three are empty, so an entry with only a
        // link is still kept.
        for (int i = 0;; i++) {

            String rdTitle = maps.get("recommend" + i + "rdtitle");
            String rdDesc = maps.get("recommend" + i + "rddesc");
            String rdLinkUrl = maps.get("recommend" + i + "rdlinkurl");

            if ((rdTitle == null || rdTitle.length() == 0)
                    && (rdDesc == null || rdDesc.length() == 0)
                    && (rdLinkUrl == null || rdLinkUrl.length() == 0)) {
                break;
            }

            RecommendItem item = new RecommendItem();
            item.setTitle(rdTitle);
            item.setSummary(rdDesc);
            item.setLinkUrl(rdLinkUrl);
            rec.addRecommendItem(item);
        }

        return rec;
    }

    private static CustomizeInfo getCustomizeInfo(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        // Logs the whole raw reply at debug level before parsing, even when parsing then fails.
        Logging.d(TAG, "getCustomizeInfo result : " + info);

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        CustomizeInfo cust = new CustomizeInfo();
        cust.setSuccessful(temp.equalsIgnoreCase("success"));

        temp = maps.get("descinfo");
        cust.setDesc(temp);

        temp = maps.get("time");
        cust.setTime(temp);

        temp = maps.get("downfromname");
        cust.setName(temp);

        temp = maps.get("toptitle");
        cust.setTitle(temp);

        temp = maps.get("downfromdesc");
        cust.setSummary(temp);

        temp = maps.get("logourl");
        cust.setLogoUrl(temp);

        // Map lookups are case-sensitive, so this field is found only when the element is named
        // hrefText exactly, unlike the lower-case keys read elsewhere.
        temp = maps.get("hrefText");
        cust.setLinkText(temp);

        temp = maps.get("linkurl");
        cust.setLinkUrl(temp);

        return cust;
    }

    private static AboutInfo getAboutInfo(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        // Logs the raw reply at debug level before parsing; the result carries time, title and
        // link besides the flag and description.
        Logging.d(TAG, "getAboutInfo result : " + info);

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        AboutInfo about = new AboutInfo();
        about.setSuccessful(temp.equalsIgnoreCase("success"));

        temp = maps.get("descinfo");
        about.setDesc(temp);

        temp = maps.get("time");
        about.setTime(temp);

        temp = maps.get("abouttitle");
        about.setTitle(temp);

        temp = maps.get("linkurl");
        about.setLinkUrl(temp);

        return about;
    }

    private static HotWordInfo getHotWord(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        Logging.d(TAG, "getHotWordInfo result : " + info);

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        HotWordInfo hotwordInfo = new HotWordInfo();
        hotwordInfo.setSuccessful(temp.equalsIgnoreCase("success"));

        // This parser reads no descinfo; besides the flag, the result carries time, linkurl and
        // upgradeinfo.
        temp = maps.get("time");
        hotwordInfo.setTime(temp);

        temp = maps.get("linkurl");
        hotwordInfo.setLinkUrl(temp);

        temp = maps.get("upgradeinfo");
        hotwordInfo.setUpgradeInfo(temp);

        return hotwordInfo;
    }

    /**
     * 版本升级信息解析
     */
    private static UpdateInfo getVersionResult(String info) {

        // No status field is checked, so any well-formed XML gives an UpdateInfo. A reply without
        // needupdate comes back as NoNeed with its update fields left unset.
        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setUpdateType(getUpdateType(maps.get("needupdate")));
        if (UpdateType.NoNeed != updateInfo.getUpdateType()) {
            updateInfo.setUpdateInfo(maps.get("updateinfo"));
            updateInfo.setUpdateVersion(maps.get("updateversion"));
            updateInfo.setDownloadUrl(maps.get("downloadurl"));
        }

        return updateInfo;
    }

    /**
     * 费率描述信息解析
     */
    private static FeeInfo getFeeInfoResult(String info) {

        // Besides status and descinfo, reads feeurl, feetype and feedesc as plain strings; a
        // failed status still returns an object.
        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        FeeInfo fi = new FeeInfo();
        fi.setSuccessful(temp.equalsIgnoreCase("success"));

        temp = maps.get("descinfo");
        fi.setDesc(temp);
        temp = maps.get("feeurl");
        fi.setFeeUrl(temp);
        temp = maps.get("feetype");
        fi.setFeeType(temp);
        temp = maps.get("feedesc");
        fi.setFeeDesc(temp);
        return fi;
    }

    /**
     * Reads dicturl and descinfo as-is, so a failed status can return an object whose dict URL is
     * null.
     */
    private static UserDictInfo getUserDictResult(String info) {

        if (null == info || info.length() == 0) {
            return null;
        }

        HashMap<String, String> maps = parseResult(info);
        if (null == maps) {
            return null;
        }

        String temp = maps.get("status");
        if (null == temp || temp.length() == 0) {
            return null;
        }

        UserDictInfo ud = new UserDictInfo();
        ud.setSuccessful(temp.equalsIgnoreCase("success"));
        temp = maps.get("dicturl");
        ud.setDictUrl(temp);
        temp = maps.get("descinfo");
        ud.setDesc(temp);
        return ud;
    }

    /**
     * 解析xml返回结果
     */
    private static HashMap<String, String> parseResult(String input) {

        // Returns null for empty input and for any exception thrown while parsing or walking the
        // tree, so callers treat bad XML the same as no reply.
        if (null == input || input.length() == 0) {
            return null;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        try {
            // The root element adds no key prefix: flattening starts at its children with an empty
            // parent id, so <root><status>ok</status></root> gives the key status.
            XmlElement elem = XmlParser.parse(input).getRoot();
            LinkedHashMap<String, List<XmlElement>> children = elem
                    .getSubElements();
            parseResult("", map, children);
        } catch (Exception e) {
            map = null;
        }

        return map;
    }

    /**
     * Flattens child elements into map keys by joining names with no separator. A leaf that occurs
     * once under its parent is stored as parent+name, and repeated leaves get their position
     * added, so two <tag> leaves give tag0 and tag1. An element with children always recurses with
     * the prefix parent+name+position, so <news><title>a</title></news> yields news0title. Keys
     * built from different paths can be equal, and a later put then replaces the earlier value.
     */
    private static void parseResult(String parentId,
            HashMap<String, String> map,
            LinkedHashMap<String, List<XmlElement>> cts) {
        Iterator<Map.Entry<String, List<XmlElement>>> elemIt = cts.entrySet()
                .iterator();
        // The iterator moves once per pass, so the counted loop visits each name group once, in
        // the order the LinkedHashMap holds them.
        for (int i = 0; i < cts.size(); i++) {
            Map.Entry<String, List<XmlElement>> entry = elemIt.next();
            for (int k = 0; k < entry.getValue().size(); k++) {
                LinkedHashMap<String, List<XmlElement>> children = entry
                        .getValue().get(k).getSubElements();
                if (null == children || children.size() == 0) {
                    // The once-or-repeated test uses the size of the whole name group, so in a
                    // group of two, a leaf gets its position suffix even when its sibling has
                    // children.
                    if (1 == entry.getValue().size()) {
                        map.put(parentId + entry.getKey(), entry.getValue()
                                .get(k).getValue());
                    } else {
                        map.put(parentId + entry.getKey() + k, entry.getValue()
                                .get(k).getValue());
                    }
                } else {
                    String childId = parentId + entry.getKey();
                    parseResult(childId + k, map, children);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match: only the strings 1 and 2 select an update. Values such as 01, a
     * padded 1, or null fall through to NoNeed.
     */
    private static UpdateType getUpdateType(String type) {
        if (null != type) {
            if (type.equals("1")) {
                return UpdateType.Recommend;
            } else if (type.equals("2")) {
                return UpdateType.Force;
            }
        }

        return UpdateType.NoNeed;
    }

}
