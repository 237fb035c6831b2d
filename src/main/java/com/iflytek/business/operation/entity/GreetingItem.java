/*
 * Serializable greeting entry made of content text and three ids, all set only in the constructor.
 * toString prints the four values as labelled fields.
 */
package com.iflytek.business.operation.entity;

import java.io.Serializable;

public class GreetingItem
  implements Serializable
{
  private static final long serialVersionUID = 2111791821551885314L;
  private String mContent;
  private String mGID;
  private String mTypeID;
  private String mShowID;

  public GreetingItem(String content, String gid, String typeId, String showId)
  {
    this.mContent = content;
    this.mGID = gid;
    this.mTypeID = typeId;
    this.mShowID = showId;
  }

  public String getContent()
  {
    return this.mContent;
  }

  public String getGID()
  {
    return this.mGID;
  }

  public String getTypeID()
  {
    return this.mTypeID;
  }

  public String getShowID()
  {
    return this.mShowID;
  }

  @Override
  public String toString()
  {
    // Content "hi" with ids 1, 2 and 3 gives "Content:hi ID:1 Type:2 ShowID:3"; a null field
    // prints as null.
    return "Content:" + this.mContent + " ID:" + this.mGID + " Type:" + this.mTypeID + " ShowID:" + this.mShowID;
  }
}
