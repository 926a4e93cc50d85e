package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.impl.BasePhysicalTable;

/**
 * The dbms names util of the ETL models.
 */
public class DBMSNamesUtil
{
    public static String getLibrefPart(String p0)
    {
        return null;
    }

    public static String getQuotedColumnName(IColumn p0, boolean p1, boolean p2)
    {
        return null;
    }

    public static String getQuotedIndexName(IIndex p0, boolean p1, boolean p2)
    {
        return null;
    }

    public static String getQuotedName(String p0, BasePhysicalTable p1, boolean p2, boolean p3)
    {
        return null;
    }

    public static String getQuotedString(String p0)
    {
        return null;
    }

    public static String getQuotedString(String p0, boolean p1)
    {
        return null;
    }

    public static String getTableNamePart(String p0)
    {
        return null;
    }

}
