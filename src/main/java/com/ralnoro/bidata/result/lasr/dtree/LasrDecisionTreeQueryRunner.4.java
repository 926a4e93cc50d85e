package com.ralnoro.bidata.result.lasr.dtree;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeActionDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeNodeStats;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {


	/**
	 * The definition of the decision tree query.
	 **/
	protected DecisionTreeDefinition _definition = null;

	/**
	 * The primary result
	 **/
	private SimpleInternalResult _primaryResults;

	/**
	 * The result of Target Values
	 **/
	private SimpleInternalResult _targetValuesResults;

	/**
	 * The result of Predictor Values
	 **/
	private SimpleInternalResult _predictorValuesResults;

	/**
	 * The result of Node Statistics
	 **/
	private SimpleInternalResult _nodeStatsResults;

	/**
	 * The result of Variable Importance
	 **/
	protected SimpleInternalResult _varImpResults;

	/**
	 * Dtree Info Table Bar
	 */
	protected SimpleInternalResult _infoBarResults;

	/**
	 * The result of Output Value Results
	 **/
	private SimpleInternalResult _outputValueResults;

	/**
	 * A list of the other results created by this class.
	 **/
	protected List<InternalResultInterface> _myResultList;
	protected LASRDecisionTreeNodeInfo[] treeResult;

	protected boolean hasCache = false;
	protected TKTab scoreCodeCasValue;
	protected EnumCasStatus casStatus = EnumCasStatus.ok;

	protected boolean prepareFetch() {
		boolean success = true;
		return success;
	}

	protected boolean createDtreeResult(AbstractProceduralQueryDefinition taskDefinition) {

		boolean success = true;

		_myResultList = new ArrayList<InternalResultInterface>();
		success = getDtreeResults(treeResult, taskDefinition);

		// The result list is filled only when the tree results succeed and the query was not
		// stopped. The results are added in a fixed order.
		if (!success || shouldQueryStopExecution()) {
			success = false;
		} else {
			if (_primaryResults != null) {
				_myResultList.add(_primaryResults);
			}
			if (_targetValuesResults != null) {
				_myResultList.add(_targetValuesResults);
			}
			if (_predictorValuesResults != null) {
				_myResultList.add(_predictorValuesResults);
			}
			if (_nodeStatsResults != null) {
				_myResultList.add(_nodeStatsResults);
			}
			if (_varImpResults != null) {
				_myResultList.add(_varImpResults);
			}
			if (_infoBarResults != null) {
				_myResultList.add(_infoBarResults);
			}
		}

		return success;
	}

	private Map<Integer, Integer> nodeIdToParentId = new HashMap<>();
	private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<>();
	private Set<Integer> nodeIdsPruned = new LinkedHashSet<>();
	private Map<Integer, String> nodeIdToNodePath = new HashMap<>();
	private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new TreeMap<>();
	private Map<Integer, Integer> newToOldNodeIdMap = new TreeMap<>();
	private Map<Integer, Double> nodeIdToCountMap = new HashMap<>();
	private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<>();
	private Set<Integer> childrenSet = new LinkedHashSet<>();
	private Map<Integer, Integer> oldToNewIdMap = new HashMap<>();

	/*
	 * Splits a node: runs the decision tree on the node's subset and merges the
	 * resulting subtree into the current tree, renumbering the new nodes after
	 * the existing ones.
	 */
	private boolean runDtreeSplit(DecisionTreeActionDefinition definition) {
		boolean success = true;
		// With a cache no options are built, so the null check that follows also runs when a cache
		// is present.
		LASRDecisionTreeOptions dtreeSplitOptions = hasCache ? null : getDtreeSplitOptions(definition, false);
		if (dtreeSplitOptions == null && _queryProperties.getDataErrorHandler()
				.doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted)) {
			success = false;
			return success;
		}
		LASRDecisionTreeNodeInfo[] splitSubTreeResult = null;
		oldToNewIdMap = new HashMap<>();
		if (!hasCache) {
			if (dtreeSplitOptions == null && _queryProperties.getDataErrorHandler()
					.doesErrorOfTypeExist(ErrorType.dTreeInteractiveTreeConversionNotCompleted)) {
				success = false;
				return success;
			}
			// For a non-categorical dependent variable the split runs as a classification, and the
			// result is converted back to numeric before it is merged.
			if (!isCategoricalForBirdName(_definition.getDependentVar())) {
				convertToClassification(dtreeSplitOptions);
			}
			LasrActionRunner lasrClient = getLasrClient();
			try {
				splitSubTreeResult = lasrClient.getDecisionTree(_queryProperties, getLasrTableName(), dtreeSplitOptions);
			} catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
				success = false;
			}
			if (splitSubTreeResult != null) {
				// a single node means the split produced no children
				if (splitSubTreeResult.length == 1) {
					// Nothing is merged, and the pruned set is left unchanged.
					return success;
				}
				TKTab[] tables = splitSubTreeResult[0].getTables();
				if (!isCategoricalForBirdName(_definition.getDependentVar())) {
					convertBackToNumeric(splitSubTreeResult);
				}
				LASRDecisionTreeNodeInfo[] existingTree = getCurrentTreeResult();
				int splitNodeId = definition.getNodeId();
				if (splitNodeId == -1) {
					splitNodeId = resolveNodeId(definition);
				}
				int splitId = splitNodeId;
				LASRDecisionTreeNodeInfo splitRoot = splitSubTreeResult[0];
				// The subtree root's tables were already read into the tables variable above.
				// Clearing them keeps the stored tree from carrying the result tables.
				splitRoot.getTablesAsList().clear();
				int splitNodeIndex = getSplitNodeIndex(existingTree, splitNodeId);
				LASRDecisionTreeNodeInfo splitNode = existingTree[splitNodeIndex];
				int oldHeight = splitNode.getTreeLevel();
				// The subtree's depth is measured from the split node, so its level is added. The
				// tree height is the larger of this and the previous height.
				int newHeight = splitNode.getLevelID() + splitRoot.getTreeLevel();
				int finalHeight = newHeight;
				if (oldHeight > newHeight) {
					finalHeight = oldHeight;
				}
				int oldNodeCount = existingTree.length;
				int newTreeLevel = finalHeight;
				// The subtree root replaces the split node instead of being appended, so one slot
				// is subtracted. Example: 7 existing plus 3 subtree nodes gives 9.
				int totalCount = splitSubTreeResult.length + oldNodeCount - 1;
				int treeIdAddition = splitNode.getLevelID();
				for (LASRDecisionTreeNodeInfo node : splitSubTreeResult) {
					if (node.getNodeID() != 0) {
						node.setLevelID(treeIdAddition + node.getLevelID());
						int oldNodeId = node.getNodeID();
						// Subtree node ids are shifted past the existing ones, skipping the
						// subtree root because it reuses the split node's id. Example: existing
						// tree of 7 nodes (ids 0..6) with subtree ids 1,2 gives new ids 7,8.
						int newNodeId = oldNodeId + oldNodeCount - 1;
						oldToNewIdMap.put(oldNodeId, newNodeId);
						node.setNodeID(newNodeId);
						// Needs the parent's entry already in oldToNewIdMap, so parents must come
						// before their children in splitSubTreeResult. The root maps to the split
						// node id, so a child of the subtree root gets the split node as its
						// parent.
						node.setParentID(oldToNewIdMap.get(node.getParentID()).intValue());
						// Child ids get the same shift as node ids, so the links stay consistent
						// across the merged array.
						node.setChildIDs(Arrays.stream(node.getChildIDs()).map(childId -> childId + oldNodeCount - 1).toArray());
						mergeCi(node, existingTree[0]);
						node.setMaxLevelNameLen(existingTree[0].getMaxLevelNameLen());
					} else {
						splitRoot.setChildIDs(Arrays.stream(splitRoot.getChildIDs()).map(childId -> childId + oldNodeCount - 1)
								.toArray());
						oldToNewIdMap.put(0, splitNodeId);
					}
				}
				// the subtree root takes the place of the split node
				splitRoot.setParentID(splitNode.getParentID());
				splitRoot.setNodeID(splitNodeId);
				splitRoot.setLevelID(splitNode.getLevelID());
				splitRoot.setParentVarName(splitNode.getParentVarName());
				splitRoot.setVarLevels(splitNode.getVarLevels());
				splitRoot.setVarLevelNames(splitNode.getVarLevelNames());
				splitRoot.setVarLevelNameLen(splitNode.getVarLevelNameLen());
				splitRoot.setLowerBounds(splitNode.getLowerBounds());
				splitRoot.setUpperBounds(splitNode.getUpperBounds());
				splitRoot.setMaxLevelNameLen(splitNode.getMaxLevelNameLen());
				splitRoot.setTargetLevelNameLen(splitNode.getTargetLevelNameLen());
				splitRoot.setTargetLevelNames(splitNode.getTargetLevelNames());
				splitRoot.setClassificationRatio(splitNode.getClassificationRatio());
				LASRDecisionTreeNodeInfo[] mergeResult = new LASRDecisionTreeNodeInfo[totalCount];
				for (int i = 0; i < existingTree.length; i++) {
					mergeResult[i] = copyLasrTreeNode(existingTree[i]);
				}
				// The split node's slot in the merged array now holds the subtree root, which took
				// over the split node's id, parent and bounds.
				mergeResult[splitNodeIndex] = splitRoot;
				for (int i = 1; i < splitSubTreeResult.length; i++) {
					// Subtree nodes after the root are appended in their original order at index
					// oldNodeCount + i - 1, which matches their new ids.
					mergeResult[oldNodeCount + i - 1] = splitSubTreeResult[i];
				}
				for (int i = 0; i < mergeResult.length; i++) {
					LASRDecisionTreeNodeInfo node = mergeResult[i];
					// Every node records the whole tree's node count and height, so all of them
					// are refreshed after the merge.
					node.setTreeNodeCount(totalCount);
					node.setTreeLevel(newTreeLevel);
				}
				if (definition.isGenStat()) {
					TKTab curNodeStatCasValue = getTKResult("DTreeVarStatInfo", tables);
					readNodeStatsTable(curNodeStatCasValue);
				}
				if (definition.isVariableImportance()) {
					TKTab varImportanceCasValue = getTKResult("DTreeVarImpInfo", tables);
					readVarImportance(varImportanceCasValue);
				}
				if (definition.getScoreCodeNumber() >= 0) {
					scoreCodeCasValue = getTKResult("CodeGen", tables);
				}
				treeResult = mergeResult;
			}
		}
		if (shouldQueryStopExecution()) {
			success = false;
		} else {
			int splitId = definition.getNodeId();
			if (splitId == -1) {
				splitId = resolveNodeId(definition);
			}
			// The split node no longer counts as pruned, so it is removed before the pruned set is
			// rebuilt.
			nodeIdsPruned.remove(splitId);
			updateNodeIdsPruned();
			if (!hasCache && casStatus == EnumCasStatus.ok) {

			}
		}
		return success;
	}

	/*
	 * Aligns the classification ratios of a split node with the target levels of
	 * the whole tree.
	 */
	private void mergeCi(LASRDecisionTreeNodeInfo splitNode, LASRDecisionTreeNodeInfo existingNode) {
		String[] targetLevels = existingNode.getTargetLevelNames();
		if (targetLevels == null) {
			splitNode.setTargetLevelNames(existingNode.getTargetLevelNames());
			splitNode.setTargetLevelNameLen(existingNode.getTargetLevelNameLen());
		} else {
			int size = targetLevels.length;
			String[] splitTargetLevels = splitNode.getTargetLevelNames();
			// When the split node already has the same number of target levels as the whole tree,
			// its ratios are taken as aligned and left as they are.
			if (splitTargetLevels.length == size) {
				return;
			}
			Map<String, Integer> targetValueMap = new HashMap<>();
			// Maps each level name to its position in the whole tree, so the split node's ratios
			// can be placed by name.
			for (int i = 0; i < size; i++) {
				targetValueMap.put(targetLevels[i], i);
			}
			double[] splitCis = splitNode.getClassificationRatio();
			double[] newCi = new double[size];
			for (int i = 0; i < splitTargetLevels.length; i++) {
				String levelName = splitTargetLevels[i];
				// Each split level name must be among the whole tree's levels, or the unboxing
				// throws. Levels missing from the split stay at ratio 0.
				int indInWholeTreeTargetLevel = targetValueMap.get(levelName).intValue();
				newCi[indInWholeTreeTargetLevel] = splitCis[i];
			}
			splitNode.setClassificationRatio(newCi);
			splitNode.setTargetLevelNames(existingNode.getTargetLevelNames());
			splitNode.setTargetLevelNameLen(existingNode.getTargetLevelNameLen());
		}
	}

	private void getAllDecendants(int nodeId, LASRDecisionTreeNodeInfo[] tree,
			List<LASRDecisionTreeNodeInfo> decendants) {
		// Recursion depth follows tree depth. The node passed in is not added, only its
		// descendants.
		LASRDecisionTreeNodeInfo node = findNodeById(nodeId, tree);
		for (int childId : node.getChildIDs()) {
			decendants.add(findNodeById(childId, tree));
			getAllDecendants(childId, tree, decendants);
		}
	}

	private LASRDecisionTreeNodeInfo findNodeById(int nodeId, LASRDecisionTreeNodeInfo[] tree) {
		LASRDecisionTreeNodeInfo retval = null;
		for (LASRDecisionTreeNodeInfo node : tree) {
			if (node.getNodeID() == nodeId) {
				retval = node;
				break;
			}
		}
		return retval;
	}

	// deep copy through serialization; the source's tables are cleared first
	private LASRDecisionTreeNodeInfo copyLasrTreeNode(LASRDecisionTreeNodeInfo source) {
		LASRDecisionTreeNodeInfo retval = new LASRDecisionTreeNodeInfo();
		if (source.getTables() != null) {
			// This mutates the source node. Its tables are dropped from both the original and the
			// copy.
			source.getTablesAsList().clear();
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(source);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			retval = (LASRDecisionTreeNodeInfo) ois.readObject();
			return retval;
		} catch (IOException | ClassNotFoundException e) {
			// On a serialization failure a null takes the node's place in the result array.
			return null;
		}
	}

	/*
	 * Prunes a node: removes all its descendants from the tree and the node maps,
	 * then renumbers the remaining nodes in order.
	 */
	private boolean runDtreePrune(DecisionTreeActionDefinition definition) {
		boolean success = true;

		if (!hasCache) {
			int nodeId = definition.getNodeId();
			List<Integer> decendents = new ArrayList<>();
			if (nodeId == -1) {
				nodeId = this.resolveNodeId(definition);
			}
			// get all its children
			List<LASRDecisionTreeNodeInfo> decendants = new ArrayList<LASRDecisionTreeNodeInfo>();
			getAllDecendants(nodeId, treeResult, decendants);
			// remove all decendants
			Set<Integer> decendantIds = decendants.stream().map(n -> n.getNodeID()).collect(Collectors.toSet());
			childrenSet.addAll(decendantIds);

			// The pruned node itself stays and becomes a leaf further down. Only its descendants
			// are removed.
			LASRDecisionTreeNodeInfo[] newTreeRef = Arrays.stream(treeResult)
					.filter(n -> !decendantIds.contains(n.getNodeID())).toArray(LASRDecisionTreeNodeInfo[]::new);

			// deep copy of the remaining nodes
			LASRDecisionTreeNodeInfo[] newTree = new LASRDecisionTreeNodeInfo[newTreeRef.length];
			for (int i = 0; i < newTreeRef.length; i++) {
				newTree[i] = this.copyLasrTreeNode(newTreeRef[i]);
			}

			// get all maps from previous to copy; nodeIdToSplitRuleMap,nodeIdToNodeStats,
			// nodeIdToNodePath,nodeIdToParentId,nodeIdToChildrenIds,nodeIdToCountMap
			nodeIdToSplitRuleMap = new TreeMap<>(nodeIdToSplitRuleMap);
			nodeIdToNodeStats = new HashMap<>(nodeIdToNodeStats);
			nodeIdToChildrenIds = new HashMap<>(nodeIdToChildrenIds);
			nodeIdToNodePath = new HashMap<>(nodeIdToNodePath);
			nodeIdToCountMap = new HashMap<>(nodeIdToCountMap);
			nodeIdToParentId = new HashMap<>(nodeIdToParentId);
			Map<Integer, Integer> nodeId2OldId = new HashMap<Integer, Integer>();

			for (Integer prunedId : decendantIds) {
				nodeIdToSplitRuleMap.remove(prunedId);
				nodeIdToNodeStats.remove(prunedId);
				nodeIdToChildrenIds.remove(prunedId);
				nodeIdToNodePath.remove(prunedId);
				nodeIdToCountMap.remove(prunedId);
				nodeIdToParentId.remove(prunedId);
			}

			// reassign ids respect to ordering
			List<Integer> oldIds = Arrays.stream(newTree).map(n -> n.getNodeID()).sorted().collect(Collectors.toList());

			Map<Integer, Integer> oldToNewId = new HashMap<>();
			// The root's parent id -1 maps to itself, so the root keeps no parent.
			oldToNewId.put(-1, -1);
			for (int i = 0; i < oldIds.size(); i++) {
				oldToNewId.put(oldIds.get(i), i);
				// newToOldNodeIdMap is never cleared here, so entries left from earlier prunes
				// beyond the new size stay in it.
				newToOldNodeIdMap.put(i, oldIds.get(i));
			}
			for (int i = 0; i < oldIds.size(); i++) {
				// The renumbering visits ids in ascending order, and the new id is never larger
				// than the old one. An entry that was already moved can therefore be taken again
				// later only if its new id equals a later old id, which sorting rules out.
				SplitRule sr = nodeIdToSplitRuleMap.remove(oldIds.get(i));
				nodeIdToSplitRuleMap.put(i, sr);

				TreeMap<String, DecisionTreeNodeStats> ns = nodeIdToNodeStats.remove(oldIds.get(i));
				if (ns != null) {
					nodeIdToNodeStats.put(i, ns);
				}

				List<Integer> cids = nodeIdToChildrenIds.remove(oldIds.get(i));
				nodeIdToChildrenIds.put(i, cids);

				String path = nodeIdToNodePath.remove(oldIds.get(i));
				nodeIdToNodePath.put(i, path);

				Double cnt = nodeIdToCountMap.remove(oldIds.get(i));
				nodeIdToCountMap.put(i, cnt);

				Integer pid = nodeIdToParentId.remove(oldIds.get(i));
				// A parent that is missing from oldToNewId maps to null.
				nodeIdToParentId.put(i, oldToNewId.get(pid));
			}

			// update treeResult's as well
			for (LASRDecisionTreeNodeInfo node : newTree) {
				Integer id = node.getNodeID();
				node.setTreeNodeCount(newTree.length);
				if (id == nodeId) {
					// The pruned node becomes a leaf that predicts the dependent variable, with
					// varType 1 for numeric and 0 otherwise.
					node.setChildIDs(new int[0]);
					node.setNodeType("LEAF");
					node.setParentID(oldToNewId.get(node.getParentID()));
					node.setNodeName(getColNameForBirdName(_definition.getDependentVar()));
					if (isNumericForBirdName(_definition.getDependentVar())) {
						node.setVarType(1);
					} else {
						node.setVarType(0);
					}
				} else {
					int[] children = node.getChildIDs();
					if (children.length == 0) {
						node.setChildIDs(children);
					} else {
						int[] newChildren = Arrays.stream(children).map(childId -> oldToNewId.get(childId)).toArray();
						node.setChildIDs(newChildren);
					}
					node.setParentID(oldToNewId.get(node.getParentID()));
				}
				// Runs last, because the id comparison and the parent and child remapping above
				// all need the old id.
				node.setNodeID(oldToNewId.get(node.getNodeID()));
			}
			treeResult = newTree;
			if (treeResult != null) {

			}
		}

		if (shouldQueryStopExecution()) {
			success = false;
		} else {
			if (!hasCache && casStatus != EnumCasStatus.ok) {
				// A tree left with only one node after pruning is reported as a prune on nodes
				// that do not exist.
				if (treeResult.length == 1) {
					DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dTreePruneInvalidNode, new Exception(
							"Invalid prune operation: trying to prune on non-existing nodes. Please check filter assignment or data changes."));
					dataErrorHandler.addError(dataError);
					success = false;
				}
			}

		}
		// record the pruned node
		if (success) {
			// A node id of -1 means the id is resolved from the definition instead.
			if (definition.getNodeId() != -1) {
				nodeIdsPruned.add(definition.getNodeId());
			} else {
				nodeIdsPruned.add(resolveNodeId(definition));
			}
			buildChildrenSetForSplitNode(definition);
			updateNodeIdsPruned();
			if (!hasCache && casStatus == EnumCasStatus.ok) {

			}
		}
		return success;
	}

	protected boolean createOutputValuesResult() {

		boolean success = true;

		getOutputValuesResult();

		if (shouldQueryStopExecution()) {
			success = false;
		} else {
			if (_outputValueResults != null) {
				_myResultList.add(_outputValueResults);
			}
		}

		return success;
	}

}
