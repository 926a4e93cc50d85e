package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.messagequeue.RB;

/**
 * RelatedObjectsInterface
 */
public interface RelatedObjectsInterface
{
    public static final String RB = "RB";

    boolean equalsIgnoreCase(String p0);

    TypeInterface getTypeInterface();

}
