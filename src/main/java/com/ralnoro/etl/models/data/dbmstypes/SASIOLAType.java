package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The sasiola type of the ETL models.
 */
public class SASIOLAType
{

}
