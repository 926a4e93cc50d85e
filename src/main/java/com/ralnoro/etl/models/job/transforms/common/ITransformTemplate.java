package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IGeneratedTransformPort;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * The model of a transform template.
 */
public interface ITransformTemplate extends IPersistableObject
{
    void addSourcePort(ITransformPort p0);

    void addTargetPort(ITransformPort p0);

    void addTargetPort(int p0, ITransformPort p1);

    boolean canPortBeAdded(boolean p0);

    boolean canPortBeRemoved(boolean p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void dispose();

    int findInSourcePorts(IPhysicalTable p0);

    int findInTargetPorts(IPhysicalTable p0);

    ITransformPort<? super IDataObject> findSourcePort(String p0);

    Object findTargetPort(String p0);

    IGeneratedTransformPort getNextAvailablePort(boolean p0);

    Object getPortFactory();

    int getPortIndex(ITransformPort p0);

    IGeneratedTransformPort getPortToRemove(boolean p0);

    IGeneratedTransformPort[] getPorts();

    Collection getReasonsIncomplete();

    int getSourceMaximum();

    int getSourceMinimum();

    int getSourcePortCount();

    IGeneratedTransformPort[] getSourcePorts();

    int getTargetMaximum();

    int getTargetMinimum();

    int getTargetPortCount();

    IGeneratedTransformPort[] getTargetPorts();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void removeSourcePort(ITransformPort p0);

    void removeTargetPort(ITransformPort p0);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setChanged(boolean p0);

    void setPortFactory(AbstractMultiplePortTransformModel p0);

    void setSourceMaximum(int p0);

    void setTargetMaximum(int p0);

}
