package com.ralnoro.metadata.logical;

/**
 * RelatedObjectsInterface
 */
public interface RelatedObjectsInterface
{
    boolean equalsIgnoreCase(String p0);

}
