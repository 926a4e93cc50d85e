package com.ralnoro.etl.models;

/**
 * IFilter
 */
public interface IFilter
{
    boolean pass(Object p0);

}
