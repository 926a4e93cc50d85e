package com.ralnoro.bidata.result.lasr.linear;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.affiliatedItems.AffiliatedItemsInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.AbstractFitModelDefinition;
import com.ralnoro.bidata.query.linear.AbstractStep;
import com.ralnoro.bidata.query.linear.EnumFitModelStatistic;
import com.ralnoro.bidata.query.linear.FitModelCacheEntry;
import com.ralnoro.bidata.query.linear.FitModelModelCacheEntry;
import com.ralnoro.bidata.query.linear.GroupingInfo;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelection;
import com.ralnoro.bidata.query.modelComparison.ComparisonSelectionCacheEntry;
import com.ralnoro.bidata.query.modelComparison.IModelComparisonData;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonCacheEntry;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRFitModelOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractLasrFitModelQueryRunner extends AbstractInternalMultiResult
{
    private static final Class<AbstractLasrFitModelQueryRunner> MY_CLASS = AbstractLasrFitModelQueryRunner.class;

    // the definition the caller passed in to us, new steps might be added, etc.
    private AbstractFitModelDefinition baseDefinition;

    // the definition we used to actually run the query - may have had last step removed
    // when getting from cache, etc.
    protected AbstractFitModelDefinition originalDefinition;

    protected String scoreTableName;

    // flags to help us know what to clear from the cache and in what manner.
    protected boolean usedCache = false;
    protected boolean usedDisplayCache = false;
    protected boolean runJustLastStep = false;

    // row counts stored in the model cache entry.
    protected ModelRowCounts modelRowCounts;

    // information needed for determining stats data.
    protected Map<EnumFitModelStatistic, Object> statsMap = new HashMap<EnumFitModelStatistic, Object>();
    protected double firstQueryRowsUsed = -1;

    protected String event = null;
    protected String eventString = null;
    protected String eventProbabilityName = null;
    protected Filter mainQueryFilter = null;

    protected List<DataSourceInterface> generatedDataSources = new ArrayList<DataSourceInterface>();

    //
    // this is the root results for this query
    //
    protected ServerActionResults mainActionResults;
    protected List<String> mainTableColumnNames = new ArrayList<String>();

    protected GeneratedModel generatedModel = new GeneratedModel();

    protected ServerTable modelAnovaTable = null;
    protected ServerTable paramTable = null;

    protected boolean isLasso = false;
    protected String effectDelimiterStart = "{";
    protected String effectDelimiterEnd = "}";
    
    private IModelComparisonData comparisonData;
    private IModelComparisonData validateComparisonData;
    private IModelComparisonData testComparisonData;
    private ComparisonSelection comparisonSelection;
    private LASRFitModelOptions trainOptions;

    /**
     * This checks the cache for the model entry.  If the entry is there, it assigns
     * modelRowCounts and relativeImportanceCacheColumnData.
     * 
     * @return False if we should stop query execution; true if we should keep executing.
     */
    private boolean getModelCacheEntry()
    {
        final String METHOD_NAME = "getModelCacheEntry()";
        boolean success = true;

        // lookup the model in the cache
        String cacheId = baseDefinition.getModel();
        if (cacheId != null)
        {
            boolean useDataCache = _queryProperties.getUseDataCache();
            // When the data cache is turned off, the entry is cleared first, so the lookup below
            // is expected to miss and the model is rebuilt.
            if (!useDataCache)
            {
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                clearCacheIfNeeded(cacheId);
            }

            GeneratedTableCache cache = getGeneratedTableCache();
            FitModelModelCacheEntry entry = null;
            
            GeneratedTableCacheEntry baseEntry = cache.get(cacheId, _queryProperties.getExecutionListener());
            // An entry of some other type under this id is treated as a miss.
            if (baseEntry instanceof FitModelModelCacheEntry)
            {
                entry = (FitModelModelCacheEntry) baseEntry;
            }

            if (entry != null)
            {
                // we got it from the cache.  Extract the rowCount and relative important data from it.
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ", cacheId);
                modelRowCounts = entry.getModelRowCounts();

                relativeImportanceCacheColumnData = entry.getRelativeImportanceCacheColumnData();
            }
            else
            {
                // we didn't get it from the cache, so, forge ahead with the query.
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss:   ", cacheId);
            }

            // This runs on both hit and miss, so a stop request always ends execution after the
            // lookup.
            if (QueryHelper.shouldQueryStopExecution(_queryProperties))
            {
                success = false;
            }
        }

        return success;
    }
    
    /**
     * This checks the cache for the score table entry.  It assigns:
     * - scoreTableName
     * - mainQueryFilter
     * - firstQueryRowsUsed
     * In addition, it sets the flags: usedCache, runJustLastStep if needed.
     */
    private boolean getCacheEntry()
    {
        final String METHOD_NAME = "getCacheEntry()";
        boolean success = true;

        boolean usesReference = true;
        // A reference scored table takes precedence over the scored table. Only when it is null
        // does the lookup fall back to getScoredTable and to the key-checked path below.
        String cacheId = baseDefinition.getReferenceScoredTable();
        if (cacheId == null)
        {
            usesReference = false;
            cacheId = baseDefinition.getScoredTable();
        }

        // lookup the scored table in the cache
        if (cacheId != null)
        {
            boolean useDataCache = _queryProperties.getUseDataCache();

            // get the score table from the cache
            GeneratedTableCache cache = getGeneratedTableCache();
            FitModelCacheEntry entry = null;
            
            GeneratedTableCacheEntry baseEntry = cache.get(cacheId, _queryProperties.getExecutionListener());
            if (baseEntry instanceof FitModelCacheEntry)
            {
                entry = (FitModelCacheEntry) baseEntry;
            }
            
            
            // Column names are fetched only once; a list that is already filled is kept.
            if (mainTableColumnNames == null || mainTableColumnNames.isEmpty())
            {
                mainTableColumnNames = getTableColumnNames();
            }

            // The stop check comes before any cache entry is used, so a cancelled query returns
            // false without touching state.
            if (QueryHelper.shouldQueryStopExecution(_queryProperties))
            {
                success = false;
            }
                
            // if we are dealing with a reference and the entry is missing, report an error.
            if (success && usesReference)
            {
                if (entry == null)
                {
                    String msg = "Unable to find cache entry for fit model: " + cacheId;

                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.generatedDataSourceNotFound,
                                    new Exception(msg));
                    dataError.addParameter(ErrorParameter.generatedResource, cacheId);
                    dataErrorHandler.addError(dataError);

                    success = false;
                }
                else
                {
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ", cacheId);
                    usedCache = true;
                    getEntryData(entry, usesReference);
                }
            }
            else if (success)
            {
                // (otherwise) we still need to check to see if a) we already have it, b) more analysis for just getting the last step.
                if (!useDataCache)
                {
                    // clear cache on forceFullQuery
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
                    clearCacheIfNeeded(cacheId);
                }
                String uniqueQueryString = getUniqueQueryString(baseDefinition);
                double lastModifiedTime = getLastModifiedTime();

                // The key pairs the query string with the table's last modified time, so an entry
                // made before the data changed never matches.
                FitModelCacheEntry.FitModelKey key = new FitModelCacheEntry.FitModelKey(uniqueQueryString, lastModifiedTime);
                entry = (FitModelCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(), key, cacheId, false);

                if (QueryHelper.shouldQueryStopExecution(_queryProperties))
                {
                    success = false;
                }
                else if (entry != null)
                {
                    // we got it from the cache.  Extract the definition and columns from it.
                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:   ", cacheId);
                    usedCache = true;
                    getEntryData(entry, usesReference);
                }
                else
                {
                    // On an exact-key miss, the definition without its last step is tried next.
                    // removeLastStep returning null means there is nothing shorter to look up, so
                    // this is a plain miss and any stale entry is cleared.
                    AbstractFitModelDefinition newDefinition = removeLastStep();
                    if (newDefinition != null)
                    {
                        uniqueQueryString = getUniqueQueryString(newDefinition);

                        key = new FitModelCacheEntry.FitModelKey(uniqueQueryString, lastModifiedTime);
                        // The final true argument differs from the exact lookup above, which
                        // passes false; it marks this as the shortened-definition lookup.
                        entry = (FitModelCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(), key, cacheId, true);

                        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
                        {
                            success = false;
                        }
                        else if (entry != null)
                        {
                            // either clear the cache so we can rebuild it with all the right columns,
                            // or run just the last step.
                            List<AbstractStep> steps = baseDefinition.getSteps();
                            int numSteps = steps.size();
                            // With two steps, removing the last step leaves only the first step,
                            // so the cached score table lacks the columns the full model needs.
                            // The entry is dropped so the whole query runs again and rebuilds the
                            // table with every column.
                            if (numSteps == 2)
                            {
                                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit first step. Cleared cache to regenerated score table will all columns: ", 
                                    cacheId);
                                clearCacheIfNeeded(cacheId);
                            }
                            else
                            {
                                AbstractFitModelDefinition prevStep = getStepDefinition(numSteps - 2);
                                AbstractFitModelDefinition newStep = getStepDefinition(numSteps - 1);
                                // Reusing the cached table for all but the last step only works
                                // when the last two steps have equal roles. Otherwise the cached
                                // _FITROLE_ column is stale, so the entry is cleared and rebuilt.
                                if (!prevStep.rolesEqual(newStep))
                                {
                                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit (all but last step).  Cleared cache to regenerate _FITROLE_ column: ", 
                                            cacheId);
                                    clearCacheIfNeeded(cacheId);
                                }
                                else
                                {
                                    LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit (all but last step): ", cacheId);
                                    runJustLastStep = true;
                                    getEntryData(entry, usesReference);
                                }
                            }
                        }
                    }
                    else
                    {
                        LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache miss:  ", cacheId);
                        clearCacheIfNeeded(cacheId);
                    }
                }
            }
        }
        
        GroupingInfo grouping = baseDefinition.getGrouping();
        // Grouped queries never reuse cached row counts, and neither do queries that did not take
        // the score table from the cache; in both cases modelRowCounts is reset to null even if
        // getModelCacheEntry filled it.
        if (!this.usedCache || grouping != null) //Grouped Cases skip model cache entry
        {
            modelRowCounts = null;
        }

        return success;
    }
    
    /**
     * Puts the entry data into the right variables of this class.
     * 
     * @param entry
     *            The cache entry to read the data from.
     * @param usesReference
     *            If true, then we are fetching data from the model reference.
     *            We should fill in roles, raw variables in the baseDefinition,
     *            from the entry's definition.
     * 
     */
    protected void getEntryData(FitModelCacheEntry entry, boolean usesReference)
    {
        if (usesReference)
        {
            // get the unfiltered roles from the entry's definition.
            baseDefinition.fillDefinitionWithInput(entry.getDefinition(), true);

            // add query data elements from entry to the current list
            List<QueryDataElement> queryDataElementList = entry.getQueryDataElementList();
            if (queryDataElementList != null)
            {
                // The entry's elements come first and the current query's elements are appended to
                // them. The entry's own list object becomes the field, so it grows as well.
                queryDataElementList.addAll(_queryDataElementList);
                _queryDataElementList = queryDataElementList;
            }

            // add referenced columns from entry to the current list
            List<NamedColumnInterface> referencedColumnList = entry.getReferencedColumnList();
            if (referencedColumnList != null)
            {
                referencedColumnList.addAll(_referencedColumnList);
                _referencedColumnList = referencedColumnList;
            }

            // add data source elements from entry to the current list
            List<Hierarchy> oldHierarchyList = entry.getHierarchyList();
            if (oldHierarchyList != null)
            {
                List<Hierarchy> newHierarchyList = _queryProperties.getHierarchyList();
                if (newHierarchyList != null)
                {
                    // The hierarchy, measure and affiliated-item lists from the entry are extended
                    // in place with the current properties. If the entry has no list, null is set
                    // on the properties below.
                    oldHierarchyList.addAll(newHierarchyList);
                }
            }

            // add data source elements from entry to the current list
            List<MeasureColumn> oldMeasureList = entry.getMeasureList();
            if (oldMeasureList != null)
            {
                List<MeasureColumn> newMeasureList = _queryProperties.getMeasureList();
                if (newMeasureList != null)
                {
                    oldMeasureList.addAll(newMeasureList);
                }
            }

            // add data source elements from entry to the current list
            List<AffiliatedItemsInterface> oldAffiliatedItemsList = entry.getAffiliatedItemsList();
            if (oldAffiliatedItemsList != null)
            {
                List<AffiliatedItemsInterface> newAffiliatedItemsList = _queryProperties.getAffiliatedItemsList();
                if (newAffiliatedItemsList != null)
                {
                    oldAffiliatedItemsList.addAll(newAffiliatedItemsList);
                }
            }

            // These setters run even when an entry list was null, so a null from the entry
            // replaces the current list.
            _queryProperties.setHierarchyList(oldHierarchyList);
            _queryProperties.setMeasureList(oldMeasureList);
            _queryProperties.setAffiliatedItemsList(oldAffiliatedItemsList);
        }

        // Update all the values referenced for the rest of this call
        mainActionResults = entry.getGlmResults();
        scoreTableName = entry.getScoreTableName();
        eventProbabilityName = entry.getEventProbabilityName();
        mainQueryFilter = entry.getMainQueryFilter();
        firstQueryRowsUsed = entry.getFirstQueryRowsUsed();
        event = entry.getEvent();
        eventString = entry.getEventString();
        generatedModel = entry.getGeneratedModel();
        isLasso = entry.isLasso();
        effectDelimiterStart = entry.getEffectDelimiterStart();
        effectDelimiterEnd = entry.getEffectDelimiterEnd();

        String currentDisplayCacheString = getDisplayCacheString();
        String cacheDisplayCacheString = entry.getDisplayCacheString();
        // The display cache is reused only when both strings are non-null and equal.
        // createCacheEntry reads usedDisplayCache to decide whether to store a new string.
        if (currentDisplayCacheString != null && cacheDisplayCacheString != null && currentDisplayCacheString.equals(cacheDisplayCacheString))
        {
            // we have enough display cache data.
            usedDisplayCache = true;
        }
        
        if (generatedModel != null)
        {
            List<LASRActionOptions> actions = generatedModel.getActions();
            // The first generated action is taken as the training options. A model with no actions
            // leaves trainOptions as it was.
            if (actions != null && actions.size() > 0)
            {
                trainOptions = (LASRFitModelOptions)actions.get(0);
            }
        }

        // Copy any warnings from cache entry to the datalErrorHandler for this query
        entry.copyErrorsToDataErrorHandler("", _queryProperties.getDataErrorHandler());
  }

    protected boolean canHaveVaOptions()
    {
        return true;
    }

    protected boolean canHaveSs3()
    {
        return true;
    }

    protected boolean isNativePartitionSupported()
    {
        return true;
    }

    protected List<ServerTable> getPValueTables(int groupingIndex) {
        List<ServerTable> retval = new ArrayList<ServerTable>();
        // Grouping index 0 or less uses the ungrouped fields. A positive index looks up the
        // per-group ModelAnova table by name, and a missing table yields an empty list.
        if ( groupingIndex > 0 )
        {
        	ServerTable modelAnovaTable = getTableFromResult(mainActionResults, groupedTableName("ModelAnova", groupingIndex), isLasso);
        	if (modelAnovaTable != null) {
        		retval.add(modelAnovaTable);
        	}
        }
        else
        {
	        if (this.modelAnovaTable != null)
	        {
	            retval.add(this.modelAnovaTable);
	        }
        }
        return retval;
    }
    

    protected List<ServerTable> getGroupedPValueTables() {
        List<ServerTable> retval = new ArrayList<ServerTable>();

        ServerTable groupedModelAnovaTable = getGroupedTableFromResult(mainActionResults, "ModelAnova");
        // This is added without a null check, so the list can hold a null element.
        retval.add(groupedModelAnovaTable);
        
        return retval;
    }

    protected List<ServerTable> getParamTables(int groupingIndex) {
        List<ServerTable> retval = new ArrayList<ServerTable>();

        // Same split as getPValueTables: a positive index means a per-group ParameterEstimates
        // lookup, anything else uses paramTable.
        if ( groupingIndex > 0 )
	    {
	        ServerTable paramTable = getTableFromResult(mainActionResults, groupedTableName("ParameterEstimates", groupingIndex), isLasso);
	        if (paramTable != null) {
	            retval.add(paramTable);
	        }
	    }
	    else
	    {
	        if (this.paramTable != null)
	        {
	            retval.add(this.paramTable);
	        }
	    }
        
        return retval;
    }

    protected boolean canGenerateScoreCode() {
        return true;
    }


    /**
     * Returns the table name of an ASTORE
     * 
     * @return the ASTORE table name
     */
    protected String getAstoreTableName()
    {
        // This returns null here; subclasses that produce an ASTORE return its table name.
        return null;
    }

    protected boolean supportsClassCardinalityLimit()
    {
        return true;
    }
    
    protected boolean supportsByGroupCardinalityLimit()
    {
        return true;
    }


    protected boolean parameterEstimatesCanHaveFormats()
    {
        return true;
    }
    

    /**
     * Creates the score table cache entry if nothing was taken from the cache; otherwise
     * updates the display cache string of the existing entry.
     * 
     * @return always true
     */
    private boolean createCacheEntry()
    {
        final String METHOD_NAME = "createCacheEntry()";

        GeneratedTableCache cache = getGeneratedTableCache();
        String displayCacheString = getDisplayCacheString();
        String cacheId = baseDefinition.getScoredTable();
        // A new entry is built only when nothing came from the cache. When runJustLastStep is set,
        // the partial entry that was reused is removed first, because the new entry holds the
        // roles of the whole model.
        if ((!usedCache) && (cacheId != null))
        {
            if (runJustLastStep)
            {
                // first clear out any cache for this thing...
                // we are saving it with the roles of the whole model
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill:  ", cacheId);
                cache.remove(cacheId, _queryProperties.getExecutionListener(), _queryProperties.getDataErrorHandler());
            }

            // we just hope this is a score table we created!
            if (baseDefinition.isScoreTable())
            {
                // cache it under the original definition.
                originalDefinition.setEvent(event);
                String uniqueQueryString = getUniqueQueryString(originalDefinition);
                FitModelCacheEntry cacheEntry = createNewCacheEntry(uniqueQueryString);
                
                // Add any warnings to the cache entry before it is persisted.
                cacheEntry.copyErrorsFromDataErrorHandler("", _queryProperties.getDataErrorHandler());
                
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
                cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
            }
            else
            {
                // not a standard score table, so it cannot be cached; clear any existing entry.
                LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill:  ", cacheId);
                cache.remove(cacheId, _queryProperties.getExecutionListener(), _queryProperties.getDataErrorHandler());
            }
        }
        else if (usedCache && (cacheId != null))
        {
            // now if we got one, then we might just need to set the display cache string on the 
            // cache entry.

            FitModelCacheEntry entry = (FitModelCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());
            // The display cache string is updated only when the cached one did not match the
            // current display.
            if (!usedDisplayCache)
            {
                // store the current display cache string.
                entry.setDisplayCacheString(displayCacheString);
            }
        }

        return true;
    }

    protected FitModelCacheEntry createNewCacheEntry(String uniqueQueryString)
    {
        String displayCacheString = getDisplayCacheString();
        FitModelCacheEntry cacheEntry = new FitModelCacheEntry(
                uniqueQueryString, 
                getLastModifiedTime(),
                generatedDataSources, 
                null,
                originalDefinition, 
                mainActionResults, 
                mainTableColumnNames,
                scoreTableName, 
                eventProbabilityName, 
                mainQueryFilter, 
                firstQueryRowsUsed, 
                event, 
                eventString,
                generatedModel,
                displayCacheString,
                isLasso,
                effectDelimiterStart,
                effectDelimiterEnd,
                _queryDataElementList,
                _referencedColumnList,
                _queryProperties.getHierarchyList(),
                _queryProperties.getMeasureList(),
                _queryProperties.getAffiliatedItemsList(),
                _queryProperties.getExecutionListener(),
                getRootDataIdentifiers());

        return cacheEntry;
    }

    private boolean createComparisonDataCacheEntry()
    {
        final String METHOD_NAME = "createComparisonDataCacheEntry()";
        
        String cacheId = baseDefinition.getComparisonData();
        if (cacheId != null)
        {
            // create the comparison data cache entry
            GeneratedTableCache cache = getGeneratedTableCache();
            // Any existing comparison entry is cleared before the new one is added, so stale
            // comparison data is never kept alongside it.
            clearCacheIfNeeded(cacheId);
            
            ModelComparisonCacheEntry cacheEntry = new ModelComparisonCacheEntry
            (
                cacheId, getLastModifiedTime(),
                comparisonData, validateComparisonData, testComparisonData,
                _queryProperties.getExecutionListener(), getRootDataIdentifiers()
            );
            
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
            cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
        }
            
        return true;
    }

    private boolean createComparisonSelectionCacheEntry()
    {
        final String METHOD_NAME = "createComparisonSelectionCacheEntry()";
        
        String cacheId = baseDefinition.getGeneratedComparisonSelection();
        // Nothing is cached when no selection was produced, even if an id was requested.
        if (cacheId != null && comparisonSelection != null)
        {
            // create the comparison selection cache entry
            GeneratedTableCache cache = getGeneratedTableCache();
            clearCacheIfNeeded(cacheId);
            
            ComparisonSelectionCacheEntry cacheEntry = new ComparisonSelectionCacheEntry
            (
                cacheId, getLastModifiedTime(),
                comparisonSelection, 
                _queryProperties.getExecutionListener(), getRootDataIdentifiers()
            );
            
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
            cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
        }
            
        return true;
    }

    /**
     * Creates a FitModelModelCacheEntry. Note, something must have gotten created/used the model in order to have one
     * to cache.
     */
    private boolean createModelCacheEntry()
    {
        final String METHOD_NAME = "createModelCacheEntry()";

        String cacheId = baseDefinition.getModel();
        if (cacheId != null)
        {
            // create the model cache entry
            GeneratedTableCache cache = getGeneratedTableCache();
            // we do clear cache for this if we get here!
            clearCacheIfNeeded(cacheId);
            FitModelModelCacheEntry cacheEntry = new FitModelModelCacheEntry(cacheId, getLastModifiedTime(),
                            modelRowCounts, statsMap, isDependentCategorical() ? getDependentProbabilityScoreColumnName() : getDependentPredictedScoreColumnName(),
                            relativeImportanceCacheColumnData, generatedModel, getModelType(),
                            _queryProperties.getExecutionListener(), getRootDataIdentifiers());
            
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache create:", cacheId);
            cache.add(cacheId, cacheEntry, _queryProperties.getDataErrorHandler());
        }
        
        return true;
    }
}
