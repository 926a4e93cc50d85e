package com.ralnoro.metadata.logical;

/**
 * RelatedObjectsInterface
 */
public interface RelatedObjectsInterface
{
    Object equalsIgnoreCase(String p0);

    Object getStringResource(String p0);

    TypeInterface getTypeInterface();

}
