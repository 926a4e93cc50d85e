package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The sashdat type of the ETL models.
 */
public class SASHDATType
{

}
