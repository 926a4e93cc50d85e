/*
 * Builds an influence plot and its histogram from a LASR table by ranking rows on the absolute
 * value of a model statistic. runQuery drives a fixed chain of steps. It registers a hidden
 * absolute-value measure, fetches the top rows, maps column positions and counts any tie group cut
 * off by the row limit. It repeats those fetch steps under the brush filter when one is defined,
 * then emits the primary and histogram results. The steps share state through fields: the column
 * lists filled by the first fetch are reused by the brush fetch, and the primary result's
 * statistic range and row total drive the histogram bins.
 */
package com.ralnoro.bidata.result.lasr.influence;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.influence.InfluenceDefinition;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GeneratedColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.messages.LASRFetchInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a generated influence using the LASR engine.
 */
public class LasrInfluenceQueryRunner extends AbstractInternalMultiResult
{
	/**
	 * Most rows fetched and processed per pass; a group of identical rows that straddles this
	 * limit is sized by a separate row-count call instead of being fetched in full.
	 */
	private static final long ROW_LIMIT = 2000L;
	/**
	 * Number of equal-width histogram bins; every BinData array has this length.
	 */
	private static final int NUM_BINS = 20;
	/**
	 * Widens the histogram range so the largest statistic lies below the last bin's exclusive
	 * upper bound and the smallest lies on or above the first bin's lower bound.
	 */
	private static final double HISTOGRAM_EPSILON = .000001;
	private InfluenceDefinition definition;
	private GeneratedModel generatedModel = new GeneratedModel();
	/**
	 * Both column names are set only by the non-brush options build and are later looked up in the
	 * fetch results; the brush pass reuses them unchanged.
	 */
	private String statisticColumnName = null;
	private String absCalcColumnName = null;

	/**
	 * Parallel lists: position i of allColumnNames, allFormats and allBirdNames describes the same
	 * fetched column, in the order dependent variable, statistic, absolute-value column, then
	 * extra columns. Only the non-brush options build appends to them.
	 */
	private List<String> allColumnNames = new ArrayList<String>();
	private List<String> allFormats = new ArrayList<String>();
	private List<String> allBirdNames = new ArrayList<String>();
	/**
	 * Positions of each allColumnNames entry within influenceResults and brushInfluenceResults
	 * respectively, in the same order, so getData can pair position i with allBirdNames entry i.
	 */
	private List<Integer> allIndexes = new ArrayList<Integer>();
	private List<Integer> allBrushIndexes = new ArrayList<Integer>();
	private LASRFetchInfo influenceResults;
	/**
	 * Stays null when no brush filter is defined, which the result builders treat as having no
	 * brush column.
	 */
	private LASRFetchInfo brushInfluenceResults;
	/**
	 * Sentinel extremes: if the primary pass sees no non-NaN statistic they keep these values, and
	 * getBinData then returns no bins.
	 */
	private double minStatistic = Double.MAX_VALUE;
	private double maxStatistic = -Double.MAX_VALUE;
	/**
	 * Number of non-NaN statistic rows seen by the primary pass, raised by the true size of a
	 * truncated last group; it is the denominator of the histogram percentages.
	 */
	private int totalRows = 0;
	/**
	 * Size of the tie group found across the row limit for the main and brush fetches, or 0 when
	 * no such group was counted.
	 */
	private long lastRowCount = 0;
	private long brushLastRowCount = 0;
	/**
	 * Unique identifier of the hidden absolute-value measure registered by buildAbsCalc and later
	 * looked up as a cache column.
	 */
	private String absCalcBirdName;

	/**
	 * Constructor for the LasrInfluenceQueryRunner
	 * 
	 * @param queryProperties The QueryProperties used to create the OutputDataTable
	 */
	public LasrInfluenceQueryRunner(QueryProperties queryProperties)
	{
		super(queryProperties);
		// The definition supplies the dependent, statistic and extra variables and every output
		// column definition used below.
		this.definition = ProceduralQueryFactory.getInfluenceDefinition(_queryProperties);
	}

	@Override
	public void runQuery()
	{
		// The && chain runs each step only if all earlier ones returned true, so the order is also
		// the dependency order: the measure must exist before options look it up, the main fetch
		// fills the column lists the brush fetch reuses, and the primary result computes the range
		// and totals the histogram needs. The body is empty because each step adds its own results
		// or errors.
		if (buildAbsCalc() //
				&& runInfluence() //
				&& runColumnIndexes() //
				&& runLastRowCount() //
				&& runBrushInfluence() //
				&& runBrushColumnIndexes() //
				&& runBrushLastRowCount() //
				&& createPrimaryResult() //
				&& createHistogramResult())
		{

		}
	}

	/**
	 * Registers a calculated measure holding the absolute value of the statistic, labelled and
	 * formatted like the statistic and aggregated with "sum", so the fetch can sort rows by
	 * magnitude. It always returns true.
	 */
	private boolean buildAbsCalc()
	{
		boolean success = true;

		String statisticBirdName = this.definition.getStatisticVariable();
		String statisticLabel = getLabelForBirdName(statisticBirdName);
		String statisticFormat = getFormatForVisibleOrHiddenBirdName(statisticBirdName);

		DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();
		UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
		this.absCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
		CalculationOperation absCalc = CalculationOperation.getInstanceForAbs(statisticBirdName, dataErrorHandler);
		MeasureColumn statisticCalcColumn = _queryProperties.createCalculatedMeasure(this.absCalcBirdName, "column", absCalc.getExpressionAsString(), statisticLabel, statisticFormat, "sum", calculationSupportInfo);
		_queryProperties.addMeasure(statisticCalcColumn);

		return success;
	}

	/**
	 * Fetches up to ROW_LIMIT rows for the influence; a LASR or I/O failure records a severe
	 * queryFailed error and returns false, which stops runQuery.
	 */
	private boolean runInfluence()
	{
		boolean success = true;
		// This builds our LASRFetchOptions so that we can run our influence.
		LASRFetchOptions influenceOptions = this.getInfluenceOptions(false);
		if (influenceOptions != null)
		{
			try
			{
				String tableName = getLasrTableName();
				LasrActionRunner lasrClient = getLasrClient();
				influenceResults = lasrClient.fetchRows(_queryProperties, tableName, influenceOptions);
			}
			catch (LASRException | IOException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}

		return success;
	}

	/**
	 * Same fetch under the brush filter; without a defined brush filter the options are null,
	 * nothing is fetched, brushInfluenceResults stays null and true is returned so the chain
	 * continues.
	 */
	private boolean runBrushInfluence()
	{
		boolean success = true;
		// This builds our LASRFetchOptions so that we can run our influence.
		LASRFetchOptions influenceOptions = this.getInfluenceOptions(true);
		if (influenceOptions != null)
		{
			try
			{
				String tableName = getLasrTableName();
				LasrActionRunner lasrClient = getLasrClient();
				brushInfluenceResults = lasrClient.fetchRows(_queryProperties, tableName, influenceOptions);
			}
			catch (LASRException | IOException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}

		return success;
	}

	/**
	 * The non-brush call appends dependent, statistic, absolute-value and extra columns to the
	 * shared lists and adds the exclude-missing and fit-role filters; the brush call adds none of
	 * these and only the brush filter, reusing the lists left by the earlier call, so both fetches
	 * return the same columns in the same sort order. Returns null only for a brush call without a
	 * defined brush filter.
	 */
	private LASRFetchOptions getInfluenceOptions(boolean addBrushFilter)
	{
		LASRFetchOptions options = null;

		Filter brushFilter = _queryProperties.getBrushDetailFilter();

		// If this is the fetchOptions for the brush based influence, but we don't have
		// a brush filter or it has no filters defined, then return null.
		if (!addBrushFilter || !(brushFilter == null || !brushFilter.isFilterDefined()))
		{

			options = new LASRFetchOptions();

			// Generate the dependentVariable and add it to our inputs.
			ModelVariable dependentVariable;
			String dependentVariableColName;
			String dependentVariableFormat;
			String dependentVariableBirdName = this.definition.getDependentVariable();

			// Don't add the dependent variable for our brushed influence.
			if (!addBrushFilter)
			{
				// createVariable registers the cache column with the generated model; its
				// resulting column name is what the fetch requests and what later getColumn
				// lookups search for.
				CacheColumn dependentCacheColumn = getCacheColumnForBirdName(dependentVariableBirdName);
				dependentVariable = generatedModel.createVariable(this, dependentCacheColumn, EnumModelVariableRole.input);
				dependentVariableColName = dependentVariable.getColumnName();
				dependentVariableFormat = dependentVariable.getFormat();
				this.generatedModel.addInput(dependentVariable);
				this.allColumnNames.add(dependentVariableColName);
				this.allFormats.add(dependentVariableFormat);
				this.allBirdNames.add(dependentVariableBirdName);
			}

			// The measure to pick the top N (e.g. -IACHg)
			// Only add it if we aren't doing a brush influence.
			String statisticBirdName;
			CacheColumn statisticCacheColumn;
			ModelVariable statisticVariable;
			String statisticColumnFormat;

			if (!addBrushFilter)
			{
				statisticBirdName = this.definition.getStatisticVariable();
				statisticCacheColumn = getCacheColumnForBirdName(statisticBirdName);
				statisticVariable = generatedModel.createVariable(this, statisticCacheColumn, EnumModelVariableRole.input);
				this.generatedModel.addInput(statisticVariable);
				this.statisticColumnName = statisticVariable.getColumnName();
				statisticColumnFormat = statisticVariable.getFormat();
				this.allColumnNames.add(statisticColumnName);
				this.allFormats.add(statisticColumnFormat);
				this.allBirdNames.add(statisticBirdName);
			}

			// Hidden column that has the absolute value of the statistic;
			// Used to order by and evaluate change in value.
			// Only add it if we aren't doing a brush influence.
			if (!addBrushFilter)
			{
				// Looks up the measure registered by buildAbsCalc, so that step must have run
				// first; its format is fixed to BEST32. rather than taken from the variable.
				CacheColumn absCalcCacheColumn = getCacheColumnForBirdName(this.absCalcBirdName);
				statisticVariable = generatedModel.createVariable(this, absCalcCacheColumn, EnumModelVariableRole.input);
				this.generatedModel.addInput(statisticVariable);
				this.absCalcColumnName = statisticVariable.getColumnName();
				this.allColumnNames.add(absCalcColumnName);
				this.allFormats.add("BEST32.");
				this.allBirdNames.add(absCalcBirdName);
			}

			//Add extra output columns
			//Only add it if we aren't doing a brush influence.
			if (!addBrushFilter)
			{
				List<String> extraBirdNames = definition.getExtraColumns();
				if (extraBirdNames != null)
				{
					for (String extraBirdName : extraBirdNames)
					{
						// Extra identifiers already present, such as the dependent variable, are
						// skipped so each identifier appears once in the parallel lists.
						if (!allBirdNames.contains(extraBirdName))
						{
							ModelVariable extraVariable;
							String extraColName;
							String extraColFormat;
							CacheColumn extraCacheColumn = getCacheColumnForBirdName(extraBirdName);
							extraVariable = generatedModel.createVariable(this, extraCacheColumn, EnumModelVariableRole.input);
							extraColName = extraVariable.getColumnName();
							extraColFormat = extraVariable.getFormat();
							this.generatedModel.addInput(extraVariable);
							this.allColumnNames.add(extraColName);
							this.allFormats.add(extraColFormat);
							this.allBirdNames.add(extraBirdName);
						}
					}
				}
			}

			options.setVarNames(allColumnNames);
			options.setFormatNames(allFormats);

			// Later code treats a reported row count above ROW_LIMIT as a sign that rows were cut
			// off.
			options.setTo(ROW_LIMIT);
			// The main sort order (by absCalc then by the other columns)
			List<String> orderByVarNames = new ArrayList<String>();
			// One sort-order entry per column matches orderByVarNames, which holds the
			// absolute-value column first and every other column after it; columns [dep, stat,
			// abs, x] give the order [abs, dep, stat, x]. Sorting on every column places identical
			// rows next to each other, which the grouping in getPrimaryResult depends on.
			byte[] sortOrders = new byte[allColumnNames.size()];

			//Order by the absolute value of the statistic first, tie breakers by the other columns
			//Add the absCalc first and then all the other columns
			orderByVarNames.add(this.absCalcColumnName);
			for (int i = 0; i < allColumnNames.size(); i++)
			{
				String columnName = allColumnNames.get(i);
				if (!columnName.equals(this.absCalcColumnName))
				{
					orderByVarNames.add(columnName);
				}
				// Every column gets the same sort-order value 1.
				sortOrders[i] = 1;
			}
			options.setOrderByVarNames(orderByVarNames);
			options.setSortOrder(sortOrders);

			options.setFlags2(options.getFlags2() | 0x10000);

			// Add not missing filter if needed
			if (definition.isExcludeMissing() && !addBrushFilter)
			{
				// The not-missing filter applies only to the dependent variable.
				addNotMissingFilter(dependentVariableBirdName);
			}

			// Add NOT EXACT 0 filter
			if (!addBrushFilter)
			{
				addNeExactFilterForExternalColumn(EnumFitModelScoredTableColumn.fitrole.getLasrColumnName(), ExpressionOutputType.numeric, 0.0);
			}

			// Add brush filter if this is a brush influence
			if (addBrushFilter)
			{
				addBrushFilter();
			}

			commonOptionsSetupReplaceFilter(options, generatedModel, _filter);
		}

		return options;
	}

	/**
	 * Needs the column indexes filled by runColumnIndexes; lastRowCount stays 0 when
	 * getLastCountOptions finds no tie across the limit. A failure records a severe queryFailed
	 * error and returns false.
	 */
	private boolean runLastRowCount()
	{
		boolean success = true;

		try
		{
			LASRActionOptions options = getLastCountOptions(false);
			if (options != null)
			{
				String tableName = getLasrTableName();
				LasrActionRunner lasrClient = getLasrClient();
				this.lastRowCount = lasrClient.getNumRows(_queryProperties, tableName, options);
			}
		}
		catch (LASRException | IOException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			success = false;
		}

		return success;
	}

	/**
	 * Brush counterpart of runLastRowCount, storing into brushLastRowCount; with no brush fetch
	 * the options are null and the count stays 0.
	 */
	private boolean runBrushLastRowCount()
	{
		boolean success = true;

		try
		{
			LASRActionOptions options = getLastCountOptions(true);
			if (options != null)
			{
				String tableName = getLasrTableName();
				LasrActionRunner lasrClient = getLasrClient();
				this.brushLastRowCount = lasrClient.getNumRows(_queryProperties, tableName, options);
			}
		}
		catch (LASRException | IOException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
			success = false;
		}

		return success;
	}

	//This will build our number of rows call to make sure we haven't truncated any rows with our fetchRows call.
	private LASRActionOptions getLastCountOptions(boolean addBrushFilter) throws IOException
	{
		// Returns null unless the fetch reported more than ROW_LIMIT rows and the last row inside
		// the limit (index 1999) equals the row at index 2000 in every column. Then the options
		// count every row equal to row 2000 through one equality filter per column on a copy of
		// the query filter. Example: if rows 1990 to 2005 are identical, the count covers the
		// whole group, not just the 10 rows inside the limit.
		LASRActionOptions options = null;

		Filter brushFilter = _queryProperties.getBrushDetailFilter();

		// If this is the fetchOptions for the brush based influence, but we don't have
		// a brush filter or it has no filters defined, then return null.
		if (!addBrushFilter || !(brushFilter == null || !brushFilter.isFilterDefined()))
		{
			LASRFetchInfo results = addBrushFilter ? brushInfluenceResults : influenceResults;
			List<Integer> indexes = addBrushFilter ? allBrushIndexes : allIndexes;

			if (results != null)
			{
				long numRows = results.getNrows();
				if (numRows > ROW_LIMIT)
				{
					double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();
					// Run the influence number of rows if our row that we look for is equal to the next row
					if (rowEqual(results, indexes, 1999, 2000, epsilon))
					{
						options = new LASRActionOptions();

						Filter filter = getFilterCopy();

						int numVars = indexes.size();

						for (int i = 0; i < numVars; i++)
						{
							// allBirdNames position i lines up with indexes position i because
							// both follow the allColumnNames order.
							String biName = this.allBirdNames.get(i);

							Object data = getData(results, indexes, 2000, i);

							addEqFilter(filter, biName, data);
						}
						commonOptionsSetupReplaceFilter(options, generatedModel, filter);
					}
				}
			}
		}

		return options;
	}

	private boolean runColumnIndexes()
	{
		boolean success = true;
		success = fillColumnIndexes(influenceResults, this.allIndexes);
		return success;
	}

	private boolean runBrushColumnIndexes()
	{
		boolean success = true;
		success = fillColumnIndexes(brushInfluenceResults, this.allBrushIndexes);
		return success;
	}

	/**
	 * Appends the result-set position of each allColumnNames entry, so the target list must start
	 * empty; does nothing when results is null, as for an absent brush fetch, and always returns
	 * true.
	 */
	private boolean fillColumnIndexes(LASRFetchInfo results, List<Integer> indexes)
	{
		boolean success = true;
		if (results != null)
		{
			for (String varName : this.allColumnNames)
			{
				int index = results.getColumn(varName);
				indexes.add(index);
			}
		}
		return success;
	}

	/**
	 * Returning false when the query was asked to stop ends the chain before the histogram; a null
	 * result, meaning no primary definition, is skipped but still returns true.
	 */
	private boolean createPrimaryResult()
	{
		boolean success = true;
		SimpleInternalResult result = getPrimaryResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}
		return success;
	}

	/**
	 * Last step of the chain; it relies on minStatistic, maxStatistic and totalRows set by the
	 * primary result.
	 */
	private boolean createHistogramResult()
	{
		boolean success = true;

		SimpleInternalResult result = getHistogramResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			success = false;
		}
		else if (result != null)
		{
			add(_queryProperties, result);
		}

		return success;
	}

	/**
	 * Collapses consecutive identical fetched rows into one output row each, carrying a 1-based
	 * observation rank, the group size, the values of the group's first row and, when brushed, the
	 * brushed fraction. Example: rows A, A, B give observation 1 with count 2 and observation 2
	 * with count 1. It also records minStatistic, maxStatistic and totalRows for the histogram.
	 */
	private SimpleInternalResult getPrimaryResult()
	{
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition = definition.getPrimaryResultDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			// The synthetic observation and count columns come first, then one real column per
			// identifier in allBirdNames order.
			addSyntheticColumn(retval, definition.getOutputObservation());
			addSyntheticColumn(retval, definition.getOutputCount());

			for (String birdName : allBirdNames)
			{
				addRealColumn(retval, definition, birdName);
			}

			String brushColumnName = null;
			if (brushInfluenceResults != null)
			{
				brushColumnName = addBrushColumn(retval, definition);
			}

			try
			{
				QueryLimits queryLimits = _queryProperties.getQueryLimits();
				double epsilon = queryLimits.getComparisonEpsilon();

				double count = 0;
				double observation = 1;
				int brushRow = 0;
				// previousCompareRow -1 means no group is open yet; rowEqual treats it as unequal,
				// so the first row opens a group without emitting anything.
				int previousCompareRow = -1;
				boolean hasMoreData = false;

				long numRows = this.influenceResults.getNrows();

				if (numRows > 0)
				{
					// Only the first ROW_LIMIT rows are used; hasMoreData marks that the last
					// group may be larger than what was fetched.
					if (numRows > ROW_LIMIT)
					{
						numRows = ROW_LIMIT;
						hasMoreData = true;
					}

					int statisticIndex = this.influenceResults.getColumn(this.statisticColumnName);

					for (int row = 0; row < numRows; row++)
					{
						// A NaN statistic ends the loop; every earlier row counts toward totalRows
						// and the statistic range.
						double statisticValue = getDoubleAt(this.influenceResults, row, statisticIndex);

						if (!Double.isNaN(statisticValue))
						{
							totalRows++;

							minStatistic = Math.min(statisticValue, minStatistic);
							maxStatistic = Math.max(statisticValue, maxStatistic);
						}
						else
						{
							break; // no more data
						}

						// Compares every column of this row with the first row of the open group;
						// a match grows the group.
						if (rowEqual(this.influenceResults, this.allIndexes, previousCompareRow, row, epsilon))
						{
							count++;
						}
						else
						{
							// A mismatch closes the open group: its rank, count and brush fraction
							// are emitted before the new group starts with count 1.
							if (previousCompareRow != -1)
							{
								//This was a different row than before so add the data and increment the rank in the output.
								retval.addData(definition.getOutputObservation(), observation++);
								retval.addData(definition.getOutputCount(), count);

								brushRow = addBrushData(retval, brushColumnName, epsilon, count, brushRow, previousCompareRow, false);
							}
							count = 1;
						}
						// count is 1 exactly when a group has just opened, so column values are
						// written once per group from its first row; nulls become NaN for numeric
						// identifiers and an empty string otherwise.
						if (count == 1)
						{
							//If the count is 1 then write out the new first row to compare to.
							previousCompareRow = row;

							for (int i = 0; i < allColumnNames.size(); i++)
							{
								String birdName = this.allBirdNames.get(i);
								String columnName = this.allColumnNames.get(i);
								Object data;

								int columnIndex = this.influenceResults.getColumn(columnName);
								boolean isNumeric = isNumericForBirdName(birdName);
								if (isNumeric)
								{
									data = getDoubleAt(this.influenceResults, row, columnIndex);
								}
								else
								{
									data = this.influenceResults.getStringAt(row, columnIndex);
								}
								if (data == null)
								{
									if (isNumeric)
									{
										data = Double.NaN;
									}
									else
									{
										data = "";
									}
								}
								retval.addData(birdName, data);
							}
						}
					}
					// After the loop the last open group is still unemitted; count above 0 means
					// at least one row opened a group.
					if (count > 0)
					{
						// When the last group was cut off at the limit, its real size replaces the
						// fetched count. Its fetched rows were already added to totalRows, so only
						// lastRowCount - count more are added. For example, lastRowCount 50 with 4
						// fetched rows gives count 50 and adds 46.
						if (hasMoreData && this.lastRowCount > 0)
						{
							this.totalRows += this.lastRowCount - count;
							count = this.lastRowCount;
						}

						retval.addData(definition.getOutputObservation(), observation++);
						retval.addData(definition.getOutputCount(), count);

						// hasMoreData lets addBrushData apply brushLastRowCount to a truncated
						// last group.
						brushRow = addBrushData(retval, brushColumnName, epsilon, count, brushRow, previousCompareRow, hasMoreData);
					}
					// An empty result gets a noData warning. Otherwise, if the fetch was truncated
					// and yielded fewer groups than the configured threshold, ties used up the row
					// limit and a warning names the statistic; for example threshold 20 with 2000
					// rows in 12 groups raises influenceTooFewBars.
					long barCount = retval.getTotalRowCount();
					if (barCount == 0)
					{
						String msg = "No data in influence plot.";
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noData, new Exception(msg));
						dataErrorHandler.addError(dataError);
					}
					else
					{
						int warningThreshold = queryLimits.getInfluenceWarningThreshold();
						if (warningThreshold > 0 && hasMoreData && barCount < warningThreshold)
						{
							String statisticLabel = null;
							// The label comes from the localize token of the generated column
							// matching the statistic column, falling back to a default token when
							// there is no match or no token.
							EnumFitModelScoredTableColumn fitModelColumn = EnumFitModelScoredTableColumn.getValueFromColumnName(this.statisticColumnName);
							if (fitModelColumn != null)
							{
								GeneratedColumn generatedColumn = GeneratedColumn.getGeneratedColumn(fitModelColumn.name());
								if (generatedColumn != null)
								{
									String localizeToken = generatedColumn.getLocalizeToken();
									if (localizeToken != null)
									{
										statisticLabel = LocalizeHelper.getLocalizedToken(localizeToken, _queryProperties.getClientLocale());
									}
								}
							}
							if (statisticLabel == null)
							{
								statisticLabel = LocalizeHelper.getLocalizedToken("influence.default.statistic.label", _queryProperties.getClientLocale());
							}

							String msg = "The " + statisticLabel + " statistic has too many ties. Less than " + warningThreshold + " values are displayed in the plot.";
							DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
							DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.influenceTooFewBars, new Exception(msg));
							dataError.addParameter(ErrorParameter.influenceStatistic, statisticLabel);
							dataError.addParameter(ErrorParameter.influenceThreshold, warningThreshold);
							dataErrorHandler.addError(dataError);
						}
					}
				}
			}
			catch (IOException e)
			{
				// The partly filled result is still returned after this severe
				// invalidInternalState error, and createPrimaryResult adds it.
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}
		}
		return retval;
	}

	//Return true if all the data items are equal
	private boolean rowEqual(LASRFetchInfo results, List<Integer> indexes, int row1, int row2, double epsilon) throws IOException
	{
		// Compares two rows of the same result set using one index list for both.
		return rowEqual(results, indexes, row1, results, indexes, row2, epsilon);
	}

	//Return true if all the data items are equal
	private boolean rowEqual(LASRFetchInfo results1, List<Integer> indexes1, int row1, LASRFetchInfo results2, List<Integer> indexes2, int row2, double epsilon) throws IOException
	{
		// Compares column by column through getData and returns false at the first difference;
		// Double pairs use ComparisonUtil.eq with epsilon, anything else compares string forms. A
		// negative row on either side makes the rows unequal unless both row numbers are the same.
		// Both index lists must follow the same column order.
		boolean rowEqual = true;

		if ((row1 >= 0 && row2 >= 0) || row1 == row2)
		{
			int numCols = indexes1.size();

			for (int i = 0; i < numCols; i++)
			{
				Object data1 = getData(results1, indexes1, row1, i);
				Object data2 = getData(results2, indexes2, row2, i);
				if ((data1 instanceof Double) && (data2 instanceof Double))
				{
					rowEqual = ComparisonUtil.eq((Double) data1, (Double) data2, epsilon);
				}
				else
				{
					rowEqual = data1.toString().equals(data2.toString());
				}

				if (!rowEqual)
				{
					return rowEqual;
				}
			}
		}
		else
		{
			rowEqual = false;
		}

		return rowEqual;
	}

	public Object getData(LASRFetchInfo results, List<Integer> columnIndexes, int row, int index) throws IOException
	{
		// Numeric identifiers without a user-defined format are read as doubles; all others,
		// numeric ones with a user-defined format included, are read as strings. Nulls become NaN
		// for numeric identifiers and an empty string otherwise, so rowEqual never calls toString
		// on null.
		String birdName = this.allBirdNames.get(index);
		boolean isNumeric = isNumericForBirdName(birdName);
		boolean isUdf = isUserDefinedFormatForBirdName(birdName);
		Integer columnIndex = columnIndexes.get(index);
		Object data;
		if (isNumeric && !isUdf)
		{
			data = getDoubleAt(results, row, columnIndex);
		}
		else
		{
			data = results.getStringAt(row, columnIndex);
		}
		if (data == null)
		{
			if (isNumeric)
			{
				data = Double.NaN;
			}
			else
			{
				data = "";
			}
		}

		return data;
	}

	private int addBrushData(SimpleInternalResult retval, String brushColumnName, double epsilon, double count, int brushRow, int previousCompareRow, boolean hasMoreData) throws IOException
	{
		// Counts brushed rows matching the main group whose first row is previousCompareRow,
		// starting at brushRow and advancing while rows match, and returns the new position so the
		// next group continues there. Both fetches share columns and sort order, so matching brush
		// rows appear in the same sequence. It emits brushCount / count, e.g. 1 matching brush row
		// for a group of 4 gives 0.25.
		if (brushColumnName != null)
		{
			// Didn't find correspond row in Main Table, set to 0
			int brushCount = 0;

			// Try to find corresponding row in 2nd inputTable
			long brushTableRowCount = this.brushInfluenceResults.getNrows();
			// The brush scan is capped at ROW_LIMIT rows, like the main scan.
			if (brushTableRowCount > ROW_LIMIT)
			{
				brushTableRowCount = ROW_LIMIT;
			}

			if (brushRow < brushTableRowCount)
			{
				do
				{
					if (rowEqual(this.influenceResults, this.allIndexes, previousCompareRow, this.brushInfluenceResults, this.allBrushIndexes, brushRow, epsilon))
					{
						brushCount++;
						brushRow++;
					}
					else
					{
						break; // Did not find the exact same row in influence and brush results; do not increment counters
					}
				}
				while (brushRow < brushTableRowCount);

			}

			// For a truncated last group whose brush matches reached the limit, the brushed tie
			// size from runBrushLastRowCount replaces the fetched match count, mirroring how count
			// was raised to lastRowCount.
			if (hasMoreData && brushCount > 0 && brushRow >= ROW_LIMIT && this.brushLastRowCount > 0)
			{
				//If we ran the rule against the row with the same brush count, raise the count to our actual last brush count.
				brushCount = (int) this.brushLastRowCount;
			}
			retval.addData(brushColumnName, brushCount / count);
		}

		return brushRow;
	}

	private SimpleInternalResult getHistogramResult()
	{
		// Emits NUM_BINS rows of count, percent, lower bound, midpoint and upper bound, plus, when
		// brushed, each bin's brushed count divided by its main count, or 0 when the main bin is
		// empty or there are no brush bins; 3 brushed of 12 gives 0.25. No rows are emitted when
		// getBinData returns null.
		SimpleInternalResult retval = null;

		ResultDefinition resultDefinition = definition.getHistogramResultDefinition();
		if (resultDefinition != null)
		{
			retval = new SimpleInternalResult(_queryProperties, resultDefinition);

			/*
			 * set label for Influence Histogram Midpoint column to the
			 * label of the statistic variable
			 */
			GenericSyntheticColumn outputHistogramMidpoint = definition.getOutputHistogramMidpoint();
			if (outputHistogramMidpoint != null)
			{
				String statisticVariableBirdName = definition.getStatisticVariable();
				String statisticVariableLabel = getLabelForBirdName(statisticVariableBirdName);
				outputHistogramMidpoint.setLabel(statisticVariableLabel);
			}

			addSyntheticColumn(retval, definition.getOutputHistogramCount());
			addSyntheticColumn(retval, definition.getOutputHistogramPercent());
			addSyntheticColumn(retval, definition.getOutputHistogramLowerBound());
			addSyntheticColumn(retval, outputHistogramMidpoint);
			addSyntheticColumn(retval, definition.getOutputHistogramUppderBound());

			String brushColumnName = null;
			if (brushInfluenceResults != null)
			{
				brushColumnName = addBrushColumn(retval, definition);
			}

			try
			{
				//Bin Data
				int statisticIndex = this.influenceResults.getColumn(this.statisticColumnName);
				BinData binData = getBinData(this.influenceResults, this.lastRowCount, statisticIndex);
				// The brush bins reuse the main fetch's statistic column position, and share the
				// main bin bounds since both derive them from minStatistic and maxStatistic.
				BinData brushBinData = getBinData(this.brushInfluenceResults, this.brushLastRowCount, statisticIndex);

				if (binData != null)
				{
					for (int i = 0; i < NUM_BINS; i++)
					{
						retval.addData(definition.getOutputHistogramCount(), binData.binCounts[i]);
						retval.addData(definition.getOutputHistogramPercent(), binData.binPercents[i]);
						retval.addData(definition.getOutputHistogramLowerBound(), binData.binMins[i]);
						retval.addData(outputHistogramMidpoint, binData.binMids[i]);
						retval.addData(definition.getOutputHistogramUppderBound(), binData.binMaxes[i]);

						if (brushColumnName != null)
						{
							if (binData.binCounts[i] != 0 && brushBinData != null)
							{
								retval.addData(brushColumnName, brushBinData.binCounts[i] / binData.binCounts[i]);
							}
							else
							{
								retval.addData(brushColumnName, 0);
							}
						}
					}
				}
			}
			catch (IOException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
			}

		}
		return retval;
	}

	private BinData getBinData(LASRFetchInfo results, long lastRowCount, int statisticIndex) throws IOException
	{
		// Returns null when results are absent or empty, or when the primary pass recorded no
		// statistic. The range always includes zero: it runs from the smaller of minStatistic and
		// 0, less HISTOGRAM_EPSILON, to maxStatistic plus HISTOGRAM_EPSILON; minStatistic 2 and
		// maxStatistic 10 give -0.000001 to 10.000001 and a bin width of 0.5000001.
		BinData binData = null;

		if (results != null && results.getNrows() > 0)
		{
			binData = new BinData();

			double epsilon = _queryProperties.getQueryLimits().getComparisonEpsilon();

			double min, max;
			boolean hasNoStatValues = (minStatistic == Double.MAX_VALUE || maxStatistic == -Double.MAX_VALUE);
			if (hasNoStatValues)
			{
				min = 0;
				max = 0;
			}
			else
			{
				min = ((minStatistic < 0) ? minStatistic : 0) - HISTOGRAM_EPSILON;
				max = maxStatistic + HISTOGRAM_EPSILON;
			}

			double binStart = min;
			double binWidth = (max - min) / NUM_BINS;
			double halfBinWidth = binWidth / 2;
			for (int i = 0; i < NUM_BINS; i++)
			{
				binData.binCounts[i] = 0;
				binData.binPercents[i] = 0;
				binData.binMins[i] = binStart;
				binData.binMids[i] = binStart + halfBinWidth;
				binData.binMaxes[i] = binStart + binWidth;
				binStart = binData.binMaxes[i];
			}

			long numRows = results.getNrows();
			if (numRows > ROW_LIMIT)
			{
				numRows = ROW_LIMIT;
			}

			if (numRows > 0 && !hasNoStatValues)
			{
				double previousStatisticValue = Double.NaN;
				// currEqCount counts the earlier consecutive rows that share the current statistic
				// value, and resets to 0 on a new value.
				int currEqCount = 0;

				for (int row = 0; row < numRows; row++)
				{
					double statisticValue = getDoubleAt(results, row, statisticIndex);

					if (ComparisonUtil.eq(previousStatisticValue, statisticValue, epsilon))
					{
						currEqCount++;
					}
					else
					{
						currEqCount = 0;
						previousStatisticValue = statisticValue;
					}

					int count = 1;

					//On the last fetched row, when the tied rows were counted separately, add that
					//count minus the ties already binned from the fetched rows.
					if (row == numRows - 1 && lastRowCount > 0)
					{
						// Example: the last 4 fetched rows tie, so currEqCount is 3; with
						// lastRowCount 50 this row adds 47, bringing that tie group to 50 in all.
						count = (int) lastRowCount - currEqCount;
					}

					// Each value goes into the first bin with lower bound at or below it and upper
					// bound above it, under epsilon comparison; a value matching no bin is not
					// counted.
					for (int i = 0; i < NUM_BINS; i++)
					{
						if ((ComparisonUtil.geq(statisticValue, binData.binMins[i], epsilon) && ComparisonUtil.lt(statisticValue, binData.binMaxes[i], epsilon)))
						{
							binData.binCounts[i] += (double) count;
							break;
						}
					}
				}

				for (int i = 0; i < NUM_BINS; i++)
				{
					// Percentages are fractions of totalRows from the primary pass, for brush bins
					// too; totalRows is nonzero here because every recorded statistic also
					// incremented it.
					binData.binPercents[i] = binData.binCounts[i] / this.totalRows;
				}
			}

			// With no recorded statistic the bins built over a zero range are discarded, so
			// callers receive null.
			if (hasNoStatValues)
			{
				binData = null;
			}
		}
		return binData;
	}

	//Private helper for our histogram binning
	private class BinData
	{
		/**
		 * Parallel arrays: index i holds bin i's count, fraction of totalRows, lower bound,
		 * midpoint and upper bound.
		 */
		double[] binCounts = new double[NUM_BINS];
		double[] binPercents = new double[NUM_BINS];
		double[] binMins = new double[NUM_BINS];
		double[] binMids = new double[NUM_BINS];
		double[] binMaxes = new double[NUM_BINS];
	}
}
