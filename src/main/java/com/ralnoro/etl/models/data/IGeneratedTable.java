package com.ralnoro.etl.models.data;

/**
 * IGeneratedTable
 */
public interface IGeneratedTable<T>
{

}
