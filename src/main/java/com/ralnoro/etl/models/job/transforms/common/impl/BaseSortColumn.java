package com.ralnoro.etl.models.job.transforms.common.impl;

/**
 * BaseSortColumn
 */
public class BaseSortColumn
{

}
