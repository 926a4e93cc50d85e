package com.ralnoro.etl.models.job.impl;

/**
 * AbstractGObject
 */
public class AbstractGObject
{

}
