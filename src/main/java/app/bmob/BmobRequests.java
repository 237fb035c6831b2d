/*
 * Builds JSON request bodies for login and signup, email verification, password reset, server
 * timestamp, push and SMS operations, then dispatches each with a matching callback class from
 * this package. Every method follows the same path. It fills a JSONObject whose "data" member
 * holds the operation's fields, adding "c" set to "_User" for the user operations. It wraps that
 * object under the single key "params" in a map and builds an ApiRequest from 1, "api", an
 * endpoint path and that map. Finally it hands the request and a new callback to requestCommand.
 * The three static fields are shared by every method and overwritten on each call, so concurrent
 * callers share them.
 */
package app.bmob;

import android.content.Context;

import util.ApiRequest;

import cn.bmob.v3.listener.EmailVerifyListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.OtherLoginListener;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.QuerySMSStateListener;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;
import cn.bmob.v3.listener.ResetPasswordByEmailListener;
import cn.bmob.v3.listener.VerifySMSCodeListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.of;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BmobRequests {
	/**
	 * Reassigned by each method just before being passed to requestCommand, so it only ever holds
	 * the most recently built request.
	 */
	private static ApiRequest apiRequest;
	private static of requestCommand;
	/**
	 * Re-created as the first step of each method; if a JSONException stops the filling midway,
	 * the partly filled object is still sent.
	 */
	private static JSONObject params;
	
	/**
	 * Sends authInfo as data.authData against the _User class; the same authInfo is handed to
	 * OtherLoginCallback, so the caller's listener gets it back on success.
	 */
	public static void loginWithOther(Context context, JSONObject authInfo, OtherLoginListener callback) {
		JSONObject data = new JSONObject();
		
		try {
			params = new JSONObject();
			data.put("authData", authInfo);
			params.put("data", data);
			params.put("c", "_User");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Every method sends its body in this same shape, a map whose only entry is "params".
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/login_or_signup", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new OtherLoginCallback(context, callback, authInfo));
	}
	
	/**
	 * Sends the address as data.email against the _User class; EmailVerifyCallback discards the
	 * response body.
	 */
	public static void requestEmailVerify(Context context, String email, EmailVerifyListener callback) {
		JSONObject data = new JSONObject();
		
		try {
			params = new JSONObject();
			data.put("email", email);
			params.put("data", data);
			params.put("c", "_User");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/email_verify", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new EmailVerifyCallback(callback));
	}
	
	/**
	 * Unlike the other user operations, no "c" member is set here, so the body is just
	 * {"data":{"email":...}}.
	 */
	public static void resetPasswordByEmail(Context context, String emailAddress, ResetPasswordByEmailListener callback) {
		JSONObject data = new JSONObject();
		
		try {
			params = new JSONObject();
			data.put("email", emailAddress);
			params.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/reset", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new ResetPasswordByEmailCallback(callback));
	}
	
	public static void requestTimestamp(Context context, XListener callback) {
		// No "data" member is built: the body is an empty JSONObject under "params", and the
		// caller's XListener is wrapped so it only receives the response member "S".
		params = new JSONObject();
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/timestamp", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new TimestampCallback(callback));
	}
	
	/**
	 * The resulting body is {"data":{"data":{"alert":alert},"where":where}}, with the push payload
	 * nested one level below params.data.
	 */
	public static void pushAlert(Context context, String alert, JSONObject where, PushListener callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("alert", alert);
			JSONObject pushData = new JSONObject();
			pushData.put("data", data);
			// A null where is left out of the object entirely rather than sent as a JSON null.
			if (where != null) {
				pushData.put("where", where);
			}
			params.put("data", pushData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/push", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new PushCallback(callback));
	}
	
	/**
	 * Produces the same shape as pushAlert, {"data":{"data":pushData,"where":where}}, but with the
	 * caller's object in place of the alert, and it reports through PushMessageCallback.
	 */
	public static void pushData(Context context, JSONObject pushData, JSONObject where, PushListener callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("data", pushData);
			if (where != null) {
				data.put("where", where);
			}
			params.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/push", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new PushMessageCallback(callback));
	}
	
	/**
	 * signName travels under the key "template"; the smsId returned through RequestSmsCodeCallback
	 * is the value querySmsState later expects.
	 */
	public static void requestSMSCode(Context context, String number, String signName, RequestSMSCodeListener callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("mobilePhoneNumber", number);
			data.put("template", signName);
			params.put("data", data);
		} catch (JSONException e) {}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/request_sms_code", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new RequestSmsCodeCallback(callback));
	}
	
	public static void verifySmsCode(Context context, String number, String code, VerifySMSCodeListener callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("mobilePhoneNumber", number);
			data.put("smsCode", code);
			params.put("data", data);
		} catch (JSONException e) {}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/verify_sms_code", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new VerifySmsCodeCallback(callback));
	}
	
	/**
	 * Sends the integer smsId obtained from requestSMSCode; the reply becomes a BmobSmsState in
	 * QuerySmsStateCallback.
	 */
	public static void querySmsState(Context context, int smsId, QuerySMSStateListener callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("smsId", smsId);
			params.put("data", data);
		} catch (JSONException e) {}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/query_sms", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new QuerySmsStateCallback(callback));
	}
	
	/**
	 * Only the code and the new password are sent, with no phone number, against the _User class.
	 */
	public static void resetPasswordBySMSCode(Context context, String smsCode, String password, ResetPasswordByCodeListener callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("smsCode", smsCode);
			data.put("password", password);
			params.put("data", data);
			params.put("c", "_User");
		} catch (JSONException e) {}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/phone_reset", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new ResetPasswordByCodeCallback(callback));
	}
	
	/**
	 * clazz is forwarded to LogInCallback, which maps the response onto that type before calling
	 * the listener.
	 */
	public static <T> void logIn(Context context, String accounts, String password, Class<T> clazz, LogInListener<T> callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("username", accounts);
			data.put("password", password);
			params.put("data", data);
			params.put("c", "_User");
		} catch (JSONException e) {}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", "/8/login", mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new LogInCallback(context, clazz, callback));
	}
	
	/**
	 * Unlike every other method, the endpoint path comes from the caller instead of being fixed
	 * here.
	 */
	public static <T> void loginBySmsCode(Context context, String path, String number, String code, Class<T> clazz, LogInListener<T> callback) {
		try {
			params = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("mobilePhoneNumber", number);
			data.put("smsCode", code);
			params.put("data", data);
			params.put("c", "_User");
		} catch (JSONException e) {}
		
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("params", params);
		apiRequest = new ApiRequest(context, 1, "api", path, mParams);
		requestCommand = of.V(context);
		requestCommand.V(apiRequest, new LogInByPhoneCallback(context, clazz, callback));
	}
}
