/*
 * Serializable operation result that holds GreetingItem entries and a time in milliseconds; the
 * time defaults to when the object was created.
 */
package com.iflytek.business.operation.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GreetingInfo extends BasicInfo
  implements Serializable
{
  private static final long serialVersionUID = -8808008313952404352L;
  private ArrayList<GreetingItem> mItemList;
  private long mTime = new Date().getTime();

  /**
   * Returns the live list itself, which is null until the first non-null item is added.
   */
  public List<GreetingItem> getGreetingList()
  {
    return this.mItemList;
  }

  public void addGreetingList(GreetingItem item)
  {
    // Null items are skipped, and the list is only created when the first item arrives.
    if (item != null)
    {
      if (this.mItemList == null)
        this.mItemList = new ArrayList<GreetingItem>();
      this.mItemList.add(item);
    }
  }

  public long getTime()
  {
    return this.mTime;
  }

  public void setTime(long time)
  {
    this.mTime = time;
  }
}
