package com.ralnoro.etl.models.prompts.impl;

/**
 * The base data transform prompts of the ETL models.
 */
public class BaseDataTransformPrompts
{

}
