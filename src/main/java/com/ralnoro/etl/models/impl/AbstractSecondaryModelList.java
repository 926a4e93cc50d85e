package com.ralnoro.etl.models.impl;

/**
 * Base of the secondary model list classes.
 */
public abstract class AbstractSecondaryModelList
{

}
