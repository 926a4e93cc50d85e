/*
 * Removes duplicate rows by keying each row on the text of its categorical cells and keeping the
 * first row with each key, in original order. initialize() must run first; it records the kept
 * parent row indexes, and the row count and getCellAt() then remap through that list.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EliminateDuplicateRows extends AbstractMultipleSingleResultsCombinedToOne
{
    public List<Integer> _retainedRowsList = new ArrayList<Integer>();

    public EliminateDuplicateRows(final QueryProperties queryProperties)
    {
        super(queryProperties);
    }

    public void initialize()
    {
        super.initialize();
        Set<String> uniqueRowQualifierSet = new LinkedHashSet<String>();
        // The parent's count is used because this class's own getTotalRowCount() reports kept
        // rows, which are still being collected here.
        long totalRows = super.getTotalRowCount();
        for (int rowIndex=0; rowIndex<totalRows; rowIndex++)
        {
            String uniqueRowQualifier = getUniqueRowQualifier(rowIndex);
            // With categorical values A, A, B in rows 0, 1, 2, rows 0 and 2 are kept and row 1 is
            // dropped even if its measure cells differ from row 0.
            if (!(uniqueRowQualifierSet.contains(uniqueRowQualifier)))
            {
                _retainedRowsList.add(rowIndex);
                uniqueRowQualifierSet.add(uniqueRowQualifier);
            }
        }

    }

    private String getUniqueRowQualifier(int rowIndex)
    {
        StringBuilder stringBuilder = new StringBuilder();
        int columnCount = super.getColumnCount();
        String uniqueString = _queryProperties.getQueryLimits().getUniqueString();
        for(int columnIndex=0; columnIndex<columnCount; columnIndex++)
        {
            ColumnInfoInterface columnInfo = super.getColumnInfo(columnIndex);
            if ((columnInfo != null) && (columnInfo.getIsUsageCategorical()))
            {
                Object cellValue = super.getCellAt(rowIndex,columnIndex);
                stringBuilder.append(StringUtil.toString(cellValue));
                // Without the separator, values "ab","c" and "a","bc" would give the same key.
                stringBuilder.append(uniqueString);
            }
        }
        return stringBuilder.toString();
    }

    public long getTotalRowCount() {return _retainedRowsList.size();}
    public long getActualDataRowCount() {return getTotalRowCount();}

    public Object getCellAt(long row, int column)
    {
        Object returnValue = null;
        // Rows outside the kept range read as null.
        if ((row >= 0) && (row < _retainedRowsList.size()))
        {
            int originalRowIndex = _retainedRowsList.get((int)row);
            returnValue = super.getCellAt(originalRowIndex, column);
        }
        return returnValue;
    }

}
