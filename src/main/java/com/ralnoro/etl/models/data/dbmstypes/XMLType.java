package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The DBMS type of the tables read and written as XML, such as web stream sources and targets.
 * {@link DBMSTypeFactory} creates it from the engine name of a library.
 */
public class XMLType extends BaseDBMSType
{
}
