package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.other.IServer;

/**
 * IMultiplePortTransformModel
 */
public interface IMultiplePortTransformModel extends IDataObject, IServer
{
    boolean areExpressionsAllowed();

    boolean doesNoMappingsMeanIncomplete();

}
