package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.other.IServer;

/**
 * The model of a multiple port transform model.
 */
public interface IMultiplePortTransformModel extends IDataObject, IServer
{

}
