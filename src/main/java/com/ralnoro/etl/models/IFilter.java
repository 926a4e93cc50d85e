package com.ralnoro.etl.models;

/**
 * The model of a filter.
 */
public interface IFilter
{
    /**
     * True when obj passes. Which objects a filter accepts is up to each implementation.
     */
    boolean pass(Object obj);

}
