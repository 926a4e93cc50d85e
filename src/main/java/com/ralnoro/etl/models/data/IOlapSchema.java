package com.ralnoro.etl.models.data;

/**
 * The model of a olap schema.
 */
public interface IOlapSchema extends IDataObject
{

}
