package com.ralnoro.bidata.result.lasr.dtree;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.error.NoStackTraceException;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeNodeStats;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.TKTab;
import com.ralnoro.nls.collator.SASCollatorFactory;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {
    protected DecisionTreeDefinition _definition = null;
    private SimpleInternalResult _primaryResults;
    private SimpleInternalResult _predictorValuesResults;
    private SimpleInternalResult _nodeStatsResults;
    protected SimpleInternalResult _varImpResults;
    
    //Decision Tree results
    protected LASRDecisionTreeNodeInfo[] treeResult;
    
    //Cache info
    protected boolean hasCache = false;
    protected List<DecisionTreeCacheEntry> _entries = new ArrayList<>();

    private Map<Integer, Integer> nodeIdToParentId = new HashMap<Integer, Integer>();
    private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new TreeMap<>();
    private Map<Integer, Integer> newToOldNodeIdMap = new TreeMap<Integer, Integer>();
    private List<Double> targetLowerBounds = new ArrayList<>();
    private List<Double> targetUpperBounds = new ArrayList<>();
    
    //for variable importance
    protected LinkedHashMap<String, VariableImportance> varNameToVarImp = new LinkedHashMap<>();
    
    //leaf node id --> mean value
    private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<>();
    
    //New Rule Info
    private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<>();
    private HashSet<String> currentAvailablePredictors = new LinkedHashSet<String>();
    
    //new node rule box
    private Map<String, Double> predictorGlobalMin = new HashMap<String, Double>();
    private Map<String, Double> predictorGlobalMax = new HashMap<String, Double>();
    private Map<String, Double> predictorReducedMin = new HashMap<String, Double>();
    private Map<String, Double> predictorReducedMax = new HashMap<String, Double>();
    
    //existing tree info
    protected GeneratedModel generatedModel;
    private Map<EnumFitModelStatistic, Object> statsMap = new HashMap<>();
    
    // original node id --> new node id
    private Map<Integer, Integer> oldToNewIdMap = new HashMap<>();

    
    private boolean getDtreeResults(LASRDecisionTreeNodeInfo[] treeResult, AbstractProceduralQueryDefinition taskDefinition) {
        boolean success =true;
        ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
        
        // DT-definitions for actions in the tree screens
        DecisionTreeDefinition.DtreeActionType actionType = getActionType(taskDefinition);
        
        //Add common columns to primary, predictor, and node stats pop-ups
        addCommonColumnsToPrimary();
        addCommonColumnsToTargetValues();
        addCommonColumnsToPredictorValues();
        addCommonColumnsToNodeStats();
        addCommonColumnsToVarImportance();
        addCommonColumnsToInfoBar();
        addCommonColumnsToCostComplexityInfo();

        int rowNum = 0;
        if (treeResult != null) {
            //Number of nodes in the tree
            long nodeCount = treeResult.length;
            
            //Get the lower and upper bounds from node[0]
            DecisionTreeDefinition def = _definition;
            // Bin bounds exist only for a non-categorical target and are read once from the root
            // node, which carries them for the whole tree.
            if (!isCategoricalForBirdName(def.getDependentVar())) {
                targetLowerBounds = Arrays.stream(treeResult[0].getTargetBinLowerBounds()).boxed().collect(Collectors.toList());
                targetUpperBounds = Arrays.stream(treeResult[0].getTargetBinUpperBounds()).boxed().collect(Collectors.toList());
            }
            
            //Performance Check:  If the number of nodes exceeds the maximum put an error on table
            success = checkTooManyNodes(nodeCount);            
            if(!success) {//Performance Check failed.  Return.
                add(_queryProperties, _primaryResults);
                return success;
            }
            
            //parsing the information returned from _dtree
            for (int i=0; i<nodeCount; i++) {
                rowNum = i;
                
                //process target info
                getTargetResult(treeResult, rowNum);
                //process node info
                if (_primaryResults != null) {
                    //get other node information
                    getTreeResult(treeResult, rowNum, taskDefinition);
                } 
                else if (!(isCategoricalForBirdName(def.getDependentVar()))) {
                    //we only need mean value and node id
                    double mean = treeResult[rowNum].getMean();
                    String nodeType = treeResult[rowNum].getNodeType();
                    // Without a primary table only the leaf means are needed, and only for
                    // regression-style trees (true or binned).
                    if (nodeType.equals("LEAF") && (_definition.isTrueRegressionTree() || isBinnedRegression(_definition)))
                        leafIdToMeanOrCiMap.put(rowNum, mean);
                }
                //read predictor values to append to primary
                if (_predictorValuesResults != null) {
                    
                    // Maps the column name, which for nominal columns may carry a suffix, back to
                    // its BI name so predictor values can be matched to variables.
                    Map<String, String> nominalNameToBirdMap = new HashMap<>();
                        for (String bi : _definition.getIndependentVariables()) {
                            nominalNameToBirdMap.put(getColNameForBirdName(bi), bi); //nominal column label might have suffix
                        }
                    getPredictorResult(treeResult, rowNum, nominalNameToBirdMap);
                }
                else {
                    //used when create a new rule
                    String nodeName = treeResult[rowNum].getParentVarName();
                    // Only the root may lack a parent variable name, and it uses its own node name
                    // instead. An empty name on any other row is reported as an internal error,
                    // but the empty name is still added to the predictor set.
                    if (nodeName == null || (nodeName.isEmpty() && rowNum == 0))  {
                        //root will have no parent name
                        nodeName = treeResult[rowNum].getNodeName();
                    } else if (nodeName.isEmpty()) { 
                        String message = "Split node name cannot be null.";
                        DataErrorHandlerInterface dataErrorHandler = _primaryResults.getDataErrorHandler();
                        DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception (message));
                        dataErrorHandler.addError(dataError);
                    }
                    currentAvailablePredictors.add(nodeName);	
                }
            }
        }
            
        // Node rule columns are built only when subgroups, a dependent value prefix or tool tips
        // are requested; otherwise the primary table carries no split rule text.
        if (_primaryResults != null && (_definition.isGenerateSubgroups() ||
                _definition.getDependentValuePrefix() != null ||
                _definition.getToolTips() != null) && nodeIdToSplitRuleMap != null) {
            for (Integer nodeId : nodeIdToSplitRuleMap.keySet()) {
                List<Integer> parentWithDifferntSplitList = new ArrayList<Integer>();
                Integer parentId = nodeIdToParentId.get(nodeId);
                SplitRule splitRule = nodeIdToSplitRuleMap.get(nodeId);
                if (splitRule!=null) {
                    String splitColLabel = splitRule.getSplitVarLabel();
                    Set<String> splitersInPath = new LinkedHashSet<>();
                    splitersInPath.add(splitColLabel);
                    // Walks from this node's parent up to the root (id 0) or to a missing parent
                    // (-1), collecting the nearest ancestor that splits on each distinct variable.
                    // Assumes every id met on the way has an entry in nodeIdToSplitRuleMap and
                    // nodeIdToParentId; a gap would fail on rule.getSplitVarLabel() or on unboxing
                    // a null parentId.
                    while (parentId!=0 && parentId!=-1) {
                        SplitRule rule = nodeIdToSplitRuleMap.get(parentId);
                        if (! splitersInPath.contains(rule.getSplitVarLabel())) {
                            // Inserting at index 0 keeps the list ordered from the root down, and
                            // only the first ancestor seen per variable (the closest to this node)
                            // is kept.
                            parentWithDifferntSplitList.add(0, parentId);
                            splitersInPath.add(rule.getSplitVarLabel());
                            
                        }
                        parentId = nodeIdToParentId.get(parentId);
                        
                    }
                }
                // The node itself goes last so that, when the path is scanned from the front, the
                // nearest ancestor split wins over this node's own rule for the same variable. The
                // root is never added.
                if (! parentWithDifferntSplitList.contains(nodeId) && (nodeId != 0))
                    parentWithDifferntSplitList.add(nodeId);
                
                // The global and reduced min/max maps are pushed into the rule before its text is
                // asked for, because the text depends on those bounds.
                if (nodeId != 0 && splitRule!=null) {
                    splitRule.setPredictorGlobalMax(predictorGlobalMax);
                    splitRule.setPredictorGlobalMin(predictorGlobalMin);
                    splitRule.setPredictorReducedMax(predictorReducedMax);
                    splitRule.setPredictorReducedMin(predictorReducedMin);
                    
                    //Add the split rule text of this node
                    _primaryResults.addData(_definition.getSplitRule(), splitRule.getMyNodeAboveText());
                        
                } else {
                    // The root has no split above it, so it gets an empty rule cell to keep the
                    // column the same length as the other rows.
                    _primaryResults.addData(_definition.getSplitRule(), ""); //for root, at this point no subgrouping
                    
                }
                
                for (String predBird : _definition.getIndepVars()) {
                    String pred = getLabelForBirdName(predBird);
                    // The root is unrestricted on every predictor, so all of its predictor rule
                    // cells are empty.
                    if (nodeId == 0) {
                        addColumnWithStringData(_primaryResults, predBird, pred, "", "primary", "nodeRule");
                    } else {
                        SplitRule rule = null;
                        // The first match in root-to-node order is used, so with two ancestors on
                        // the same variable only the one kept during the upward walk can appear
                        // here.
                        for (Integer pid : parentWithDifferntSplitList) { //for each node on the path from root, find the node with the split rule (bandwidth/value list) for this predictor
                            SplitRule pRule = nodeIdToSplitRuleMap.get(pid);
                            if (pred.equals(pRule.getSplitVarLabel())) { //we found the first node in the above path that has a valid bandwidth/value list for this variable
                                rule = pRule;
                                break;
                            }
                        }
                        if (rule != null) {
                            rule.setPredictorGlobalMax(predictorGlobalMax);
                            rule.setPredictorGlobalMin(predictorGlobalMin);
                            rule.setPredictorReducedMax(predictorReducedMax);
                            rule.setPredictorReducedMin(predictorReducedMin);
                            addColumnWithStringData(_primaryResults, predBird, pred, rule.getMyNodeRule(false), "primary", "nodeRule");
                        } else {
                            addColumnWithStringData(_primaryResults, predBird, pred, "", "primary", "nodeRule");
                        }
                    }
                }
            }
        } 
        
        if (_nodeStatsResults != null) {
            DecisionTreeCacheEntry entry = null;
            if (actionType == DecisionTreeDefinition.DtreeActionType.prune
            		|| actionType == DecisionTreeDefinition.DtreeActionType.merge
            		|| actionType == DecisionTreeDefinition.DtreeActionType.split) {

                // For prune, merge and split, the most recent cache entry is the previous tree
                // state. Its generated model is reused, and a split also starts from that entry's
                // node statistics.
                if (_entries != null && _entries.size() > 0) {
                    entry = _entries.get(_entries.size() - 1);
                    generatedModel = entry.getGeneratedModel();
                    
                    Map<Integer, TreeMap<String, DecisionTreeNodeStats>> previousNodeIdToNodeStats = entry.getNodeIdToNodeStats();
                    if (previousNodeIdToNodeStats != null) {
                        if (actionType == DecisionTreeDefinition.DtreeActionType.split)
                            //for sub status, we need history nodeid-->nodestast map in the current cache entry
                            nodeIdToNodeStats = new HashMap<Integer, TreeMap<String, DecisionTreeNodeStats>>(previousNodeIdToNodeStats);

                    }
                }
                // Without the cache, node stats for prune and merge are rebuilt from the previous
                // entry through newToOldNodeIdMap, so each surviving node keeps the statistics
                // shown before under its new id. This path reads entry without a null check, so it
                // relies on _entries holding at least one entry.
                if (!hasCache && (actionType == DecisionTreeDefinition.DtreeActionType.prune || actionType == DecisionTreeDefinition.DtreeActionType.merge)) {
                    //when there is no cache feature, we generate the node list within the tree from the stats result
                    //we should base on the new to old id map to keep the node content displayed previously
                    //first delete all node stats from the stats table. then populate the table with old node content in the new node id
                    List<Integer> nodeToKeep = new ArrayList<Integer>(newToOldNodeIdMap.values()); 
                    // Removes every old node id that no surviving new node maps back to.
                    Iterator<Integer> it = nodeIdToNodeStats.keySet().iterator();
                    while (it.hasNext()) {
                        //remove all nodes not shown in the new tree
                        Integer k = it.next();
                        if (!nodeToKeep.contains(k)) {
                            it.remove();
                        }
                    }
                    
                    for (Integer key : newToOldNodeIdMap.keySet()) {
                       TreeMap<String, DecisionTreeNodeStats> statsMap = entry.getNodeIdToNodeStats().get(newToOldNodeIdMap.get(key));
                       // A new node with no stored statistics is skipped rather than given empty
                       // rows.
                       if (statsMap == null) {
                           continue;
                       }
                        for (String varName : statsMap.keySet()) {
                            DecisionTreeNodeStats stats = statsMap.get(varName);
                            _nodeStatsResults.addData(_definition.getOutputStatsNodeId(), key);
                            _nodeStatsResults.addData(_definition.getOutputStatsVariableLabel(), stats.getVariableName());

                            if (_definition.isTrueRegressionTree()) {
                                // This branch writes regression gain to getOutputGain(), while
                                // getNodeStatResult writes it to getOutputRegressionGain().
                                _nodeStatsResults.addData(_definition.getOutputGain(), stats.getGain());
                            } else {
                                _nodeStatsResults.addData(_definition.getOutputChiSq(), stats.getChiSq());
                                _nodeStatsResults.addData(_definition.getOutputG2(), stats.getG2());
                                _nodeStatsResults.addData(_definition.getOutputPValueChiSq(), stats.getpValueChiSq());
                                _nodeStatsResults.addData(_definition.getOutputPValueG2(), stats.getpValueG2());
                                _nodeStatsResults.addData(_definition.getOutputLogWorthChiSq(), stats.getLogWorthChiSq());
                                _nodeStatsResults.addData(_definition.getOutputLogWorthG2(), stats.getLogWorthG2());
                            }

                            // A copy is stored so that setting the new node id does not change the
                            // statistics held by the cached entry.
                            DecisionTreeNodeStats nodeStats = stats.copy();
                            nodeStats.setNodeId(key);
                            TreeMap<String, DecisionTreeNodeStats> varToStatMap = nodeIdToNodeStats.get(key);
                            if (varToStatMap == null) {
                                varToStatMap = new TreeMap<String, DecisionTreeNodeStats>();
                            }
                            varToStatMap.put(varName, nodeStats);
                            nodeIdToNodeStats.put(key, varToStatMap);
                        }
                    }
                } else if (nodeIdToNodeStats != null && nodeIdToNodeStats.size() > 0) {
                        getNodeStatResult();
                }
            } else if (nodeIdToNodeStats != null && nodeIdToNodeStats.size() > 0) {
                getNodeStatResult();
            } else if (actionType == DecisionTreeDefinition.DtreeActionType.train && pruneWithValidationData(_definition) && _entries != null && _entries.size() > 0) {
            	nodeIdToNodeStats = new TreeMap<Integer, TreeMap<String, DecisionTreeNodeStats>>(_entries.get(_entries.size() - 1).getNodeIdToNodeStats());
            	
            	if (nodeIdToNodeStats != null && nodeIdToNodeStats.size() > 0) {
            		getNodeStatResult();
            	}
            }
        }

        // sort tool tip list
        if (primaryResultDef != null) {
			sortToolTips(_primaryResults);
        }

        // A failure in event selection makes the whole run report failure, even if every result
        // table was built.
        if (!handleEventSelection()) {
            success = false;
        }
        return success;
    }
    
    /**
     * add node statistic to the result table
     */
	protected void getNodeStatResult() {
		// Writes one row per (node, variable) pair. Both map levels are TreeMaps when built here,
		// so rows come out sorted by node id and then by variable label. After a split, the outer
		// map is a HashMap copy and its order is not fixed.
		for (Integer key : nodeIdToNodeStats.keySet()) {
			TreeMap<String, DecisionTreeNodeStats> varToStatsMap = nodeIdToNodeStats.get(key);
			for (String varName : varToStatsMap.keySet()) {
				DecisionTreeNodeStats stats = varToStatsMap.get(varName);
				_nodeStatsResults.addData(_definition.getOutputStatsNodeId(), key);
				_nodeStatsResults.addData(_definition.getOutputStatsVariableLabel(), stats.getVariableName());

				if (_definition.isTrueRegressionTree()) {
					_nodeStatsResults.addData(_definition.getOutputRegressionGain(), stats.getGain());
				} else {
					_nodeStatsResults.addData(_definition.getOutputChiSq(), stats.getChiSq());
					_nodeStatsResults.addData(_definition.getOutputG2(), stats.getG2());
					_nodeStatsResults.addData(_definition.getOutputPValueChiSq(), stats.getpValueChiSq());
					_nodeStatsResults.addData(_definition.getOutputPValueG2(), stats.getpValueG2());
					_nodeStatsResults.addData(_definition.getOutputLogWorthChiSq(), stats.getLogWorthChiSq());
					_nodeStatsResults.addData(_definition.getOutputLogWorthG2(), stats.getLogWorthG2());
				}
			}
		}
	}

	/**
     * read node statistic from the node stats table
     */
    private void readNodeStatsTable(TKTab table) {
        if (table == null)
            return;
        try {
            long rowCount = table.getNrows();
            for (int row = 0; row < rowCount; row++) {
                // Node ids arrive as doubles and are cast to int. An id that was renumbered (for
                // example, old 5 now new 2) is written under its new id, so old and new trees line
                // up.
                int nodeId =(int) table.getDoubleAt(row, table.getColumn("NodeID"));
                //we save the initial node id (even though it is not created in lasr anymore) when we are writting to node stats result, we need to use the new node id
                if (oldToNewIdMap.get(nodeId) != null) { //nodeId found in old node id
                    nodeId = oldToNewIdMap.get(nodeId);	
                } 
                // An IOException on any row stops the whole table read, and only the rows read so
                // far are kept.
                readNodeStatsTable(table, row, nodeId);
            }
        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
        }
    }

    /**
     * read node statistic for one row from the node stats table
     */
    private void readNodeStatsTable(TKTab table, int row, int newNodeId) {
        try {
            String varname = table.getStringAt(row, table.getColumn("Variable"));
            //for TK table which contains original column names, we need to give binned variables the old labels
            String varOrigName = getUnbinnedNameForColName(varname);
            if (varOrigName == null)
                varOrigName = "";
            String varBi = getBirdNameForColName(varOrigName);
            String varLabel = getColLabelForBirdName(varBi);
            
            DecisionTreeNodeStats nodeStats = null;
            if (_definition.isTrueRegressionTree()) {
                double gain = table.getDoubleAt(row, table.getColumn("Gain"));
                nodeStats = new DecisionTreeNodeStats(newNodeId, varLabel,  gain);
            } else {
                double chiSq = table.getDoubleAt(row, table.getColumn("ChiSq"));
                double g2 = table.getDoubleAt(row, table.getColumn("G2"));
                double pvChiSq = table.getDoubleAt(row, table.getColumn("PValueChiSq"));
                double pvG2 = table.getDoubleAt(row, table.getColumn("PValueG2"));
                double lwChiSq = table.getDoubleAt(row, table.getColumn("LogWorthChiSq"));
                double lwG2 = table.getDoubleAt(row, table.getColumn("LogWorthG2"));
                // A row where all six chi-square and G2 statistics are NaN is a variable filtered
                // out of the split search, and it adds no stats.
                if (Double.isNaN(chiSq) && Double.isNaN(g2) && Double.isNaN(pvChiSq) &&
                        Double.isNaN(pvG2) && Double.isNaN(lwChiSq) && Double.isNaN(lwG2))
                    return; // This a filtered out variable
                nodeStats = new DecisionTreeNodeStats(newNodeId, varLabel, chiSq, g2, pvChiSq, pvG2, lwChiSq, lwG2);
            }
            TreeMap<String, DecisionTreeNodeStats> varToStatsMap = nodeIdToNodeStats.get(newNodeId);
            if (varToStatsMap == null) {
                varToStatsMap = new TreeMap<String, DecisionTreeNodeStats>();
            }
            // A later row with the same node and label replaces the earlier one.
            varToStatsMap.put(varLabel, nodeStats);
            nodeIdToNodeStats.put(new Integer(newNodeId), varToStatsMap);
        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
        }

    }

    /**
     * create a result table according to the variable importance list
     */
    private boolean createVarImpResult() {  
        boolean success = true;
        if (_varImpResults!= null) {
            // Variables with importance are listed first, in the order they were read. Rejected
            // variables follow with importance and std of 0.
            if (varNameToVarImp != null && varNameToVarImp.size() >0) { 
                for (String varLable : varNameToVarImp.keySet()) {
                    VariableImportance varImp = varNameToVarImp.get(varLable);
                    _varImpResults.addData(_definition.getOutputImpVariableLabel(), varImp.getLabel());
                    _varImpResults.addData(_definition.getOutputImportance(), varImp.getVarImportance());
                    _varImpResults.addData(_definition.getOutputImpStd(), varImp.getStd());
                }
            }
            else if (varNameToVarImp != null && varNameToVarImp.size() == 0) {
                //generate Warn message
                DataErrorHandlerInterface existingDataErrorHandler = _varImpResults.getDataErrorHandler();
                // The warning goes into a copy of the handler that keeps only severe errors, so
                // earlier lesser messages are not carried along with it.
                DataErrorHandlerInterface dataErrorHandler = DataErrorHandler.getInstanceCopyOnlySevereErrors(existingDataErrorHandler);
                _varImpResults.setDataErrorHandler(dataErrorHandler);
                DataError dataError = new DataError (ErrorLevel.Warn, ErrorType.dTreeVariableImportanceNotAvailable, new NoStackTraceException("No variable can be selected to build the tree. So no varaible importance is available."));
                dataErrorHandler.addError(dataError);
            }
            // Relies on generatedModel being set, either from the cache entry or by the caller. A
            // null model fails here.
            if ( generatedModel.getRejectVariables() != null){
                //sort rejected variables
                List<String> rejectedLabels = generatedModel.getRejectVariables().stream().map(mv -> mv.getLabel()).sorted(SASCollatorFactory.createCollator(_queryProperties.getDataSourceLocale(), 0)).collect(Collectors.toList());
                for (String varLable : rejectedLabels) {
                    _varImpResults.addData(_definition.getOutputImpVariableLabel(), varLable);
                    _varImpResults.addData(_definition.getOutputImportance(), 0);
                    _varImpResults.addData(_definition.getOutputImpStd(), 0);
                }
            }
        }
        // Success is false only when the query has been asked to stop. Missing importance gives a
        // warning but does not change the return value.
        if (shouldQueryStopExecution()) {
            success =false;
        }
        return success;
    }


    /**
     * read variable importance from TK table
     */
    private void readVarImportance(TKTab varImportanceTKValue) {
        if (varImportanceTKValue == null)
            return;
        try{
            long rowCount = varImportanceTKValue.getNrows();
            for (int row = 0; row < rowCount; row++) {
                String varName = varImportanceTKValue.getStringAt(row, varImportanceTKValue.getColumn("VarName"));
                String unBinned = getUnbinnedNameForColName(varName);
                if (unBinned == null)
                    unBinned = "";
                String varBi = getBirdNameForColName(unBinned);
                String varLabel = getColLabelForBirdName(varBi);
                if (varLabel == null) {
                    // With no label found, falls back to the unbinned name, or to the raw table
                    // name when unbinning gave nothing.
                    varLabel = unBinned.equals("") ? varName : unBinned; //in case bin information was missing, we use actual name as varname
                }
                double importance = varImportanceTKValue.getDoubleAt(row, varImportanceTKValue.getColumn("Importance"));
                double std = varImportanceTKValue.getDoubleAt(row, varImportanceTKValue.getColumn("Std"));
                // Repeated rows for one label (such as several binned columns of one variable) are
                // folded into one entry through updateImportance. The std of the first row is
                // kept.
                if (varNameToVarImp.get(varLabel) == null) {
                    varNameToVarImp.put(varLabel, new VariableImportance(varLabel, importance, std));
                } else {
                    VariableImportance varImp = varNameToVarImp.get(varLabel);
                    varImp.updateImportance(importance);
                }
            }

        } catch (IOException e) {
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError (ErrorLevel.Severe, ErrorType.invalidInternalState, e);
            dataErrorHandler.addError(dataError);
        }
    }

}
