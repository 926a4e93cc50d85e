package com.ralnoro.etl.models.data.dbmstypes;

/**
 * SASIOHWQType
 */
public class SASIOHWQType
{

}
