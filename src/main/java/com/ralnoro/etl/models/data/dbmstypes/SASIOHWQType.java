package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The sasiohwq type of the ETL models.
 */
public class SASIOHWQType
{

}
