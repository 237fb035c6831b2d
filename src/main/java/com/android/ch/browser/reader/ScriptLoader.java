/*
 * Keeps one process-wide loader that reads seven asset files into a SparseArray keyed 1 to 7 on
 * first demand, and serves them as javascript: URLs or, for key 5, wrapped in a head element.
 * createInstance must be called with a Context before getInstance, which otherwise throws.
 */
package com.android.ch.browser.reader;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ScriptLoader {
	private Context context;
	// 保存被加载的文件
	private SparseArray<String> scripts;
	private static ScriptLoader instance;

	private ScriptLoader(Context context) {
		this.context = context;
		scripts = new SparseArray<String>(7);
	}

	public static synchronized ScriptLoader createInstance(Context context) {
		if (instance == null)
			instance = new ScriptLoader(context);
		return instance;
	}

	public static synchronized ScriptLoader getInstance() {
		if (instance == null)
			throw new IllegalStateException(
					"FileManager::createInstance() should be called first!");
		return instance;
	}

	public final String getScript(int key) {
		// A missing key triggers a reload of all seven files, so the assets are read once unless a
		// key outside 1 to 7 is asked for.
		if (scripts.get(key) == null)
			// 第一次调用 getScript 加载所有文件
			loadScripts();
		return "javascript:" + scripts.get(key);
	}

	private void loadScripts() {
		AssetManager assets = context.getAssets();
		// Each file is put in order; if one read throws, the files before it stay stored and the
		// later keys stay empty.
		try {
			scripts.put(1, readAsset(assets, "byte/base"));
			scripts.put(2, readAsset(assets, "byte/read"));
			scripts.put(3, readAsset(assets, "byte/body"));
			scripts.put(4, readAsset(assets, "byte/leng"));
			scripts.put(5, readAsset(assets, "byte/head"));
			scripts.put(6, readAsset(assets, "byte/hide"));
			scripts.put(7, readAsset(assets, "byte/night"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String readAsset(final AssetManager assets, String file)
			throws IOException {
		StringBuilder builder = new StringBuilder();
		InputStream in = assets.open(file);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		// Kept lines are appended one after another with no separator between them.
		while ((line = reader.readLine()) != null) {
			// 跳过以 / 或 * 开头的注释行
			if (!line.startsWith("/") && !line.startsWith("*"))
				builder.append(line);
		}
		in.close();
		return builder.toString();
	}

	public final String getHead() {
		if (scripts.get(5) == null)
			loadScripts();
		return "<head>" + scripts.get(5) + "</head>";
	}
}
