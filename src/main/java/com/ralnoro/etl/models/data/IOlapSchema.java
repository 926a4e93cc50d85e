package com.ralnoro.etl.models.data;

/**
 * IOlapSchema
 */
public interface IOlapSchema extends IDataObject
{

}
