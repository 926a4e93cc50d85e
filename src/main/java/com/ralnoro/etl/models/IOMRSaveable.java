package com.ralnoro.etl.models;

/**
 * The model of a omr saveable.
 */
public interface IOMRSaveable
{

}
