package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The DBMS type of the platform's own (Base engine) tables: the default DBMS type, with the behaviour of {@link BaseDBMSType}.
 * {@link DBMSTypeFactory} creates it from the engine name of a library.
 */
public class SASType extends BaseDBMSType
{
}
