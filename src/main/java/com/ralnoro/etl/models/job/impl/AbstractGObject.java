package com.ralnoro.etl.models.job.impl;

/**
 * Base of the g object classes.
 */
public class AbstractGObject
{

}
