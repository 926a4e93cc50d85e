package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The xml type of the ETL models.
 */
public class XMLType implements IDBMSType
{

}
