package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.AbstractStep;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.linear.EnumFitModelVariableSelection;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.linear.GroupingValue;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.lasr.text.TextConstants;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.lasr.LASRFitModelOptions;
import com.ralnoro.lasr.messages.LASRScoringInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult
{ 
	private AbstractFitModelDefinition baseDefinition;
	protected String scoreTableName;
	
	protected boolean usedCache = false;
	protected boolean runJustLastStep = false;

	protected ModelRowCounts modelRowCounts;
	protected Map<EnumFitModelStatistic, Object> statsMap = new HashMap<EnumFitModelStatistic, Object>();
	protected double firstQueryRowsUsed = -1.0;
	protected Filter mainQueryFilter = null;
	protected List<DataSourceInterface> generatedDataSources = new ArrayList<DataSourceInterface>();
	
	protected ServerActionResults mainActionResults;
	protected List<String> mainTableColumnNames = new ArrayList<String>();
	protected GeneratedModel generatedModel = new GeneratedModel();
	protected boolean hasData = false;
	protected ServerTable byGroupInfoTable = null;
	protected ServerTable dimTable = null;
	protected List<PValueData> pValueDataList = new ArrayList<PValueData>();
	protected List<PValueData> sortedPValueDataList = new ArrayList<PValueData>();
	protected List<GroupStatisticsData> groupStatisticsDataList = new ArrayList<GroupStatisticsData>();
    private IModelComparisonData comparisonData;
    private IModelComparisonData validateComparisonData;
    private IModelComparisonData testComparisonData;
    private LASRFitModelOptions trainOptions;

	/**
	 * Computes partition row counts only once: nothing is done when counts already exist or there
	 * is no partition variable. Returns false only when the query is told to stop.
	 */
	private boolean getPartitionRowCounts()
	{
		boolean success = true;
		PartitionInfo partitionInfo = getPartitionInfo(baseDefinition
				.getPartitionVariable());
		if (modelRowCounts == null && partitionInfo != null)
		{
			GroupingInfo grouping = baseDefinition.getGrouping();
			List<GroupingValue> groupingValues = baseDefinition
					.getGroupingValues();
			Filter filter = null;
			// Restricts the counts to the current grouping values; with no grouping the filter
			// stays null and the counts cover all rows.
			if (grouping != null && groupingValues != null)
			{
				filter = new Filter();
				for (GroupingValue groupingValue : groupingValues)
				{
					String value = TextConstants.removeQuotes(groupingValue
							.getValue());
					// Null or empty values add no condition, so that grouping variable is not
					// restricted.
					if (value != null && !value.isEmpty())
					{
						Filter groupingFilter;
						String category = groupingValue.getCategory();
						boolean isNumeric = isNumericForBirdName(category);
						if (isNumeric)
						{
							// A single period stands for a missing numeric value and maps to a
							// missing filter rather than an equality test.
							if (value.equals("."))
							{
								groupingFilter = isMissingFilter(category);
							}
							else
							{
								groupingFilter = eqFilter(category, value);
							}
						}
						else
						{
							// A blank character value is treated as missing.
							if (value.trim().isEmpty())
							{
								groupingFilter = isMissingFilter(category);
							}
							else
							{
								groupingFilter = eqFilter(category, value);
							}
						}
						filter.add(groupingFilter);
					}
				}
			}
			modelRowCounts = getPartitionRowCounts(partitionInfo, filter);

			if (QueryHelper.shouldQueryStopExecution(_queryProperties))
			{
				success = false;
			}
		}
		return success;
	}

	/**
	 * Runs the fit action once per step, chaining scored tables: step 0 reads the LASR table and
	 * each later step reads the scored table of the step before. Returns false as soon as the
	 * query is told to stop or a step fails, and nothing is rerun when the result came from cache.
	 */
	private boolean runMainActionAndSteps()
	{
		boolean success = true;
		if (!usedCache)
		{
			AbstractFitModelDefinition definition = null;
			List<AbstractStep> steps = baseDefinition.getSteps();
			if (runJustLastStep)
			{
				int lastStepIndex = steps.size() - 1;
				definition = getStepDefinition(lastStepIndex);
				generatedModel = new GeneratedModel();
				buildGeneratedModelPreQuery(definition);

				trainOptions = getActionOptions(definition);
				if (QueryHelper.shouldQueryStopExecution(_queryProperties))
				{
					success = false;
				}
				else
				{
					success = validateExclusionState();
					if (success)
					{
						runMainAction(scoreTableName, trainOptions, definition);
					}
					if (QueryHelper.shouldQueryStopExecution(_queryProperties))
					{
						success = false;
					}
					else
					{
						success = openTables();
					}
				}
			}
			else
			{
				int stepSize = 0;
				if (steps == null || steps.size() == 0)
				{
					trainOptions = getActionOptions(baseDefinition);
					if (QueryHelper.shouldQueryStopExecution(_queryProperties))
					{
						success = false;
					}
					else
					{
						runMainAction(getLasrTableName(), trainOptions,
								baseDefinition);
						if (QueryHelper.shouldQueryStopExecution(_queryProperties))
						{
							success = false;
						}
					}
				}
				else
				{
					stepSize = steps.size();
					for (int stepIndex = 0; success && stepIndex < stepSize; stepIndex++)
					{
						// Captured before the step runs because runMainAction replaces
						// scoreTableName; this old name is the table to drop once the new one
						// exists.
						String oldScoreTableName = scoreTableName;
						definition = getStepDefinition(stepIndex);
						generatedModel = new GeneratedModel();
						buildGeneratedModelPreQuery(definition);

						trainOptions = getActionOptions(definition);
						if (QueryHelper.shouldQueryStopExecution(_queryProperties))
						{
							success = false;
						}
						else
						{
							if (stepIndex == 0)
							{
								success = validateExclusionState();
							}
							if (success)
							{
								runMainAction(
										stepIndex == 0 ? getLasrTableName()
												: scoreTableName, trainOptions,
										definition);
							}
							// On a stop, the previous scored table is not deleted here but queued,
							// so cleanup still happens after the query ends.
							if (QueryHelper.shouldQueryStopExecution(_queryProperties))
							{
								success = false;
								// The query is stopping, so mark the previous
								// scored table as a temp table to be deleted.
								_queryProperties
										.addTempTableToDelete(oldScoreTableName);
							}
							else if (oldScoreTableName != null)
							{
								// If deletion fails, the new scored table is queued for deletion,
								// and the loop ends because success is now false.
								success = deleteTable(oldScoreTableName);
								if (!success)
								{
									_queryProperties
											.addTempTableToDelete(scoreTableName);
								}
							}
							// Rows-used is read from the first step's dimension table only when
							// more steps follow, since later steps fit on the scored table and
							// would report a different count.
							if (stepIndex == 0 && stepSize > 1)
							{
								success = openTables()
										&& getFirstQueryRowsUsed();
							}
						}
					}
				}
				if (success)
				{
					success = openTables();
					// With no steps the single action is also the first query, so the rows-used
					// value is read here instead of inside the loop.
					if (success && stepSize == 0)
					{
						success = getFirstQueryRowsUsed();
					}
				}
			}
			if (success)
			{
				if (baseDefinition.isScoreTable())
				{
					addGeneratedDataSourceForScoredTable(scoreTableName);
				}
				// definition is only set when steps ran; adopting it makes later processing use
				// the definition as updated by the last step run.
				if (definition != null)
				{
					baseDefinition = definition;
				}
			}
		}
		else
		{
			success = openTables();
		}
		return success;
	}

	/**
	 * Rescores the final table keeping only the main table columns and the generated cross
	 * reference columns, so temporary computed columns are dropped. The old scored table is queued
	 * for deletion and replaced by the new one.
	 */
	private boolean removeCalculatedColumns()
	{
		boolean success = true;
		String[] tempComputedColumnNames = trainOptions
				.getTempComputedColumnNames();
		// Requires more than one temporary computed column; a single one leaves the table as is.
		boolean hasCalculations = (tempComputedColumnNames != null
				&& tempComputedColumnNames.length > 1);
		if (!usedCache && hasCalculations)
		{
			List<String> keepNames;
			if (mainTableColumnNames == null)
			{
				keepNames = new ArrayList<String>();
			}
			else
			{
				keepNames = new ArrayList<String>(mainTableColumnNames);
			}
			List<EnumFitModelScoredTableColumn> generatedXrefEnums = baseDefinition
					.getGeneratedXrefEnums();
			for (EnumFitModelScoredTableColumn xrefEnum : generatedXrefEnums)
			{
				String columnName = xrefEnum.getLasrColumnName();
				keepNames.add(columnName);
			}
			LASRScoringInfo lasrScoringInfo = runScoreAction(scoreTableName,
					"__lasr_output = 1;", keepNames, null);
			if (lasrScoringInfo != null)
			{
				_queryProperties.addTempTableToDelete(scoreTableName);
				scoreTableName = getTempTablename(lasrScoringInfo);
				if (QueryHelper.shouldQueryStopExecution(_queryProperties))
				{
					success = false;
				}
				else
				{
					int lifetime = _queryProperties.getQueryLimits()
							.getTempTableLifetime();
					setTempTableLifetime(scoreTableName, lifetime);
					if (QueryHelper.shouldQueryStopExecution(_queryProperties))
					{
						success = false;
					}
					else
					{
						if (baseDefinition.isScoreTable())
						{
							// The data source registered for the old scored table is replaced with
							// one for the new table.
							generatedDataSources.clear();
							addGeneratedDataSourceForScoredTable(scoreTableName);
						}
					}
				}
			}
			else
			{
				success = false;
			}
		}
		return success;
	}

	private boolean validateExclusionState()
	{
		boolean success = true;
		boolean shouldValidateExclusionState = false;
		List<AbstractStep> steps = baseDefinition.getSteps();
		// The local flag above is fixed at false, so this block is never entered and the method
		// always returns true; the steps check is kept for when the flag is enabled.
		if (shouldValidateExclusionState && steps != null && steps.size() > 0)
		{
			String filterString = mainQueryFilter == null ? ""
					: mainQueryFilter.isFilterDefined() ? mainQueryFilter
							.toString() : "";
			String exclusionState = baseDefinition.getExclusionState();
			if (exclusionState == null || exclusionState.trim().length() == 0)
			{
				exclusionState = "";
			}
			if (exclusionState == null || !exclusionState.equals(filterString))
			{
				String msg = "Exclusion state does not match the filter state.";
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.fitModelInvalidExclusionState, new Exception(
								msg));
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}

	private boolean getFirstQueryRowsUsed()
	{
		boolean success = true;

		try
		{
			if (hasData && dimTable != null)
			{
				firstQueryRowsUsed = getValueFromTable(dimTable, "RowId",
						"Value", 5);
			}
		}
		catch (IOException | ParseException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	/**
	 * Builds a fresh copy of the base definition and applies steps 0 through stepToRun in order,
	 * each step updating the copy. For stepToRun = 2 the steps at indexes 0, 1 and 2 are applied.
	 * The base definition itself is not modified.
	 */
	private AbstractFitModelDefinition getStepDefinition(int stepToRun)
	{
		AbstractFitModelDefinition definition = baseDefinition.copy();
		List<AbstractStep> steps = definition.getSteps();
		for (int i = 0; i <= stepToRun; i++)
		{
			AbstractStep step = steps.get(i);
			step.updateDefinition(i, definition);
		}
		return definition;
	}

	/**
	 * Fills modelRowCounts from the dimension table, or, for BY groups without a partition, sums
	 * rows read and used across each group's Dimensions table. Any read or parse failure is
	 * reported as a severe error and returns false.
	 */
	protected boolean getRowCounts()
	{
		boolean success = true;
		try
		{
			PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
			if (dimTable != null)
			{
				// With a partition, modelRowCounts is assumed to have been created earlier by
				// getPartitionRowCounts; only rows used are set here.
				if (partitionInfo != null)
				{
					if (isNativePartitionSupported())
					{
						double trainUsed = getValueFromTable(dimTable, "RowId",
								"Value", 5);
						double validateUsed = getValueFromTable(dimTable,
								"RowId", "Value", 5);
						if (partitionInfo.getTestValue() != null)
						{
							double testUsed = getValueFromTable(dimTable,
									"RowId", "Value", 5);
							modelRowCounts.setRowsUsed(trainUsed, validateUsed,
									testUsed);
						}
						else
						{
							modelRowCounts.setRowsUsed(trainUsed, validateUsed);
						}
					}
					else
					{
						double rowsUsed = getValueFromTable(dimTable, "RowId",
								"Value", 5);
						modelRowCounts.setRowsUsed(rowsUsed);
					}
				}
				else
				{
					double rowsRead = getValueFromTable(dimTable, "RowId",
							"Value", 4);
					double rowsUsed = getValueFromTable(dimTable, "RowId",
							"Value", 5);
					modelRowCounts = new ModelRowCounts(rowsRead);
					modelRowCounts.setRowsUsed(rowsUsed);
				}
			}
			else if (byGroupInfoTable != null && partitionInfo == null)
			{
				Double rowsUsed = 0.0;
				Double rowsRead = 0.0;
				long rowCount = byGroupInfoTable.getActualRowCount();
				for (int row = 0; row < rowCount; row++)
				{
					// Grouped result tables are numbered from 1 while table rows start at 0.
					int groupingIndex = row + 1;
					ServerTable dimTable = getTableFromResult(mainActionResults,
							groupedTableName("Dimensions", groupingIndex));
					// A group with no dimension table adds nothing to either total.
					if (dimTable != null)
					{
						Double used = getValueFromTable(dimTable, "RowId",
								"Value", 5);
						Double read = getValueFromTable(dimTable, "RowId",
								"Value", 4);
						rowsUsed = rowsUsed + used;
						rowsRead = rowsRead + read;
					}
				}
				modelRowCounts = new ModelRowCounts(rowsRead.doubleValue());
				modelRowCounts.setRowsUsed(rowsUsed.doubleValue());
			}
		}
		catch (IOException | ParseException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	/**
	 * Collects p-value rows for the whole model, warns when every effect was removed or when all
	 * p-values are missing, appends rejected variables, then keeps a sorted deep copy. Read errors
	 * are reported but do not make this method return false.
	 */
	private boolean createPValueData()
	{
		boolean success = true;
		List<ServerTable> pValueTables = getPValueTables(-1);
		if (hasData && !pValueTables.isEmpty())
		{
			try
			{
				for (ServerTable table : pValueTables)
				{
					List<PValueData> tablePValueDataList = getPValueData(table,
							true);
					pValueDataList.addAll(tablePValueDataList);
				}
				if (!pValueDataList.isEmpty())
				{
					boolean allMissing = true;
					// For lasso selection missing p-values are expected, so the all-missing
					// warning is never raised.
					if (baseDefinition.getVariableSelectionType().equals(
							EnumFitModelVariableSelection.lasso))
					{
						allMissing = false;
					}
					for (PValueData pValueData : pValueDataList)
					{
						double pValue = pValueData.getRealPValue();
						if (!Double.isNaN(pValue))
						{
							allMissing = false;
							break;
						}
					}
					if (allMissing)
					{
						String msg = "The model has all missing effects.";
						DataErrorHandlerInterface dataErrorHandler = _queryProperties
								.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Warn,
								ErrorType.fitModelAllMissingEffects,
								new Exception(msg));
						dataErrorHandler.addError(dataError);
					}
				}
				else
				{
					String msg = "The model has removed all effects.";
					DataErrorHandlerInterface dataErrorHandler = _queryProperties
							.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Warn,
							ErrorType.fitModelNoEffects, new Exception(msg));
					dataErrorHandler.addError(dataError);
				}

				addRejects(pValueDataList, pValueTables);

				sortedPValueDataList = ICopyable.deepCopyList(pValueDataList);
				Collections.sort(sortedPValueDataList);
			}
			catch (IOException | ParseException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);

			}
		}
		return success;
	}

	/**
	 * Each rejected variable is added as a row with missing statistics, zero degrees of freedom
	 * and the reject flag set. A reject name not found in the generated model would make variable
	 * null here.
	 */
	private void addRejects(List<PValueData> pValueDataList,
			List<ServerTable> pValueTables) throws IOException, ParseException
	{
		Set<String> rejects = getRejects(pValueTables);
		if (rejects != null)
		{
			for (String reject : rejects)
			{
				ModelVariable variable = generatedModel.getVariable(reject);
				ModelInteraction interaction = generatedModel
						.getInteraction(variable);
				String label = variable.getLabel();
				boolean missValue = true;
				double pValue = Double.NaN;
				double df = 0.0;
				double ss = Double.NaN;
				double ms = Double.NaN;
				double fValue = Double.NaN;
				PValueData.PValueType pValueType = PValueData.PValueType.all;
				boolean sortOnPValue = true;
				boolean isReject = true;
				List<LevelValue> levelValues = null;
				PValueData pValueData = new PValueData(variable, interaction,
						label, missValue, pValue, df, ss, ms, fValue,
						baseDefinition.getPValuePrecision(), sortOnPValue,
						pValueType, isReject, levelValues);
				pValueDataList.add(pValueData);
			}
		}
	}

	/**
	 * Builds one statistics entry per BY group, each with its own sorted p-value and estimate
	 * lists, then sorts the groups.
	 */
	private boolean createGroupStatisticsData()
	{
		boolean success = true;
		try
		{
			if (byGroupInfoTable != null)
			{
				Map<String, List<SortValue>> groupValueListsMap = getGroupValueListsMap();
				groupStatisticsDataList = new ArrayList<GroupStatisticsData>();
				long rowCount = byGroupInfoTable.getActualRowCount();
				for (int row = 0; row < rowCount; row++)
				{
					int groupingIndex = row + 1;
					List<SortValue> groupValues = getGroupValues(
							byGroupInfoTable, groupValueListsMap, row);
					EnumFitModelStatistic selectedStatistic = getDefinition()
							.getSelectedStatistic();
					boolean sortOnPValue = (selectedStatistic != null && selectedStatistic != EnumFitModelStatistic.none);
					List<PValueData> pValueDataList = new ArrayList<PValueData>();
					List<ServerTable> pValueTables = getPValueTables(groupingIndex);
					for (ServerTable table : pValueTables)
					{
						List<PValueData> tablePValueDataList = getPValueData(
								table, sortOnPValue);
						pValueDataList.addAll(tablePValueDataList);
					}
					Collections.sort(pValueDataList);
					List<EstimateData> estimateDataList = new ArrayList<EstimateData>();
					List<ServerTable> paramTables = getParamTables(groupingIndex);
					for (ServerTable table : paramTables)
					{
						List<EstimateData> tableEstimateDataList = getEstimateData(table);
						estimateDataList.addAll(tableEstimateDataList);
					}
					Collections.sort(estimateDataList);
					GroupStatisticsData groupStatisticsData = readGroupData(
							groupingIndex, groupValues, pValueDataList,
							estimateDataList);
					groupStatisticsDataList.add(groupStatisticsData);
				}
				Collections.sort(groupStatisticsDataList);
			}
		}
		catch (IOException | ParseException e)
		{
			DataErrorHandlerInterface dataErrorHandler = _queryProperties
					.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe,
					ErrorType.invalidInternalState, e);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	/**
	 * Only runs when the definition names comparison data. Validation and test data are published
	 * only when a partition exists, and test data only when the partition has a test value.
	 */
	private boolean createComparisonData()
	{
		boolean success = true;
		String cacheId = baseDefinition.getComparisonData();
		if (cacheId != null)
		{
			ModelComparisonData modelComparisonData = new ModelComparisonData();
			ModelComparisonData validateModelComparisonData = new ModelComparisonData();
			ModelComparisonData testModelComparisonData = new ModelComparisonData();
			success = fillModelComparisonData(modelComparisonData,
					validateModelComparisonData, testModelComparisonData);
			if (success)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				List<DataError> errors = dataErrorHandler.getErrors();
				// Warnings are deep copied so later errors added to the handler do not change the
				// stored comparison data.
				modelComparisonData.setModelWarnings(ICopyable
						.deepCopyList(errors));
				PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
				comparisonData = modelComparisonData;
				if (partitionInfo != null)
				{
					validateComparisonData = validateModelComparisonData;
					if (partitionInfo.getTestValue() != null)
					{
						testComparisonData = testModelComparisonData;
					}
				}
			}
		}
		return success;
	}

	private boolean createStatsMap()
	{
		boolean success = true;
		if (hasData)
		{
			try
			{
				GroupStatisticsData groupStatisticsData = readGroupData(-1,
						null, sortedPValueDataList, null);
				for (EnumFitModelStatistic selectedStatistic : EnumFitModelStatistic
						.values())
				{
					if (!selectedStatistic
							.equals(EnumFitModelStatistic.none))
					{
						FitModelStatData statData = getStatLabelValueFormat(
								groupStatisticsData, selectedStatistic);
						// A statistic with no value is kept only when there is no dimension table.
						if (statData.getValue() != null
								|| dimTable == null)
						{
							String valueFormatted = getStatisticString(statData);
							statData.setFormattedValue(valueFormatted);
							statsMap.put(selectedStatistic, statData);
						}
					}
				}
			}
			catch (IOException | ParseException e)
			{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties
						.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe,
						ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}

	
	/**
	 * Builds the generated response name from the query's name prefix and the score code number.
	 */
	protected String getVaResponseName()
	{
		String va_response = _queryProperties.getQueryLimits().getGeneratedNamePrefix() + "response" + "_" + getDefinition().getScoreCodeNumber();
		return va_response;
	}

}
