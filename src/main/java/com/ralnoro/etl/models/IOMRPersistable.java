package com.ralnoro.etl.models;

/**
 * The model of a omr persistable.
 */
public interface IOMRPersistable
{

}
