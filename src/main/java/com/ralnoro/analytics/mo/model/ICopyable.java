package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

/**
 * The interface that is required for an object to support the copy operation.
 * <p>
 */
public interface ICopyable extends Serializable
{
    /**
     * Performs a shallow copy of self and returns the copied object.  Deep copies 
     * of some or all properties can be achieved by subclasses overriding this method.
     * @return a shallow copy of self.
     */
    ICopyable copy();
}
