package com.ralnoro.bidata.result.lasr.dtree;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.error.EnumCasStatus;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.assessment.AssessmentExtraModelDataPropertyKeys;
import com.ralnoro.bidata.query.dtree.DecisionTreeCacheEntry;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeNodeStats;
import com.ralnoro.bidata.query.dtree.VariableImportance;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.TKTab;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class LasrDecisionTreeQueryRunner extends AbstractInternalMultiResult {
    protected DecisionTreeDefinition _definition = null;
    protected List<InternalResultInterface> _myResultList;
    protected LASRDecisionTreeNodeInfo[] treeResult;

    protected boolean hasCache = false;

    protected List<DecisionTreeCacheEntry> _entries = new ArrayList<>();
    protected Map<String, List<Object>> sortedPredictorValueListByName = new HashMap<>();
    protected List<SortValue> sortValues = new ArrayList<>();
    protected TKTab scoreCodeCasValue;

    private int _maxTargetLevel;
    private int _maxBranches;
    private int _maxChildren;
    protected EnumCasStatus casStatus = EnumCasStatus.ok;

    private Map<Integer, Integer> nodeIdToParentId = new HashMap<>();
    private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<>();
    private Set<Integer> nodeIdsPruned = new LinkedHashSet<>();
    private Map<Integer, String> nodeIdToNodePath = new HashMap<>();
    private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new TreeMap<>();
    private List<Double> targetLowerBounds = new ArrayList();
    private List<Double> targetUpperBounds = new ArrayList();
    protected LinkedHashMap<String, VariableImportance> varNameToVarImp = new LinkedHashMap<>();
    private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<>();
    private Map<Integer, HashMap<Object, Double>> leafIdToTargetLevelToRatioMap = new TreeMap<>();

    private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<>();
    private HashMap<String, String> valueToRawMap = new HashMap<>();
    protected LASRDecisionTreeOptions scoreOptions;

    protected PartitionInfo partitionInfo;

    protected ModelRowCounts modelRowCounts;
    protected long obsRead;

    private String whereClause = null;

    /**
     * The Model.
     */
    protected GeneratedModel curGeneratedModel;

    /**
     * The generated model.
     */
    protected GeneratedModel generatedModel;

    /**
     * Container for storing probability data by predicted value
     */
    protected Map<String, String> probabilityData = null;

    private Map<EnumFitModelStatistic, Object> statsMap = new HashMap<>();

    protected boolean createCacheEntry(GeneratedTableCache cache, AbstractProceduralQueryDefinition definition) {
        boolean success = true;
        // An entry already exists for this runner, so nothing is built and success is reported.
        if (hasCache) {
            return success;
        }
        // The entry-building calls below may change casStatus; the status on entry is restored at
        // the end if it is still ok.
        EnumCasStatus statusCopy = casStatus;
        String uniqueQueryString = getUniqueQueryStringByDefinition(definition);

        DecisionTreeCacheEntry dTreeCacheEntry = DecisionTreeCacheEntry.getSoftReferenceInstance(getDataSource(), uniqueQueryString, getLastModifiedTime(), _myResultList, treeResult,
                (DecisionTreeDefinition) definition,_queryProperties.getExecutionListener(), sortedPredictorValueListByName, sortValues, curGeneratedModel, getRootDataIdentifiers());
        dTreeCacheEntry.setGeneratedModel(generatedModel);
        dTreeCacheEntry.setMaxBranches(_maxBranches);
        dTreeCacheEntry.setMaxChildren(_maxChildren);
        dTreeCacheEntry.setMaxTargetLevel(_maxTargetLevel);
        dTreeCacheEntry.setProbabilityData(probabilityData);
        dTreeCacheEntry.setStatsMap(statsMap);
        String eventCacheString = getEventCacheString();
        dTreeCacheEntry.setEventCacheString(eventCacheString);
        dTreeCacheEntry.setTargetUpperBounds(targetUpperBounds);
        dTreeCacheEntry.setTargetLowerBounds(targetLowerBounds);

        // The cache is keyed by the tree model, not by the query string; one model entry holds
        // per-query step entries for split and prune.
        String cacheId = _definition.getDecisionTreeModel();

        DecisionTreeCacheEntry entry = (DecisionTreeCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());

        //Handle Score Options
        if (casStatus == EnumCasStatus.ok) {
            Filter filterCopy = getFilterCopy();

            // The model's action filter is added to a copy so the runner's own filter is
            // unchanged.
            if (curGeneratedModel.getActionFilterAddition() != null)
                filterCopy.add(curGeneratedModel.getActionFilterAddition());

            LASRDecisionTreeOptions treeOptions = getDtreeTrainOptions(_definition, filterCopy, false, -1);
            scoreOptions = new LASRDecisionTreeOptions();

            scoreOptions.setLeafSize(treeOptions.getLeafSize());
            scoreOptions.setScoringTreeNodes(treeResult);
            scoreOptions.setTargetVarName(treeOptions.getTargetVarName());

            scoreOptions.setTempComputedColumnExpression(treeOptions.getTempComputedColumnExpression());
            scoreOptions.setTempComputedColumnNames(treeOptions.getTempComputedColumnNames());

            scoreOptions.setWhereClause(treeOptions.getWhereClause());

            scoreOptions.setNominalVarNames(treeOptions.getNominalVarNames());

            List<String> varsToAddToTempTable = new ArrayList<>();
            Set<String> depCols = new HashSet<>();
            Set<String> deps = findReferenceColumn(_definition.getDependentVar());
            if (null != deps && deps.size() > 0)
                depCols.addAll(deps);
            for (String independentVariable : _definition.getIndependentVariables()) {
                deps = findReferenceColumn(independentVariable);
                if (null != deps && deps.size() > 0)
                    depCols.addAll(deps);
            }
            Set<String> allOtherReferencedCols = getServerReferencedColumnNames();
            if (null != allOtherReferencedCols && allOtherReferencedCols.size() > 0) {
                depCols.addAll(allOtherReferencedCols);
            }
            // Synthesized names are dropped so the temp table gets only real referenced columns,
            // with no duplicates because depCols is a set.
            if (null != depCols && depCols.size() > 0) {
                depCols = depCols.stream().filter(n -> !UniqueIdentifierProvider.wasSynthesizedName(n, _queryProperties.getQueryLimits())).collect(Collectors.toSet());
                varsToAddToTempTable.addAll(depCols);
            }
            scoreOptions.setTempTableVarNames(varsToAddToTempTable);
            scoreOptions.setVarNames(treeOptions.getVarNames());

            // Bits 16 and 4096 are set and bit 1 cleared on whatever flag the new options start
            // with; bit 4 is added only when missing values are excluded.
            scoreOptions.setTreeFlag(scoreOptions.getTreeFlag() | 16 | 4096);
            scoreOptions.setTreeFlag(scoreOptions.getTreeFlag() & ~1);
            if (!_definition.isIncludeMissing()) {
                scoreOptions.setTreeFlag(scoreOptions.getTreeFlag() | 4);
            }
        }
        dTreeCacheEntry.setScoreOptions(scoreOptions);

        // These predicted column names are overwritten below by getModelAssessVarName(); only the
        // override names from the numeric branch survive if the later getters return them.
        if (isAssessClassTree(_definition)) {
            dTreeCacheEntry.setPredictedColumnName("_DT_P_");

        } else if (isAssessNumericClassTree(_definition)){
            //These are bin areas
            dTreeCacheEntry.setPredictedColumnName("_DT_P_");
            dTreeCacheEntry.setOverrideDependentVariableName("_binID_");
            dTreeCacheEntry.setOverrideDependentVariableFormatName("F4");

        }

        // For an all-train partition the row count is the observations read; when none were
        // recorded it is fetched from the table.
        if (PartitionInfo.allTrainPartition == partitionInfo) {
            if (obsRead == 0) {
                EnumCasStatus copy = casStatus;
                //Ensure we don't trip the status with the getNumRows call
                obsRead = getNumRows();
                // A getNumRows failure keeps its error status; only a still-ok status is reset to
                // the saved value and pushed to the error handler.
                if (casStatus == EnumCasStatus.ok)
                {
                    casStatus = copy;
                    _queryProperties.getDataErrorHandler().setCasStatus(casStatus);
                }
            }
            dTreeCacheEntry.setModelRowCounts(new ModelRowCounts(obsRead));
            dTreeCacheEntry.setObsRead(obsRead);
        } else {
            dTreeCacheEntry.setModelRowCounts(modelRowCounts);
            dTreeCacheEntry.setObsRead(obsRead);
        }
        // Set after the assessment branches above, so these values win over the names set there.
        dTreeCacheEntry.setPredictedColumnName(getModelAssessVarName());
        dTreeCacheEntry.setPredictedResponseColumnName(getModelAssessPResponseVarName());
        dTreeCacheEntry.setAdditionalCompPmg(getAdditionalCompPmg());
        dTreeCacheEntry.setAdditionalCompVars(getAdditionalCompVars());
        dTreeCacheEntry.setModelType(getModelType());
        dTreeCacheEntry.setOverrideDependentVariableName(getOverrideDependentVariableName());
        dTreeCacheEntry.setOverrideDependentVariableFormatName(getOverrideDependentVariableFormatName());
        Map<AssessmentExtraModelDataPropertyKeys, Object> extraProperties = new HashMap<>();
        extraProperties.put(AssessmentExtraModelDataPropertyKeys.responseBinCount, _definition.getBinCountDependent());

        if (isAssessNumericClassTree((DecisionTreeDefinition) definition)) {
            // Sorted copies are stored so the entry's own bound lists keep the server order while
            // assessment gets ascending bounds.
            List<Double> ascLower = targetLowerBounds.stream().sorted().collect(Collectors.toList());
            List<Double> ascUpper = targetUpperBounds.stream().sorted().collect(Collectors.toList());
            extraProperties.put(AssessmentExtraModelDataPropertyKeys.responseLowerBounds, ascLower);
            extraProperties.put(AssessmentExtraModelDataPropertyKeys.responseUpperBounds, ascUpper);
            extraProperties.put(AssessmentExtraModelDataPropertyKeys.eventDescending, _definition.isEventDescending());
        }
        dTreeCacheEntry.setExtraPropertyMap(extraProperties);

        dTreeCacheEntry.setRelativeImportanceCacheColumnData(relativeImportanceCacheColumnData); // from parent class

        // First run for this model: the new entry becomes the cache entry and carries the full
        // tree structure.
        if (entry == null) {
            dTreeCacheEntry.attachNodePathInfo(nodeIdToParentId, nodeIdToNodePath);
            dTreeCacheEntry.setNodeIdToNodeStats(nodeIdToNodeStats);
            dTreeCacheEntry.setNodeIdToChildrenIds(nodeIdToChildrenIds);
            dTreeCacheEntry.setTargetLowerBounds(targetLowerBounds);
            dTreeCacheEntry.setTargetUpperBounds(targetUpperBounds);
            dTreeCacheEntry.setTargetValueToRawMap(valueToRawMap);
            dTreeCacheEntry.setVarNameToVarImp(varNameToVarImp);
            dTreeCacheEntry.setLastUsedUniqueQueryString(uniqueQueryString);
            dTreeCacheEntry.setWhereClause(whereClause);
            dTreeCacheEntry.setGeneratedModel(generatedModel);
            dTreeCacheEntry.setProbabilityData(probabilityData);
            dTreeCacheEntry.setNodeIdToSplitRuleMap(nodeIdToSplitRuleMap);
            dTreeCacheEntry.setLeafIdToMeanOrCiMap(leafIdToMeanOrCiMap);
            dTreeCacheEntry.setLeafIdToTargetLevelToRatioMap(leafIdToTargetLevelToRatioMap);
            dTreeCacheEntry.setScoreInfoCasValue(scoreCodeCasValue);
            cache.add(cacheId, dTreeCacheEntry, _queryProperties.getDataErrorHandler());
        } else {
            entry.setEventCacheString(eventCacheString);//We will generally have step cache entries as they happen for split/prune
            entry.setLastUsedUniqueQueryString(uniqueQueryString);
            entry.setGeneratedModel(generatedModel);
            entry.setProbabilityData(probabilityData);
            entry.setLeafIdToMeanOrCiMap(leafIdToMeanOrCiMap);
            entry.setLeafIdToTargetLevelToRatioMap(leafIdToTargetLevelToRatioMap);
            mergeInteractiveTreeScoreOptions(dTreeCacheEntry, entry);
            String uniqueStringInCache = entry.getKey().getUniqueQueryString();
            // Same query as the cached entry, so the structure already stored is kept and only
            // model results are refreshed; nothing is added to the step map.
            if (uniqueStringInCache.equals(uniqueQueryString)) {
                dTreeCacheEntry.setGeneratedModel(generatedModel);
                dTreeCacheEntry.setProbabilityData(probabilityData);
            } else {
                dTreeCacheEntry.attachNodePathInfo(nodeIdToParentId, nodeIdToNodePath);
                dTreeCacheEntry.setNodeIdToNodeStats(nodeIdToNodeStats);
                dTreeCacheEntry.setNodeIdToChildrenIds(nodeIdToChildrenIds);
                dTreeCacheEntry.setNodeIdsPruned(nodeIdsPruned);
                dTreeCacheEntry.setTargetLowerBounds(targetLowerBounds);
                dTreeCacheEntry.setTargetUpperBounds(targetUpperBounds);
                dTreeCacheEntry.setTargetValueToRawMap(valueToRawMap);
                dTreeCacheEntry.setVarNameToVarImp(varNameToVarImp);
                dTreeCacheEntry.setWhereClause(whereClause);
                dTreeCacheEntry.setProbabilityData(probabilityData);
                dTreeCacheEntry.setNodeIdToSplitRuleMap(nodeIdToSplitRuleMap);
                dTreeCacheEntry.setLeafIdToMeanOrCiMap(leafIdToMeanOrCiMap);
                entry.getStepCacheEntries().put(uniqueQueryString, dTreeCacheEntry);
            }
        }
        _entries.add(dTreeCacheEntry);

        // A stop request still leaves the entry cached and recorded; only the result is false.
        if (shouldQueryStopExecution()) {
            success = false;
        }
        if (casStatus == EnumCasStatus.ok)
            casStatus = statusCopy;
        return success;
    }

    /**
     * This routine will combine the information in trainingOptions and splitPruneOptions for an interactive tree.
     *
     * @param splitPruneCacheEntry the split/prune cache entry whose score options receive the merged values
     * @param trainCacheEntry      the training cache entry whose score options are merged in
     */
    private void mergeInteractiveTreeScoreOptions(DecisionTreeCacheEntry splitPruneCacheEntry, DecisionTreeCacheEntry trainCacheEntry) {
        LASRDecisionTreeOptions trainingOption = trainCacheEntry.getScoreOptions();
        LASRDecisionTreeOptions splitPruneOption = splitPruneCacheEntry.getScoreOptions();
        String tWhere = trainingOption.getWhereClause();
        List<String> tNominals = trainingOption.getNominalVarNamesAsList();
        List<String> tVarList = trainingOption.getVarNamesAsList();
        List<String> tTempCalcVars = trainingOption.getTempComputedColumnNamesAsList();
        String tTempExpression = trainingOption.getTempComputedColumnExpression();


        List<String> spNominals = splitPruneOption.getNominalVarNamesAsList();
        List<String> spVarList = splitPruneOption.getVarNamesAsList();
        List<String> spTempCalcVars = splitPruneOption.getTempComputedColumnNamesAsList();
        String spTempExpression = splitPruneOption.getTempComputedColumnExpression();

        // The training where clause always replaces the split/prune one, even when the training
        // clause is null.
        splitPruneOption.setWhereClause(tWhere);

        if (spTempExpression == null) {
            spTempExpression = "";
        }
        // The split/prune expression is appended after the training expression with its computed
        // names renamed, so both sets of names can live in one expression without colliding. Equal
        // expressions (ignoring case) are left alone so they are not doubled.
        if (tTempExpression != null && !tTempExpression.equalsIgnoreCase(spTempExpression)) {
            spTempExpression = tTempExpression + getModifiedSASExpressionString(spTempExpression);
            splitPruneOption.setTempComputedColumnExpression(spTempExpression);
        }

        if (spTempCalcVars == null) {
            spTempCalcVars = new ArrayList<>();
        }
        // Training names are appended only when missing, so repeated merges never add duplicates
        // and split/prune order comes first. A null training list leaves the split/prune option
        // unchanged.
        if (tTempCalcVars != null) {
            for (String v : tTempCalcVars) {
                if (!spTempCalcVars.contains(v)) {
                    spTempCalcVars.add(v);
                }
            }
            splitPruneOption.setTempComputedColumnNames(spTempCalcVars);
        }

        if (spVarList == null) {
            spVarList = new ArrayList<>();
        }
        if (tVarList != null) {
            for (String v : tVarList) {
                if (!spVarList.contains(v)) {
                    spVarList.add(v);
                }
            }
            splitPruneOption.setVarNames(spVarList);
        }

        if (spNominals == null) {
            spNominals = new ArrayList<>();
        }
        if (tNominals != null) {
            for (String v : tNominals) {
                if (!spNominals.contains(v)) {
                    spNominals.add(v);
                }
            }
            splitPruneOption.setNominalVarNames(spNominals);
        }
    }

    /**
     * This method takes in the original generated expression string (orig) and changes the computed column variable
     * names with a unique name appended to it.
     *
     * @param orig
     * @return "fixedCode" - the final SAS code with the modified variable names.
     */
    private String getModifiedSASExpressionString(String orig) {
        // Each computed column name of the form "_<letters>_<digits>_<13-digit timestamp>_" gets its
        // numeric suffix replaced by an index and the current timestamp.
        Map<String, String> replaceMap = new LinkedHashMap<>();
        Pattern pattern = Pattern.compile("(_[a-zA-Z]+?_)(\\d+?_\\d{13}_)");//"_biec_7_1596126812211_" becomes "_biec_<index>_<timestamp>_"
        // matches Group1:"_biec_" and Group2:"36_1595512036962_"
        Matcher matcher = pattern.matcher(orig);
        while (matcher.find()) {
            String prefix = matcher.group(1); //"_biec_"
            String timestamp = matcher.group(2); //"36_1595512036962_"
            String stringToReplace = prefix + timestamp;//"_biec_36_1595512036962_""
            // Repeated occurrences of one name share a single entry, so every occurrence gets the
            // same new name.
            if (!replaceMap.containsKey(stringToReplace)) {
                replaceMap.put(stringToReplace, prefix);
            }
        }
        // Index plus current timestamp keeps each new name unique
        long currentTimeMillis = System.currentTimeMillis();//1595512036962
        String baseName = Long.toString(currentTimeMillis);
        String fixedCode = orig.toString();
        List<Map.Entry<String, String>> entryList = new ArrayList<>(replaceMap.entrySet());
        // The index comes from first-seen order in the LinkedHashMap, so two distinct old names
        // never map to the same new name within one call. For example "_biec_7_1596126812211_"
        // then "_biec_9_1596126812211_" become "_biec_0_<now>_" and "_biec_1_<now>_".
        for (int i = 0; i < entryList.size(); i++) {
            String stringToReplace = entryList.get(i).getKey();//"_biec_7_1595512036962_"
            String prefix = entryList.get(i).getValue();//"_biec_"
            String newString = prefix + i + "_" + baseName + "_";
            // replaceAll treats the key as a regex; the matched names hold only letters, digits
            // and underscores, so they match literally.
            fixedCode = fixedCode.replaceAll(stringToReplace, newString);
        }
        return fixedCode;
    }

}
