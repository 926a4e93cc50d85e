package com.ralnoro.etl.models.job.transforms.common.impl;

/**
 * BaseTransformTemplate
 */
public class BaseTransformTemplate
{

}
