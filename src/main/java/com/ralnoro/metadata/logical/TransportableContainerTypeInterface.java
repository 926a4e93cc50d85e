package com.ralnoro.metadata.logical;

/**
 * TransportableContainerTypeInterface
 */
public interface TransportableContainerTypeInterface
{
    boolean isImportAllowed();

}
