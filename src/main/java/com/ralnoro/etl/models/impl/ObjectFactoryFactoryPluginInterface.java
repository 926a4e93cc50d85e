package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;

/**
 * The object factory factory plugin of the ETL models.
 */
public interface ObjectFactoryFactoryPluginInterface
{
    /**
     * Returns the object factory that builds model objects for the given model.
     */
    IObjectFactory createObjectFactory(IModel model);

}
