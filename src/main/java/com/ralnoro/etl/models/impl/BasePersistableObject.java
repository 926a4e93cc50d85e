package com.ralnoro.etl.models.impl;

/**
 * BasePersistableObject
 */
public class BasePersistableObject
{

}
