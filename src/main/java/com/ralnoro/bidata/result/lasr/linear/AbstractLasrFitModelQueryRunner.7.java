package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelEventLevel;
import com.ralnoro.bidata.query.model.ModelInteraction;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for fit-model runners that build one multi-result out of many named sub-results. Each
 * create method fetches one sub-result, stops on cancellation and adds only non-null results, so
 * an absent result definition is skipped rather than treated as a failure.
 */
public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult {
    
    private AbstractFitModelDefinition baseDefinition;
    
    protected boolean usedCache = false;
    
    /**
     * -1 means the first query's row count was never stored. The excluded count in
     * getPrimaryResult is this minus the used count, so with -1 it is never positive and the
     * excluded value stays blank.
     */
    protected double firstQueryRowsUsed = -1;
    
    //stored value for the event level
    protected String event = null;

    //stored displayed string for the event level
    protected String eventString = null;
    
    protected String eventProbabilityName = null;

    //stored main query filter
    protected Filter mainQueryFilter = null;

    //stored query model object
    protected GeneratedModel generatedModel = new GeneratedModel();
    
    //indicator whether result contains any data
    protected boolean hasData = false;
    
    //server table needed for calculation
    protected ServerTable dimTable = null;
    
    //p-values for all levels of all effects
    protected List<PValueData> pValueDataList = new ArrayList<PValueData>();
    
    //sorted p-values
    protected List<PValueData> sortedPValueDataList = new ArrayList<PValueData>();
    
    //data for each group
    protected List<GroupStatisticsData> groupStatisticsDataList = new ArrayList<GroupStatisticsData>();

    //values for P_<event> columns
    protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();    
    
    /**
     * Observation counts as boxed Doubles: rows used by the fit, the largest used count, and rows
     * read.
     */
    private class Observations{
        Double used;
        Double largestUsed;
        Double read;
        
        public Observations(Double used, Double largestUsed, Double read){
            this.used = used;
            this.largestUsed = largestUsed;
            this.read = read;
        }
    }
    
    /**
     * Runs only for a logistic regression definition and then adds exactly one ModelEventLevel,
     * whose column is named "P_" plus the response name. It always returns true because nothing
     * here reports failure.
     */
    private boolean getProbabilityColumnNames()
    {
       boolean success = true;    //remains true because there is nothing to fail so far

       //Run the probability column names query if dealing with Logistic Regression
       boolean isLogistic = baseDefinition instanceof LogisticRegressionDefinition;
       if (isLogistic)
       {
           this.eventProbabilityName = "P_" + getVaResponseName();

           LogisticRegressionDefinition definition = (LogisticRegressionDefinition) getDefinition();
           String originalTargetBirdId = definition.getOriginalDependentVariable();
           boolean isTargetNumeric = isNumericForBirdName(originalTargetBirdId);
           boolean isTargetBinaryCalculation = definition.isTargetBinaryCalculation();
           String targetFormat = getPortableOrSASFormatForBirdName(originalTargetBirdId);

           // The level starts as the stored event value. The label is the display text of that
           // value.
           String level = event;
           String label;
           // A numeric target's event arrives as formatted text. It is parsed and then
           // re-formatted with the target's own format in the client locale, so the label matches
           // how the target is shown.
           if (isTargetNumeric) {
               double doubleValue = parseCASFormattedNumber(level);
               label = FormatUtil.getFormattedValue(doubleValue, targetFormat,
                   _queryProperties.getClientLocale());
           } else {
               label = level;
           }

           // For a binary-calculation target, the level is kept as stored and only the label is
           // set.
           if (isTargetBinaryCalculation)
           {
               if (isTargetNumeric)
               {
                   double doubleValue = parseCASFormattedNumber(event);
                   label = FormatUtil.getFormattedValue(doubleValue, targetFormat,
                       _queryProperties.getClientLocale());
               }
               else
               {
                   label = event;
               }
           }
           else
           {
              // The level is trimmed before the missing check, so blank or padded text counts as
              // missing. The stored event must not be null here.
              level = level.trim();
              // An empty level is missing for any target. For a numeric target, "." and "nan" in
              // any letter case are also missing. For example, a numeric level of " NaN " becomes
              // "." after this step.
              boolean levelIsMissing = level.isEmpty() || (isTargetNumeric &&
                 (".".equals(level) || ("nan".equals(level.toLowerCase()))) );
              if (levelIsMissing)
              {
                 // Missing levels are normalized to "." for numeric targets and to a single space
                 // for character targets. The label then shows that same normalized text.
                 if (isTargetNumeric)
                 {
                   level = ".";
                 }
                 else
                 {
                   level = " ";
                 }
                 label = level;
              }
           }

           ModelEventLevel eventLevel = new ModelEventLevel(eventProbabilityName, level, label);
           modelEventLevels.add(eventLevel);
       }
       return success;
    }

    /**
     * The result is built before the cancellation check, so its work is done even when the query
     * stops. A false return tells the caller to stop. A null result is not a failure.
     */
    private boolean createGroupStatisticsResult() {
        boolean success = true;
        
        SimpleInternalResult result = getGroupStatisticsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }
    
    private boolean createGroupPValuesResult() {
        boolean success = true;
        
        SimpleInternalResult result = getGroupPValuesResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createPrimaryResult() {
        boolean success = true;
        
        SimpleInternalResult result = getPrimaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createPValueEffectResult() {
        boolean success = true;
        
        SimpleInternalResult result = getPValueEffectResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createPValueCountResult() {
        boolean success = true;
        
        SimpleInternalResult result = getPValueCountResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createOverallAnovaResult() {
        boolean success = true;
        
        SimpleInternalResult result = getOverallAnovaResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createDimensionsResult() {
        boolean success = true;
        
        SimpleInternalResult result = getDimensionsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createModelInformationResult() {
        boolean success = true;
        
        SimpleInternalResult result = getModelInformationResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createFitResult() {
        boolean success = true;
        
        SimpleInternalResult result = getFitResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createModelAnovaResult() {
        boolean success = true;
        
        SimpleInternalResult result = getModelAnovaResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createTests3Result() {
        boolean success = true;
        
        SimpleInternalResult result = getTests3Result();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createParameterEstimatesResult() {
        boolean success = true;
        
        SimpleInternalResult result = getParameterEstimatesResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * Score-code results are built by the generated model itself. No cancellation check is made
     * here, and its return value is passed through unchanged.
     */
    private boolean createScoreCodeResult() {
        boolean success = true;
        
        success = generatedModel.createScoreCodeResult(this, baseDefinition.getScoreCodeResultDefinition());
        return success;
    }

    private boolean createScoreCodeNewColumnsResult() {
        boolean success = true;
        
        success = generatedModel.createScoreCodeNewColumnsResult(this, baseDefinition.getScoreCodeNewColumnsResultDefinition());
        return success;
    }

    private boolean createScoreCodeXRefsResult() {
        boolean success = true;
        
        success = generatedModel.createScoreCodeXRefsResult(this, baseDefinition.getScoreCodeXrefsResultDefinition());
        return success;
    }

    private boolean createGeneratedXrefsResult() {
        boolean success = true;
        
        SimpleInternalResult result = getGeneratedXrefsResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createSelectionInfoResult() {
        boolean success = true;
        
        SimpleInternalResult result = getSelectionInfoResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createSelectionSummaryResult() {
        boolean success = true;
        
        SimpleInternalResult result = getSelectionSummaryResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createEstimateEffectResult() {
        boolean success = true;
        
        SimpleInternalResult result = getEstimateEffectResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createEstimateCountResult() {
        boolean success = true;
        
        SimpleInternalResult result = getEstimateCountResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createGroupEstimatesResult() {
        boolean success = true;
        
        SimpleInternalResult result = getGroupEstimatesResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    private boolean createEstimateValueRangeResult() {
        boolean success = true;
        
        SimpleInternalResult result = getEstimateValueRangeResult();
        if (QueryHelper.shouldQueryStopExecution(_queryProperties)){
            //this query cancelled
            success = false;
        }
        else{
            if (result != null){
            	add(_queryProperties,result);
            }
        }
        return success;
    }

    /**
     * Includes p-values of every type.
     */
    protected SimpleInternalResult getGroupPValuesResult() {
        ResultDefinition resultDefinition = baseDefinition.getGroupPValuesResultDefinition();
        return getGroupPValuesResult(resultDefinition, PValueData.PValueType.all);
    }
    
    /**
     * Emits one row per matching p-value per group, so group key columns repeat on every row of
     * that group. PValueType.all matches every p-value, and any other type matches only p-values
     * of that type. With no definition the result is null.
     */
    protected SimpleInternalResult getGroupPValuesResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType){
        SimpleInternalResult retval = null;
        
        if ( resultDefinition != null){
        	
        	retval = new SimpleInternalResult(_queryProperties,resultDefinition);
        	
            //add the real columns
            addGroupColumns(retval);
            
            //add the synthetic columns
            retval.addResultDefinitionColumns();
            
            //add the data
            if ( groupStatisticsDataList != null ) {

                for (GroupStatisticsData groupStatisticsData:groupStatisticsDataList){
    
                    List<PValueData> pValueDataList = groupStatisticsData.getPValueDataList();
    
                    for (PValueData pValueData:pValueDataList){
                        if ( pValueType.equals( PValueData.PValueType.all ) || pValueType.equals(pValueData.getPValueType() )){
                            // The numeric column takes the stored negative log p-value, while the
                            // formatted text is built from the real negative log value.
                            double negativeLogPValue = pValueData.getNegativeLogPValue();
                            double pValue = pValueData.getPValue();
                            String negativeLogPValueFormatted = getNegativeLogPValueFormattedString(pValueData.getRealNegativeLogPValue());
                            String pValueFormatted = getPValueFormattedString(pValue);
                            
                            outputGroupColumns(retval, groupStatisticsData);
        
                            retval.addPurposeData("effect", pValueData.getLabelWithLevels());
                            retval.addPurposeData("pValue",pValue);
                            retval.addPurposeData("negativeLogPValue",negativeLogPValue);
                            retval.addPurposeData("pValueFormatted",pValueFormatted);
                            retval.addPurposeData("negativeLogPValueFormatted",negativeLogPValueFormatted);
        
        
                        }
                    }
                    
                }
            }
        }
        return retval;
    }

    /**
     * Builds the single-row summary. Without data it returns the result with its columns but no
     * values. With no primary definition it returns null.
     */
    private SimpleInternalResult getPrimaryResult() {      
        SimpleInternalResult retval = null;
        ResultDefinition resultDefinition = baseDefinition.getPrimaryResultDefinition();
        if ( resultDefinition != null ) {
            retval = new SimpleInternalResult(_queryProperties,resultDefinition,true);
            if (this.hasData) {
                
                try {
                    
                    //get selected fit statistic
                    EnumFitModelStatistic selectedStatistic = baseDefinition.getSelectedStatistic();
                    
                    //process the group statistics
                    GroupStatisticsData groupStatisticsData = readGroupData(-1, null, this.sortedPValueDataList, null);
                    FitModelStatData statData = getStatLabelValueFormat(groupStatisticsData,selectedStatistic);
                    String valueFormatted = getStatisticString(statData);
                    
                    Observations observations = getObservations();
                    ModelVariable targetVariable = generatedModel.getTargetVariable();
                    String dependentVariableLabel = targetVariable.getLabel();
                    
                    retval.addPurposeData("dependentVariableLabel", dependentVariableLabel);
                    
                    retval.addPurposeData("countUsed", getFormattedString("COMMA12.0", observations.used));
                    addLabelData(retval, "countUsedLabel");
                    
                    // Unused rows are rows read minus rows used. For example, 1000 read and 950
                    // used gives 50. When the difference is exactly zero, both the value and its
                    // label are blank, so nothing is shown.
                    Double numObsUnused = observations.read - observations.used;
                    if (numObsUnused.doubleValue() == 0) {
                        retval.addPurposeData("countUnused", "");
                        retval.addPurposeData("countUnusedLabel", "");
                    } else {
                        retval.addPurposeData("countUnused", getFormattedString("COMMA12.0", numObsUnused));
                        addLabelData(retval, "countUnusedLabel");
                    }

                    // Excluded rows are the first query's row count minus rows used by the fit.
                    // For example, 1000 minus 950 gives 50. Zero or negative values hide both the
                    // value and the label.
                    Double numObsExcluded = this.firstQueryRowsUsed - observations.used;
                    if (numObsExcluded <= 0) {
                        retval.addPurposeData("countExcluded", "");
                        retval.addPurposeData("countExcludedLabel", "");
                    }else { 
                        retval.addPurposeData("countExcluded", getFormattedString("COMMA12.0", numObsExcluded));
                        addLabelData(retval, "countExcludedLabel");
                    }

                    retval.addPurposeData("selectedStatisticValue",valueFormatted);
                    retval.addPurposeData("selectedStatisticLabel",statData.getLabel());
                    
                    // The eventLabel column's label works as a template: the event's display
                    // string is substituted into it. Without a display string the value is empty.
                    String eventLabel = "";
                    GenericSyntheticColumn eventLabelCol = retval.getPurposeColumn("eventLabel");
                    if ((eventLabelCol != null) && (this.eventString != null) && (eventLabelCol != null)) {
                        String eventLabelNeedsSubstitution = eventLabelCol.getLabel();
                        eventLabel = StringUtil.replaceTextParameter(eventLabelNeedsSubstitution, this.eventString, _queryProperties.getClientLocale());
                    } 
                    retval.addData(eventLabelCol, eventLabel);
                    
                    // This holds the raw event value, not its display string.
                    retval.addPurposeData("eventString",event);
                    addLabelData(retval,"alphaLabel");
                    addLabelData(retval,"logAlphaLabel");
                    
                    retval.addPurposeData("largestCountUsed",getFormattedString("COMMA12.0", observations.largestUsed));
                    // Empty when there is no main filter or the filter defines nothing. Otherwise
                    // it is the filter's text.
                    String filterString = this.mainQueryFilter==null ? "" : this.mainQueryFilter.isFilterDefined() ? this.mainQueryFilter.toString() : "";
                    retval.addPurposeData("exclusionState", filterString);
                    
                    retval.addPurposeData( "targetIsBinary", isBinary() ? 1 : 0 );
                    // A cached fit sets this to 0. Otherwise it is 1.
                    retval.addPurposeData("assessShouldRun", this.usedCache ? 0 : 1);
                    
                } catch ( IOException | ParseException e ) {
                    // I/O and parse errors are recorded as severe internal-state errors instead of
                    // being thrown. The partly filled result is still returned.
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe,ErrorType.invalidInternalState,e);
                    dataErrorHandler.addError(dataError);
                }
            }
        }
        return retval;
    }
    
    /**
     * Without a dimension table the value is a localized prompt text, not a number. A probF
     * statistic uses p-value formatting, and other statistics use their own format.
     */
    private String getStatisticString(FitModelStatData statData) {
        String valueFormatted;
        if (this.dimTable != null) {
            if (statData.getSelectedStatistic() == EnumFitModelStatistic.probF) {
                valueFormatted = getPValueFormattedString(statData.getValue());
            } else {
                valueFormatted = getFormattedString(statData.getFormat(), statData.getValue());
            }
        } else {
            valueFormatted = LocalizeHelper.getLocalizedToken("linear.regression.primary.select.group.txt",_queryProperties.getClientLocale());
        }
        return valueFormatted;
    }

    /**
     * Includes p-values of every type.
     */
    protected SimpleInternalResult getGroupStatisticsResult() {
        ResultDefinition resultDefinition = baseDefinition.getGroupStatisticsResultDefinition(); 
        return getGroupStatisticsResult(resultDefinition, PValueData.PValueType.all);
    }
    
    /**
     * Builds one row per group. The row holds the group columns, the selected statistic, the used
     * count, and one p-value column per distinct effect. With no definition it returns null.
     */
    protected SimpleInternalResult getGroupStatisticsResult(ResultDefinition resultDefinition, PValueData.PValueType pValueType) {
        SimpleInternalResult retval = null;
        
        if (resultDefinition != null){
        	
        	retval = new SimpleInternalResult(_queryProperties,resultDefinition);
        	
            //add the real columns
            addGroupColumns(retval);
            
            //add the synthetic columns
            retval.addResultDefinitionColumns();

            if (this.groupStatisticsDataList != null) {
                
                // Maps an interaction's column name to the name of an affiliated item. An item
                // matches only when its column names equal the interaction's variable column names
                // in the same order. Each item takes its first matching interaction, and a later
                // item that matches the same interaction replaces the earlier entry.
                Map<String,String> interactionColNameToBirdIdMap = new LinkedHashMap<String,String>();
                List<AffiliatedItemsInterface> affiliatedItemsList = _queryProperties.getAffiliatedItemsList();
                List<ModelInteraction> interactions = this.generatedModel.getInteractions();
                for (AffiliatedItemsInterface affiliatedItem:affiliatedItemsList) {
                    String birdId = affiliatedItem.getName(); 
                    List<String> affiliatedBirdIds = affiliatedItem.getItemIdentifierList();
                    List<String> affiliatedColumnNames = getColNamesForBirdNames(affiliatedBirdIds);
                    for (ModelInteraction interaction:interactions) {
                        String interactionColumnName = interaction.getName();
                        List<String> interactionColumnNames = new ArrayList<String>();
                        List<ModelVariable> variables = interaction.getVarList();
                        for (ModelVariable variable:variables) {
                            interactionColumnNames.add(variable.getColumnName());
                        }
                        if (affiliatedColumnNames.equals(interactionColumnNames)) {
                            interactionColNameToBirdIdMap.put(interactionColumnName, birdId);
                            break;
                        }
                    }
                }
                
                // Distinct effect column names in first-seen order across all groups. This order
                // fixes the order of the p-value columns and of their values in every row.
                List<String> effectColumnNames = new ArrayList<String>();
                
                for (GroupStatisticsData groupStatisticsData:this.groupStatisticsDataList){
                    List<PValueData> pValueDataList = groupStatisticsData.getPValueDataList();
                    for (PValueData pValueData:pValueDataList){
                        if ( pValueType.equals( PValueData.PValueType.all ) || pValueType.equals(pValueData.getPValueType() )){
                            ModelVariable variable = pValueData.getVariable();
                            // P-values with no variable have no effect column and are skipped.
                            if (variable != null) {
                            	String columnName = variable.getColumnName();
                            	if (!effectColumnNames.contains(columnName)) {
                            		effectColumnNames.add(columnName);
                            	}
                            }
                        }
                    }
                }
                
                for (String columnName:effectColumnNames) {
                    // Plain columns resolve directly. Interaction columns have no direct name, so
                    // they fall back to the affiliated-item map.
                    String birdName = getBirdNameForColName(columnName);
                    //if result value is null, try interactionColNameToBirdIdMap
                    if (birdName == null) {
                        birdName = interactionColNameToBirdIdMap.get(columnName);
                    }
                    addRealColumn(retval, baseDefinition, birdName);
                }
                
                //add each group of data
                for (GroupStatisticsData groupStatisticsData:this.groupStatisticsDataList){
    
                    //add the non-P values columns
                    outputGroupColumns(retval, groupStatisticsData);
    
                    // Every group uses the same selected statistic, so each pass sets the same
                    // label and format on the shared definition column.
                    FitModelStatData statData = getStatLabelValueFormat(groupStatisticsData,baseDefinition.getSelectedStatistic());
    
                    //update the selected statistic
                    GenericSyntheticColumn selectedStatsColumn = resultDefinition.getColumn("selectedStatisticValue");
                    if (selectedStatsColumn != null) { 
                        selectedStatsColumn.setLabel(statData.getLabel());
                        selectedStatsColumn.setFormat(statData.getFormat());
                    }
                    // A missing statistic is written as NaN so every row keeps the same number of
                    // values.
                    retval.addData(selectedStatsColumn, statData.getValue() == null ? Double.NaN : statData.getValue());
    
                    //add countUsed
                    Double countUsed = groupStatisticsData.getCountUsed();
                    // A missing used count is written as NaN for the same reason.
                    retval.addPurposeData("countUsed", countUsed == null ? Double.NaN : countUsed);
    
                    //add p-values
                    List<PValueData> pValueDataList = groupStatisticsData.getPValueDataList();
    
                    // Each effect column gets a value in every row. That value comes from the
                    // first non-missing p-value of the matching type for that column, or NaN when
                    // the group has none, which keeps rows aligned with the columns added above.
                    for (String effectColumnName:effectColumnNames){
                        //add p-values
                    	PValueData foundPValueData = null;
                        for (PValueData pValueData:pValueDataList){
                            if ( pValueType.equals( PValueData.PValueType.all ) || pValueType.equals(pValueData.getPValueType() )){
                                //get the variable for this pValue
                                ModelVariable variable = pValueData.getVariable();
                                if (variable == null) {
                                    continue;
                                }
                                // P-values flagged as missing values are passed over, so the
                                // effect's real p-value is the one shown.
                                boolean isMissValue = pValueData.isMissValue();
                                
                                String columnName = variable.getColumnName();
                                if (!isMissValue && columnName.equals(effectColumnName)) {
                                	foundPValueData = pValueData;
                                	break;
                                }
                            }
                        }
                        
                        // The same lookup and fallback as when the columns were added, so the data
                        // lines up with those columns.
                        String effectBirdName = getBirdNameForColName(effectColumnName);
                        //if result value is null, try interactionColNameToBirdIdMap
                        if (effectBirdName == null) {
                            effectBirdName = interactionColNameToBirdIdMap.get(effectColumnName);
                        }
                        retval.addData(effectBirdName, foundPValueData == null ? Double.NaN : foundPValueData.getPValue());
                    }
    
    
                }
            }
        }
        
        return retval;
    }
    
}
