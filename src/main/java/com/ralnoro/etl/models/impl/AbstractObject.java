package com.ralnoro.etl.models.impl;

/**
 * AbstractObject
 */
public class AbstractObject
{

}
