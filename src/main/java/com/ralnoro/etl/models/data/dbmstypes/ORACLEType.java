package com.ralnoro.etl.models.data.dbmstypes;

/**
 * The oracle type of the ETL models.
 */
public class ORACLEType
{

}
