package com.ralnoro.etl.models.impl;

/**
 * AbstractSecondaryModelList
 */
public abstract class AbstractSecondaryModelList
{

}
