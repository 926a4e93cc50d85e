/* Stand-in for the in-memory analytic server client's dimension of a schema (star join): the dimension table,
 * its key, the fact table's key, and the variables it adds (named dimName_variable). */
package com.ralnoro.lasr;

import java.util.List;

public class LASRSchemaDimension
{
    private String _dimName;
    private String _tableName;
    private String[] _varNames;
    private String _dimKey;
    private String _factKey;

    public void setDimName(String dimName)
    {
        _dimName = dimName;
    }

    public void setTableName(String tableName)
    {
        _tableName = tableName;
    }

    public void setVarNames(String[] varNames)
    {
        _varNames = varNames;
    }

    public void setDimKey(String dimKey)
    {
        _dimKey = dimKey;
    }

    public void setFactKey(String factKey)
    {
        _factKey = factKey;
    }

    public void setVarNames(List<String> varNames)
    {
        _varNames = varNames == null ? null : varNames.toArray(new String[0]);
    }

    public String getDimName()
    {
        return _dimName;
    }

    public String getTableName()
    {
        return _tableName;
    }

    public String[] getVarNames()
    {
        return _varNames;
    }

    public String getDimKey()
    {
        return _dimKey;
    }

    public String getFactKey()
    {
        return _factKey;
    }
}
