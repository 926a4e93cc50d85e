package com.ralnoro.bidata.result.lasr.dtree;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.dtree.EnumDtreeMissingPolicy;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonCacheEntry;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonData;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.score.ScoreUtil;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.LogHelper;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult
{        
    private final static Class<LasrDecisionTreeQueryRunner> MY_CLASS = LasrDecisionTreeQueryRunner.class;
    
    protected DecisionTreeDefinition _definition = null;
    
    private SimpleInternalResult     _primaryResults;
    protected List<SortValue> sortValues = new ArrayList<>();
    private Map<Integer, Integer>    nodeIdToParentId = new HashMap<>();
    private Map<Integer, String>     nodeIdToNodePath = new HashMap<>();
    
    private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<>();
    
    private HashMap<String,String> valueToRawMap = new HashMap<>();
    
    protected IModelComparisonData comparisonData;
    protected IModelComparisonData validateComparisonData;
    protected IModelComparisonData testComparisonData;
    
    protected DataErrorHandlerInterface assessmentDataErrorHandler = new DataErrorHandler(); 
    
    protected PartitionInfo partitionInfo; 
    protected long obsRead;
    
    protected GeneratedModel curGeneratedModel;
    
    /**
     * Checks that the node path given in the action definition matches the path built by walking
     * from the node up to the root. A mismatch is reported as a warning.
     * 
     * @param definition
     * @return false if the node paths do not match
     */
    private boolean validateNodePath(AbstractProceduralQueryDefinition definition)
    {
        boolean success = true;
        
        // Only split, prune and local split actions carry a node id and node path to check; all
        // other action types return true without any check.
        if( checkIfNeedValidateNodePath(definition) && (DecisionTreeDefinition.DtreeActionType.split == getActionType(definition) || DecisionTreeDefinition.DtreeActionType.prune == getActionType(definition) || DecisionTreeDefinition.DtreeActionType.localSplit == getActionType(definition))  )
        {  
            DecisionTreeActionDefinition splitDef = (DecisionTreeActionDefinition) definition;
            Integer nodeId = new Integer(splitDef.getNodeId());
            String nodePath = splitDef.getNodePath();
            String currentNodePath = nodeIdToNodePath.get(nodeId);
            Integer parentId = null;
            // Walks up through nodeIdToParentId, prefixing each ancestor's path segment, until the
            // root (parent 0) or the marker -1 is reached. An id with no recorded parent stops the
            // walk and leaves the path as built so far.
            do
            {
                parentId = nodeIdToParentId.get(nodeId);
                if( parentId == null )
                    break;
                // A parent of -1 resets the path to just the separator and ends the loop, so a
                // node whose parent is -1 is compared as "\".
                if( parentId == -1 )
                    currentNodePath = "\\";
                else{
                    nodeId = parentId;  // use this for the next iteration
                    // the root node (id 0) is represented by the path separator only
                    currentNodePath = (parentId == 0 ? "\\" : nodeIdToNodePath.get(parentId)) + currentNodePath;
                }
            }while(parentId != 0 && parentId != -1);
            
            // A mismatch is reported only as a warning and does not throw, so the caller decides
            // whether to go on.
            if( !nodePath.equals(currentNodePath) )
            {
                String      message = "Inconsistent node path for " + getActionType(definition).name() + " at node " + splitDef.getNodeId();
                
                message += "\nexpected:\t" + nodePath;   message += "\ngot:\t" + currentNodePath;
                
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.inconsistentNodePath,  new Exception(message));
                dataErrorHandler.addError(dataError);
                
                success = false;
            }
            
            return success;
        }
        
        return success;
    }
   
    
    /**
    Reorders the tool tip columns and moves them to the end of the result.  
     */
    private void sortToolTips(SimpleInternalResult result)
    {
        // find the tool tip columns
        List<SimpleColumnResult>  toolTips = new ArrayList<SimpleColumnResult>();
        List<SimpleColumnResult>  toolTipsFilled = new ArrayList<SimpleColumnResult>();
        List<SimpleColumnResult>  copy = new ArrayList<SimpleColumnResult>(result.getColumns()); 
        
        Map<Object,SimpleColumnResult> toolTipValues = new HashMap<Object,SimpleColumnResult>();
        Map<Object,SimpleColumnResult> toolTipFilledValues = new HashMap<Object,SimpleColumnResult>();
        for( SimpleColumnResult col : copy )
        {
            String name = col.getColumnInfo().getName();
            if( _definition.getToolTips() != null )
            {
                if( name.equals(_definition.getToolTips().getName()) )
                {
                    toolTips.add(col);
                    if(col.getColumnInfo().getLabel().isEmpty())
                    {
                       // An empty label is keyed as a single space so it can still be looked up by
                       // label; the label itself is replaced with the localized missing text only
                       // when the column is re-added at the end.
                       toolTipValues.put(" ", col);
                    }
                    else
                       toolTipValues.put(col.getColumnInfo().getLabel(), col);
                }
                    
                if( _definition.getToolTipsFilled() != null && name.equals(_definition.getToolTipsFilled().getName()) )
                {
                    toolTipsFilled.add(col);
                    if(col.getColumnInfo().getLabel().isEmpty())
                    {
                       toolTipFilledValues.put(" ", col);
                    }
                    else
                       toolTipFilledValues.put(col.getColumnInfo().getLabel(), col);
                    
                }
            }
            else if( name.contains("#") ) 
            {
                toolTips.add(col);
                toolTipValues.put(col.getColumnInfo().getLabel(), col); // label should be class/target label! 
            }
        }
        
        // The raw map is copied so the comparator and lambdas below read a fixed snapshot;
        // rawToValueMap is its inverse, and with duplicate raw values the last key iterated wins.
        Map<String,String> copyRawMap = new HashMap<String,String>(valueToRawMap);
        
        Map<String,String> rawToValueMap = new HashMap<String,String>();
        for(String key : copyRawMap.keySet())
        {
            rawToValueMap.put(copyRawMap.get(key), key);
        }
        
        // A numeric, non-categorical target orders the tool tip columns by the numeric raw value
        // behind each label. Every other target is ordered through fillSortValues on the original
        // dependent variable.
        if(curGeneratedModel.getTargetVariable().isNumeric() && !curGeneratedModel.getTargetVariable().isCategorical())
        {
            Comparator<SimpleColumnResult> numCompator = new Comparator<SimpleColumnResult>() 
            {
                @Override
                public int compare(SimpleColumnResult c1, SimpleColumnResult c2) 
                {
                    String label1 = c1.getColumnInfo().getLabel();
                    String label2 = c2.getColumnInfo().getLabel();
                    
                    // ... force tool tip label for missing values to appear at head of list ...
                    String missing = getStringResourceForLanguageLocale("missing.txt");
                    if(label1.indexOf(missing) != -1)
                    {
                        return -1;
                    }if(label2.indexOf(missing) != -1)
                    {
                        return 1;
                    }
                    String ds1 = copyRawMap.get(c1.getColumnInfo().getLabel());
                    String ds2 = copyRawMap.get(c2.getColumnInfo().getLabel());
                    
                    if(ds1 == null || ds1.equals("."))
                    {
                        return -1; // NaN
                    }
                    else if(ds2 == null || ds2.equals("."))
                    {
                        return 1; // NaN
                    }
                    else
                    {
                       try
                       {
                           // Raw values are parsed with the data source locale, not the client
                           // locale, because they are stored in source formatting. If parsing
                           // fails, plain string order is used instead.
                           NumberFormat format = NumberFormat.getInstance(_queryProperties.getDataSourceLocale());
                           Number number1 = format.parse(ds1);
                           Double d1 = number1.doubleValue();
                           
                           Number number2 = format.parse(ds2);
                           Double d2 = number2.doubleValue();
                           
                           return d1.compareTo(d2);
                           
                       }
                       catch(Exception e)
                       {   // safe guard
                           return ds1.compareTo(ds2);
                       }
                    }
                }
            };
            
            // The comparator sorts columns, and each column carries its own label, so labels move
            // with their columns.
            Collections.sort(toolTips, numCompator); // sort label at the same time.
            Collections.sort(toolTipsFilled, numCompator); // sort label at the same time.
            
        }
        else
        {
            List<SortValue>  sortValues = new ArrayList<SortValue>();
            List<SortValue>  sortValuesFilled = new ArrayList<SortValue>();
            List<Object> toolTipValuesTyped = new ArrayList<Object>();
            List<Object> toolTipFilledValuesTyped = new ArrayList<Object>();
            
            if(curGeneratedModel.getTargetVariable().isNumeric())
            {
                // For numeric categorical targets the candidate values come from every entry in
                // valueToRawMap, not just the tool tip labels found above, so values with no
                // matching column are filtered out later.
                toolTipValuesTyped = valueToRawMap.values().stream().map(t -> getDoubleValueForString(t)).collect(Collectors.toList());
                toolTipFilledValuesTyped = valueToRawMap.values().stream().map(t -> getDoubleValueForString(t)).collect(Collectors.toList());
                
            }
            else
            {
                // For a character target each label is mapped to its raw value before sorting;
                // labels with no raw entry become null.
                toolTipValuesTyped = toolTipValues.keySet().stream().map(k -> (String)valueToRawMap.get(k)).collect(Collectors.toList());
                toolTipFilledValuesTyped = toolTipFilledValues.keySet().stream().map(k -> (String)valueToRawMap.get(k)).collect(Collectors.toList());
            }
            
            List<Object> sortedLabels = new ArrayList<Object>();
            List<Object> sortedFilledLabels = new ArrayList<Object>();
            
            // The second fill runs only if the first succeeded. If either fails, both sorted label
            // lists stay empty and every tool tip column is dropped from the result.
            boolean success = fillSortValues(_definition.getOrigDependentVar(), false, -1, sortValues, toolTipValuesTyped);
            
            success = success && fillSortValues(_definition.getOrigDependentVar(), false, -1, sortValuesFilled, toolTipFilledValuesTyped);
            
            if( success )
            {   
                if(curGeneratedModel.getTargetVariable().isNumeric())
                {
                    // Sorted doubles are turned back into strings with
                    // getFormatStringForDoubleTryHarder so they match the raw strings used as keys
                    // in rawToValueMap. A formatting mismatch yields null and drops that column.
                    sortedLabels = sortValues.stream().map(v -> (String)rawToValueMap.get(getFormatStringForDoubleTryHarder((Double)v.getValue()))).collect(Collectors.toList());
                    sortedFilledLabels = sortValuesFilled.stream().map(v -> (String)rawToValueMap.get(getFormatStringForDoubleTryHarder((Double)v.getValue()))).collect(Collectors.toList());
                }
                else
                {
                    sortedLabels = sortValues.stream().map(v -> (String)rawToValueMap.get(v.getValue())).collect(Collectors.toList());
                    sortedFilledLabels = sortValuesFilled.stream().map(v -> (String)rawToValueMap.get(v.getValue())).collect(Collectors.toList());
                }
            }
  
            toolTips.clear();
            toolTipsFilled.clear();
            
            // Labels that do not resolve to a collected column are filtered out, so the rebuilt
            // lists hold only columns that were in the result.
            toolTips = sortedLabels.stream().map(sl -> toolTipValues.get(sl)).filter(t -> t != null).collect(Collectors.toList());
            toolTipsFilled = sortedFilledLabels.stream().map(sl -> toolTipFilledValues.get(sl)).filter(t -> t != null).collect(Collectors.toList());
        }
  
        // then drop and re-add them on the end of the list ...
        for( SimpleColumnResult col : toolTips )
            result.removeColumn(col.getColumnInfo().getName());
        
        for( SimpleColumnResult col : toolTipsFilled )
            result.removeColumn(col.getColumnInfo().getName());
        
        for( SimpleColumnResult col : toolTips )
        {
            if(col.getColumnInfo().getLabel().trim().isEmpty())
            {
                ((GenericSyntheticColumn)col.getColumnInfo()).setLabel(getStringResourceForLanguageLocale("missing.txt")); //$NON-NLS-1$
            }
            
            result.addColumn(col);
        }
        
        for( SimpleColumnResult col : toolTipsFilled )
        {
            if(col.getColumnInfo().getLabel().trim().isEmpty())
            {
                ((GenericSyntheticColumn)col.getColumnInfo()).setLabel(getStringResourceForLanguageLocale("missing.txt")); //$NON-NLS-1$
            }
            
            result.addColumn(col);
        }
    }
    
    /**
     * Create a cache entry for later model compare query.
     */
    protected boolean createComparisonDataCacheEntry()
    {
        final String METHOD_NAME = "createComparisonDataCacheEntry()";  
        
        String cacheId = _definition.getComparisonData();
        // With no comparison data there is nothing to cache; this still counts as success.
        if ( comparisonData == null) return true;
        if( cacheId != null )
        {
            GeneratedTableCache cache = getGeneratedTableCache();
            
            // useDataCache is false, force a cache flush of this dataset
            boolean useDataCache = _queryProperties.getUseDataCache();
            // When the data cache is disabled, the existing entry is cleared first so the lookup
            // below misses and a fresh entry is built.
            if (!useDataCache)
            {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                clearCacheIfNeeded(cacheId);
            }  
            
            // Warnings and variable importance are attached only when the entry is built, so a
            // cache hit keeps the warnings recorded when it was first created.
            if ( cache.get(cacheId, _queryProperties.getExecutionListener()) == null )
            {
                setWarningsForModelComparision();
                createVarImpForModelCompare();
                ModelComparisonCacheEntry cacheEntry = new ModelComparisonCacheEntry(cacheId, getLastModifiedTime(), comparisonData, validateComparisonData, testComparisonData, _queryProperties.getExecutionListener(), getRootDataIdentifiers());
                cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());    
            }
        }
        
        return true;
    }

    /**
     * Collects errors from the primary result, if there is one, and from the query's error
     * handler, and stores a deep copy on the comparison data. This assumes comparisonData is a
     * ModelComparisonData.
     */
    private void setWarningsForModelComparision()
    {
        List<DataError> modelWarnings = new ArrayList<>();
        SimpleInternalResult primResult = this._primaryResults;
        boolean foundPrimary = true;
        if( primResult == null )
        {
            foundPrimary = false;
        }
        if( foundPrimary )
        {
            DataErrorHandlerInterface errorHandler = primResult.getDataErrorHandler();  
            if( errorHandler != null )
            {
                List<DataError> errors = errorHandler.getErrors();
                if(  errors != null && errors.size() > 0 )
                {
                    modelWarnings.addAll(errors);
                }
            }
            errorHandler = _queryProperties.getDataErrorHandler();  
            if( errorHandler != null )
            {
                List<DataError> errors = errorHandler.getErrors();
                if(  errors != null && errors.size() > 0 )
                {
                    modelWarnings.addAll(errors);
                }
            }

            if( modelWarnings.size() > 0 )
            {
                    ((ModelComparisonData)this.comparisonData).setModelWarnings(ICopyable.deepCopyList(modelWarnings));
            } 
        }
        else
        {
            DataErrorHandlerInterface errorHandler = _queryProperties.getDataErrorHandler();  
            if( errorHandler != null )
            {
                List<DataError> errors = errorHandler.getErrors();
                if(  errors != null && errors.size() > 0 )
                {
                    modelWarnings.addAll(errors);
                }
            }
            if( modelWarnings.size() > 0 )
            {
                    ((ModelComparisonData)this.comparisonData).setModelWarnings(ICopyable.deepCopyList(modelWarnings));
            } 
        }
    }
    
 
    public void addInfoBarResultColumns(SimpleInternalResult result)
    {
        result.addSyntheticColumn(_definition.getDependentVariableLabel())
        .addSyntheticColumn(_definition.getEventValue())
        .addSyntheticColumn(_definition.getEventLabel())
        .addSyntheticColumn(_definition.getEvent())

        .addSyntheticColumn(_definition.getCountUsedLabel())
        .addSyntheticColumn(_definition.getCountUsed())
        .addSyntheticColumn(_definition.getCountUnusedLabel())
        .addSyntheticColumn(_definition.getCountUnused());
    }
        
    /**
     * Resolves how a target value is displayed: blank values stay blank, and a missing value
     * becomes "." for a non-nominal target and a blank for a nominal one.
     */
    private String resolveMissingForTargetValue(String targetBirdName, String value, String missingValueString)
    {         
        // A blank value is returned as a single space before the missing check, so a blank never
        // becomes ".".
        if( value != null  && value.trim().isEmpty() )
            return " ";
        
        // missingValueString must not be null; any value other than the missing marker is returned
        // unchanged.
        if( !missingValueString.equals(value) )
            return value;
        
        // then resolve as either "." (for non-nominal target) or " " (for nominal target).
        if( !isVarNominal(targetBirdName) )
            return ".";
        
        return " ";
        
    }  
    
    protected StringBuilder getScoreCodeHeader(StringBuilder indent) 
    {
        StringBuilder retval = new StringBuilder();
        
        // The header is localized with the client locale, unlike the data source locale used when
        // parsing values.
        Locale languageLocale = (_queryProperties.getClientLocale());   
        
        Map<String,List<String>> valuesMap = new LinkedHashMap<String,List<String>>();
        ScoreUtil.addValue(valuesMap, ScoreUtil.getDateLabel(languageLocale), ScoreUtil.getDateValue(languageLocale));
        ScoreUtil.addValue(valuesMap, ScoreUtil.getLocaleLabel(languageLocale), ScoreUtil.getLocaleValue(languageLocale));
        
        EnumMcVisualizationType modelType = getVisualizationType();
        ScoreUtil.addValue(valuesMap, ScoreUtil.getModelTypeLabel(languageLocale), modelType.getLocalizedLabel(languageLocale));
        // Predictors are listed from the generated model's input variables, but only when the
        // definition names independent variables.
        if( _definition.getIndepVars() != null ) 
        {
            // add independent variables
            String classVariableLabel = ScoreUtil.getPredictorVariableLabel(languageLocale);
            List<ModelVariable> predictors = curGeneratedModel.getInputVariables();
            if( predictors != null ) 
            {
                for( ModelVariable pred : predictors )
                    ScoreUtil.addValue(valuesMap, classVariableLabel, pred.getColumnName());
            }
        }
        String responseVariableValue = this.curGeneratedModel.getTargetVariable().getColumnName();
        ScoreUtil.addValue(valuesMap, ScoreUtil.getResponsevariableLabel(languageLocale), responseVariableValue);
        retval = ScoreUtil.buildScoreCodeHeader(indent.toString(), valuesMap, languageLocale);
    
        return retval;
    } 
    
    protected boolean addNONEMissingPolicy()
    {
        boolean success = true;
        List<String> predictors = this._definition.getIndepVars();

        // Under the NONE missing policy, rows with a missing value in any predictor are excluded
        // by adding an AND of notMissing filters to the data detail filter. obsRead is taken
        // first, so it counts rows before that filter is applied.
        if( (this._definition.getMissingPolicy() == EnumDtreeMissingPolicy.NONE) && (predictors!= null ) && predictors.size() != 0 )    
        { 
            try
            {
                // Get obsRead: rows of the training partition if there is one, otherwise all rows
                if (partitionInfo != null && PartitionInfo.allTrainPartition != partitionInfo){
                    String partitionBirdId = partitionInfo.getBirdId();
                    boolean isNumeric = isNumericForBirdName(partitionBirdId);
                    this.obsRead = getNumRows(eqFilter(partitionInfo.getBirdId(), partitionInfo.getTrainRaw(isNumeric)));
                }
                else {
                    this.obsRead = getNumRows();
                }               
                
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                
                List<FilterOperation> filterOpList = predictors.stream().map(p -> new FilterOperation(FilterOperators.notMissing, GenericFilterOperand.getInstanceFromDataItemIdentifier(p, dataErrorHandler))).collect(Collectors.toList());
                FilterOperation filterOperation = new FilterOperation(FilterOperators.and, filterOpList);
                this._queryProperties.getDataDetailFilter().add(filterOperation);     
            }
            catch(ParseException e)
            {
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
                dataErrorHandler.addError(dataError);
                success = false;
            }
            
            return success;
        }
        
        
        return success;
    }
    
    protected EnumMcVisualizationType getVisualizationType() 
    {
        return EnumMcVisualizationType.decisionTree;
    }
 
    
    /**
     * @return false if we shouldn't stop strategy execution
     */
    protected boolean shouldQueryStopExecution()
    {
        boolean errorFromQuery = QueryHelper.shouldQueryStopExecution(this._queryProperties);
        if( errorFromQuery )
            return true;
        
        if(_queryProperties.getDataErrorHandler().doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted))
            return true;
        
        if(_queryProperties.getDataErrorHandler().doesErrorOfTypeExist(ErrorType.dTreeNoValidObservations))
            return true;
        
        if( assessmentDataErrorHandler.severeErrorExists() ) 
            return true;
        
        if ( _resultList != null )
        {
          for( InternalResultInterface myResult : _resultList)
          {
             if (myResult != null && myResult.getDataErrorHandler() != null)
             {
                if( myResult.getDataErrorHandler().severeErrorExists() )
                   return true;
             }
          }  
        }  
        
        return false;
    }
    
    
    private String getModelAssessVarName()
    {
        String retval = null;
        // Class trees and numeric class trees assess on the predicted probability column. Binned
        // regression and plain regression both use the predicted mean.
        if( isAssessClassTree(_definition) || isAssessNumericClassTree(_definition) )
            retval = "_DT_P_";
        else if( isBinnedRegression(_definition) )
            retval = "_DT_PredMean_";
        else
            retval = "_DT_PredMean_";
        
        return retval;
    }
    
    private String getModelAssessPResponseVarName()
    {
        String retval = null;
        // Only class tree variants have a predicted response level column; regression trees get
        // null.
        if( isAssessClassTree(_definition) )
            retval = "_DT_Level_";
        else if( isAssessNumericClassTree(_definition) ) 
            retval = "_DT_BinID_";
        
        return retval;
    }
    
    public String getOverrideDependentVariableName()
    {
        String retval = null;
        if( isAssessNumericClassTree(_definition) )
            retval = "_BinID_";
        
        return retval;
    }

    public String getOverrideDependentVariableFormatName()
    {
        String retval = null;
        if( isAssessNumericClassTree(_definition) )
            retval = "BEST.";
        
        return retval;
    }

    public String getAdditionalCompPmg()
    {
        String retval = null;
        // Binned regression builds an extra expression that maps each leaf id to its value in
        // leafIdToMeanOrCiMap. Because that map is a TreeMap, leaves are emitted in ascending id
        // order.
        if( isBinnedRegression(_definition) )
        {
            retval = constructSelectTempExpression(leafIdToMeanOrCiMap, "_DT_Leafid_", getModelAssessVarName());
        }
        return retval;

    }

    public List<String> getAdditionalCompVars()
    {
        List<String> retval = null;
        if( isBinnedRegression(_definition) )
        {
            retval = new ArrayList<String>();
            retval.add(getModelAssessVarName());
        }
        return retval;

    }

    
    protected EnumModelType getModelType()
    {
        // A categorical target takes precedence, so it is always a class decision tree whatever
        // the assessment settings.
        if( curGeneratedModel.getTargetVariable().isCategorical() )   return EnumModelType.classDecisionTree;
        else if( isAssessNumericClassTree(_definition) )   return  EnumModelType.numericClassTree;
        else if( isBinnedRegression(_definition) )   return  EnumModelType.binnedRegressionTree;
        else   return EnumModelType.regressionTree;
    }
}
