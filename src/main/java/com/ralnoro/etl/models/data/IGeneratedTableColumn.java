package com.ralnoro.etl.models.data;

/**
 * IGeneratedTableColumn
 */
public interface IGeneratedTableColumn extends com.ralnoro.etl.models.data.IColumn
{

}
