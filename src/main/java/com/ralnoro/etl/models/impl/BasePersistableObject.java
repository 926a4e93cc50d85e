package com.ralnoro.etl.models.impl;

/**
 * The base persistable object of the ETL models.
 */
public class BasePersistableObject
{

}
