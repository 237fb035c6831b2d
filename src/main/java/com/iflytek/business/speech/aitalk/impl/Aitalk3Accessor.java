/*
 * Adapts the generic accessor operations to the static Aitalk3 engine calls, and most methods
 * forward their arguments and return values unchanged. buildGrammar turns the engine's numeric
 * result into a boolean, with 0 meaning success. addLexicon turns a plain string array into
 * numbered LexiconInfo entries before passing them to the engine, and insertLexicon reuses it.
 * creatAitalkEngine records the context in the inherited field as part of creating the engine.
 */
package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;

import com.iflytek.aitalk.Aitalk3;
import com.iflytek.business.speech.aitalk.interfaces.AitalkAccessor;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.business.speech.aitalk.interfaces.LexiconInfo;
import com.iflytek.util.log.Logging;

import java.util.ArrayList;
import java.util.List;

public class Aitalk3Accessor extends AitalkAccessor{
    	/**
    	 * 设置语法
    	 * 
    	 * @param grammar
    	 *            语法二进制数据
    	 * @return 是否成功
    	 */
    	public boolean buildGrammar(byte[] grammar) {
    		// Starting at false means a null grammar returns failure without ever reaching the
    		// engine.
    		boolean ret = false;
    		if(grammar == null) {
    			Logging.e("SPEECH_italkAccessor", "buildGrammar null ");
    			return ret;
    		}
    		// The engine signals success only with 0, so any other code is logged and reported to
    		// the caller as false.
    		int nOpRet = Aitalk3.buildGrammar(grammar,grammar.length);
    		if (nOpRet != 0) {
    			Logging.e("SPEECH_italkAccessor", "buildGrammar error=" + nOpRet);
    		} else {
    			Logging.d("SPEECH_italkAccessor", "buildGrammar Ok");
    			ret = true;
    		}
    		return ret;
    	}

    	/**
    	 * 插入词条，与addLexicon相同
    	 * 
    	 * @param name
    	 *            词条类型名称
    	 * @param items
    	 *            插入项目
    	 * @param itemId
    	 *            起始编号
    	 * @return 添加结果，-1为错误
    	 */
    	public int insertLexicon(String name, String[] items, int itemId) {
    		// Insertion and addition share one path, so they give identical numbering and return
    		// values.
    		return addLexicon(name, items, itemId);
    	}
    	
    	
    	
    	public int deleteLexicon(String name, String[] items) {
    		int ret = 0;
    		return ret;
    	}
    	
    	

    	
    	/**
    	 * 添加词条
    	 * 
    	 * @param name
    	 *            词条类型名称
    	 * @param items
    	 *            插入项目
    	 * @param itemId
    	 *            起始编号
    	 * @return 添加结果，-1为错误
    	 */
    	public int addLexicon(String name, String[] items,int itemId) {
    		// -1 covers both the null-argument case here and the engine's own error result, so
    		// callers cannot tell the two apart.
    		int ret = -1;
    		if(name == null || items == null) {
    			Logging.e("SPEECH_italkAccessor", "addLexicon error name or items");
    			return ret;
    		}
    		List<LexiconInfo> list = new ArrayList<LexiconInfo>();
    		int size = items.length;
    
    		Logging.d("SPEECH_italkAccessor", "begin add name Lexicon size = " + size);
    		// Each item gets the consecutive ID itemId + i. For example, itemId 10 with items {a,
    		// b, c} yields IDs 10, 11 and 12.
    		for (int i = 0; i < size; i++) {
    			list.add(new LexiconInfo(itemId + i, items[i]));
    		}
    		// The engine result is read as a count of added entries: -1 is an error, a value below
    		// list.size() is a partial add, and anything else means all were added. An empty array
    		// gives an empty list, so any non-negative result is logged as complete.
    		ret = addAitalk3LexiconList(name, list);
    		if (ret == -1) {
    			Logging.d("SPEECH_italkAccessor", "add name Lexicon error!");
    		} else if (ret < list.size()) {
    			Logging.d("SPEECH_italkAccessor", "end add name Lexicon, but not all names are added");
    		} else {
    			Logging.d("SPEECH_italkAccessor", "end add name Lexicon, all names are added");
    		}
    		return ret;
    	}

    	private int addAitalk3LexiconList(String type,List<LexiconInfo> list) {
    		return Aitalk3.addLexiconList(type,list);
    	}

    	/**
    	 * 追加写入音频数据
    	 * 
    	 * @param buffer
    	 *            音频数据
    	 * @param len
    	 *            长度
    	 * @return 返回0为正常
    	 */
    	public int appendData(byte[] buffer, int len) {
    		return Aitalk3.appendData(buffer, len);
    	}

    	/**
    	 * 创建识别引擎
    	 * 
    	 * @param context
    	 * @return 是否成功
    	 */
    	public boolean creatAitalkEngine(Context context) {
    		// The context is stored before creation is attempted, so it stays set even if creation
    		// fails.
    		this.mContext = context;
    		return Aitalk3.creatAitalk(context);
    	}

    	/**
    	 * 音频数据写入完毕
    	 * 
    	 * @return 引擎返回值
    	 */
    	public int endData() {
    		return Aitalk3.endData();
    	}

    	/**
    	 * 开始会话，将会调用回调函数
    	 * 
    	 * @param sceneName
    	 *            会话名称
    	 * @param listener
    	 *            内部回调
    	 */
    	public void startTalk(String sceneName, IAitalkListener listener) {
    		// The scene is set first, then the session is started with the listener that the
    		// engine reports to.
    		Aitalk3.setScene(sceneName);
    		Aitalk3.start(listener);
    	}

    	/**
    	 * 强制停止会话
    	 */
    	public void stopTalk() {
    		Aitalk3.stop();
    	}

    	/**
    	 * 销毁引擎
    	 */
    	public void destroy() {
    		Aitalk3.destory();
    	}
    	
		public int updateGrammar(String gram){
    		return 0;
    	}


}
