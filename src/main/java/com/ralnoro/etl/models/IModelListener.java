package com.ralnoro.etl.models;

/**
 * IModelListener
 */
public interface IModelListener
{

}
