/*
 * Operation result that adds three plain strings to BasicInfo's success flag and description: a
 * time, a link URL and upgrade text.
 */
package com.iflytek.business.operation.entity;

public class HotWordInfo extends BasicInfo
{
  private String mTime;
  private String mLinkUrl;
  private String mUpgradeInfo;

  public String getTime()
  {
    return this.mTime;
  }

  public void setTime(String time)
  {
    this.mTime = time;
  }

  public String getLinkUrl()
  {
    return this.mLinkUrl;
  }

  public void setLinkUrl(String linkUrl)
  {
    this.mLinkUrl = linkUrl;
  }

  public String getUpgradeInfo()
  {
    return this.mUpgradeInfo;
  }

  public void setUpgradeInfo(String upgradeInfo)
  {
    this.mUpgradeInfo = upgradeInfo;
  }
}
