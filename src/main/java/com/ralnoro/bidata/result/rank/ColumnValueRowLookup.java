/*
 * Scans one column of a result once, at construction, and indexes each distinct non-null cell
 * value to the rows that hold it. The values are also kept in the order they were first met.
 * Callers address a value by its position in that order: getUniqueValue(i) gives the value and
 * getRowIndices(i) gives its rows, so both rely on the same list. Cardinality is the number of
 * distinct values, and compareTo orders lookups by it.
 */
package com.ralnoro.bidata.result.rank;

import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal domain object to support lookup of the unique values in a column and the rows that identify them.
 * 
 */
public class ColumnValueRowLookup implements Comparable
{
	/**
	 * Column position in the source result; it also takes part in equals and hashCode.
	 */
	private int _externalColumnIndex;
	/**
	 * This is a list to ensure persistance of the first found order for the values that are processed
	 * And provide best effort speed of repeated access to that same information.
	 */
	private List<Object> _cellValueList = new ArrayList<Object> ();
	/**
	 * Row indices per value are in ascending order, because rows are visited from 0 upward. For
	 * column values A,B,A this holds A->[0,2] and B->[1], and _cellValueList holds [A,B].
	 */
	private Map<Object, List<Integer>> _cellValueToRowIndexLookup = new HashMap<Object, List<Integer>>();
	private String _columnName;
	
	public ColumnValueRowLookup (int externalColumnIndex, InternalResultInterface result)
	{
		_externalColumnIndex = externalColumnIndex;

		ColumnInfoInterface columnInfoInterface = result.getColumnInfo(externalColumnIndex);
		
		_columnName = columnInfoInterface.getName();
		
		// The total row count is a long; the int loop index is compared against it.
		long totalRowCount = result.getTotalRowCount();
		
		for (int rowIndex = 0; rowIndex < totalRowCount; rowIndex++)
		{
			Object valueAtCell = result.getCellAt (rowIndex, externalColumnIndex);
			
			// By convention we do not support nulls
			
			if (valueAtCell == null)
			{
				// Null cells are in neither the list nor the map, so they don't count toward
				// cardinality and their rows can't be reached through this lookup.
				continue;
			}
			
			// Keys match by the value's equals and hashCode, so two equal values from different
			// rows share one entry.
			if (_cellValueToRowIndexLookup.containsKey (valueAtCell))
			{
				List<Integer> rowIndexList = _cellValueToRowIndexLookup.get(valueAtCell);
				rowIndexList.add(rowIndex);
			}
			else
			{
				List<Integer> rowIndexList = new ArrayList<Integer> ();
				rowIndexList.add(rowIndex);
				_cellValueToRowIndexLookup.put(valueAtCell, rowIndexList);
				// A value is appended only when first seen, which keeps the list and the map keys
				// one to one.
				_cellValueList.add(valueAtCell);				
			}
		}
	}

	public int hashCode()
	{
		int result = 0;
		
		result += _externalColumnIndex;
		
		if (_cellValueList != null)
		{
			result += _cellValueList.hashCode();
		}

		if (_cellValueToRowIndexLookup != null)
		{
			result += _cellValueToRowIndexLookup.hashCode();
		}
		
		if (_columnName != null)
		{
			result += _columnName.hashCode();
		}
		
		return result;
	}
	
	public boolean equals (Object aThat)
	{
	    if (this == aThat) return true;
	    if ( !(aThat instanceof ColumnValueRowLookup) ) return false;
	    
	    ColumnValueRowLookup that = ( ColumnValueRowLookup ) aThat;
	    
	    if (_externalColumnIndex != that._externalColumnIndex) return false;
	    
	    if (_cellValueList != null && that._cellValueList != null)
	    {
	    	if (!EqualsUtil.areEquals(_cellValueList, that._cellValueList)) return false;
	    }
	    
	    if (_cellValueToRowIndexLookup != null  && that._cellValueToRowIndexLookup != null)
	    {
	    	if (!EqualsUtil.areEquals(_cellValueToRowIndexLookup, that._cellValueToRowIndexLookup)) return false;
	    }

	    
	    return EqualsUtil.areEquals(_columnName, that._columnName);


	}
	
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append (_columnName);
		stringBuilder.append (":");
		
		// Renders each value with its rows, e.g. REGION:(East-0,2)(West-1).
		int uniqueValuesCount =  _cellValueList.size();
		
		for (int uniqueValueIndex = 0; uniqueValueIndex < uniqueValuesCount; uniqueValueIndex++)
		{
			Object uniqueValue = _cellValueList.get(uniqueValueIndex);
			
			stringBuilder.append ("(");
			
			if (uniqueValue != null)
			{
				stringBuilder.append (uniqueValue.toString());
				stringBuilder.append ("-");
				
				List<Integer> rowIndiceList = _cellValueToRowIndexLookup.get(uniqueValue);
				
				if (rowIndiceList != null)
				{
					int indiceCount = rowIndiceList.size();
					for (int rowIndiceIndex = 0; rowIndiceIndex < indiceCount; rowIndiceIndex++)
					{	
						Integer integerValue = rowIndiceList.get(rowIndiceIndex);
						if (integerValue != null)
						{
							stringBuilder.append (integerValue.toString());
						}
						
						if (rowIndiceIndex < indiceCount - 1)
						{
							stringBuilder.append(",");
						}
						
					}
				}
			}
	
			stringBuilder.append (")");
	 	
		}
		
		return stringBuilder.toString();
	}
	
	public Object getUniqueValue (int index)
	{
		// A position at or past the number of distinct values returns null.
		if (index < _cellValueList.size())
		{
			return _cellValueList.get(index);
		}

		return null;
	}
	
	/**
	 * Please do not attempt to modify the list provided from this operation.
	 */
	public List<Integer> getRowIndices (int uniqueValueIndex)
	{
		// For an out-of-range position the value is null, and the map holds no null key, so the
		// result is null.
		return _cellValueToRowIndexLookup.get(getUniqueValue(uniqueValueIndex));
	}
	
	public int getColumnIndex()
	{
		return _externalColumnIndex;
	}
	
	public int getCardinalityOfColumn()
	{
		// Counts distinct non-null values; this equals the size of _cellValueList.
		return _cellValueToRowIndexLookup.size();
	}
	
	public String getColumnName()
	{
		return _columnName;
	}

	/**
	 * A larger cardinality than the other gives 1 and any other lookup gives -1, so sorting puts
	 * columns with fewer distinct values first; a non-lookup argument gives 0.
	 */
	public int compareTo (Object o)
	{
		if (o instanceof ColumnValueRowLookup)
		{
			ColumnValueRowLookup other = (ColumnValueRowLookup) o;
			
			if (this.getCardinalityOfColumn() > other.getCardinalityOfColumn())
			{
				return 1;
			}
			
			return -1;
		}
		
		return 0;
	}

}
