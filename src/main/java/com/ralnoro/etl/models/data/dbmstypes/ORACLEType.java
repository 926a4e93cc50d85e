package com.ralnoro.etl.models.data.dbmstypes;

/**
 * ORACLEType
 */
public class ORACLEType
{

}
