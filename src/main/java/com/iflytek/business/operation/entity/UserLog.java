/*
 * Models one user action record that toString writes as a line of '|'-separated fields and loadLog
 * turns back into an object. Error logs carry a code and a description after the begin time.
 * Normal logs carry the end time, the total and effective durations as text, and optionally the
 * two return-focus fields. The single-argument constructor stamps the current time, and
 * setRecordEndTime later derives elapsed seconds from that stamp.
 */
package com.iflytek.business.operation.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserLog {
	public static final char ITEM_SPLIT = '|';

	// 动作代号
	private String mAction;

	// 数据包时间点
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Only the action constructor and setBeginTime set this, so logs built from strings keep it
	 * null and setRecordEndTime then yields 0 seconds.
	 */
	private Date mBeginDate;
	private String mBeginTime;

	// 结束时间点;错误时为空
	private String mEndTime;

	// 总录音时长
	private String mRecordTime;

	// 有效录音时长
	private String mUserTime;

	// 错误代码
	private String mErrorCode;

	// 错误描述
	private String mErrorDescribe;
	
	//如果本条日志为软回车操作，“归焦”的功能名称，其他操作时为空
	private String mReturnFocus;
	
	//如果本条日志为软回车操作，判定“归焦”的动作，其他操作时为空
	private String mReturnAction;

	public UserLog(String action, String beginTime, String errorCode,
			String errorDescribe) {
		this.mAction = action;
		this.mBeginTime = beginTime;
		this.mErrorCode = errorCode;
		this.mErrorDescribe = errorDescribe;
	}

	public UserLog(String action, String beginTime, String endTime,
			String recordTime, String userTime) {
		this.mAction = action;
		this.mBeginTime = beginTime;
		this.mEndTime = endTime;
		this.mRecordTime = recordTime;
		this.mUserTime = userTime;
	}

	public UserLog(String action) {
		this.mBeginDate = new Date();
		this.mAction = action;
		this.mBeginTime = this.mDateFormat.format(mBeginDate);
		this.mEndTime = mBeginTime;
		this.mRecordTime = "0";
		this.mUserTime = "0";
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.mAction);
		sb.append(ITEM_SPLIT);
		sb.append(this.mBeginTime);
		sb.append(ITEM_SPLIT);
		// A non-null error code selects the four-field layout action|begin|code|description;
		// otherwise five fields are written, or seven when both return fields are non-null.
		if (this.mErrorCode != null) {
			sb.append(this.mErrorCode);
			sb.append(ITEM_SPLIT);
			sb.append(this.mErrorDescribe);
		} else {
			sb.append(this.mEndTime);
			sb.append(ITEM_SPLIT);
			sb.append(this.mRecordTime);
			sb.append(ITEM_SPLIT);
			sb.append(this.mUserTime);
			if(mReturnFocus!=null&&mReturnAction!=null)
			{
				sb.append(ITEM_SPLIT);
				sb.append(this.mReturnFocus);
				sb.append(ITEM_SPLIT);
				sb.append(this.mReturnAction);
			}
		}
		return sb.toString();
	}
	
	
	// 从字符串重新生成log对象
	public static UserLog loadLog(String logContent) {
		UserLog currentLog = null;
		// The bracketed pattern matches a literal '|', which alone would be regex alternation;
		// String.split also drops trailing empty fields, so a line ending in "||" yields fewer
		// items.
		String[] logItems = logContent.split("[|]");
		// The field count picks the shape: 4 gives an error log, 5 or more a normal log, and fewer
		// than 4 returns null. For 7 or more, the items after the seventh are ignored.
		if (logItems.length == 4)
		{
			currentLog = new UserLog(logItems[0],
					logItems[1],
					logItems[2],
					logItems[3]);
		}			
		else if(logItems.length == 5)
		{
			currentLog = new UserLog(logItems[0],
					logItems[1],
					logItems[2],
					logItems[3],
					logItems[4]);
			
			// Single spaces instead of null make toString emit seven fields, so a five-field line
			// is rewritten with two blank return fields.
			currentLog.setReturnFocus(" ");
			currentLog.setReturnAction(" ");
		}
		else if(logItems.length == 6)
		{			
			currentLog = new UserLog(logItems[0],
					logItems[1],
					logItems[2],
					logItems[3],
					logItems[4]);
			
			currentLog.setReturnFocus(logItems[5]);
			currentLog.setReturnAction(" ");
		}
		else if(logItems.length>=7)
		{
			currentLog = new UserLog(logItems[0],
					logItems[1],
					logItems[2],
					logItems[3],
					logItems[4]);
			
			currentLog.setReturnFocus(logItems[5]);
			currentLog.setReturnAction(logItems[6]);
		}
		
		return currentLog;
	}

	public void setAction(String action) {
		this.mAction = action;
	}

	public void setBeginTime(Date beginTime) {
		this.mBeginDate = beginTime;
		this.mBeginTime = mDateFormat.format(beginTime);
	}

	public void setRecordEndTime(Date userEndTime) {
		// Whole seconds since mBeginDate, rounded: 2500 ms gives 2.5, which rounds to 3.
		this.mUserTime = Integer.toString(Math
				.round(mBeginDate == null ? 0 : (userEndTime.getTime() - mBeginDate
								.getTime()) / 1000f));

		// Copies the effective time into the total only while the total is still "0"; parseInt
		// throws NumberFormatException when mRecordTime is null, as after the four-argument
		// constructor.
		if (Integer.parseInt(this.mRecordTime) == 0) {
			this.mRecordTime = this.mUserTime;
		}
		this.mEndTime = this.mDateFormat.format(userEndTime);
	}

	public void setRecordTime(int recordTime) {
		this.mRecordTime = Integer.toString(recordTime);
	}

	public void setUserTime(int userTime) {
		this.mUserTime = Integer.toString(userTime);
	}

	public void setErrorDetails(String errorDetails) {
		this.mErrorDescribe = errorDetails;
	}

	public void setErrorCode(String errorCode) {
		this.mErrorCode = errorCode;
		// Guarantees a description so the error layout prints a space rather than "null"; setting
		// any non-null code turns this into an error log even if it was built as a normal one.
		if (this.mErrorDescribe == null)
			this.mErrorDescribe = " ";
	}
	
	public boolean isErrorLog() {
		return this.mErrorCode != null;
	}
	
	public void setReturnAction(String returnAction)
	{
		mReturnAction=returnAction;
	}
	public void setReturnFocus(String returnFocus)
	{
		mReturnFocus=returnFocus;
	}
}
