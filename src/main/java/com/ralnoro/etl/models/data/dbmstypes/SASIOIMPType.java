package com.ralnoro.etl.models.data.dbmstypes;

/**
 * SASIOIMPType
 */
public class SASIOIMPType
{

}
