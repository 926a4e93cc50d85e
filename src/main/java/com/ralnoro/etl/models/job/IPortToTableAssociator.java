package com.ralnoro.etl.models.job;

/**
 * IPortToTableAssociator
 */
public interface IPortToTableAssociator
{

}
