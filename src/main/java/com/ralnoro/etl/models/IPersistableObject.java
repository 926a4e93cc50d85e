/*
 * Model object that can be saved to, loaded from and deleted in the metadata server through an
 * OMRAdapter, and that reports whether it is changed or complete, with reasons and warnings.
 */
package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * The model of a persistable object.
 */
public interface IPersistableObject extends IObject, IOMRPersistable
{
    void delete();

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    /**
     * getID, getModel and getName are declared again from IObject with the same signatures.
     */
    String getID();

    IModel getModel();

    String getName();

    String getOMRType();

    Collection getReasonsIncomplete();

    List getWarnings();

    boolean hasWarnings();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

}
