package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.data.IPhysicalTable;

/**
 * TableUtil
 */
public class TableUtil
{
    public static String createUniqueTableName(int p0)
    {
        return null;
    }

    public static boolean hasEqualDeployedComponents(Object p0, IPhysicalTable[] p1)
    {
        return false;
    }

}
