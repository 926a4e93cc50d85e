package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;
import java.rmi.RemoteException;

/**
 * The model of a document.
 */
public interface IDocument extends IDataObject
{
    String getName();

    void saveToOMR(OMRAdapter p0) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setFolder(IFolder p0);

    void setName(String p0);

    void setTextRole(String p0);

    void setURI(String p0);

}
