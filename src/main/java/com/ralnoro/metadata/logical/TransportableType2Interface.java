package com.ralnoro.metadata.logical;

/**
 * The transportable type2 of the logical types.
 */
public interface TransportableType2Interface extends TransportableTypeInterface
{
    /**
     * Whether objects of this type may be exported; each implementation decides.
     */
    boolean isExportAllowed();

}
