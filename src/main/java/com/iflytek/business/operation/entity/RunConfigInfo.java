/*
 * Holds a run configuration result: sid and uid strings, an ad title and content, update
 * information with its UpdateType, update version and download URL, a system message, user info
 * and a FeeInfo. It implements OperationInfo directly instead of extending BasicInfo, so it has no
 * success flag or description. Every field has a plain getter and setter with no defaults or
 * checks, so each value is null until it is set.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

public class RunConfigInfo
  implements OperationInfo
{
  private String mSid;
  private String mUid;
  private String mAdsTitle;
  private String mAdsContent;
  private String mUpdateInfo;
  private UpdateType mUpdateType;
  private String mUpdateVesion;
  private String mDownloadUrl;
  private String mSysMessage;
  private String mUserInfo;
  private FeeInfo mFeeInfo;

  public String getSid()
  {
    return this.mSid;
  }

  public void setSid(String sid)
  {
    this.mSid = sid;
  }

  public String getUid()
  {
    return this.mUid;
  }

  public void setUid(String uid)
  {
    this.mUid = uid;
  }

  public String getUserInfo()
  {
    return this.mUserInfo;
  }

  public void setUserInfo(String userInfo)
  {
    this.mUserInfo = userInfo;
  }

  public String getAdsTitle()
  {
    return this.mAdsTitle;
  }

  public void setAdsTitle(String adsTitle)
  {
    this.mAdsTitle = adsTitle;
  }

  public String getAdsContent()
  {
    return this.mAdsContent;
  }

  public void setAdsContent(String adsContent)
  {
    this.mAdsContent = adsContent;
  }

  public UpdateType getUpdateType()
  {
    return this.mUpdateType;
  }

  public void setUpdateType(UpdateType updateType)
  {
    this.mUpdateType = updateType;
  }

  public String getUpdateInfo()
  {
    return this.mUpdateInfo;
  }

  public void setUpdateInfo(String updateInfo)
  {
    this.mUpdateInfo = updateInfo;
  }

  public String getUpdateVesion()
  {
    return this.mUpdateVesion;
  }

  public void setUpdateVesion(String updateVesion)
  {
    this.mUpdateVesion = updateVesion;
  }

  public String getDownloadUrl()
  {
    return this.mDownloadUrl;
  }

  public void setDownloadUrl(String downloadUrl)
  {
    this.mDownloadUrl = downloadUrl;
  }

  public String getSysMessage()
  {
    return this.mSysMessage;
  }

  public void setSysMessage(String sysMessage)
  {
    this.mSysMessage = sysMessage;
  }

  public FeeInfo getFeeInfo()
  {
    return this.mFeeInfo;
  }

  public void setFeeInfo(FeeInfo feeInfo)
  {
    this.mFeeInfo = feeInfo;
  }
}
