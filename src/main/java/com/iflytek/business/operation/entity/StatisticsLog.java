/*
 * Keeps one day's input usage tallies for voice input and for handwriting and pinyin on 9-key and
 * 26-key layouts, with a per-category flag marking whether that category has been uploaded.
 * Callers add usage through the add methods and poll checkForUpload, which reports whether any
 * unsent category has passed its threshold or the calendar day has moved past curDate. After
 * sending, they call updateUploadSign so the same category stops triggering. The sent flags have
 * private setters that only updateUploadSign calls, always with true, so nothing in this class
 * clears them.
 */
package com.iflytek.business.operation.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public final class StatisticsLog 
{
	//9键统计启动阈值
	static final int threshold_py9WordsCount=5;
	/**
	 * These word-count thresholds are compared with a strict greater-than in checkForUpload and
	 * updateUploadSign, so a value of 5 means a category qualifies only once it holds 6 or more
	 * words.
	 */
	static final int threshold_hand9WordsCount=5;
	
	//26键统计启动阈值
	static final int threshold_py26WordsCount=5;
	static final int threshold_hand26WordsCount=5;
	
	/**
	 * Boxed identifier starting at 0; this class only stores and returns it.
	 */
	private Integer StatID=new Integer(0);
	
	// 语音输入  
	private int asrUseCount=0;
	private int asrUseTime=0;
	private int asrUseWordsCount=0; 
	/**
	 * No initializer, so like the other flags it starts false.
	 */
	private boolean asrSent;
	
	// 9键手写
	private int hand9UseCount=0; 
	private int hand9UseWordsCount=0; 
	private boolean hand9Sent=false;
	
	// 9键拼音
	private int py9UseCount=0;
	private int py9UseWordsCount=0;
	private boolean py9Sent=false;
	
	// 26键手写
	private int hand26UseCount=0;
	private int hand26UseWordsCount=0;
	private boolean hand26Sent=false;
	
	// 26键拼音
	private int py26UseCount=0;
	private int py26UseWordsCount=0;
	private boolean py26Sent=false;
	
	private SimpleDateFormat mDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Set at construction, so a new log belongs to the current local day until setDate replaces
	 * it.
	 */
	private Date curDate=new Date();
		
	public void setDate(String strDate)
	{
		try
		{
			// Expects "yyyy-MM-dd"-style text; the month is reduced by one because
			// GregorianCalendar months are zero-based, so a month part of 3 becomes 2, which means
			// March; the time of day ends up at local midnight.
			String[] dateVal=strDate.split("-");			
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dateVal[0]),Integer.parseInt(dateVal[1])-1,Integer.parseInt(dateVal[2]));
			// Any failure before this assignment (null input, fewer than three parts, non-numeric
			// text) lands in the catch and leaves curDate unchanged.
			curDate = gc.getTime();		
		}
		catch(Exception ex)
		{
			System.out.print("");
		}
	}
	
	public String getDate()
	{
		// Formats back to year-month-day only, so the time part set by the constructor is dropped.
		return mDateFormat.format(curDate);
	}
	
	public boolean isDateChange()
	{
		Date srcDate=new Date();		
		// Compares day of month, month and year in the default time zone, so this is true as soon
		// as the local calendar day differs from curDate, earlier or later.
		return (srcDate.getDate()!=curDate.getDate()||srcDate.getMonth()!=curDate.getMonth()||srcDate.getYear()!=curDate.getYear());	
	}
	
	public boolean isSpecifiedDay(Date specDate)
	{
		// Same three-field comparison as isDateChange, but against the given date and testing for
		// equality.
		return (specDate.getDate()==curDate.getDate()&&specDate.getMonth()==curDate.getMonth()&&specDate.getYear()==curDate.getYear());
	}
	
	// 语音输入
	public void setAsrUseTime(int asrUseTime)
	{
		this.asrUseTime=asrUseTime;
	}
	
	public void addAsrUseTime(int addTime)
	{
		this.asrUseTime+=addTime;
	}
	
	public int getAsrUseTime()
	{
		return asrUseTime;
	}

	
	public void setAsrUseCount(int asrUseCount)
	{
		this.asrUseCount=asrUseCount;
	}
	
	/**
	 * Voice uses and voice words are counted separately: this adds one use, while
	 * addAsrUseWordsCount adds words without touching the use count.
	 */
	public void addAsrUseCount()
	{
		this.asrUseCount+=1;
	}
	
	public int getAsrUseCount()
	{
		return asrUseCount;
	}
	
	
	public void setAsrUseWordsCount(int asrUseWordsCount)
	{
		this.asrUseWordsCount=asrUseWordsCount;
	}
	
	public void addAsrUseWordsCount(int addWordsCount)
	{
		this.asrUseWordsCount+=addWordsCount;		
	}
	
	public int getAsrUseWordsCount()
	{
		return asrUseWordsCount;
	}
	

	// 9宫格手写
	public void setHand9UseCount(int hand9UseCount)
	{
		this.hand9UseCount=hand9UseCount;
	}
	
	public int getHand9UseCount()
	{
		return hand9UseCount;
	}
	
	
	public void setHand9UseWordsCount(int hand9UseWordsCount)
	{
		this.hand9UseWordsCount=hand9UseWordsCount;
	}
	
	public void addHand9UseWordsCount(int addWordsCount)
	{
		// Each call also counts as one use, so hand9UseCount ends up as the number of add calls
		// plus any value set directly.
		this.hand9UseWordsCount+=addWordsCount;
		this.hand9UseCount+=1;
	}
	
	public int getHand9UseWordsCount()
	{
		return hand9UseWordsCount;
	}
	
	
	// 9宫格拼音
	public void setPy9UseCount(int py9UseCount)
	{
		this.py9UseCount=py9UseCount;
	}
	
	public int getPy9UseCount()
	{
		return py9UseCount;
	}
	
	
	public void setPy9UseWordsCount(int py9UseWordsCount)
	{
		this.py9UseWordsCount=py9UseWordsCount;
	}
	
	public void addPy9UseWordsCount(int addWordsCount)
	{
		this.py9UseWordsCount+=addWordsCount;
		this.py9UseCount+=1;
	}
	
	public int getPy9UseWordsCount()
	{
		return py9UseWordsCount;
	}
	
	// 26键手写
	public void setHand26UseCount(int hand26UseCount)
	{
		this.hand26UseCount=hand26UseCount;
	}
	
	public int getHand26UseCount()
	{
		return hand26UseCount;
	}
	
	public void setHand26UseWordsCount(int hand26UseWordsCount)
	{
		this.hand26UseWordsCount=hand26UseWordsCount;
	}
	
	public void addHand26UseWordsCount(int addWordsCount)
	{
		this.hand26UseWordsCount+=addWordsCount;
		this.hand26UseCount+=1;
	}
	
	public int getHand26UseWordsCount()
	{
		return hand26UseWordsCount;
	}
	
	
	// 26键拼音
	public void setPy26UseCount(int py26UseCount)
	{
		this.py26UseCount=py26UseCount;
	}
	
	public int getPy26UseCount()
	{
		return py26UseCount;
	}
	
	
	public void setPy26UseWordsCount(int py26UseWordsCount)
	{
		this.py26UseWordsCount=py26UseWordsCount;
	}
	
	public void addPy26UseWordsCount(int addWordsCount)
	{
		this.py26UseCount+=1;
		this.py26UseWordsCount+=addWordsCount;
	}
	
	public int getPy26UseWordsCount()
	{
		return py26UseWordsCount;
	}
	
	/*
	 * 各部分数据是否已提交上传的标志位
	 */
  
	private void setAsrSent(boolean asrSent)
	{
		this.asrSent=asrSent;
	}
	
	public boolean isAsrSent()
	{
		return this.asrSent;
	}
	
	private void setHand9Sent(boolean hand9Sent)
	{
		this.hand9Sent=hand9Sent;
	}
	
	public boolean isHand9Sent()
	{
		return this.hand9Sent;
	}
	
	
	private void setPy9Sent(boolean py9Sent)
	{
		this.py9Sent=py9Sent;
	}
	
	public boolean isPy9Sent()
	{
		return this.py9Sent;
	}
	
	private void setHand26Sent(boolean hand26Sent)
	{
		this.hand26Sent=hand26Sent;
	}
	
	public boolean isHand26Sent()
	{
		return this.hand26Sent;
	}
	
	private void setPy26Sent(boolean py26Sent)
	{
		this.py26Sent=py26Sent;
	}
	
	public boolean isPy26Sent()
	{
		return this.py26Sent;
	}
	
	/*
	 * 判断是否需要上传
	 */
	
	public boolean checkForUpload()
	{
		// Voice input qualifies on any recorded use, the other four only on word counts above
		// their thresholds. A day change alone also returns true even when every flag is already
		// set; for example, py9 words at 6 with py9Sent false returns true.
		return ((!isAsrSent()&&getAsrUseCount()>0)
				||(!isHand9Sent()&&this.getHand9UseWordsCount()>threshold_hand9WordsCount)
			 	||(!isHand26Sent()&&this.getHand26UseWordsCount()>threshold_hand26WordsCount)
				||(!isPy9Sent()&&this.getPy9UseWordsCount()>threshold_py9WordsCount)
				||(!isPy26Sent()&&this.getPy26UseWordsCount()>threshold_py26WordsCount)
				||isDateChange());
		
	}
	
	
	/*
	 * 提交上传后更新各标志位，表示此部分数据已提交
	 */
	public void updateUploadSign()
	{
		// Re-evaluates each category's condition separately, so only the categories that qualify
		// now are marked; a day change sets no flag.
		if(!isAsrSent()&&getAsrUseCount()>0)
			setAsrSent(true);
		
		if(!isHand9Sent()&&this.getHand9UseWordsCount()>threshold_hand9WordsCount)
			setHand9Sent(true);
		 	
		if(!isHand26Sent()&&this.getHand26UseWordsCount()>threshold_hand26WordsCount)
			setHand26Sent(true);
		
		if(!isPy9Sent()&&this.getPy9UseWordsCount()>threshold_py9WordsCount)
			setPy9Sent(true);
		
		if(!isPy26Sent()&&this.getPy26UseWordsCount()>threshold_py26WordsCount)
			setPy26Sent(true);
		
	}
	

	public void setStatID(Integer statID) {
		StatID = statID;
	}

	public Integer getStatID() {
		return StatID;
	}

}
