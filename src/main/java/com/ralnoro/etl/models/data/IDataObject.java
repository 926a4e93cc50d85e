package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.transforms.lookup.LookupTransformModel;
import java.util.List;

/**
 * IDataObject
 */
public interface IDataObject extends com.ralnoro.etl.models.IPersistableObject
{
    void addConsumerTransform(LookupTransformModel p0);

    void addNotifyListener(LookupTransformModel p0);

    void addProducerTransform(LookupTransformModel p0);

    boolean containsInConsumerTransforms(LookupTransformModel p0);

    boolean containsInProducerTransforms(LookupTransformModel p0);

    IDataTransform[] getConsumerTransforms();

    String getID();

    String getName();

    String getOMRType();

    List getRefreshObjects();

    void removeConsumerTransform(LookupTransformModel p0);

    void removeNotifyListener(LookupTransformModel p0);

    void removeProducerTransform(LookupTransformModel p0);

}
