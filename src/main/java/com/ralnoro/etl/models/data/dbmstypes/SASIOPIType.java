package com.ralnoro.etl.models.data.dbmstypes;

/**
 * SASIOPIType
 */
public class SASIOPIType
{

}
