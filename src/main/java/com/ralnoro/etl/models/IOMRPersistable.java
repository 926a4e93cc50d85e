package com.ralnoro.etl.models;

/**
 * IOMRPersistable
 */
public interface IOMRPersistable
{

}
