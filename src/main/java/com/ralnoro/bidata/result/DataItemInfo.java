package com.ralnoro.bidata.result;

import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.util.EqualsUtil;

/**
 * The DataItemInfo class is used to provide information to
 * client visualization technologies about a specific data
 * item.
 */
public class DataItemInfo
{
	/**
	 * The start and end columns are inclusive indices, and they are meaningful only when _found is
	 * true.
	 */
	private int _startColumn;
	private int _endColumn;
	private boolean _found;

	/**
	 * This constructor maps a data item to the range of result
	 * columns that represent it.
	 *
	 *  How it works:
	 *  tabular result: returns 1 to 1 mapped column
	 *  category: returns all columns for the attributes identifier
	 *  hierarchy: returns all columns for the hierarchy level or
	 *             for the hierarchy
	 *
	 * no processing is done on aggregations.
	 *
	 * @param dataItemIdentifier
	 * @param result
	 */
	public DataItemInfo (final String dataItemIdentifier, final InternalResultInterface  result)
	{
		boolean startFound = false;
        int columnCount = 0;

        // The columns are scanned in index order, and the range runs from the first match to the
        // last. Any non-matching columns that fall between them are counted in the range.
        columnCount = result.getColumnCount();

        for (int columnIndex=0;columnIndex < columnCount;columnIndex++)
        {
            ColumnInfoInterface columnInfo = null;
            columnInfo = result.getColumnInfo(columnIndex);
            if (columnInfo != null)
            {
                Hierarchy hierarchy = columnInfo.getHierarchy();

                /* Column is part of a Hierarchy */

                if (hierarchy != null)
                {
                    String baseDataItem = columnInfo.getProperty("baseDataItemIdentifier");

                    String levelName = columnInfo.getLevelName();

                    /* The identifier is a level name */
                    if (EqualsUtil.areEquals(dataItemIdentifier, levelName))
                    {
                        if (columnInfo.isVisible())
                        {
                            if (! startFound)
                            {
                                startFound = true;
                                _found = true;
                                _startColumn = columnIndex;
                                _endColumn = columnIndex;
                            }
                            else
                            {
                                _endColumn = columnIndex;
                            }
                        }
                    }

                    /* The identifier is a Hierarchy Name */
                    else if (EqualsUtil.areEquals(dataItemIdentifier, hierarchy.getName()))
                    {
                        // A hierarchy name match counts invisible columns too, so the range covers
                        // every column of the hierarchy.
                        if (! startFound)
                        {
                            startFound = true;
                            _found = true;
                            _startColumn = columnIndex;
                            _endColumn = columnIndex;
                        }
                        else
                        {
                            _endColumn = columnIndex;
                        }
                    }

                    /* The identifier is the base data item of a derived category */
                    else if (EqualsUtil.areEquals(dataItemIdentifier, baseDataItem))
                    {
                        // A base data item match fixes only the start, so it yields a
                        // single-column range unless other matches later extend the end.
                        if (columnInfo.isVisible())
                        {
                            if (! startFound)
                            {
                                startFound = true;
                                _found = true;
                                _startColumn = columnIndex;
                                _endColumn = columnIndex;
                            }
                        }
                    }
                }

                /* Handles the Tabular(Extract) Case */
                else
                {
                    /* Not a hierarchy, match the column name directly */
                    if (EqualsUtil.areEquals(dataItemIdentifier, columnInfo.getName()))
                    {
                        // In the tabular case _found is not set here; it is set after the loop.
                        if (! startFound)
                        {
                            startFound = true;
                            _startColumn = columnIndex;
                            _endColumn = columnIndex;
                        }
                        else
                        {
                            _endColumn = columnIndex;
                        }
                    }
                }
            }
        }
        if (startFound)
        {
            _found = true;
        }
	}

	public boolean wasFound()
	{
		return _found;
	}

	public int getStartColumn()
	{
		return _startColumn;
	}

	public int getEndColumn()
	{
		return _endColumn;
	}

	public int getAvailableColumns()
	{
		int result = 0;
		if (_found)
		{
			// The end index is inclusive, so columns 2 to 4 give 3 columns. When nothing was found
			// the count is 0.
			result = _endColumn - _startColumn + 1;
		}
		return result;
	}

	@Override
    public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		if (_found)
		{
		    stringBuilder.append("columns:");
		    stringBuilder.append(_startColumn);
		    stringBuilder.append(" to ");
		    stringBuilder.append(_endColumn);
		}
		else
		{
		    stringBuilder.append("not found");
		}

		return stringBuilder.toString();
	}
}
