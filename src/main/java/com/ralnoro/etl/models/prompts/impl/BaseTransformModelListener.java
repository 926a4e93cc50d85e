package com.ralnoro.etl.models.prompts.impl;

/**
 * BaseTransformModelListener
 */
public interface BaseTransformModelListener
{

}
