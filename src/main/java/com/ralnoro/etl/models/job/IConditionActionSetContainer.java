package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMapping;
import com.ralnoro.etl.models.job.transforms.lookup.LookupTransformModel;
import com.ralnoro.metadata.remote.MdException;

/**
 * IConditionActionSetContainer
 */
public interface IConditionActionSetContainer
{
    void addNotifyListener(LookupTransformModel p0);

    String createIDForNewObject();

    void fireNotifyEvent(int p0, Object p1);

    String getID();

    IModel getModel();

    Object getOMIUtil();

    MdException getStringResource(String p0);

    int indexOf(String p0);

    boolean isUndoSupported();

    IPersistableObject[] loadCustomListFromOMR(OMRAdapter p0, String p1);

    void saveCustomListToOMR(OMRAdapter p0, String p1, IPhysicalTable[] p2);

    void setChanged(boolean p0);

    void setName(String p0);

    void undoableEditHappened(LookupMapping.SetTransformTableOptionUndoable p0);

}
