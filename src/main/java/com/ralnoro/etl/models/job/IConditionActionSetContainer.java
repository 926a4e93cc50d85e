package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMapping;
import com.ralnoro.etl.models.job.transforms.lookup.LookupTransformModel;
import com.ralnoro.metadata.logical.messagequeue.RB;

/**
 * IConditionActionSetContainer
 */
public interface IConditionActionSetContainer
{
    public static final String RB = "RB";

    void addNotifyListener(LookupTransformModel p0);

    Object createIDForNewObject();

    void fireNotifyEvent(int p0, Object p1);

    String getID();

    IModel getModel();

    int indexOf(String p0);

    boolean isUndoSupported();

    IPersistableObject[] loadCustomListFromOMR(OMRAdapter p0, String p1);

    void saveCustomListToOMR(OMRAdapter p0, String p1, IPhysicalTable[] p2);

    void setChanged(boolean p0);

    void setName(String p0);

    void undoableEditHappened(LookupMapping.SetTransformTableOptionUndoable p0);

}
