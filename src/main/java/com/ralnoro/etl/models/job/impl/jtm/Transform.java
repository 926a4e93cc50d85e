package com.ralnoro.etl.models.job.impl.jtm;

/**
 * Transform
 */
public class Transform
{

}
