package com.ralnoro.etl.models.data;

/**
 * IGeneratedTableColumn
 */
public interface IGeneratedTableColumn
{

}
