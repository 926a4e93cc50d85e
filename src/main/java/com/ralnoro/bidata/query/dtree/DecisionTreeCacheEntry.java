/*
 * Holds one decision tree query's results in the cache so that they can be reused, copied and
 * later torn down. A private constructor, reached through the static factory, fixes the raw
 * node-info array, the tree definition, the current generated model and the predictor sort data.
 * Everything else is filled in afterwards through setters: per-node parent ids, decision paths,
 * split rules, leaf means and class ratios, node stats, children, target bounds, variable
 * importance, scoring names and assessment data. Child step entries are kept by key, and close()
 * deletes their generated tables before closing this entry's own. The copy constructor builds new
 * outer collections but shares most of their elements, and equals and hashCode leave out some
 * fields, among them the generated model, the tree definition, the max counts and the bin bounds.
 */
package com.ralnoro.bidata.query.dtree;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.assessment.AssessmentExtraModelDataPropertyKeys;
import com.ralnoro.bidata.query.assessment.IModelData;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModelProvider;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.dtree.SplitRule;
import com.ralnoro.bidata.result.multiResult.IRelativeImportanceCacheColumnData;
import com.ralnoro.bidata.result.multiResult.SortValue;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.lasr.LASRDecisionTreeOptions;
import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * The cache entry for decision tree results.
 */
public class DecisionTreeCacheEntry extends GeneratedTableCacheEntry
    implements IModelData, IGeneratedModelProvider
{
    /**
     * Raw per-node results of the tree. The copy constructor shares this array instead of cloning
     * it, so every copy sees the same element objects.
     */
    private final LASRDecisionTreeNodeInfo[] treeResult;
    /**
     * The copy constructor calls copy() on this without a null check, so an entry can only be
     * copied when it was built with a non-null definition.
     */
    private final DecisionTreeDefinition currentTreeDefinition;
    /**
     * Fixed at construction and deep-assigned in copies, unlike generatedModel below, which stays
     * settable. It takes part in equals and hashCode.
     */
    private final GeneratedModel curGeneratedModel;
    /**
     * The model returned through getGeneratedModel. It can be replaced at any time and is not
     * compared in equals or hashCode.
     */
    private GeneratedModel generatedModel;
    /**
     * Cloned through its own copy() when the entry is copied, with null kept as null. It takes
     * part in equals and hashCode.
     */
    private IModelComparisonData comparisonData;
    /**
     * Child entries by unique key, in insertion order. close() deletes the generated tables of
     * each entry still held here. A copy gets a new map that holds the same child entry objects.
     */
    private Map<String, DecisionTreeCacheEntry> stepCacheEntries = new LinkedHashMap<String, DecisionTreeCacheEntry>();

    /**
     * Parent id for each node id. attachNodePathInfo replaces it wholesale, and its getter hands
     * out a copy so that callers cannot change it.
     */
    private Map<Integer, Integer> nodeIdToPatentId = new HashMap<Integer, Integer>();
    /**
     * Insertion-ordered set, so the order in which ids were pruned survives. Its setter copies the
     * input and ignores null, which keeps this field non-null.
     */
    private Set<Integer> nodeIdsPruned = new LinkedHashSet<Integer>();
    /**
     * Replaced together with the parent map in attachNodePathInfo and cleared together with it in
     * clearNodePathInfo.
     */
    private Map<Integer, String> nodeIdToNodePath = new HashMap<Integer, String>(); // decision path
    /**
     * A TreeMap, so iteration runs in ascending node id. Its getter copies the map, but its setter
     * stores the caller's map directly.
     */
    private Map<Integer, SplitRule> nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>(); //active split rules
    /**
     * Its getter and setter pass the live map by reference, so a change made by a caller shows up
     * in this entry.
     */
    private Map<Integer, Double> leafIdToMeanOrCiMap = new TreeMap<Integer, Double>(); //leaf means
    /**
     * Ratios per target level for each leaf. The copy constructor copies only the outer map, so
     * copies share the inner HashMaps.
     */
    private Map<Integer, HashMap<Object, Double>> leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>();  //leaf class ratios
    /**
     * Its getter returns a new outer HashMap, but the inner TreeMaps are the same objects this
     * entry holds.
     */
    private Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats = new HashMap<Integer, TreeMap<String, DecisionTreeNodeStats>>();  //stats for nodes descriptives
    /**
     * Exposed and replaced by reference with no copy. The copy constructor copies the outer map
     * but shares the child id lists.
     */
    private Map<Integer, List<Integer>> nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>(); // child ids
    /**
     * The copy constructor copies this list. The getter and setter share it by reference.
     */
    private List<Double> targetLowerBounds = new ArrayList<Double>(); // continuous target lower bounds
    /**
     * Handled like the lower bounds: copied by the copy constructor, shared by the getter and
     * setter.
     */
    private List<Double> targetUpperBounds = new ArrayList<Double>();// continuous target upper bounds
    /**
     * May be set to null. The copy constructor checks for null before it copies.
     */
    private HashMap<String, String> targetValueToRawMap = new HashMap<String, String>(); //target custom bin values to raw values
    /**
     * Importance per variable name, in insertion order. The getter and setter both copy, and the
     * setter ignores null.
     */
    private LinkedHashMap<String, VariableImportance> varNameToVarImp = new LinkedHashMap<String, VariableImportance>();
    /**
     * Not part of equals, hashCode or toString. It is carried over in copies.
     */
    private String lastUsedUniqueQueryString;
    // scoring
    private LASRDecisionTreeOptions dtreeScoreOptions;
    /**
     * Read back through the overriding getter and compared in equals.
     */
    private String predictedColumnName;
    /**
     * Handled like predictedColumnName: set by its setter, copied by value, compared in equals.
     */
    private String predictedResponseColumnName;

    /**
     * Copied by value into copies and compared in equals and hashCode.
     */
    private String additionalCompPmg;
    /**
     * Its setter keeps the caller's list. The copy constructor makes a new list when the source is
     * non-null.
     */
    private List<String> additionalCompVars;

    /**
     * Returned through an overriding getter. It takes part in equals and hashCode.
     */
    private String overrideDependentVariableName;
    /**
     * Returned through an overriding getter. It takes part in equals and hashCode.
     */
    private String overrideDependentVariableFormatName;
    /**
     * Compared with != in equals, which works because an enum constant has one instance.
     */
    private EnumModelType modelType;
    /**
     * Plain string compared in equals and hashCode, and carried over in copies.
     */
    private String whereClause;

    /**
     * Starts out empty, but the setter can replace it with null. The copy constructor and equals
     * both handle null.
     */
    private Map<AssessmentExtraModelDataPropertyKeys, Object> extraPropertyMap = new HashMap<AssessmentExtraModelDataPropertyKeys, Object>();

    /**
     * Shared by reference with copies. It is compared in equals and hashCode.
     */
    private IRelativeImportanceCacheColumnData relativeImportanceCacheColumnData;
    /**
     * Shared by reference with copies. It is not compared in equals or hashCode.
     */
    private TKTab scoreInfoCasValue;
    /**
     * Shared by reference with copies and left out of equality.
     */
    private Map<String, Object> responseValues;

    /**
     * Set by its setter and carried into copies. It is not compared in equals.
     */
    private int maxTargetLevel;
    /**
     * Set by its setter and carried into copies. It is not compared in equals.
     */
    private int maxBranches;
    /**
     * Set by its setter and carried into copies. It is not compared in equals.
     */
    private int maxChildren;


    /**
     * Final and fixed at construction from the caller's map without a copy. The copy constructor
     * makes a new outer map whose value lists are shared.
     */
    private final Map<String, List<Object>> sortedPredicitorValueByName;

    /**
     * Final. It is deep-copied with ICopyable both at construction and in the copy constructor, so
     * no entry shares its SortValue objects with the caller or with another entry.
     */
    private final List<SortValue> sortValues;

    /**
     * Kept as an insertion-ordered copy, or null. It is not compared in equals or hashCode.
     */
    private Map<String, String> probabilityData;

    /**
     * Starts empty. The getter and setter share it by reference, and the setter may store null.
     */
    private Map<EnumFitModelStatistic, Object> statsMap = new HashMap<EnumFitModelStatistic, Object>();

    // target bins for custom bins
    private double[] targetBinsLowerBounds = null;
    /**
     * Like the lower bins, this array is shared by reference with copies and is not compared in
     * equals.
     */
    private double[] targetBinsUpperBounds = null;

    /**
     * Copied through ModelRowCounts.copy() when non-null, and compared in equals and hashCode.
     */
    private ModelRowCounts modelRowCounts;
    /**
     * A primitive, so it defaults to 0 until setObsRead is called.
     */
    private long obsRead;
    /**
     * Plain string carried into copies and compared in equals and hashCode.
     */
    private String eventCacheString;

    /**
     * Obtains a new instance of the cache entry.
     * 
     * @param dataSource The data source.
     * @param uniqueQueryString The unique query string.
     * @param timestamp The timestamp.
     * @param resultList The result list.
     * @param treeResult treeResult from the tree.
     * @param currentTreeDefinition
     * @param executionListener
     * @param sortedPredicitorValueByName
     * @param sortValues
     * @param curGeneratedModel
     * @param dataIdentifiers the List of {@link DataIdentifierInterface}.
     * @return The new instance.
     */
    public static DecisionTreeCacheEntry getSoftReferenceInstance(LasrDataSourceInterface dataSource,
        String uniqueQueryString,
        double timestamp,
        List<InternalResultInterface> resultList,
        LASRDecisionTreeNodeInfo[] treeResult,
        DecisionTreeDefinition currentTreeDefinition,
        ExecutionListener executionListener,
        Map<String, List<Object>> sortedPredicitorValueByName,
        List<SortValue> sortValues,
        GeneratedModel curGeneratedModel,
        List<DataIdentifierInterface> dataIdentifiers)
    {
        // Passes every argument straight to the private constructor. The dataSource parameter is
        // accepted here but not forwarded.
        DecisionTreeCacheEntry instance = new DecisionTreeCacheEntry(dataSource, uniqueQueryString, timestamp, resultList,
            treeResult, currentTreeDefinition, executionListener, sortedPredicitorValueByName, sortValues, curGeneratedModel,dataIdentifiers);
        SoftReference<DecisionTreeCacheEntry> cacheSoftRef = new SoftReference<DecisionTreeCacheEntry>(instance);
        instance = null;
        return cacheSoftRef.get();
    }

    /**
     * Creates an instance of this class.
     * 
     * @param dataSource The data source.
     * @param uniqueQueryString The unique query string.
     * @param timestamp The timestamp.
     * @param resultList The result list.
     * @param currentTreeDefinition current decision tree definition
     * @param treeResult
     * @param dataIdentifiers the List of {@link DataIdentifierInterface}.
     */
    private DecisionTreeCacheEntry(LasrDataSourceInterface dataSource, String uniqueQueryString,
        double timestamp, List<InternalResultInterface> resultList, LASRDecisionTreeNodeInfo[] treeResult,
        DecisionTreeDefinition currentTreeDefinition, ExecutionListener executionListener,
        Map<String, List<Object>> sortedPredicitorValueByName, List<SortValue> sortValues, GeneratedModel curGeneratedModel,
        List<DataIdentifierInterface> dataIdentifiers)
    {
        // We have a new list of results, so no need to make a copy in parent:
        super(new DtreeKey(uniqueQueryString, timestamp), new ArrayList<>(),
            executionListener, dataIdentifiers);
        // Stored as given, with no copy, so the caller and the entry share the same array.
        this.treeResult = treeResult;
        this.curGeneratedModel = curGeneratedModel;
        this.currentTreeDefinition = currentTreeDefinition;
        // Stored as given, unlike sortValues on the next line, which is deep-copied.
        this.sortedPredicitorValueByName = sortedPredicitorValueByName;
        this.sortValues = ICopyable.deepCopyList(sortValues);
    }

    /**
     * @param source the entry to copy
     */
    protected DecisionTreeCacheEntry(DecisionTreeCacheEntry source)
    {
        // The parent copy handles the key, the generated tables and the other state the parent
        // owns.
        super(source);
        this.treeResult = source.treeResult; // no need to copy

        // ICopyable.assignDeep is used for both generated models so that a copy never shares model
        // objects with its source.
        this.curGeneratedModel = ICopyable.assignDeep(source.curGeneratedModel);
        this.currentTreeDefinition = (source.currentTreeDefinition.copy());
        this.generatedModel = ICopyable.assignDeep(source.generatedModel);
        this.comparisonData = (source.comparisonData == null) ? null : source.comparisonData.copy();
        // A new map holding the same child entry objects, so a change to a child entry is visible
        // from both the source and the copy.
        this.stepCacheEntries = new HashMap<String, DecisionTreeCacheEntry>(source.stepCacheEntries);
        this.nodeIdToNodePath = new HashMap<Integer, String>(source.nodeIdToNodePath);
        this.nodeIdToSplitRuleMap = new TreeMap<Integer, SplitRule>(source.nodeIdToSplitRuleMap);
        this.leafIdToMeanOrCiMap = new TreeMap<Integer, Double>(source.leafIdToMeanOrCiMap);
        this.leafIdToTargetLevelToRatioMap = new TreeMap<Integer, HashMap<Object, Double>>(source.leafIdToTargetLevelToRatioMap);
        this.nodeIdToPatentId = new HashMap<Integer, Integer>(source.nodeIdToPatentId);
        // Shallow copy: the per-node TreeMaps of stats are shared with the source.
        this.nodeIdToNodeStats = new HashMap<Integer, TreeMap<String, DecisionTreeNodeStats>>(source.nodeIdToNodeStats);
        // Shallow copy: the child id lists are shared with the source.
        this.nodeIdToChildrenIds = new HashMap<Integer, List<Integer>>(source.nodeIdToChildrenIds);
        this.targetLowerBounds = new ArrayList<Double>(source.targetLowerBounds);
        this.targetUpperBounds = new ArrayList<Double>(source.targetUpperBounds);
        // Guarded because setTargetValueToRawMap may have stored null.
        this.targetValueToRawMap = (source.targetValueToRawMap == null) ? null : new HashMap<String, String>(source.targetValueToRawMap);
        // Copying into a LinkedHashMap keeps the variable order of the source.
        this.varNameToVarImp = new LinkedHashMap<String, VariableImportance>(source.varNameToVarImp);

        // A new LinkedHashSet, so the prune order is kept.
        this.nodeIdsPruned = new LinkedHashSet<Integer>(source.nodeIdsPruned);
        // scoring
        this.dtreeScoreOptions = source.dtreeScoreOptions;
        this.lastUsedUniqueQueryString = source.lastUsedUniqueQueryString;
        this.predictedColumnName = source.predictedColumnName;
        this.predictedResponseColumnName = source.predictedResponseColumnName;
        // Guarded because modelRowCounts stays null until its setter is called.
        this.modelRowCounts = (source.modelRowCounts == null) ? null : source.modelRowCounts.copy();
        // Unlike the null-guarded copies around it, this copy needs a non-null source map.
        this.statsMap = new LinkedHashMap<EnumFitModelStatistic, Object>(source.statsMap);
        this.obsRead = source.obsRead;
        this.eventCacheString = source.eventCacheString;

        this.additionalCompPmg = source.additionalCompPmg;
        // Guarded because the setter may have stored null.
        this.additionalCompVars = ((source.additionalCompVars == null) ? null : new ArrayList<String>(source.additionalCompVars));

        this.overrideDependentVariableName = source.overrideDependentVariableName;
        this.overrideDependentVariableFormatName = source.overrideDependentVariableFormatName;
        this.modelType = source.modelType;
        // Guarded because setExtraPropertyMap may have stored null.
        this.extraPropertyMap = (source.extraPropertyMap == null) ? null : new HashMap<AssessmentExtraModelDataPropertyKeys, Object>(source.extraPropertyMap);
        this.whereClause = source.whereClause;
        this.relativeImportanceCacheColumnData = source.relativeImportanceCacheColumnData; // no copy
        this.scoreInfoCasValue = source.scoreInfoCasValue; // no copy
        this.responseValues = source.responseValues; // no copy
        this.maxTargetLevel = source.maxTargetLevel;
        this.maxBranches = source.maxBranches;
        this.maxChildren = source.maxChildren;
        // New outer map with the same value lists.
        this.sortedPredicitorValueByName = new HashMap<String, List<Object>>(source.sortedPredicitorValueByName);
        this.sortValues = ICopyable.deepCopyList(source.sortValues);
        // Guarded because probabilityData is null until its setter is called.
        this.probabilityData = (source.probabilityData == null) ? null : new LinkedHashMap<String, String>(source.probabilityData);
        // The bin arrays are shared by reference, not cloned.
        this.targetBinsLowerBounds = source.targetBinsLowerBounds;
        this.targetBinsUpperBounds = source.targetBinsUpperBounds;
    }

    /**
     * Overrides the parent so that every decision tree entry reports that the binary calculation
     * is skipped.
     */
    @Override
    public boolean skipBinaryCalculation()
    {
        return true;
    }

    /**
     * Uses the copy constructor, so the depth of the copy is whatever that constructor does for
     * each field.
     */
    @Override
    public DecisionTreeCacheEntry copy()
    {
        DecisionTreeCacheEntry aCopy = new DecisionTreeCacheEntry(this);
        SoftReference<DecisionTreeCacheEntry> cacheSoftRef = new SoftReference<DecisionTreeCacheEntry>(aCopy);
        aCopy = null;
        return cacheSoftRef.get();
    }

    /**
     * Returns the live final map, so callers can change its contents.
     */
    public Map<String, List<Object>> getSortedPredicitorValueByName()
    {
        return this.sortedPredicitorValueByName;
    }

    /**
     * Returns the entry's own deep-copied list, not a new copy.
     */
    public List<SortValue> getSortValues()
    {
        return this.sortValues;
    }

    /**
     * @return the maxTargetLevel
     */
    public int getMaxTargetLevel()
    {
        // Defaults to 0 until setMaxTargetLevel is called.
        return maxTargetLevel;
    }

    /**
     * @param maxTargetLevel the maxTargetLevel to set
     */
    public void setMaxTargetLevel(int maxTargetLevel)
    {
        this.maxTargetLevel = maxTargetLevel;
    }

    /**
     * @return the maxBranches
     */
    public int getMaxBranches()
    {
        // Defaults to 0 until setMaxBranches is called.
        return maxBranches;
    }

    /**
     * @param maxBranches the maxBranches to set
     */
    public void setMaxBranches(int maxBranches)
    {
        this.maxBranches = maxBranches;
    }

    public double[] getTargetBinsLowerBounds()
    {
        // Returns the stored array itself, or null if it was never set.
        return targetBinsLowerBounds;
    }

    public void setTargetBinsLowerBounds(double[] targetBinsLowerBounds)
    {
        this.targetBinsLowerBounds = targetBinsLowerBounds;
    }

    public double[] getTargetBinsUpperBounds()
    {
        // Returns the stored array itself, or null if it was never set.
        return targetBinsUpperBounds;
    }

    public void setTargetBinsUpperBounds(double[] targetBinsUpperBounds)
    {
        this.targetBinsUpperBounds = targetBinsUpperBounds;
    }

    /**
     * @return the maxChildren
     */
    public int getMaxChildren()
    {
        // Defaults to 0 until setMaxChildren is called.
        return maxChildren;
    }

    /**
     * @param maxChildren the maxChildren to set
     */
    public void setMaxChildren(int maxChildren)
    {
        this.maxChildren = maxChildren;
    }

    /**
     * @return the treeResult
     */
    public LASRDecisionTreeNodeInfo[] getTreeResult()
    {
        // Returns the shared array with no copy. Changing its elements affects every entry copied
        // from this one.
        return this.treeResult;
    }

    /**
     * @return the stepCacheEntries
     */
    public Map<String, DecisionTreeCacheEntry> getStepCacheEntries()
    {
        // Returns the live map, so callers add and remove child entries directly.
        return this.stepCacheEntries;
    }

    /**
     * This will clear the step cache entries.
     */
    public void clearStepCacheEntries()
    {
        // Only empties the map. The child entries' generated tables are no longer visited by
        // close() once they are removed.
        stepCacheEntries.clear();
    }

    /**
     * @param uniqueKey
     * @param stepCacheEnry the stepCacheEnry to add
     */
    public void addStepCacheEntry(String uniqueKey, DecisionTreeCacheEntry stepCacheEnry)
    {
        // Replaces any entry already stored under the same key. Only entries that are still in the
        // map have their tables deleted in close().
        stepCacheEntries.put(uniqueKey, stepCacheEnry);

    }

    /**
     * Copies both maps, so neither argument may be null. Later changes the caller makes to its
     * maps do not reach this entry.
     */
    public void attachNodePathInfo(Map<Integer, Integer> nodeIdToPatentId, Map<Integer, String> decisionPathMap)
    {
        // The decision path map and the parent map are always replaced together, so the two stay
        // aligned by node id.
        this.nodeIdToNodePath = new HashMap<Integer, String>(decisionPathMap);
        this.nodeIdToPatentId = new HashMap<Integer, Integer>(nodeIdToPatentId);
    }

    /**
     * Clears just the Node info
     */
    public void clearNodePathInfo()
    {
        // Clears both path maps in place and leaves the split rules and leaf data untouched.
        this.nodeIdToNodePath.clear();
        this.nodeIdToPatentId.clear();
    }

    /**
     * @return a copy of the parent id per node id
     */
    public Map<Integer, Integer> getNodeIdToPatentId()
    {
        // A defensive copy; the stored map cannot be changed through it.
        return new HashMap<Integer, Integer>(this.nodeIdToPatentId);
    }

    /**
     * @return a copy of the decision path per node id
     */
    public Map<Integer, String> getNodeIdToNodePath()
    {
        // A defensive copy; the stored map cannot be changed through it.
        return new HashMap<Integer, String>(this.nodeIdToNodePath);
    }

    /**
     * @return a copy of the split rule per node id
     */
    public Map<Integer, SplitRule> getNodeIdToSplitRuleMap()
    {
        // Copies into a TreeMap, so the result is ordered by node id and needs a non-null stored
        // map.
        return new TreeMap<Integer, SplitRule>(this.nodeIdToSplitRuleMap);
    }

    /**
     * @param nodeIdToSplitRule the split rule per node id to set
     */
    public void setNodeIdToSplitRuleMap(Map<Integer, SplitRule> nodeIdToSplitRule)
    {
        // Stores the caller's map itself. Later changes to that map show up through the copying
        // getter.
        this.nodeIdToSplitRuleMap = nodeIdToSplitRule;
    }

    /**
     * @return the leafIdToMeanOrCiMap
     */
    public Map<Integer, Double> getLeafIdToMeanOrCiMap()
    {
        // The live map, not a copy.
        return this.leafIdToMeanOrCiMap;
    }

    /**
     * @param leafIdToMeanOrCiMap the leafIdToMeanOrCiMap to set
     */
    public void setLeafIdToMeanOrCiMap(Map<Integer, Double> leafIdToMeanOrCiMap)
    {
        // Stores the caller's map by reference.
        this.leafIdToMeanOrCiMap = leafIdToMeanOrCiMap;
    }

    /**
     * @return the leafIdToTargetLevelToRatioMap
     */
    public Map<Integer, HashMap<Object, Double>> getLeafIdToTargetLevelToRatioMap()
    {
        // The live map, not a copy.
        return this.leafIdToTargetLevelToRatioMap;
    }

    /**
     * @param leafIdToTargetLevelToRatioMap the leafIdToTargetLevelToRatioMap to set
     */
    public void setLeafIdToTargetLevelToRatioMap(Map<Integer, HashMap<Object, Double>> leafIdToTargetLevelToRatioMap)
    {
        // Stores the caller's map by reference, and the inner maps are shared as well.
        this.leafIdToTargetLevelToRatioMap = leafIdToTargetLevelToRatioMap;
    }

    /**
     * @return a copy of the pruned node ids
     */
    public Set<Integer> getNodeIdsPruned()
    {
        // A copy in prune order, so callers cannot change the stored set.
        return new LinkedHashSet<Integer>(this.nodeIdsPruned);
    }

    /**
     * @param pruneNodeIds the pruned node ids to set; ignored if null
     */
    public void setNodeIdsPruned(Set<Integer> pruneNodeIds)
    {
        // A null argument leaves the current set in place instead of clearing it.
        if (pruneNodeIds != null)
        {
            this.nodeIdsPruned = new LinkedHashSet<Integer>(pruneNodeIds);
        }
    }

    public void removeStepResult(String uniqueKey)
    {
        // Removing a key that is not present does nothing. The removed child's tables are no
        // longer deleted by close().
        this.stepCacheEntries.remove(uniqueKey);
    }

    public void containsStepResult(String uniqueKey)
    {
        this.stepCacheEntries.containsKey(uniqueKey);

    }

    /**
     * @return a copy of the nodeIdToNodeStats
     */
    public Map<Integer, TreeMap<String, DecisionTreeNodeStats>> getNodeIdToNodeStats()
    {
        // New outer map only; the inner TreeMaps are the stored ones.
        return new HashMap<Integer, TreeMap<String, DecisionTreeNodeStats>>(this.nodeIdToNodeStats);
    }

    /**
     * @param nodeIdToNodeStats the nodeIdToNodeStats to set
     */
    public void setNodeIdToNodeStats(Map<Integer, TreeMap<String, DecisionTreeNodeStats>> nodeIdToNodeStats)
    {
        // Stores the caller's map by reference.
        this.nodeIdToNodeStats = nodeIdToNodeStats;
    }

    /**
     * @return the nodeIdToChildrenIds
     */
    public Map<Integer, List<Integer>> getNodeIdToChildrenIds()
    {
        // The live map, not a copy.
        return this.nodeIdToChildrenIds;
    }

    /**
     * @param parentNodeIdToChildIds the nodeIdToChildrenIds to set
     */
    public void setNodeIdToChildrenIds(Map<Integer, List<Integer>> parentNodeIdToChildIds)
    {
        // Stores the caller's map by reference.
        this.nodeIdToChildrenIds = parentNodeIdToChildIds;
    }

    /**
     * @return the varNameToVarImp
     */
    public LinkedHashMap<String, VariableImportance> getVarNameToVarImp()
    {
        // A copy in insertion order; the VariableImportance values themselves are shared.
        return new LinkedHashMap<String, VariableImportance>(this.varNameToVarImp);
    }

    /**
     * @param varNameToVarImp the varNameToVarImp to set
     */
    public void setVarNameToVarImp(LinkedHashMap<String, VariableImportance> varNameToVarImp)
    {
        // A null argument keeps the existing map.
        if (varNameToVarImp != null)
        {
            this.varNameToVarImp = new LinkedHashMap<String, VariableImportance>(varNameToVarImp);
        }
    }

    /**
     * @return the targetLowerBounds
     */
    public List<Double> getTargetLowerBounds()
    {
        // The live list, not a copy.
        return this.targetLowerBounds;
    }

    /**
     * @param targetLowerBounds the targetLowerBounds to set
     */
    public void setTargetLowerBounds(List<Double> targetLowerBounds)
    {
        // Stores the caller's list by reference.
        this.targetLowerBounds = targetLowerBounds;
    }

    /**
     * @return the targetValueToRawMap
     */
    public HashMap<String, String> getTargetValueToRawMap()
    {
        // The live map, possibly null.
        return this.targetValueToRawMap;
    }

    /**
     * @param targetValueToRawMap the targetValueToRawMap to set
     */
    public void setTargetValueToRawMap(HashMap<String, String> targetValueToRawMap)
    {
        // Stores the caller's map, and null is accepted.
        this.targetValueToRawMap = targetValueToRawMap;
    }

    /**
     * @return the targetUpperBounds
     */
    public List<Double> getTargetUpperBounds()
    {
        // The live list, not a copy.
        return this.targetUpperBounds;
    }

    /**
     * @param targetUpperBounds the targetUpperBounds to set
     */
    public void setTargetUpperBounds(List<Double> targetUpperBounds)
    {
        // Stores the caller's list by reference.
        this.targetUpperBounds = targetUpperBounds;
    }

    @Override
    public IRelativeImportanceCacheColumnData getRelativeImportanceCacheColumnData()
    {
        // Returns the shared object that copies also point to.
        return this.relativeImportanceCacheColumnData;
    }

    public void setRelativeImportanceCacheColumnData(IRelativeImportanceCacheColumnData relativeImportanceCacheColumnData)
    {
        this.relativeImportanceCacheColumnData = relativeImportanceCacheColumnData;
    }

    @Override
    public GeneratedModel getGeneratedModel()
    {
        // May be null until setGeneratedModel is called.
        return this.generatedModel;
    }

    public void setGeneratedModel(GeneratedModel gm)
    {
        this.generatedModel = gm;
    }

    public GeneratedModel getCurGeneratedModel()
    {
        // The model fixed at construction, possibly null.
        return curGeneratedModel;
    }

    public DecisionTreeDefinition getCurrentTreeDefinition()
    {
        // The definition fixed at construction.
        return currentTreeDefinition;
    }

    /**
     * Cache key built in the private constructor from the query string and timestamp. It adds no
     * state of its own to the parent key.
     */
    public static class DtreeKey extends GeneratedTableCacheEntry.Key
    {
        /**
         * Creates this object.
         * 
         * @param uniqueQueryString The unique query string.
         * @param timestamp The timestamp.
         */
        public DtreeKey(String uniqueQueryString, double timestamp)
        {
            super(uniqueQueryString, timestamp);
        }
    }

    public LASRDecisionTreeOptions getScoreOptions()
    {
        // May be null until setScoreOptions is called.
        return this.dtreeScoreOptions;
    }

    public void setScoreOptions(LASRDecisionTreeOptions scoreOptions)
    {
        // Stored by reference, and copies share it.
        this.dtreeScoreOptions = scoreOptions;
    }

    public void setPredictedColumnName(String predictedColumnName)
    {
        this.predictedColumnName = predictedColumnName;
    }

    public void setPredictedResponseColumnName(String predictedResponseColumnName)
    {
        this.predictedResponseColumnName = predictedResponseColumnName;
    }

    @Override
    public ModelRowCounts getModelRowCounts()
    {
        // Null until setModelRowCounts is called.
        return this.modelRowCounts;
    }

    @Override
    public Map<EnumFitModelStatistic, Object> getStatsMap()
    {
        // Returns the live map, so callers can add statistics to it.
        return this.statsMap;
    }

    public long getObsRead()
    {
        // Defaults to 0 until setObsRead is called.
        return this.obsRead;
    }

    public String getEventCacheString()
    {
        return this.eventCacheString;
    }

    public void setAdditionalCompPmg(String additionalCompPmg)
    {
        this.additionalCompPmg = additionalCompPmg;
    }

    public void setAdditionalCompVars(List<String> additionalCompVars)
    {
        this.additionalCompVars = additionalCompVars;
    }

    public void setModelRowCounts(ModelRowCounts modelRowCounts)
    {
        // Stored by reference. Only the copy constructor clones it.
        this.modelRowCounts = modelRowCounts;
    }

    public void setStatsMap(Map<EnumFitModelStatistic, Object> statsMap)
    {
        // Replaces the map. Passing null stores null.
        this.statsMap = statsMap;
    }

    public void setObsRead(long obsRead)
    {
        this.obsRead = obsRead;
    }

    public void setEventCacheString(String eventCacheString)
    {
        this.eventCacheString = eventCacheString;
    }

    /**
     * @param overrideDependentVariableName the overrideDependentVariableName to set
     */
    public void setOverrideDependentVariableName(String overrideDependentVariableName)
    {
        this.overrideDependentVariableName = overrideDependentVariableName;
    }

    /**
     * @param overrideDependentVariableFormatName the overrideDependentVariableFormatName to set
     */
    public void setOverrideDependentVariableFormatName(String overrideDependentVariableFormatName)
    {
        this.overrideDependentVariableFormatName = overrideDependentVariableFormatName;
    }

    public void setModelType(EnumModelType modelType)
    {
        this.modelType = modelType;
    }

    /**
     * @param extraPropertyMap the extraPropertyMap to set
     */
    public void setExtraPropertyMap(Map<AssessmentExtraModelDataPropertyKeys, Object> extraPropertyMap)
    {
        // Passing null stores null, which the copy constructor and equals both handle.
        this.extraPropertyMap = extraPropertyMap;
    }

    /**
     * @return the whereClause
     */
    public String getWhereClause()
    {
        return whereClause;
    }

    /**
     * @param whereClause the whereClause to set
     */
    public void setWhereClause(String whereClause)
    {
        this.whereClause = whereClause;
    }

    /**
     * Gets the last queried unique query string.
     *
     * @return The unique query string.
     */
    public String getLastUsedUniqueQueryString()
    {
        // Null until setLastUsedUniqueQueryString is called.
        return this.lastUsedUniqueQueryString;
    }

    /**
     * Sets the unique query string.
     *
     * @param uniqueQueryString The unique query string.
     */
    public void setLastUsedUniqueQueryString(String uniqueQueryString)
    {
        this.lastUsedUniqueQueryString = uniqueQueryString;
    }

    public TKTab getScoreInfoCasValue()
    {
        return scoreInfoCasValue;
    }

    public void setScoreInfoCasValue(TKTab scoreInfoCasValue)
    {
        this.scoreInfoCasValue = scoreInfoCasValue;
    }

    /**
     * @return the responseValues
     */
    public Map<String, Object> getResponseValues()
    {
        return responseValues;
    }

    /**
     * @param responseValues the responseValues to set
     */
    public void setResponseValues(Map<String, Object> responseValues)
    {
        this.responseValues = responseValues;
    }

    @Override
    public Map<String, String> getProbabilityData()
    {
        return this.probabilityData;
    }

    public void setProbabilityData(Map<String, String> probabilityData)
    {
        // Copies into a LinkedHashMap to keep the caller's order and to decouple this entry from
        // later changes the caller makes. Null stays null.
        this.probabilityData = (probabilityData == null) ? null : new LinkedHashMap<String, String>(probabilityData);
    }

    /**
     * Deletes the generated tables of each step entry that is still registered, then lets the
     * parent close this entry's own.
     */
    @Override
    public void close(ExecutionListener executionListener, DataErrorHandlerInterface dataErrorHandler)
    {
        // Only the direct step entries are visited. Step entries stored inside a step entry are
        // not walked here.
        for (DecisionTreeCacheEntry stepEntry : stepCacheEntries.values())
        {
            List<DataSourceInterface> dss = stepEntry.getGeneratedTables();
            // Uses the inherited deleteTempTables with the same listener and error handler that
            // the parent close receives.
            deleteTempTables(executionListener, dss, dataErrorHandler);
        }
        // Runs last, so the step tables are deleted before this entry's own cleanup.
        super.close(executionListener, dataErrorHandler);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Standard 31-multiplier fold in which each null field adds 0. It covers roughly the same
        // fields as equals, so equal entries hash equally.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((additionalCompPmg == null) ? 0 : additionalCompPmg.hashCode());
        result = prime * result + ((additionalCompVars == null) ? 0 : additionalCompVars.hashCode());
        result = prime * result + ((comparisonData == null) ? 0 : comparisonData.hashCode());
        result = prime * result + ((relativeImportanceCacheColumnData == null) ? 0 : relativeImportanceCacheColumnData.hashCode());
        result = prime * result + ((extraPropertyMap == null) ? 0 : extraPropertyMap.hashCode());
        result = prime * result + ((modelRowCounts == null) ? 0 : modelRowCounts.hashCode());
        result = prime * result + ((statsMap == null) ? 0 : statsMap.hashCode());
        // Folds the 64-bit count into an int. For example, obsRead = 2^32 + 5 gives (2^32 + 5) ^ 1
        // = 2^32 + 4, whose int cast is 4.
        result = prime * result + (int) (obsRead ^ (obsRead >>> 32));
        result = prime * result + ((eventCacheString == null) ? 0 : eventCacheString.hashCode());
        result = prime * result + ((modelType == null) ? 0 : modelType.hashCode());
        result = prime * result + ((nodeIdToChildrenIds == null) ? 0 : nodeIdToChildrenIds.hashCode());
        result = prime * result + ((nodeIdToNodePath == null) ? 0 : nodeIdToNodePath.hashCode());
        result = prime * result + ((nodeIdToNodeStats == null) ? 0 : nodeIdToNodeStats.hashCode());
        result = prime * result + ((nodeIdToPatentId == null) ? 0 : nodeIdToPatentId.hashCode());
        result = prime * result + ((nodeIdsPruned == null) ? 0 : nodeIdsPruned.hashCode());
        result = prime * result + ((nodeIdToSplitRuleMap == null) ? 0 : nodeIdToSplitRuleMap.hashCode());
        result = prime * result + ((leafIdToMeanOrCiMap == null) ? 0 : leafIdToMeanOrCiMap.hashCode());
        // The null test goes through the getter, which returns the same field that is hashed.
        result = prime * result + ((getLeafIdToTargetLevelToRatioMap() == null) ? 0 : leafIdToTargetLevelToRatioMap.hashCode());
        result = prime * result + ((curGeneratedModel == null) ? 0 : curGeneratedModel.hashCode());
        result = prime * result + ((overrideDependentVariableFormatName == null) ? 0 : overrideDependentVariableFormatName.hashCode());
        result = prime * result + ((overrideDependentVariableName == null) ? 0 : overrideDependentVariableName.hashCode());
        result = prime * result + ((predictedColumnName == null) ? 0 : predictedColumnName.hashCode());
        result = prime * result + ((predictedResponseColumnName == null) ? 0 : predictedResponseColumnName.hashCode());
        result = prime * result + ((sortedPredicitorValueByName == null) ? 0 : sortedPredicitorValueByName.hashCode());
        result = prime * result + ((sortValues == null) ? 0 : sortValues.hashCode());
        // An array hashes by identity, so this matches equals, which also compares the array by
        // reference. Copies share the array and so agree on it.
        result = prime * result + ((treeResult == null) ? 0 : treeResult.hashCode());
        // Hashing the step map hashes each child entry in turn.
        result = prime * result + ((stepCacheEntries == null) ? 0 : stepCacheEntries.hashCode());
        result = prime * result + ((targetLowerBounds == null) ? 0 : targetLowerBounds.hashCode());
        result = prime * result + ((targetUpperBounds == null) ? 0 : targetUpperBounds.hashCode());
        result = prime * result + ((targetValueToRawMap == null) ? 0 : targetValueToRawMap.hashCode());
        result = prime * result + ((varNameToVarImp == null) ? 0 : varNameToVarImp.hashCode());
        result = prime * result + ((whereClause == null) ? 0 : whereClause.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry#toString()
     */
    @Override
    public String toString()
    {
        // Builds a bracketed name=value listing of most fields, then appends the parent's toString
        // at the end.
        StringBuilder builder = new StringBuilder();
        builder.append("DecisionTreeCacheEntry [treeResult=");
        builder.append(", treeResult=");
        // Arrays.toString renders each node element instead of the array's identity.
        builder.append(Arrays.toString(treeResult));
        builder.append(", comparisonData=");
        builder.append(comparisonData);
        builder.append(", relativeImportanceCacheColumnData=");
        builder.append(relativeImportanceCacheColumnData);
        builder.append(", stepCacheEntries=");
        // Printing the step map calls toString on each child entry.
        builder.append(stepCacheEntries);
        builder.append(", nodeIdToPatentId=");
        builder.append(nodeIdToPatentId);
        builder.append(", nodeIdsPruned=");
        builder.append(nodeIdsPruned);
        builder.append(", nodeIdToNodePath=");
        builder.append(nodeIdToNodePath);
        builder.append(", nodeIdToNodeStats=");
        builder.append(nodeIdToNodeStats);
        builder.append(", nodeIdToChildrenIds=");
        builder.append(nodeIdToChildrenIds);
        builder.append(", targetLowerBounds=");
        builder.append(targetLowerBounds);
        builder.append(", targetUpperBounds=");
        builder.append(targetUpperBounds);
        builder.append(", targetValueToRawMap=");
        builder.append(targetValueToRawMap);
        builder.append(", varNameToVarImp=");
        builder.append(varNameToVarImp);
        builder.append(", predictedColumnName=");
        builder.append(predictedColumnName);
        builder.append(", predictedResponseColumnName=");
        builder.append(predictedResponseColumnName);
        builder.append(", additionalCompPmg=");
        builder.append(additionalCompPmg);
        builder.append(", additionalCompVars=");
        builder.append(additionalCompVars);
        builder.append(", overrideDependentVariableName=");
        builder.append(overrideDependentVariableName);
        builder.append(", curGeneratedModel=");
        builder.append(curGeneratedModel);
        builder.append(", overrideDependentVariableFormatName=");
        builder.append(overrideDependentVariableFormatName);
        builder.append(", modelType=");
        builder.append(modelType);
        builder.append(", extraPropertyMap=");
        builder.append(extraPropertyMap);
        builder.append(", modelRowCounts=");
        builder.append(modelRowCounts);
        builder.append(", statsMap=");
        builder.append(statsMap);
        builder.append(", obsRead=");
        builder.append(obsRead);
        builder.append(", eventCacheString=");
        builder.append(eventCacheString);
        builder.append(", whereClause=");
        builder.append(whereClause);
        builder.append(", sortedPredicitorValueByName=");
        builder.append(sortedPredicitorValueByName);
        builder.append(", sortValues=");
        builder.append(sortValues);
        builder.append(", [super: ");
        // The parent's fields are nested inside this entry's brackets.
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // Same reference, so nothing else needs checking.
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class match, so a subclass instance never equals a plain entry.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        DecisionTreeCacheEntry other = (DecisionTreeCacheEntry) obj;
        if (additionalCompPmg == null)
        {
            if (other.additionalCompPmg != null)
            {
                return false;
            }
        }
        else if (!additionalCompPmg.equals(other.additionalCompPmg))
        {
            return false;
        }
        if (additionalCompVars == null)
        {
            if (other.additionalCompVars != null)
            {
                return false;
            }
        }
        else if (!additionalCompVars.equals(other.additionalCompVars))
        {
            return false;
        }
        if (comparisonData == null)
        {
            if (other.comparisonData != null)
            {
                return false;
            }
        }
        else if (!comparisonData.equals(other.comparisonData))
        {
            return false;
        }
        if (relativeImportanceCacheColumnData == null)
        {
            if (other.relativeImportanceCacheColumnData != null)
            {
                return false;
            }
        }
        else if (!relativeImportanceCacheColumnData.equals(other.relativeImportanceCacheColumnData))
        {
            return false;
        }

        if (extraPropertyMap == null)
        {
            if (other.extraPropertyMap != null)
            {
                return false;
            }
        }
        else if (!extraPropertyMap.equals(other.extraPropertyMap))
        {
            return false;
        }

        if (modelRowCounts == null)
        {
            if (other.modelRowCounts != null)
            {
                return false;
            }
        }
        else if (!modelRowCounts.equals(other.modelRowCounts))
        {
            return false;
        }

        if (statsMap == null)
        {
            if (other.statsMap != null)
            {
                return false;
            }
        }
        else if (!statsMap.equals(other.statsMap))
        {
            return false;
        }

        // Primitive comparison on the observation count.
        if (obsRead != other.obsRead)
        {
            return false;
        }

        if (eventCacheString == null)
        {
            if (other.eventCacheString != null)
            {
                return false;
            }
        }
        else if (!eventCacheString.equals(other.eventCacheString))
        {
            return false;
        }

        // Enum constants are unique, so reference comparison is enough here.
        if (modelType != other.modelType)
        {
            return false;
        }
        if (nodeIdToChildrenIds == null)
        {
            if (other.nodeIdToChildrenIds != null)
            {
                return false;
            }
        }
        else if (!nodeIdToChildrenIds.equals(other.nodeIdToChildrenIds))
        {
            return false;
        }
        if (nodeIdToNodePath == null)
        {
            if (other.nodeIdToNodePath != null)
            {
                return false;
            }
        }
        else if (!nodeIdToNodePath.equals(other.nodeIdToNodePath))
        {
            return false;
        }
        if (nodeIdToNodeStats == null)
        {
            if (other.nodeIdToNodeStats != null)
            {
                return false;
            }
        }
        else if (!nodeIdToNodeStats.equals(other.nodeIdToNodeStats))
        {
            return false;
        }
        if (nodeIdToPatentId == null)
        {
            if (other.nodeIdToPatentId != null)
            {
                return false;
            }
        }
        else if (!nodeIdToPatentId.equals(other.nodeIdToPatentId))
        {
            return false;
        }
        if (nodeIdsPruned == null)
        {
            if (other.nodeIdsPruned != null)
            {
                return false;
            }
        }
        else if (!nodeIdsPruned.equals(other.nodeIdsPruned))
        {
            return false;
        }
        if (overrideDependentVariableFormatName == null)
        {
            if (other.overrideDependentVariableFormatName != null)
            {
                return false;
            }
        }
        else if (!overrideDependentVariableFormatName.equals(other.overrideDependentVariableFormatName))
        {
            return false;
        }
        if (curGeneratedModel == null)
        {
            if (other.curGeneratedModel != null)
            {
                return false;
            }
        }
        else if (!curGeneratedModel.equals(other.curGeneratedModel))
        {
            return false;
        }
        if (overrideDependentVariableName == null)
        {
            if (other.overrideDependentVariableName != null)
            {
                return false;
            }
        }
        else if (!overrideDependentVariableName.equals(other.overrideDependentVariableName))
        {
            return false;
        }
        if (predictedColumnName == null)
        {
            if (other.predictedColumnName != null)
            {
                return false;
            }
        }
        else if (!predictedColumnName.equals(other.predictedColumnName))
        {
            return false;
        }
        if (predictedResponseColumnName == null)
        {
            if (other.predictedResponseColumnName != null)
            {
                return false;
            }
        }
        else if (!predictedResponseColumnName.equals(other.predictedResponseColumnName))
        {
            return false;
        }

        // Array equals compares references, so two entries match here only when they share one
        // array, as a copy and its source do.
        if (treeResult == null)
        {
            if (other.treeResult != null)
            {
                return false;
            }
        }
        else if (!treeResult.equals(other.treeResult))
        {
            return false;
        }
        // Map equality compares child entries with this same equals method.
        if (stepCacheEntries == null)
        {
            if (other.stepCacheEntries != null)
            {
                return false;
            }
        }
        else if (!stepCacheEntries.equals(other.stepCacheEntries))
        {
            return false;
        }
        if (targetLowerBounds == null)
        {
            if (other.targetLowerBounds != null)
            {
                return false;
            }
        }
        else if (!targetLowerBounds.equals(other.targetLowerBounds))
        {
            return false;
        }
        if (targetUpperBounds == null)
        {
            if (other.targetUpperBounds != null)
            {
                return false;
            }
        }
        else if (!targetUpperBounds.equals(other.targetUpperBounds))
        {
            return false;
        }
        if (targetValueToRawMap == null)
        {
            if (other.targetValueToRawMap != null)
            {
                return false;
            }
        }
        else if (!targetValueToRawMap.equals(other.targetValueToRawMap))
        {
            return false;
        }
        if (varNameToVarImp == null)
        {
            if (other.varNameToVarImp != null)
            {
                return false;
            }
        }
        else if (!varNameToVarImp.equals(other.varNameToVarImp))
        {
            return false;
        }
        if (whereClause == null)
        {
            if (other.whereClause != null)
            {
                return false;
            }
        }
        else if (!whereClause.equals(other.whereClause))
        {
            return false;
        }
        // Objects.equals treats two nulls as equal and one null as unequal, in place of the longer
        // null checks above.
        if (!Objects.equals(nodeIdToSplitRuleMap, other.nodeIdToSplitRuleMap)
            || !Objects.equals(leafIdToMeanOrCiMap, other.leafIdToMeanOrCiMap)
            || !Objects.equals(leafIdToTargetLevelToRatioMap, other.leafIdToTargetLevelToRatioMap)
            || !Objects.equals(sortedPredicitorValueByName, other.sortedPredicitorValueByName)
            || !Objects.equals(sortValues, other.sortValues))
        {
            return false;
        }

        // Every compared field matched. The fields left out of this method never decide equality.
        return true;
    }

    /**
     * @return the predictedColumnName
     */
    @Override
    public String getPredictedColumnName()
    {
        // Returns the name set through setPredictedColumnName, or null.
        return predictedColumnName;
    }

    /**
     * @return the predictedResponseColumnName
     */
    @Override
    public String getPredictedResponseColumnName()
    {
        // Returns the name set through setPredictedResponseColumnName, or null.
        return predictedResponseColumnName;
    }

    /**
     * @return the additionalCompPmg
     */
    @Override
    public String getAdditionalCompPmg()
    {
        // Returns the value set through setAdditionalCompPmg, or null.
        return additionalCompPmg;
    }

    /**
     * @return the additionalCompVars
     */
    @Override
    public List<String> getAdditionalCompVars()
    {
        // Returns the stored list by reference, possibly null.
        return additionalCompVars;
    }

    /**
     * @return the overrideDependentVariableName
     */
    @Override
    public String getOverrideDependentVariableName()
    {
        // Null unless set through its setter.
        return overrideDependentVariableName;
    }

    /**
     * @return the overrideDependentVariableFormatName
     */
    @Override
    public String getOverrideDependentVariableFormatName()
    {
        // Null unless set through its setter.
        return overrideDependentVariableFormatName;
    }

    /**
     * @return the modelType
     */
    @Override
    public EnumModelType getModelType()
    {
        // Null until setModelType is called.
        return modelType;
    }

    /**
     * @return the extraPropertyMap
     */
    @Override
    public Map<AssessmentExtraModelDataPropertyKeys, Object> getExtraPropertyMap()
    {
        // Returns the live map, possibly null after the setter has been given null.
        return extraPropertyMap;
    }

}
