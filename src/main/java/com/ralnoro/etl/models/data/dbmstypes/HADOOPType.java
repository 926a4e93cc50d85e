package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The hadoop type of the ETL models.
 */
public class HADOOPType
{

}
