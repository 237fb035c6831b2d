package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;

import com.iflytek.aitalk.Aitalk4;
import com.iflytek.business.speech.aitalk.interfaces.AitalkAccessor;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.util.log.Logging;

 public class Aitalk4Accessor extends AitalkAccessor{
	

	/**
	 * 设置语法
	 * 
	 * @param grammar
	 *            语法二进制数据流
	 * @return 是否成功
	 */
	public boolean buildGrammar(byte[] grammar) {
		boolean ret = false;
		// Null is rejected before the engine call. The whole array length is passed, and 0 from
		// the engine means success.
		if(grammar == null) {
			Logging.e("SPEECH_italkAccessor", "buildGrammar null ");
			return ret;
		}
		int nOpRet = Aitalk4.buildGrammar(grammar,grammar.length);
		if (nOpRet != 0) {
			Logging.e("SPEECH_italkAccessor", "RebuildGrammar error" + nOpRet);
		} else {
			Logging.d("SPEECH_italkAccessor", "RebuildGrammar Ok");
			ret = true;
		}

		return ret;
	}

	/**
	 * 删除词条
	 * 
	 * @param name
	 *            指定类型
	 * @param items
	 *            要删除的项目
	 * @return 引擎返回值
	 */
	public int deleteLexicon(String name, String[] items) {
		return Aitalk4.deleteLexiconItem(name, items);
	}
	
	public int insertLexicon(String name, String[] items, int start) {
		// Differs from addLexicon only by passing false instead of true as the last engine
		// argument.
		return Aitalk4.addLexiconItem(name, items, start, false);
	}

	/**
	 * 添加词条
	 * 
	 * @param name
	 *            指定类型
	 * @param items
	 *            要添加的项目
	 * @param start
	 *            起始编号
	 * @return 引擎返回值
	 */
	public int addLexicon(String name, String[] items,int start) {
		return Aitalk4.addLexiconItem(name, items, start, true);
	}

	/**
	 * 初始化识别引擎
	 * 
	 * @param context
	 * @return 是否成功
	 */
	public boolean creatAitalkEngine(Context context) {
		// The context is stored on the accessor before the engine is created.
		this.mContext = context;
		return Aitalk4.creatAitalk(context);
	}

	/**
	 * 开始会话，将会调用回调函数
	 * 
	 * @param sceneName
	 *            会话名称
	 * @param listener
	 *            内部识别回调
	 */
	public void startTalk(String sceneName,IAitalkListener listener) {
		// The scene is set before start, so the new session runs with it.
		Aitalk4.setScene(sceneName);
		Aitalk4.start(listener);
	}

	/**
	 * 强制停止会话
	 */
	public void stopTalk() {
		Aitalk4.stop();
	}

	/**
	 * 追加写入音频数据
	 * 
	 * @param buffer
	 *            音频数据流
	 * @param len
	 *            长度
	 * @return 返回0为正常
	 */
	public int appendData(byte[] buffer, int len) {
		return Aitalk4.appendData(buffer, len);
	}

	/**
	 * 音频数据写入完毕
	 * 
	 * @return 引擎返回值
	 */
	public int endData() {
		return Aitalk4.endData();
	}

	/**
	 * 销毁引擎
	 */
	public void destroy() {
		Aitalk4.destory();
	}


	/**
	 * 更新语法
	 * 
	 * @param gramName
	 *            语法名称
	 * @return 引擎返回值
	 */
	public int updateGrammar(String gramName) {
		int ret = Aitalk4.updateGrammar(gramName);
		return ret;
	}


}
