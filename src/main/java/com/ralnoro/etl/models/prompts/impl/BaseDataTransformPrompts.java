package com.ralnoro.etl.models.prompts.impl;

/**
 * BaseDataTransformPrompts
 */
public class BaseDataTransformPrompts
{

}
