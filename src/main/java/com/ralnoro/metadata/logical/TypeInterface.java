package com.ralnoro.metadata.logical;

import javax.swing.Icon;

/**
 * TypeInterface
 */
public interface TypeInterface
{
    String getDisplayType();

    Icon getIcon(int p0);

    String getMetadataType();

    ObjectFactoryInterface getObjectFactory();

    String getPublicType();

}
