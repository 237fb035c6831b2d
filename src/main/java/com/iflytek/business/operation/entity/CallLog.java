/*
 * Records one service call: its start and end times, a recording interval, a SID and log id, an
 * error code and details, and a creation time. Times are stored as Date and exchanged as
 * "yyyy-MM-dd HH:mm:ss" strings. createDateFromString parses them and the instance's
 * SimpleDateFormat formats them, so a string from a getter can be passed back to the matching
 * setter. GetCallTime and getRecordTime work out durations in seconds from the stored pairs.
 */
package com.iflytek.business.operation.entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class CallLog {

	private boolean serviceResult = false;
	private Date mStartTime;
	private Date mEndTime;
	private String SID = "";
	private Integer LogID = new Integer(0);
	private Date mRecordStart;
	private Date mRecordEnd;
	private Date mCreateTime;
	private String sErrorCode = "99999";
	private String sErrorDetails = "";
	private String ap = "";
	private String topActivity = "";
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * creation date.
	 * @param createTime
	 */
	public CallLog(Date createTime){this.mCreateTime = createTime;}
	
	public CallLog(){
		// Uses the current moment as the creation time.
		this(Calendar.getInstance().getTime());
	}
	
	public final int GetCallTime() {
		int i = 0;
		if ((this.mStartTime != null) && (this.mEndTime != null)) {
			// The cast applies to the millisecond difference, integer division then truncates it
			// to seconds, and 1 is added. Times 5000 ms apart give 1 + 5 = 6, and equal times give
			// 1. The result is 0 when either time is missing.
			i = 1 + (int) (this.mEndTime.getTime() - this.mStartTime.getTime()) / 1000;
		}
		return i;
	}
	public final int getRecordTime(){
		int i = 0;
		if ((this.mRecordStart != null) && (this.mRecordEnd != null)) {
			// Uses the same rule as GetCallTime for the recording interval, with 0 when either end
			// is unset.
			i = 1 + (int) (this.mRecordEnd.getTime() - this.mRecordStart.getTime()) / 1000;
		}
		return i;
	}
	public final void setStartTime(Date startTime) {
		this.mStartTime = startTime;
	}

	public final void setStartTime(String startTime) {
		this.mStartTime = createDateFromString (startTime);
	}
	public final String getStartTime(){
		// Returns null, not an empty string, when no start time is set; the end and creation
		// getters behave the same way.
		return mStartTime != null ?   mDateFormat.format(mStartTime) : null;
	}
	
	public final void setEndTime(Date endTime) {
		this.mEndTime = endTime;
	}

	public final void setEndTime(String endTime) {
		this.mEndTime = createDateFromString (endTime);
		
	}
	public final String getEndTime () {
		return mEndTime != null ? mDateFormat.format(mEndTime) : null;
	}

	public final void setSID(String sid) {
		this.SID = sid;
	}

	public final String getSID() {
		return this.SID;
	}

	public final void setLogID(int logId) {
		this.LogID = logId;
	}

	public final int getLogID() {
		return this.LogID;
	}

	public final void setRecordStart(Date recordStart) {
		this.mRecordStart = recordStart;
	}

	public final void setRecordEnd(Date recordEnd) {
		this.mRecordEnd = recordEnd;
	}

	public final void setServiceResult(boolean serviceResult) {
		this.serviceResult = serviceResult;
	}

	public final boolean isServiceResult() {
		return this.serviceResult;
	}

	public final void setCreateTime (String createTime){
		this.mCreateTime = createDateFromString (createTime);
	}
	public final String getCreateTime () {
		return mCreateTime != null ? mDateFormat.format(mCreateTime) : null;
		
	}
	public final void setErrorCode(String errorCode) {
		this.sErrorCode = errorCode;
	}

	public final String getErrorCode() {
		return this.sErrorCode;
	}

	public final void setErrorDetails(String errorDetails) {
		this.sErrorDetails = errorDetails;
	}

	public final String getErrorDetails() {
		return this.sErrorDetails;
	}

	public final void setAp(String ap) {
		this.ap = ap;
	}

	public final String getAp() {
		return this.ap;
	}

	public final void setTopActivity(String topActivity) {
		this.topActivity = topActivity;
	}

	public final String getTopActivity() {
		return this.topActivity;
	}
	
	/**
	 * Parses the "yyyy-MM-dd HH:mm:ss" form by hand in the default time zone, and returns null for
	 * null or empty input. The month is reduced by one because GregorianCalendar months start at
	 * 0, so month 3 becomes index 2. Input with no space-separated time part throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
	 */
	private Date createDateFromString (String str){
		Date date = null;
		if (str == null || str.length() <= 0) return date;
		String [] tokens = str.split(" ");
		String [] YYMMDD = tokens[0].split("-");
		String [] HHMMSS = tokens[1].split(":");
		date = new GregorianCalendar(Integer.parseInt(YYMMDD[0]),
									 Integer.parseInt(YYMMDD[1]) - 1,
									 Integer.parseInt(YYMMDD[2]),
									 Integer.parseInt(HHMMSS[0]),
									 Integer.parseInt(HHMMSS[1]),
									 Integer.parseInt(HHMMSS[2]))
				  .getTime();
		
		return date;
		
		
	}

}
