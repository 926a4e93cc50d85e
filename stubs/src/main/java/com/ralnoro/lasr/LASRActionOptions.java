/* Stand-in for the in-memory analytic server client's options common to every action: the where clause, computed
 * columns, variables, group-by and order-by settings, flags, the caller's comment and signature, and free
 * attributes. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LASRActionOptions
{
    private final Map<String, Object> _attributes = new HashMap<String, Object>();
    private long _actualResponseCount;
    private String _comment;
    private int _flags;
    private int _flags2;
    private String[] _formatNames;
    private String[] _groupByFormatNames;
    private LASRGroupBySpecification _groupBySpec;
    private String[] _groupByVarNames;
    private int _iparm0;
    private int _iparm1;
    private int _limit;
    private int _maxResponseCount;
    private int _mergeLimit;
    private int[] _orderByAggregators;
    private String[] _orderByFormatNames;
    private String[] _orderByVarNames;
    private int _parm1;
    private String[] _secondaryTableNames;
    private byte[] _signature;
    private byte[] _sortOrder;
    private String _tempComputedColumnExpression;
    private String[] _tempComputedColumnNames;
    private String[] _tempTableVarNames;
    private String[] _varNames;
    private String _whereClause;

    public void setActualResponseCount(long actualResponseCount)
    {
        _actualResponseCount = actualResponseCount;
    }

    public long getActualResponseCount()
    {
        return _actualResponseCount;
    }

    public void setComment(String comment)
    {
        _comment = comment;
    }

    public String getComment()
    {
        return _comment;
    }

    public void setFlags(int flags)
    {
        _flags = flags;
    }

    public int getFlags()
    {
        return _flags;
    }

    public void setFlags2(int flags2)
    {
        _flags2 = flags2;
    }

    public int getFlags2()
    {
        return _flags2;
    }

    public void setFormatNames(String[] formatNames)
    {
        _formatNames = formatNames;
    }

    public void setFormatNames(List<String> formatNames)
    {
        _formatNames = formatNames == null ? null : formatNames.toArray(new String[0]);
    }

    public String[] getFormatNames()
    {
        return _formatNames;
    }

    public List<String> getFormatNamesAsList()
    {
        return _formatNames == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_formatNames));
    }

    public void setGroupByFormatNames(String[] groupByFormatNames)
    {
        _groupByFormatNames = groupByFormatNames;
    }

    public void setGroupByFormatNames(List<String> groupByFormatNames)
    {
        _groupByFormatNames = groupByFormatNames == null ? null : groupByFormatNames.toArray(new String[0]);
    }

    public String[] getGroupByFormatNames()
    {
        return _groupByFormatNames;
    }

    public List<String> getGroupByFormatNamesAsList()
    {
        return _groupByFormatNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_groupByFormatNames));
    }

    public void setGroupBySpec(LASRGroupBySpecification groupBySpec)
    {
        _groupBySpec = groupBySpec;
    }

    public LASRGroupBySpecification getGroupBySpec()
    {
        return _groupBySpec;
    }

    public void setGroupByVarNames(String[] groupByVarNames)
    {
        _groupByVarNames = groupByVarNames;
    }

    public void setGroupByVarNames(List<String> groupByVarNames)
    {
        _groupByVarNames = groupByVarNames == null ? null : groupByVarNames.toArray(new String[0]);
    }

    public String[] getGroupByVarNames()
    {
        return _groupByVarNames;
    }

    public List<String> getGroupByVarNamesAsList()
    {
        return _groupByVarNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_groupByVarNames));
    }

    public void setIparm0(int iparm0)
    {
        _iparm0 = iparm0;
    }

    public int getIparm0()
    {
        return _iparm0;
    }

    public void setIparm1(int iparm1)
    {
        _iparm1 = iparm1;
    }

    public int getIparm1()
    {
        return _iparm1;
    }

    public void setLimit(int limit)
    {
        _limit = limit;
    }

    public int getLimit()
    {
        return _limit;
    }

    public void setMaxResponseCount(int maxResponseCount)
    {
        _maxResponseCount = maxResponseCount;
    }

    public int getMaxResponseCount()
    {
        return _maxResponseCount;
    }

    public void setMergeLimit(int mergeLimit)
    {
        _mergeLimit = mergeLimit;
    }

    public int getMergeLimit()
    {
        return _mergeLimit;
    }

    public void setOrderByAggregators(int[] orderByAggregators)
    {
        _orderByAggregators = orderByAggregators;
    }

    public int[] getOrderByAggregators()
    {
        return _orderByAggregators;
    }

    public void setOrderByFormatNames(String[] orderByFormatNames)
    {
        _orderByFormatNames = orderByFormatNames;
    }

    public void setOrderByFormatNames(List<String> orderByFormatNames)
    {
        _orderByFormatNames = orderByFormatNames == null ? null : orderByFormatNames.toArray(new String[0]);
    }

    public String[] getOrderByFormatNames()
    {
        return _orderByFormatNames;
    }

    public List<String> getOrderByFormatNamesAsList()
    {
        return _orderByFormatNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_orderByFormatNames));
    }

    public void setOrderByVarNames(String[] orderByVarNames)
    {
        _orderByVarNames = orderByVarNames;
    }

    public void setOrderByVarNames(List<String> orderByVarNames)
    {
        _orderByVarNames = orderByVarNames == null ? null : orderByVarNames.toArray(new String[0]);
    }

    public String[] getOrderByVarNames()
    {
        return _orderByVarNames;
    }

    public List<String> getOrderByVarNamesAsList()
    {
        return _orderByVarNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_orderByVarNames));
    }

    public void setParm1(int parm1)
    {
        _parm1 = parm1;
    }

    public int getParm1()
    {
        return _parm1;
    }

    public void setSecondaryTableNames(String[] secondaryTableNames)
    {
        _secondaryTableNames = secondaryTableNames;
    }

    public void setSecondaryTableNames(List<String> secondaryTableNames)
    {
        _secondaryTableNames = secondaryTableNames == null ? null : secondaryTableNames.toArray(new String[0]);
    }

    public String[] getSecondaryTableNames()
    {
        return _secondaryTableNames;
    }

    public List<String> getSecondaryTableNamesAsList()
    {
        return _secondaryTableNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_secondaryTableNames));
    }

    public void setSignature(byte[] signature)
    {
        _signature = signature;
    }

    public byte[] getSignature()
    {
        return _signature;
    }

    public void setSortOrder(byte[] sortOrder)
    {
        _sortOrder = sortOrder;
    }

    public byte[] getSortOrder()
    {
        return _sortOrder;
    }

    public void setTempComputedColumnExpression(String tempComputedColumnExpression)
    {
        _tempComputedColumnExpression = tempComputedColumnExpression;
    }

    public String getTempComputedColumnExpression()
    {
        return _tempComputedColumnExpression;
    }

    public void setTempComputedColumnNames(String[] tempComputedColumnNames)
    {
        _tempComputedColumnNames = tempComputedColumnNames;
    }

    public void setTempComputedColumnNames(List<String> tempComputedColumnNames)
    {
        _tempComputedColumnNames = tempComputedColumnNames == null ? null : tempComputedColumnNames.toArray(new String[0]);
    }

    public String[] getTempComputedColumnNames()
    {
        return _tempComputedColumnNames;
    }

    public List<String> getTempComputedColumnNamesAsList()
    {
        return _tempComputedColumnNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_tempComputedColumnNames));
    }

    public void setTempTableVarNames(String[] tempTableVarNames)
    {
        _tempTableVarNames = tempTableVarNames;
    }

    public void setTempTableVarNames(List<String> tempTableVarNames)
    {
        _tempTableVarNames = tempTableVarNames == null ? null : tempTableVarNames.toArray(new String[0]);
    }

    public String[] getTempTableVarNames()
    {
        return _tempTableVarNames;
    }

    public List<String> getTempTableVarNamesAsList()
    {
        return _tempTableVarNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_tempTableVarNames));
    }

    public void setVarNames(String[] varNames)
    {
        _varNames = varNames;
    }

    public void setVarNames(List<String> varNames)
    {
        _varNames = varNames == null ? null : varNames.toArray(new String[0]);
    }

    public String[] getVarNames()
    {
        return _varNames;
    }

    public List<String> getVarNamesAsList()
    {
        return _varNames == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_varNames));
    }

    public void setWhereClause(String whereClause)
    {
        _whereClause = whereClause;
    }

    public String getWhereClause()
    {
        return _whereClause;
    }

    public void addFlags(int flags)
    {
        _flags |= flags;
    }

    public void addFlags2(int flags2)
    {
        _flags2 |= flags2;
    }

    public Object getAttribute(String key)
    {
        return _attributes.get(key);
    }

    public void setAttribute(String key, Object value)
    {
        _attributes.put(key, value);
    }
}
