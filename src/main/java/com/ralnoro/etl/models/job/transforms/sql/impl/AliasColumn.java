package com.ralnoro.etl.models.job.transforms.sql.impl;

/**
 * AliasColumn
 */
public class AliasColumn
{

}
