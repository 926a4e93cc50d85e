package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The sas type of the ETL models.
 */
public class SASType implements IDBMSType
{

}
