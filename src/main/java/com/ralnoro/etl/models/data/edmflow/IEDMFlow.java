package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.etl.models.data.IDataObject;

/**
 * The model of a edm flow.
 */
public interface IEDMFlow extends IDataObject
{

}
