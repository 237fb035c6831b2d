/*
 * Static factory that builds simple request and download objects from DNS timeout, HTTP timeout,
 * retry count and an HttpContext. Callers depend only on the HttpSimpleRequest and HttpDownload
 * interfaces, so the implementation classes can change without touching them.
 */
package com.iflytek.http.factory;

import com.iflytek.http.impl.HttpDownloadImpl;
import com.iflytek.http.impl.HttpSimpleRequestImpl;
import com.iflytek.http.interfaces.HttpContext;
import com.iflytek.http.interfaces.HttpDownload;
import com.iflytek.http.interfaces.HttpSimpleRequest;

public class HttpRequestFactory {
	
	/**
	 * Builds a simple request without a tag; all four arguments go straight to the
	 * HttpSimpleRequestImpl constructor.
	 */
	public static HttpSimpleRequest newSimpleRequestInstance(int dnsTimeout, int httpTimeout, int retryCount, HttpContext context) {
		return new HttpSimpleRequestImpl(dnsTimeout, httpTimeout, retryCount, context);
	}
	
	/**
	 * Same as the untagged overload, plus a caller-chosen long tag passed to the implementation,
	 * for example to tell concurrent requests apart.
	 */
	public static HttpSimpleRequest newSimpleRequestInstance(long tag, int dnsTimeout, int httpTimeout, int retryCount, HttpContext context) {
		return new HttpSimpleRequestImpl(tag, dnsTimeout, httpTimeout, retryCount, context);
	}
	
	/**
	 * Builds a download request; its parameters mirror the simple request factory.
	 */
	public static HttpDownload newDownloadRequestInstance(int dnsTimeout, int httpTimeout, int retryCount, HttpContext context) {
		return new HttpDownloadImpl(dnsTimeout, httpTimeout, retryCount, context);
	}
	
	public static HttpDownload newDownloadRequestInstance(long tag, int dnsTimeout, int httpTimeout, int retryCount, HttpContext context) {
		return new HttpDownloadImpl(tag, dnsTimeout, httpTimeout, retryCount, context);
	}
}
