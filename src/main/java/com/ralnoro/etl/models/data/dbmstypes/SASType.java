package com.ralnoro.etl.models.data.dbmstypes;

/**
 * SASType
 */
public class SASType implements IDBMSType
{

}
