package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The sasiopi type of the ETL models.
 */
public class SASIOPIType
{

}
