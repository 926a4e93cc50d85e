package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * IPersistableObject
 */
public interface IPersistableObject extends IObject, IOMRPersistable
{
    void delete();

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    String getID();

    IModel getModel();

    String getName();

    String getOMRType();

    List getReasonsIncomplete();

    List getWarnings();

    boolean hasWarnings();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

}
