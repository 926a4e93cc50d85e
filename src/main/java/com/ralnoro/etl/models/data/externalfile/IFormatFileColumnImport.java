/*
 * Declares a persistable object that saves itself and deletes itself through an OMRAdapter,
 * reports whether it has unsaved changes, and takes a map to update its IDs.
 */
package com.ralnoro.etl.models.data.externalfile;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The model of a format file column import.
 */
public interface IFormatFileColumnImport extends IPersistableObject
{
    void deleteFromOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    boolean isChanged();

    void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException;

    void updateIDs(Map mapIDs);

}
