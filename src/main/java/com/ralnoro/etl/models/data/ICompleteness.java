package com.ralnoro.etl.models.data;

/**
 * ICompleteness
 */
public interface ICompleteness
{

}
