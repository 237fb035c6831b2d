package com.iflytek.business.operation.entity;

import com.iflytek.business.operation.interfaces.OperationInfo;

/**
 * Holds the details of one update notice (its UpdateType, description text, download URL and
 * version string) as an OperationInfo. Each value is stored and returned by a matching accessor
 * with no checks or conversion.
 */
public class UpdateInfo implements OperationInfo
{
    /**
     * Null until setUpdateType is called; none of the fields has a default.
     */
    private UpdateType mUpdateType;
    
    private String mUpdateInfo;
    private String mDownloadUrl;
    private String mUpdateVersion;

    public UpdateType getUpdateType()
    {
        return mUpdateType;
    }

    public void setUpdateType(UpdateType updateType)
    {
        this.mUpdateType = updateType;
    }

    public String getUpdateInfo()
    {
        return mUpdateInfo;
    }

    public void setUpdateInfo(String updateInfo)
    {
        this.mUpdateInfo = updateInfo;
    }

    public String getDownloadUrl()
    {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.mDownloadUrl = downloadUrl;
    }

    public String getUpdateVersion()
    {
        return mUpdateVersion;
    }

    public void setUpdateVersion(String updateVersion)
    {
        this.mUpdateVersion = updateVersion;
    }
    
    
}
