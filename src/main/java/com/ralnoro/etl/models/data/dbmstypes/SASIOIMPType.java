package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The DBMS type of the tables of the platform's engine for Impala.
 * {@link DBMSTypeFactory} creates it from the engine name of a library.
 */
public class SASIOIMPType extends BaseDBMSType
{
}
