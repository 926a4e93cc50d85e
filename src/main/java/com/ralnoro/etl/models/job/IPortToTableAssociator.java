package com.ralnoro.etl.models.job;

/**
 * The model of a port to table associator.
 */
public interface IPortToTableAssociator
{

}
