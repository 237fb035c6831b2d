/*
 * One operation record made of a code, begin time, end time and result. toString writes it as a
 * single pipe-separated line, and loadLog reads such a line back.
 */
package com.iflytek.business.operation.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OperationLog
{
  private static final char ITEM_SPLIT = '|';
  private String mCode;
  private String mBeginTime;
  private String mEndTime;
  private String mResult;
  private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public OperationLog(String code)
  {
    Date date = new Date();
    this.mCode = code;
    // Begin and end both get the current time, and the result is a single space. Without that
    // space, toString would end in "|", split would drop the empty last field, and loadLog would
    // return null.
    this.mBeginTime = this.mDateFormat.format(date);
    this.mEndTime = this.mBeginTime;
    this.mResult = " ";
  }

  public OperationLog(String code, String beginTime, String endTime, String result)
  {
    this.mCode = code;
    this.mBeginTime = beginTime;
    this.mEndTime = endTime;
    this.mResult = result;
  }

  @Override
  public String toString()
  {
    return this.mCode + '|' + this.mBeginTime + '|' + this.mEndTime + '|' + this.mResult;
  }

  public static OperationLog loadLog(String line)
  {
    // Any line that does not split into exactly four fields returns null, including one whose
    // result is empty or contains a pipe.
    String[] items = line.split("[|]");
    if (items.length == 4)
      return new OperationLog(items[0], items[1], items[2], items[3]);
    return null;
  }
}
