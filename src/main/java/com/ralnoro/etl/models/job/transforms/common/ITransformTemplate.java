package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import java.util.List;

/**
 * ITransformTemplate
 */
public interface ITransformTemplate
{
    void addNotifyListener(AbstractMultiplePortTransformModel p0);

    void addSourcePort(ITransformPort p0);

    void addTargetPort(ITransformPort p0);

    void addTargetPort(int p0, ITransformPort<?> p1);

    boolean canPortBeAdded(boolean p0);

    boolean canPortBeRemoved(boolean p0);

    void delete();

    void deleteFromOMR(OMRAdapter p0);

    void dispose();

    int[] findInSourcePorts(IDataObject p0);

    int[] findInTargetPorts(IDataObject p0);

    Object findTargetPort(String p0);

    ITransformPort<?> getNextAvailablePort(boolean p0);

    Object getPortFactory();

    int getPortIndex(ITransformPort p0);

    ITransformPort<?> getPortToRemove(boolean p0);

    List<ITransformPort<?>> getPorts();

    Object getReasonsIncomplete();

    int getSourceMaximum();

    int getSourceMinimum();

    int getSourcePortCount();

    List getSourcePorts();

    int getTargetMaximum();

    int getTargetMinimum();

    int getTargetPortCount();

    List<ITransformPort<?>> getTargetPorts();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0);

    void removeNotifyListener(AbstractMultiplePortTransformModel p0);

    void removeSourcePort(ITransformPort p0);

    void removeTargetPort(ITransformPort p0);

    void saveToOMR(OMRAdapter p0);

    void setChanged(boolean p0);

    void setPortFactory(AbstractMultiplePortTransformModel p0);

    void setSourceMaximum(int p0);

    void setTargetMaximum(int p0);

}
