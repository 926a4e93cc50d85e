package com.ralnoro.metadata.logical;

import javax.swing.Icon;

/**
 * The type of the logical types.
 */
public interface TypeInterface
{
    String getDisplayType();

    Icon getIcon(int iSize);

    String getMetadataType();

    ObjectFactoryInterface getObjectFactory();

    String getPublicType();

}
