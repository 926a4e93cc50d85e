package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The DBMS type of the SASHDAT tables of a LASR server in a Hadoop file system.
 * {@link DBMSTypeFactory} creates it from the engine name of a library.
 */
public class SASHDATType extends BaseDBMSType
{
}
