package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The sasioimp type of the ETL models.
 */
public class SASIOIMPType
{

}
