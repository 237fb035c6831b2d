/*
 * Base result type for operation responses: a success flag, false until set, and a description,
 * shared by the info classes that extend it.
 */
package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

public class BasicInfo implements OperationInfo
{
  protected String mDesc;
  protected boolean mSuccessful;

  public boolean isSuccessful()
  {
    return this.mSuccessful;
  }

  public void setSuccessful(boolean successful)
  {
    this.mSuccessful = successful;
  }

  public String getDesc()
    {
      return this.mDesc;
    }

    public void setDesc(String desc)
    {
      this.mDesc = desc;
    }
}
