package com.ralnoro.etl.models.data.dbmstypes;

/**
 * Resources
 */
public class Resources
{

}
