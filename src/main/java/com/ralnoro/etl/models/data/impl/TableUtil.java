package com.ralnoro.etl.models.data.impl;

/**
 * TableUtil
 */
public class TableUtil
{
    public static String createUniqueTableName(int p0)
    {
        return null;
    }

}
