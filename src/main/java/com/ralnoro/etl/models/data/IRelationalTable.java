package com.ralnoro.etl.models.data;

/**
 * The model of a relational table.
 */
public interface IRelationalTable extends IPhysicalTable
{

}
