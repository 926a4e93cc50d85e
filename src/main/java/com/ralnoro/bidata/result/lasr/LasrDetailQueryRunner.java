package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.OperatorInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.messages.LASRFetchInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LasrDetailQueryRunner extends AbstractBaseQueryRunner
{
	private long _startRowLoaded = 0;
	private int _loadedPageSizeInRows = 50000;
	private LASRFetchInfo _lasrFetchInfo;
	private boolean _allowedToPage = true;
	// LasrSortInformation - encapsulates sorting needs for BIRD in particular the Sort Result Limit
	private LasrSortInformation _lasrSortInformation = null;
	private boolean _lasrSortLimitation = false;
	private int _lasrSortLimitationRowCount = 0;
	private long _actualRowCount = 0;
	private Map<String, Object> _propertyMap = new HashMap<String, Object>();
	private List<LasrAggregation> _lasrAggregationPerColumnList = new ArrayList<LasrAggregation>();

	@Override
	public DataErrorHandlerInterface getDataErrorHandler()
	{
		return _dataErrorHandler;
	}

	@Override
	public boolean hasDataBeenAggregated()
	{
		boolean result = false;
		// If the data source is LasrDataSourceInterface check for if data has been
		// aggregated
		DataSourceInterface dataSource = _queryProperties.getDataSource();
		if (dataSource instanceof LasrDataSourceInterface)
		{
			result = ((LasrDataSourceInterface) dataSource).hasDataBeenAggregated();
		}
		return result;
	}

	@Override
	public long getActualDataRowCount()
	{
		return _actualRowCount;
	}

	public LasrDetailQueryRunner(QueryProperties queryProperties)
	{
		super(queryProperties);

		// Marks the result as detail data for consumers of getPropertyMap.
		_propertyMap.put("isDetail", true);

		if (queryProperties != null)
		{
			// assign private local variables from the _queryProperties used in initialize()
			_romDataDefinition = queryProperties.getRomDataDefinition();

			_dataProvider = queryProperties.getDataSource();
			_dataSourceItems = queryProperties.getDataSourceItems(queryProperties.getQueryLimits().getFastSocketTimeout());

			// in case there is a "Count Distinct" column, create the hidden column that
			// computes the frequency of each value that is being counted and converts it to relational
			queryProperties.convertCountDistinctToFrequency();

			queryProperties.mergeRankFiltersIntoDetailAndBrushFilters();

			// Inherit the errorHandler from the query properties
			if (queryProperties.getDataErrorHandler() != null)
			{
				_dataErrorHandler = queryProperties.getDataErrorHandler();
			}
		}
	}

	private void loadDetailPage(long startRow)
	{
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			return;
		}

		DataSourceInterface dataSource = getDataProvider();
		if (startRow < _rowCount && (dataSource instanceof LasrDataSourceInterface))
		{
			LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
			// so we don't reload the same data
			_startRowLoaded = startRow;
			_lasrFetchInfo = null;
			String tableName = lasrDataSource.getTableName();

			LasrActionRunner lasrClient = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());
			if (lasrClient != null)
			{

				LASRFetchOptions fetchOptions = new LASRFetchOptions();

				// Process column info
				List<String> variableNamesList = new ArrayList<String>();
				List<String> variableFormatNamesList = new ArrayList<String>();

				for (QueryDataElement queryDataElement : this._queryDataElementList)
				{
					String columnName = queryDataElement.getBinnedColumnName();
					variableNamesList.add(columnName);
					String executionFormat = queryDataElement.getExecutionFormat();

					variableFormatNamesList.add(executionFormat);
				}
				String[] varNames = StringUtil.constructStringArray(variableNamesList);
				String[] formatNames = StringUtil.constructStringArray(variableFormatNamesList);
				fetchOptions.setVarNames(varNames);
				fetchOptions.setFormatNames(formatNames);
				fetchOptions.setFrom(startRow);
				String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(_queryDataElementList,
						_referencedColumnList);
				if (computedColumnString != null && computedColumnString.length() > 0)
				{
					fetchOptions.setTempComputedColumnExpression(computedColumnString);
					fetchOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(_queryDataElementList,
							_referencedColumnList));
				}

				// The end row is start plus page size plus one, so a full page fetch returns one
				// row more than the page holds; the truncation check below relies on that extra
				// row to detect that more data exists.
				fetchOptions.setTo(startRow + _loadedPageSizeInRows + 1);

				// get the where clause from the query properties of this runner
				String whereClause = getWhereClause();
				if (whereClause != null && whereClause.length() > 0)
				{
					fetchOptions.setWhereClause(whereClause);
				}

				// Sorting information may also exist
				if (_lasrSortInformation.isSortingOn())
				{
					fetchOptions.setOrderByVarNames(_lasrSortInformation.getOrderByVarName());
					fetchOptions.setSortOrder(_lasrSortInformation.getSortOrder());
					fetchOptions.setOrderByAggregators(_lasrSortInformation.getOrderByAggregators());
					fetchOptions.setOrderByFormatNames(_lasrSortInformation.getDetailFormatNames());
					// additional fetch flag set for sorted fetches
					fetchOptions.setFlags2(65536);
				}

				try
				{
					// fetch the rows from the LASR client
					_lasrFetchInfo = lasrClient.fetchRows(_queryProperties, tableName, fetchOptions);
				}
				catch (LASRException | IOException e)
				{
					error(ErrorLevel.Severe, ErrorType.queryFailed, e);
				}

				// if data was not allowed to be paged and there were more data rows than page size
				// then report data was truncated
				if (!_allowedToPage && (_lasrFetchInfo != null) && (_lasrFetchInfo.getNrows() > _loadedPageSizeInRows))
				{
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.dataTruncated,
							new Exception("Data has been truncated"));
					_dataErrorHandler.addError(dataError);
				}

			}
		}
	}

	private String getWhereClause()
	{
		Filter filter = new Filter(getDataFilter());
		ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, (_queryProperties.getMeasureList()),
				_queryProperties.getHierarchyList(), _referencedColumnList);
		String whereClause = ExpressionHelper.constructWhereClauseForInteractiveFilters(filter, lasrColumnSet,
				getDataErrorHandler());
		return whereClause;
	}

	@Override
	public void initialize()
	{

		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			return;
		}

		long startTime = System.currentTimeMillis();

		final DataSteps dataSteps = _queryProperties.getDataSteps();
		_loadedPageSizeInRows = _queryProperties.getQueryLimits().getDetailPageSize();
		// The page size is capped at 500000 rows, then lowered to the client's row limit when one
		// is set. For example a detail page size of 800000 with a client limit of 20000 gives
		// 20000.
		if (_loadedPageSizeInRows > 500000)
		{
			_loadedPageSizeInRows = 500000;
		}
		final long clientConsumedRowCount = _queryProperties.getQueryLimits().getMaxRowsConsumedByClient();
		// if the allowed rows is > 0 then do not request more rows than the
		// allowed count
		if (clientConsumedRowCount > 0 && clientConsumedRowCount < _loadedPageSizeInRows)
		{
			_loadedPageSizeInRows = (int) clientConsumedRowCount;
		}
		if ((null != dataSteps) && (dataSteps.isOperatorUsed(DataStepOperators.loadAllDataWithoutPaging)))
		{
			_allowedToPage = false;
		}

		// we need the _queryDataElementList for sort, row count and returning data
		// to the group
		// create _queryDataElementList
		_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
		_referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

		ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, (_queryProperties.getMeasureList()),
				_queryProperties.getHierarchyList(), _referencedColumnList);

		ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet,
				_queryProperties.getDataErrorHandler());

		// if a CalculatedMeasure was added for a subtotal in detail then add it to the list of referenced
		// columns
		final NamedColumnInterface newMeasureColumn = ExpressionHelper
				.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, false);
		if (newMeasureColumn != null)
		{
			_referencedColumnList.add(newMeasureColumn);
		}

		// Sorting must be set up before the row count, because setupSorting may both enable the
		// sort limit and shrink the page size, and setupRowCount uses both.
		setupSorting();

		// Stopping here leaves the row count at zero, so getCellAt returns null for every cell.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			_rowCount = 0;
			return;
		}

		if (_queryProperties.isDataStepOperatorUsed(DataStepOperators.requestRowCountWithoutFilter))
		{
			setupUnfilteredRowCount();
		}

		// create _rowCount and _actualRowCount
		setupRowCount();

		// check if the rendersNothingIfClientRowCountExceeded is true
		if (_queryProperties.getRendersNothingIfClientRowCountExceeded())
		{
			// then check if the query limit max rows consumed by client is exceeded
			final long maxRowsConsumedByClient = _queryProperties.getQueryLimits().getMaxRowsConsumedByClient();
			// When the full filtered count exceeds the client limit, nothing is rendered at all
			// (row count zero) and the truncation is reported as Severe rather than Warn.
			if (maxRowsConsumedByClient > 0 && _actualRowCount > maxRowsConsumedByClient)
			{
				// then do not render anything
				_rowCount = 0;
				// ensure the error is added
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated,
						new Exception("Data has been truncated only LASR sorted data returned"));
				_dataErrorHandler.addError(dataError);
			}
		}

		// if there is grid data
		if (_rowCount > 0)
		{
			// then load the first page of detail LASR data
			loadDetailPage(0);
		}

		for (QueryDataElement queryDataElement : this._queryDataElementList)
		{
			if (queryDataElement != null)
			{

				String executionAggregation = queryDataElement.getExecutionAggregation();
				if (_queryProperties.isDataStepOperatorAskedFor(DataStepOperators.requestUnderlyingDetail)
						|| _queryProperties.isDataStepOperatorAskedFor(DataStepOperators.aggregatableDetailCount)
						|| (null == executionAggregation))
				{
					// The list stays index-aligned with _queryDataElementList so getCellAt can
					// look it up by column index; a null entry means the raw value is returned
					// without per-row aggregation. Null elements add no entry, which would shift
					// the alignment.
					_lasrAggregationPerColumnList.add(null);
				}
				else
				{
					LasrAggregation lasrAgg = LasrAggregation.getLasrAggregationForBIRDAggregationString(executionAggregation,
							_dataErrorHandler);
					_lasrAggregationPerColumnList.add(lasrAgg);
				}

			}
		}
		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, this.getClass());
	}

	private long getRowCount(boolean useFilters)
	{
		long rowCount = 0;
		// If the data source is LasrDataSourceInterface
		DataSourceInterface dataSource = getDataProvider();
		if (dataSource instanceof LasrDataSourceInterface)
		{
			LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
			String tableName = lasrDataSource.getTableName();

			LasrActionRunner lasrClient = lasrDataSource.getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());
			if (lasrClient != null)
			{
				LASRFetchOptions numRowsFetchOptions = new LASRFetchOptions();

				String whereClause = getWhereClause();
				// With no where clause the table's own row count is used, so computed columns are
				// not sent; a severe error already recorded leaves the count at zero.
				if (null == whereClause || 0 == whereClause.length())
				{
					if (!_dataErrorHandler.severeErrorExists())
					{
						// We have no filters, use the table's row count
						rowCount = lasrDataSource.getNumberOfRowsInTable();
					}
				}
				else
				{
					// there are filters on this query, only use the where clause when filters are honored

					if (whereClause.length() > 0 && (useFilters == true))
					{
						// indicate, use the filter as a query filter
						numRowsFetchOptions.setWhereClause(whereClause);
					}

					// Process computed columns info
					String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(_queryDataElementList,
							_referencedColumnList);
					if (computedColumnString != null && !computedColumnString.isEmpty())
					{
						numRowsFetchOptions.setTempComputedColumnExpression(computedColumnString);
						numRowsFetchOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(_queryDataElementList,
								_referencedColumnList));
					}

					try
					{
						// fetch the number of rows in the LASR data
						// ensure there are not already errors in the errorHandler
						if (!_dataErrorHandler.severeErrorExists())
						{
							rowCount = lasrClient.getNumRows(_queryProperties, tableName, numRowsFetchOptions);
						}
					}
					catch (LASRException | IOException e)
					{
						error(ErrorLevel.Severe, ErrorType.queryFailed, e);
					}
				}
			}
		}
		return rowCount;
	}

	private void setupUnfilteredRowCount()
	{
		boolean honorFilters = false;
		long unfilteredRowCount = getRowCount(honorFilters);
		_propertyMap.put("rowCountWithoutFilter", unfilteredRowCount);
	}

	private void reportTruncationError(ErrorLevel errorLevel)
	{
		DataError dataError = new DataError(errorLevel, ErrorType.dataTruncated,
				new Exception("Data has been truncated only LASR sorted data returned"));
		_dataErrorHandler.addError(dataError);
	}

	/**
	 * Limits apply in order and each can only lower _rowCount: the page size when paging is off,
	 * then the sort result limit, then the client row limit. _actualRowCount keeps the untruncated
	 * count.
	 */
	private void setupRowCount()
	{
		boolean honorFilters = true;
		_rowCount = getRowCount(honorFilters);
		_actualRowCount = _rowCount;

		// if data was not allowed to be paged and there were more data rows than page size
		// then set the rowCount to be equal to the page size
		// ensure there are no error in the errorHandler
		if (!_dataErrorHandler.severeErrorExists() && !_allowedToPage && (_rowCount > _loadedPageSizeInRows))
		{
			_rowCount = _loadedPageSizeInRows;
			// and report data was truncated
			reportTruncationError(ErrorLevel.Warn);
		}

		// if the data rows are larger than the sort limitation ensure that we only show
		// _lasrSortLimitationRowCount rows
		if (_lasrSortLimitation && (_lasrSortLimitationRowCount > 1) && (_actualRowCount > _lasrSortLimitationRowCount))
		{
			// ensure there are no error in the errorHandler
			if (!_dataErrorHandler.severeErrorExists())
			{
				_rowCount = _lasrSortLimitationRowCount;
			}

			// and report data was truncated
			reportTruncationError(ErrorLevel.Warn);
		}

		// apply the query limit max rows consumed by client which is different from the
		// item above
		final long clientConsumedRowCount = _queryProperties.getQueryLimits().getMaxRowsConsumedByClient();
		if (clientConsumedRowCount > 0 && clientConsumedRowCount < _rowCount)
		{
			// The cast to int cannot overflow here because the client limit is below _rowCount at
			// this point.
			_rowCount = (int) clientConsumedRowCount;
			// and report data was truncated
			reportTruncationError(ErrorLevel.Warn);
		}

	}

	private void setupSorting()
	{
		_lasrSortInformation = new LasrSortInformation(_queryProperties, _queryDataElementList);

		if (_lasrSortInformation.isSortingOn())
		{
			int sortLimit = _queryProperties.getQueryLimits().getDetailTableSortResultLimit();

			// if exporting to Excel set the sort limit to max
			if (_queryProperties.getQueryLimits().getExcelExport())
			{
				sortLimit = _queryProperties.getQueryLimits().getMaxDetailPageSize();
			}

			if (sortLimit >= 1)
			{
				_lasrSortLimitation = true;
				_lasrSortLimitationRowCount = sortLimit;
				// A sort limit below the page size also shrinks the page, so one fetch covers
				// every row the sort allows.
				if (sortLimit < _loadedPageSizeInRows)
				{
					_loadedPageSizeInRows = sortLimit;
				}
			}
		}
	}

	@Override
	public int getColumnCount()
	{
		int result = 0;
		if (_queryDataElementList != null)
		{
			result = _queryDataElementList.size();
		}
		return result;
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex)
	{
		Object result = null;

		if ((rowIndex >= 0) && (rowIndex < _rowCount))
		{
			// if this is the first call fetch the initial page of detail data
			if (_lasrFetchInfo == null)
			{
				loadDetailPage(rowIndex);
			}
			else
			{
				// the detail has been retrieved and it could be the page needed
				// or the rowIndex is outside the range [_startRowLoaded, _startRowLoaded +
				// _loadedPageSizeInRows]
				if (rowIndex >= (_startRowLoaded + _loadedPageSizeInRows))
				{
					if (_allowedToPage)
					{
						// we are below the loaded data, need a new page, place the rowIndex at the top of
						// the page
						final long newStartRow = rowIndex;
						loadDetailPage(newStartRow);
					}
				}
				else if (rowIndex < _startRowLoaded)
				{
					// we are above the loaded data, need a new page starting at the rowIndex
					final long newStartRow = rowIndex;
					if (_allowedToPage)
					{
						loadDetailPage(newStartRow);
					}
				}
			}

			// get the queryDataElement for the columnIndex
			QueryDataElement queryDataElement = _queryDataElementList.get(columnIndex);

			if ((queryDataElement != null) && (_lasrFetchInfo != null))
			{

				// The detail data is only held for _loadedPageSizeInRows, the rowIndex is the row
				// in the virtual detail data or actual grid data, the offsetIntoDetailData is the
				// row index in the detail data which is the grid data offset by _startRowLoaded
				int offsetIntoDetailData = (int) (rowIndex - _startRowLoaded);
				// The offset fits in an int because a page never exceeds 500000 rows. Rows past
				// the page (possible when paging is off) get placeholders: NaN for numeric output,
				// a single space for character output.
				if (offsetIntoDetailData < _loadedPageSizeInRows)
				{
					if (queryDataElement.isOutputColumnNumeric())
					{
						try
						{
							// make LASR call to retrieve the element
							result = _lasrFetchInfo.getStringAt(offsetIntoDetailData, columnIndex);
						}
						catch (IOException exception)
						{
							DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, exception);
							_dataErrorHandler.addError(dataError);
							result = null;
						}

						LasrAggregation lasrAgg = _lasrAggregationPerColumnList.get(columnIndex);

						// if the execution column is numeric get a double from the string
						// returned above so the aggregations of N, Nmiss etc. work properly
						if (queryDataElement.isExecutionColumnNumeric()) 
						{
							// Numeric values arrive as strings; converting to a double here is
							// what lets the N and Nmiss checks below see missing values. A fresh
							// handler is used, so parse errors are not reported on this query.
							result = MathUtil.parseObjectIntoDouble(result, new DataErrorHandler());
						}
						if (lasrAgg != null)
						{

							// Each detail row stands for a single value, so per-row aggregations
							// are forced: spread statistics need more than one value and become
							// NaN, N is 1 when the value is present, Nmiss is 1 when missing, and
							// NDISTINCT is always 1.
							switch (lasrAgg)
							{
								case KURTOSIS:
								case SKEWNESS:
								case Std:
								case Stderr:
								case Var:
								case Cv:
									result = Double.NaN;
									break;
								case N:
									if (MathUtil.isMissing(result) == MathUtil.FALSE_DOUBLE)
									{
										result = 1.0;
									}
									else
									{
										result = 0.0;
									}
									break;
								case Nmiss:
									if (MathUtil.isMissing(result).equals(MathUtil.TRUE_DOUBLE))
									{
										result = 1.0;
									}
									else
									{
										result = 0.0;
									}
									break;
								case NDISTINCT:
									result = 1.0;
									break;
								default:
									break;
							}
						}

					}
					else
					{
						try
						{
							result = _lasrFetchInfo.getStringAt(offsetIntoDetailData, columnIndex);
							// categories: trim the value without unescaping it before sending it to the client
							result = StringUtil.SASTrimWithoutUnescape((String) result);
						}
						catch (IOException exception)
						{
							DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, exception);
							_dataErrorHandler.addError(dataError);
							result = null;
						}
					}
				}
				else
				{
					if (queryDataElement.isOutputColumnNumeric())
					{
						result = Double.NaN;
					}
					else
					{
						result = " ";
					}
				}
			}
		}
		return result;
	}

	// This utility method checks if the condition is true for character values with nmiss
	// and cmiss operator in case of lasr.
	private boolean isCharacterValueWithNumMissingOperator(QueryDataElement queryDataElement, LasrAggregation lasrAgg)
	{
		NamedColumnInterface namedColumn = queryDataElement.getNamedColumn();
		if (null != namedColumn && namedColumn instanceof MeasureColumn)
		{
			MeasureColumn measureColumn = (MeasureColumn) namedColumn;
			if (LasrAggregation.Cmiss.equals(lasrAgg) || LasrAggregation.Nmiss.equals(lasrAgg))
			{
				if ("character".equals(measureColumn.getAggregatedColumnDataType()))
				{
					return true;
				}

				// If function output type is string for cmiss and nmiss function return true 
				CalculationOperation calculationOperation = queryDataElement.getMeasureColumn().getCalculationOperation();
				if (null != calculationOperation)
				{
					OperatorInterface operator = calculationOperation.getOperator();
					if (CalculationOperators.cmiss.equals(operator))
					{
						return true;
					}
					if (ExpressionOutputType.string.equals(queryDataElement.getMeasureColumn().getCalculationOperation()
							.getExpressionOutputTypeRecursive()))
					{
						return true;
					}

				}

			}
		}
		return false;
	}

	@Override
	public boolean grandTotalsVisible()
	{
		return _queryProperties.totalsExist();
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
	{
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType)
	{
		return false;
	}

	@Override
	public RowMetadata getRowMetadata(long row)
	{
		return null;
	}

	@Override
	public Map<String, Object> getPropertyMap()
	{
		// Runner properties are copied first, so query properties with the same key replace them;
		// callers get a new map each time.
		Map<String, Object> completePropertyMap = new HashMap<String, Object>();
		completePropertyMap.putAll(_propertyMap);
		completePropertyMap.putAll(_queryProperties.getPropertiesToAddToResultPropertyMap());
		return completePropertyMap;

	}

}
