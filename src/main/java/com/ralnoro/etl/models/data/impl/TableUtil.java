package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.data.IPhysicalTable;

/**
 * The table util of the ETL models.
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
