package com.ralnoro.etl.models.data;

/**
 * The model of a completeness.
 */
public interface ICompleteness
{

}
