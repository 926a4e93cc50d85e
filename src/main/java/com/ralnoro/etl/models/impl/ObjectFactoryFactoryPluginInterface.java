package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;

/**
 * ObjectFactoryFactoryPluginInterface
 */
public interface ObjectFactoryFactoryPluginInterface
{
    IObjectFactory createObjectFactory(IModel p0);

}
