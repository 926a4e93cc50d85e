package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The DBMS type of the tables of a LASR Analytic Server library.
 * {@link DBMSTypeFactory} creates it from the engine name of a library.
 */
public class SASIOLAType extends BaseDBMSType
{
}
