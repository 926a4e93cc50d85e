package com.ralnoro.etl.models.job;

/**
 * IDesignTimeModel
 */
public interface IDesignTimeModel
{

}
