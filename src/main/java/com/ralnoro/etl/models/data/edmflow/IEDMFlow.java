package com.ralnoro.etl.models.data.edmflow;

/**
 * IEDMFlow
 */
public interface IEDMFlow extends com.ralnoro.etl.models.data.IDataObject
{

}
