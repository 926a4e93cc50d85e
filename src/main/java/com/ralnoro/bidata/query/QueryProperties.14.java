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
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.calculation.ReferencedDataItem;
import com.ralnoro.bidata.util.DataSourceUtil;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomCalculatedItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Storage and logic related to the Query's structure as built through the Rom.
 */

public class QueryProperties implements QueryPropertiesInterface {

	// the Rom data definition the data items are resolved against
	private RomDataDefinition _romDataDefinition;

	private DataSourceInterface _dataSource = null;
	// collects errors raised while building the query
	private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();

	// maps the string form of a period calculation to the identifier of the measure created for it
	private Map<String, String> _calculationStringToPeriodIdentifierMap = new HashMap<>();

	/**
	 * When true, post-aggregate measures record the client-side aggregation as a property.
	 */
	private boolean _partiallyAggregatedData;

	/**
	 * Generates identifiers such as the hidden period measure names, which are unique within this
	 * query.
	 */
	private UniqueIdentifierProvider _uniqueIdentifierProvider = new UniqueIdentifierProvider(_queryLimits);

	/**
	 * These parameters are passed to every expression parse so that parameter references are
	 * swapped for their resolved values.
	 */
	private List<ExpressionParameterInterface> _expressionParameterList = new ArrayList<>();

	/**
	 * Adds a measure or hierarchy for each referenced data item that is not already in the query,
	 * resolving calculated items recursively. dataItemIdentifiersBeingResolved holds the chain of
	 * identifiers currently being resolved and is used to detect circular definitions. After the
	 * add step, the aggregated-value and explicit-bin flags are applied to both new and existing
	 * measures.
	 */
	public void addDataItemsThatDontExist(List<ReferencedDataItem> referencedDataItemIdentifierList, List<String> dataItemIdentifiersBeingResolved) {
		boolean renameServerColumnsThatAreReused = false;
		for (ReferencedDataItem referencedDataItem : referencedDataItemIdentifierList) {
			String referencedDataItemIdentifier = referencedDataItem.getIdentifier();
			boolean alreadyExists = dataItemIdentifierExistsAsMeasureOrHierarchy(referencedDataItemIdentifier);
			if (!alreadyExists) {

				// An item that is already being resolved higher in the chain references itself. A
				// severe error is recorded and the item is not added.
				boolean circularDependency = dataItemIdentifierInList(referencedDataItemIdentifier, dataItemIdentifiersBeingResolved);
				if (circularDependency) {
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("Circular definition of calculation with:" + referencedDataItemIdentifier));
					this._dataErrorHandler.addError(dataError);
				}
				if (!circularDependency) {
					boolean isCalculatedDataItem = RomUtil.isCalculatedDataItem(referencedDataItemIdentifier, this._romDataDefinition, getDataItemResolutionInfo());
					boolean isCodeDataItem = RomUtil.isSasCodeDataItem(referencedDataItemIdentifier, this._romDataDefinition, this._dataSource, getDataItemResolutionInfo());
					Object addedObject = null;
					if (isCalculatedDataItem || isCodeDataItem) {
						RomCalculatedItem romCalculatedItem = RomUtil.getCalculatedDataItem(referencedDataItemIdentifier, this._romDataDefinition, getDataItemResolutionInfo());
						String expression;
						if (romCalculatedItem != null) {
							expression = RomUtil.getPrefixStringRepresentationOfRomExpression(romCalculatedItem.getExpression());
						} else {
							expression = "";
						}
						String periodGroup = RomUtil.getTimeFrameIdentifierForDataItem(referencedDataItemIdentifier, this._romDataDefinition);
						boolean includeAssociatedColumn = RomUtil.getIncludeAssociatedColumnForDataItem(referencedDataItemIdentifier, this._romDataDefinition);
						addedObject = createCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItem, referencedDataItemIdentifier, expression, "page", dataItemIdentifiersBeingResolved, false, null, periodGroup,
								new ColumnOverrideAttributes(), includeAssociatedColumn);
					} else {
						boolean referenceFormatBinOfColumn = true;
						addedObject = createNonCalculatedMeasureOrHierarchyFromRomDefinition(referencedDataItemIdentifier, "page", referenceFormatBinOfColumn, renameServerColumnsThatAreReused);
					}
					if (addedObject instanceof MeasureColumn) {
						boolean isReferenceAggregated = referencedDataItem.getIsAggregatedValue();
						((MeasureColumn) addedObject).setNotForTransfer();
						addMeasure((MeasureColumn) addedObject);
						if (isReferenceAggregated) {
							((MeasureColumn) addedObject).setNeedPostAggregateResult(true);
						}
					} else if (addedObject instanceof Hierarchy) {
						addHierarchy((Hierarchy) addedObject);
						((Hierarchy) addedObject).addReferencedByConsumer(1);
					}
				}
			}
			// For all (new or existing) aggregated measure indicate it that it needs post aggregate result
			if (referencedDataItem.getIsAggregatedValue()) {
				MeasureColumn measure = getMeasureWithIdentifierName(referencedDataItemIdentifier);
				if (measure != null) {
					measure.setNeedPostAggregateResult(true);
				}
			}
			// The bin is created only once, even if several references ask for the binned value.
			if (referencedDataItem.isExplicitlyUseBinned()) {
				MeasureColumn measure = getMeasureWithIdentifierName(referencedDataItemIdentifier);
				if (measure != null) {
					if (!measure.hasBinBeenExplicitlyCreated()) {
						measure.createBinForFormat(getCalculationSupportInfo());
					}
				}
			}
		}
	}

	public MeasureColumn createPostAggregateOrDetailCalculatedMeasureForWhereClause(String dataItemIdentifier, String expression, boolean detail) {
		return createPostAggregateOrDetailCalculatedMeasureForWhereClause(getCalculationSupportInfo(), dataItemIdentifier, expression, detail);
	}

	public MeasureColumn createPostAggregateOrDetailCalculatedMeasureForWhereClause(CalculationSupportInfo calculationSupportInfo, String dataItemIdentifier, String expression, boolean detail) {
		// A fresh, empty chain is used because this calculation is the root of its own resolution.
		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		boolean swapOutParametersForResolvedValues = true;
		CalculationOperation calculation = CalculationExpressionParser.parse(expression, this._expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
				swapOutParametersForResolvedValues, this._dataErrorHandler, getNamedColumnList());
		MeasureColumn measure = null;

		if (calculation != null) {
			// Aggregated references are requested only for the post-aggregate path, when detail is
			// false.
			addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers((detail == false)), dataItemIdentifiersBeingResolved);
			calculation.recursivelyResolveLength(calculationSupportInfo);
			calculation.rebuildCalculationsForEpsilon(this);
			// Detail filters are evaluated per row as a plain double calculation, with no
			// post-aggregate or period rewriting.
			if (detail == true) {
				boolean isPostAggregateCalculation = false;
				String dataType = "double";
				String binOption = "none";
				measure = MeasureColumn.getInstanceForCalculation(calculationSupportInfo, dataItemIdentifier, "page", "", "BEST.", null, calculation, binOption, dataType, isPostAggregateCalculation);
			} else {
				// Aggregate and period functions are moved into separate hidden measures, so the
				// final measure refers to them by identifier.
				if (calculation.containsOperatorInSetRecursively(CalculationOperation.getSetOfAggregateOperators())) {
					rebuildPostAggregateCalculationsAddingMeasures(calculation);
				}
				if (calculation.containsPeriodFunctionRecursively()) {
					rebuildPeriodCalculationAddingMeasures(calculation);
				}
				measure = MeasureColumn.getInstanceForPostAggregegateCalculation(calculationSupportInfo, dataItemIdentifier, "page", "", "BEST.", calculation);
			}
		}
		return measure;
	}

	public MeasureColumn createCalculatedMeasure(String dataItemIdentifier, String axisType, String expression, String label, String format, String aggregation, CalculationSupportInfo calculationSupportInfo) {

		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		boolean swapOutParametersForResolvedValues = true;
		CalculationOperation calculation = CalculationExpressionParser.parse(expression, this._expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
				swapOutParametersForResolvedValues, this._dataErrorHandler, getNamedColumnList());

		MeasureColumn measure = null;
		String binOption = "none";
		String dataType = "double";
		if (calculation != null) {
			addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false), dataItemIdentifiersBeingResolved);
			calculation.recursivelyResolveLength(calculationSupportInfo);
			calculation.rebuildCalculationsForEpsilon(this);
			// Any post-aggregate parts are split into added measures before the measure type is
			// decided from what remains.
			rebuildPostAggregateCalculationsAddingMeasures(calculation);
			boolean isPostAggregateCalculation = calculation.containsPostAggregateFunctionRecursively();
			List<NamedColumnInterface> namedColumnList = getNamedColumnList();
			calculationSupportInfo.setNamedColumnList(namedColumnList);
			measure = MeasureColumn.getInstanceForCalculation(calculationSupportInfo, dataItemIdentifier, axisType, label, format, aggregation, calculation, binOption, dataType, isPostAggregateCalculation);
		}
		return measure;
	}

	public MeasureColumn createPostAggregateCalculatedMeasure(String dataItemIdentifier, String axisType, String expression, String label, String format, String aggregation) {

		List<String> dataItemIdentifiersBeingResolved = new ArrayList<String>();
		boolean swapOutParametersForResolvedValues = true;
		CalculationOperation calculation = CalculationExpressionParser.parse(expression, this._expressionParameterList, getDataSourceLocale(), getQueryLimits().getMaxCharLengthForConstants(),
				swapOutParametersForResolvedValues, this._dataErrorHandler, getNamedColumnList());

		MeasureColumn measure = null;
		if (calculation != null) {
			addDataItemsThatDontExist(calculation.getReferencedDataItemIdentifiers(false), dataItemIdentifiersBeingResolved);
			calculation.recursivelyResolveLength(getCalculationSupportInfo());
			calculation.rebuildCalculationsForEpsilon(this);
			rebuildPostAggregateCalculationsAddingMeasures(calculation);
			measure = MeasureColumn.getInstanceForPostAggregegateCalculation(getCalculationSupportInfo(), dataItemIdentifier, axisType, label, format, calculation);
			// With partially aggregated data, the aggregation the client should apply is carried
			// as a property, because the measure itself is post-aggregate.
			if (this._partiallyAggregatedData) {
				measure.addProperty("partiallyAggregatedAggregationForClient", aggregation);
			}
		}
		return measure;
	}

	/*
	 * Replaces each period function using the countDistinct aggregation with
	 * cond(sumInPeriodZeroOutOfPeriodOne > 0, countDistinctInPeriodItemOutOfPeriodUnique - 1, countDistinctInPeriodItemOutOfPeriodUnique).
	 * The number of replacements is capped at 500.
	 */
	private void rebuildCountDistinctPeriodFunctions(CalculationOperation calculation) {
		// This caps the loop at 500 rewrites in case a replacement still matches the countDistinct
		// period search.
		int emergencyExit = 0;
		if (calculation != null) {
			String aggregation = "countDistinct";
			while (calculation.containsPeriodWithAggregationFunctionRecursively(aggregation) && (emergencyExit < 500)) {
				emergencyExit++;
				// Both copies are taken from the same first match before anything is replaced, so
				// they share every operand except the first, which is overwritten below.
				CalculationOperation countDistinctInPeriodItemOutUnique = calculation.getFirstOperationUsingPeriodAndAggregationRecursively(aggregation).getCopy();
				CalculationOperation sumInPeriodUniqueOutDifferent = calculation.getFirstOperationUsingPeriodAndAggregationRecursively(aggregation).getCopy();

				countDistinctInPeriodItemOutUnique.replaceOperand(0, GenericCalculationOperand.getStringInstance("countDistinctInPeriodItemOutOfPeriodUnique", this._dataErrorHandler));
				sumInPeriodUniqueOutDifferent.replaceOperand(0, GenericCalculationOperand.getStringInstance("sumInPeriodZeroOutOfPeriodOne", this._dataErrorHandler));

				CalculationOperation mainCalculation = new CalculationOperation(CalculationOperators.cond);
				CalculationOperation gtCalculation = new CalculationOperation(CalculationOperators.gt);
				gtCalculation.addOperand(sumInPeriodUniqueOutDifferent);
				gtCalculation.addOperand(CalculationOperation.getInstanceForDouble(0.0, this._dataErrorHandler));
				CalculationOperation minusOperation = new CalculationOperation(CalculationOperators.minus);
				minusOperation.addOperand(countDistinctInPeriodItemOutUnique);
				minusOperation.addOperand(CalculationOperation.getInstanceForDouble(1.0, this._dataErrorHandler));
				mainCalculation.addOperand(gtCalculation);
				mainCalculation.addOperand(minusOperation);
				mainCalculation.addOperand(countDistinctInPeriodItemOutUnique);
				// Only the first match is replaced, so the next pass finds the next countDistinct
				// period function.
				calculation.replaceFirstPeriodWithAggregationRecursively(mainCalculation, aggregation);

			}
		}
	}

	public void rebuildPeriodCalculationAddingMeasures(CalculationOperation calculation) {
		// The countDistinct rewrite must run first. Its replacement still contains period
		// functions, now with different first operands, and the loop below turns those into
		// measures.
		rebuildCountDistinctPeriodFunctions(calculation);
		int emergencyExit = 0;
		if (calculation != null) {
			// Each pass replaces the first period function with a data item reference, so the loop
			// normally ends when none remain. The 500 cap stops it if a replacement fails to
			// remove one.
			while (calculation.containsPeriodFunctionRecursively() && (emergencyExit < 500)) {
				emergencyExit++;
				// The copy gives the new period measure its own expression tree, so replacing the
				// period function inside calculation afterwards does not alter it.
				CalculationOperation periodCalculation = calculation.getFirstOperationUsingPeriodRecursively().getCopy();
				String label = "";
				String format = "BEST.";
				String aggregationString = null;
				String periodMeasureIdentifier = null;
				String periodCalculationAsString = periodCalculation.toString();
				// Identical period expressions, compared by their string form, share one hidden
				// measure instead of adding a duplicate to the query.
				if (this._calculationStringToPeriodIdentifierMap.containsKey(periodCalculationAsString)) {
					periodMeasureIdentifier = this._calculationStringToPeriodIdentifierMap.get(periodCalculationAsString);
				} else {
					periodMeasureIdentifier = this._uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_period_id_");
					boolean isPostAggregateCalculation = false;
					String binOption = "none";
					String dataType = "double";
					MeasureColumn periodMeasure = MeasureColumn.getInstanceForCalculation(getCalculationSupportInfo(), periodMeasureIdentifier, "page", label, format, aggregationString, periodCalculation, binOption,
							dataType, isPostAggregateCalculation);
					periodMeasure.setNotForTransfer();
					periodMeasure.setNeedPostAggregateResult(true);
					addMeasure(periodMeasure);
					this._calculationStringToPeriodIdentifierMap.put(periodCalculationAsString, periodMeasureIdentifier);
				}
				CalculationOperation dataItemReferenceCalc = CalculationOperation.getInstanceForDataItem(periodMeasureIdentifier, this._dataErrorHandler);
				calculation.replaceFirstPeriodRecursively(dataItemReferenceCalc);
			}
		}
	}

	/**
	 * Builds a new page measure over the same column as an existing item but with a different
	 * aggregation. Column name, type and format are taken, in order of preference, from an
	 * existing measure, then an existing category column, then the Rom definition and the data
	 * source.
	 */
	public MeasureColumn createNewMeasureWithAggregationBasedOnDataItem(String originalMeasureIdentifier, String newMeasureIdentifier, String aggregationString) {
		MeasureColumn newMeasureColumn;
		MeasureColumn referencedMeasureColumn = getMeasureWithIdentifierName(originalMeasureIdentifier);
		String externalColumnName = null;
		String binOption = "none";
		String label = "";
		String dataType = "double";
		// The Rom format is the default and is overwritten when a matching measure or category
		// column exists.
		String format = RomUtil.getFormatForDataItem(originalMeasureIdentifier, this._romDataDefinition, getDataItemResolutionInfo());
		if (referencedMeasureColumn != null) {
			externalColumnName = referencedMeasureColumn.getBinnedColumnName();
			format = referencedMeasureColumn.getFormat();
			label = referencedMeasureColumn.getLabel();
			dataType = referencedMeasureColumn.getDataType();
		}
		// A measure with no binned column name falls through to the category column lookup. In
		// that case the measure's type and format are overwritten.
		if (externalColumnName == null) {
			CategoryColumn categoryColumn = getCategoryColumnWithIdentifierName(originalMeasureIdentifier);
			if (categoryColumn != null) {
				externalColumnName = categoryColumn.getBinnedColumnName();
				dataType = categoryColumn.getDataType();
				format = categoryColumn.getFormat();
			}
		}

		// If neither lookup succeeds, the data type is queried from the data source, using the
		// fast socket timeout.
		if (externalColumnName == null) {
			externalColumnName = RomUtil.getExternalColumnNameForDataItem(originalMeasureIdentifier, this._romDataDefinition);
			dataType = DataSourceUtil.getDataType(externalColumnName, this._dataSource, this._dataErrorHandler, getQueryLimits().getFastSocketTimeout());
		}
		newMeasureColumn = new MeasureColumn(newMeasureIdentifier, "page", format, dataType, label, aggregationString, externalColumnName, binOption, false, getCalculationSupportInfo());

		return newMeasureColumn;

	}

}
