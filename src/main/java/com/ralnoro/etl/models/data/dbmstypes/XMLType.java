package com.ralnoro.etl.models.data.dbmstypes;

/**
 * XMLType
 */
public class XMLType implements com.ralnoro.etl.models.data.dbmstypes.IDBMSType
{

}
