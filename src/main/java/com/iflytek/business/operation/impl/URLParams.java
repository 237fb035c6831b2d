/*
 * Gathers query parameters in insertion order and renders them onto a base address as a GET query
 * string, URL-encoding each non-empty value as UTF-8.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.util.system.DateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class URLParams {

	/**
	 * Package-visible list that every add method appends to; duplicate names are kept and each one
	 * is emitted.
	 */
	ArrayList<URLParam> mParams = new ArrayList<URLParam>();

	public void addIntParam(String name, int value) {
		URLParam param = new URLParam(name, String.valueOf(value));
		mParams.add(param);
	}

	public void addStringParam(String name, String value) {
		URLParam param = new URLParam(name, value);
		mParams.add(param);
	}

	public void addBooleanParam(String name, boolean value) {
		URLParam param = new URLParam(name, value ? "true" : "false");
		mParams.add(param);
	}

	public void addDateParam(String name, Date value) {
		URLParam param = new URLParam(name, DateHelper.getDate());
		mParams.add(param);
	}

	/**
	 * Always appends ?, even with no parameters, then joins pairs with &; names are not encoded.
	 * For example, base a with (x,1) and (y,empty) gives a?x=1&y=, and a space in a value is
	 * encoded as +.
	 */
	public String getURLGetParams(String url) {

		url += "?";
		for (int i = 0; i < mParams.size(); i++) {
			if (i != 0) {
				url += "&";
			}
			try {
				if (mParams.get(i).Value != null
						&& !mParams.get(i).Value.equals("")) {
					url = url
							+ mParams.get(i).Name
							+ "="
							+ URLEncoder
									.encode(mParams.get(i).Value, "utf-8");
				} else {
					// Null and empty values both render as name= with nothing after it.
					url = url + mParams.get(i).Name + "=";
				}
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run.
				e.printStackTrace();
			}
		}
		return url;
	}

	class URLParam {

		public String Name;
		
		public String Value;
		
		public URLParam(String name, String value) {
			this.Name = name;
			this.Value = value;
		}
	}
}
