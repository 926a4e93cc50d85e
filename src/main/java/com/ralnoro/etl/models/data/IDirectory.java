package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * The model of a directory.
 */
public interface IDirectory extends IDataObject
{
    String getDirectoryName();

    void saveToOMR(OMRAdapter p0);

    void setDirectoryRole(String p0);

}
