package com.ralnoro.bidata.result.lasr.dtree;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeNodeStats;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.model.ModelEventLevel;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.TKTab;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult{

	protected DecisionTreeDefinition _definition = null;
	private SimpleInternalResult _primaryResults;
	protected List<InternalResultInterface> _myResultList;
	protected LASRDecisionTreeNodeInfo [] treeResult;
	protected boolean hasCache = false;
	protected List<DecisionTreeCacheEntry> _entries = new ArrayList<DecisionTreeCacheEntry>();

	protected Map<String, List<Object>> sortedPredictorValueListByName = new HashMap<String, List<Object>>();
	protected TKTab scoreCodeCasValue ;
	protected EnumCasStatus casStatus = EnumCasStatus.ok;
	private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>();
	private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new TreeMap<Integer, TreeMap<String, DecisionTreeNodeStats>>();
	private Map<Integer, Integer> newToOldNodeIdMap = new TreeMap<Integer, Integer>();
	protected LinkedHashMap<String, VariableImportance> varNameToVarImp = new LinkedHashMap<String, VariableImportance>();
	private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<Integer, Double>();
	private Map<Integer, HashMap<Object, Double>> leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>();
	private Map<Integer, Double> nodeIdToCountMap = new HashMap<Integer, Double>();
	private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>();
	private HashMap<String, String> valueToRawMap = new HashMap<String, String>();
	private HashSet<String> currentAvailableTargetValues = new LinkedHashSet<String>();
	private HashSet<TargetValueKey> currentAvailableKeys = new LinkedHashSet<TargetValueKey>();
	private HashSet<String> currentAvailablePredictors = new LinkedHashSet<String>();
	private Map<String, Double> predictorGlobalMin = new HashMap<String, Double>();
	private Map<String, Double> predictorGlobalMax = new HashMap<String, Double>();
	private Map<String, Double> predictorReducedMin = new HashMap<String, Double>();
	private Map<String, Double> predictorReducedMax = new HashMap<String, Double>();
	private Map<String, SimpleColumnResult> valueToColumnMap = new HashMap<String, SimpleColumnResult>();
	protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();
	protected List<LASRActionOptions> casOptionsForModeling = new ArrayList<LASRActionOptions>();

	protected boolean runDtreeActionStep(AbstractProceduralQueryDefinition definition) {
		boolean success = true;
		final DecisionTreeDefinition.DtreeActionType actionType = getActionType(definition);
		// Every per-step map and set is replaced rather than cleared, so results handed out by an
		// earlier step keep their own contents.
		leafIdToMeanOrCiMap = new TreeMap<Integer, Double>();
		leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>();
		nodeIdToCountMap = new HashMap<Integer, Double>();
		currentAvailableTargetValues =  new LinkedHashSet<String>();
		currentAvailableKeys = new LinkedHashSet<TargetValueKey>();
		currentAvailablePredictors = new LinkedHashSet<String>();
		predictorGlobalMax = new HashMap<String, Double>();
		predictorGlobalMin = new HashMap<String, Double>();
		predictorReducedMax = new HashMap<String, Double>();
		predictorReducedMin = new HashMap<String, Double>();
		valueToRawMap = new HashMap<String, String>();
		valueToColumnMap = new HashMap<String, SimpleColumnResult>();
		newToOldNodeIdMap = new TreeMap<Integer, Integer>();
		modelEventLevels = new ArrayList<ModelEventLevel>();

		// The last cache entry holds the newest tree, so its split rules are carried into this
		// step; with no entries the map left from the previous step is kept.
		if(_entries != null && _entries.size()>0) {
			nodeIdToSplitRuleMap = _entries.get(_entries.size()-1).getNodeIdToSplitRuleMap();
		}

		if(actionType == DecisionTreeDefinition.DtreeActionType.split || actionType == DecisionTreeDefinition.DtreeActionType.localSplit) {
			int splitNodeId = ((DecisionTreeActionDefinition)definition).getNodeId();
			// A node id of -1 leaves the child map untouched, so only a split on a real node
			// starts it afresh.
			if(splitNodeId != -1) {
				nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>();
			}
		}

		if (actionType == DecisionTreeDefinition.DtreeActionType.split || actionType == DecisionTreeDefinition.DtreeActionType.localSplit) {
			success = runDtreeSplit((DecisionTreeActionDefinition) definition);
		} else if (actionType == DecisionTreeDefinition.DtreeActionType.train) {
			if (shouldQueryStopExecution()) {
				return false;
			}
			success = runDtreeTrain((DecisionTreeDefinition) definition);
			if(casStatus != EnumCasStatus.ok) {
				success = false;
			}
		} else if (actionType == DecisionTreeDefinition.DtreeActionType.prune) {
			success = runDtreePrune((DecisionTreeActionDefinition) definition);
		}

		// Any step reports failure when the CAS status is no longer ok, even if the action itself
		// returned true.
		success = success && casStatus == EnumCasStatus.ok;
		return success;
	}

	protected DecisionTreeDefinition.DtreeActionType getActionType(AbstractProceduralQueryDefinition definition) {
		return ((DecisionTreeDefinition)definition).getActionType();
	}

	/**
	 * Treated as a non-VS license when no event is selected and automatic event selection is off.
	 */
	private boolean isNonVSLicense() {
		String event = _definition.getUserSelectedEvent();
		boolean  autoEventSelection = _definition.isAutoEventSelection();
		if((event == null) && !autoEventSelection) {
			return true;
		}
		return false;
	}

	/**
	 * Checks bin counts and nominal variable cardinalities against their upper bounds.
	  */
	protected boolean checkCardinality(DecisionTreeDefinition taskDefinition) {
		boolean success = true;
		// A cached tree was already checked when it was built, and split or prune actions reuse
		// the trained tree's variables, so both skip the cardinality check.
		if(this.hasCache) {
			return success;
		}

		if(taskDefinition instanceof DecisionTreeActionDefinition) {
			return success;
		}

		long cardLimitResp = _queryProperties.getQueryLimits().getDecisionTreeCardinalityLimit();
		final int respModelingLimit = (int)_queryProperties.getQueryLimits().getModelingDecisionTreeResponseCardinalityLimit();
		// With a VS license the response limit is the smaller of the general limit and the
		// modeling response limit; otherwise only the general limit applies.
		if (!isNonVSLicense()) { //environments with a VS license
			cardLimitResp = Math.min(cardLimitResp, new Long(respModelingLimit));
		}

		long cardLimitPred =  _queryProperties.getQueryLimits().getDecisionTreeCardinalityLimit();
		final int targetBin = taskDefinition.getBinCountDependent();
		final int predBin = taskDefinition.getBinCountIndep();
		// Bin counts are checked before any distinct-count query, so an oversized bin request
		// fails without calling the server.
		success = validateBinLimit(cardLimitResp, targetBin, true) && validateBinLimit(cardLimitPred, predBin, false);
		if(!success) {
			return success;
		}
		List<Long> result = getDistinctCount(taskDefinition.isIncludeMissing(), cardLimitResp, true);
		long distinctCountLong = 0;
		if(result != null) {
			for(Long dc : result) {
				distinctCountLong = dc;
				// A distinct count of 0 ends the whole check as passed, skipping the predictor
				// counts and the nominal value lists below.
				if(distinctCountLong == 0) {
					return true;
				}
				// A negative count marks a variable whose distinct values went past the limit.
				if(distinctCountLong < 0) {
					success = false;
					break;
				}
			}
			if(!success) {
				ResultDefinition primaryResultDef = taskDefinition.getPrimaryResultDefinition();
				if (primaryResultDef != null) {
					// The primary result is created and added to the result list so the error has
					// a result to attach to.
					if (_primaryResults == null){
						_primaryResults = newPrimaryResult(primaryResultDef);
					}
					if(_myResultList == null) {
						_myResultList = new ArrayList<InternalResultInterface>();
					}
					_myResultList.add(_primaryResults);
				}

				String message = "The cardinality of target is too high for classification: exceeds default limit " + cardLimitResp;
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeExceededCardinalityLimit, new Exception(message));
				dataErrorHandler.addError(dataError);
				// Unlike the predictor branch, a target overflow sets the handler status but
				// leaves the local casStatus at ok.
				_queryProperties.getDataErrorHandler().setCasStatus(EnumCasStatus.exceedCardinality);
			}
		}

		if(shouldQueryStopExecution()) {
			success = false;
		}

		// The predictor count still runs after a target overflow; success stays false because
		// nothing below sets it back to true before the value loop.
		result = getDistinctCount(taskDefinition.isIncludeMissing(), cardLimitPred, false);
		if(result != null) {
			for(Long dc : result) {
				distinctCountLong = dc;
				if(distinctCountLong < 0) {
					success = false;
					break;
				}
			}
			if(!success) {
				ResultDefinition primaryResultDef = taskDefinition.getPrimaryResultDefinition();
				if (primaryResultDef != null) {
					if (_primaryResults == null){
						_primaryResults = newPrimaryResult(primaryResultDef);
					}
					if(_myResultList == null) {
						_myResultList = new ArrayList<InternalResultInterface>();
					}
					_myResultList.add(_primaryResults);
				}

				String message = "The cardinality of predictors is too high for classification: exceeds default limit " + cardLimitPred;
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeExceededCardinalityLimit, new Exception(message));
				dataErrorHandler.addError(dataError);
				_queryProperties.getDataErrorHandler().setCasStatus(EnumCasStatus.exceedCardinality);

				casStatus = EnumCasStatus.exceedCardinality;
			}
		}

		if(shouldQueryStopExecution()) {
			success = false;
			casStatus = EnumCasStatus.error;
		}

		for(String pbi : taskDefinition.getIndependentVariables()){
			// Value lists are keyed by column name and built once; a predictor that already has
			// one, or is not nominal, is skipped.
			if(sortedPredictorValueListByName.get(getColNameForBirdName(pbi)) != null) {
				continue;
			}
			if(!isVarNominal(pbi)) {
				continue;
			}
			List<SortValue> sortValuesList = new ArrayList<SortValue>();
			if(shouldQueryStopExecution()) {
				success = false;
				break;
			}
			success = fillSortValues(pbi, false, -1, sortValuesList, null);

			// A stop raised while filling sort values may come only from the no-event-levels
			// error; that error is removed and, if the stop clears, the predictor counts as
			// filled.
			if(shouldQueryStopExecution()) {
				_queryProperties.getDataErrorHandler().removeErrorOfType(ErrorType.eventNoEventLevels);
				if(shouldQueryStopExecution()) {
					success = false;
					break;
				}
				success = true;
			}

			if(success) {
				List<Object> sortedStings = new ArrayList<Object>();
				if((isNumericForBirdName(pbi))) {
					sortedStings = sortValuesList.stream().map(v -> v.getValue()).collect(Collectors.toList());
				}else {
					sortedStings = 	sortValuesList.stream().map(v -> (String)v.getValue())
							.map(v -> {
								// Empty string values become a single space so each level still
								// has a visible, non-empty label.
								if(v.toString().isEmpty()) return " ";
								return v;
							}
								)
							.collect(Collectors.toList());

				}
				sortedPredictorValueListByName.put(getColNameForBirdName(pbi), sortedStings);
			}
		}

		return success;
	}


	/**
	 * Returns null when no variable of the asked kind is categorical, which callers treat as
	 * nothing to check.
	 */
	private List<Long> getDistinctCount(boolean includeMissing, long cardLimit, boolean isResponseVar) {
		List<String> categoryList = new ArrayList<String>();
		if(isResponseVar) {
			if(isCategoricalForBirdName(_definition.getDependentVar())) {
				categoryList.add(_definition.getDependentVar());
			}
		} else {
			List<String> predictors = _definition.getIndependentVariables();
			if(predictors!=null) {
				for(String pred : predictors) {
					if (isCategoricalForBirdName(pred)) {
						categoryList.add(pred);
					}
				}
			}
		}

		if (categoryList.size() == 0) {
			return null;
		}

		// The limit is narrowed to int, so a limit above Integer.MAX_VALUE would wrap.
		return getDistinctCounts(categoryList, (int)cardLimit, includeMissing);
	}

	private boolean validateBinLimit(long limit, int binNum, boolean isTarget) {
		boolean success = true;
		// The check is strict: a bin count equal to the limit passes.
		if (binNum > limit) {
			ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
			if (primaryResultDef != null) {
				if (_primaryResults == null) {
					_primaryResults = newPrimaryResult(primaryResultDef);
				}
				if (_myResultList == null) {
					_myResultList = new ArrayList<>();
				}
				_myResultList.add(_primaryResults);
			}

			String message = (isTarget ? "Target variable's" : "predictor's") + " bin number " + binNum + " is too high for classification: exceeds default limit " + limit;
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreeExceededCardinalityLimit, new Exception(message));
			// The parameter carries the requested bin count, not the limit, even though it is
			// named for the limit.
			dataError.addParameter(ErrorParameter.dtreeCardinalityLimit, binNum);
			dataErrorHandler.addError(dataError);
			success = false;
		}
		return success;
	}

	private boolean runDtreeTrain(DecisionTreeDefinition definition) {
		boolean success = true;
		if(!hasCache) {
			// Options built with no existing tree, the flag set to true and node id -1 describe a
			// fresh train of the whole tree.
			LASRDecisionTreeOptions dtreeTrainOptions = getDtreeTrainOptions(definition, null, true, -1);
			if(shouldQueryStopExecution()) {
				success = false;
			}
			if(dtreeTrainOptions == null) {
				return false;
			}

			// Only the options of the latest train are kept for modeling.
			this.casOptionsForModeling.clear();
			this.casOptionsForModeling.add(dtreeTrainOptions);
			LasrActionRunner lasrClient = getLasrClient();
			try {
				treeResult = lasrClient.getDecisionTree(_queryProperties, getLasrTableName(), dtreeTrainOptions);
			}catch(LASRException | IOException e) {
				// The failure is logged on the primary result's handler, so _primaryResults must
				// already exist when the server call fails.
				DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				success = false;
			}

			if(!shouldQueryStopExecution()) {
				// A single node with no classification ratios or no data records means the table
				// gave no rows to train on; this is reported as a warning and the step returns
				// false.
				if(treeResult != null && treeResult.length==1 && (treeResult[0].getClassificationRatio().length==0 || treeResult[0].getDataRecs()==0)) {
					casStatus = EnumCasStatus.noData;
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception("There is no data in result."));
					dataErrorHandler.addError(dataError);
					return false;
				}else {
					if(pruneWithValidationData(definition)) {
					}
				}
			}

			this.hasCache = false;
		}

		// Stat, importance and score code tables are read from the first node only.
		if(treeResult != null && !hasCache) {
			if(definition.isGenStat()) {
				TKTab curNodeStatCasValue = getTKResult("DTreeVarStatInfo", treeResult[0].getTables());
				readNodeStatsTable(curNodeStatCasValue);
			}

			if(definition.isVariableImportance()) {
				TKTab curVarImportanceCasValue = getTKResult("DTreeVarImpInfo", treeResult[0].getTables());
				readVarImportance(curVarImportanceCasValue);
			}

			// A score code number of 0 or more asks for the generated score code table.
			if(definition.getScoreCodeNumber() >= 0) {
				scoreCodeCasValue = getTKResult("CodeGen", treeResult[0].getTables());
			}
		} else if(hasCache){
			// On a cache hit the newest entry's stats, importance and score code stand in for a
			// server run.
			DecisionTreeCacheEntry entry = _entries.get(_entries.size()-1);
			nodeIdToNodeStats = entry.getNodeIdToNodeStats();
			varNameToVarImp = entry.getVarNameToVarImp();
			scoreCodeCasValue = entry.getScoreInfoCasValue();
		}

		if(shouldQueryStopExecution()) {
			success = false;
		} else if(!hasCache && casStatus != EnumCasStatus.ok) {
			success = false;
		}
		return success;
	}

	/**
	 * Returns the first table whose name equals the key, or null when none match or the array is
	 * null or empty.
	 */
	private TKTab getTKResult(String key, TKTab []results) {
		TKTab retval = null;
		if(results!=null && results.length > 0) {
			for(TKTab value: results) {
				if(key.equals(value.getName())) {
					retval = value;
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * Linear search by node id; returns the array index, or -1 when the tree is null or has no
	 * such node.
	 */
	private int getSplitNodeIndex(LASRDecisionTreeNodeInfo [] existingTree, int nodeId) {
		int retval = -1;
		if(existingTree!=null) {
			for (int i=0; i<existingTree.length; i++) {
				if(existingTree[i].getNodeID() == nodeId) {
					retval = i;
					break;
				}
			}
		}

		return retval;
	}

}
