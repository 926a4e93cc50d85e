package com.ralnoro.etl.models.impl;

/**
 * AbstractTransformModel
 */
public class AbstractTransformModel
{

}
