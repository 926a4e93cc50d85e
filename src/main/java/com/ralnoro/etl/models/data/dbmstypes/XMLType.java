package com.ralnoro.etl.models.data.dbmstypes;

/**
 * XMLType
 */
public class XMLType implements IDBMSType
{

}
