package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The DBMS type of the tables of an Oracle library.
 * {@link DBMSTypeFactory} creates it from the engine name of a library.
 */
public class ORACLEType extends BaseDBMSType
{
}
