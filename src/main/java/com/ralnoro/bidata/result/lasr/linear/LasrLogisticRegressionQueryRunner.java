/*
 * Runs a logistic regression through LASR fit-model actions by overriding hooks of the abstract
 * fit-model runner. Before the main actions it settles the event level, either from the definition
 * plus a distinct-values pass or from restored cache state. It then adds two calculated category
 * columns to the query: a 0/1 event indicator and a display target. Their bird names reach the
 * definition just before the generated-model pre-query is built. After the main actions it fills
 * missing event labels and calls analyzeConvergenceTable, and the result builders turn the server
 * tables (fit statistics, Tests3, parameter estimates, iteration history, convergence, dimensions)
 * into SimpleInternalResult rows. The event fields are saved into and restored from a
 * LogisticRegressionCacheEntry.
 */
package com.ralnoro.bidata.result.lasr.linear;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.BidataConstants;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.SpecificServerColumnNameGenerator;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.calculation.CalculationSupportInfo;
import com.ralnoro.bidata.query.calculation.GenericCalculationOperand;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumDistribution;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.linear.FitModelCacheEntry;
import com.ralnoro.bidata.query.linear.LogisticRegressionCacheEntry;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.IEventLevel;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRFitModelOptions;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This is the runner class for Logistic Regression execution on the LASR server.
 */
public class LasrLogisticRegressionQueryRunner extends AbstractLasrFitModelQueryRunner {

	/**
	 * Bird name of the 0/1 event indicator column built in createEventCalculation;
	 * buildGeneratedModelPreQuery hands it to the definition, so it stays null until
	 * runBeforeMainActions has succeeded.
	 */
	private String eventCalcBirdName;
	/**
	 * Bird name of the display target column built in createTargetCalculation, handed to the
	 * definition together with eventCalcBirdName.
	 */
	private String targetCalcBirdName;
	/**
	 * True when the trimmed event is empty or, for a numeric dependent variable, is "." or "nan"
	 * in any letter case; both calculations then test for missing instead of equality.
	 */
	private boolean eventIsMissing = false;
	/**
	 * Written by the setIsUnary callback of the distinct-values pass and carried through the cache
	 * entry.
	 */
	private boolean isUnary = false;
	/**
	 * True when the distinct-values pass reports a binary dependent variable; the target column
	 * then refers to the raw dependent variable, and the event indicator can keep missing rows
	 * missing.
	 */
	private boolean isBinary = false;
	/**
	 * Label of the non-event level when known; getNotEventLabel returns it in place of the
	 * localized text built from eventString.
	 */
	private String notEvent = null;
	/**
	 * Raw value of the other level of a binary response; createEventCalculation checks whether it
	 * is a missing value.
	 */
	private String notEventValue = null;
	/**
	 * Set through setBinaryEventIsFirst during the distinct-values pass; in this class it is only
	 * stored to and restored from the cache entry.
	 */
	private boolean binaryEventIsFirst = true;
	
	/**
	 * Constructor for the LasrLogisticRegression query runner.
	 * 
	 * @param queryProperties	The query properties
	 */
	public LasrLogisticRegressionQueryRunner(QueryProperties queryProperties) {
		// The factory builds the definition from the same query properties; getDefinition later
		// returns it, and every method here casts it to LogisticRegressionDefinition.
		super(queryProperties, ProceduralQueryFactory.getLogisticRegressionDefinition(queryProperties));
	}

	/**
	 * Without a cache hit the event comes from the definition; a null event becomes "" unless auto
	 * event selection is on, where it stays null so the distinct-values callbacks can supply it
	 * through setEvent. With a cache hit, event and the binary flags come from restored entry
	 * state and no distinct-values pass runs. A false result skips creating both calculated
	 * columns and is returned to the caller.
	 */
	@Override
	protected boolean runBeforeMainActions() {
		boolean success = true;
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		if (!usedCache) {
			event = definition.getEvent();
			if(null == event) {
				if(!definition.isAutoEventSelection()){
					event = "";
				}
			}
			// Besides reporting success, this pass fills eventString, notEvent, notEventValue,
			// isUnary, isBinary and binaryEventIsFirst, which both calculation builders below rely
			// on.
			success = runDistinctValues();
		}
		if(success) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			boolean eventDescending = definition.isEventDescending();
			// After trimming, an empty event is replaced so later code never sees "". Example: if
			// the trim yields "", event becomes " ", trim().isEmpty() is true below and
			// eventIsMissing is set.
			event = StringUtil.SASTrimWithoutUnescape(event);
			if(event.isEmpty()){
				// an empty event is represented by a single blank
				event = " ";  
			}
			// eventObj stays a String for a character dependent variable; for a numeric one it
			// becomes a Double, so "3" turns into 3.0 and the equality test compares numbers.
			Object eventObj = event;
			String dependentVariableBirdName = definition.getDependentVariable();
			String dependentVariableLabel = getLabelForBirdName(dependentVariableBirdName);
	        // Reset before evaluation so the flag reflects only the event chosen in this call.
	        eventIsMissing = false;
			if(event.trim().isEmpty()){
				// if trimmed eventString is empty, then its missing value
				eventIsMissing = true;
			} else {
				boolean isNumeric = isNumericForBirdName(dependentVariableBirdName);
				if(isNumeric) {
					// create double from numeric value, assuming user value is formatted correctly
					if(".".equals(event) || "nan".equals(event.toLowerCase())) {
						eventIsMissing = true;
					} else {
						// Text that is not a number makes parseDouble throw NumberFormatException,
						// which is not caught in this method.
						eventObj = Double.parseDouble(event);
					}
				}
			}
			// create event calculation
			createEventCalculation(dependentVariableBirdName, dependentVariableLabel, eventObj, eventDescending, dataErrorHandler);

			// create target calculation
			createTargetCalculation(dependentVariableBirdName, dependentVariableLabel, eventObj, eventDescending, dataErrorHandler);

		}
		return success;
	}

	/**
	 * This method takes the event string and converts it to calculations for use on the LASR server, information to be used in other server actions,
	 * and query data elements to be used by visualizations to display the event level or in any calculations.
	 * 
	 * This also generates the column for calculation in this query indicating if the row is the event level
	 * or not (1 or 0, depending on the event order).
	 * 
	 * @param dependentVariableBirdName	The dependent variable
	 * @param dependentVariableLabel	The label of the dependent variable
	 * @param eventObj	The event object
	 * @param eventDescending True if the event should be in descending order, else false
	 * @param dataErrorHandler	The data error handler.
	 */
	private void createEventCalculation(String dependentVariableBirdName, String dependentVariableLabel, Object eventObj, boolean eventDescending, DataErrorHandlerInterface dataErrorHandler){
		// The cond operation takes its operands in order condition, then-value, else-value, as the
		// expression sketch below shows; zero and one are placed in either slot depending on
		// eventDescending.
		GenericOperand zero = GenericCalculationOperand.getDoubleInstance(0D,dataErrorHandler);
		GenericOperand one = GenericCalculationOperand.getDoubleInstance(1D,dataErrorHandler);
		CalculationOperation eventCalc = new CalculationOperation(CalculationOperators.cond);
		CalculationOperation boolOperation;
		if(eventIsMissing){
			boolOperation = CalculationOperation.getInstanceForIsMissing(dependentVariableBirdName,dataErrorHandler);
		} else {
			boolOperation = CalculationOperation.getInstanceForEqExact(dependentVariableBirdName,eventObj,dataErrorHandler);
		}
		// Only a binary response with a non-missing event needs to know whether the other level is
		// missing.
		boolean notEventIsMissing = false;
		if(isBinary && !eventIsMissing) {
			// check whether the other binary level is a missing value
			boolean isTargetNumeric = isNumericForBirdName(dependentVariableBirdName);
			// Uses the same missing rule as the event: blank, or "." or "nan" for a numeric
			// target.
			String level = notEventValue.trim();
			notEventIsMissing = level.isEmpty() || 
					( isTargetNumeric && (".".equals(level) || "nan".equals(level.toLowerCase())) );
		}
		// Example with levels "Y" and "N", event "Y", eventDescending true: "Y" rows give 1, "N"
		// rows give 0 and missing rows give NaN instead of 0. With eventDescending false, "Y"
		// gives 0, "N" gives 1 and missing still gives NaN.
		if(isBinary && !eventIsMissing && !notEventIsMissing) {
			/*
			 * Creates the following expression (1 and 0 swap when the event is not descending):
			 * if target = eventLevel then 1 else (if target is missing then missing else 0)
			 */
			GenericOperand missing = GenericCalculationOperand.getDoubleInstance(Double.NaN, dataErrorHandler);
			CalculationOperation missingCalc = new CalculationOperation(CalculationOperators.cond);
			CalculationOperation missingBoolOperation = CalculationOperation.getInstanceForIsMissing(dependentVariableBirdName,dataErrorHandler);
			missingCalc.addOperand(missingBoolOperation);
			missingCalc.addOperand(missing);
			missingCalc.addOperand(eventDescending ? zero : one);
			eventCalc.addOperand(boolOperation);
			eventCalc.addOperand(eventDescending ? one : zero);
			eventCalc.addOperand(missingCalc);
		} else {
			// no separate handling of missing values
			eventCalc.addOperand(boolOperation);
			eventCalc.addOperand(eventDescending ? one : zero);
			eventCalc.addOperand(eventDescending ? zero : one);
		}
		// The SpecificServerColumnNameGenerator wrapping the current provider is installed on the
		// shared CalculationSupportInfo before the column is created and is left installed, so
		// createTargetCalculation later wraps this one.
		String eventCalcColumnName = getVaResponseName();
		CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();
		UniqueIdentifierProvider existingUniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();
		SpecificServerColumnNameGenerator specificServerColumnNameGenerator = new SpecificServerColumnNameGenerator(existingUniqueIdentifierProvider, eventCalcColumnName);
		calculationSupportInfo.setUniqueIdentifierProvider(specificServerColumnNameGenerator);
		UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
		// The bird name is drawn from the query-level provider with the "_local_id_" prefix, so it
		// is unique within this query.
		eventCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
		String calculationLabel = dependentVariableLabel;
		// The column is created from the cond expression string with the server column name from
		// getVaResponseName, "$." format and "character" type.
		CategoryColumn eventCalcColumn = _queryProperties.createCalculatedCategoryColumn(eventCalcBirdName, eventCalc.getExpressionAsString(), eventCalcColumnName, "$.", "column", "character", null, null, null, calculationSupportInfo);
		// update query property calculated column original expression
		CalculationOperation expCalc = CalculationOperation.getInstanceForEventCalc(dependentVariableBirdName,eventObj,eventDescending,/*isLogisticCalc*/false,dataErrorHandler);
		eventCalcColumn.getCalculatedColumnList().get(0).setOriginalExpression(expCalc.getExpressionAsString());
		eventCalcColumn.setLabel(calculationLabel);
		// Registering the hierarchy and adding its data elements makes the column part of the
		// query output in _queryDataElementList.
		Hierarchy eventHierarchy = new Hierarchy(eventCalcColumn,"column");
		_queryProperties.addHierarchy(eventHierarchy);
		QueryRunnerHelper.addHierarchyDataElements(_queryDataElementList,eventHierarchy,_queryProperties);
	}
	
	/**
	 * This method generates a calculation with the proper formatting for displaying the dependent variable.
	 * If the dependent is not binary, then it will be a 2 value format, with the event string as the first format label
	 * and the 'other' string always second, even if event string is alphabetically after the 'other'.
	 * If the dependent variable is binary, the dependent is returned, resulting in the binary formatting shown normally.
	 * @param dependentVariableBirdName	the bird name of the dependent variable
	 * @param dependentVariableLabel	the label of the dependent variable
	 * @param eventObj	the event value
	 * @param eventDescending	the order of the value
	 * @param dataErrorHandler	data error handler
	 */
	private void createTargetCalculation(String dependentVariableBirdName, String dependentVariableLabel, Object eventObj, boolean eventDescending, DataErrorHandlerInterface dataErrorHandler){
		// For a binary response the target is a plain data item reference, so its usual formatting
		// shows. Otherwise a cond maps event rows to eventString and all others to one not-event
		// label. Example: levels "A", "B", "C" with event "A" and notEvent null: "A" rows show
		// "A", and "B" and "C" rows both show the localized text built from "A".
		CalculationOperation targetCalc; 
		if(isBinary){
			targetCalc = CalculationOperation.getInstanceForDataItem(dependentVariableBirdName,dataErrorHandler);
		} else {
			// eventString is the display label from the distinct-values pass, not the raw event
			// value in eventObj.
			GenericOperand eventOperand = GenericCalculationOperand.getStringInstance(eventString,dataErrorHandler);
			GenericOperand notEventOperand = GenericCalculationOperand.getStringInstance(getNotEventLabel(_queryProperties.getDataSourceLocale()),dataErrorHandler);
			targetCalc = new CalculationOperation(CalculationOperators.cond);
			CalculationOperation boolOperation;
			if(eventIsMissing){
				boolOperation = CalculationOperation.getInstanceForIsMissing(dependentVariableBirdName,dataErrorHandler);
			} else {
				boolOperation = CalculationOperation.getInstanceForEqExact(dependentVariableBirdName,eventObj,dataErrorHandler);
			}
			targetCalc.addOperand(boolOperation);
			targetCalc.addOperand(eventOperand);
			targetCalc.addOperand(notEventOperand);
		}
		// targetlog is the column name getTableColumnNames appends to the scored table column
		// list.
		String targetCalcColumnName = EnumFitModelScoredTableColumn.targetlog.getColumnName();
		CalculationSupportInfo calculationSupportInfo = _queryProperties.getCalculationSupportInfo();
		UniqueIdentifierProvider existingUniqueIdentifierProvider = calculationSupportInfo.getUniqueIdentifierProvider();
		// Wraps the generator installed by createEventCalculation, so the providers nest one level
		// deeper for each calculated column.
		SpecificServerColumnNameGenerator specificServerColumnNameGenerator = new SpecificServerColumnNameGenerator(existingUniqueIdentifierProvider, targetCalcColumnName);
		calculationSupportInfo.setUniqueIdentifierProvider(specificServerColumnNameGenerator);
		UniqueIdentifierProvider uniqueIdentifierProvider = _queryProperties.getUniqueIdentifierProvider();
		targetCalcBirdName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_local_id_");
		String calculationLabel = dependentVariableLabel;
		CategoryColumn targetCalcColumn = _queryProperties.createCalculatedCategoryColumn(targetCalcBirdName, targetCalc.getExpressionAsString(), targetCalcColumnName, "$.", "column", "character", null, null, null,calculationSupportInfo);
		// update query property calculated column original expression
		CalculationOperation expCalc = CalculationOperation.getInstanceForEventCalc(dependentVariableBirdName,eventObj,eventDescending,/*isLogisticCalc*/false,dataErrorHandler);
		targetCalcColumn.getCalculatedColumnList().get(0).setOriginalExpression(expCalc.getExpressionAsString());
		targetCalcColumn.setLabel(calculationLabel);
		Hierarchy targetHierarchy = new Hierarchy(targetCalcColumn,"column");
		_queryProperties.addHierarchy(targetHierarchy);
		QueryRunnerHelper.addHierarchyDataElements(_queryDataElementList,targetHierarchy,_queryProperties);
	}

	/**
	 * analyzeConvergenceTable runs only when the event label pass succeeded; a false from either
	 * step is returned.
	 */
	@Override
	protected boolean runAfterMainActions() {
		boolean success = getEventLevelStrings();

		if (success) {
			success = analyzeConvergenceTable();
		}
		return success;
	}

	@Override
	protected boolean buildGeneratedModelPreQuery() {
		// Must follow runBeforeMainActions, which sets both bird names; before that the definition
		// would receive nulls.
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		definition.setTargetCalculationData(eventCalcBirdName, targetCalcBirdName);
		return super.buildGeneratedModelPreQuery();
	}

	/**
	 * This method generates the proper LogisticRegression cache entry for this query.
	 * 
	 * @param uniqueQueryString The unique string of the query used to locate this entry in the cache.
	 * 
	 * @return returns a LogisticRegression cache entry for this query.
	 */
	@Override
	protected LogisticRegressionCacheEntry createNewCacheEntry(String uniqueQueryString) {
		// Besides base runner state, the entry stores event, eventString and the five logistic
		// fields that getEntryData reads back, so a cache hit can rebuild the calculations without
		// a distinct-values pass.
		String displayCacheString = getDisplayCacheString();
		LogisticRegressionCacheEntry cacheEntry = new LogisticRegressionCacheEntry(uniqueQueryString,
				getLastModifiedTime(), generatedDataSources, null, originalDefinition, mainActionResults,
				mainTableColumnNames, scoreTableName, eventProbabilityName, mainQueryFilter,
				firstQueryRowsUsed, event, eventString, generatedModel, displayCacheString,
				isLasso, effectDelimiterStart, effectDelimiterEnd, _queryDataElementList, _referencedColumnList,
				_queryProperties.getHierarchyList(), _queryProperties.getMeasureList(), _queryProperties.getAffiliatedItemsList(),
				isUnary, notEvent, notEventValue, isBinary, binaryEventIsFirst, _queryProperties.getExecutionListener(),
				getRootDataIdentifiers());
		return cacheEntry;
	}
	
	@Override
	protected void getEntryData(FitModelCacheEntry baseEntry, boolean usesReference) {
		// The base restores the shared fit-model state first; the five fields copied after it must
		// stay in step with the arguments of createNewCacheEntry.
		super.getEntryData(baseEntry, usesReference);
		LogisticRegressionCacheEntry entry = (LogisticRegressionCacheEntry)baseEntry;
		isUnary = entry.isUnary();
		isBinary = entry.isBinary();
		notEvent = entry.getNotEvent();
		notEventValue = entry.getNotEventValue();
		binaryEventIsFirst = entry.isBinaryEventIsFirst();
	}
	
	@Override
	protected List<String> getTableColumnNames() {
		// A null list from the base is returned unchanged; otherwise targetlog is appended last
		// for the target column.
		List<String> retval = super.getTableColumnNames();
		if (retval != null) {
			// targetlog
			retval.add(EnumFitModelScoredTableColumn.targetlog.getColumnName());
		}
		return retval;
	}


	@Override
	protected LASRFitModelOptions getActionOptions(AbstractFitModelDefinition baseDefinition) {
		// Only the common fit-model setup is applied; there are no options specific to logistic
		// regression.
		LASRFitModelOptions options = new LASRFitModelOptions();
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)baseDefinition;
		
		// common fit model setup
		fitModelCommonSetup(definition, options);
			
		return options;
	}	
	
	@Override
	protected boolean areRequiredTablesOpen() {
		// Base tables are always required; iteration history, response profile and convergence
		// tables are also required unless the run is grouped or uses LASSO. Example: an ungrouped,
		// non-LASSO run with a null convergenceTable returns false.
		boolean hasGrouping = hasGrouping();
		boolean success = super.areRequiredTablesOpen() &&
				((iterHistoryTable != null && responseProfileTable != null && convergenceTable != null) ||
						(hasGrouping || isLasso));
		return success;
	}
	
	@Override
	protected List<ServerTable> getPValueTables(int groupingIndex) {
		List<ServerTable> retval = new ArrayList<ServerTable>();
		// A positive index reads that group's Tests3 table by its grouped name; zero or a negative
		// index uses the ungrouped tests3Table field. A null table yields an empty list.
		if (groupingIndex > 0) {
			// With LASSO, the Test3 output table is not created
			ServerTable tests3Table = getTableFromResult(mainActionResults, groupedTableName("Tests3", groupingIndex), isLasso);
			if (tests3Table != null) {
				retval.add(tests3Table);
			}
		} else {
			if (this.tests3Table != null) {
				retval.add(this.tests3Table);
			}
		}
		return retval;
	}
	
	@Override
	protected List<ServerTable> getGroupedPValueTables() {
		List<ServerTable> retval = new ArrayList<ServerTable>();
		// Unlike getPValueTables, the grouped table is added even when the lookup returns null.
		ServerTable groupedTests3Table = getGroupedTableFromResult(mainActionResults, "Tests3");
		retval.add(groupedTests3Table);
		return retval;
	}
	
	@Override
	protected String getResultEffect(ServerTable table, int row) throws IOException {
		String effect = table.getStringAt(row, "Effect");
		return effect;
	}
	
	@Override
	protected double getResultPValue(ServerTable table, int row) throws IOException {
		// The chi-square probability fills the base runner's p-value slot for each Tests3 row.
		double pValue = getDoubleAt(table, row, "ProbChiSq");
		return pValue;
	}
	
	@Override
	protected double getResultDf(ServerTable table, int row) throws IOException {
		// Returns the NumDF column as the degrees of freedom, although the local is named pValue.
		double pValue = getDoubleAt(table, row, "NumDF");
		return pValue;
	}
	
	@Override
	protected double getResultSs(ServerTable table, int row) throws IOException {
		// Logistic Tests3 has no sum of squares or mean square, so both getters return NaN.
		return Double.NaN;
	}
	
	@Override
	protected double getResultMs(ServerTable table, int row) throws IOException {
		return Double.NaN;
	}
	
	@Override
	protected double getResultFValue(ServerTable table, int row) throws IOException {
		// The chi-square statistic fills the base F-value slot; getTests3Result reads it back
		// through getFValue as "chiSquare".
		double fValue = getDoubleAt(table, row, "ChiSq");
		return fValue;
	}
	
	@Override
	protected Double getRankCrossValue() throws IOException, ParseException {
		// Reads the Value column of the dimensions table through the RowId lookup with 3;
		// getNumColsInXValue uses 2 and readGroupData's countUsed uses 5.
		Double rankCrossValue = getValueFromTable(dimTable, "RowId", "Value", 3);
		return rankCrossValue;
	}
	
	@Override
	protected Double getNumColsInXValue() throws IOException, ParseException {
		Double numColsInXEffectsValue = getValueFromTable(dimTable, "RowId", "Value", 2);
		return numColsInXEffectsValue;
	}
	
	@Override
	protected EnumMcVisualizationType getVisualizationType() {
		return EnumMcVisualizationType.logisticRegression;
	}
	
	@Override
	protected EnumModelType getModelType() {
		return EnumModelType.logisticRegression;
	}

	@Override
	protected boolean isBinary() { return isBinary; }
	
	@Override
	protected SimpleInternalResult getFitResult() {
		SimpleInternalResult retval = null;
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		ResultDefinition resultDefinition = definition.getFitStatisticsResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			if (hasData && fitTable != null) {
				try {
					String fitValueCol = "Value";
					// With a partition the training column of the fit table is read instead of
					// Value.
					PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
					if(partitionInfo != null) {
						fitValueCol = "Training";
					}
					
					Double minus2LogLikelihoodValue = getValueFromTable(fitTable, "RowId", fitValueCol, 0);
					retval.addPurposeData("description", getClientString("linear.regression.minus.2.log.likelihood.txt"));
					retval.addPurposeData("value", minus2LogLikelihoodValue);
					retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", minus2LogLikelihoodValue));
					
					Double aicValue = getValueFromTable(fitTable, "RowId", fitValueCol, 1);
					retval.addPurposeData("description", getClientString("linear.regression.aic.txt"));
					retval.addPurposeData("value", aicValue);
					retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", aicValue));
					
					Double aiccValue = getValueFromTable(fitTable, "RowId", fitValueCol, 2);
					retval.addPurposeData("description", getClientString("linear.regression.aicc.txt"));
					retval.addPurposeData("value", aiccValue);
					retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", aiccValue));
					
					Double bicValue = getValueFromTable(fitTable, "RowId", fitValueCol, 3);
					retval.addPurposeData("description", getClientString("linear.regression.bic.txt"));
					retval.addPurposeData("value", bicValue);
					retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", bicValue));
					
					// Max-rescaled R-square, looked up with 5, is added before R-square, looked up
					// with 4, so output order differs from lookup order.
					Double maxRescaledRSquareValue = getValueFromTable(fitTable, "RowId", fitValueCol, 5);
					retval.addPurposeData("description", getClientString("linear.regression.max.rescaled.r.square.txt"));
					retval.addPurposeData("value", maxRescaledRSquareValue);
					retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", maxRescaledRSquareValue));
					
					Double rSquareValue = getValueFromTable(fitTable, "RowId", fitValueCol, 4);
					retval.addPurposeData("description", getClientString("linear.regression.r.square.txt"));
					retval.addPurposeData("value", rSquareValue);
					retval.addPurposeData("valueFormatted", getFormattedString("BEST8.", rSquareValue));
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(
							ErrorLevel.Severe,
							ErrorType.invalidInternalState,
							e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return retval;
	}
	
	@Override
	protected SimpleInternalResult getTests3Result() {
		SimpleInternalResult retval = null;
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		ResultDefinition resultDefinition = definition.getTests3ResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			// pValueDataList holds the Tests3 rows the base runner collected through
			// getResultEffect, getResultDf, getResultFValue and getResultPValue.
			if (hasData && pValueDataList != null) {
				for (PValueData pValueData : pValueDataList) {
					// LASR adds reject rows that should be skipped
					if (!pValueData.isParametric() || pValueData.isReject()) {
						continue;
					}
					retval.addPurposeData("effectLabel", pValueData.getLabelWithLevels());
					retval.addPurposeData("numDf", pValueData.getDf());
					retval.addPurposeData("chiSquare", pValueData.getFValue());
					// p-values of zero are shown as missing
					double pValue = pValueData.getPValue();
					// Example: a p-value of 0 is added as NaN, while 0.03 is added unchanged.
					retval.addPurposeData("probChiSquare", (pValue == 0) ? Double.NaN : pValue);
				}
			}
		}
		return retval;
	}

	@Override
	protected SimpleInternalResult getParameterEstimatesResult() {
		SimpleInternalResult retval = null;
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		ResultDefinition resultDefinition = definition.getParameterEstimatesResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			if (hasData && paramTable != null) {
				try {
					// Every row adds six purposes: effectLabel, parameter, estimate,
					// standardErrorStatistic, chiSquare and probChiSquare; optional columns that
					// are absent give MISSING_NUMERIC_DOUBLE.
					int rowCount = paramTable.getRowCount();
					List<String> columnNames = paramTable.getColumnNames();
					for (int row = 0; row < rowCount; row++) {
						String[] strings = getParameterEstimatesStrings(row);
						String label = strings[0];
						String dataPart = strings[1];
						String missPart = strings[2];
						// The effect label places the missing part before the data part; the
						// parameter purpose uses the bare label.
						String effectStr = label + missPart + dataPart;
						retval.addPurposeData("effectLabel", effectStr);
						String parameterStr = label;
						retval.addPurposeData("parameter", parameterStr);
						double estimateValue = getDoubleAt(paramTable, row, "Estimate");
						retval.addPurposeData("estimate", estimateValue);
						if (columnNames.contains("StdErr")) {
							double stdErrValue = getDoubleAt(paramTable, row, "StdErr");
							retval.addPurposeData("standardErrorStatistic", stdErrValue);
						} else {
							retval.addPurposeData("standardErrorStatistic", BidataConstants.MISSING_NUMERIC_DOUBLE);
						}
						
						if (columnNames.contains("zValue")) {
							double zValueValue = getDoubleAt(paramTable, row, "zValue");
							// The z value is stored under the chiSquare purpose, and Probz under
							// probChiSquare.
							retval.addPurposeData("chiSquare", zValueValue);
						} else {
							retval.addPurposeData("chiSquare", BidataConstants.MISSING_NUMERIC_DOUBLE);
						}
						
						if (columnNames.contains("Probz")) {
							double probZValue = getDoubleAt(paramTable, row, "Probz");
							retval.addPurposeData("probChiSquare", probZValue);
						} else {
							retval.addPurposeData("probChiSquare", BidataConstants.MISSING_NUMERIC_DOUBLE);
						}
					}
				} catch (IOException | ParseException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(
							ErrorLevel.Severe,
							ErrorType.invalidInternalState,
							e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return retval;
	}
	
	@Override
	protected boolean hasResidualScoreCode() {
		return false;
	}
	
	@Override
	protected boolean createExtraResults() {
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		// The && chain short-circuits: if the iteration history step returns false, the
		// convergence and response profile results are not created. eventIsMissing is passed so
		// the response profile handles a missing event level.
		boolean success = createIterationHistoryResult() && createConvergenceResult() && createResponseProfileResult(definition.getResponseProfileResultDefinition(), definition.getOriginalDependentVariable(), eventIsMissing);
		return success;
	}

	@Override
	protected boolean fillModelComparisonData(ModelComparisonData modelComparisonData,
			ModelComparisonData validateModelComparisonData, ModelComparisonData testModelComparisonData) {
		boolean success = true;
		// Statistics are filled only with data and both fit and dimensions tables; otherwise
		// success stays true and only grouping data is added.
		if (hasData && dimTable != null && fitTable != null) {
			try {
				// Index -1 makes readGroupData keep the ungrouped fitTable and dimTable fields.
				GroupStatisticsData groupStatisticsData = readGroupData(-1, null, sortedPValueDataList, null);
				modelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.logisticRegression);
				modelComparisonData.setModelStatistics_2logLikelihood(groupStatisticsData.getMinus2LogLikelihood());
				modelComparisonData.setModelStatisticsAic(groupStatisticsData.getAic());
				modelComparisonData.setModelStatisticsAicc(groupStatisticsData.getAicc());
				modelComparisonData.setModelStatisticsBic(groupStatisticsData.getBic());
				modelComparisonData.setModelStatisticsRSquare(groupStatisticsData.getRSquare());
				modelComparisonData.setModelStatisticsMaxRescaledRSquare(groupStatisticsData.getMaxRescaledRSquare());
				// Training rows always set the main count; validation counts follow only with a
				// partition, and test counts only when the partition also has a test value.
				Double observationCount = modelRowCounts.getTrainRowsUsed();
				modelComparisonData.setModelStatisticsObservationCount(observationCount);
				addVariableImportanceData(modelComparisonData);

				PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
				if(partitionInfo != null) {
					observationCount = modelRowCounts.getValidateRowsUsed();
					validateModelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.logisticRegression);
					validateModelComparisonData.setModelStatisticsObservationCount(observationCount);
					
					if(partitionInfo.getTestValue() != null) {
						observationCount = modelRowCounts.getTestRowsUsed();
						testModelComparisonData.setModelStatisticsVisualizationType(EnumMcVisualizationType.logisticRegression);
						testModelComparisonData.setModelStatisticsObservationCount(observationCount);
						
					}
				}
				modelComparisonData.setGeneratedModel(generatedModel);
			} catch (IOException | ParseException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(
						ErrorLevel.Severe,
						ErrorType.invalidInternalState,
						e);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		addGroupingData(modelComparisonData);
		return success;
	}
	
	@Override
	protected GroupStatisticsData readGroupData(int groupingIndex, List<SortValue> groupValues, List<PValueData> pValueDataList, List<EstimateData> estimateDataList) throws IOException, ParseException {
		// Locals start from the ungrouped fields; any index of 0 or more swaps in that group's
		// FitStatistics and Dimensions tables.
		ServerTable fitTable = this.fitTable;
		ServerTable dimTable = this.dimTable;
		if (groupingIndex >= 0) {
			fitTable = getTableFromResult(mainActionResults, groupedTableName("FitStatistics", groupingIndex), isLasso);
			dimTable = getTableFromResult(mainActionResults, groupedTableName("Dimensions", groupingIndex), isLasso);
		}
		PartitionInfo partitionInfo = getPartitionInfo(generatedModel);
		// Without partitioning, the fit statistics are in the Value column.
		String fitValueCol = "Value";
		if (partitionInfo != null) {
			// With partitioning, the training fit statistics are used.
			fitValueCol = "Training";
		}
		// Row lookups mirror getFitResult: 0 to 5 in the fit table, with 5 giving
		// maxRescaledRSquare and 4 giving rSquare, and 5 in the dimensions table giving countUsed.
		Double countUsed = getValueFromTable(dimTable, "RowId", "Value", 5);
		Double minus2LogLikelihood = getValueFromTable(fitTable, "RowId", fitValueCol, 0);
		Double aic = getValueFromTable(fitTable, "RowId", fitValueCol, 1); 
		Double aicc = getValueFromTable(fitTable, "RowId", fitValueCol, 2);
		Double bic = getValueFromTable(fitTable, "RowId", fitValueCol, 3);
		Double maxRescaledRSquare = getValueFromTable(fitTable, "RowId", fitValueCol, 5);
		Double rSquare = getValueFromTable(fitTable, "RowId", fitValueCol, 4);
		// Misclassification is not computed here, so all three values stay null.
		Double misclassification = null;
		Double misclassificationValidate = null;
		Double misclassificationTest = null;
		EnumFitModelStatistic sortStatistic = getDefinition().getSelectedStatistic();
		String groupKey = getGroupingValuesString(groupValues);
		// The statistic selected on the definition is passed along as the sort statistic for this
		// group.
		GroupStatisticsData retval = new GroupStatisticsData(groupKey, groupValues, groupingIndex, countUsed, rSquare, aic, aicc, bic, misclassification, misclassificationValidate, misclassificationTest, minus2LogLikelihood, maxRescaledRSquare, pValueDataList, estimateDataList, sortStatistic);
		return retval;
	}
	
	@Override
	protected EnumFitModelStatistic getDefaultStatistic() {
		// R-square is the default statistic; getDefaultStatValue reads it back and
		// getDefaultStatFormat formats it with COMMA20.4.
		return EnumFitModelStatistic.rSquare;
	}
	
	@Override
	protected Double getDefaultStatValue(GroupStatisticsData groupStatisticsData) {
		return groupStatisticsData.getRSquare();
	}
	
	@Override
	protected String getDefaultStatFormat() {
		return "COMMA20.4";
	}

	@Override
	protected void fillModelInformationResults(SimpleInternalResult results) throws IOException {
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		// The distribution is always binary; only the link function comes from the definition.
		fillModelInformationResults(results, EnumDistribution.binary, definition.getLinkFunction());
	}
	
	@Override
	protected String getPredPurposeString() {
		return EnumFitModelScoredTableColumn.predlog.toString();
	}
	
	@Override
	protected boolean isDependentCategorical() {
		return true;
	}
	
	@Override
	protected String getScoreCodeTargetName(){
		// Logistic regression does not use a target column, so null is the proper value.
		return null;
	}
	
	@Override
	protected String getDependentPredictedScoreColumnName() {
		// Predicted level and event probability come from the intolog and ilinklog LASR column
		// names.
		return EnumFitModelScoredTableColumn.intolog.getLasrColumnName();
	}

	@Override
	protected String getDependentProbabilityScoreColumnName() {
		return EnumFitModelScoredTableColumn.ilinklog.getLasrColumnName();
	}
	
	/**
	 * Builds the display string of the original definition without its input columns.
	 * @return the display cache string
	 */
	@Override
	protected String getDisplayCacheString() {
		// clearInputColumns runs on the new instance, not on originalDefinition, so the display
		// string leaves out input columns without touching the definition itself.
		LogisticRegressionDefinition copy = new LogisticRegressionDefinition();
		copy.fillDefinitionWithInput(originalDefinition, false);
		copy.clearInputColumns();
		String retval = copy.toString();
		return retval;
	}

	/**
	 * Runs LASR Distinct Values action to determine the information about the dependent variable values we need.
	 * 
	 * @return	True if successful, otherwise false
	 */
	private boolean runDistinctValues() {
		// The callbacks connect the distinct-values pass to this runner: the setters write runner
		// fields, getEvent reads the current event, and allowSetEvent lets it choose the event
		// only with auto event selection. Partition information comes from the definition's
		// partition variable here, unlike getEventLevelStrings, which uses the generated model.
		boolean success = runDistinctValues(new IEventLevel() {
			@Override
			public void setEventString(String eventString) {
				LasrLogisticRegressionQueryRunner.this.eventString = eventString;	
			}
			@Override
			public void setNotEvent(String notEvent) { LasrLogisticRegressionQueryRunner.this.notEvent = notEvent; }
			@Override
			public void setNotEventValue(String notEventValue) { LasrLogisticRegressionQueryRunner.this.notEventValue = notEventValue; }
			@Override
			public void setIsUnary(boolean isUnary) { LasrLogisticRegressionQueryRunner.this.isUnary = isUnary; }
			@Override
			public void setIsBinary(boolean isBinary) { LasrLogisticRegressionQueryRunner.this.isBinary = isBinary; }
			// missing values are filtered out unless informative missingness is used
			@Override
			public boolean needsNotMissingFilter() { return !getDefinition().isInformativeMissingness(); }
			
			@Override
			public String getEvent() { return event; }

			@Override
			public String getDependentVariableBirdName(){
				LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
				String dependentVariableBirdName = definition.getOriginalDependentVariable();
				return dependentVariableBirdName;
			}

			@Override
			public boolean allowSetEvent(){
				LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
				return definition.isAutoEventSelection();
			}

			@Override
			public void setEvent(String event) {
				LasrLogisticRegressionQueryRunner.this.event = event;	
			}

			@Override
			public void setBinaryEventIsFirst(boolean eventIsFirst) {
				// Written directly to the runner field because the parameter name differs from the
				// field name.
				binaryEventIsFirst = eventIsFirst;
			}
			
			@Override
			public boolean isEventDescending() {
				LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
				return definition.isEventDescending();
			}

			@Override
			public Filter getReplaceFilter() {
				// The filter comes from getEventSelectionFilter applied to the current definition.
				return getEventSelectionFilter(getDefinition());
			}
			
		}, getPartitionInfo(getDefinition().getPartitionVariable()));
		return success;
	}
		
	/**
	 * Generates the iteration history results for output.
	 * 
	 * @return Returns true if successful, otherwise false
	 */
	private boolean createIterationHistoryResult() {
		boolean success = true;
		SimpleInternalResult result = getIterationHistoryResult();
		// The stop check runs after the result is built; when the query should stop, the result is
		// dropped and false is returned.
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
		} else if (result != null) {
			add(_queryProperties, result);
		}
		return success;
	}

	/**
	 * Generates the convergence results for output.
	 * 
	 * @return Returns true if successful, otherwise false
	 */
	private boolean createConvergenceResult() {
		boolean success = true;
		SimpleInternalResult result = getConvergenceResult();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
			success = false;
		} else if (result != null) {
			add(_queryProperties, result);
		}
		return success;
	}

	/**
	 * Get data from model for Logistic Regression Iteration History Result
	 * 
	 * @return returns	new result created for logistic regression query
	 */
	private SimpleInternalResult getIterationHistoryResult() {
		SimpleInternalResult retval = null;
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		ResultDefinition resultDefinition = definition.getIterationHistoryResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			if (hasData && iterHistoryTable != null) {
				try {
					// One row of purpose data per iteration row: iteration, evaluations,
					// objective, change and max gradient.
					int rowCount = iterHistoryTable.getRowCount();
					for (int row = 0; row < rowCount; row++) {
						double iterationValue = getDoubleAt(iterHistoryTable, row, "Iteration");
						retval.addPurposeData("iteration", iterationValue);
						double evaluationsValue = getDoubleAt(iterHistoryTable, row, "Evaluations");
						retval.addPurposeData("evaluations", evaluationsValue);
						double objectiveValue = getDoubleAt(iterHistoryTable, row, "Objective");
						retval.addPurposeData("objective", objectiveValue);
						double changeValue = getDoubleAt(iterHistoryTable, row, "Change");
						retval.addPurposeData("change", changeValue);
						double maxGradientValue = getDoubleAt(iterHistoryTable, row, "MaxGrad");
						retval.addPurposeData("maxGradient", maxGradientValue);
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(
							ErrorLevel.Severe,
							ErrorType.invalidInternalState,
							e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return retval;
	}
	
	/**
	 * Get data from model for Logistic Regression Convergence Status Result
	 * 
	 * @return returns	new result created for logistic regression query
	 */
	private SimpleInternalResult getConvergenceResult() {
		SimpleInternalResult retval = null;
		LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
		ResultDefinition resultDefinition = definition.getConvergenceResultDefinition();
		if (resultDefinition != null) {
			retval = new SimpleInternalResult(_queryProperties, resultDefinition, true);
			if (hasData && convergenceTable != null) {
				try {
					// Uses the actual row count, a long, with an int loop index; each row adds a
					// reason and a status.
					long rowCount = convergenceTable.getActualRowCount();
					for (int row = 0; row < rowCount; row++) {
						String reason = convergenceTable.getStringAt(row, "Reason");
						retval.addPurposeData("reason", reason);
						double status = getDoubleAt(convergenceTable, row, "Status");
						retval.addPurposeData("status", status);
					}
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(
							ErrorLevel.Severe,
							ErrorType.invalidInternalState,
							e);
					dataErrorHandler.addError(dataError);
				}
			}
		}
		return retval;
	}
	
	@Override
	protected String getNotEventLabel(Locale locale) {
		// use the known not-event level, otherwise a localized label built from the event
		String retval;
		if (notEvent != null) {
			retval = notEvent;
		} else {
			// Example: with notEvent null and eventString "Yes", the localized format has its
			// parameter replaced by "Yes".
			String notEventNeedsSubstitution = LocalizeHelper.getLocalizedToken("logistic.response.profile.not.event.fmt.txt", locale);
			retval = StringUtil.replaceTextParameter(notEventNeedsSubstitution, eventString, locale);
		}
		return retval;
	}
	
	@Override
	protected boolean eventIsMissing() { return eventIsMissing; }
	
	/**
	 * Runs LASR Distinct Values action to get the event level strings when data is present
	 * and they have not been set yet.
	 * 
	 * @return	True if successful, otherwise false
	 */
	private boolean getEventLevelStrings() {
		boolean success = true;
		// Runs only when there is data and eventString is still null; otherwise success stays true
		// without a server call.
		if (hasData && eventString == null) {
			// determine string labels for the event levels
			success = runDistinctValues(new IEventLevel() {
				@Override
				public void setEventString(String eventString) {
					LasrLogisticRegressionQueryRunner.this.eventString = eventString;	
				}
				@Override
				public void setNotEvent(String notEvent) { LasrLogisticRegressionQueryRunner.this.notEvent = notEvent; }
				@Override
				public void setNotEventValue(String notEventValue) { LasrLogisticRegressionQueryRunner.this.notEventValue = notEventValue; }
				@Override
				public void setIsUnary(boolean isUnary) { LasrLogisticRegressionQueryRunner.this.isUnary = isUnary; }
				@Override
				public void setIsBinary(boolean isBinary) { LasrLogisticRegressionQueryRunner.this.isBinary = isBinary; }
				
				// missing values are filtered out unless informative missingness is used
				@Override
				public boolean needsNotMissingFilter() { return !getDefinition().isInformativeMissingness(); }
				
				@Override
				public String getEvent() { return event; }
	
				@Override
				public String getDependentVariableBirdName(){
					LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
					String dependentVariableBirdName = definition.getOriginalDependentVariable();
					return dependentVariableBirdName;
				}
	
				@Override
				public boolean allowSetEvent(){
					LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
					return definition.isAutoEventSelection();
				}
	
				@Override
				public void setEvent(String event) {
					LasrLogisticRegressionQueryRunner.this.event = event;	
				}
	
				@Override
				public void setBinaryEventIsFirst(boolean eventIsFirst) {
					binaryEventIsFirst = eventIsFirst;
				}
				
				@Override
				public boolean isEventDescending() {
					LogisticRegressionDefinition definition = (LogisticRegressionDefinition)getDefinition();
					return definition.isEventDescending();
				}
	
				@Override
				public Filter getReplaceFilter() {
					return getEventSelectionFilter(getDefinition());
				}
				
			}, getPartitionInfo(generatedModel));
		}
		return success;
	}
}
