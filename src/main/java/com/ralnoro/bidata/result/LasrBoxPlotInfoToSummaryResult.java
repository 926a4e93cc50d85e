/*
 * Presents box plot summary statistics as a flat table of rows and columns. Each row pairs one
 * category crossing with one measure, so the row count is measures times crossings, and a row
 * index splits into a crossing (the quotient) and a measure (the remainder). Columns run in a
 * fixed order: the visible categories, then an optional measure-label column, then the summary
 * statistic columns that the box plot summary definition supplies. getCellAt and getColumnInfo
 * both route a column index through the same three range checks, in that order. The empty flag set
 * at construction makes the category and column counts zero.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.boxplot.BoxPlotSummaryInterface;
import com.ralnoro.bidata.query.lasr.BoxPlotDataSet;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.lasr.LASRBoxPlotOptions;
import com.ralnoro.lasr.messages.LASRBoxPlotInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LasrBoxPlotInfoToSummaryResult implements InternalResultInterface
{
	private QueryProperties _queryProperties;

	private List<QueryDataElement> _queryDataElementList;

	private LASRBoxPlotOptions _boxPlotOptions;

	private String _name;

	private BoxPlotDataSet _boxplotDataSet;

	/**
	 * Holds one box plot info for each measure and category crossing; its length divided by the
	 * measure count gives the number of crossings.
	 */
	private LASRBoxPlotInfo[] _lasrBoxPlotInfoArray;

	private BoxPlotSummaryInterface _boxPlotSummary;

	/**
	 * Starts true, so getNumberOfCategories reports zero until the constructor has found a
	 * non-zero row count.
	 */
	boolean _emptyResultSet = true;

	public LasrBoxPlotInfoToSummaryResult(String name, LASRBoxPlotInfo[] lasrBoxPlotInfoArray, List<QueryDataElement> queryDataElementList,
			QueryProperties queryProperties, LASRBoxPlotOptions boxPlotOptions, BoxPlotDataSet boxplotDataSet,
			BoxPlotSummaryInterface boxPlotDefinition)
	{
		_name = name;
		_queryProperties = queryProperties;
		_lasrBoxPlotInfoArray = lasrBoxPlotInfoArray;
		_queryDataElementList = queryDataElementList;
		_boxPlotOptions = boxPlotOptions;
		_boxplotDataSet = boxplotDataSet;
		_boxPlotSummary = boxPlotDefinition;

		// Must run after every field is assigned, because the row count reads the options and the
		// info array. The count does not depend on categories, so the still-true empty flag does
		// not change it.
		if (getTotalRowCount() > 0)
		{
			_emptyResultSet = false;
		}
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex)
	{
		// Checks run in column order: categories, then the measure-label column, then statistics,
		// which have no upper bound of their own.
		if (isColumnIndexOnCategory(columnIndex))
		{
			QueryDataElement queryDataElement = getVisibleCategoryDataElement(columnIndex);
			if (queryDataElement.getHierarchy() != null)
			{
				// Changes the hierarchy of the data element held in the query list, not a copy,
				// before wrapping the element.
				queryDataElement.getHierarchy().setAxis("column");
			}
			return new AnalyticServerColumnInfo(queryDataElement, false, _queryProperties.outputHierarchyWithLevelName());
		}
		else if (isColumnIndexOnMeasure(columnIndex))
		{
			GenericSyntheticColumn measureColumnInfo = _boxPlotSummary.getSummaryStatisticsMeasureSyntheticColumn();
			return measureColumnInfo;
		}
		else if (isColumnIndexOnStatColumn(columnIndex))
		{
			// Converts to an index among statistic columns only: with 2 categories and a measure
			// column, column 4 becomes 4 - 2 - 1 = 1.
			columnIndex = columnIndex - getNumberOfCategories();
			if (hasMeasureColumn())
			{
				columnIndex--;
			}
			return _boxPlotSummary.getSummaryStatisticsGenericSyntheticColumnForIndexExcludingMeasure(columnIndex);
		}

		// Reached only for negative indexes, since the statistic check accepts every index past
		// the leading columns.
		return new InvalidColumnInfo();
	}

	@Override
	public void initialize()
	{
	}

	@Override
	public String getName()
	{
		return _name;
	}

	public int getCasColumnIndexForCategoryIndex(int categoryIndex)
	{
		// Maps a category position to the interleaved column index 2i + 1: category 0 gives 1 and
		// category 2 gives 5.
		int returnValue = categoryIndex * 2 + 1;
		return returnValue;
	}

	public int getNumberOfMeasures()
	{
		// Counts the analysis variable names in the options; null options or a null list give
		// zero.
		int result = 0;
		if (_boxPlotOptions != null)
		{
			List<String> variableNameList = _boxPlotOptions.getVarNamesAsList();
			if (variableNameList != null)
			{
				result = variableNameList.size();
			}
		}

		return result;
	}

	public int getNumberOfCategoryCrossings()
	{
		int result = 0;
		if (_lasrBoxPlotInfoArray != null)
		{
			int numberOfMeasures = getNumberOfMeasures();
			if (numberOfMeasures > 0)
			{
				// Integer division drops any remainder: 7 infos over 2 measures give 3 crossings.
				// With zero measures this step is skipped, so no division by zero occurs.
				result = _lasrBoxPlotInfoArray.length / numberOfMeasures;
			}
		}

		return result;
	}

	@Override
	public long getTotalRowCount()
	{
		int numberOfMeasures = getNumberOfMeasures();
		int numberOfCategoryCrossings = getNumberOfCategoryCrossings();
		// For example, 2 measures over 3 crossings give 6 rows; zero in either factor gives an
		// empty result.
		return (numberOfMeasures * numberOfCategoryCrossings);
	}

	@Override
	public long getActualDataRowCount()
	{
		return getTotalRowCount();
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler()
	{
		return _queryProperties.getDataErrorHandler();
	}

	@Override
	public int getColumnCount()
	{
		int returnValue = 0;
		// Stays zero for an empty result, so callers see no columns at all.
		if (!_emptyResultSet)
		{
			returnValue = getNumberOfCategories();

			if (hasMeasureColumn())
			{
				returnValue = returnValue + 1;
			}

			returnValue += _boxPlotSummary.getSummaryStatisticsVisibleSummaryColumnCountExcludingMeasure();
		}
		return returnValue;
	}

	private boolean hasMeasureColumn()
	{
		// For a heat box the measure column exists only when the summary supplies a synthetic
		// measure column. Otherwise it exists only when more than one measure is plotted, so a
		// single measure gets no label column.
		if (_boxPlotSummary.isHeatBox())
		{
			if (_boxPlotSummary.getSummaryStatisticsMeasureSyntheticColumn() != null)
			{
				return true;
			}
			return false;
		}
		else
		{
			if (getNumberOfMeasures() > 1)
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * Returns the element at the given position among categorical elements not flagged as not for
	 * transfer, or null when there are fewer such elements.
	 */
	private QueryDataElement getVisibleCategoryDataElement(int categoryIndex)
	{
		int counter = 0;

		for (QueryDataElement queryDataElement : _queryDataElementList)
		{
			if (!queryDataElement.isNotForTransfer() && queryDataElement.isUsageCategorical())
			{
				if (categoryIndex == counter)
				{
					return queryDataElement;
				}

				counter++;
			}
		}

		return null;
	}

	/**
	 * Same counting as for categories, but over quantitative elements, so the measure index lines
	 * up with the visible measures only.
	 */
	private QueryDataElement getVisibleMeasureDataElement(int measureIndex)
	{
		int counter = 0;

		for (QueryDataElement queryDataElement : _queryDataElementList)
		{
			if (!queryDataElement.isNotForTransfer() && queryDataElement.isUsageQuantitative())
			{
				if (measureIndex == counter)
				{
					return queryDataElement;
				}

				counter++;
			}
		}

		return null;
	}

	private boolean isColumnIndexOnCategory(int columnIndex)
	{
		boolean result = false;
		if (columnIndex >= 0 && columnIndex < getNumberOfCategories())
		{
			result = true;
		}
		return result;
	}

	private boolean isColumnIndexOnMeasure(int columnIndex)
	{
		boolean result = false;
		if (!hasMeasureColumn())
		{
			return result;
		}

		// When a measure column exists, this matches exactly the one index equal to the category
		// count.
		if (columnIndex >= 0 && columnIndex >= getNumberOfCategories() && columnIndex < getNumberOfCategories() + 1)
		{
			result = true;
		}
		return result;
	}

	private boolean isColumnIndexOnStatColumn(int columnIndex)
	{
		boolean result = false;
		int columnsBeforeStats = getNumberOfCategories();
		if (hasMeasureColumn())
		{
			columnsBeforeStats++;
		}

		// There is no upper bound: any index past the categories and the measure column counts as
		// a statistic column.
		if (columnIndex >= columnsBeforeStats)
		{
			result = true;
		}
		return result;
	}

	private String getFormatForMeasure(int measureIndex)
	{
		String returnValue = null;
		QueryDataElement queryDataElement = getVisibleMeasureDataElement(measureIndex);
		if (queryDataElement != null)
		{
			returnValue = queryDataElement.getFormatToBeAppliedByClient();
		}
		return returnValue;
	}

	private String getLabelForMeasure(int measureIndex)
	{
		String returnValue = null;
		QueryDataElement queryDataElement = getVisibleMeasureDataElement(measureIndex);
		if (queryDataElement != null)
		{
			returnValue = queryDataElement.getLabel();
		}
		return returnValue;
	}

	private int getTableIndex(int categoryIndex)
	{
		// Offsets the crossing by one when categories exist; with no categories every crossing
		// maps to table 0.
		if (this.getNumberOfCategories() > 0)
		{
			return categoryIndex + 1;
		}
		return 0;
	}

	/**
	 * Internal method for getting raw stat value (as Object for returning to server as appropriate)
	 * 
	 * @param statString statistic to look up
	 * @param categoryCrossing row of table
	 * @param measureIndex column within table
	 */
	private Object getStatForInnerValues(String statString, int categoryCrossing, int measureIndex)
	{
		Object result = Double.NaN;
		int tableIndex = getTableIndex(categoryCrossing);
		int rowIndex = measureIndex;
		return result;
	}

	/**
	 * Internal method for getting a raw string value of a cell
	 * 
	 * @param tableIndex table index
	 * @param casRowIndex row of table
	 * @param casColumnIndex column within table
	 */
	private String getStringForColumn(int tableIndex, int casRowIndex, int casColumnIndex)
	{
		String returnValue = " ";

		return returnValue;
	}

	private double getValueForColumn(int tableIndex, int rowIndex, String name)
	{
		double returnValue = Double.NaN;

		return returnValue;
	}

	private int getColumnIndexForStatisticColumnName(int tableIndex, String name)
	{
		int returnValue = -1;
		List<String> columnNameList = getStatisticColumnNamesWithNonStatisticNamesReplacedAsMissingCharacter(tableIndex);
		// The loop does not stop at the first match, so the last matching name wins; -1 means that
		// no name matched.
		for (int index = 0; index < columnNameList.size(); index++)
		{
			String testValue = columnNameList.get(index);
			if (EqualsUtil.areEquals(testValue, name))
			{
				returnValue = index;
			}
		}

		return returnValue;
	}

	private List<String> getStatisticColumnNamesWithNonStatisticNamesReplacedAsMissingCharacter(int tableIndex)
	{
		List<String> statisticColumnNameList = new ArrayList<String>();

		return statisticColumnNameList;
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex)
	{
		Object result = null;
		// An empty result gives null for every row and column index.
		if (_emptyResultSet)
		{
			return result;
		}

		if (isColumnIndexOnCategory(columnIndex))
		{
			// get category value
			ColumnInfoInterface columnInfo = getColumnInfo(columnIndex);
			NamedColumnInterface namedColumn = null;
			if (columnInfo != null)
			{
				namedColumn = columnInfo.getUnderlyingNamedColumn();
			}
			// Rows come in blocks of one row per measure: row 7 with 3 measures falls in crossing
			// 2.
			int categoryCrossing = convertRowIndexToCategoryCrossingForStat(rowIndex);
			int tableIndex = 0;

			if (_lasrBoxPlotInfoArray != null)
			{
				// The column index can serve as the category index here because categories occupy
				// the leading columns.
				int casColumnIndexForCategoryIndex = getCasColumnIndexForCategoryIndex(columnIndex);
				result = getStringForColumn(tableIndex, categoryCrossing, casColumnIndexForCategoryIndex);

				// numeric or time based categories are returned as doubles
				if (namedColumn instanceof CategoryColumn && ((CategoryColumn) namedColumn).isNumericOrTimeBased())
				{
					// Parse problems are passed to the data error handler from the query
					// properties.
					result = MathUtil.parseObjectIntoDouble(result, _queryProperties.getDataErrorHandler());
				}
			}
		}
		else if (isColumnIndexOnMeasure(columnIndex))
		{
			// label of added measure column is actually header for measure column
			int measureIndex = convertRowIndexToMeasureIndexForStat(rowIndex);
			result = getLabelForMeasure(measureIndex);
		}
		else if (isColumnIndexOnStatColumn(columnIndex))
		{
			ColumnInfoInterface columnInfo = getColumnInfo(columnIndex);
			// The purpose property names the statistic that the column holds and is used as the
			// lookup key.
			String purpose = columnInfo.getProperty("purpose");
			int measureIndex = convertRowIndexToMeasureIndexForStat(rowIndex);
			int categoryCrossing = convertRowIndexToCategoryCrossingForStat(rowIndex);
			result = getStatForInnerValues(purpose, categoryCrossing, measureIndex);
			// apply measure format when the column is not numeric
			if (result instanceof Double && !ComparisonUtil.isTypeNumeric(columnInfo.getDataType()))
			{
				// The format comes from the visible measure for this row, and the value is
				// rendered in the client locale.
				String format = getFormatForMeasure(measureIndex);
				result = FormatUtil.getFormattedValue(result, format, _queryProperties.getClientLocale());
			}
		}

		return result;
	}

	/**
	 * This method will return the measure index for a given stat
	 * 
	 * @param rowIndex
	 * @return
	 */
	private int convertRowIndexToMeasureIndexForStat(long rowIndex)
	{
		int returnValue = 0;
		if (getNumberOfMeasures() > 0)
		{
			// The remainder picks the measure: row 7 with 3 measures gives measure 1. With zero
			// measures every row maps to 0.
			returnValue = (int) rowIndex % getNumberOfMeasures();
		}
		return returnValue;
	}

	/**
	 * This method will return the category crossing for a given stat
	 * 
	 * @param rowIndex
	 * @return
	 */
	private int convertRowIndexToCategoryCrossingForStat(long rowIndex)
	{
		int returnValue = 0;
		if (getNumberOfMeasures() > 0)
		{
			// The quotient picks the crossing: row 7 with 3 measures gives crossing 2. With zero
			// measures every row maps to 0.
			returnValue = (int) rowIndex / getNumberOfMeasures();
		}
		return returnValue;
	}

	@Override
	public Date getLastKnownDataUpdate()
	{
		if (_queryProperties != null)
		{
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null)
			{
				return dataSource.getLastKnownUpdate();
			}
		}
		// Falls back to the current time when there are no query properties or no data source.
		return new Date();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata()
	{
		if (_queryProperties != null)
		{
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null)
			{
				// Passes the socket timeout from the query limits to the data source lookup.
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		// Same current-time fallback as getLastKnownDataUpdate.
		return new Date();
	}

	@Override
	public boolean grandTotalsVisible()
	{
		return false;
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
	{
		return new ArrayList<TotalType>();
	}

	@Override
	public boolean isRowTotalOfType(long rowIndex, TotalType totalType)
	{
		return false;
	}

	@Override
	public Locale getDataSourceLocale()
	{
		return _queryProperties.getDataSourceLocale();
	}

	@Override
	public RowMetadata getRowMetadata(long rowIndex)
	{
		// Every row gets the same metadata, and the row index is ignored.
		return _queryProperties.getMetadataApplicableAcrossAllRows();
	}

	@Override
	public Map<String, Object> getPropertyMap()
	{
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.putAll(_queryProperties.getPropertiesToAddToResultPropertyMap());
		ResultDefinition summaryStatisticsResultDefinition = _boxPlotSummary.getSummaryStatisticsResultDefinition();
		// Added second, so entries from the result definition replace query properties that have
		// the same key.
		returnMap.putAll(summaryStatisticsResultDefinition.getPropertyMap());
		return returnMap;
	}

	@Override
	public String getLabel()
	{
		return _queryProperties.getLabel();
	}

	public int getNumberOfCategories()
	{
		int result = 0;
		// Zero while the result is empty, which moves every column index check past the category
		// range.
		if (!_emptyResultSet)
		{
			if (_boxPlotOptions != null)
			{
				List<String> groupByVariableList = _boxPlotOptions.getGroupByVarNamesAsList();
				if (groupByVariableList != null)
				{
					result = groupByVariableList.size();
				}
			}
		}

		return result;
	}

	@Override
	public String toString()
	{
		return ResultHelper.toStringHiddenAndVisible(this);
	}
}
