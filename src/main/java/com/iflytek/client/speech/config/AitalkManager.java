/*
 * Prepares offline speech recognition: it copies two wake-word resources from assets into the
 * app's data folder, builds five grammars from asset BNF files, and reloads the contact, app and
 * friend word lists. After each list reload it rebuilds the scenes that take that list. The class
 * keeps no state of its own, and all recognizer work goes through the ISpeechRecognizer passed in.
 */
package com.iflytek.client.speech.config;

import android.content.Context;
import android.util.Log;

import com.iflytek.client.speech.interfaces.ISpeechRecognizer;
import com.iflytek.util.log.Logging;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.FileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AitalkManager {
	private static final String TAG = "ViaFly_AitalkManager";

	/**
	 * Asset folder holding the "cmd" and "keyword" wake files that initGrammarFile copies.
	 */
	private static final String ASSET_WAKE_GRAMMAR_DIR = "ivw/";

	/**
	 * Asset folder of the five .bnf files that initGrammar builds.
	 */
	private static final String ASSET_GRAMMAR_DIR = "aitalk4/grammar/";
	
	/**
	 * List tags passed as the first argument to addLexicon, one per kind of word list.
	 */
	public final static String AITALK4_LIST_APP = "<apps>";
	public final static String AITALK4_LIST_CONTACT = "<contact>";
	public final static String AITALK4_LIST_FRIEND = "<friend>";
	public final static String AITALK4_LIST_SELECTS_CALL = "<gionee>";
	
	/**
	 * Base values passed with each list to addLexicon: 50000 for contacts, 80000 for friends and
	 * 90000 for apps.
	 */
	public final static int MAIN_APP_BASE = 90000;
	public final static int MAIN_CONTACT_BASE = 50000;
	public final static int MAIN_FRIEND_BASE = 80000;
	
	/**
	 * Scene names passed to updateGrammar after a list changes: main for every list, call and sms
	 * also for contacts, app also for apps.
	 */
	public final static String SCENE_APP = "talkapp";
	public final static String SCENE_CALL = "talkcall";
	public final static String SCENE_SMS = "talksms";
	public final static String SCENE_MAIN = "talkgo";
	public final static String SCENE_TMEP_SELECT = "talktemp";
	public final static String SCENE_TMEP_CALL = "confirm";

	public final static int MIN_NAME_SIZE = 2;
	
	protected final static int MAIN_CALL_FRONT = 10010;
	protected final static int MAIN_CALL_MIDDLE = 10011;
	protected final static int MAIN_SMS_FRONT = 10020;
	protected final static int MAIN_SMS_MIDDLE = 10021;
	protected final static int MAIN_OPEN_APP = 10030;
	
	protected final static int MAIN_TOWARD = 10040;
	
	
	protected final static int MAIN_WB_FRONT = 10050;
	protected final static int MAIN_WB_BACK = 10060;

	public static boolean initGrammarFile(Context mContext) { //用来把唤醒语法文件拷贝到应用的数据目录
		// The target is the parent of getFilesDir, so if that is "/data/data/pkg/files", the files
		// land at "/data/data/pkg/cmd" and "/data/data/pkg/keyword".
		String mGrammarPath = mContext.getFilesDir().getParent()+"/";
		Logging.d(TAG, "mGrammarPath:"+mGrammarPath);
		// Stops at the first failed copy, so "keyword" is not copied when "cmd" fails.
		if(!copyAssetsToData(mContext, ASSET_WAKE_GRAMMAR_DIR + "cmd", mGrammarPath+"cmd")){
			return false;
		}
		if(!copyAssetsToData(mContext, ASSET_WAKE_GRAMMAR_DIR + "keyword", mGrammarPath+"keyword")){
			return false;
		}
		return true;
	}
	
	private static boolean copyAssetsToData( Context mContext, String file, String directoryName){
		File tempFile = new File( directoryName );
		// The delete result is only logged; when no old file exists it is false and the copy still
		// runs.
		boolean ret = tempFile.delete(); //先删掉已有的文件
		Logging.d(TAG, "copyAssetsToData delete old:"+directoryName + " ret="+ret);
		// The destination path comes before the asset name in this call.
		ret = FileManager.copyAssetFile(mContext, directoryName, file);
		Logging.d(TAG, "copyAssetsToData "+directoryName + " ret="+ret);
 		return ret;
	}
	

	public static int updateContactLexicon(ISpeechRecognizer recognizer, String[] contactsArray){
		LoggingTime.resetTime();
		LoggingTime.d(TAG, "updateNameLexicon BEGIN");
		// A null or empty input becomes a one-entry placeholder list, so addLexicon still gets a
		// name to add.
		if (contactsArray == null || contactsArray.length == 0) {
			Log.d(TAG, "updateNameLexicon size 0");
			contactsArray = new String[]{"NoContact"};
		}
		int realLen = recognizer.addLexicon(AitalkManager.AITALK4_LIST_CONTACT, contactsArray, AitalkManager.MAIN_CONTACT_BASE);
		// Grammars are rebuilt only when addLexicon returns a positive count. That count goes back
		// to the caller unchanged, and the updateGrammar results are only logged.
		if (realLen > 0) {
			LoggingTime.d(TAG, "updateNameLexicon size="+realLen);
			//更新语法
			boolean up_ret = recognizer.updateGrammar(AitalkManager.SCENE_MAIN);
			LoggingTime.d(TAG, "updateNameLexicon "+" updateGrammar MAIN ret="+up_ret);
			up_ret = recognizer.updateGrammar(AitalkManager.SCENE_CALL);
			LoggingTime.d(TAG, "updateNameLexicon "+" updateGrammar CALL ret="+up_ret);
			up_ret = recognizer.updateGrammar(AitalkManager.SCENE_SMS);
			LoggingTime.d(TAG, "updateNameLexicon "+" updateGrammar SMS ret="+up_ret);
		} else {
			LoggingTime.d(TAG, "updateNameLexicon ERROR.");
		}
		LoggingTime.d(TAG, "updateNameLexicon END");
		return realLen;
	}

	public static int updateAppLexicon(ISpeechRecognizer recognizer, String[] appArray){
		LoggingTime.resetTime();
		LoggingTime.d(TAG, "updateAppLexicon BEGIN");
		if (appArray == null || appArray.length == 0) {
			Log.d(TAG, "updateAppLexicon size 0");
			appArray = new String[]{"NoApplication"};
		}
		// Same flow as the contact list, with the app tag and base 90000.
		int realLen = recognizer.addLexicon(AitalkManager.AITALK4_LIST_APP, appArray, AitalkManager.MAIN_APP_BASE);
		if (realLen > 0) {
			Log.d(TAG, "updateAppLexicon size="+realLen);
			// The app list feeds the main and app scenes.
			boolean up_ret = recognizer.updateGrammar(AitalkManager.SCENE_MAIN);
			LoggingTime.d(TAG, "updateAppLexicon "+" updateGrammar MAIN ret="+up_ret);
			up_ret = recognizer.updateGrammar(AitalkManager.SCENE_APP);
			LoggingTime.d(TAG, "updateAppLexicon "+" updateGrammar APP ret="+up_ret);
		} else {
			LoggingTime.d(TAG, "updateAppLexicon ERROR.");
		}
		LoggingTime.d(TAG, "updateAppLexicon END");
		return realLen;
	}

	public static int updateFriendLexicon(ISpeechRecognizer recognizer, String[] friendsArray) {
		LoggingTime.resetTime();
		LoggingTime.d(TAG, "updateFriendLexicon BEGIN");
		if (friendsArray == null || friendsArray.length == 0) {
			Log.d(TAG, "updateFriendLexicon size 0");
			friendsArray = new String[]{"NoFriends"};
		}
		// Same flow with the friend tag and base 80000; only the main scene is rebuilt.
		int realLen = recognizer.addLexicon(AitalkManager.AITALK4_LIST_FRIEND, friendsArray, AitalkManager.MAIN_FRIEND_BASE);
		if (realLen > 0) {
			Log.d(TAG, "updateFriendLexicon size="+realLen);
			boolean up_ret = recognizer.updateGrammar(AitalkManager.SCENE_MAIN);
			LoggingTime.d(TAG, "updateFriendLexicon "+" updateGrammar MAIN ret="+up_ret);
		} else {
			LoggingTime.d(TAG, "updateFriendLexicon ERROR.");
		}
		LoggingTime.d(TAG, "updateFriendLexicon END");
		return realLen;
	}


	public static boolean initGrammar(ISpeechRecognizer recognizer, Context mContext){
		//creating grammar...
		LoggingTime.resetTime();
		LoggingTime.d(TAG, "initGrammar BEGIN");
		boolean ret;

		// The &= keeps building after a failure, so all five grammars are tried. The result is
		// true only if every one succeeds.
		ret = buildGrammarFile(recognizer,mContext, ASSET_GRAMMAR_DIR + "grammar_main.bnf");
		ret &= buildGrammarFile(recognizer,mContext, ASSET_GRAMMAR_DIR + "grammar_select.bnf");

		ret &= buildGrammarFile(recognizer,mContext, ASSET_GRAMMAR_DIR + "grammar_app.bnf");
		ret &= buildGrammarFile(recognizer,mContext, ASSET_GRAMMAR_DIR + "grammar_call.bnf");
		ret &= buildGrammarFile(recognizer,mContext, ASSET_GRAMMAR_DIR + "grammar_sms.bnf");

		if(ret){
			LoggingTime.d(TAG, "initGrammar END ok");
		}else{
			LoggingTime.e(TAG, "initGrammar END error");
		}
		return ret;
	}
	
	
	private static boolean buildGrammarFile(ISpeechRecognizer recognizer, Context mContext, String filePath){
		//先从assets读取语法文件
		byte[] grammar = null;
		
		try {
			// The whole asset is read into one array sized by available().
			InputStream open = mContext.getAssets().open(filePath, 3);
			grammar = new byte[open.available()];
			open.read(grammar);
			open.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The array stays null only when opening or reading throws; then buildGrammar is not
		// called.
		if(grammar == null){
			Logging.e(TAG, "buildGrammarFile null:"+filePath);
			return false;
		}
		//建立语法
		boolean ret = recognizer.buildGrammar(grammar );
		if(!ret){
			Logging.e(TAG, "buildGrammarFile ERROR:"+filePath);
		}else{
			Logging.e(TAG, "buildGrammarFile OK:"+filePath);
		}
		return ret;
	}
	
	/**
	 * Reads an asset the same way buildGrammarFile does and returns null if an IOException occurs.
	 */
	private static byte[] readGrammarFile(Context mContext, String filePath){
		byte[] buffer = null;
		try {
			InputStream inStream = mContext.getAssets().open(filePath, 3);
			buffer = new byte[inStream.available()];
			inStream.read(buffer);
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

}
