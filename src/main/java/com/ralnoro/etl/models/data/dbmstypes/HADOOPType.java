package com.ralnoro.etl.models.data.dbmstypes;

/**
 * HADOOPType
 */
public class HADOOPType
{

}
