package com.ralnoro.etl.models.data;

/**
 * IRelationalTable
 */
public interface IRelationalTable extends IPhysicalTable
{

}
