package com.ralnoro.bidata.result.multiResult;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.AbstractReadRomArguments;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.UniqueQueryInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterHelper;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.model.EnumPartitionType;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticItems;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.AnalyticServerColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilSort;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class AbstractInternalMultiResult extends AbstractCachingMultiResult
	{
	protected List<QueryDataElement> _queryDataElementList = null;
	protected List<NamedColumnInterface> _referencedColumnList = null;
	protected Filter _filter = null;
	protected Filter _postAggregateFilter = null;
 
	/**
	 * Returns the column's format with the DATETIME0 rewrite applied, or null when the id resolves
	 * to no column or the column has no format.
	 */
	protected String getPortableOrSASFormatForBirdName(String id)
		{
		String format = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			format = namedColumn.getFormat();
			}
		// "DATETIME0" is compared case-insensitively and rewritten to the bare name "DATETIME"
		// before it goes to the formatter factory; any other format string is returned unchanged.
		if (format != null && format.equalsIgnoreCase("DATETIME0") == true)
			{
			format = "DATETIME";
			}
		return format;
		}
	/**
	 * Same lookup as the portable variant but returns the column's format exactly as stored, with
	 * no rewrite.
	 */
	protected String getFormatForVisibleOrHiddenBirdName(String id)
		{
		String format = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			format = namedColumn.getFormat();
			}
		return format;
		}
	public boolean isNumericForBirdName(String id)
		{
		boolean retval = false;
		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			retval = namedColumn.isUnbinnedNumeric();
			}
		return retval;
		}
	public boolean isUserDefinedFormatForBirdName(String id)
		{
		boolean retval = false;
		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn instanceof CategoryColumn)
			{
			retval = ((CategoryColumn) namedColumn).isUserDefinedFormat();
			}
		return retval;
		}

	public boolean isCategoricalForBirdName(String id)
		{
		boolean retval = false;
		String usage = this.getUsageForBirdName(id);
		// Only a CategoryColumn yields "categorical", so this is true exactly for ids resolving to
		// a CategoryColumn, including the first visible level of a hierarchy.
		if (usage != null && "categorical".equals(usage))
			{
			retval = true;
			}
		return retval;
		}


	/**
	 * This overload consults the given element list, visible or hidden, instead of the named
	 * column list, so it can differ from the single-argument form.
	 */
	protected boolean isCategoricalForBirdName(List<QueryDataElement> queryDataElementList, String id)
		{
		boolean retval = false;

		QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleOrHiddenQueryDataElementWithIdentifier(id, queryDataElementList);
		if (queryDataElement != null)
			{
			retval = queryDataElement.isUsageCategorical();
			}
		return retval;
		}
	/**
	 * True only when the resolved column is a CategoryColumn or MeasureColumn carrying a
	 * calculation operation; other column types are always false.
	 */
	public boolean isCalculationForBirdName(String id)
		{
		boolean retval = false;
		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			CalculationOperation calculationOperation =  null;
			if (namedColumn instanceof CategoryColumn)
				{
				calculationOperation = ((CategoryColumn) namedColumn).getCalculationOperation();
				}
			else if (namedColumn instanceof MeasureColumn)
				{
				calculationOperation = ((MeasureColumn) namedColumn).getCalculationOperation();
				}
			retval = calculationOperation != null;
			}
		return retval;
		}

	protected String getDataTypeForBirdName(String id)
		{
		String dataType = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			dataType = namedColumn.getDataType();
			}
		return dataType;
		}
	/**
	 * Returns null for ids that resolve to a column that is neither a CategoryColumn nor a
	 * MeasureColumn.
	 */
	protected String getUsageForBirdName(String id)
		{
		String dataType = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			if (namedColumn instanceof CategoryColumn)
				{
				dataType = "categorical";
				}
			else if (namedColumn instanceof MeasureColumn)
				{
				dataType = "quantitative";
				}
			}
		return dataType;
		}
	protected String getAggregationForBirdName(String id)
		{
		String aggregation = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn instanceof MeasureColumn)
			{
			aggregation = ((MeasureColumn) namedColumn).getExecutionAggregation();
			}
		return aggregation;
		}
	/**
	 * Returns -1 when the id has no format; otherwise asks a formatter built for the client
	 * locale, falling back to the JVM default locale when there are no query properties.
	 */
	protected int getPortableFormatWidthForBirdName(String id)
		{
		int width = -1;
		String portableFormatName = this.getPortableOrSASFormatForBirdName(id);
		if (portableFormatName != null)
			{
			java.util.Locale numericFormatLocale = java.util.Locale.getDefault();
			if (_queryProperties != null)
				{
				numericFormatLocale = _queryProperties.getClientLocale();
				}

			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(portableFormatName, numericFormatLocale);
			width = sasFormat.getWidth();
			}
		return width;
		}
	protected String getPortableFormatBaseNameForBirdName(String id)
		{
		String name = null;
		String portableFormatName = this.getPortableOrSASFormatForBirdName(id);
		if (portableFormatName != null)
			{
			java.util.Locale numericFormatLocale = java.util.Locale.getDefault();
			if (_queryProperties != null)
				{
				numericFormatLocale = _queryProperties.getClientLocale();
				}

			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(portableFormatName, numericFormatLocale);
			name = sasFormat.getBaseFormatName();
			}
		return name;
		}
	protected int getPortableFormatDecimalWitdhForBirdName(String id)
		{
		int width = -1;
		String portableFormatName = this.getPortableOrSASFormatForBirdName(id);
		if (portableFormatName != null)
			{
			java.util.Locale numericFormatLocale = java.util.Locale.getDefault();
			if (_queryProperties != null)
				{
				numericFormatLocale = _queryProperties.getClientLocale();
				}

			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForPortableFormatName(portableFormatName, numericFormatLocale);
			width = sasFormat.getDecimalWidth();
			}
		return width;
		}
	/**
	 * This uses the SAS execution format and always the JVM default locale, unlike the portable
	 * variants, which prefer the client locale.
	 */
	protected int getSASExecutionFormatDecimalWitdhForBirdName(String id)
		{
		int width = -1;
		String SASFormatName = this.getSASExecutionFormatForBirdName(id);
		if (SASFormatName != null)
			{
			BIDataSASFormatterInterface sasFormat = BIDataSASFormatterFactory.getFormatterForSASFormatName(SASFormatName, java.util.Locale.getDefault());
			width = sasFormat.getDecimalWidth();
			}
		return width;
		}
	protected String getLabelForBirdName(String id)
		{
		String label = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForBirdName(id);
		if (namedColumn != null)
			{
			label = namedColumn.getLabel();
			}
		return label;
		}
	/**
	 * Unlike the categorical overload, only visible elements are considered here, so a hidden
	 * element yields a null label.
	 */
	protected String getLabelForBirdName(List<QueryDataElement> queryDataElementList, String id)
		{
		String label = null;

		QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(id, queryDataElementList);
		if (queryDataElement != null)
			{
			label = queryDataElement.getLabel();
			}
		return label;
		}
	public String getLabelForColName(String colName)
		{
		String label = null;

		NamedColumnInterface namedColumn = this.getNamedColumnForColName(colName);
		if (namedColumn != null)
			{
			label = namedColumn.getLabel();
			}
		return label;
		}
	public NamedColumnInterface getNamedColumnForBirdName(String id)
		{
		NamedColumnInterface retval = null;

		List<NamedColumnInterface> namedColumns = this.getNamedColumnList();
		for (NamedColumnInterface namedColumn : namedColumns)
			{
			String name = namedColumn.getName();
			if (name.equals(id) == true)
				{
				retval = namedColumn;
				break;
				}
			}

		// When no column name matches exactly, the id is treated as a hierarchy id and the first
		// visible level of that hierarchy stands in for it, so callers get a CategoryColumn rather
		// than null for a hierarchy id.
		if (retval == null)
			{
			// it's possible it is a hierarchy with level param specified
			// in that case, use the first visible level of the hierarchy
			Hierarchy hierarchy = _queryProperties.getHierarchy(id);
			if (hierarchy != null)
				{
				List<CategoryColumn> visibleCategoryColumnLevelList = hierarchy.getVisibleCategoryColumnLevelList();
				// This expects the hierarchy to have at least one visible level.
				retval = visibleCategoryColumnLevelList.get(0);
				}
			}
		return retval;
		}

	public NamedColumnInterface getNamedColumnForColName(String colName)
		{
		NamedColumnInterface retval = null;

		// columns whose name has no '#' are searched before the extra ones that have it
		List<NamedColumnInterface> allNamedColumns = this.getNamedColumnList();
		List<NamedColumnInterface> extraNamedColumns = new ArrayList<NamedColumnInterface>();
		List<NamedColumnInterface> originalNamedColumns = new ArrayList<NamedColumnInterface>();
		// Columns are split in one pass and keep their original relative order, so within each
		// group the first match in the named column list wins.
		for (NamedColumnInterface namedColumn : allNamedColumns)
			{
			String name = namedColumn.getName();
			if (name.contains("#") == true)
				{
				extraNamedColumns.add(namedColumn);
				}
			else
				{
				originalNamedColumns.add(namedColumn);
				}
			}
		List<List<NamedColumnInterface>> namedColumnsList = new ArrayList<List<NamedColumnInterface>>();
		namedColumnsList.add(originalNamedColumns);
		namedColumnsList.add(extraNamedColumns);


		// The plain-named group is searched fully before the '#' group, so a plain column beats a
		// '#' column that resolves to the same binned or unbinned name.
		for (List<NamedColumnInterface> namedColumns : namedColumnsList)
			{
			for (NamedColumnInterface namedColumn : namedColumns)
				{
				String binnedColumnName = namedColumn.getBinnedColumnName();
				String unbinnedColumnName = namedColumn.getUnbinnedColumnName();
				// Matching is case-insensitive and accepts either the binned or the unbinned
				// physical name, so a lookup by either name returns the same column.
				if (colName.equalsIgnoreCase(binnedColumnName) == true || colName.equalsIgnoreCase(unbinnedColumnName) == true)
					{
					retval = namedColumn;
					break;
					}
				}
			// Stops the outer loop too once a match is found in the first group.
			if (retval != null)
				{
				break;
				}
			}
		return retval;
		}

	public NamedColumnInterface getNamedColumnForLabel(String label)
		{
		NamedColumnInterface retval = null;

		List<NamedColumnInterface> namedColumns = this.getNamedColumnList();
		for (NamedColumnInterface namedColumn : namedColumns)
			{
			String columnLabel = namedColumn.getLabel();
			if (label.equals(columnLabel) == true)
				{
				retval = namedColumn;
				break;
				}
			}
		return retval;
		}
	/**
	 * Matches on the business item name, case-sensitively; null input or an unset element list
	 * yields null.
	 */
	protected QueryDataElement getQueryDataElementForBirdName(String birdName)
		{
		QueryDataElement retval = null;
		if (birdName != null && _queryDataElementList != null)
			{
			for (QueryDataElement queryDataElement : _queryDataElementList)
				{
				String elementName = queryDataElement.getBusinessItemName();
				if (birdName.equals(elementName) == true)
					{
					retval = queryDataElement;
					break;
					}
				}
			}
		return retval;
		}
	protected int getQueryIndexForBirdName(String birdName)
		{
		int retval = -1;
		QueryDataElement queryDataElement = this.getQueryDataElementForBirdName(birdName);
		if (queryDataElement != null)
			{
			retval = queryDataElement.getQueryIndex();
			}
		return retval;
		}
	/**
	 * Output keeps input order and length; names with no element contribute -1 in their position,
	 * and a null list yields null rather than an empty list.
	 */
	protected List<Integer> getQueryIndexesForBirdNames(List<String> birdNames)
		{
		List<Integer> retval = null;
		if (birdNames != null)
			{
			retval = new ArrayList<>();
			for (String birdName : birdNames)
				{
				int queryIndex = getQueryIndexForBirdName(birdName);
				retval.add(queryIndex);
				}
			}
		return retval;
		}
	/**
	 * @param columnNames column names to check if categorical
	 * @return subset of the passed-in columnNames that are categorical
	 */
	protected List<String> getCategoryNames(List<String> columnNames)
		{
		List<String> retval = new ArrayList<>();
		for (String columnName : columnNames)
			{
			String birdId = this.getBirdNameForColName(columnName);
			if (birdId != null && this.isCategoricalForBirdName(birdId))
				{
				retval.add(columnName);
				}
			}
		return retval;
		}
	/**
	 * A column with no bird name or label still gets an entry, mapped to null.
	 */
	protected Map<String, String> getColumnNameToLabelMap(List<String> columnNames)
		{
		Map<String, String> retval = new HashMap<>();
		for (String columnName : columnNames)
			{
			String birdId = this.getBirdNameForColName(columnName);
			String label = this.getLabelForBirdName(birdId);
			retval.put(columnName, label);
			}
		return retval;
		}
	/**
	 * The filter expression is parsed, then combined with interactive, data source and hierarchy
	 * drilling filters against a column set built from this result's elements, measures,
	 * hierarchies and referenced columns.
	 */
	protected String getWhereClause(String filterExpression)
		{
		FilterOperation filterOperation = new FilterOperation(filterExpression, true, _queryProperties.getDataErrorHandler());
		Filter filter = new Filter(filterOperation);

		// Filled by the call below with the columns the clause references; the list is not used
		// afterwards here.
		List<String> gatheredReferencedColumnList = new ArrayList<String>(); // out parameter
		ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), _referencedColumnList);
		String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(filter, lasrColumnSet, _queryProperties.getDataSourceComponentList(), gatheredReferencedColumnList, _queryProperties.getDataErrorHandler());
		return whereClause;
		}
	/**
	 * Returns null when the variable has no partition info, when the partition type is not Train,
	 * Validate or Test, or when that partition has no raw value.
	 */
	protected  Filter getPartitionFilter(String partitionVariable,  EnumPartitionType partition)
		{
		Filter retval = null;

		PartitionInfo partitionInfo = getPartitionInfo(partitionVariable);
		if (partitionInfo != null)
			{
			try
				{
				String partitionBirdId = partitionInfo.getBirdId();
				// The raw partition value is read as a number or a string depending on whether the
				// partition column is an unbinned numeric.
				boolean isNumeric = this.isNumericForBirdName(partitionBirdId);
				Object filterValue =  null;
				switch (partition)
					{
					case Train:
						filterValue = partitionInfo.getTrainRaw(isNumeric);
						break;
					case Validate:
						filterValue = partitionInfo.getValidateRaw(isNumeric);
						break;
					case Test:
						filterValue = partitionInfo.getTestRaw(isNumeric);
						break;
					default:
						break;
					}

				if (filterValue != null)
					{
					retval = this.eqFilter(partitionVariable, filterValue);
					}
				}
			catch (java.text.ParseException e)
				{
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
				dataErrorHandler.addError(dataError);
				}
			}
		return retval;
		}
	protected String getUniqueQueryString(UniqueQueryInterface definitionComparisonInterface)
		{
		return this.getUniqueQueryString(definitionComparisonInterface, true);
		}
	/**
	 * The key has three parts joined by "|": the definition text, the filter meaning string, and
	 * the partition string. Example: "def|f1_|_f2|" when there is no partition; the post-aggregate
	 * part after "_|_" appears only when requested.
	 */
	protected String getUniqueQueryString(UniqueQueryInterface definitionComparisonInterface, boolean includePostAggregateFilters)
		{
		AbstractProceduralQueryDefinition definition = definitionComparisonInterface.getDefinitionForUniqueQuery(this, _queryProperties);

		// A null definition contributes the literal text "null" to the key.
		String definitionString = definition == null ? null : definition.toString();
		String filterString = FilterHelper.getMeaningString(_filter, _queryProperties);
		if (includePostAggregateFilters)
			{
			filterString += "_|_" + FilterHelper.getMeaningString(_postAggregateFilter, _queryProperties);
			}

		String partitionString = null;
		String partitionBirdId = definitionComparisonInterface.getPartitionVariable();
		PartitionInfo partitionInfo = getPartitionInfo(partitionBirdId);
		// The all-train partition adds nothing to the key, so it produces the same key as no
		// partition at all; the identity comparison relies on that shared instance.
		if (partitionInfo != null && PartitionInfo.allTrainPartition != partitionInfo)
			{
			partitionString = partitionInfo.getUniqueStringPartitionInfo(_queryProperties);
			}

		String retval = definitionString
						+ "|"
						+ filterString
						+ "|"
						+ (partitionString == null?"": partitionString);

		return retval;
		}
	/**
	 * @param birdName bird name for the ROM data item to check for a sort order
	 * @return  specifier that distinguishes the sort order
	 */
	protected String  getUniqueStringForCustomSort(String birdName)
		{
		String retval = "";
		String sortOn =  RomUtil.getSortOnForIdentifier(birdName, _queryProperties.getRomDataDefinition());
		if (sortOn != null)
			{
			switch (sortOn)
				{
				case "raw":
					retval += getColLabelForBirdName(birdName) + "_" + "raw";
					break;
				case "custom":
					retval += getColLabelForBirdName(birdName) + "_" + getCustomSortOrderValues(birdName).stream().collect(Collectors.joining("_"));
					break;
				default:
					break;
				}
			}
		return retval;
		}
	/**
	 * The binned column name is passed as null when no category column matches the bird name.
	 */
	private List<String> getCustomSortOrderValues(String birdName)
		{
		List<String> values = null;

		CategoryColumn categoryColumn= _queryProperties.getCategoryColumnWithIdentifierName(birdName);
		String binnedColumnBeingSortedName = null;
		if (categoryColumn != null)
			{
			binnedColumnBeingSortedName = categoryColumn.getBinnedColumnName();
			}
		values = RomUtilSort.getCustomSortValueList(birdName, binnedColumnBeingSortedName, _queryProperties.getRomDataDefinition(), _queryProperties.getDataErrorHandler());
		return values;
		}
	/**
	 * An InvalidColumnInfo is returned instead of null so callers can use the result without a
	 * null check.
	 */
	protected ColumnInfoInterface getColumnInfo(String birdId)
		{
		ColumnInfoInterface columnInfo = new InvalidColumnInfo(); // default when no visible element is found
		QueryDataElement lasrQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(birdId, _queryDataElementList);
		if (lasrQueryDataElement != null)
			{
			boolean detail = false;
			columnInfo = new AnalyticServerColumnInfo(lasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
			}
		return columnInfo;
		}
	/**
	 * A null id adds no column, so optional fields can be passed straight through.
	 */
	protected  void addStringSyntheticColumn(SimpleInternalResult result, String id, String group, String purpose, String localizeToken, String portableFormat)
		{
		if (id != null)
			{
			GenericSyntheticColumn columnInfo = getSyntheticColumnForString(id, group, purpose, localizeToken, portableFormat);
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			result.addColumn(column);
			}
		}
	protected void addStringSyntheticColumn(SimpleInternalResult result, String id, String group, String purpose, String portableFormat)
		{
		String localizeToken = null;

		addStringSyntheticColumn(result, id, group, purpose, localizeToken, portableFormat);
		}
	protected void addStringSyntheticColumn(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		String id = (String) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String portableFormat = definition.getRomPortableFormat(fieldName);

		addStringSyntheticColumn(result, id, group, purpose, portableFormat);
		}
	/**
	 * The field's ROM value must be a list of ids; every id shares the same group, purpose and
	 * format, and null ids in the list are skipped.
	 */
	protected void addStringSyntheticColumns(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		List<String> ids = (List) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String portableFormat = definition.getRomPortableFormat(fieldName);
		for (String id : ids)
			{
			addStringSyntheticColumn(result, id, group, purpose, portableFormat);
			}
		}
	protected void addDoubleSyntheticColumn(SimpleInternalResult retval, String id, String group, String purpose, String localizeToken, String portableFormat)
		{
		if (id != null)
			{
			GenericSyntheticColumn columnInfo = getSyntheticColumnForDouble(id, group, purpose, localizeToken, portableFormat);
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			retval.addColumn(column);
			}
		}
	protected void addDoubleSyntheticColumn(SimpleInternalResult retval, String id, String group, String purpose,  String portableFormat)
		{
		String localizeToken = null;

		addDoubleSyntheticColumn(retval, id, group, purpose, localizeToken, portableFormat);
		}
	public void addSyntheticColumn(SimpleInternalResult retval, ColumnInfoInterface columnInfo)
		{
		if (columnInfo != null)
			{
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			retval.addColumn(column);
			}
		}
	/**
	 * Adds only the first synthetic column found for the purpose, scanning the items in list
	 * order, and returns it; returns null and adds nothing when none matches.
	 */
	public GenericSyntheticColumn addSyntheticColumn(SimpleInternalResult result, ResultDefinition resultDefinition, String purpose)
		{
		GenericSyntheticColumn retval =  null;
		if (resultDefinition != null)
			{
			List<GenericSyntheticItems> syntheticItemsList = resultDefinition.getSyntheticItemsList();
			if (syntheticItemsList != null && syntheticItemsList.size() > 0)
				{
				for (GenericSyntheticItems syntheticItems : syntheticItemsList)
					{
					GenericSyntheticColumn column = syntheticItems.getColumn(purpose);
					if (column != null)
						{
						this.addSyntheticColumn(result, column);
						retval = column;
						break;
						}
					}
				}
			}
		return retval;
		}

	protected void addDoubleSyntheticColumn(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		String id = (String) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String localizeToken = definition.getRomInfoLocalizeToken(fieldName);

		addDoubleSyntheticColumn(result, id, group, purpose, localizeToken);
		}

	/**
	 * Each id in the list gets its own column with the field's shared group, purpose and localize
	 * token; null ids are skipped.
	 */
	protected void addDoubleSyntheticColumns(SimpleInternalResult result, AbstractReadRomArguments definition, String fieldName)
		{
		List<String> ids = (List) definition.getRomInfoValue(fieldName);
		String group = definition.getRomInfoGroup(fieldName);
		String purpose = definition.getRomInfoPurpose(fieldName);
		String localizeToken = definition.getRomInfoLocalizeToken(fieldName);
		for (String id : ids)
			{
			addDoubleSyntheticColumn(result, id, group, purpose, localizeToken);
			}
		}
 	}
