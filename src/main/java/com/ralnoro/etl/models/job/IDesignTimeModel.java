package com.ralnoro.etl.models.job;

/**
 * The model of a design time model.
 */
public interface IDesignTimeModel
{

}
