package com.ralnoro.etl.models;

/**
 * The model of a repository transform model.
 */
public interface IRepositoryTransformModel
{

}
