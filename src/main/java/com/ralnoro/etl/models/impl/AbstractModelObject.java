package com.ralnoro.etl.models.impl;

/**
 * Base of the model object classes.
 */
public class AbstractModelObject
{

}
