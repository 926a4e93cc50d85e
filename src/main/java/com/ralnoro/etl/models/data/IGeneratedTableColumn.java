package com.ralnoro.etl.models.data;

/**
 * The model of a generated table column.
 */
public interface IGeneratedTableColumn
{

}
