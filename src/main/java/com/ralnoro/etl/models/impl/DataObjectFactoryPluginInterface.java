/*
 * Declares what a data object plugin gives a model: data objects by type and ID, persistable
 * objects from metadata objects, a template map and a supported-type check.
 */
package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.metadata.remote.Root;
import java.util.Map;

/**
 * The data object factory plugin of the ETL models.
 */
public interface DataObjectFactoryPluginInterface
{
    IDataObject createDataObject(String sType, String sID, IModel model);

    IPersistableObject createSubordinateObject(Root mdo, IModel model);

    Map getLoadFromOMRTemplateMap();

    boolean isDataObjectSupported(String sType);

}
