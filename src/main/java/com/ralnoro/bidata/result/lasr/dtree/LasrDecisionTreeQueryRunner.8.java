package com.ralnoro.bidata.result.lasr.dtree;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.IEventLevel;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.util.MathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult{

	protected DecisionTreeDefinition _definition = null;

	// Output Results
	private SimpleInternalResult _primaryResults;
	private SimpleInternalResult _targetValuesResults;
	private SimpleInternalResult _predictorValuesResults;
	protected SimpleInternalResult _scoreCodeResults;
	protected SimpleInternalResult _scoreCodeNewColumnsResults;
	protected SimpleInternalResult _astoreStatusResults;
	private SimpleInternalResult _nodeStatsResults;
	protected SimpleInternalResult _varImpResults;

	// OUTPUT INFORMATION BAR RESULTS
	protected SimpleInternalResult _infoBarResults;
	
	// List of output results
	protected List<InternalResultInterface> _myResultList;

	//need this map in event level case
	private HashMap<Object, Double> targetLevelToRatioMap = new LinkedHashMap<Object, Double>();
	private HashMap<String,String> valueToRawMap = new HashMap<String,String>();
	protected PartitionInfo partitionInfo;
	
	
	protected GeneratedModel curGeneratedModel;
	//all the rest of model must be run with generatedModel.
	protected GeneratedModel generatedModel;
	
	protected Object selectedEventLevel = null;
	
	//a flag to indicate the buggy LASR dtree create model code
	private boolean lasrBugCase = false;

	// Event information reported back by the distinct values request
	private String eventString;
	private String notEvent;
	private boolean isUnary;
	private boolean isBinary;

	/**
	 * Settles selectedEventLevel before the model runs and returns false when the run should not
	 * go on. Afterwards numeric targets hold a Double (NaN for missing), or an Integer on the
	 * descending binned path, and other targets hold a String. Regression cases return early,
	 * because they have no event to check.
	 */
	private boolean handleEventSelection()
	{
			boolean success = true;
			boolean eventDescending = false;
			//Without a VS license, use a fixed event level
			if(this.isNonVSLicense())
			{
				
			if(isTrueRegressionOfAny(_definition))
			{
				selectedEventLevel = ".";
			}else if(isBinnedRegression(_definition))
			{
				selectedEventLevel = 0.0;
			}else if(this.isAssessNumericClassTree(_definition)){
				//Event level will be double in this case
				selectedEventLevel = 0.0;
			}else if (isNumericForBirdName(_definition.getDependentVar())){
				selectedEventLevel = ".";
			}else{
				selectedEventLevel = "";
			}
		
			return true;
		}
			
			selectedEventLevel = _definition.getUserSelectedEvent();
			eventDescending = _definition.isEventDescending();
			boolean pickingEvent = false;
			boolean sendNotification = false;
			
			if(isTrueRegressionOfAny(_definition))
			{		//Event level can be missing in this case
					// A blank or whitespace-only entry is treated as the missing value "."; null
					// stays null.
					if(selectedEventLevel != null && selectedEventLevel.toString().trim().isEmpty())
					{
						//defend empty spaces from dropdown menu when model is true regression.
						selectedEventLevel = ".";
					}
					return true;
			}
			else if(isBinnedRegression(_definition))
			{
				selectedEventLevel = 0.0;
				return true;
			}
			
			if(selectedEventLevel == null)
			{
				pickingEvent = true;
			}else{
				// A single space from the selection becomes the empty string, so it can match
				// levels that were trimmed in getEventLevelsFromMappingTable.
				if(selectedEventLevel.equals(" "))
				{
					//defend space selected event
					selectedEventLevel = "";
				}
				
				if(isAssessNumericClassTree(_definition))
				{
					//Bin count is Integer
					int binCnt = _definition.getBinCountDependent() - 1;
					// Valid event levels for a binned numeric target are the bin indexes as
					// strings, "0" through binCount-1; with 4 bins the selected event must be one
					// of "0", "1", "2" or "3". A bin count of 0 makes the range empty, so any
					// selection falls through to picking an event.
					boolean matchEvent = IntStream.rangeClosed(0, binCnt)
								.mapToObj(i-> i+"")
								.anyMatch(x-> {
									return x.equals(selectedEventLevel);
									}
							);
					if(!matchEvent)
					{
						pickingEvent = true;
						sendNotification = true;
					}else{
						//need to convert the event level from string to double here, for predict request
						selectedEventLevel = MathUtil.parseObjectIntoDouble(selectedEventLevel,this.getDataErrorHandler());
					}
				}
				else
				{
					// Other targets get their event levels from the mapping table
					List<Object> avaiableEvents = this.getEventLevelsFromMappingTable();
	
					if(this.curGeneratedModel.getTargetVariable().isNumeric()) {
						
						//Converting String to double here ,for predict request
						Double dl = null;
						if(selectedEventLevel.equals("."))
							dl = Double.NaN;
						else{
							// Numeric targets compare as Doubles, because
							// getEventLevelsFromMappingTable returns parsed raw values for numeric
							// targets; a string that is neither "." nor a number throws
							// NumberFormatException here.
							dl= new Double((String)selectedEventLevel);
						}
						if(!avaiableEvents.contains(dl)) {
							pickingEvent = true;
							sendNotification = true;
						}

					}else
					{
						if(!avaiableEvents.contains(selectedEventLevel)) {
							pickingEvent = true;
							sendNotification = true;
						}
					}
				}
					
				// Runs after the availability checks above, so a "." selection on a numeric target
				// leaves this block as Double.NaN whether or not it matched.
				if(this.curGeneratedModel.getTargetVariable().isNumeric())
				{
					//Convert a period string to a missing double
					if(selectedEventLevel.equals(".")) {
						selectedEventLevel = Double.NaN;
					}
				}
			}
			if(pickingEvent)
			{
				// Without auto selection, an unmatched or missing event is a severe error and the
				// request stops; a warning is only added when a new level is chosen automatically.
				if(!_definition.isAutoEventSelection())
				{
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.eventLevelNotFound, new Exception("Selected event does not match any event levels."));
                    dataErrorHandler.addError(dataError);
					return false;
				}else{
					if(isAssessNumericClassTree(_definition))
					{
						
						// Ascending order picks the first bin (0.0) and descending the last bin
						// index; with 4 bins that is 3. The descending value is an Integer, not a
						// Double.
						if(!eventDescending)
						{	
							selectedEventLevel = 0.0;
						}else{
							selectedEventLevel = _definition.getBinCountDependent()- 1;
						}
						
						//LASR dtree returns 0.0 as event level in this case
						if(this.lasrBugCase)
							selectedEventLevel = 0.0;

					}else
					{
						//Pick an event level from the distinct target values
						success = this.pickEvent();
					}
			

					// sendNotification is false when no event was selected at all, so picking a
					// first event quietly adds no warning.
					if(_definition.isAutoEventSelection() && sendNotification)
					{
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.newEventLevelChosen, new Exception("Selected event does not match any event levels."));
	                    dataErrorHandler.addError(dataError); 
					}
				}
			}

			// Checked last so a stop request turns an otherwise successful selection into failure.
			if (this.shouldQueryStopExecution())
			{
				success = false;
			}
        return success;
    }

	
	/**
	 * Fills eventString, notEvent, isUnary and isBinary through the callback, and may replace
	 * selectedEventLevel through setEvent. The available events are read once, before the request,
	 * and the callback hands back that snapshot.
	 */
	protected boolean pickEvent()
	{
		boolean success = true;
		
		List<Object> avaiableEvents = this.getEventLevelsFromMappingTable();
		
		success = this.runDistinctValues(new IEventLevel()
		{

			@Override
			public void setEventString(String eventString2)
			{
				eventString = eventString2;
			}

			@Override
			public void setNotEvent(String notEvent2)
			{
				notEvent = notEvent2;
			}

			@Override
			public void setIsUnary(boolean isUnary2)
			{
				isUnary = isUnary2;		
			}

			@Override
			public void setIsBinary(boolean isBinary2)
			{
				isBinary = isBinary2;
			}
			
			@Override
			public boolean needsNotMissingFilter() {
				//Only add not missing filter when include missing is false
				return !_definition.isIncludeMissing();
				
			}

			@Override
			public String getEvent() {
				
				// Doubles go through BEST formatting in the US locale, so the event string is
				// locale-independent and matches the level formatting rather than Double.toString.
				if(selectedEventLevel instanceof Double)
				{
					String lvl = FormatUtil.getFormattedValue(selectedEventLevel, "BEST", Locale.US);
					return lvl;
				}
				else if(selectedEventLevel == null)
				{
					return null;
				}else
				{
					return selectedEventLevel.toString();
				}
			}

			@Override
			public String getModelTableName() {
				return null;
			}

			@Override
			public String getDependentVariableBirdName() {
				return _definition.getOrigDependentVar();
			}

			@Override
			public boolean allowSetEvent() {
				// The request may overwrite the event only under auto selection or when nothing
				// was selected.
				return _definition.isAutoEventSelection() || selectedEventLevel == null;
			}

			// This stores a String even for numeric targets, so after pickEvent the level may no
			// longer be a Double.
			@Override
			public void setEvent(String event) {
				selectedEventLevel = event;
			}

			@Override
			public boolean isEventDescending() {
				return _definition.isEventDescending();
			}

			@Override
			public List<Object> getExistingValues() {
				return avaiableEvents;
			}

			@Override
			public Filter getReplaceFilter() {
				return getEventSelectionFilter(_definition);
			}
			
		
		}, partitionInfo);
		

		return success;
	}

	protected void addCommonColumnsToInfoBar()
    {
		ResultDefinition infoBarResultDef = _definition.getInfoBarResultDefinition();
		if(infoBarResultDef != null)
		{
			_infoBarResults = new SimpleInternalResult(_queryProperties, infoBarResultDef);
			this.addInfoBarResultColumns(_infoBarResults);
		}
    }
	



	/**
	 * Keeps the insertion order of targetLevelToRatioMap. Numeric targets yield their raw values
	 * parsed as Doubles, looked up through valueToRawMap; other targets yield trimmed strings. An
	 * empty map yields an empty list, so every specific selection goes on to picking an event.
	 */
	protected List<Object> getEventLevelsFromMappingTable() {
		List<Object> retval = new ArrayList<Object>();
		for(Object level: this.targetLevelToRatioMap.keySet())
		{
			if(isNumericForBirdName(_definition.getDependentVar()))
			{
				Object rawLevel = this.valueToRawMap.get(level);
				retval.add(MathUtil.parseObjectIntoDouble(rawLevel, this.getDataErrorHandler()));
			}
			else
			{
				retval.add(level.toString().trim());
			}
		}

		return retval;
	}

	protected void addCommonColumnsToAstoreStatus()
	{
		ResultDefinition astoreResultDef = _definition.getAstoreStatusResultDefinition();
		if(astoreResultDef != null)
		{
			_astoreStatusResults = new SimpleInternalResult(_queryProperties, astoreResultDef,true);

		}
	}
	
	
	protected void addCommonColumnsToScoreCode()
    {
		ResultDefinition scoreCodeResultDef = _definition.getScoreCodeResultDefinition();
		if(scoreCodeResultDef != null)
		{
			_scoreCodeResults = new SimpleInternalResult(_queryProperties, scoreCodeResultDef,true);

		}
    }
	
	protected void addCommonColumnsToScoreCodeNewColumns()
    {
		ResultDefinition scoreCodeNewColumnsResultDef = _definition.getScoreCodeNewColumnsResultDefinition();
		if(scoreCodeNewColumnsResultDef != null)
		{
			_scoreCodeNewColumnsResults = new SimpleInternalResult(_queryProperties, scoreCodeNewColumnsResultDef, true);

		}
    }
	
	protected void addCommonColumnsToVarImportance()
    {
		ResultDefinition varImportanceResultDef = _definition.getVarImportanceResultDefinition();
		if(varImportanceResultDef != null)
		{
			_varImpResults = new SimpleInternalResult(_queryProperties, varImportanceResultDef,true);
		}
    }
	
	protected void addCommonColumnsToCostComplexityInfo()
    {
    }
	
	/**
	 * When no definition is given, an empty result is still created, so later code can use
	 * _nodeStatsResults without a null check.
	 */
	private void addCommonColumnsToNodeStats()
	{
		ResultDefinition nodeStatsResultDef = _definition.getNodeStatsResultDefinition();
		if(nodeStatsResultDef != null)
		{
			_nodeStatsResults = new SimpleInternalResult(_queryProperties, nodeStatsResultDef, true);	
		}else
		{
			_nodeStatsResults = new SimpleInternalResult(_queryProperties, "");
		}
	}

	private void addCommonColumnsToPredictorValues()
	{
		ResultDefinition predictorResultDef = _definition.getIndepBranchValuesResultDefinition();
		if(predictorResultDef != null)
		{
			_predictorValuesResults = new SimpleInternalResult(_queryProperties, predictorResultDef);
			_predictorValuesResults.
				addSyntheticColumn(_definition.getOutputIndepNodeId()).
				addSyntheticColumn(_definition.getOutputIndepBranchValueCount()).
				addSyntheticColumn(_definition.getOutputIndepBranchValueFormat());
			boolean genBranchColumn = false;
			boolean genLowerUpperColumn = false;
			// Categorical predictors need a branch value column and the others need bounds; a mix
			// of both adds all three columns.
			for(String bi : _definition.getIndependentVariables())
			{
				if(isCategoricalForBirdName(bi))
				{
					genBranchColumn = true;
				}
				else
				{
					genLowerUpperColumn = true;
				}

			}
			if(genBranchColumn)
			{
				_predictorValuesResults.addSyntheticColumn(_definition.getOutputIndepBranchValue());
			}
			if(genLowerUpperColumn)
			{
				_predictorValuesResults.addSyntheticColumn(_definition.getOutputIndepBranchLowerBound());
			}
			if(genLowerUpperColumn)
			{
				_predictorValuesResults.addSyntheticColumn(_definition.getOutputIndepBranchUpperBound());
			}
		}else
		{
			_predictorValuesResults = new SimpleInternalResult(_queryProperties, "");
		}
	}
	
	private void addCommonColumnsToTargetValues()
	{
		ResultDefinition targetResultDef = _definition.getDependentValuesResultDefinition();
		if(targetResultDef != null)
		{
			_targetValuesResults = new SimpleInternalResult(_queryProperties, targetResultDef);
			_targetValuesResults.
				addSyntheticColumn(_definition.getOutputDependentNodeId()).
				addSyntheticColumn(_definition.getOutputDependentLeafId());
			// A true regression tree gets only the average column, while classification adds
			// counts, level values and ratios. For categorical targets the level value is a copy,
			// so relabelling it with the target label leaves the shared definition unchanged.
			if(_definition.isTrueRegressionTree()) {
				_targetValuesResults.
					addSyntheticColumn(_definition.getOutputDependentAverageRaw());
			} else {
			_targetValuesResults.
					addSyntheticColumn(_definition.getOutputLevelValueCount());
			if(isCategoricalForBirdName(_definition.getDependentVar())){
				if(_definition.getOutputDependentLevelValue() != null) {
					GenericSyntheticColumn levelValue = _definition.getOutputDependentLevelValue().copy();
					
					levelValue.setLabel(this.curGeneratedModel.getTargetVariable().getLabel());
					_targetValuesResults.addSyntheticColumn(levelValue);
				}
				_targetValuesResults.addSyntheticColumn(_definition.getOutputRawDependentLevelValue());
				} else {
					_targetValuesResults.addSyntheticColumn(_definition.getOutputDependentLowerBound());
					_targetValuesResults.addSyntheticColumn(_definition.getOutputDependentUpperBound());
					if(_definition.getOutputDependentLevelValue() != null) {
						GenericSyntheticColumn levelValue = _definition.getOutputDependentLevelValue().copy();
						
						levelValue.setLabel(this.curGeneratedModel.getTargetVariable().getLabel());
						_targetValuesResults.addSyntheticColumn(levelValue);
					}
				}
			_targetValuesResults.addSyntheticColumn(_definition.getOutputClassificationRatio());
			_targetValuesResults.addSyntheticColumn(_definition.getOutputCount());
			}
		}else
		{
			_targetValuesResults = new SimpleInternalResult(_queryProperties, "");
		}
	}
	
	protected boolean getScoreCodeNewColumnsResult(DecisionTreeDefinition def)
    {
		boolean success = true;

		return success;
    }
	
	protected boolean createScoreCodeResult(DecisionTreeDefinition def)
    {
		boolean success = true;
		if(def.getScoreCodeResultDefinition() == null)
		{
			return true;
		}

		// Action definitions get an empty score code result from the definition and do not consult
		// generatedModel.
		if(def instanceof DecisionTreeActionDefinition)
		{
			SimpleInternalResult scoreCodeResult = new SimpleInternalResult(_queryProperties,this._definition.getScoreCodeResultDefinition(),true);
			this._myResultList.add(scoreCodeResult);
			return true;
		}
		
		SimpleInternalResult scoreCodeResult = generatedModel.getScoreCodeResult(this, this._definition.getScoreCodeResultDefinition());
		if(scoreCodeResult != null)
		{
			_myResultList.add(scoreCodeResult);
		}
		
		return success;
    }
	
	protected boolean createScoreCodeNewColumnsResult()
    {
		boolean success = true;
		
		ModelVariable targetVariable = generatedModel.getTargetVariable();
		boolean isNumeric = targetVariable.isNumeric();
		boolean isCategorical = targetVariable.isCategorical();

		Integer overrideTargetStringLength = null;
		// A numeric target used as a category has its predicted level written as a string, so it
		// is given a fixed length of 32.
		if(isCategorical && isNumeric) {
			overrideTargetStringLength = 32;
		}

		SimpleInternalResult scoreCodeNewColumnsResult = generatedModel.getScoreCodeNewColumnsResult(this, this._definition.getScoreCodeNewColumnsResultDefinition(), overrideTargetStringLength);
		
		if(scoreCodeNewColumnsResult != null)
		{
			_myResultList.add(scoreCodeNewColumnsResult);
		}

		return success;
	}
	
	protected boolean createScoreCodeXRefsResult()
    {
		boolean success = true;
		SimpleInternalResult scoreCodeXRefsResultResult = generatedModel.getScoreCodeXRefsResult(this, this._definition.getScoreCodeXrefsResultDefinition());
		if(scoreCodeXRefsResultResult != null)
		{
			_myResultList.add(scoreCodeXRefsResultResult);
		}

        return success;
    }

	protected StringBuilder getExtraExportAppendCode(DecisionTreeDefinition definition) {
		
		boolean success = true;

		
		StringBuilder exportCodeAppend = new StringBuilder();
		
		return exportCodeAppend;
	
	} 
	
	private String buildProbabilityScoreCodeName(){
		return buildScoreCodeColumnName("Prob_", _definition.getDependentVar());
	}

	private String buildProbabilityDeriveName(){
		int scoreCodeNumber = _definition.getScoreCodeNumber();
		return buildScoreCodeDeriveName("Prob_", _definition.getDependentVar(), scoreCodeNumber);
	}

	private String buildProbabilityInternalName(){
	   String birdId = _definition.getDependentVar();
	   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_PredP";
	}
	
	private String buildProbabilityInternalLevelName(){
	   String birdId = _definition.getDependentVar();
	   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_PredLevel";
	}

	private String buildPredictedScoreCodeName(){
		return buildScoreCodeColumnName("Pred_", _definition.getDependentVar());
	}
	
	private String buildPredictedScoreCodeLowerBoundName(){
		return buildScoreCodeColumnName("Pred_", _definition.getDependentVar()) + "_lowerBound";
	}
	
	private String buildPredictedDeriveName(){
		int scoreCodeNumber = _definition.getScoreCodeNumber();
		return buildScoreCodeDeriveName("Pred_", _definition.getDependentVar(), scoreCodeNumber);
	}
	
	private String buildPredictedScoreCodeUpperBoundName(){
		return buildScoreCodeColumnName("Pred_", _definition.getDependentVar()) + "_upperBound";
	}
	
	private String buildPredictedStdScoreCodeName(){
		return buildScoreCodeColumnName("Std_", _definition.getDependentVar());
	}

	private String buildPredictedInternalName() {
	   String birdId = _definition.getDependentVar();
	   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId);
	}
	
	private String buildPredictedInternalStdName() {
		   String birdId = _definition.getDependentVar();
		   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_std";
	}
	
	private String buildPredictedInternalLowerBoundName() {
		   String birdId = _definition.getDependentVar();
		   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_lowerbd";
	}
	
	private String buildPredictedInternalUpperBoundName() {
		   String birdId = _definition.getDependentVar();
		   return buildScoreCodeInternalName(_definition.getAnalyiticsPrefix(), birdId) + "_upperbd";
	}
	
	private boolean checkTooManyNodes(long numNode)
	{
		boolean success = true;
		int maxTreeNode = _definition.getMaxTreeNodes();
		// A maximum of 0 or less turns the limit off; otherwise, with a maximum of 100, 101 nodes
		// records a severe error that carries the node count.
		if(maxTreeNode > 0 ){
			if(maxTreeNode < numNode) {
				DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
				String msg = "Too many tree nodes were returned: " + numNode;
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeTooManyTreeNodes, new Exception(msg));
				dataError.addParameter(ErrorParameter.dtreeNodeNumber, numNode);
				dataErrorHandler.addError(dataError);
				success = false;
			}
		}
		return success;
	}
}
