package com.ralnoro.etl.models.data.dbmstypes;

/**
 * SASHDATType
 */
public class SASHDATType
{

}
