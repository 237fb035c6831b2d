/*
 * Operation result that adds one download URL to BasicInfo's success flag and description.
 */
package com.iflytek.business.operation.entity;

public class DownResInfo extends BasicInfo
{
  private String mDownloadUrl;

  public void setDownloadUrl(String downloadUrl)
  {
    this.mDownloadUrl = downloadUrl;
  }

  public String getDownloadUrl()
  {
    return this.mDownloadUrl;
  }
}
