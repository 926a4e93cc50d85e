/*
 * Declares a document data object whose name, folder, text role and URI are set by callers. It is
 * persisted with saveToOMR on an OMRAdapter.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;
import java.rmi.RemoteException;

/**
 * The model of a document.
 */
public interface IDocument extends IDataObject
{
    String getName();

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    /**
     * Takes an IFolder, so a document's place is a folder model rather than a path string.
     */
    void setFolder(IFolder folder);

    void setName(String sName);

    void setTextRole(String sTextRole);

    void setURI(String sURI);

}
