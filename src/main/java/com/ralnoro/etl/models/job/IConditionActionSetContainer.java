package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

/**
 * The model of a condition action set container.
 */
public interface IConditionActionSetContainer
{
    String createIDForNewObject();

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void dispose();

    void fireNotifyEvent(Object p0, Object p1);

    String getID();

    IModel getModel();

    Object getOMIUtil();

    int indexOf(String p0);

    boolean isUndoSupported();

    IPersistableObject[] loadCustomListFromOMR(OMRAdapter p0, String p1);

    void saveCustomListToOMR(OMRAdapter p0, String p1, Object p2);

    void setChanged(boolean p0);

    void setName(String p0);

    void undoableEditHappened(Object p0);

}
