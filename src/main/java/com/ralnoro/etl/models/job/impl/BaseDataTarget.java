package com.ralnoro.etl.models.job.impl;

/**
 * BaseDataTarget
 */
public class BaseDataTarget
{

}
