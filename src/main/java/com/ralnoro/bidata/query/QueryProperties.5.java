package com.ralnoro.bidata.query;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.calculation.CalculationExpressionParser;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.query.dataitem.DataItemCardinalityInterface;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterDomain;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.sort.QuerySortDefinition;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueryProperties implements QueryPropertiesInterface {

	private static int DEFAULT_BIN_COUNT = 40;

	private Filter _dataDetailFilter = new Filter();
	private Filter _dataPostAggregateFilter = new Filter();
	private Filter _brushDetailFilter = new Filter();
	private Filter _brushPostAggregateFilter = new Filter();

	private RomDataDefinition _romDataDefinition;
	private List<DataItemCardinalityInterface> _dataItemCardinalityList = new ArrayList<DataItemCardinalityInterface>();
	private DataSteps _dataSteps = new DataSteps();
	private DataSourceInterface _dataSource = null;
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

	private List<MeasureColumn> _measureList = new ArrayList<MeasureColumn>();
	private QuerySortDefinition _sortDefinition = new QuerySortDefinition();
	private boolean _totalsRequestedByClient = false;

	private RankDefinition _rankDefinition = new RankDefinition();

	private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<ExpressionParameterInterface>();

	/**
	 * Returns the desired cardinality of the first entry whose identifier matches, with null
	 * entries skipped. When no entry matches, or the list is null, the default of 40 bins is used.
	 */
	public int getCategoryBinCardinalityFromApplicationRequest(String dataItemIdentifier) {
		if (_dataItemCardinalityList != null) {
			Iterator<DataItemCardinalityInterface> iter = _dataItemCardinalityList.iterator();
			while (iter.hasNext()) {
				DataItemCardinalityInterface dataItemCardinality = iter.next();
				if (dataItemCardinality != null) {
					if (EqualsUtil.areEquals(dataItemIdentifier, dataItemCardinality.getDataItemIdentifier())) {
						return dataItemCardinality.getDesiredCardinality();
					}
				}
			}
		}
		return DEFAULT_BIN_COUNT;
	}

	/**
	 * Wraps a single column in a hierarchy that takes its label and name from that column.
	 */
	public Hierarchy createSingleLevelHierarchy(CategoryColumn categoryColumn, String axisName) {

		List<CategoryColumn> columnList = new ArrayList<CategoryColumn>();
		columnList.add(categoryColumn);
		String label = categoryColumn.getLabel();
		String name = categoryColumn.getName();

		// Associate the hierarchy to an axis
		return new Hierarchy(columnList, axisName, label, name);
	}

	/**
	 * Builds one category column per level identifier, in list order. A null list yields a
	 * hierarchy with no levels rather than null.
	 */
	public Hierarchy createHierarchy(List<String> levelIdentifierList, String axisName, String label, String name,
			boolean renameServerColumnsThatAreReused) {
		Hierarchy result = null;
		boolean fatalErrorOccurred = false;
		List<CategoryColumn> columnList = new ArrayList<CategoryColumn>();

		if (levelIdentifierList != null) {
			Iterator<String> iter = levelIdentifierList.iterator();
			while (iter.hasNext()) {
				String dataItemIdentifier = iter.next();
				CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(dataItemIdentifier, axisName,
						new ColumnOverrideAttributes(), renameServerColumnsThatAreReused);
				columnList.add(categoryColumn);
			}
		}

		// Associate the hierarchy to an axis
		if (!fatalErrorOccurred) {
			result = new Hierarchy(columnList, axisName, label, name);
		}
		return result;
	}

	/**
	 * For each visible categorical item on the axis or argument, a hierarchy that already exists
	 * is moved to this axis rather than duplicated. Otherwise a new hierarchy is created with
	 * reused server columns renamed.
	 */
	public void constructHierarchyAlongAxisOrArgumentFromDataDefinition(String axisOrArgument) {

		if (_romDataDefinition != null) {
			List<String> dataItemList = RomUtil.getListOfVisibleCategoricalDataItemsOnAxisOrArgument(
					_romDataDefinition, axisOrArgument, this.getDataItemResolutionInfo());
			// A null or empty item list leaves the hierarchies unchanged.
			if (dataItemList != null && dataItemList.size() > 0) {
				Iterator<String> iter = dataItemList.iterator();
				while (iter.hasNext()) {
					String dataItemIdentifier = iter.next();
					Hierarchy hierarchy = this.getHierarchyWithIdentifierName(dataItemIdentifier);
					if (hierarchy != null) {
						hierarchy.setAxis(axisOrArgument);
					}
					else {
						boolean renameServerColumnsThatAreReused = true;
						boolean referenceFormatBinOfColumn = false;
						hierarchy = this.createHierarchyFromRomDefinition(dataItemIdentifier, axisOrArgument,
								referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
						this.addHierarchy(hierarchy);
					}
				}
			}
		}
	}

	public Hierarchy createLookupHierarchyFromRomDefinition(IdentifierTriple lookupItemAndResolvedDataItem, String axisType) {
		Hierarchy hierarchy = null;
		String lookupDataItemIdentifier = lookupItemAndResolvedDataItem.getFirstIdentifier();
		String lookToDataItemIdentifier = lookupItemAndResolvedDataItem.getSecondIdentifier();
		String geoDataItemIdentifier = lookupItemAndResolvedDataItem.getThirdIdentifier();

		if(!checkAndReportUnresolvableDataItem(lookToDataItemIdentifier)) {
			return null;
		}
		
		// Build the column from the look-to data item, exposed under the lookup data item's name
		ColumnOverrideAttributes columnOverrideAttributes = new ColumnOverrideAttributes();
		columnOverrideAttributes.overrideFormat("BEST32.8");
		columnOverrideAttributes.overrideName(lookupDataItemIdentifier);
		columnOverrideAttributes.overrideAsCategorical();
		boolean renameServerColumnsThatAreReused = true;
		
		CategoryColumn categoryColumn = createCategoryColumnFromRomDefinition(lookToDataItemIdentifier,
				axisType, columnOverrideAttributes, renameServerColumnsThatAreReused);
		String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem(geoDataItemIdentifier, this._romDataDefinition);
		// The column can come back null, and then the method returns null without adding the
		// coordinate space.
		if (categoryColumn != null) {
			categoryColumn.addProperty("coordinateSpace", coordinateSpace); //$NON-NLS-1$
			hierarchy = new Hierarchy(categoryColumn, axisType);
		}
		return hierarchy;
	}

	/**
	 * Builds a measure for a geo lookup from a triple of identifiers: the first is the lookup
	 * item, the second the look-to item and the third the item holding the coordinate space.
	 * Returns null when an item or column cannot be resolved or a calculation fails to parse.
	 */
	public MeasureColumn createLookupMeasureFromRomDefinition(IdentifierTriple lookupItemAndResolvedDataItem,
			String axisType) {
		MeasureColumn measure = null;
		String lookupDataItemIdentifier = lookupItemAndResolvedDataItem.getFirstIdentifier();
		String lookToDataItemIdentifier = lookupItemAndResolvedDataItem.getSecondIdentifier();
		String geoDataItemIdentifier = lookupItemAndResolvedDataItem.getThirdIdentifier();

		// The look-to item must resolve before anything is read from the data definition. On
		// failure a severe columnNotFound error is already recorded.
		if(!checkAndReportUnresolvableDataItem(lookToDataItemIdentifier)) {
			return null;
		}
		
		String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem(geoDataItemIdentifier, this._romDataDefinition);
		String format = RomUtil.getFormatForDataItem(lookToDataItemIdentifier, _romDataDefinition,
				this.getDataItemResolutionInfo());
		String label = RomUtil.getLabelForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String aggregation = "min"; //$NON-NLS-1$
		String externalColumnName = RomUtil.getExternalColumnNameForDataItem(lookToDataItemIdentifier,
				this._romDataDefinition);
		String binOption = RomUtil.getBinOptionForDataItem(lookToDataItemIdentifier, _romDataDefinition);
		// Only a non-null external column name is checked. A null name skips the check here,
		// because checkAndReportUnresolvableExternalColumn would report it as unresolved without
		// logging an error.
		if (externalColumnName != null) {
			if(!checkAndReportUnresolvableExternalColumn(externalColumnName)) {
				return null;
			}
		}
		
		boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String dataType = RomUtil.getDataTypeForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());

		if (isCalculatedDataItem) {
			boolean isPostAggregateCalculation = false;
			String expression = RomUtil.getCalculatedDataItemExpression(lookToDataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			boolean swapOutParametersForResolvedValues = true;
			// Parameters are swapped for their resolved values while parsing. A null result means
			// the parse failed; errors go to the shared handler and the method returns null.
			CalculationOperation calculation = CalculationExpressionParser.parse(expression,
					this._expressionParameterList, getDataSourceLocale(),
					this.getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues,
					this._dataErrorHandler, getNamedColumnList());
			if (calculation != null) {
				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				// Any data item the calculation refers to that is not yet in the query is added
				// now. The empty list carries the identifiers being resolved across nested
				// lookups.
				addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false),
						dataItemIdentifiersBeingResolved);

				// Lengths are resolved after the referenced items are added, so the columns they
				// depend on already exist. Epsilon rebuilding comes after that and receives this
				// query as context.
				calculation.recursivelyResolveLength(getCalculationSupportInfo());
				calculation.rebuildCalculationsForEpsilon(this);
				
				// The calculation needs to be included in the measure
				measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), lookupDataItemIdentifier,
						axisType, label, format, aggregation, calculation, binOption, dataType,
						isPostAggregateCalculation);
			}
		} else {

			// Determine if the format was assigned explicitly by the client request.
			boolean isUserChosenFormat = RomUtil.isUserChosenFormat(lookToDataItemIdentifier, this._romDataDefinition);
			// For a non-calculated item, the data type from the data definition is replaced by the
			// type the data source reports for the external column.
			dataType = DataSourceUtil.getDataType(externalColumnName, this._dataSource, this._dataErrorHandler,
					getQueryLimits().getSocketTimeout());
			
			// The measure is exposed under the lookup identifier, while its format, label and
			// column come from the look-to item. Aggregation is always "min".
			measure = new MeasureColumn(lookupDataItemIdentifier, axisType, format, dataType, label, aggregation,
					externalColumnName, binOption, isUserChosenFormat, getCalculationSupportInfo());
			String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(lookupDataItemIdentifier,
					_romDataDefinition);

			measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier); //$NON-NLS-1$
		}

		// The coordinate space is attached to calculated and non-calculated measures alike. It may
		// be null if the geo item supplies none.
		if (measure != null) {
			measure.addProperty("coordinateSpace", coordinateSpace); //$NON-NLS-1$
		}
		return measure;
	}

	public MeasureColumn createLookupMeasureFromRomDefinition(GeoLookupResolutionInfo lookupItemAndResolvedDataItem,
			String axisType) {
		MeasureColumn measure = null;
		String lookupDataItemIdentifier = lookupItemAndResolvedDataItem.getLookupIdentifier();
		String lookToDataItemIdentifier = lookupItemAndResolvedDataItem.getDataSourceLookToIdentifier();
		String geoDataItemIdentifier = lookupItemAndResolvedDataItem.getDataSourceGeoInfoIdentifier();

		if(!checkAndReportUnresolvableDataItem(lookToDataItemIdentifier)) {
			return null;
		}
		
		String coordinateSpace = RomUtil.getCoordinateSpaceForDataItem(geoDataItemIdentifier, this._romDataDefinition);
		String format = RomUtil.getMixedFormatNameForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String label = RomUtil.getLabelForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String aggregation = "min"; //$NON-NLS-1$
		String clientFacingExternalColumn = RomUtil.getExternalColumnNameForDataItem(lookToDataItemIdentifier,
				this._romDataDefinition);
		String binOption = RomUtil.getBinOptionForDataItem(lookToDataItemIdentifier, _romDataDefinition);
		if (clientFacingExternalColumn != null) {
			if(!checkAndReportUnresolvableExternalColumn(clientFacingExternalColumn)) {
				return null;
			}
		}
		// This overload keeps the client-facing name for validation and the type lookup, but
		// builds the measure on the server column the data source maps it to. The other overload
		// uses the external name directly.
		String serverColumnName = DataSourceUtil.getServerColumnNameForExternalColumn(clientFacingExternalColumn,
				this._dataSource);
		boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());
		String dataType = RomUtil.getDataTypeForDataItem(lookToDataItemIdentifier, this._romDataDefinition,
				this.getDataItemResolutionInfo());

		if (isCalculatedDataItem) {
			boolean isPostAggregateCalculation = false;
			String expression = RomUtil.getCalculatedDataItemExpression(lookToDataItemIdentifier, _romDataDefinition,
					getDataItemResolutionInfo());
			boolean swapOutParametersForResolvedValues = true;
			CalculationOperation calculation = CalculationExpressionParser.parse(expression,
					this._expressionParameterList, getDataSourceLocale(),
					this.getQueryLimits().getMaxCharLengthForConstants(), swapOutParametersForResolvedValues,
					this._dataErrorHandler, getNamedColumnList());
			if (calculation != null) {
				List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
				// Conditional constants are folded before the referenced data items are collected.
				// This way, items referenced only from branches that are eliminated are not pulled
				// into the query.
				calculation.eliminateConditionalConstantsRecursively(this.getQueryLimits().getComparisonEpsilon(),
						_dataErrorHandler);
				addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false),
						dataItemIdentifiersBeingResolved);

				calculation.recursivelyResolveLength(getCalculationSupportInfo());
				calculation.rebuildCalculationsForEpsilon(this);
				
				// The calculation needs to be included in the measure
				measure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), lookupDataItemIdentifier,
						axisType, label, format, aggregation, calculation, binOption, dataType,
						isPostAggregateCalculation);
			}
		} else {

			// Determine if the format was assigned explicitly by the client request.
			boolean isUserChosenFormat = RomUtil.isUserChosenFormat(lookToDataItemIdentifier, this._romDataDefinition);
			dataType = DataSourceUtil.getDataType(clientFacingExternalColumn, this._dataSource, this._dataErrorHandler,
					getQueryLimits().getSocketTimeout());
			
			measure = new MeasureColumn(lookupDataItemIdentifier, axisType, format, dataType, label, aggregation,
					serverColumnName, binOption, isUserChosenFormat, getCalculationSupportInfo());
			String baseDataItemIdentifier = RomUtil.getBaseDataItemIdentifier(lookupDataItemIdentifier,
					_romDataDefinition);

			measure.addProperty("baseDataItemIdentifier", baseDataItemIdentifier); //$NON-NLS-1$
		}

		if (measure != null) {
			measure.addProperty("coordinateSpace", coordinateSpace); //$NON-NLS-1$
		}
		return measure;
	}
	
	/**
	 * Returns whether the item resolves against the data definition. When it does not, a severe
	 * columnNotFound error is added as a side effect, so callers only need to stop.
	 */
	public boolean checkAndReportUnresolvableDataItem(String dataItemIdentifier) {
		boolean resolved = RomUtil.isResolvable(dataItemIdentifier, _romDataDefinition,
				this.getDataItemResolutionInfo());
		if (!resolved) {
			DataError error = new DataError(ErrorLevel.Severe, ErrorType.columnNotFound, new Exception("Unable to resolve data item:"  + dataItemIdentifier));
			_dataErrorHandler.addError(error);
		}
		return resolved;
	}

	/**
	 * Returns false for a null name without recording an error. Only a non-null name that is
	 * missing from the data source adds a severe error.
	 */
	public boolean checkAndReportUnresolvableExternalColumn(String externalColumnName) {
		boolean resolved = false;
		if (externalColumnName != null) {
			if (!RomUtil.doesColumnExistInDataSource(externalColumnName, this.getDataItemResolutionInfo())) {
				DataError error = new DataError(ErrorLevel.Severe, ErrorType.columnNotFound, new Exception("Column not found:"  + externalColumnName));
				_dataErrorHandler.addError(error);
			}
			else {
				resolved = true;
			}
		}
		return resolved;
	}

	public void makeSureMeasureHasBinnedForm(String dataItemIdentifier) {

		MeasureColumn measure = getMeasureWithIdentifierName(dataItemIdentifier);
		if (measure != null) {
			// A bin is created from the column's default format only when none was explicitly
			// created. Calling this repeatedly therefore does not replace an explicit bin.
			if (!measure.hasBinBeenExplicitlyCreated()) {
				// then we have to create one based on the default format of the column
				measure.createBinForFormat(getCalculationSupportInfo());
			}
		}

	}

	/**
	 * Wraps the single identifier as a referenced item so it goes through the same add-if-missing
	 * path that calculations use.
	 */
	public void addDataItemIdentifierIfItDoesNotExist(String dataItemIdentifier) {
		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		ReferencedDataItem referencedDataItem = new ReferencedDataItem(dataItemIdentifier);
		List<ReferencedDataItem> referencedDataItemIdentifierList = new ArrayList<ReferencedDataItem>();
		referencedDataItemIdentifierList.add(referencedDataItem);
		addDataItemsThatDontExist(referencedDataItemIdentifierList, dataItemIdentifiersBeingResolved);

	}

	public void removeCountDistinctMeasures() {
		// Copy the current measures first, because the field is replaced with a fresh list that
		// addMeasure refills. Iterating the field directly while re-adding would read the list
		// being rebuilt.
		List<MeasureColumn> originalMeasureList = new ArrayList();
		originalMeasureList.addAll(_measureList);
		_measureList = new ArrayList<MeasureColumn>();
		for (MeasureColumn measureColumn : originalMeasureList) {
			if (measureColumn != null) {
				boolean copyThis = false;
				// A measure already marked not-for-transfer is carried forward even when it is a
				// count-distinct, so it stays in the list as hidden. A count-distinct that was
				// still for transfer is hidden and dropped from the new list.
				if(measureColumn.isNotForTransfer()) {
					copyThis = true;
				}
				if (!measureColumn.isCountDistinct()) {
					copyThis = true;
				}
				else {
					measureColumn.setNeedPostAggregateResult(false);
					measureColumn.setNotForTransfer();
				}
				if (copyThis) {
					// Carry forward this measure
					addMeasure(measureColumn);
				}
			}
		}
	}
	
	public void removeCountDistinctMeasuresIgnoreMissing() {
		// Same copy-then-rebuild pattern as removeCountDistinctMeasures. Null entries are dropped
		// from the rebuilt list in both methods.
		List<MeasureColumn> originalMeasureList = new ArrayList();
		originalMeasureList.addAll(_measureList);
		_measureList = new ArrayList<MeasureColumn>();
		for (MeasureColumn measureColumn : originalMeasureList) {
			if (measureColumn != null) {
				boolean copyThis = false;
				if(measureColumn.isNotForTransfer()) {
					copyThis = true;
				}
				boolean isCountDistinct = measureColumn.isCountDistinct();
				// A measure is removed only when it is both a count-distinct and carries the
				// ignore-missing property. The property's value does not matter, only whether it
				// is present at all; any other measure is carried forward.
				boolean isIgnoreMissing = measureColumn.getProperty("va.IgnoreMissingInCountDistinct") != null;
				boolean remove = isCountDistinct && isIgnoreMissing;
				if (!remove) {
					copyThis = true;
				}
				else {
					measureColumn.setNeedPostAggregateResult(false);
					measureColumn.setNotForTransfer();					
				}
				if (copyThis) {
					// Carry forward this measure
					addMeasure(measureColumn);
				}
			}
		}
	}


	public int getAggregatedMeasureCount() {
		int measureCount = 0;

		for (final MeasureColumn measureColumn : _measureList) {
			if (measureColumn != null) {
				// A measure counts if it is still for transfer, or if it is hidden but its
				// post-aggregate result is still needed. Only measures that are hidden and need no
				// post-aggregate result are left out.
				if (measureColumn.needPostAggregateResult() || !measureColumn.isNotForTransfer()) {
					// Then this column will be a part of the aggregated query
					measureCount++;
				}
			}
		}

		return measureCount;
	}

	public void removeAllSorting() {
		// Both the sort definition and the mid-tier sorting data step must be cleared. Otherwise a
		// sort could still be applied by the data step.
		_sortDefinition = new QuerySortDefinition();
		_dataSteps.clearOperator(DataStepOperators.midTierSorting);
	}

	/**
	 * The client totals flag is cleared along with all three total data steps, so no totals are
	 * produced by either route.
	 */
	public void removeAllTotals() {
		_totalsRequestedByClient = false;
		_dataSteps.clearOperator(DataStepOperators.columnTotal);
		_dataSteps.clearOperator(DataStepOperators.rowTotal);
		_dataSteps.clearOperator(DataStepOperators.grandTotal);
	}

	/**
	 * Rank operations are removed from all four filters. If one is missed, a rank condition would
	 * still apply in that stage.
	 */
	public void removeRankFilters() {

		// Remove rank operations from the data detail filter
		_dataDetailFilter.removeFilterOperationsInDomain(FilterDomain.RANK);

		// Do the same thing for the brush filter
		_brushDetailFilter.removeFilterOperationsInDomain(FilterDomain.RANK);

		// Do the same thing for the post-aggregate filter
		_dataPostAggregateFilter.removeFilterOperationsInDomain(FilterDomain.RANK);

		// Do the same thing for the brush post-aggregate filter
		_brushPostAggregateFilter.removeFilterOperationsInDomain(FilterDomain.RANK);
	}

	/**
	 * Returns a new filter holding only the rank operations of the data detail filter. The
	 * operations themselves are added, not copies.
	 */
	public Filter getDataDetailRankFiltersCurrentlyApplied() {
		Filter filter = new Filter();
		List<FilterOperation> filterOperationList = _dataDetailFilter
				.getListOfFilterOperationsInDomain(FilterDomain.RANK);
		for (FilterOperation filterOperation : filterOperationList) {
			filter.add(filterOperation);
		}
		return filter;
	}

	/**
	 * True if any of the four filters contains the domain.
	 */
	public boolean hasFilterWithDomain(FilterDomain filterDomain) {
		boolean containsDomain=false;
		containsDomain |= _dataDetailFilter.containsDomain(filterDomain);
		containsDomain |= _brushDetailFilter.containsDomain(filterDomain);
		containsDomain |= _dataPostAggregateFilter.containsDomain(filterDomain);
		containsDomain |= _brushPostAggregateFilter.containsDomain(filterDomain);
		return containsDomain;
	}

	public void removeRank() {
		// get rid of any rank obligations we have
		_rankDefinition = new RankDefinition();
	}

	public void hideAllDataItems() {
		hideAllCategoricalItems();
		hideAllMeasureItems();
	}

	/**
	 * Identifiers with no matching measure are ignored, and a null list does nothing.
	 */
	public void setMeasuresForTransfer(List<String> measureIdentifierList) {
		if(measureIdentifierList != null) {
			for(String identifier : measureIdentifierList) {
				MeasureColumn measureColumn = this.getMeasureWithIdentifierName(identifier);
				if(measureColumn != null) {
					measureColumn.setForTransfer();
				}
			}
		}
	}

	public void setMeasureForTransfer(String measureIdentifier) {
		MeasureColumn measureColumn = this.getMeasureWithIdentifierName(measureIdentifier);
		if(measureColumn != null) {
			measureColumn.setForTransfer();
		}
	}

	/**
	 * Hides every measure except count-distinct ones and clears their post-aggregate need, so they
	 * also drop out of the aggregated measure count.
	 */
	public void hideNonCountDistinctMeasures() {
		for (MeasureColumn measureColumn : _measureList) {
			if(!measureColumn.isCountDistinct()) {
				measureColumn.setNotForTransfer();
				measureColumn.setNeedPostAggregateResult(false);
			}
		}
	}

}
