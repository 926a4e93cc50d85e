/*
 * Declares a directory data object with a name and a settable role, saved through an OMRAdapter,
 * where saving can fail with MdException or RemoteException.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.impl.OMRAdapter;

/**
 * The model of a directory.
 */
public interface IDirectory extends IDataObject
{
    String getDirectoryName();

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void setDirectoryRole(String sDirectoryRole);

}
