package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * IDocument
 */
public interface IDocument extends com.ralnoro.etl.models.data.IDataObject, com.ralnoro.etl.models.data.IPhysicalTable
{
    String getName();

    void saveToOMR(OMRAdapter p0);

    void setFolder(IFolder p0);

    void setName(String p0);

    void setTextRole(String p0);

    void setURI(String p0);

}
