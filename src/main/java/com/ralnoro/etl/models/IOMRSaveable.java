package com.ralnoro.etl.models;

/**
 * IOMRSaveable
 */
public interface IOMRSaveable
{

}
