package com.ralnoro.metadata.logical;

import javax.swing.Icon;

/**
 * The transportable type of the logical types.
 */
public interface TransportableTypeInterface extends TypeInterface
{
    /**
     * Typed as a plain Object, so callers cast to the listener type they expect.
     */
    Object getExportListener();

    Icon getIcon(int iSize);

    String getMetadataType();

    ObjectFactoryInterface getObjectFactory();

    String getPublicType();

}
