package com.ralnoro.etl.models.data.dbmstypes;

/**
 * SASIOLAType
 */
public class SASIOLAType
{

}
