package com.ralnoro.etl.models.data;

/**
 * IRelationalTable
 */
public interface IRelationalTable extends com.ralnoro.etl.models.data.IPhysicalTable
{

}
