/*
 * Declares a persistable code source whose text is set and read through setCode and getCode. It
 * reports whether it has changed, whether it is complete and why not, and is saved to or deleted
 * from an OMRAdapter.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The model of a code source.
 */
public interface ICodeSource extends IPersistableObject
{
    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void dispose();

    String getCode() throws ServerException;

    List getReasonsIncomplete();

    String getSourceCode();

    boolean isChanged();

    boolean isComplete();

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setCode(String sCode) throws ServerException;

    void updateIDs(Map mapIDs);

}
