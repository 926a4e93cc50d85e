package com.ralnoro.etl.models.impl;

/**
 * AbstractDataOMRObject
 */
public class AbstractDataOMRObject
{

}
