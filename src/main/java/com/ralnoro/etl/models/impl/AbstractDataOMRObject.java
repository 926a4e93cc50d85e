package com.ralnoro.etl.models.impl;

/**
 * Base of the data omr object classes.
 */
public class AbstractDataOMRObject
{

}
