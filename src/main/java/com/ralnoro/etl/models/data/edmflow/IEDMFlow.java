package com.ralnoro.etl.models.data.edmflow;

import com.ralnoro.etl.models.data.IDataObject;

/**
 * IEDMFlow
 */
public interface IEDMFlow extends IDataObject
{

}
