package com.ralnoro.etl.models.impl;

/**
 * AbstractModelObject
 */
public class AbstractModelObject
{

}
