package com.ralnoro.etl.models;

/**
 * IRepositoryTransformModel
 */
public interface IRepositoryTransformModel
{

}
