package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumDistribution;
import com.ralnoro.bidata.query.linear.EnumFitModelVariableSelection;
import com.ralnoro.bidata.query.linear.EnumLinkFunction;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.IMcVariableImportanceData;
import com.ralnoro.bidata.query.modelComparison.McGroupingData;
import com.ralnoro.bidata.query.modelComparison.McVariableImportanceData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.SortValue;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base class for running fit model queries.
 */
public abstract class AbstractLasrFitModelQueryRunner extends
	AbstractInternalMultiResult
{

	/**
	 * The fit model definition that is the base of all fit model definitions
	 * supported by the query runner.
	 */
	private AbstractFitModelDefinition baseDefinition;

	/**
	 * The generated model.
	 */
	protected GeneratedModel generatedModel = new GeneratedModel();

	/**
	 * Whether any data has been returned.
	 */
	protected boolean hasData = false;

	/**
	 * The by group information (one row for each by group).
	 */
	protected ServerTable byGroupInfoTable = null;

	/**
	 * Holds data from the convergence status table.
	 */
	protected ServerTable convergenceTable = null;

	/**
	 * List of p-value data, sorted.
	 */
	protected List<PValueData> sortedPValueDataList = new ArrayList<PValueData>();

	/**
	 * Contains information about the group statistics table
	 */
	protected List<GroupStatisticsData> groupStatisticsDataList = new ArrayList<GroupStatisticsData>();

	/**
	 * The left delimiter when creating effects in the design matrix. If a value
	 * contains the delimiter, then parsing may be affected.
	 */
	protected String effectDelimiterStart = "{";

	/**
	 * The right delimiter when creating effects.
	 */
	protected String effectDelimiterEnd = "}";

	/**
	 * Returns the label and level for the given effect, without the data
	 * formatting. Note that data values within the effect cannot be found with
	 * any certainty, since the values do not follow standard formats, but this
	 * method makes a best effort to find them.
	 * 
	 * @param effect The effect to parse.
	 * @return An array in which the first element is the base effect label, the
	 *         second element is a string representation of all the data values,
	 *         and the third element is the localized missing suffix when the
	 *         effect represents the missing values for the effect.
	 */
	protected String[] getParameterEstimatesStrings(String effect)
	{
		String ppString = "";
		String dataPart = "";
		String missPart = "";
		if (effect != null)
		{
			String s = effectDelimiterStart;
			String e = effectDelimiterEnd;
			// NOTE: effect could be a class variable name (with a "_miss" at the
			// end)...
			Pattern pattern = Pattern.compile("(.*)_\\" + s + "miss\\" + e
				+ "( .*)?$");
			Matcher matcher = pattern.matcher(effect);
			// Only the first "_{miss}" occurrence is handled. When it is found, the localized
			// missing suffix is returned as the third element and not appended to the label here.
			if (matcher.find())
			{
				effect = matcher.group(1);
				String extraData = matcher.group(2);
				if (extraData != null)
				{
					effect += extraData;
				}
				missPart = LocalizeHelper.getLocalizedToken("fit.model.miss.suffix.txt",
					_queryProperties.getClientLocale());
			}

			// Each match is one "{name}" term, optionally followed by a numeric level ("_1.5",
			// "_-2", "_1,000"), a text level ("_Red"), a "*" joining the next term, and trailing
			// text after a space.
			pattern = Pattern.compile("\\" + s + "([^\\" + s + "\\" + e + "]*)\\" + e
				+ "(_[\\d\\.,-]+)?(_[^\\" + s + "\\" + e + "]*)?(\\*)?( .*)?");
			matcher = pattern.matcher(effect);
			String columnName = "";
			// Interactions yield several matches. For example, "{A}_x*{B}_2" builds columnName
			// "A*B" and dataPart " x 2", with each level reformatted by readDataPart.
			while (matcher.find())
			{
				String name = matcher.group(1);
				String numericLevel = matcher.group(2);
				String level = matcher.group(3);
				String star = matcher.group(4);
				String extraData = matcher.group(5);
				if (numericLevel != null)
				{
					// drop the leading underscore
					numericLevel = numericLevel.substring(1);
				}
				if (level != null)
				{
					// drop the leading underscore
					level = level.substring(1);
					// a trailing asterisk belongs to the effect, not the level
					if (level.endsWith("*"))
					{
						// The text-level group can swallow the "*" because the star is not
						// excluded from its character class. The star is moved back to the column
						// name so that the interaction key still matches.
						level = level.substring(0, level.length() - 1);

						star = "*";
					}
				}
				columnName += name;
				if (star != null)
				{
					columnName += star;
				}
				if (numericLevel != null)
				{
					// note: numericLevel may actually correspond to a class variable
					// too
					// for example, if the data values are 1 and 2
					numericLevel = readDataPart(name, numericLevel);
					dataPart += " " + numericLevel;
				}
				if (level != null)
				{
					level = readDataPart(name, level);
					dataPart += " " + level;
				}
				if (extraData != null)
				{
					dataPart += extraData;
				}
			}
			// This comparison only succeeds when the loop above found delimited terms. An
			// undelimited effect leaves columnName empty and falls through to the lookups below.
			if ("Intercept".equals(columnName))
			{
				ppString = getClientString("linear.regression.intercept.txt");
			}
			else if ("Dispersion".equals(columnName))
			{
				ppString = getClientString("glm.regression.dispersion.txt");
			}
			else
			{
				QueryDataElement queryDataElement = QueryRunnerHelper
					.getFirstVisibleQueryDataElementWithServerName(columnName,
						_queryDataElementList);
				if (queryDataElement != null)
				{
					ppString = queryDataElement.getLabel();
				}
				else
				{
					Map<String, ModelInteraction> interactionMap = getInteractionMap();
					ModelInteraction interaction = interactionMap.get(columnName);
					// Interaction keys may be stored without the surrounding characters, so the
					// lookup is retried with the first and last character removed. The length
					// check keeps the substring non-empty.
					if (interaction == null && columnName.length() > 2)
					{
						interaction = interactionMap.get(columnName.substring(1,
							columnName.length() - 1));
					}
					if (interaction != null)
					{
						ppString = interaction.getLabel();
					}
					else
					{
						// do the best we can at this point.
						ppString = effect;
					}
				}
			}
		}
		// Element order is label, data values (each prefixed with a space), then the missing
		// suffix. Callers concatenate them as label + missing suffix + data values.
		String[] retval = new String[]
			{ ppString, dataPart.isEmpty() ? "" : dataPart, missPart };
		return retval;
	}

	/**
	 * Tries to read the data level from an effect.
	 * 
	 * @param columnName The column name of the data variable.
	 * @param level The CAS formatted level.
	 * @return The formatted SAS level for the data variable.
	 */
	private String readDataPart(String columnName, String level)
	{
		String dataPart;
		// determine if the variable is a character data variable or a non UDF
		// numeric data variable.
		String birdName = getBirdNameForColName(columnName);
		boolean isUdf = isUserDefinedFormatForBirdName(birdName);
		boolean isNumeric = isNumericForBirdName(birdName);
		if (isNumeric && !isUdf)
		{

			Double value = parseCASFormattedNumber(level);
			if (value == null)
			{
				// An unparseable level is formatted as NaN rather than failing, so the label is
				// still produced.
				value = Double.NaN;
			}

			String format = getPortableOrSASFormatForBirdName(birdName);
			if (format == null)
			{
				// BEST. is the fallback when the variable has no portable or SAS format.
				format = "BEST.";
			}
			dataPart = getFormattedString(format, value).trim();
		}
		else
		{
			dataPart = level;
		}
		return dataPart;
	}

	/**
	 * Returns {@code true} if by-groups exist for the current call, and
	 * {@code false} otherwise.
	 * 
	 * @return Whether by-groups exist.
	 */
	protected boolean hasGrouping()
	{
		boolean retval = false;

		List<ModelVariable> byGroupVariables = generatedModel
			.getByGroupVariables();
		// A null list and an empty by-group list both mean no grouping.
		retval = (byGroupVariables != null && !byGroupVariables.isEmpty());

		return retval;
	}

	/**
	 * Output columns for the by group statistics table.
	 * 
	 * @param result The results to update.
	 * @param groupStatisticsData The group statistics data to add.
	 */
	protected void outputGroupColumns(SimpleInternalResult result,
		GroupStatisticsData groupStatisticsData)
	{

		if (groupStatisticsData != null)
		{

			List<String> birdNames = getGroupingCategoryBirdNames();
			List<SortValue> groupValues = groupStatisticsData.getGroupValues();
			// Bird names are taken by position, so the grouping category list must be in the same
			// order as the group values and at least as long.
			for (int i = 0; i < groupValues.size(); ++i)
			{
				String birdName = birdNames.get(i);
				SortValue groupValue = groupValues.get(i);
				result.addData(birdName, groupValue.getValue());
			}
			result.addPurposeData("groupKey", groupStatisticsData.getGroupKey());
		}
		else
		{

			// A single space is used as the group key when there is no group, so the purpose data
			// is never left empty.
			result.addPurposeData("groupKey", " ");
		}
	}

	/**
	 * Creates a group key
	 * 
	 * @param sortValues The grouping values to join.
	 * @return The group key
	 */
	protected String getGroupingValuesString(List<SortValue> sortValues)
	{
		String retval = null;
		if (sortValues != null)
		{
			StringBuilder sb = new StringBuilder();
			for (SortValue sortValue : sortValues)
			{
				if (sb.length() != 0)
				{
					// Values are joined with "." in by-group variable order. For example, "East"
					// and 2.0 give "East.2.0".
					sb.append(".");
				}
				Object value = sortValue.getValue();
				if (value != null)
				{
					// Null values, NaN doubles and blank strings all count as missing and get the
					// localized placeholder. For example, "East" followed by NaN gives "East."
					// plus the placeholder.
					if (!(value instanceof Double) || !((Double)value).isNaN())
					{
						if (!value.toString().trim().isEmpty())
						{

							sb.append(value);
							continue;
						}
					}
				}

				// missing values get a localized placeholder
				String missingStr = LocalizeHelper.getLocalizedToken(
					"fit.model.missing.grouping.value.txt", _queryProperties);
				sb.append(missingStr);
			}
			// Null is returned both for null input and for an empty list, never an empty string.
			if (sb.length() > 0)
			{
				retval = sb.toString();
			}
		}
		return retval;
	}

	/**
	 * Gets a complete list of sort values used as categories for grouping
	 * 
	 * @param table table to read values from
	 * @param groupValueListsMap map of grouping column names to their complete
	 *          set of sort values
	 * @param row table row
	 */
	protected List<SortValue> getGroupValues(ServerTable table,
		Map<String, List<SortValue>> groupValueListsMap, int row)
		throws IOException, ParseException
	{
		List<SortValue> values = new ArrayList<SortValue>();
		List<ModelVariable> byGroupVariables = generatedModel
			.getByGroupVariables();
		if (byGroupVariables != null)
		{

			for (ModelVariable byGroupVariable : byGroupVariables)
			{
				String columnName = byGroupVariable.getColumnName();
				String birdName = getBirdNameForColName(columnName);
				boolean isNumeric = isNumericForBirdName(birdName);
				List<SortValue> sortValues = groupValueListsMap.get(columnName);
				Object groupValue;
				if (isNumeric)
				{
					// Numeric by-group values are read as doubles. Character values are read from
					// the formatted "_f" column, which must match how getGroupValueListsMap
					// collected them for findSortValue to succeed.
					groupValue = getDoubleAt(table, row, columnName);
				}
				else
				{
					groupValue = table.getStringAt(row, columnName + "_f");
				}

				SortValue sortValue = findSortValue(sortValues, groupValue, isNumeric);
				// The returned list has one entry per by-group variable, in the same order as
				// generatedModel.getByGroupVariables().
				values.add(sortValue);
			}
		}
		return values;
	}

	/**
	 * Creates a map of group value lists mapped by column name
	 * 
	 * @return
	 * @throws IOException
	 * @throws ParseException
	 */
	protected Map<String, List<SortValue>> getGroupValueListsMap()
		throws IOException, ParseException
	{
		Map<String, List<SortValue>> retval = new LinkedHashMap<String, List<SortValue>>();
		List<ModelVariable> byGroupVariables = generatedModel
			.getByGroupVariables();
		if (byGroupVariables != null)
		{

			Map<String, List<Object>> columnNameToExistingValuesMap = new LinkedHashMap<String, List<Object>>();

			// byGroupInfoTable must already be loaded whenever by-group variables exist.
			long rowCount = byGroupInfoTable.getActualRowCount();
			for (ModelVariable byGroupVariable : byGroupVariables)
			{
				String columnName = byGroupVariable.getColumnName();
				boolean isNumeric = byGroupVariable.isNumeric();
				List<Object> values = new ArrayList<Object>();
				for (int row = 0; row < rowCount; ++row)
				{
					Object groupValue;
					if (isNumeric)
					{
						groupValue = getDoubleAt(byGroupInfoTable, row, columnName);
					}
					else
					{
						groupValue = byGroupInfoTable.getStringAt(row,
							columnName + "_f");
					}
					// Duplicates are removed with equals(), keeping first-seen order. The linked
					// maps keep the by-group variable order for the result.
					if (!values.contains(groupValue))
					{
						values.add(groupValue);
					}
				}
				columnNameToExistingValuesMap.put(columnName, values);
			}

			for (Map.Entry<String, List<Object>> entry : columnNameToExistingValuesMap
				.entrySet())
			{
				List<Object> existingValues = entry.getValue();
				String columnName = entry.getKey();
				String birdName = getBirdNameForColName(columnName);
				List<SortValue> sortValues = new ArrayList<SortValue>();
				// Sort values are built from only the values actually present in the by-group
				// table.
				fillSortValues(birdName, false, -1, sortValues, existingValues);
				retval.put(columnName, sortValues);
			}
		}
		return retval;
	}

	/**
	 * Returns the list of PValueData objects to display in the results, using the
	 * data from the table.
	 * 
	 * @param table The table to process.
	 * @param sortOnPValue Whether the list should be sorted on the normal p-value
	 *          (as long as some p-values exist).
	 * @return The list of PValueData objects to display.
	 * @throws IOException
	 * @throws ParseException
	 */
	protected List<PValueData> getPValueData(ServerTable table,
		boolean sortOnPValue) throws IOException, ParseException
	{
		List<PValueData> retval = new ArrayList<PValueData>();

		if (table != null)
		{
			String missPart = LocalizeHelper.getLocalizedToken(
				"fit.model.miss.suffix.txt", _queryProperties.getClientLocale());
			Map<String, ModelInteraction> interactionMap = getInteractionMap();
			int numRows = table.getRowCount();
			for (int row = 0; row < numRows; row++)
			{
				boolean missValue = false;
				String effectColName = getResultEffect(table, row);
				// Effect names from the table are matched after delimiter removal. The lookup
				// order is model variable, then interaction, then the "_miss" forms.
				effectColName = removeDelimiters(effectColName);
				ModelVariable variable = generatedModel.getVariable(effectColName);
				ModelInteraction interaction = null;
				String label = null;
				List<LevelValue> levelValues = null;

				if (variable == null)
				{
					interaction = interactionMap.get(effectColName);
					if (interaction != null)
					{
						variable = generatedModel.getVariable(interaction.getName());
						label = interaction.getLabel();
					}
					else
					{
						// Any effect that matches neither a variable nor an interaction is flagged
						// as a missing-value row, even without a "_miss" suffix.
						missValue = true;
						if (effectColName.endsWith("_miss"))
						{
							effectColName = effectColName.substring(0, effectColName.length()
								- "_miss".length());
							variable = generatedModel.getVariable(effectColName);
							if (variable == null)
							{
								interaction = interactionMap.get(effectColName);
								if (interaction != null)
								{
									variable = generatedModel.getVariable(interaction.getName());
									label = interaction.getLabel() + missPart;
								}
								else
								{
									// As in getParameterEstimatesStrings, the interaction is
									// retried with the first and last character removed.
									effectColName = effectColName.substring(1, effectColName.length()
										- 1);
									interaction = interactionMap.get(effectColName);
									if (interaction != null)
									{
										variable = generatedModel.getVariable(interaction.getName());
										label = interaction.getLabel() + missPart;
									}
								}
							}
							else
							{
								label = variable.getLabel() + missPart;
							}
						}
					}
				}
				else
				{
					label = variable.getLabel();
				}

				if (label == null)
				{
					// When no label was resolved, the raw effect text from the table is used.
					label = getResultEffect(table, row);
				}

				double pValue = getResultPValue(table, row);
				double df = getResultDf(table, row);
				double ss = getResultSs(table, row);
				double ms = getResultMs(table, row);
				double fValue = getResultFValue(table, row);
				boolean isReject = false;

				// Note: if df is 0, then the variable is being dropped from the
				// model
				if (df != 0D)
				{
					PValueData pValueData = new PValueData(variable, interaction, label,
						missValue, pValue, df, ss, ms, fValue,
						baseDefinition.getPValuePrecision(), sortOnPValue, PValueData.PValueType.all,
						isReject, levelValues);
					retval.add(pValueData);
				}
			}
		}

		return retval;
	}

	/**
	 * Returns the list of EstimateData objects to display in the results, using
	 * the data from the table.
	 * 
	 * @param table The table to process.
	 * @return The list of EstimateData objects to display.
	 * @throws IOException
	 * @throws ParseException
	 */
	protected List<EstimateData> getEstimateData(ServerTable table)
		throws IOException, ParseException
	{
		List<EstimateData> retval = new ArrayList<EstimateData>();

		if (table != null)
		{
			int numRows = table.getRowCount();
			for (int row = 0; row < numRows; row++)
			{
				boolean missValue = false;
				String label = null;

				double estimate = getDoubleAt(table, row, "Estimate");

				if (table != null)
				{
					// Label order is effect + missing suffix + data values. For example, "Age", "
					// (missing)" and " 30" give "Age (missing) 30".
					String[] strings = getParameterEstimatesStrings(row, table);
					String effect = strings[0];
					String dataPart = strings[1];
					String missPart = strings[2];
					label = effect + missPart + dataPart;
				}
				EstimateData estimateData = new EstimateData(null, label, estimate,
					missValue);
				retval.add(estimateData);
			}
		}

		return retval;
	}

	/**
	 * Returns an error state based on the specified distribution. The returned
	 * state indicates that there are too few points to perform the analysis,
	 * while providing information about what kinds of values are expected for the
	 * response.
	 * 
	 * @return An error state specific to the distribution.
	 */
	protected ErrorType getTooFewPointsErrorType()
	{
		ErrorType errorType = ErrorType.fitModelTooFewPoints;
		EnumDistribution distribution = baseDefinition.getDistribution();
		// These are the distributions that issue an informational error message:
		// beta, binary, exponential, gamma, geometric, inverseGaussian,
		// negativeBinomial, and poisson. All others use the default error.
		if (distribution != null)
		{
			switch (distribution)
			{
			case beta:
				errorType = ErrorType.fitModelTooFewPointsGt0Lt1;
				break;
			case binary:
				errorType = ErrorType.fitModelTooFewPoints0Or1;
				break;
			case exponential:
			case geometric:
			case negativeBinomial:
			case poisson:
				errorType = ErrorType.fitModelTooFewPointsGe0;
				break;
			case gamma:
			case inverseGaussian:
				errorType = ErrorType.fitModelTooFewPointsGt0;
				break;
			default:
				break;
			}
		}

		return errorType;
	}

	/**
	 * Adds data to the given model information result.
	 * 
	 * @param results The model information results to update.
	 * @param distribution The distribution.
	 * @param linkFunction The link function.
	 * @throws IOException
	 */
	protected void fillModelInformationResults(SimpleInternalResult results,
		EnumDistribution distribution, EnumLinkFunction linkFunction)
		throws IOException
	{
		String description = LocalizeHelper.getLocalizedToken(
			"linear.regression.model.information.data.txt",
			_queryProperties.getClientLocale());
		String value = getLasrTableName();
		// Table names starting with "_T_" are replaced by the data source label for display.
		if (value.startsWith("_T_"))
		{
			LasrDataSourceInterface dataSource = getDataSource();
			value = dataSource.getLabel();
		}
		// Each entry is added as a description/value pair in sequence. Consumers pair them by
		// position, so both calls must stay together and in this order.
		results.addPurposeData("description", description);
		results.addPurposeData("value", value);

		description = LocalizeHelper.getLocalizedToken(
			"linear.regression.model.information.responsevar.txt",
			_queryProperties.getClientLocale());
		ModelVariable targetVariable = generatedModel.getTargetVariable();
		// The target variable must be set before this is called.
		value = targetVariable.getLabel();
		results.addPurposeData("description", description);
		results.addPurposeData("value", value);

		if (distribution != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.dist.txt",
				_queryProperties.getClientLocale());
			value = LocalizeHelper.getLocalizedToken(
				"linear.regression.distribution." + distribution + ".txt",
				_queryProperties.getClientLocale());
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		if (linkFunction != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.link.txt",
				_queryProperties.getClientLocale());
			value = LocalizeHelper.getLocalizedToken("linear.regression.link.function."
				+ linkFunction + ".txt", _queryProperties.getClientLocale());
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		ModelVariable frequencyVariable = generatedModel.getFrequencyVariable();
		if (frequencyVariable != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.freqvar.txt",
				_queryProperties.getClientLocale());
			value = frequencyVariable.getLabel();
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		ModelVariable weightVariable = generatedModel.getWeightVariable();
		if (weightVariable != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.weightvar.txt",
				_queryProperties.getClientLocale());
			value = weightVariable.getLabel();
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

		ModelVariable offsetVariable = generatedModel.getOffsetVariable();
		if (offsetVariable != null)
		{
			description = LocalizeHelper.getLocalizedToken(
				"linear.regression.model.information.offsetvar.txt",
				_queryProperties.getClientLocale());
			value = offsetVariable.getLabel();
			results.addPurposeData("description", description);
			results.addPurposeData("value", value);
		}

	}

	/**
	 * Adds error messages to the error handler based on the result of the
	 * Convergence Status table from the procedure.
	 * 
	 * @return {@code true}.
	 */
	protected boolean analyzeConvergenceTable()
	{
		boolean success = true;
		if (hasData && (convergenceTable != null))
		{
			try
			{
				long rowCount = convergenceTable.getActualRowCount();
				for (int row = 0; row < rowCount; ++row)
				{

					double status = getDoubleAt(convergenceTable, row, "Status");

					// a non-zero status means the model did not converge
					if (status != 0D)
					{
						String msg = "The model did not converge";
						DataErrorHandlerInterface dataErrorHandler = _queryProperties
							.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Warn,
							ErrorType.fitModelNoConverge, new Exception(msg));
						dataErrorHandler.addError(dataError);
						break;
					}
				}
			}
			catch (IOException e)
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
	 * Adds the variable importance data to the model comparison object
	 * @param modelComparisonData
	 */
	protected void addVariableImportanceData(ModelComparisonData modelComparisonData)
	{
		EnumFitModelVariableSelection variableSelectionType = baseDefinition.getVariableSelectionType();
		// Variable importance is not produced for lasso or adaptive lasso selection.
		if (!Arrays.asList(EnumFitModelVariableSelection.lasso,
			EnumFitModelVariableSelection.alasso).contains(variableSelectionType))
		{
			List<IMcVariableImportanceData> variableImportanceData = new ArrayList<IMcVariableImportanceData>();
			for (int i = 0; i < sortedPValueDataList.size(); ++i)
			{
				PValueData pValueData = sortedPValueDataList.get(i);
				if (pValueData.isParametric())
				{
					McVariableImportanceData variableData = new McVariableImportanceData();
					// Rank is the position in the full sorted list, so skipped non-parametric
					// entries leave gaps. For example, positions 1 and 3 being parametric gives
					// ranks 1 and 3.
					variableData.setRank(i + 1);
					double pValue = pValueData.getRealPValue();
					// NaN p-values are reported as importance 0.
					variableData.setImportance(Double.isNaN(pValue) ? 0D : pValue);
					variableData.setVariable(pValueData.getLabelWithLevels());
					variableImportanceData.add(variableData);
				}
			}

			modelComparisonData.setVariableImportanceData(variableImportanceData);
		}
	}

	/**
	 * Adds variable grouping data to the ModelComparisonData object
	 * @param modelComparisonData
	 */
	protected void addGroupingData(ModelComparisonData modelComparisonData)
	{
		if ((groupStatisticsDataList != null) && (groupStatisticsDataList.size() > 0))
		{
			McGroupingData groupingData = new McGroupingData();

			List<ModelVariable> byGroupVariables = generatedModel.getByGroupVariables();
			// Labels are added in by-group variable order, which matches the order of each row's
			// group values.
			for (ModelVariable byGroup : byGroupVariables)
			{
				groupingData.addLabel(byGroup.getLabel());
			}

			for (GroupStatisticsData groupStatisticData : groupStatisticsDataList)
			{
				List<SortValue> groupValues = groupStatisticData.getGroupValues();
				groupingData.addRow(groupValues);
			}
			modelComparisonData.setGroupingData(groupingData);
		}
	}

	/**
	 * A grouping value has been selected.
	 * 
	 * @return flag indicating whether a grouping value has been selected.
	 */
	protected boolean hasSelectedGrouping()
	{
		int groupingIndex = getGroupingIndex();
		// Only a positive grouping index counts as a selection.
		return groupingIndex > 0;
	}

	/**
	 * This value indicates if the dependent variable is categorical.
	 * @return 
	 */
	protected boolean isDependentCategorical()
	{
		return false;
	}

	/**
	 * Used for scoring, this gets the column name in the scored table to use for the target.
	 * @return 
	 */
	protected String getScoreCodeTargetName()
	{
		ModelVariable targetVariable = generatedModel.getTargetVariable();
		// The scored column is the target column name with a "P_" prefix. For example, target
		// "Sales" gives "P_Sales".
		return "P_" + targetVariable.getColumnName();
	}
	
	protected StringBuilder getExtraAppendScoreCode()
	{
		return null;
	}
	
	/**
	 * Gets the Not Event label
	 * @param locale
	 * @return 
	 */
	protected String getNotEventLabel(Locale locale)
	{
	    return "";
	}
	
	/**
	 * Returns whether the event is missing or not. Only valid with models that
	 * support categorical responses.
	 * @return <code>true</code> if and only if the event is missing.
	 */
	protected boolean eventIsMissing()
	{
		return false;
	}

	/**
	 * Adds a filter that excludes missing grouping category values from
	 * observations.
	 */
	private Filter addGroupingFilter(Filter filter)
	{
		Filter retval = filter;
		// Only add the filter when missing values are not informative.
		GroupingInfo grouping = baseDefinition.getGrouping();
		if (grouping != null)
		{
			List<String> categories = grouping.getCategories();
			// The not-missing filter is added only when grouping categories exist and missing
			// values are not treated as informative. A new Filter is created if none was passed
			// in.
			if ((categories != null) && (categories.size() > 0) && !baseDefinition.isInformativeMissingness())
			{
				if (retval == null)
				{
					retval = new Filter();
				}
				addNotMissingFilter(retval, categories);
			}
		}
		return retval;
	}
}
