package com.ralnoro.bidata.result.multiResult;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.datasource.DataIdentifierFactory;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionParser;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.SasUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRGroupByLimitExceededException;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASRTableInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult {
	protected List<QueryDataElement> _queryDataElementList = null;
	protected List<NamedColumnInterface> _referencedColumnList = null;

	protected Filter _filter = null;

	/**
	 * Reads the value using the data source locale, so locale-dependent values are parsed the same
	 * way as the source data.
	 */
	public double getDoubleAt(ServerTable serverTable, int row, String columnName) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(serverTable, row, columnName, dataSourceLocale);
		return retval;
	}

	public double getDoubleAt(ServerTable serverTable, int row, int col) throws IOException {
		Locale dataSourceLocale = _queryProperties.getDataSourceLocale();
		double retval = SasUtil.getDoubleAt(serverTable, row, col, dataSourceLocale);
		return retval;
	}

	/*
	 * Given the column, bound and the bin width, create a new calculated
	 * column which bin this variable. Create a new hierarchy, add it to the
	 * hierarchy list of query properties and query data element list.
	 * 
	 * Return the new calculated column's bird name.
	 */
	protected String binNumericVariableToCategory(NamedColumnInterface latColumn, double lowBound, double binWidth) {
		String name = latColumn.getName();
		String label = latColumn.getLabel();
		String portableFormat = latColumn.getFormatToApplyByClient();
		Set<String> refs = latColumn.getExternalColumnReferencesThisRefersTo();

		// compute the bin slot based on the lowBound and binWidth.
		double adjuestedLowBound = lowBound > 0 ? lowBound + binWidth * 0.1 : lowBound + binWidth * 0.1;

		String expAsString = "floor(div(abs(minus(${" + name + ", raw}" + adjuestedLowBound + ")),"
				+ binWidth + "))";

		UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
		// The identifier is unique only within this query. It becomes the name that callers use to
		// reach the binned column.
		String newBirdNameLat = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");

		// create the new calculated column
		CategoryColumn categoryColumn = _queryProperties.createCalculatedCategoryColumn(newBirdNameLat, expAsString,
				"_binned_" + label, portableFormat, "column", "double", null, null, null,
				_queryProperties.getCalculationSupportInfo());
		categoryColumn.getExternalColumnReferencesThisRefersTo().addAll(refs);

		// create a hierarchy out of it
		Hierarchy hierarchy = new Hierarchy(categoryColumn, "column");
		_queryProperties.addHierarchy(hierarchy);

		// Add the new hierarchy to the query data element list
		QueryRunnerHelper.addHierarchyDataElements(_queryDataElementList, hierarchy, _queryProperties);

		return newBirdNameLat;
	}

	/**
	 * When there are no query properties, this returns an empty filter rather than null.
	 */
	public Filter getDataFilter() {
		Filter result = new Filter();
		if (_queryProperties != null) {
			result = _queryProperties.getDataDetailFilter();
		}
		return result;
	}

	/**
	 * The detail filter is copied before the where clause is built, so building the clause cannot
	 * alter the shared filter.
	 */
	protected String getWhereClause() {
		Filter filter = new Filter(getDataFilter());
		ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
				_queryProperties.getHierarchyList(), _referencedColumnList);
		String whereClause = ExpressionHelper.constructWhereClauseForInteractiveFilters(filter, lasrColumnSet,
				getDataErrorHandler());
		return whereClause;
	}

	protected long getNumRows(Filter filter) {
		return getNumRows(filter, false);
	}

	/**
	 * If replaceFilter is true, or no instance filter exists, only the given filter is applied.
	 * Otherwise the given filter is added to a copy of _filter, so the instance filter is never
	 * changed. A null filter falls back to _filter.
	 */
	protected long getNumRows(Filter filter, boolean replaceFilter) {
		LASRActionOptions options = getNumRowsOptions(filter, replaceFilter);
		return getNumRows(options);
	}

	protected long getNumRows() {
		LASRActionOptions options = getNumRowsOptions();
		return getNumRows(options);
	}

	protected long getNumRows(String tempTableName) {
		LASRActionOptions options = new LASRActionOptions();
		return getNumRows(tempTableName, options);
	}

	private long getNumRows(LASRActionOptions options) {
		return getNumRows(getLasrTableName(), options);
	}

	/**
	 * On a LASR or I/O failure, a severe queryFailed error is recorded and 0 is returned. Callers
	 * therefore cannot tell an empty result from a failure without checking the error handler.
	 */
	protected long getNumRows(String tableName, LASRActionOptions options) {
		long numRows = 0;

		LasrActionRunner lasrClient = getLasrClient();
		try {
			numRows = lasrClient.getNumRows(_queryProperties, tableName, options);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
		}

		return numRows;
	}

	/*
	 * Check if the column is a totalcount(freq) column
	 */
	protected boolean isFrequencyColumnForBirdName(String birdName) {
		boolean retval = false;
		String calculationString = null;

		boolean isPredefinedDataItem = RomUtil.isPredefinedDataItem(birdName, _queryProperties.getRomDataDefinition());

		if (!isPredefinedDataItem) {
			return false;
		}

		if (isPredefinedDataItem) {
			calculationString = RomUtil.getPredefinedCalculationForDataItem(birdName,
					_queryProperties.getRomDataDefinition());

			if (EqualsUtil.areEquals("totalCount", calculationString)) {
				retval = true;
			}
		}

		return retval;
	}

	protected LASRActionOptions getNumRowsOptions() {
		LASRActionOptions options = new LASRActionOptions();

		GeneratedModel generatedModel = new GeneratedModel();
		commonOptionsSetupReplaceFilter(options, generatedModel, _filter);

		return options;
	}

	private LASRActionOptions getNumRowsOptions(Filter filter, boolean replaceFilter) {
		LASRActionOptions options = new LASRActionOptions();

		Filter useFilter;

		if (filter != null) {
			if (replaceFilter || _filter == null) {
				useFilter = filter;
			} else {
				useFilter = _filter.makeCopy();
				useFilter.add(filter);
			}
		} else {
			useFilter = _filter;
		}

		GeneratedModel generatedModel = new GeneratedModel();
		commonOptionsSetupReplaceFilter(options, generatedModel, useFilter);

		return options;
	}

	/**
	 * A limit of -1 means no explicit lower limit, so cardinality checking is applied instead.
	 * Returns 0 if the count could not be obtained.
	 */
	protected long getDistinctCount(String biName) {
		return getDistinctCount(biName, -1);
	}

	protected long getDistinctCount(String biName, int limit) {
		long retval = 0;

		List<String> biNames = new ArrayList<String>();
		biNames.add(biName);

		List<Long> distinctCounts = getDistinctCounts(biNames, limit, true);

		if (distinctCounts != null && distinctCounts.size() > 0) {
			retval = distinctCounts.get(0);
		}

		return retval;
	}

	protected List<Long> getDistinctCounts(List<String> biNames) {
		return getDistinctCounts(biNames, -1, true);
	}

	/**
	 * Returns null when the server call fails or returns no info. Otherwise the list holds one
	 * count per returned info, in server order, which callers match to the order of biNames. A
	 * limit greater than 0 sets a lower limit; otherwise the query's cardinality-check settings
	 * are used instead.
	 */
	protected List<Long> getDistinctCounts(List<String> biNames, int limit, boolean includeMissing) {
		List<Long> retval = null;

		LASRDistinctCountOptions options = new LASRDistinctCountOptions();

		GeneratedModel generatedModel = new GeneratedModel();

		List<String> varNames = new ArrayList<String>();
		for (String biName : biNames) {
			CacheColumn cacheColumn = getCacheColumnForBirdName(biName);
			ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(variable);
			String columnName = variable.getColumnName();
			varNames.add(columnName);
		}

		options.setVarNames(toArray(varNames));

		if (includeMissing) {
			// count missing values as a category
			options.setFlags(options.getFlags() | 0x80);
		}
		if (limit > 0) {
			options.setLowerLimit(limit);
		} else {
			LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(_queryProperties, options);
		}

		// The filter setup runs after every variable has been added to the generated model, so any
		// action filters or computed columns it needs are already present.
		commonOptionsSetupReplaceFilter(options, generatedModel, _filter);

		try {
			LasrActionRunner lasrClient = getLasrClient();
			String tableName = getLasrTableName();
			LASRDistinctCountInfo[] distinctCountInfos = lasrClient.getDistinctCount(_queryProperties, tableName,
					options);
			if (distinctCountInfos != null) {
				retval = new ArrayList<Long>();
				for (LASRDistinctCountInfo distinctCountInfo : distinctCountInfos) {
					long count = distinctCountInfo.getCount();
					retval.add(count);
				}
			}
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
		}

		return retval;
	}

	@Override
	public boolean exists(String tableName) {
		boolean exists = false;
		LasrActionRunner lasrClient = getLasrClient();
		try {
			LASRTableInfo tableInfo = lasrClient.getTableInfo(_queryProperties, tableName);
			exists = (tableInfo != null);
		} catch (LASRException | IOException e) {

		}
		return exists;
	}

	public String getUniqueName(String extraNameInfo) {
		DataProviderManagerInterface dataProviderManager = _queryProperties.getDataProviderManager();
		String newName = dataProviderManager.getUniqueTempTableName(extraNameInfo);
		return newName;
	}

	/**
	 * Returns null when the data source is not a LASR source. Callers then pass null through as
	 * the table name.
	 */
	protected String getLasrTableName() {
		String tableName = null;
		DataSourceInterface dataSource = _queryProperties.getDataSource();
		if (dataSource instanceof LasrDataSourceInterface) {
			LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
			tableName = lasrDataSource.getTableName();
		}
		return tableName;
	}

	/*
	 * Set the generate temp table flag to TRUE
	 */
	protected void setGenerateTempTable(LASRActionOptions options) {
		options.setFlags2(options.getFlags2() | 0x400
				| 0x10000000);
	}

	/**
	 * The limit is only honoured together with the flag bit set here. Setting iparm0 without that
	 * flag has no effect on grouping.
	 */
	protected void setGroupByLimit(LASRActionOptions options, int groupByLimit) {
		options.setIparm0(groupByLimit);
		options.setFlags2(options.getFlags2() | 0x8000);
	}

	/**
	 * Nothing is queried once a severe error is already recorded, and 0 is returned in that case.
	 * With no where clause, the source's cached table row count is used instead of a server call.
	 * Computed columns are attached only on the where-clause path, because the clause may refer to
	 * them.
	 */
	protected long getRowCount(boolean useFilters) {
		long rowCount = 0;
		DataSourceInterface dataSource = _queryProperties.getDataSource();
		if (dataSource instanceof LasrDataSourceInterface) {
			LasrDataSourceInterface lasrDataSource = (LasrDataSourceInterface) dataSource;
			String tableName = lasrDataSource.getTableName();
			LasrActionRunner lasrClient = getLasrClient();
			if (lasrClient != null) {
				LASRActionOptions numRowsOptions = new LASRActionOptions();
				String whereClause = getWhereClause();
				if (whereClause != null && whereClause.length() != 0) {
					if (whereClause.length() > 0 && useFilters)
						numRowsOptions.setWhereClause(whereClause);

					String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(_queryDataElementList, _referencedColumnList);
					if (computedColumnString != null && computedColumnString.length() > 0){
						numRowsOptions.setTempComputedColumnExpression(computedColumnString);
						numRowsOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(_queryDataElementList, _referencedColumnList));
					}

					try {
						if(!_queryProperties.getDataErrorHandler().severeErrorExists())
							rowCount = lasrClient.getNumRows(_queryProperties, tableName, numRowsOptions);
					} catch (LASRException e) {
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
						dataErrorHandler.addError(dataError);
					} catch (IOException e) {
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
						dataErrorHandler.addError(dataError);
					}
				} else {
					if(!_queryProperties.getDataErrorHandler().severeErrorExists())
						rowCount = lasrDataSource.getNumberOfRowsInTable();
				} 
			}
		}
		return rowCount;
	}

	/**
	 * The names here are already physical column names, so no model lookup is done. Group-by
	 * formats and the limit apply only when a group-by list is given. Returns null on failure.
	 * Exceeding the group-by limit records a distinct severe error type, so callers can report it
	 * separately from other query failures.
	 */
	protected LASRDistinctCountInfo[] getDistinctCountsTempTable(String tableName, List<String> noneBiColNameListDisctinctCount, Long dcLimit, List<String> noneBiGroupByList, List<String> groupByFormatList, Long groupByLimit) {
		LASRDistinctCountInfo[] result = null;
		LasrActionRunner lasrClient = getLasrClient();		
		LASRDistinctCountOptions options = new LASRDistinctCountOptions();
		if (noneBiGroupByList != null) {
			options.setGroupByVarNames(noneBiGroupByList);
			if (groupByFormatList != null && groupByFormatList.size() > 0) {
				options.setGroupByFormatNames(groupByFormatList);
			}
			if (groupByLimit != null) {
				setGroupByLimit(options, groupByLimit.intValue());
			}
		}

		options.setVarNames(noneBiColNameListDisctinctCount.toArray(new String[noneBiColNameListDisctinctCount.size()]));
		
		if (dcLimit != null) {
			options.setLowerLimit(dcLimit.intValue());
		} else {
			LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(_queryProperties, options);
		}
		LasrQueryRunnerHelper.modifyFlagsForMissing(options, _queryProperties);		
		try {
			result = lasrClient.getDistinctCount(_queryProperties, tableName, options);
		} catch (LASRException | IOException e) {
			if (e instanceof LASRGroupByLimitExceededException) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable, e);
				dataErrorHandler.addError(dataError);
			} else {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
			}
		}
		return result;
	}
	
	/**
	 * Bird names are resolved through the generated model, so the group-by names and their formats
	 * stay index-aligned. The group-by limit uses the same iparm0 and flag pairing as
	 * setGroupByLimit.
	 */
	protected LASRDistinctCountInfo[] getDistinctCounts(List<String> biNameListDistinctCount, Long dcLimit, List<String> groupbyList, Long groupbyLimit) {		
		LASRDistinctCountInfo[] result = null;
		String tableName = getLasrTableName();
		
		LasrActionRunner lasrClient = getLasrClient();
		LASRDistinctCountOptions options = new LASRDistinctCountOptions();
		
		GeneratedModel generatedModel = new GeneratedModel();
		List<String> countDistinctVarNameList = new ArrayList<>();
		for (String biName : biNameListDistinctCount) {			
			CacheColumn cacheColumn = getCacheColumnForBirdName(biName);
			ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(variable);
			String columnName = variable.getColumnName();
			countDistinctVarNameList.add(columnName);
		}

		if (groupbyList != null) {
			List<String> groupByVarNameList = new ArrayList<>();
			List<String> groupByFromatNameList = new ArrayList<>();
			for (String biName : groupbyList) {
				CacheColumn cacheColumn = getCacheColumnForBirdName(biName);							
				ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
				generatedModel.addInput(variable);
				
				String columnName = variable.getColumnName();
				String format = variable.getFormat();
				groupByVarNameList.add(columnName);				
				groupByFromatNameList.add(format);
			}
			options.setGroupByVarNames(groupByVarNameList.toArray(new String[groupByVarNameList.size()]));
			options.setGroupByFormatNames(groupByFromatNameList.toArray(new String[groupByFromatNameList.size()]));
			if (groupbyLimit != null) {
				options.setIparm0(groupbyLimit.intValue());
				options.setFlags2(options.getFlags2() | 0x8000);
			}
		}

		// The filter setup must follow all createVariable calls, since the model collects the
		// action filters and calculated columns those variables need.
		commonOptionsSetupReplaceFilter(options, generatedModel, _filter);		

		options.setVarNames(countDistinctVarNameList.toArray(new String[countDistinctVarNameList.size()]));
		
		if (dcLimit != null) {
			options.setLowerLimit(dcLimit.intValue());
		} else {
			LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(_queryProperties, options);
		}
		LasrQueryRunnerHelper.modifyFlagsForMissing(options, _queryProperties);
		try {
			result = lasrClient.getDistinctCount(_queryProperties, tableName, options);
		} catch (LASRException | IOException e) {
			if (e instanceof LASRGroupByLimitExceededException) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable, e);
				dataErrorHandler.addError(dataError);
			} else {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
			}
		}
		return result;
	}
	
	protected List<DataIdentifierInterface> getRootDataIdentifiers() {
		return getRootDataIdentifiers(getDataSource());
	}

	/**
	 * Returns an empty list for a null data source. Otherwise the list holds a single identifier
	 * built from the source name.
	 */
	public static List<DataIdentifierInterface> getRootDataIdentifiers(LasrDataSourceInterface dataSource) {
		List<DataIdentifierInterface> retval = new ArrayList<DataIdentifierInterface>();
		if (dataSource != null) {
			String tableName = dataSource.getName();
			DataIdentifierInterface dataIdentifier = DataIdentifierFactory.createDataIdentifier(tableName, null);
			retval.add(dataIdentifier);
		}
		return retval;
	}

	protected Map<String, Object> getDistinctFormattedValues(String columnBirdName, boolean sort, boolean noMissing, String format) {
		return getDistinctFormattedValues (null, columnBirdName, sort, noMissing,format);
	}

	protected void commonOptionsSetup(LASRActionOptions options, Collection<CalculatedColumn> calculatedColumnList) {
		commonOptionsSetup(options, calculatedColumnList, true);
	}

	/**
	 * Temp computed columns are set only when the generated expression is non-empty. The where
	 * clause is set only if Filter judges it valid, so an empty clause is never sent.
	 */
	protected void commonOptionsSetup(LASRActionOptions options, Collection<CalculatedColumn> calculatedColumnList, boolean applyFilter) {
		if (calculatedColumnList != null && calculatedColumnList.size() > 0) {
			// create temp computed columns
			String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionStringFromCalculatedColumns(calculatedColumnList.stream().collect(Collectors.toList()));
			String[] computedColumnNameArray = QueryRunnerHelper.getComputedColumnNamesFromCalculatedColumnList(calculatedColumnList.stream().collect(Collectors.toList()));
			if (computedColumnString != null && computedColumnString.length() > 0) {
				options.setTempComputedColumnExpression(computedColumnString);
				options.setTempComputedColumnNames(computedColumnNameArray);
			}
		}

		if (applyFilter) {
			String whereClause = getWhereClause();
			if (Filter.isWhereClauseValid(whereClause)) {
				options.setWhereClause(whereClause);
			}
		}

	}

	/**
	 * The action-specific filter is added to _filter only while the options are built. _filter is
	 * then set back to the copy taken beforehand, so later calls do not inherit the addition.
	 * _filter must be non-null here, and an exception during setup skips the restore.
	 */
	protected void commonOptionsSetup(LASRActionOptions options, GeneratedModel generatedModel) {
		Filter actionFilterAddition = generatedModel.getActionFilterAddition();

		Filter saveFilter = _filter.makeCopy();
		if (actionFilterAddition != null) {
			_filter.add(actionFilterAddition);
		}

		List<CalculatedColumn> actionCalculatedColumns = generatedModel.getActionCalculatedColumns();

		commonOptionsSetup(options, actionCalculatedColumns);

		_filter = saveFilter;
	}

	/**
	 * Parameters in the filter string are replaced by their resolved values during parsing, and
	 * parse errors go to _dataErrorHandler. The parsed operation then replaces the instance filter
	 * for this call.
	 */
	protected void commonOptionsSetupReplaceFilter(LASRActionOptions options, GeneratedModel generatedModel, String filterString) {
		List<ExpressionParameterInterface> expressionParameterList = new ArrayList<>();
		boolean swapOutParametersForResolvedValues = true;
		FilterOperation filterOperation = FilterExpressionParser.parse(filterString, expressionParameterList,
				swapOutParametersForResolvedValues, _dataErrorHandler);

		Filter filter = new Filter();
		filter.add(filterOperation);

		commonOptionsSetupReplaceFilter(options, generatedModel, filter);
	}

	/**
	 * Passes the table's current column names so that computed columns which already exist there
	 * are reused rather than redefined.
	 */
	protected void commonOptionsSetupReplaceFilterWithExistingComputedColumns(LASRActionOptions options, GeneratedModel generatedModel,
			Filter filter) {

		List<String> existingColumnNameList = getTableColumnNames();

		commonOptionsSetupReplaceFilter(options, generatedModel, filter, existingColumnNameList);
	}

	protected void commonOptionsSetupReplaceFilter(LASRActionOptions options, GeneratedModel generatedModel,
			Filter filter) {
		commonOptionsSetupReplaceFilter(options, generatedModel, filter, null);
	}
}
