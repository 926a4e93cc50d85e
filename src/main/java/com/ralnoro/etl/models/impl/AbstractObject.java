package com.ralnoro.etl.models.impl;

/**
 * Base of the object classes.
 */
public class AbstractObject
{

}
