/*
 * Declares the base persistable data object that links IDataTransform objects in two roles,
 * producers and consumers. Each role has add, remove and contains methods, while only consumers
 * have an array getter at this level.
 */
package com.ralnoro.etl.models.data;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.IDataTransform;
import java.util.List;

/**
 * The model of a data object.
 */
public interface IDataObject extends IPersistableObject
{
    void addConsumerTransform(IDataTransform transform);

    void addProducerTransform(IDataTransform transform);

    boolean containsInConsumerTransforms(IDataTransform transform);

    boolean containsInProducerTransforms(IDataTransform transform);

    IDataTransform[] getConsumerTransforms();

    String getID();

    String getName();

    String getOMRType();

    /**
     * Returns a raw List, so the element type is not fixed by the signature.
     */
    List getRefreshObjects();

    void removeConsumerTransform(IDataTransform transform);

    void removeProducerTransform(IDataTransform transform);

}
