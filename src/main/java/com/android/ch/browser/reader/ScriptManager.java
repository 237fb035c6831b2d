/*
 * Singleton that reads seven script assets, keyed 1 to 7, and hands them out as javascript: URLs
 * or as a head element. Scripts load lazily: a request for any missing key reloads all of them.
 * createInstance2 must run before getInstance, which throws IllegalStateException otherwise.
 */
package com.android.ch.browser.reader;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ScriptManager {
	private Context context;
	private static ScriptManager instance;

	private SparseArray<String> scripts;

	public static synchronized ScriptManager createInstance2(Context context) {
		if (instance == null) {
			instance = new ScriptManager(context);
		}
		return instance;
	}

	public static synchronized ScriptManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(
					"FileManager::createInstance() should be called first!");
		}
		return instance;
	}

	private ScriptManager(Context context) {
		this.context = context;
		// The capacity of 7 matches keys 1 to 7.
		scripts = new SparseArray<String>(7);
	}

	public void loadScripts() {
		final AssetManager assetManager = context.getAssets();
		try {
			// One try covers all the puts, so a failing asset skips every later one; for example,
			// a missing byte/body leaves only keys 1 and 2 filled.
			scripts.put(1, readScript(assetManager, "byte/base"));
			scripts.put(2, readScript(assetManager, "byte/read"));
			scripts.put(3, readScript(assetManager, "byte/body"));
			scripts.put(4, readScript(assetManager, "byte/leng"));
			scripts.put(5, readScript(assetManager, "byte/head"));// 获取<head>标签
			scripts.put(6, readScript(assetManager, "byte/hide"));
			scripts.put(7, readScript(assetManager, "byte/night"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a script asset, skipping lines that start with "/" or "*".
	 */
	public String readScript(AssetManager assetManager, String fileName)
			throws IOException {
		StringBuilder stringBuilder = new StringBuilder();
		String line;
		InputStream inputStream = assetManager.open(fileName);
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		while ((line = bufferedReader.readLine()) != null) {
			// Only lines starting at column 0 with / or * are dropped; indented comment lines are
			// kept.
			if (!line.startsWith("/") && !line.startsWith("*")) {
				// Kept lines are joined without line breaks, so each asset must stay valid
				// JavaScript as a single line.
				stringBuilder.append(line);
			}
		}
		inputStream.close();
		return stringBuilder.toString();
	}

	public String getScriptUrl(int which) {
		if (scripts.get(which) == null) {
			loadScripts();
		}
		return "javascript:" + scripts.get(which);
	}

	public String getHead() {
		if (scripts.get(5) == null) {
			loadScripts();
		}
		// Wraps the text of key 5 in head tags; for example, content X becomes <head>X</head>.
		return "<head>" + scripts.get(5) + "</head>";
	}
}
