package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.IDataTransform;
import java.util.List;

/**
 * The model of a data object.
 */
public interface IDataObject extends IPersistableObject
{
    void addConsumerTransform(IDataTransform p0);

    void addProducerTransform(IDataTransform p0);

    boolean containsInConsumerTransforms(IDataTransform p0);

    boolean containsInProducerTransforms(IDataTransform p0);

    IDataTransform[] getConsumerTransforms();

    String getID();

    String getName();

    String getOMRType();

    List getRefreshObjects();

    void removeConsumerTransform(IDataTransform p0);

    void removeProducerTransform(IDataTransform p0);

}
