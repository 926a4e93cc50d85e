package com.ralnoro.bidata.result.lasr.dtree;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {

	protected static final Object DTREE_TABLE_NAME_OBJECT_LOCK = new Object();
	/**
	 * Required definition of the decision tree execution.
	 */
	protected DecisionTreeDefinition _definition = null;

	private SimpleInternalResult _primaryResults;

	// for infobar filling values.
	protected SimpleInternalResult _infoBarResults;
	protected LASRDecisionTreeNodeInfo[] treeResult;
	protected EnumCasStatus casStatus = EnumCasStatus.ok;

	private boolean dependentVarTruncated = false;
	private boolean overAllIndependentVarTruncated = false;
	private boolean overAllDependentVarTruncated = false;

	private Map<Integer, Integer> nodeIdToParentId = new HashMap<>();
	private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>();
	private java.util.Set<Integer> nodeIdsPruned = new LinkedHashSet<>();

	private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<Integer, Double>();
	private Map<Integer, Double> nodeIdToCountMap = new HashMap<Integer, Double>();
	private HashMap<Object, Double> targetLevelToRatioMap = new LinkedHashMap<Object, Double>();
	private double allCount = -1;
	
	protected long obsRead;
	
	protected GeneratedModel curGeneratedModel;

	/**
	 * Stores a single row of the decision tree in various outputs.
	 */
	private void getTreeResult(LASRDecisionTreeNodeInfo[] treeResult, int rowNum,
			AbstractProceduralQueryDefinition taskDefinition) {
		
		// With no pending actions, no node may keep a pruned label, so any ids left over from
		// earlier work are cleared before labelling.
		if (_definition.getActionList() == null || _definition.getActionList().isEmpty()) {
			if (nodeIdsPruned != null) {
				nodeIdsPruned.clear();
			}
		}
		int numTargetLevel = 0;
		if (isAssessClassTree(_definition)) {
			numTargetLevel = treeResult[rowNum].getTargetLevelNames().length;
		}else{
			numTargetLevel = treeResult[rowNum].getTargetBinLowerBounds().length;
			
		}
		int numPredBranch = treeResult[rowNum].getVarLevels().length;

		boolean independentVarTruncated = false;
		// determine whether the level of target variable has
		// exceeded the maximum number of target levels for dtree analysis
		if (numTargetLevel > _definition.getMaxDependentLevels()&&(_definition.getMaxDependentLevels()>0)) {
			dependentVarTruncated = true;
			DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
			String msg = "Dependent level count exceeds limit: " + _definition.getMaxDependentLevels();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.dTreeDependentLevelTruncated, new Exception(msg));
			dataErrorHandler.addError(dataError);
		} else {
			dependentVarTruncated = false;
		}

		// determine whether the level of independent variable has
		// exceeded the maximum number of levels for each independent variable
		if (numPredBranch > _definition.getMaxIndepLevels()&&(_definition.getMaxIndepLevels()>0)) {
			_primaryResults.addData(_definition.getOutputIndependentVariableTruncated(), Boolean.TRUE.toString());
			independentVarTruncated = true;
			DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
			String msg = "Independent branch count exceeds limit: " + _definition.getMaxIndepLevels();
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.dTreeIndependentBranchTruncated, new Exception(msg));
			dataErrorHandler.addError(dataError);
		} else {
			_primaryResults.addData(_definition.getOutputIndependentVariableTruncated(), Boolean.FALSE.toString());
		}
		// These accumulate across rows, so they report whether any row in the tree was truncated.
		overAllIndependentVarTruncated = overAllIndependentVarTruncated || independentVarTruncated;
		overAllDependentVarTruncated = overAllDependentVarTruncated || dependentVarTruncated;

		String targetName = treeResult[rowNum].getTargetVarName();
		String target = getUnbinnedNameForColName(targetName);
		if (target == null) {
			target =  "";
		}

		String targetBi = getBirdNameForColName(target);
		// get the label of target
		String targetLabel = getColLabelForBirdName(targetBi);
		if (targetLabel == null) {
			// When no label exists, the unbinned name is preferred, and the raw LASR column name
			// is used when unbinning found nothing.
			targetLabel = target.equals("") ? targetName : target;
		}
		
		NumberFormat intFormat = NumberFormat.getIntegerInstance(_queryProperties.getClientLocale());
		// The info bar describes the whole tree, so it is filled only once, from the first row.
		if (rowNum == 0) {
			if (_infoBarResults != null) {
				long unused;
				// Zero means no count has been supplied yet, so the unfiltered row count is
				// fetched and then reused for later rows.
				if (obsRead==0) {
					obsRead = this.getNumRows();
				}
				long numRowWithDTreeMissingFilter = obsRead;
				if (!_definition.isIncludeMissing()) {
					// count the rows without missing values to get the infobar 'Count Unused' value
					synchronized (DTREE_TABLE_NAME_OBJECT_LOCK) {
						// save the current filter
						Filter filter = null;
						filter = _filter.makeCopy();

						// add the dtree missing filter based on include missing option
						java.util.List<String> allVars = new ArrayList<String>(_definition.getIndepVars());
						allVars.add(_definition.getDependentVar());

						addNotMissingFilter(allVars);

						numRowWithDTreeMissingFilter = getNumRows();

						// now reset the filter to what it orignially was
						_filter = filter;
					}
				} 
				// Rows dropped for missing values. For example, 1000 read with 940 complete rows
				// gives 60 unused. When nothing is dropped, the value and its label are both
				// written as empty strings instead of "0".
				unused = obsRead - numRowWithDTreeMissingFilter;
				
				if (unused==0) {
					_infoBarResults.addData(_definition.getCountUnused(), "");
				}else {
					_infoBarResults.addData(_definition.getCountUnused(), intFormat.format(unused));
				}
				_infoBarResults.addData(_definition.getDependentVariableLabel(), targetLabel);
				addLabelData(_infoBarResults, _definition.getCountUsedLabel());

				if (unused==0) {
					_infoBarResults.addData(_definition.getCountUnusedLabel(), "");
				}else {
					addLabelData(_infoBarResults, _definition.getCountUnusedLabel());
				}
				_infoBarResults.addData(_definition.getCountUsed(), intFormat.format(treeResult[rowNum].getDataRecs()));
			}
			DecisionTreeDefinition.DtreeActionType actionType = getActionType(taskDefinition);
			if (actionType == DecisionTreeDefinition.DtreeActionType.prune || actionType == DecisionTreeDefinition.DtreeActionType.localSplit) {
				if (casStatus == EnumCasStatus.ok ) {

				}
			}
		}

		int nodeId = treeResult[rowNum].getNodeID();
		int treeLevel = treeResult[rowNum].getLevelID();
		String nodeName = treeResult[rowNum].getNodeName();
		String nodeNameUnBinned = getUnbinnedNameForColName(nodeName);
		if (nodeNameUnBinned == null) {
			nodeNameUnBinned =  "";
		}

		String nodeNameBi = getBirdNameForColName(nodeNameUnBinned);
		// get the node label
		String nodeLabel = getColLabelForBirdName(nodeNameBi);
		if (nodeLabel == null) {
			nodeLabel = nodeNameUnBinned.equals("") ? nodeName : nodeNameUnBinned;
		}
		int parent = treeResult[rowNum].getParentID();

		nodeIdToParentId.put(nodeId, parent);

		getActionType(taskDefinition);
		if (nodeIdsPruned.contains(nodeId)) {
			nodeLabel = getStringResourceForLanguageLocale("decision.tree.primary.node.label.value.pruned.txt");
		}

		String parentName = treeResult[rowNum].getParentVarName();
		String parentNameUnBinned = getUnbinnedNameForColName(parentName);
		if (parentNameUnBinned == null) {
			parentNameUnBinned =  "";
		}
		String parentNameBi = getBirdNameForColName(parentNameUnBinned);
		String parentLabel = getColLabelForBirdName(parentNameBi);
		if (parentLabel == null) {
			parentLabel = parentNameUnBinned.equals("") ? parentName : parentNameUnBinned;
		}
		String nodeType = treeResult[rowNum].getNodeType();
		String type;
		if (nodeType.equals("LEAF")) {
			type = getStringResourceForLanguageLocale("decision.tree.primary.type.value.leaf.txt");
		} else if (nodeType.equals("NUM")) {
			type = getStringResourceForLanguageLocale("decision.tree.primary.type.value.class.txt");
		} else {
			type = getStringResourceForLanguageLocale("decision.tree.primary.type.value.class.txt");
		}

		// Leaves carry no split variable, so their label is blank unless the leaf is pruned.
		if (nodeType.equals("LEAF")) {
			if (nodeIdsPruned.contains(nodeId)) {
				nodeLabel = getStringResourceForLanguageLocale("decision.tree.primary.node.label.value.pruned.txt");
			} else {
				nodeLabel = "";
			}
		}

		double gain = treeResult[rowNum].getGainRatio();
		int numObs = treeResult[rowNum].getDataRecs();
		int numChild = treeResult[rowNum].getChildIDs().length;

		if (isCategoricalForBirdName(_definition.getDependentVar())) {
			String dominantTargetValue = treeResult[rowNum].getDominantTargetVarName();

			if (dominantTargetValue != null && (dominantTargetValue.trim().isEmpty() || dominantTargetValue.trim().equals("."))) {
				dominantTargetValue = getStringResourceForLanguageLocale("missing.txt");
			}

			if (isNumericForBirdName(targetBi)) {
				Double targetValDouble = null;
				if (getStringResourceForLanguageLocale("missing.txt").equals(dominantTargetValue)) {
					targetValDouble = Double.NaN;
				} else {
					targetValDouble = MathUtil.parseObjectIntoDouble(dominantTargetValue, this.getDataErrorHandler());
				}
				dominantTargetValue = FormatUtil.getFormattedValue(targetValDouble, getPortableOrSASFormatForBirdName(targetBi),
						_queryProperties.getClientLocale());
			} else {
				dominantTargetValue = trimEndingSpace(dominantTargetValue);
			}
			// Nominal numeric targets can still come back blank or "." after formatting, so they
			// are normalised to the localized missing text again.
			if (this.isVarNominal(targetBi) && dominantTargetValue != null && (dominantTargetValue.trim().equals("") || dominantTargetValue.equals("."))) {
				dominantTargetValue = getStringResourceForLanguageLocale("missing.txt");
			}
			_primaryResults.addData(_definition.getOutputDominantDependentValue(), dominantTargetValue);

			// The ratio map keys are raw target levels, while the dominant value is now formatted
			// or localized. For a missing dominant value, the lookup falls back through the
			// spellings a missing level can have: a space, an empty string, then ".".
			Double dominantRatio = targetLevelToRatioMap.get(dominantTargetValue);
			if (dominantRatio == null && getStringResourceForLanguageLocale("missing.txt").equals(dominantTargetValue)) {
				// look for the null level which is a space
				dominantRatio = targetLevelToRatioMap.get(" ");

				if (dominantRatio == null) {
					// It might be null from lasr
					dominantRatio = targetLevelToRatioMap.get("");
				}

				if (dominantRatio == null) {
					// It might be null from lasr
					dominantRatio = targetLevelToRatioMap.get(".");
				}
			}
			_primaryResults.addData(_definition.getOutputDominantDependentRatio(), dominantRatio);
		}

		else if (!_definition.isTrueRegressionTree()) {
			double targetDominantLowerBD = treeResult[rowNum].getDominantTargetLowerBound();
			double targetDominantUpperBD = treeResult[rowNum].getDominantTargetUpperBound();
			_primaryResults.addData(_definition.getOutputDominantDependentLowerBound(), (targetDominantLowerBD));
			_primaryResults.addData(_definition.getOutputDominantDependentUpperBound(), (targetDominantUpperBD));
			_primaryResults.addData(_definition.getOutputDominantDependentValue(),
					bestLocalizedTargetLowerUpperBound(targetDominantLowerBD, targetDominantUpperBD, _definition.getDependentVar(), _queryProperties));

			// For binned targets, the keys are treated as numeric bin representatives. The first
			// key strictly inside the dominant bin, or any key when the bin collapses to a single
			// point within 1e-12, supplies the ratio. A single-level map always gives a ratio of
			// 1.0.
			for (Object key : targetLevelToRatioMap.keySet()) {
				Double avg = (Double) key;

				if (targetDominantLowerBD < avg && avg < targetDominantUpperBD || (isEqual(1e-12, targetDominantLowerBD, targetDominantUpperBD))) {
					if (targetLevelToRatioMap.size() == 1) {
						this._primaryResults.addData(_definition.getOutputDominantDependentRatio(), 1.0);
					}else{
						_primaryResults.addData(_definition.getOutputDominantDependentRatio(), targetLevelToRatioMap.get(avg));
					}
					break;
				}
			}
		} else {
			double mean = treeResult[rowNum].getMean();
			// get dep var portable format
			String meanPortableFormat = null;
			if ( _definition.getOutputAverage() != null) {
				meanPortableFormat = _definition.getOutputAverage().getPortableFormatName();
			} else {
				// Without an average output, the format comes from the generated model's target,
				// so curGeneratedModel must be set for true regression trees.
				meanPortableFormat = curGeneratedModel.getTargetVariable().getPortableFormat();
			}
			_primaryResults.addData(_definition.getOutputDominantDependentValue(), 
					bestFormatedNumberForClientLocale(_definition.getDependentVar(), mean, 2, meanPortableFormat, _queryProperties.getClientLocale()));
		}

		if (!isCategoricalForBirdName(targetBi)) {
			double mean = treeResult[rowNum].getMean();
			double std = treeResult[rowNum].getStd();
			//number missing in node
			double nMiss = treeResult[rowNum].getNumMissing();
			boolean targetCategorical = curGeneratedModel.getTargetVariable().isCategorical();
			// The bird name may be numeric while the model still treats the target as categorical.
			// In that case the avg, std and missing-count outputs are left unset.
			if (targetCategorical) {
				// target is categorical - do not populate avg, std or numMissing outputs
			} else {
				if ( _definition.getOutputAverage() != null) {
					_primaryResults.addData(_definition.getOutputAverage(), bestFormatedNumberForClientLocale(_definition.getDependentVar(), mean, 2, _definition.getOutputAverage().getPortableFormatName(), _queryProperties.getClientLocale()));
				}

				if (_definition.getOutputAverageRaw() != null) {
					_primaryResults.addData(_definition.getOutputAverageRaw(), Double.valueOf(mean));
				}

				if (_definition.getOutputStd() != null) {
					_primaryResults.addData(_definition.getOutputStd(), bestFormatedNumberForClientLocale(_definition.getDependentVar(), std, 2, _definition.getOutputStd().getPortableFormatName(), _queryProperties.getClientLocale()));
				}

				if (_definition.getOutputCountMissing() != null) {
					_primaryResults.addData(_definition.getOutputCountMissing(), Double.valueOf(nMiss));
				}
			}

			if (nodeType.equals("LEAF")) {
				// Leaf means are collected by node id in ascending order, and only for trees whose
				// target is numeric.
				if (_definition.isTrueRegressionTree() || isBinnedRegression(_definition)) {
					leafIdToMeanOrCiMap.put(nodeId, mean);
				}
			}
		} else {
			if (nodeType.equals("LEAF")) {

			}
		}

		if (pruneWithValidationData(_definition) && casStatus == EnumCasStatus.ok) {

		}

		_primaryResults.addData(_definition.getOutputDependentVariableLabel(), targetLabel);
		_primaryResults.addData(_definition.getOutputNodeId(), Integer.valueOf(nodeId));
		_primaryResults.addData(_definition.getOutputTreeLevel(), Integer.valueOf(treeLevel));
		_primaryResults.addData(_definition.getOutputNodeLabel(), nodeLabel);
		_primaryResults.addData(_definition.getOutputParentNodeId(), Integer.valueOf(parent));
		_primaryResults.addData(_definition.getOutputSplitParentLabel(), parentLabel);
		// 3 for leaf nodes, 1 for all others
		_primaryResults.addData(_definition.getOutputNodeType(), nodeType.equals("LEAF") ? 3 : 1);
		_primaryResults.addData(_definition.getOutputType(), type);

		_primaryResults.addData(_definition.getOutputGain(), Double.valueOf(gain));

		_primaryResults.addData(_definition.getOutputNodeObservationCount(), Integer.valueOf(numObs));

		_primaryResults.addData(_definition.getOutputChildNodeCount(), Integer.valueOf(numChild));

		StringBuilder childIds = new StringBuilder();
		List<Integer> childrenIds = new ArrayList<Integer>();
		childrenIds = treeResult[rowNum].getChildIDsAsList();
		for (Integer cid_ : childrenIds) {
			childIds.append(cid_).append(",");
		}

		// Only nodes that have children are recorded, so a missing entry means a leaf. The
		// comma-joined id string keeps a trailing comma, for example "4,5,".
		if (childrenIds != null && childrenIds.size() > 0) {
			nodeIdToChildrenIds.put(new Integer(nodeId), childrenIds);
		}
		_primaryResults.addData(_definition.getOutputChildNodeIds(), childIds.toString());

		// Runs only after the node count map and parent map both have entries. The parent lookup
		// is keyed by rowNum, not nodeId, so it assumes rows arrive ordered so that a row index
		// equals its node id. A missing key would unbox null and throw.
		if (nodeIdToCountMap.size() > 0 && nodeIdToParentId.size() > 0) {
			int pId = nodeIdToParentId.get(rowNum);
			double probParent = 0;
			double probAll = 0;
			// A parent id of -1 marks the root, which has no parent share, so the percent of
			// parent is NaN rather than a division. Example: 40 observations under a parent
			// counted at 160 give 0.25.
			if (pId == -1) {
				probParent = Double.NaN;
			} else {
				probParent = (numObs / nodeIdToCountMap.get(pId));
			}

			// allCount starts at -1. If it has not been set to the total count before this runs,
			// the percent of overall comes out negative.
			probAll = (numObs / allCount);
			_primaryResults.addData(_definition.getPercentOfParent(), Double.valueOf(probParent));
			_primaryResults.addData(_definition.getPercentOfOverall(), Double.valueOf(probAll));
		}

		// get tool tips
		// we need to get the tooltip as well as the tooltip filled
		if (_definition.getDependentValuePrefix() != null || _definition.getToolTips() != null) {
			boolean isbinnedCLassTree = !isCategoricalForBirdName(_definition.getDependentVar());
			// Missing-value tooltips are needed for a binned target when any node in the whole
			// result, not only this row, reports missing values.
			boolean needMissingToolTips = isbinnedCLassTree && Arrays.stream(treeResult).filter(n -> n.getNumMissing() > 0).findAny().isPresent();
			getToolTipsResult(rowNum, numObs, needMissingToolTips);
			getToolTipsFilledResult(rowNum, numObs, needMissingToolTips);
		}
	}


}
