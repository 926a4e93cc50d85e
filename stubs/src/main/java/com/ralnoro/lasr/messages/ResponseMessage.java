/* Stand-in for the in-memory analytic server client's base of every action response: the temporary tables that
 * the action created, the result tables it returned and the group-by values of the response. */
package com.ralnoro.lasr.messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array getters return the stored arrays themselves, null until set, while each AsList method
 * builds a new ArrayList, empty when the array is null, so changing that list leaves the stored
 * array alone.
 */
public class ResponseMessage
{
    private String[] _tempTableNames;
    private LASRTableInfo[] _tempTableInfo;
    private TKTab[] _tables;
    private TKTab[] _globalTables;
    private String[] _groupByNames;

    public String[] getTempTableNames()
    {
        return _tempTableNames;
    }

    public void setTempTableNames(String[] tempTableNames)
    {
        _tempTableNames = tempTableNames;
    }

    public List<String> getTempTableNamesAsList()
    {
        return _tempTableNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_tempTableNames));
    }

    public LASRTableInfo[] getTempTableInfo()
    {
        return _tempTableInfo;
    }

    public void setTempTableInfo(LASRTableInfo[] tempTableInfo)
    {
        _tempTableInfo = tempTableInfo;
    }

    public TKTab[] getTables()
    {
        return _tables;
    }

    public void setTables(TKTab[] tables)
    {
        _tables = tables;
    }

    public List<TKTab> getTablesAsList()
    {
        return _tables == null ? new ArrayList<TKTab>() : new ArrayList<TKTab>(Arrays.asList(_tables));
    }

    public TKTab[] getGlobalTables()
    {
        return _globalTables;
    }

    public void setGlobalTables(TKTab[] globalTables)
    {
        _globalTables = globalTables;
    }

    public List<TKTab> getGlobalTablesAsList()
    {
        return _globalTables == null ? new ArrayList<TKTab>() : new ArrayList<TKTab>(Arrays.asList(_globalTables));
    }

    public String[] getGroupByNames()
    {
        return _groupByNames;
    }

    public void setGroupByNames(String[] groupByNames)
    {
        _groupByNames = groupByNames;
    }

    public List<String> getGroupByNamesAsList()
    {
        return _groupByNames == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_groupByNames));
    }
}
