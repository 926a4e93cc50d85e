/* Stand-in for the in-memory analytic server client's group-by set of a multi-dimensional summary: the group-by
 * variables, their formats and the where clause of one set. */
package com.ralnoro.lasr;

public class LASRGroupBySet
{
    private String[] _groupByVarNames;
    private String[] _groupByFormatNames;
    private String _whereClause;

    public String[] getGroupByVarNames()
    {
        return _groupByVarNames;
    }

    public void setGroupByVarNames(String[] groupByVarNames)
    {
        _groupByVarNames = groupByVarNames;
    }

    public String[] getGroupByFormatNames()
    {
        return _groupByFormatNames;
    }

    public void setGroupByFormatNames(String[] groupByFormatNames)
    {
        _groupByFormatNames = groupByFormatNames;
    }

    public String getWhereClause()
    {
        return _whereClause;
    }

    public void setWhereClause(String whereClause)
    {
        _whereClause = whereClause;
    }
}
