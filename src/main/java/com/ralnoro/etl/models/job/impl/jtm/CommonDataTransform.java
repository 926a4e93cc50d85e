package com.ralnoro.etl.models.job.impl.jtm;

/**
 * CommonDataTransform
 */
public class CommonDataTransform
{

}
