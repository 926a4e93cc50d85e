package com.ralnoro.bidata.result;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.calculation.CalculationOperation;

import java.util.List;

public class ColumnHelper {

    /**
     * This method safely obtains a unique identifier for the specified Column
     * relative to the result table that it belongs to.
     *
     * @param columnInfo
     *      the ColumnInfoInterface to obtain the unique identifier for.
     *
     * @return
     *      returns the unique identifier on success, and the empty string when
     *      columnInfo is null.
     */
    public static String getUniqueIdentifierForColumn(ColumnInfoInterface columnInfo) {
        // The result has the form name, or name#level for a categorical column, so two levels of
        // one categorical name stay distinct. A categorical column with no level name yields
        // "name#null".
        StringBuilder result = new StringBuilder();
        if (columnInfo != null) {
            result.append(columnInfo.getName());
            if (columnInfo.getIsUsageCategorical()) {
                result.append("#");
                result.append(columnInfo.getLevelName());
            }
        }

        return result.toString();
    }

    /**
     * Provides a "meaning" string for the specified column info.
     *
     * @param columnInfo
     *      the ColumnInfoInterface to get the meaning string for.
     *
     * @param queryProperties
     *      the QueryProperties that contains the ColumnInfoInterface.
     *
     * @return
     *      the meaning string of the ColumnInfoInterface.
     */
    public static String getMeaningString(ColumnInfoInterface columnInfo,
    		QueryProperties queryProperties)
    {
    	return getMeaningString(columnInfo, queryProperties, false);
    }

    /**
     * Provides a "meaning" string for the specified column info.
     *
     * @param columnInfo
     *      the ColumnInfoInterface to get the meaning string for.
     *
     * @param queryProperties
     *      the QueryProperties that contains the ColumnInfoInterface.
     *
     * @param includeDisplayFeature
     *      when true, the client format, label and client locale are
     *      appended to the meaning of an underlying category or measure column
     *
     * @return
     *      the meaning string of the ColumnInfoInterface.
     */
    public static String getMeaningString(ColumnInfoInterface columnInfo,
    		QueryProperties queryProperties, boolean includeDisplayFeature)
    {
    	StringBuilder returnValue = new StringBuilder();

		if (columnInfo != null)
		{
			NamedColumnInterface namedColumn = columnInfo.getUnderlyingNamedColumn();
			if (namedColumn instanceof CategoryColumn)
			{
				returnValue.append(getMeaningString((CategoryColumn)namedColumn,
						queryProperties, includeDisplayFeature));
			}
			else if (namedColumn instanceof MeasureColumn)
			{
				returnValue.append(getMeaningString((MeasureColumn)namedColumn,
						queryProperties, includeDisplayFeature));
			}
			else
			{
				/* Some columns are not one of the normal measure or xref type */

				if (columnInfo.getProperty("group") != null)
				{
					returnValue.append(columnInfo.getProperty("group"));
					returnValue.append(".");
				}

				if (columnInfo.getProperty("purpose") != null)
				{
					returnValue.append(columnInfo.getProperty("purpose"));
				}
			}

			// An empty result here means neither branch produced text, so the label stands in and
			// the result is empty only when columnInfo is null.
			if (returnValue.length() < 1)
			{
				/* If it has been something unexpected then fallback to
				 * label
				 */

				returnValue.append(columnInfo.getLabel());
			}
		}

		return returnValue.toString();
    }

    /**
	 * Builds the meaning string of a category column from its calculated columns
	 * and either its calculation or its unbinned column name.
	 *
	 * @param categoryColumn
	 *			the CategoryColumn to be evaluated
	 * @param queryProperties
	 *			the queryProperties the column belongs to
	 * @param includeDisplayFeature
	 *			when true, the client format, label and client locale are appended
	 * @return
	 *			the String which identifies the meaning of this {@link CategoryColumn}
	 */
	public static String getMeaningString(CategoryColumn categoryColumn,
											QueryProperties queryProperties, boolean includeDisplayFeature)
	{
		// Calculated column names and expressions come first, so two columns that share a base but
		// differ in their calculated columns produce different strings.
		StringBuffer returnValue = new StringBuffer();
		List<CalculatedColumn> calculatedColumnList = categoryColumn.getCalculatedColumnList();
		if (calculatedColumnList != null)
		{
			for (CalculatedColumn calculatedColumn : calculatedColumnList)
			{
				returnValue.append(calculatedColumn.getName());
				returnValue.append(calculatedColumn.getCalculatedColumnExpression());
			}
		}

		if (categoryColumn.isCalculation())
		{
			CalculationOperation calculationOperation = categoryColumn.getCalculationOperation();
			if (calculationOperation != null)
			{
				returnValue.append(getMeaningString(calculationOperation, queryProperties));
				if (includeDisplayFeature)
				{
					addDisplayFeatureString(categoryColumn, queryProperties, returnValue);
				}
			}
		}
		else
		{
			String unbinnedName = categoryColumn.getUnbinnedColumnName();

			// Synthesized names are skipped because they identify nothing the user defined. The
			// column then falls through to the label fallback below.
			if (! UniqueIdentifierProvider.wasSynthesizedName(unbinnedName, queryProperties.getQueryLimits()))
			{
				returnValue.append("$xref{");
				// Single quotes are doubled so the name can sit inside a quoted token when the
				// string is later re-parsed as an expression.
				returnValue.append(unbinnedName.replace("'", "''"));

				// Only numeric or time based columns carry their format, so the same column binned
				// by two formats gives two meanings.
				if (categoryColumn.isNumericOrTimeBased())
				{
					returnValue.append("_");
					returnValue.append(categoryColumn.getFormat());
				}

				if (includeDisplayFeature)
				{
					addDisplayFeatureString(categoryColumn, queryProperties, returnValue);
				}

				returnValue.append("}");
			}
		}

		// The label fallback keeps the $xref{} wrapper so callers that tokenize the meaning still
		// see one data item reference.
		if (returnValue.length() < 1)
		{
			returnValue.append("$xref{");
			returnValue.append(categoryColumn.getLabel());
			returnValue.append("}");
		}
		return returnValue.toString();
	}


    /**
     * This method provides an enduser understandable String for the
     * specified dataItemIdentifier, based on the associated affiliated items,
     * hidden column, MeasureColumn, CategoryColumn, Hierarchy or geo definition.
     * @param dataItemIdentifier The String being queried against the
     * queryProperties
     * @param queryProperties the queryProperties containing the columns to search
     * @return A meaningful String representing the query
     */
    public static String getMeaningString(String dataItemIdentifier, QueryProperties queryProperties)
    {
       return getMeaningString(dataItemIdentifier, queryProperties, false);
    }

    /**
     * This method provides an enduser understandable String for the
     * specified dataItemIdentifier, based on the associated affiliated items,
     * hidden column, MeasureColumn, CategoryColumn, Hierarchy or geo definition.
     *
     * @param dataItemIdentifier
     *			the String being queried against the queryProperties
     * @param queryProperties
     *			the queryProperties containing the columns to search
     * @param includeDisplayFeatures
     *		    the includeDisplayFeatures param to be passed along.
     *
     * @return A meaningful String representing the query
     */
    public static String getMeaningString(String dataItemIdentifier,
    		QueryProperties queryProperties, boolean includeDisplayFeatures)
    {
        StringBuffer returnValue = new StringBuffer();

    	// The lookups run in a fixed order: affiliated items, hidden columns, measures, category
    	// columns, hierarchies, then geo definitions. The first match wins, so an identifier found
    	// in two collections takes the earlier one's meaning.
    	AffiliatedItemsInterface affiliatedItem =
    		queryProperties.getAffiliatedItemsWithIdentifierName(dataItemIdentifier);
    	if (affiliatedItem != null)
    	{
    	    returnValue.append(
    	    		getMeaningString(affiliatedItem, queryProperties, includeDisplayFeatures));
    	}
    	else
    	{
        	NamedColumnInterface hiddenColumn =
        		queryProperties.getHiddenWithIdentifierName(dataItemIdentifier);
        	if (hiddenColumn != null)
        	{
        	    returnValue.append(
        	    		getMeaningString(hiddenColumn, queryProperties, includeDisplayFeatures));
        	}
        	else
        	{
            	MeasureColumn measureColumn =
            		queryProperties.getMeasureWithIdentifierName(dataItemIdentifier);
            	if (measureColumn != null)
            	{
            	    returnValue.append(
            	    		getMeaningString(measureColumn, queryProperties, includeDisplayFeatures));
            	}
            	else
            	{
                	CategoryColumn categoryColumn =
                		queryProperties.getCategoryColumnWithIdentifierName(dataItemIdentifier);
                	if (categoryColumn != null)
                	{
                	    returnValue.append(
                	    		getMeaningString(categoryColumn, queryProperties, includeDisplayFeatures));
                	}
                	else
                	{
                		Hierarchy hierarchy =
                			queryProperties.getHierarchyWithIdentifier(dataItemIdentifier);
                		if (hierarchy != null)
                		{
                			List<CategoryColumn> categoryColumnList = hierarchy.getCategoryColumnLevelList();
                			for (CategoryColumn hierarchyCategoryColumn : categoryColumnList)
                			{
                				returnValue.append(getMeaningString
                						(hierarchyCategoryColumn, queryProperties, includeDisplayFeatures));
                				// Each level meaning is followed by a space, so a hierarchy of
                				// levels A and B yields "A B " with a trailing space.
                				returnValue.append(" ");
                			}
                		}
                		else
                		{
                			List<GeoExternalDefinition> geoExternalDefinitionList =
                				queryProperties.getGeoExternalDefinitionList();
                			GeoExternalDefinition geoDef = null;
                			if (geoExternalDefinitionList != null)
                			{
                				for (GeoExternalDefinition geo : geoExternalDefinitionList)
                				{
                					// The identifier can match either the latitude or the
                					// longitude of a definition, so both coordinates of one
                					// definition share one meaning.
                					if (geo.getLatitudeIdentifer().equals(dataItemIdentifier) ||
                						geo.getLongitudeIdentifier().equals(dataItemIdentifier))
                					{
                						geoDef = geo;
                						break;
                					}
                				}
                			}

                			if (geoDef != null)
                			{
                				returnValue.append(geoDef.getCoordinateSpace()).append(
                						geoDef.getExternalSource());
                			}
                			else
                			{
                				/* No matching data item is an internal state error */

                				DataError dataError =
                        			new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
                        					new Exception("Unable to find data item:" + dataItemIdentifier));
                        		// An unresolved identifier is reported to the error handler rather
                        		// than thrown, and the method then returns the empty string.
                        		queryProperties.getDataErrorHandler().addError(dataError);
                			}
                		}
                	}
            	}
        	}
    	}

        return returnValue.toString();
    }

    /**
	 * This method tokenizes the {@link CalculationOperation} and, for each
	 * data item reference, uses the {@link QueryProperties} to resolve the
	 * unique identifiers into enduser understandable meaning tags
	 *
	 * @param calculationOperation the calculationOperation to be evaluated
	 * @param queryProperties the queryProperties containing the columns to search
     *
	 * @return
	 *			an enduser friendly version of the calculationOperation by
	 * 			replacing identifiers with enduser understandable 'meaning' Strings
     */
    public static String getMeaningString(CalculationOperation calculationOperation, QueryProperties queryProperties)
    {
    	return getMeaningString(calculationOperation, queryProperties,false);
    }


    /**
	 * This method tokenizes the {@link CalculationOperation} and, for each
	 * data item reference, uses the {@link QueryProperties} to resolve the
	 * unique identifiers into enduser understandable meaning tags
	 *
	 * @param calculationOperation
	 *			the calculationOperation to be evaluated
	 * @param queryProperties
	 *			the queryProperties containing the columns to search
	 * @param includeDisplayFeature
	 *			passed along when resolving the meaning of each data item
     *
	 * @return
	 *			an enduser friendly version of the calculationOperation by
	 * 			replacing identifiers with enduser understandable 'meaning' Strings
     */
    public static String getMeaningString(CalculationOperation calculationOperation,
    		QueryProperties queryProperties, boolean includeDisplayFeature)
    {
    	StringBuffer rebuiltOperation = new StringBuffer();
		if (calculationOperation != null)
		{

			String calculationAsString = calculationOperation.toString();


			// Separators are kept so operators and whitespace reappear unchanged when the
			// non-identifier tokens are copied back.
			boolean preserveSeparators = true;
			List<String> tokenList =
					AbstractExpressionParser.parseStringIntoTokens(
							calculationAsString, preserveSeparators, queryProperties.getDataErrorHandler());

			for (String token : tokenList)
			{
				if (AbstractExpressionParser.isDataItemIdentifier(token))
				{
					String tokensInDataItemReference =
						AbstractExpressionParser.extractDataItemReference(token);

					/* Here we split out any data format/formatted label flags */

					List<String> dataItemAspectList =
						AbstractExpressionParser.parseStringIntoTokens(tokensInDataItemReference, queryProperties.getDataErrorHandler());

					// The first aspect is the data item identifier. An optional second aspect,
					// such as a format or label flag, is kept after a comma inside the rebuilt
					// reference.
					if (dataItemAspectList.size() > 0)
					{
						String originalDataItemIdentifier = dataItemAspectList.get(0);

						String meaningOfDataItem =
							getMeaningString(originalDataItemIdentifier, queryProperties, includeDisplayFeature);

						/* Each item of the meaning is appended inside a single $xref{} */

						List<String> innerItemTokensForMeaning =
							AbstractExpressionParser.parseStringIntoTokens(meaningOfDataItem, preserveSeparators, queryProperties.getDataErrorHandler());

						// All tokens of the resolved meaning go inside one $xref{}, with any
						// nested $xref{} unwrapped, so each reference stays a single token when
						// the operation is re-parsed below.
						rebuiltOperation.append("$xref{");
						for (String innerToken : innerItemTokensForMeaning)
						{

							if (AbstractExpressionParser.isExternalColumnIdentifier(innerToken))
							{
								// unwrap the nested $xref{} before appending it
								String innerDataItem = AbstractExpressionParser.extractBraceWrappedItem("$xref{", innerToken);

								rebuiltOperation.append(innerDataItem.replace("'", "''"));
							}
							else
							{
								rebuiltOperation.append(innerToken.replace("'", "''"));
							}
						}
						if (dataItemAspectList.size() > 1)
						{
							rebuiltOperation.append(",");
							rebuiltOperation.append(dataItemAspectList.get(1));
						}
						rebuiltOperation.append("}");
					}
				}
				else
				{
					rebuiltOperation.append(token);
				}
			}

    	}

		// The rebuilt text is parsed again with parameters swapped for their resolved values and
		// commutatively reordered. This way, for example, a+b and b+a produce the same meaning. A
		// null calculationOperation still reaches this step with empty text.
		boolean swapOutParametersForResolvedValues = true;
		List<ExpressionParameterInterface> expressionParameterList = queryProperties.getExpressionParameterList();

		CalculationOperation calculationOperationToReorder =
                CalculationExpressionParser.internalParse(rebuiltOperation.toString(), expressionParameterList,
                		                                  swapOutParametersForResolvedValues, queryProperties.getDataErrorHandler());
        calculationOperationToReorder.recursivelyCommutativelyReorder();
        return calculationOperationToReorder.toString();
    }

    /**
     * Returns the empty string for any column that is neither a measure nor a category, including
     * null.
     */
    public static String getMeaningString(NamedColumnInterface namedColumn,
    		QueryProperties queryProperties, boolean includeDisplayFeatures)
	{
    	String retval = "";
		if (namedColumn instanceof MeasureColumn)
		{
			retval = getMeaningString((MeasureColumn)namedColumn, queryProperties, includeDisplayFeatures);
		}
		else if (namedColumn instanceof CategoryColumn)
		{
			retval = getMeaningString((CategoryColumn)namedColumn, queryProperties, includeDisplayFeatures);
		}
		return retval;
	}

    /**
	 * Builds the meaning string of a measure column from its calculated columns
	 * and either its calculation or its unbinned column name, plus its applied
	 * aggregation.
	 *
	 * @param measureColumn
	 *			the {@link MeasureColumn} to be evaluated
	 * @param queryProperties
	 *			the queryProperties the column belongs to
	 * @param includeDisplayFeatures
	 *			when true, the client format, label and client locale are appended
	 * @return
	 *			the String which identifies the meaning of this {@link MeasureColumn}
	 */
	public static String getMeaningString(MeasureColumn measureColumn,
											QueryProperties queryProperties, boolean includeDisplayFeatures)
	{
		StringBuffer returnValue = new StringBuffer();

		List<CalculatedColumn> calculatedColumnList = measureColumn.getCalculatedColumnList();
		if (calculatedColumnList != null)
		{
			for (CalculatedColumn calculatedColumn : calculatedColumnList)
			{
				returnValue.append(calculatedColumn.getName());
				returnValue.append(calculatedColumn.getCalculatedColumnExpression());
			}
		}

		// Calculated, post-aggregate and period measures are described by their operation. All
		// other measures are described by their unbinned name and aggregation.
		if (measureColumn.isCalculatedColumn() ||
                measureColumn.isPostAggregateCalculation() ||
				measureColumn.isPeriodCalculation())
		{
			CalculationOperation calculationOperation = measureColumn.getCalculationOperation();
			if (calculationOperation != null)
			{
				returnValue.append(getMeaningString(calculationOperation, queryProperties));
				if (measureColumn.getAppliedAggregation() != null)
				{
					returnValue.append("_");
					returnValue.append(measureColumn.getAppliedAggregation());
				}

				if (includeDisplayFeatures)
				{
					addDisplayFeatureString(measureColumn,queryProperties, returnValue);
				}
			}
		}
		else
		{
			String unbinnedName = measureColumn.getUnbinnedColumnName();
			if (! UniqueIdentifierProvider.wasSynthesizedName(unbinnedName, queryProperties.getQueryLimits()))
			{
				returnValue.append("$xref{");
				returnValue.append(unbinnedName.replace("'", "''"));
				// The aggregation is always appended here, so one column summed and averaged gives
				// two meanings; a null aggregation appends "null".
				returnValue.append("_");
				returnValue.append(measureColumn.getAppliedAggregation());

				if (includeDisplayFeatures)
				{
					addDisplayFeatureString(measureColumn, queryProperties, returnValue);
				}

				returnValue.append("}");
			}
		}

		if (returnValue.length() < 1)
		{
			returnValue.append("$xref{");
			returnValue.append(measureColumn.getLabel());
			returnValue.append("}");
		}

		return returnValue.toString();
	}

    public static String getMeaningString(MeasureColumn measureColumn,
    		QueryProperties queryProperties)
	{
		return getMeaningString(measureColumn, queryProperties, false);
	}

    public static String getMeaningStringForNamedColumn (NamedColumnInterface namedColumn,
    		QueryProperties queryProperties)
    {
    	return getMeaningStringForNamedColumn(namedColumn, queryProperties, false);
    }

    public static String getMeaningStringForNamedColumn (NamedColumnInterface namedColumn,
    		QueryProperties queryProperties, boolean includeDisplayFeature)
    {
    	StringBuffer returnValue = new StringBuffer();

		if (namedColumn != null)
		{
			if (namedColumn instanceof CategoryColumn)
			{
				returnValue.append(getMeaningString((CategoryColumn)namedColumn,
						queryProperties, includeDisplayFeature));
			}
			else if (namedColumn instanceof MeasureColumn)
			{
				returnValue.append(getMeaningString((MeasureColumn)namedColumn,
						queryProperties, includeDisplayFeature));
			}
			else
			{
				/* Some columns are not one of the normal measure or xref type */

				if (namedColumn.getProperty("purpose") != null)
				{
					returnValue.append(namedColumn.getProperty("purpose"));
				}
			}

			// As in the ColumnInfoInterface variant, the label is used only when nothing else
			// produced text. Unlike that variant, no "group" property is read.
			if (returnValue.length() < 1)
			{
				/* If it has been something unexpected then fallback to
				 * label
				 */

				returnValue.append(namedColumn.getLabel());
			}
		}

		return returnValue.toString();
    }

	/**
	 * Items are joined with "*" and resolved without display features. Unlike the three-argument
	 * variant, the label is not prefixed.
	 */
	public static String getMeaningString(AffiliatedItemsInterface affiliatedItem,
			QueryProperties queryProperties)
	{
		StringBuffer returnValue = new StringBuffer();

		List<String> itemList = affiliatedItem.getItemIdentifierList();
		if (itemList != null && itemList.size() > 0)
		{
			for (int i=0; i<itemList.size(); i++)
			{
				String item = itemList.get(i);
				returnValue.append(getMeaningString(item, queryProperties, false));
				if (i < itemList.size() - 1)
				{
					returnValue.append("*");
				}
			}
		}
		else
		{
			/* An empty item list is an internal state error */

			DataError dataError =
    			new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
    					new Exception("Invalid affiliatedItems item list:" +
    							affiliatedItem));
    		queryProperties.getDataErrorHandler().addError(dataError);
		}

		return returnValue.toString();
	}

	public static String getMeaningString(AffiliatedItemsInterface affiliatedItem,
			QueryProperties queryProperties, boolean includeDisplayFeature)
	{
		StringBuffer returnValue = new StringBuffer();

		// The label and "*" are appended before the list is checked, so an empty list still yields
		// "label*" along with the reported error.
		returnValue.append(affiliatedItem.getLabel());
		returnValue.append("*");

		List<String> itemList = affiliatedItem.getItemIdentifierList();
		if (itemList != null && itemList.size() > 0)
		{
			for (int i=0; i<itemList.size(); i++)
			{
				String item = itemList.get(i);
				returnValue.append(
						getMeaningString(item, queryProperties, includeDisplayFeature));
				if (i < itemList.size() - 1)
				{
					returnValue.append("*");
				}
			}
		}
		else
		{
			/* An empty item list is an internal state error */

			DataError dataError =
    			new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,
    					new Exception("Invalid affiliatedItems item list:" +
    							affiliatedItem));
    		queryProperties.getDataErrorHandler().addError(dataError);
		}

		return returnValue.toString();
	}

	/**
	 * Format, label and client locale are joined with "_", so any change in how the client
	 * displays the column changes the meaning string.
	 */
	private static void addDisplayFeatureString(NamedColumnInterface measureColumn,
			QueryProperties queryProperties, StringBuffer returnValue)
	{
		returnValue.append("_");
		returnValue.append(measureColumn.getFormatToApplyByClient());
		returnValue.append("_");
		returnValue.append(measureColumn.getLabel());
		returnValue.append("_");
		returnValue.append(queryProperties.getClientLocale().toString());
	}
}
