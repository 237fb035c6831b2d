/*
 * Operation result with a time string and a list of RecommendItem entries that is created on first
 * use.
 */
package com.iflytek.business.operation.entity;

import java.util.ArrayList;
import java.util.List;

public class RecommendInfo extends BasicInfo
{
  private String mTime;
  private ArrayList<RecommendItem> mRecommendItems;

  public String getTime()
  {
    return this.mTime;
  }

  public void setTime(String time)
  {
    this.mTime = time;
  }

  public List<RecommendItem> getRecommendItems()
  {
    return this.mRecommendItems;
  }

  public void addRecommendItem(RecommendItem item)
  {
    // Null items are skipped, so getRecommendItems returns null until the first item is added.
    if (item != null)
    {
      if (this.mRecommendItems == null)
        this.mRecommendItems = new ArrayList<RecommendItem>();
      this.mRecommendItems.add(item);
    }
  }
}
