package com.ralnoro.metadata.logical;

/**
 * TransportableType2Interface
 */
public interface TransportableType2Interface extends TransportableTypeInterface
{
    boolean isExportAllowed();

}
