package com.ralnoro.etl.models.job.impl;

/**
 * BaseTransformTableOptions
 */
public class BaseTransformTableOptions
{

}
