package com.ralnoro.etl.models.job.impl;

/**
 * BaseTransform
 */
public class BaseTransform
{

}
