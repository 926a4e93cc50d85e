package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * IDocument
 */
public interface IDocument extends com.ralnoro.etl.models.IObject, com.ralnoro.etl.models.data.IDataObject
{
    String getName();

    void saveToOMR(OMRAdapter p0);

    void setName(String p0);

    void setTextRole(String p0);

}
