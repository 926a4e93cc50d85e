package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.job.impl.AbstractMultiplePortTransformModel;
import java.util.Collection;
import java.util.List;

/**
 * The model of a transform template: the source and target ports of a transform with any number
 * of ports, and how many of each it may have. It fires "ITransformTemplate:SourcePortAdded",
 * "...SourcePortRemoved", "...TargetPortAdded" and "...TargetPortRemoved" (data: the port,
 * additional data: its index) and passes on the events of its ports.
 */
public interface ITransformTemplate extends IPersistableObject
{
    void addSourcePort(ITransformPort port);

    void addTargetPort(ITransformPort port);

    /**
     * index is a position in the target list only; the TargetPortAdded event carries it as
     * additional data.
     */
    void addTargetPort(int index, ITransformPort port);

    boolean canPortBeAdded(boolean bSource);

    boolean canPortBeRemoved(boolean bSource);

    void dispose();

    /** The indexes of the source ports that hold the object; empty when none does. */
    int[] findInSourcePorts(IDataObject object);

    /** The indexes of the target ports that hold the object; empty when none does. */
    int[] findInTargetPorts(IDataObject object);

    /** The source port with the partner name, or null. */
    ITransformPort<? super IDataObject> findSourcePort(String sPartnerName);

    /** The target port with the partner name, or null. */
    ITransformPort<?> findTargetPort(String sPartnerName);

    /** The first source (or target) port that holds no object, or null. */
    ITransformPort<?> getNextAvailablePort(boolean bSource);

    AbstractMultiplePortTransformModel getPortFactory();

    /**
     * Index within the source list or the target list, not within getPorts(). In getPorts(), a
     * target port sits getSourcePortCount() places later.
     */
    int getPortIndex(ITransformPort port);

    /** The source (or target) port to take away when one is removed, or null when none may go. */
    ITransformPort<?> getPortToRemove(boolean bSource);

    /** The source ports, then the target ports. */
    List<ITransformPort<?>> getPorts();

    Collection getReasonsIncomplete();

    int getSourceMaximum();

    int getSourceMinimum();

    int getSourcePortCount();

    List<ITransformPort<?>> getSourcePorts();

    int getTargetMaximum();

    int getTargetMinimum();

    int getTargetPortCount();

    List<ITransformPort<?>> getTargetPorts();

    boolean isChanged();

    boolean isComplete();

    void removeSourcePort(ITransformPort port);

    void removeTargetPort(ITransformPort port);

    void setChanged(boolean bChanged);

    void setPortFactory(AbstractMultiplePortTransformModel portFactory);

    void setSourceMaximum(int iMaximum);

    void setTargetMaximum(int iMaximum);

}
