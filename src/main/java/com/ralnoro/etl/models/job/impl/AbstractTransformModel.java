package com.ralnoro.etl.models.job.impl;

/**
 * AbstractTransformModel
 */
public class AbstractTransformModel
{

}
