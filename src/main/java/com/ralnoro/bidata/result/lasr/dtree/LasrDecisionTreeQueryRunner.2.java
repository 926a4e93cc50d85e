package com.ralnoro.bidata.result.lasr.dtree;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeNodeStats;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelEventLevel;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.Presentation;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.TKTab;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {
    private static final Class<LasrDecisionTreeQueryRunner> MY_CLASS = LasrDecisionTreeQueryRunner.class;

    protected DecisionTreeDefinition _definition = null;

    private SimpleInternalResult _primaryResults;

    private SimpleInternalResult _targetValuesResults;

    private SimpleInternalResult _predictorValuesResults;

    protected SimpleInternalResult _scoreCodeResults;

    protected SimpleInternalResult _scoreCodeNewColumnsResults;

    protected SimpleInternalResult _astoreStatusResults;

    private SimpleInternalResult _nodeStatsResults;

    protected SimpleInternalResult _varImpResults;

    protected SimpleInternalResult _infoBarResults;

    private SimpleInternalResult _outputValueResults;

    protected SimpleInternalResult _costComplexityInfoResults;

    protected List<InternalResultInterface> _myResultList;

    protected LASRDecisionTreeNodeInfo[] treeResult;

    protected boolean hasCache = false;

    protected boolean usedEventCache = false;

    protected List<DecisionTreeCacheEntry> _entries = new ArrayList<DecisionTreeCacheEntry>();

    protected Map<String, List<Object>> sortedPredictorValueListByName = new HashMap<String, List<Object>>();

    protected List<SortValue> sortValues = new ArrayList<SortValue>();

    protected TKTab scoreCodeCasValue;

    private int _maxTargetLevel;

    private int _maxBranches;

    private int _maxChildren;

    protected EnumCasStatus casStatus = EnumCasStatus.ok;

    protected List<AbstractProceduralQueryDefinition> allTasks = new ArrayList<AbstractProceduralQueryDefinition>();

    protected Stack<AbstractProceduralQueryDefinition> remainingTasks = new Stack<AbstractProceduralQueryDefinition>();

    private Map<Integer, Integer> nodeIdToParentId = new HashMap<Integer, Integer>();

    private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>();

    private Set<Integer> nodeIdsPruned = new LinkedHashSet<Integer>();

    private Map<Integer, String> nodeIdToNodePath = new HashMap<Integer, String>();

    private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new TreeMap<Integer, TreeMap<String, DecisionTreeNodeStats>>();

    private List<Double> targetLowerBounds = new ArrayList<Double>();

    private List<Double> targetUpperBounds = new ArrayList<Double>();

    protected LinkedHashMap<String, VariableImportance> varNameToVarImp = new LinkedHashMap<String, VariableImportance>();

    private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>();

    protected PartitionInfo partitionInfo;

    protected ModelRowCounts modelRowCounts;

    protected long obsRead;

    protected GeneratedModel curGeneratedModel;

    protected GeneratedModel generatedModel;

    protected List<ModelEventLevel> modelEventLevels = new ArrayList<ModelEventLevel>();

    protected Object selectedEventLevel = null;

    protected String scoreCodeTargetName = null;

    protected String scoreCodeEventName = null;

    protected Map<String, String> probabilityData = null;

    protected List<LASRActionOptions> casOptionsForModeling = new ArrayList<LASRActionOptions>();

    /**
     * Builds allTasks as the tree definition followed by its action steps, then walks them from
     * last to first looking up a cached result for each. Returns false if the query was asked to
     * stop during the walk, though the walk still runs to the end.
     */
    private boolean analyzeTasks() {
        boolean success = true;

        allTasks.add(_definition);
        allTasks.addAll(_definition.getActionDefinitionList());
        // Walking backwards means the deepest step is checked first; each hit is inserted at the
        // front of _entries, so _entries keeps the original task order and its last element is the
        // latest cached step.
        for (int i = allTasks.size() - 1; i >= 0; i--) {
            String uniqueQueryString = "";

            uniqueQueryString = getUniqueQueryStringByIndex(i);

            DecisionTreeCacheEntry entry = getCacheEntry(uniqueQueryString, getActionType(allTasks.get(i)));
            if (entry != null) {
                // While remainingTasks is still empty, no later step has missed the cache, so this
                // entry can be kept without copying tree structure from it.
                if (remainingTasks.empty()) {
                    _entries.add(0, entry);
                } else {
                    // The first hit found after some later step has already missed seeds the node
                    // path, parent and pruned-node maps, which the missing steps need as their
                    // starting point.
                    if (_entries.size() == 0) {
                        nodeIdToNodePath = entry.getNodeIdToNodePath();
                        nodeIdToParentId = entry.getNodeIdToPatentId();
                        nodeIdsPruned = entry.getNodeIdsPruned();
                    }
                    _entries.add(0, entry);
                }
            } else {
                // Add this task to remainingTasks if it is not in there
                AbstractProceduralQueryDefinition taskDef = allTasks.get(i);
                if (!remainingTasks.contains(taskDef)) {
                    remainingTasks.push(taskDef);
                }
            }

            if (shouldQueryStopExecution()) {
                success = false;
            }
        }
        // When any step was cached, all cached state is taken from the last entry in _entries, the
        // most advanced cached step, and hasCache is set so later steps skip recomputing.
        if (_entries != null && _entries.size() > 0) {
            hasCache = true;
            treeResult = _entries.get(_entries.size() - 1).getTreeResult();
            generatedModel = _entries.get(_entries.size() - 1).getGeneratedModel();
            curGeneratedModel = _entries.get(_entries.size() - 1).getCurGeneratedModel();
            if (curGeneratedModel != null) {
                casOptionsForModeling = curGeneratedModel.getActions();
            }
            _maxTargetLevel = _entries.get(_entries.size() - 1).getMaxTargetLevel();
            _maxBranches = _entries.get(_entries.size() - 1).getMaxBranches();
            _maxChildren = _entries.get(_entries.size() - 1).getMaxChildren();
            modelRowCounts = _entries.get(_entries.size() - 1).getModelRowCounts();
            obsRead = _entries.get(_entries.size() - 1).getObsRead();
            nodeIdsPruned = _entries.get(_entries.size() - 1).getNodeIdsPruned();
            sortedPredictorValueListByName = _entries.get(_entries.size() - 1).getSortedPredicitorValueByName();
            sortValues = _entries.get(_entries.size() - 1).getSortValues();
            probabilityData = _entries.get(_entries.size() - 1).getProbabilityData();
            nodeIdToChildrenIds = _entries.get(_entries.size() - 1).getNodeIdToChildrenIds();
            nodeIdToNodePath = _entries.get(_entries.size() - 1).getNodeIdToNodePath();
            targetLowerBounds = _entries.get(_entries.size() - 1).getTargetLowerBounds();
            targetUpperBounds = _entries.get(_entries.size() - 1).getTargetUpperBounds();
            varNameToVarImp = _entries.get(_entries.size() - 1).getVarNameToVarImp();
            nodeIdToNodeStats = _entries.get(_entries.size() - 1).getNodeIdToNodeStats();
            nodeIdToSplitRuleMap = _entries.get(_entries.size() - 1).getNodeIdToSplitRuleMap();
            scoreCodeCasValue = _entries.get(_entries.size() - 1).getScoreInfoCasValue();
            nodeIdToParentId = _entries.get(_entries.size() - 1).getNodeIdToPatentId();
        }
        return success;
    }

    protected int getTaskIndex(AbstractProceduralQueryDefinition definition) {
        return allTasks.indexOf(definition);
    }

    /**
     * The whole tree is cached under one key built from the tree definition's query string and the
     * data's last modified time; results for individual action steps live in that entry's step
     * map. Returns null on a miss.
     */
    protected DecisionTreeCacheEntry getCacheEntry(String uniqueQueryString,
            DecisionTreeDefinition.DtreeActionType actionType) {
        final String METHOD_NAME = "getCacheEntry(String uniqueQueryString, DtreeActionType actionType)";
        DecisionTreeCacheEntry retval = null;
        double lastModifiedTime = getLastModifiedTime();
        String dtreeUniqueQueryString = getUniqueQueryStringByDefinition(_definition);

        DecisionTreeCacheEntry.DtreeKey key = new DecisionTreeCacheEntry.DtreeKey(dtreeUniqueQueryString,
                lastModifiedTime);
        String cacheId = _definition.getDecisionTreeModel();
        // A train step run with the data cache turned off clears the cached model first, so
        // training always runs again instead of reusing an older tree.
        if (cacheId != null && DecisionTreeDefinition.DtreeActionType.train == actionType) {
            boolean useDataCache = _queryProperties.getUseDataCache();
            if (!useDataCache) {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                clearCacheIfNeeded(cacheId);
            }
        }
        DecisionTreeCacheEntry entry = (DecisionTreeCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(),
                key, cacheId);

        // A lookup with the tree definition's own query string is answered by the top-level entry;
        // any other string is looked up in that entry's step map.
        if (dtreeUniqueQueryString.equals(uniqueQueryString)) {
            retval = entry;
            if (retval != null) {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit: tree model found ", cacheId);
                generatedModel = retval.getCurGeneratedModel();
            } else {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache missing: tree model not found ", cacheId);
            }
        } else {
            if (entry != null) {
                retval = (DecisionTreeCacheEntry) entry.getStepCacheEntries().get(uniqueQueryString);
                if (retval != null) {
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit: result for action " + actionType.name()
                            + " found ", cacheId);
                    // Removing and then re-inserting the hit moves it to the end of the step map's
                    // iteration order if that map keeps insertion order, marking it as the most
                    // recently used.
                    entry.getStepCacheEntries().remove(uniqueQueryString);
                    entry.getStepCacheEntries().put(uniqueQueryString, retval);
                    curGeneratedModel = retval.getCurGeneratedModel();
                    if (curGeneratedModel != null) {
                        casOptionsForModeling = curGeneratedModel.getActions();
                    }
                    generatedModel = retval.getGeneratedModel();
                } else {
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss: result for action " + actionType.name()
                            + " not in cache ", cacheId);
                }
            } else {
                // With no top-level entry there is nothing to hold step results, so every step
                // lookup misses.
                retval = null;
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss: result for action " + actionType.name()
                        + " not in cache ", cacheId);
            }
        }
        return retval;
    }

    /**
     * Runs one task. If an earlier lookup found no cache, it retries using the concatenated query
     * strings of every task up to and including this one. On a hit it loads that state; otherwise
     * it runs the full pipeline and caches the result.
     */
    private boolean getResults(GeneratedTableCache cache, DecisionTreeDefinition taskDefinition) {
        boolean success = true;
        String uniqueQueryString = "";
        DecisionTreeCacheEntry entry = null;

        if (!hasCache) {
            int taskIndex = getTaskIndex(taskDefinition);
            // The key is cumulative: for the third task it is the strings of tasks 0, 1 and 2
            // joined in order, so a step's result is reused only when every earlier step matches
            // too.
            for (int j = 0; j <= taskIndex; j++) {
                uniqueQueryString = uniqueQueryString + getUniqueQueryStringByDefinition(allTasks.get(j));
            }
            entry = getCacheEntry(uniqueQueryString, getActionType(taskDefinition));
        }
        if (entry != null && !hasCache) {
            curGeneratedModel = entry.getCurGeneratedModel();
            if (curGeneratedModel != null) {
                casOptionsForModeling = curGeneratedModel.getActions();
            }
            generatedModel = entry.getGeneratedModel();
            hasCache = true;
            treeResult = entry.getTreeResult();
            modelRowCounts = entry.getModelRowCounts();
            obsRead = entry.getObsRead();
            relativeImportanceCacheColumnData = entry.getRelativeImportanceCacheColumnData();
            _maxTargetLevel = entry.getMaxTargetLevel();
            _maxBranches = entry.getMaxBranches();
            _maxChildren = entry.getMaxChildren();
            sortedPredictorValueListByName = entry.getSortedPredicitorValueByName();
            sortValues = entry.getSortValues();
            probabilityData = entry.getProbabilityData();
            targetLowerBounds = entry.getTargetLowerBounds();
            targetUpperBounds = entry.getTargetUpperBounds();
            varNameToVarImp = entry.getVarNameToVarImp();
        } else {
            if (hasCache) {
                String cacheId = _definition.getDecisionTreeModel();
                DecisionTreeCacheEntry cacheEntry = (DecisionTreeCacheEntry) cache.get(cacheId,
                        _queryProperties.getExecutionListener());
                // A matching event string means the cached event level results can be reused;
                // usedEventCache records that.
                String currentEventCacheString = getEventCacheString();
                String cacheEventCacheString = cacheEntry.getEventCacheString();
                if (currentEventCacheString != null && cacheEventCacheString != null
                        && currentEventCacheString.equals(cacheEventCacheString)) {
                    usedEventCache = true;
                }
            }
            // Each step runs only if the one before it succeeded; the first failure skips the
            // rest, including createCacheEntry, so no partial result is cached.
            success = checkCardinality(taskDefinition) && validatePartitionInfo() && getRowCount()
                    && getPartitionRowCounts() && runDtreeActionStep(taskDefinition)
                    && createDtreeResult(taskDefinition) && getProbabilityColumnNames()
                    && buildGeneratedModelPostQuery(taskDefinition) && getScoreCodeEventData()
                    && createScoreCodeResult(taskDefinition) && createOutputValuesResult() && addEventToInfoBarResults()
                    && buildRelativeImportanceColumnData(generatedModel,
                            !isAssessNumericClassTree(_definition) && !isBinnedRegression(_definition)
                                    ? (scoreCodeTargetName) : "_DT_PredBinID_")
                    && createCacheEntry(cache, taskDefinition);
        }
        // With no data, or no valid rows for the tree, the caller still gets empty tables with all
        // their columns. That empty result is cached too, so the same query does not run again,
        // while success stays false.
        if (!success && (casStatus == EnumCasStatus.noData || casStatus == EnumCasStatus.noValidObsDTree)) {
            generateEmptyResult();
            createCacheEntry(cache, taskDefinition);
        }
        return success;
    }

    /**
     * State loaded from the cache was validated when it was first built, so the check is skipped.
     */
    @Override
    protected boolean validatePartitionInfo() {
        if (hasCache) {
            return true;
        } else {
            return super.validatePartitionInfo();
        }
    }

    protected boolean getRowCount() {
        if (!hasCache) {
            // The observation count is fetched only for a true regression tree with a
            // non-categorical target, and only when it did not come from the cache.
            if (!curGeneratedModel.getTargetVariable().isCategorical() && _definition.isTrueRegressionTree()) {
                obsRead = getObsRead(partitionInfo);
            }
        }
        if (shouldQueryStopExecution()) {
            return false;
        }
        return true;
    }

    /**
     * Both branches return true; row counts per partition need no work at this step.
     */
    protected boolean getPartitionRowCounts() {
        boolean success = true;
        if (hasCache) {
            return success;
        } else {
            return success;
        }
    }

    /**
     * For a categorical target with event levels, puts every level other than the selected event
     * into probabilityData and takes the selected level's column as scoreCodeEventName. A target
     * with no event levels leaves both unchanged.
     */
    protected boolean getScoreCodeEventData() {
        boolean success = true;
        if (isDependentCategorical() && (modelEventLevels != null) && (modelEventLevels.size() > 0)) {
            // maps each event level other than the selected one to its score code column name;
            // the selected level's column becomes the score code event name
            probabilityData = new LinkedHashMap<String, String>();
            for (ModelEventLevel eventLevel : modelEventLevels) {
                String columnName = eventLevel.getOutputVarName();
                String level = eventLevel.getValue();
                boolean eventSelected = false;
                // Numeric levels are compared as numbers, not text, so "1" and "1.0" match. "."
                // stands for a missing value and matches only when the selected level is NaN.
                if (curGeneratedModel.getTargetVariable().isNumeric()) {
                    try {
                        Double sdl = null;
                        if (selectedEventLevel instanceof Double) {
                            sdl = (Double) selectedEventLevel;
                        } else if (".".equals(selectedEventLevel.toString())) {
                            sdl = Double.NaN;
                        } else {
                            // Locale.US parsing keeps the decimal and grouping symbols fixed
                            // whatever the server's default locale is.
                            sdl = Double.valueOf(
                                    NumberFormat.getNumberInstance(Locale.US).parse(selectedEventLevel.toString().trim())
                                            .doubleValue());
                        }
                        if (".".equals(level)) {
                            if (Double.isNaN(sdl.doubleValue())) {
                                eventSelected = true;
                            }
                        } else {
                            double dl = Double
                                    .valueOf(NumberFormat.getNumberInstance(Locale.US).parse(level.trim()).doubleValue())
                                    .doubleValue();
                            if (dl == sdl.doubleValue()) {
                                eventSelected = true;
                            }
                        }
                    } catch (ParseException e) {
                    }
                } else if (level.trim().equals(this.selectedEventLevel.toString().trim())) {
                    eventSelected = true;
                }
                if (eventSelected) {
                    scoreCodeEventName = columnName;
                } else {
                    probabilityData.put(level, columnName);
                }
            }
        }
        return success;
    }

    /**
     * Builds every result table with its columns but no rows, in a fixed order. A table that ends
     * up null is left out. The new-columns score table is added only when its definition exists.
     */
    private void generateEmptyResult() {
        if (_myResultList == null) {
            _myResultList = new ArrayList<InternalResultInterface>();
        }
        addCommonColumnsToPrimary();
        if (_primaryResults != null) {
            _myResultList.add(_primaryResults);
        }
        addCommonColumnsToTargetValues();
        if (_targetValuesResults != null) {
            _myResultList.add(_targetValuesResults);
        }
        addCommonColumnsToPredictorValues();
        if (_predictorValuesResults != null) {
            _myResultList.add(_predictorValuesResults);
        }
        addCommonColumnsToNodeStats();
        if (_nodeStatsResults != null) {
            _myResultList.add(_nodeStatsResults);
        }
        addCommonColumnsToVarImportance();
        if (_varImpResults != null) {
            _myResultList.add(_varImpResults);
        }
        addCommonColumnsToCostComplexityInfo();
        if (_costComplexityInfoResults != null) {
            _myResultList.add(_costComplexityInfoResults);
        }
        addCommonColumnsToScoreCode();
        if (_scoreCodeResults != null) {
            _myResultList.add(_scoreCodeResults);
        }
        addCommonColumnsToScoreCodeNewColumns();
        if (_definition.getScoreCodeNewColumnsResultDefinition() != null && _scoreCodeNewColumnsResults != null) {
            _myResultList.add(_scoreCodeNewColumnsResults);
        }
        addCommonColumnsToAstoreStatus();
        if (_astoreStatusResults != null) {
            _myResultList.add(_astoreStatusResults);
        }
        addCommonColumnsToInfoBar();
        if (_infoBarResults != null) {
            _myResultList.add(_infoBarResults);
        }

        addCommonColumnsToOutputValues();
        if (_outputValueResults != null) {
            _myResultList.add(_outputValueResults);
        }

    }

    /**
     * The same "nodeStatisticsTable" presentation is added twice, once for node stats and once for
     * missing counts.
     */
    private SimpleInternalResult newPrimaryResult(ResultDefinition primaryResultDef) {

        SimpleInternalResult retval = new SimpleInternalResult(_queryProperties, primaryResultDef);

        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
        retval.setDataErrorHandler(dataErrorHandler);

        Presentation presentationNR = new Presentation("nodeRule", "decision.tree.primary.node.rules.txt");
        Presentation presentationNS = new Presentation("nodeStatisticsTable",
                "decision.tree.node.stats.result.label.txt");
        Presentation presentationLift = new Presentation("liftTable", "decision.tree.assessment.lift.result.label.txt");
        Presentation presentationNMiss = new Presentation("nodeStatisticsTable",
                "decision.tree.node.stats.result.label.txt");

        retval.addPresentation(presentationNR);
        retval.addPresentation(presentationNS);
        retval.addPresentation(presentationLift);
        retval.addPresentation(presentationNMiss);

        return retval;
    }

    private void addCommonColumnsToPrimary() {

        ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
        if (primaryResultDef != null) {
            _primaryResults = this.newPrimaryResult(primaryResultDef);
            _primaryResults.addSyntheticColumn(_definition.getOutputDependentVariableLabel())
                    .addSyntheticColumn(_definition.getOutputNodeId())
                    .addSyntheticColumn(_definition.getOutputTreeLevel())
                    .addSyntheticColumn(_definition.getOutputNodeLabel())
                    .addSyntheticColumn(_definition.getOutputParentNodeId())
                    .addSyntheticColumn(_definition.getOutputSplitParentLabel())
                    .addSyntheticColumn(_definition.getOutputNodeType()).addSyntheticColumn(_definition.getOutputType());
            GenericSyntheticColumn gain = _definition.getOutputGain();
            // In rapid growth mode the gain column is labelled as a gain ratio.
            if (_definition.isRapidGrowth() && gain != null) {
                gain.setLabel(this.getStringResourceForLanguageLocale("decision.tree.primary.gain.ratio.txt"));
            }
            _primaryResults.addSyntheticColumn(gain);
            _primaryResults.addSyntheticColumn(_definition.getOutputNodeObservationCount());
            _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentValue());
            // Bound columns are added only when the dependent variable is not categorical, since
            // the dominant value then covers a range.
            if (!isCategoricalForBirdName(_definition.getDependentVar())) {
                _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentLowerBound());
                _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentUpperBound());
            }
            _primaryResults.addSyntheticColumn(_definition.getOutputDominantDependentRatio());
            _primaryResults.addSyntheticColumn(_definition.getOutputChildNodeCount());
            _primaryResults.addSyntheticColumn(_definition.getOutputChildNodeIds());
            _primaryResults.addSyntheticColumn(_definition.getOutputIndependentVariableTruncated());
            _primaryResults.addSyntheticColumn(_definition.getOutputCountMissing());
            _primaryResults.addSyntheticColumn(_definition.getOutputAverage());
            _primaryResults.addSyntheticColumn(_definition.getOutputAverageRaw());
            _primaryResults.addSyntheticColumn(_definition.getOutputStd());
            _primaryResults.addSyntheticColumn(_definition.getOutputNodePath());
            _primaryResults.addSyntheticColumn(_definition.getPercentOfParent());
            _primaryResults.addSyntheticColumn(_definition.getPercentOfOverall());
            _primaryResults.addSyntheticColumn(_definition.getSplitRule());
        } else {
            // With no primary definition, a placeholder result with an empty name is used, so
            // _primaryResults is never null after this call.
            _primaryResults = new SimpleInternalResult(_queryProperties, "");
        }
    }

}
