package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.IModelRowCounts;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.abstractExpression.ExpressionOutputType;
import com.ralnoro.bidata.query.abstractExpression.GenericOperand;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.assessment.EnumFilterModel;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.linear.EnumFitModelScoredTableColumn;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelection;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelectionCacheEntry;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.lasr.LASRActionOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult {

   private AssessmentDefinition definition;
   private ServerActionResults assessResults;

   // ----------------------------------------------------------

   private ServerTable liftRegTable = null;
   private ServerTable liftTable = null;
   private ServerTable rocTable = null;
   private EnumCasStatus casStatus = EnumCasStatus.ok;
   private String eventCalcBirdName = null;

   // ----------------------------------------------------------

   private PartitionInfo partitionInfo = null;
   private String partitionColumnName = null;
   private String trainValue = null;
   private String validateValue = null;
   private String testValue = null;
   private Map<String, String> outputValueToPartitionMap = new TreeMap<String, String>();
   
   private IModelData modelData = null;
   private String scoreTableName = null;
   private String copiedScoreTableName = null;

   private ModelRowCounts modelRowCounts;
   private Map<Double, AssessmentPrimaryData> primaryData = new TreeMap<Double, AssessmentPrimaryData>();
   private EnumFilterModel filterModel = null;
   private boolean hasNoData = false;
   private Set<String> foundPartitions = new TreeSet<String>();

   private List<VariableImportance> relativeImportanceValues = new ArrayList<VariableImportance>();

   // ----------------------------------------------------------

   /**
    * setupFilter() sets up the filter for one assessment; it returns the
    * input ModelVariable objects of the generated model
    * 
    * @return List<ModelVariable>
    */
   private List<ModelVariable> setupFilter(String predictedVariableColName) {
      // this generatedModel will only be used to create modelvariables
      GeneratedModel generatedModel = new GeneratedModel();
      String columnName;
      ModelVariable variable;

      if (_filterColumn != null) {
         variable = generatedModel.createVariable(this, _filterColumn, EnumModelVariableRole.filter);
         generatedModel.addInput(variable);
      }

      String dependentVariableBirdName = definition.getDependentVariable();
      // An event calculation column, when present, replaces the definition's dependent variable
      // for the missing-value filters.
      if (eventCalcBirdName != null) {
         dependentVariableBirdName = eventCalcBirdName;
      }
      
      if (definition.isExcludeMissing()) {
         columnName = setupModelName(generatedModel, dependentVariableBirdName);
         addNotMissingFilterForExternalColumn(columnName, ExpressionOutputType.numeric);
      }

      if (filterModel == null) {
         filterModel = definition.getFilterModel();
      }
      
      // The filter model is read from the definition only once and then reused by later calls.
      // Each mode keeps only the scored rows that apply to it: fit-model rows with a nonzero fit
      // role, binned-tree rows in bin 0, and rows with a nonzero VA filter flag.
      switch (filterModel) { 
      case fitModel:
        GenericFilterOperand zeroReference = new GenericFilterOperand(GenericOperand.getDoubleInstance(Double.valueOf(0), _dataErrorHandler));
        addNeExactFilterForExternalColumn(EnumFitModelScoredTableColumn.fitrole.getLasrColumnName(), ExpressionOutputType.numeric,
                                          zeroReference);
        break;
            
      case binnedRegressionTree: 
        GenericFilterOperand zero = new GenericFilterOperand(GenericOperand.getDoubleInstance(Double.valueOf(0), _dataErrorHandler));
        addEqualExactFilterForExternalColumn("_DT_BinID_", ExpressionOutputType.numeric, zero);
        
        // When missing values are not excluded above, the binned tree still requires a non-missing
        // dependent value.
        if (!definition.isExcludeMissing()) {
           addNotMissingFilter(dependentVariableBirdName);
        }
        break;
      
      case filterColumn: 
        GenericFilterOperand zeroOperand = new GenericFilterOperand(GenericOperand.getDoubleInstance(Double.valueOf(0), _dataErrorHandler));
        addNeExactFilterForExternalColumn("_va_FILTER_", ExpressionOutputType.numeric, zeroOperand);
        break;
      }
      
      // With a model, the caller already knows the predicted column name. Without one, the name
      // comes from the definition's bird name. In both cases rows with a missing prediction are
      // dropped.
      if (modelData != null) {
         // the predicted column name is given by the caller
         addNotMissingFilterForExternalColumn(predictedVariableColName, ExpressionOutputType.numeric);
      }
      else {
         // here the model doesn't exist; we need to add 
         // predicted name, weight, offset, freq to the where statement
         String predictedVariableBirdName;
         predictedVariableBirdName = definition.getPredictedVariable();
         if (predictedVariableBirdName != null) {
            predictedVariableColName = setupModelName(generatedModel, predictedVariableBirdName);
            addNotMissingFilterForExternalColumn(predictedVariableColName, ExpressionOutputType.numeric);
         }
      }

      String weightVariableBirdName = definition.getWeightVariable();
      if (weightVariableBirdName != null) {
         columnName = setupModelName(generatedModel, weightVariableBirdName);
         // Rows whose weight or frequency is zero, negative or missing are excluded, because they
         // cannot contribute to the assessment.
         addGtFilterForExternalColumn(columnName, 0.0, ExpressionOutputType.numeric);
      }

      String frequencyVariableBirdName = definition.getFrequencyVariable();
      if (frequencyVariableBirdName != null) {
         columnName = setupModelName(generatedModel, frequencyVariableBirdName);
         addGtFilterForExternalColumn(columnName, 0.0, ExpressionOutputType.numeric);
      }

      String offsetVariableBirdName = definition.getOffsetVariable();
      if (offsetVariableBirdName != null) {
         columnName = setupModelName(generatedModel, offsetVariableBirdName);
         addNotMissingFilterForExternalColumn(columnName, ExpressionOutputType.numeric);
      }

      String cacheId = definition.getReferenceComparisonSelection();
      // A reference comparison selection restricts the rows to one group by adding an equality
      // filter per grouping column. Columns with user-defined formats are matched by formatted
      // value on the bird name, Double values are matched numerically, and all other values are
      // matched as strings.
      if (cacheId != null) {
         GeneratedTableCache cache = getGeneratedTableCache();
         ComparisonSelectionCacheEntry entry = (ComparisonSelectionCacheEntry)cache.get(cacheId, _queryProperties.getExecutionListener());
         // If the cache entry is no longer available, no grouping filter is added.
         if (entry != null) {
            ComparisonSelection comparisonSelection = entry.getComparisonSelection();
            int groupingSize = comparisonSelection.getGroupingSize();
            for (int i = 0; i < groupingSize; i++) {
               String label = comparisonSelection.getGroupingLabel(i);
               Object value = comparisonSelection.getGroupingValue(i);
               
               String birdName = getBirdNameForLabel(label);
               boolean isUdf = isUserDefinedFormatForBirdName(birdName);
               columnName = setupModelName(generatedModel, birdName);
               if (isUdf) {
                  addEqFilter(_filter, birdName,  value.toString());
               }
               else if (value instanceof Double) {
                  addEqualFilterForExternalColumn(_filter, columnName, ((Double)value).doubleValue());
               }
               else {
                  addEqualFilterForExternalColumn(_filter, columnName, value.toString());
               }
            }
         }
      }

      // Only the variables that were registered through setupModelName or the filter column are
      // returned.
      return generatedModel.getInputs();
   }

   // ----------------------------------------------------------------------------------------------
   // - additional computations
   // - rowsUsed
   // - primary data
   // ----------------------------------------------------------------------------------------------

   private void insertAdditionalCalcation(LASRActionOptions options) {
      if (modelData != null) {
         if (modelData.getAdditionalCompPmg() != null) {
            String compPgm = options.getTempComputedColumnExpression();
            String[] cmpVars = options.getTempComputedColumnNames();
            if (cmpVars == null) {
               cmpVars = new String[0];
            }
            List<String> addVars = modelData.getAdditionalCompVars();
            String addPmg = modelData.getAdditionalCompPmg();
            int i;
            String[] newCmpVars;
            // cmpVars is never null here, because it was replaced by an empty array above. The
            // merge runs only when the model adds variables, and the existing names come first.
            // For example, 2 existing names and 3 added names give an array of 5 in that order.
            if (cmpVars != null && addVars.size() > 0) {
               newCmpVars = new String[cmpVars.length + addVars.size()];
               for (i = 0; i < cmpVars.length; i++) {
                  newCmpVars[i] = cmpVars[i];
               }
               for (int j = 0; j < addVars.size(); j++) {
                  newCmpVars[i] = addVars.get(j);
                  i++;
               }
            }
            else {
               newCmpVars = cmpVars;
            }
            if (compPgm != null) {
               // The model's additional program is placed before any computed-column expression
               // already on the options, so the existing expression follows it in the combined
               // text.
               addPmg = addPmg + compPgm;
            }
            options.setTempComputedColumnNames(newCmpVars);
            options.setTempComputedColumnExpression(addPmg);
         }
      }
   }

   private String getAssessTableName() {
      String retval;
      // if the scored data is copied, use this name
      if (copiedScoreTableName != null) {
         retval = copiedScoreTableName;
      }
      // otherwise, use the scoreTableName
      else
      if (scoreTableName != null) {
         retval = scoreTableName;
      }
      // otherwise the scored table is specified and use this
      else
      if (definition.getScoredTableId() != null) {
         String scoredTable = definition.getScoredTableId();
         GeneratedTableCache cache = getGeneratedTableCache();
         GeneratedTableCacheEntry scoredTableCacheEntry = cache.get(scoredTable, _queryProperties.getExecutionListener());
         // The first generated table of the cached scored-table entry is used. The entry is
         // assumed to exist, because a null result from the cache is not checked.
         retval = scoredTableCacheEntry.getGeneratedTables().get(0).getName();
      }
      // otherwise, use the LASR table
      else {
         retval = getLasrTableName();
      }
      return retval;
   }

   // ----------------------------------------------------------------------------------------------
   // - relative importance
   // ----------------------------------------------------------------------------------------------
   private boolean createRelativeImportanceResult() {
      boolean success = true;
      SimpleInternalResult result = getRelativeImportanceResult();
      // When the query is asked to stop, the result is built but not added, and false is returned.
      if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
         success = false;
      }
      else
      if (result != null) {
         add(_queryProperties, result);
      }
      return success;
   }

   private SimpleInternalResult getRelativeImportanceResult() {
      SimpleInternalResult retval = null;
      ResultDefinition resultDefinition = definition.getRelativeImportanceResultDefinition();
      if (resultDefinition != null) {
         retval = new SimpleInternalResult(_queryProperties, resultDefinition);

         addSyntheticColumn(retval, definition.getOutputRelativeImportanceLabel());
         addSyntheticColumn(retval, definition.getOutputRelativeImportanceImportance());
         addSyntheticColumn(retval, definition.getOutputRelativeImportanceStandardDeviation());

         // With no importance values, the result still carries its three columns but no rows.
         if (relativeImportanceValues != null && !relativeImportanceValues.isEmpty()) {
            for (VariableImportance value : relativeImportanceValues) {
               String label = value.getLabel();
               retval.addData(definition.getOutputRelativeImportanceLabel(), label);

               double importance = value.getVarImportance();
               retval.addData(definition.getOutputRelativeImportanceImportance(), Double.valueOf(importance));

               double std = value.getStd();
               retval.addData(definition.getOutputRelativeImportanceStandardDeviation(), Double.valueOf(std));
            }
         }

      }
      return retval;
   }

   // ----------------------------------------------------------------------------------------------
   // - parsing the result table to store primary information
   // - result stored in an intermediate datastructure
   // - model row counts
   // ----------------------------------------------------------------------------------------------

   private boolean openTables() {
      boolean success = true;

      // An empty ByGroupInfo table for a partitioned assessment means there is nothing to assess.
      // hasNoData then makes the method return early without loading the lift and ROC tables.
      if (assessResults != null && partitionInfo != null) {
         ServerTable byGroupTable = getTableFromResult(assessResults, "ByGroupInfo");
         long rowCount = byGroupTable.getActualRowCount();
         if (rowCount == 0) {
            // do not need to get the row counts. 
            hasNoData = true;
         }
      }

      // When there is no data, the method returns true so that callers go on without error and the
      // result tables stay null.
      if (hasNoData) {
         return true;
      }

      liftRegTable = getGroupedTableFromResult(assessResults, "LIFTRegInfo");
      liftTable = getGroupedTableFromResult(assessResults, "LIFTInfo");
      rocTable = getGroupedTableFromResult(assessResults, "ROCInfo");

      boolean isCategorical = isDependentCategorical();
      // A categorical target needs both the lift and ROC tables, and any other target needs the
      // regression lift table. A poor-model status counts as success here so that the specific
      // poor-model warning below is reported instead of the generic missing-table error.
      success = (isCategorical && liftTable != null && rocTable != null) || (!isCategorical && liftRegTable != null) || (casStatus == EnumCasStatus.assessPoorModel);
      
      // empty assessment tables for a scored table with rows mean that the
      // event is not one of the dependent values in the training data
      String curScoreTableName= copiedScoreTableName == null? scoreTableName : copiedScoreTableName;
      if (success && curScoreTableName != null && casStatus != EnumCasStatus.assessPoorModel) {
         long scoreTableRows = getNumRows(curScoreTableName);
         boolean emptyAssessmentTable = false;
         if (isCategorical) {
            // In this branch success guarantees that liftTable and rocTable are non-null (or
            // liftRegTable for a prediction), because the poor-model status was excluded by the
            // enclosing condition.
            emptyAssessmentTable = liftTable.getRowCount() == 0 && rocTable.getRowCount() == 0;              
         }
         else { // Prediction
            emptyAssessmentTable = liftRegTable.getRowCount() == 0;
         }
            
         // If assessmentTables do not store data, we report a warning. 
         if (scoreTableRows != 0 && emptyAssessmentTable) {
            casStatus = EnumCasStatus.assessEventNotInTrainedModel;
            hasNoData = true;
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            if (dataErrorHandler != null) {
               String msg = "The assessment event doesn't exist in the training data. Please retrain your model with the new event or choose a different event for the assessment.";
               DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.assessEventNotInTrainedModel, new Exception(msg));
               dataErrorHandler.addError(dataError);
            }
         }                                   
      }
      // The error handler is dereferenced without a null check on this path, unlike the warning
      // paths.
      if (!success) { 
         String msg = "One of the assessment tables could not be retreived";
         DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
         DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception(msg));
         dataErrorHandler.addError(dataError);
      }
      else
      if (casStatus == EnumCasStatus.assessPoorModel) {
         DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
         if (dataErrorHandler != null) {
            String msg = "The calculation of model assessments failed. You might want to adjust the number of bins, the" +
                  " tolerance, or the maximum number of iterations. It could also be caused by poor models.";
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.assessPoorModel, new Exception(msg));
            dataErrorHandler.addError(dataError);
            // success is cleared only when a handler exists to receive the message. Without a
            // handler the method still returns true.
            success = false;
         }
      }
      return success;
   }

   private boolean getRowCounts() {
      boolean success = true;

      // get the model row counts from the model if available
      if (modelData != null) {
         IModelRowCounts iModelRowCounts = modelData.getModelRowCounts();
         // ModelRowCounts is always created here, even without a model, so that fillRowsUsed can
         // set rows used on it.
         modelRowCounts = new ModelRowCounts(iModelRowCounts);
      }
      else {
         // with no model, have an empty model row counts object
         modelRowCounts = new ModelRowCounts(null);
      }

      // get the actual rows used from the result tables
      try {
         // The regression lift table is preferred. If neither lift table exists, the rows-used
         // values are left unset.
         if (liftRegTable != null) {
            fillRowsUsed(liftRegTable, "NObs");
         }
         else if (liftTable != null) {
            fillRowsUsed(liftTable, "NObs");
         }
      }
      catch (IOException e) {
         DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
         DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
         dataErrorHandler.addError(dataError);
         success = false;
      }
      return success;
   }

   private void fillRowsUsed(ServerTable table, String nobsColumn) throws IOException {
      Double trainRowsUsed = null;
      Double validateRowsUsed = null;
      Double testRowsUsed = null;

      int numRows = table.getRowCount();

      for (int row = 0; row < numRows; row++) {
         // get the value of the nobs column
         double nobs = table.getDoubleAt(row, nobsColumn);

         // if the partition is used, use it
         if (partitionInfo != null) {
            String partitionValue = table.getStringAt(row, partitionColumnName);
            // Rows whose partition value is null, or matches none of train, validate or test, add
            // nothing to any count.
            if (partitionValue != null) {
               partitionValue = partitionValue.trim();
               if (partitionValue.equals(trainValue)) {
                  if (trainRowsUsed == null) {
                     trainRowsUsed = 0.0;
                  }
                  trainRowsUsed += nobs;
               }
               else if (partitionValue.equals(validateValue)) {
                  if (validateRowsUsed == null) {
                     validateRowsUsed = 0.0;
                  }
                  validateRowsUsed += nobs;
               }
               else if (testValue != null && partitionValue.equals(testValue)) {
                  if (testRowsUsed == null) {
                     testRowsUsed = 0.0;
                  }
                  testRowsUsed += nobs;
               }
            }
         }
         else {
            // otherwise, it is all train
            if (trainRowsUsed == null) {
               trainRowsUsed = 0.0;
            }
            trainRowsUsed += nobs;
         }
      }

      // without test data, set only train and validate rows used
      if (testRowsUsed == null) {
         // if no validate data, set train to rows used
         if (validateRowsUsed == null) {
            if (trainRowsUsed == null) {
               modelRowCounts.setRowsUsed(0.0);
            }
            else {
               // in this case each scoring row is counted once per target level
               if (isLasrDtreeNumClassScoreDefectCase()) {
                  // Each scoring row was counted once per target level, so the summed NObs is
                  // divided by the number of target lower bounds. For example, 300 counted rows
                  // with 3 bounds give 100 rows used. The cast holds only because the defect-case
                  // check is expected to imply that modelData is a DecisionTreeCacheEntry.
                  trainRowsUsed = trainRowsUsed/((DecisionTreeCacheEntry)modelData).getTargetLowerBounds().size();
               }
               modelRowCounts.setRowsUsed(trainRowsUsed.doubleValue());
            }
         }
         else {
            modelRowCounts.setRowsUsed( (trainRowsUsed == null)? 0.0 : trainRowsUsed.doubleValue(), 
                                        validateRowsUsed.doubleValue());
         }
      }
      else {
         modelRowCounts.setRowsUsed( (trainRowsUsed == null)? 0.0 : trainRowsUsed.doubleValue(),
                                     (validateRowsUsed == null)? 0.0 : validateRowsUsed.doubleValue(),
                                     testRowsUsed.doubleValue());
      }
   }

   private boolean getPrimaryData() {
      boolean success = true;

      if (liftRegTable != null) {
         try {
            int numRows = liftRegTable.getRowCount();
            for (int row = 0; row < numRows; row++) {
               // get the variable, the percentile, the value and the nobs
               String variable = liftRegTable.getStringAt(row, "Column");
               double percentile = liftRegTable.getDoubleAt(row, "Depth");
               double value = liftRegTable.getDoubleAt(row, "Value");
               double count = liftRegTable.getDoubleAt(row, "NObs");
               double meanP = liftRegTable.getDoubleAt(row, "meanP");
               double meanT = liftRegTable.getDoubleAt(row, "meanT");

               // Rows without a partition value are skipped entirely. Rows that share a Depth
               // value are merged into a single AssessmentPrimaryData with one entry per
               // partition.
               String partition = getPartionOutput(liftRegTable, row);
               if (partition != null) {
                  // The partition output value is translated through outputValueToPartitionMap
                  // before being recorded as found. An unmapped value therefore adds null to the
                  // set.
                  foundPartitions.add(outputValueToPartitionMap.get(partition));
               }

               if (partition != null) {
                  // if an existing primary data object exists, update it
                  AssessmentPrimaryData foundData = primaryData.get(percentile);
                  if (foundData == null) {
                     // add primary data
                     AssessmentPrimaryData data = new AssessmentPrimaryData(variable, percentile, partition, value, count, meanP, meanT);
                     primaryData.put(percentile, data);
                  }
                  else {
                     foundData.addPartition(partition, value, count, meanP, meanT);
                  }
               }
            }

         }
         catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler(); 
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
            success = false;
         }
      }
      return success;
   }

}
