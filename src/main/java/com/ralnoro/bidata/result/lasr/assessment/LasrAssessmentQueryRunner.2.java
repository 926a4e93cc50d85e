package com.ralnoro.bidata.result.lasr.assessment;

import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.EnumModelType;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.EnumPartitionType;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRAssessOptions;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRAssessInfo;
import com.ralnoro.lasr.messages.LASRDecisionTreeScoringSummaryInfo;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LasrAssessmentQueryRunner extends AbstractInternalMultiResult
{
	    private AssessmentDefinition definition;
	    
	    private ServerActionResults assessResults;
	    
	    private boolean isBinary = false;
	    
	    private String event = null;
	    // eventCalcBirdName: bird name used in place of the dependent variable when set
		private String eventCalcBirdName = null;
		
		private PartitionInfo partitionInfo = null;
		private IModelData  modelData = null;
		private String scoreTableName = null;
		private Map<String, String> scoreRenameMap = new LinkedHashMap<String, String>();
		private EnumModelType modelType = null;
		
		private boolean hasNoData = false;
		/**
		 * Resolves the referenced model from the generated table cache and, for decision trees,
		 * scores it to get scoreTableName. Returns false only when scoring finds no data or the
		 * query must stop.
		 */
		private boolean runBuildModel()
		{
			boolean success = true;
			String cacheId = definition.getReferenceModel();
			if (cacheId != null)
			{
				// find the model and check if it needs to be scored
				GeneratedTableCache cache = this.getGeneratedTableCache();
				GeneratedTableCacheEntry cacheEntry = cache.get(cacheId, _queryProperties.getExecutionListener());
				// Entries that are not model data leave modelData null, and the build still
				// returns true.
				if (cacheEntry instanceof IModelData)
				{
					modelData = (IModelData)
					cache.get(cacheId, _queryProperties.getExecutionListener());
			
					if (modelData != null)
					{
						String possibleScoreTableName = null;
						if (modelData instanceof DecisionTreeCacheEntry)
						{
							LASRDecisionTreeOptions scoreOption = getDtreeTrainScoreOption();
							LasrActionRunner lasrClient = getLasrClient();
							LASRDecisionTreeScoringSummaryInfo treeResult = null;
							try
							{
								if (scoreOption != null)
								{
									treeResult = lasrClient.getDecisionTreeScoring(_queryProperties,
											getLasrTableName(), scoreOption);
								}
								else if (scoreOption == null && ((DecisionTreeCacheEntry) modelData).getObsRead() == 0)
								{
									DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
									DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noData,
											new Exception("there is no data in the model."));
									dataErrorHandler.addError(dataError);
									return false;
								}
							}
							catch (LASRException | IOException e)
							{
								DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
								DataError dataError = LasrUtil.createSevereErrorFromException(e,
										ErrorType.queryFailed);
								
								dataErrorHandler.addError(dataError);
							}
							// Only the first temp table returned by tree scoring is used as the
							// score table. Scoring is also ignored once the query has been told to
							// stop.
							if (treeResult != null && !QueryHelper.shouldQueryStopExecution(_queryProperties))
							{
								possibleScoreTableName = treeResult.getTempTableNames()[0];
							}
						}
						if (possibleScoreTableName != null)
						{
	          ServerActionResults scoreResult = null;
	
	          // we are good to go
	          scoreTableName = possibleScoreTableName;
	
	          // check to see if there is an entry for EventlessMisc and record that
	          if (EnumModelType.numericClassTree == modelType) // check only for numClassTree
	          {
	            try
	            {
	              // only record it when there is no more than one partition
	              Map<EnumPartitionType, Object> partitions = (partitionInfo == null ? null
	                  : partitionInfo.getPartitionTypes(this.isNumericForBirdName( definition.getPartitionVariable() )));
	              if (partitions == null || partitions.size() == 1)
	              {
	                ServerTable scoreInfo = getTableFromResult(scoreResult, "ScoreInfo");
	                if (scoreInfo != null)
	                {
	                  // Reads the third row of the Value column of the ScoreInfo table, formatted
	                  // COMMA20.4 in the client locale.
	                  Double errorLess = scoreInfo.getDoubleAt(2, "Value");
	                  String eventLessValue = FormatUtil.getFormattedValue(errorLess, "COMMA20.4", _queryProperties.getClientLocale());
	                  modelData.getStatsMap().put(
	                      EnumFitModelStatistic.misclassificationEventless, eventLessValue);
	                }
	              }
	            }
	            catch (IOException | ParseException e)
	            {
	              DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	              DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, e);
	              dataErrorHandler.addError(dataError);
	            }
	          }
							
	          if (QueryHelper.shouldQueryStopExecution(_queryProperties))
	          {
	            success = false;
	          }
	      
	          // The score table is deleted with the other temp tables unless the definition names
	          // an existing scored table.
	          if (this.definition.getScoredTableId() == null)
	            _queryProperties.addTempTableToDelete(scoreTableName);
	        }
						else if(this.assessmentRequiresScoreAction() || modelData.isHasNoData())
						  hasNoData= true;
					}
	      }
	    }
	    
	    return success;
	  }
		
	  /**
	   * this method is a place-holder method for now. For assessment scenarios which need assessment
	   * queries to be run against a score table containing the score columns/result columns, this method
	   * would return true for those scenarios. Currently this does not happen for any scenario.
	   * 
	   * @return boolean. True if scoring needs to be done, false otherwise.
	   */
  private boolean assessmentRequiresScoreAction()
  {
    // Always false, so every caller takes its non-score branch.
    boolean retval = false; 
    return retval;
  }
	
	private boolean runAssessment ()
	{
	  boolean success = true;
	  // An earlier step marked the model as having no data. Assessment is skipped and reported as
	  // a success.
	  if(hasNoData)
	    return true;
	  LASRAssessOptions assessOptions = getAssessOptions();
		// With null options nothing is run and the method reports success.
		if (assessOptions != null)
		{
		  try
		  {
	      LasrActionRunner lasrClient = getLasrClient();
	      String tableName = getAssessTableName();
	      LASRAssessInfo[] lasrAssessInfos = lasrClient.assess(_queryProperties, tableName, assessOptions);
	      assessResults = new ServerActionResults(lasrAssessInfos);
		  }
		  catch (LASRException | IOException e)
		  {
        ErrorType errorType = ErrorType.queryFailed;
        if(e instanceof LASRException)
        {
          int lasrCode = ((LASRException)e).getErrorCode();
           switch(lasrCode)
          {
            // This one LASR error code is reported as assessNoConverge. Every other code, and
            // every IOException, is reported as queryFailed. Either way the error is severe and
            // the method returns false.
            case -2067805768:
              errorType = ErrorType.assessNoConverge;
              break;
            default:
              break;
          }
        }
        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
        DataError dataError = LasrUtil.createSevereErrorFromException(e, errorType);
        dataErrorHandler.addError(dataError);
        success = false;
		  }
		}
		return success;
	}
	
	/**
	 * in order to make sure the r^2 calculation happens we need to run a summary of an Assess in order to get a new
	 * column back with the appended calculation.
	 * 
	 * Provided that this is requested for a Binned Regression Tree Model only.
	 *   
	 */
	private boolean runSummaryForBinnedRegressionTree()
	{
	  boolean success = true;
	  if (hasNoData)
	    return true;
	  if (modelData != null && (modelData == null || EnumModelType.binnedRegressionTree == modelData.getModelType()))
	  {
	    LASRSummaryOptions options = new LASRSummaryOptions();
	    // The summary asks only for the computed __RSQUARED_ column.
	    options.setVarNames(new String[] { "__RSQUARED_" });
	    
	    String exp = modelData.getAdditionalCompPmg();
	    
	    // new calculation being run is the r^2; to avoid any conflict with the _DT_ prefixed columns
	    // this calculated column gets a prefix of two underscores
	    exp += "__RSQUARED_ = (_DT_PredMean_ - Invoice)**2;\n";
	    
	    GeneratedModel generatedModel = new GeneratedModel();
	    
	    // need to do a little bit of work to set up the script
	    String dependentVariableBirdName = this.definition.getDependentVariable();
	    if (eventCalcBirdName != null)
	    {
	      dependentVariableBirdName = eventCalcBirdName;
	    }
	    CacheColumn dependentCacheColumn = this.getCacheColumnForBirdName(dependentVariableBirdName);
	    generatedModel.createVariable(this, dependentCacheColumn,
	        EnumModelVariableRole.input);
	
	    String predictedVariableColName = modelData.getPredictedColumnName();
	    List<ModelVariable> filterVariables = setupFilter(predictedVariableColName);
	    if (filterVariables != null)
	    {
	      for (ModelVariable filterVariable : filterVariables)
	      {
	        generatedModel.addInput(filterVariable);
	      }
	    }
	    
	    // if we need to score, run the assess options with the replacement filter for the score
	    boolean ignoreCalculation = this.assessmentRequiresScoreAction();
	    if (ignoreCalculation ) 
	    {
	      // Always takes the else branch while assessmentRequiresScoreAction returns false.
	      commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, 
	          this._filter);
	    }
	    else
	    {
	      commonOptionsSetup(options, generatedModel);
	    }
	          
	    // we need to also keep the existing Pmg calc if it exists
      String existingExp = options.getTempComputedColumnExpression();
      // Any computed-column expression already set by the common setup is kept, and the r^2
      // statement is appended after it.
      if (existingExp != null && !(existingExp.trim().isEmpty()))
      {
        existingExp = existingExp + exp;
      }
      else
      {
        existingExp = exp;
      }
	    options.setTempComputedColumnExpression(existingExp);
	
	    // and we should set the temp columns that need to be returned
      List<String> varList = options.getTempComputedColumnNamesAsList();
      if (varList != null && !(varList.isEmpty()))
      {
        // Adds the mean prediction and r^2 columns to the temp column names the setup already
        // requested.
        varList.add("_DT_PredMean_");
        varList.add("__RSQUARED_");
        options.setTempComputedColumnNames( varList );
      }
      else
      {
        options.setTempComputedColumnNames(new String[] {"_DT_PredMean_", "__RSQUARED_" });
      }
	    
	    
	    // since we are just using this to get a temp calculation we don't actually need to process it right here and now
	    LASRVarInfo[] summaryBinnedRegResult = null;
	    try
	    {
	      LasrActionRunner lasrClient = getLasrClient();
	      // The summary runs against the score table, not the LASR table. Its result is not read
	      // here, and a failure returns false.
	      summaryBinnedRegResult = lasrClient.getSummary(_queryProperties, scoreTableName, options);
	    }
	    catch (IOException | LASRException e)
	    {
	      DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	      DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
	      dataErrorHandler.addError(dataError);
	      success = false;
	    }
	    return success;
	  }
	  // Model types other than a binned regression tree skip the summary and report success.
	  return true;
	}
	
	
	/**
	 * this method returns an assessOptions based on the definition of this query runner.
	 */
	private LASRAssessOptions getAssessOptions()
  {
    LASRAssessOptions options = null;
    options = new LASRAssessOptions();

    GeneratedModel generatedModel = new GeneratedModel();
    // Copied before any createVariable call so the list can be restored just before returning.
    List<NamedColumnInterface> saveReferencedColumnList = new ArrayList<NamedColumnInterface>(_referencedColumnList);

    int binCount = this.definition.getBinCount();
    options.setNumBins(binCount);
    double tolerance = this.definition.getThreshold();
    options.setTolerance(tolerance);

    String dependentVariableBirdName = this.definition.getDependentVariable();
    if (eventCalcBirdName != null)
    {
      dependentVariableBirdName = eventCalcBirdName;
    }
    CacheColumn dependentCacheColumn = this.getCacheColumnForBirdName(dependentVariableBirdName);
    ModelVariable dependentVariable = generatedModel.createVariable(this, dependentCacheColumn, EnumModelVariableRole.input);
    String dependentVariableColName = dependentVariable.getColumnName();
    String dependentVariableFormat = dependentVariable.getFormat();
    
    // Decision tree output for a numeric dependent variable is compared with BEST32., not the
    // variable's own format. A model-supplied override below still replaces this.
    if (this.modelData instanceof DecisionTreeCacheEntry && dependentVariable.isNumeric())
    {
      dependentVariableFormat = "BEST32.";
    }
    
    // An override name from the model takes precedence over the renamed column, and in that case
    // the variable is not added as a model input.
    if (modelData != null && modelData.getOverrideDependentVariableName() != null)
    {
      dependentVariableColName = modelData.getOverrideDependentVariableName();
      dependentVariableFormat = modelData.getOverrideDependentVariableFormatName();
    }
    else
    {
      dependentVariableColName = setupModelName( generatedModel, dependentVariable );
    }
    
    options.setYvar(dependentVariableColName);
    options.setyFormat(dependentVariableFormat);
    

    String predictedVariableBirdName = this.definition.getPredictedVariable();
    CacheColumn predictedCacheColumn = this.getCacheColumnForBirdName(predictedVariableBirdName);
    ModelVariable predictedVariable = generatedModel.createVariable(this, predictedCacheColumn, EnumModelVariableRole.input);
    // a missing predicted variable is null, in which case the model's predicted column is used
    String predictedVariableColName = null;
    if (predictedVariable != null)
    {
      predictedVariableColName = setupModelName(generatedModel, predictedVariable);
    }
    else if (modelData != null)
    {
      predictedVariableColName = modelData.getPredictedColumnName();
      predictedVariableColName = setupModelName( predictedVariableColName );
    }

    String predecitedRepsonseVariableBirdName = this.definition.getPredictedResponseVariable();  
    CacheColumn predictedResponseCacheColumn = this.getCacheColumnForBirdName(predecitedRepsonseVariableBirdName);
    ModelVariable predictedResponseVariable = generatedModel.createVariable(this, predictedResponseCacheColumn, EnumModelVariableRole.input);
    // a missing predicted response variable is null, in which case the model's predicted response column is used
    String predictedResponseColName = null;
    if (predictedResponseVariable != null)
    {
      predictedResponseColName = setupModelName(generatedModel, predictedResponseVariable);
    }
    else if (modelData != null)
    {
      predictedResponseColName = modelData.getPredictedResponseColumnName();
      predictedResponseColName = setupModelName( predictedResponseColName );
    }
  
	  // resolve the event level for the assessment
	  String optionsEvent = this.event;

	  String varListColumnName;
	  if (isDependentCategorical())
	  {
	    // for the binary class the dependent variable references a temp level, so the event is "0"
	    boolean binaryClassTree = eventCalcBirdName != null;

	    if (binaryClassTree)
	    {
	      // The binary case always uses event "0", whatever event was requested.
	      optionsEvent = "0";
	    }
	    else if (optionsEvent.trim().isEmpty())
	    {
	      // use the missing value of the dependent variable's type
	      if (isNumericForBirdName(this.definition.getDependentVariable()))
	      {
	        // A blank event means the missing value: "." for a numeric dependent variable and a
	        // single blank for a character one.
	        optionsEvent = ".";
	      }
	      else
	      {
	        optionsEvent = " ";
	      }
	    }
	    else if (!(optionsEvent.trim().equals(".")) && isNumericForBirdName(this.definition.getDependentVariable()))
	    {
	      if (modelData instanceof DecisionTreeCacheEntry)
	      {
	        // When the first lower and upper target bounds are equal, the event is forced to "0"
	        // instead of the formatted user value.
	        if (isLasrDtreeNumClassScoreDefectCase())
	        {
	          optionsEvent = "0";
	        }
	        else
	        {
	          Locale dsLocale = this.getDataSource().getDataSourceLocale();
	          String eventStringWithLocale = getLasrFormattedString(optionsEvent.trim(), this.definition.getDependentVariable(), "BEST", dsLocale, dsLocale);
	          // Right-aligns the formatted value in 32 characters, the width of the BEST32. format
	          // used for a numeric dependent variable of a decision tree. For example, "1" becomes
	          // 31 spaces followed by "1".
	          optionsEvent = StringUtil.padFrontToWidth(eventStringWithLocale, 32);
	        }
	      }
	      else
	      {
	        // Non-tree models get the event reformatted with BEST in the data source locale. This
	        // throws NumberFormatException if the trimmed event is not a number.
	        optionsEvent = StringUtil.getFormattedStringForDouble("BEST", new Double(optionsEvent.trim()),
	            this._queryProperties.getDataSourceLocale());
	      }
	    }

	    options.setCutStep(.01);
	    options.setEvents(new String[] { optionsEvent });

	    varListColumnName = predictedVariableColName;
	    if (predictedResponseColName != null)
	    {
	      options.setVarNames(new String[] { predictedResponseColName });
	    }
	  }
	  else
	  {
	    options.setCutStep(.01);
		    varListColumnName = predictedVariableColName;
		}
	
	  // This replaces any varNames set just above, so the predicted column is always the one that
	  // ends up in the options.
	  options.setVarNames(new String[] { varListColumnName });
	  
	  if (this.partitionInfo != null)
	  {
	    String partitionBirdName = this.partitionInfo.getBirdId();
	    CacheColumn partitionCacheColumn = this.getCacheColumnForBirdName(partitionBirdName);
	    ModelVariable partitionVariable = generatedModel.createVariable(this, partitionCacheColumn, EnumModelVariableRole.partition);
	
	    if (partitionVariable != null)
	    {
	      String columnName = setupModelName(generatedModel, partitionVariable);
	      String format = partitionVariable.getFormat();
	
	      options.setGroupByVarNames(new String[] { columnName });
	      options.setGroupByFormatNames(new String[] { format });
	    }
	  }
	    
    // Adds fixed flag 128 to every assess request.
    options.addFlags(128);

	  List<ModelVariable> filterVariables = setupFilter(predictedVariableColName);
	        
    if (filterVariables != null)
    {
      for (ModelVariable filterVariable : filterVariables)
        generatedModel.addInput(filterVariable);
    }

    // if we need to score, run the assess with the replacement filter for the score
    boolean ignoreCalculation = this.assessmentRequiresScoreAction();
    if (ignoreCalculation )
    {
      commonOptionsSetupReplaceFilterWithExistingComputedColumns(options, generatedModel, this._filter);
    }
    else
    {
      commonOptionsSetupReplaceFilter(options, generatedModel, this._filter);
    }


	  // for some model types the where clause is restricted to the records of the event level
	  if (modelData != null)
	  {
	    EnumModelType modelType = modelData.getModelType();
	    if (EnumModelType.classDecisionTree == modelType)
	    {
	      // For a class decision tree only the rows whose stripped '_DT_Level_' equals the event
	      // are assessed. The event is single-quote escaped because it is placed inside a quoted
	      // literal.
	      String fltString = "(strip('_DT_Level_'n) = '" + StringUtil.escapeSingleQuoteString(optionsEvent.trim()) + "')";
	      String whereClause = options.getWhereClause();
	      if (whereClause == null || whereClause.trim().isEmpty())
	      {
	        whereClause = fltString;
	      }
	      else
	      {
	        // An existing filter is wrapped in parentheses before the AND, so an OR inside it
	        // cannot bind to the event restriction.
	        whereClause = "(" + whereClause + ") AND " + fltString;
	      }
	      options.setWhereClause(whereClause);

	    }
	    else if (EnumModelType.numericClassTree == modelType)
	    {
	      // binID --- and we need to add to the where option
	      options.setEvents(new String[] { optionsEvent.trim() });
	      // The trimmed event is compared unquoted against '_DT_BinID_', so it must be a numeric
	      // literal here. The events option is also reset to the trimmed value, replacing the
	      // 32-wide padded form set above.
	      String fltString = "('_DT_BinID_'n = " + optionsEvent.trim() + ")";
	      String whereClause = options.getWhereClause();
	      if (whereClause == null || whereClause.trim().isEmpty())
	      {
	        whereClause = fltString;
	      }
	      else
	      {
	        whereClause = "(" + whereClause + ") AND " + fltString;
	      }
	      options.setWhereClause(whereClause);
	    }
	  }

	  insertAdditionalCalcation( options );
	 
	  // reset the list of columns to be referenced by the VDMQuery framework
	  _referencedColumnList = saveReferencedColumnList;
	  
	  return options;
  }
	
	/**
   * checks, for a binned regression or a numeric class tree, whether the lower and upper target bounds
   * of the tree are the same.
   * 
   * @return true if the first lower and upper target bounds are equal
   */
  private boolean isLasrDtreeNumClassScoreDefectCase()
  {
    // This cast runs only for numeric class trees and binned regression trees. It expects
    // modelData to be a DecisionTreeCacheEntry with at least one lower and one upper bound.
    boolean retval = 
        (EnumModelType.numericClassTree == modelType ||
          EnumModelType.binnedRegressionTree == modelType) && 
        ((Double) ((DecisionTreeCacheEntry) modelData).getTargetLowerBounds().get(0)).doubleValue()
            == ((Double) ((DecisionTreeCacheEntry) modelData).getTargetUpperBounds().get(0)).doubleValue();
    
    return retval;
  }
  
	/**
	 * simple method to abstract calling setupModelName with the fetching of the VariableColumn
	 * 
	 * @param generatedModel the generate model from which the variable is related
	 * @param birdName bird name pointer to the cache column
	 * @return String the cache column name.
	 */
	private String setupModelName(GeneratedModel generatedModel, String birdName)
	{
	  // Resolves the bird name to a cache column before the rename lookup. The name is not
	  // null-checked here.
	  CacheColumn cacheColumn = this.getCacheColumnForBirdName(birdName);
	  ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
	  String retval = setupModelName( generatedModel, variable );
	  return retval;
	}
	
	/**
	 * find the correct column name for a variable. This is for the current lasr naming resolution which is done on this query.
	 * 
	 * @param generatedModel the generate model from which the variable is related
	 * @param variable the model variable
	 * @return String the column name.
	 */
	private String setupModelName(GeneratedModel generatedModel, ModelVariable variable)
	{
	  String retval = variable.getColumnName();
	  // Renames are looked up by lower-cased column name. A renamed variable is not added to the
	  // model inputs, because it refers to a column that is already computed.
	  String newName = scoreRenameMap.get( retval.toLowerCase() );
	  if (newName != null)
	  {
	    retval = newName;
	  }
		else
		{
		  generatedModel.addInput(variable);
		}
	  return retval;
	}
	 
	/**
	 * Applies only the rename map. A null name is returned as null, and no model input is added.
	 */
	private String setupModelName(String columnName)
  {
  	String retval = columnName;
  	if (retval != null)
  	{
  		String newName = scoreRenameMap.get(retval.toLowerCase());
  		if (newName != null)
  		{
      	retval = newName;
  		}
  	}
  	return retval;
  }
	
}
