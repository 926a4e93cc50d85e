package com.ralnoro.metadata.logical;

/**
 * The transportable container type of the logical types.
 */
public interface TransportableContainerTypeInterface
{
    boolean isImportAllowed();

}
