package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * IDirectory
 */
public interface IDirectory extends IDataObject
{
    String getDirectoryName();

    Object saveToOMR(OMRAdapter p0);

    void setDirectoryRole(String p0);

}
