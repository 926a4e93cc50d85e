package com.ralnoro.bidata.result;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.packager.result.QueryInteractiveModifiers;
import com.ralnoro.bidata.query.NameToMeaning;
import com.ralnoro.bidata.query.QueryManagerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.UniqueIdentifierProvider;
import com.ralnoro.bidata.query.datastep.DataStepHelper;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.RequiredInputResultInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.lasr.CodeGenerationResultSet;
import com.ralnoro.bidata.result.multiResult.GatherMinAndMaxFromMultiResult;
import com.ralnoro.bidata.result.multiResult.GenericParentQueryRunner;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.result.multiResult.MultiResultInterface;
import com.ralnoro.bidata.result.multiResult.ancestorWithChildren.AncestorWithChildrenQueryRunner;
import com.ralnoro.bidata.result.performance.ActionLogResultSet;
import com.ralnoro.bidata.result.performance.BidataLogResultSet;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.bidata.util.Rom.RomUtilDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds one multi result for a query definition. initialize() picks how results are produced: a
 * pluggable parent runner, an ancestor-with-children runner, independent child queries, or a
 * single query. Every other member of MultiResultInterface is passed straight to whatever
 * _multiResult initialize() picked.
 */
public class MultiResultQueryManager extends AbstractQueryManager implements MultiResultInterface {
	
	/**
	 * Reassigned in initialize() by executePreliminaryTemporaryTablesAndRebuildQueries on the
	 * non-parent, non-procedure path, so reads after that call see the returned definition.
	 */
	private QueryProperties _queryProperties;
	private MultiResultInterface _multiResult  = null;
	
	/**
	 * Constructor
	 * @param queryProperties
	 */
	public MultiResultQueryManager(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		// A result holder exists before initialize() runs, so delegates such as getResultCount and
		// add never meet a null _multiResult. The parent branches may later replace it with a
		// runner that has no link to this error handler.
		_multiResult  = new InternalMultiResult(queryProperties.getDataErrorHandler());
	}
	
	/**
	 * This method will find applicable interactive modifiers 
	 * given a specific child index.
	 * @param childIndex
	 * @return
	 */
	public QueryInteractiveModifiers getQueryInteractiveModifiersForChildIndex(int childIndex) {		
		// Modifiers are matched to children by list position. A childIndex past the end, or a null
		// entry at that position, yields null rather than an exception.
		List<QueryInteractiveModifiers> queryInteractiveModifierList = _queryProperties.getQueryInteractiveModifierList();
		if (queryInteractiveModifierList != null){
			// Only the upper bound is checked. A negative childIndex would reach List.get and
			// throw.
			if (childIndex < queryInteractiveModifierList.size()) {
				QueryInteractiveModifiers queryInteractiveModifiers = queryInteractiveModifierList.get(childIndex);
				if (queryInteractiveModifiers != null) {
					return queryInteractiveModifiers;
				}
			}
		}
		// If can not find modifiers for a specifc child index
		// return null.
		return null;
	}
	
	/**
	 * Get specific interactive data steps for a child index.
	 * If the specific interactive modifiers don't exist, 
	 * an empty set of data steps will be returned.
	 * @param childIndex
	 * @return
	 */
	public DataSteps getQueryInteractiveModifierDataStepsForChildIndex(int childIndex) {
		// Starts from a fresh empty set so that callers still get an object when no modifiers
		// exist for this index.
		DataSteps dataSteps = new DataSteps();
		
		QueryInteractiveModifiers queryInteractiveModifiers = getQueryInteractiveModifiersForChildIndex(childIndex);			
			if (queryInteractiveModifiers != null) {
				// The modifiers' own object is returned, not a copy. If that getter returns null,
				// null reaches the caller despite the default above.
				dataSteps = queryInteractiveModifiers.getDataSteps();
			}
		
		return dataSteps;
	}

	/**
	 * Get specific interactive data detail filter for a child index.
	 * If the specific interactive modifiers don't exist, an empty filter will be returned.
	 * @param childIndex
	 * @return
	 */
	public Filter getQueryInteractiveModifierDataDetailFilterForChildIndex(int childIndex) {
		// Same fallback pattern as the data step lookup. The empty Filter is used only when no
		// modifiers exist for this child.
		Filter filter = new Filter();
		
		QueryInteractiveModifiers queryInteractiveModifiers = getQueryInteractiveModifiersForChildIndex(childIndex);			
			if (queryInteractiveModifiers != null) {
				filter = queryInteractiveModifiers.getDataDetailFilter();
			}
		
		return filter;		
	}

	/**
	 * Get specific interactive data post aggregate filter for a child index.
	 * If the specific interactive modifiers don't exist, an empty filter will be returned.
	 * @param childIndex
	 * @return
	 */
	public Filter getQueryInteractiveModifierDataPostAggregateFilterForChildIndex(int childIndex) {
		Filter filter = new Filter();
		
		QueryInteractiveModifiers queryInteractiveModifiers = getQueryInteractiveModifiersForChildIndex(childIndex);			
			if (queryInteractiveModifiers != null) {
				filter = queryInteractiveModifiers.getDataPostAggregateFilter();
			}
		
		return filter;	
	}

	/**
	 * Get specific interactive brush detail filter for a child index.
	 * If the specific interactive modifiers don't exist, an empty filter will be returned.
	 * @param childIndex
	 * @return
	 */
	public Filter getQueryInteractiveModifierBrushDetailFilterForChildIndex(int childIndex) {
		Filter filter = new Filter();
		
		QueryInteractiveModifiers queryInteractiveModifiers = getQueryInteractiveModifiersForChildIndex(childIndex);			
			if (queryInteractiveModifiers != null) {
				filter = queryInteractiveModifiers.getBrushDetailFilter();
			}
		
		return filter;
	}

	/**
	 * Get specific interactive brush post aggregate filter for a child index.
	 * If the specific interactive modifiers don't exist, an empty filter will be returned.
	 * @param childIndex
	 * @return
	 */
	public Filter getQueryInteractiveModifierBrushPostAggregateFilterForChildIndex(int childIndex) {
		Filter filter = new Filter();
		
		QueryInteractiveModifiers queryInteractiveModifiers = getQueryInteractiveModifiersForChildIndex(childIndex);			
			if (queryInteractiveModifiers != null) {
				filter = queryInteractiveModifiers.getBrushPostAggregateFilter();
			}
		
		return filter;
	}

	/**
	 * Get the interactive modifier data error handler for a child index.
	 * If the specific interactive modifiers don't exist, an empty error handler will be returned.
	 * @param childIndex
	 * @return
	 */
	public DataErrorHandlerInterface getDataErrorHandlerForInteractiveModifierForChildIndex(int childIndex) {
		// When no modifiers exist, the caller gets a new handler with no errors, so copying from
		// it adds nothing.
		DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
		
		QueryInteractiveModifiers queryInteractiveModifiers = getQueryInteractiveModifiersForChildIndex(childIndex);			
			if (queryInteractiveModifiers != null) {
				dataErrorHandler = queryInteractiveModifiers.getDataErrorHandler();
			}
		
		return dataErrorHandler;
	}
	
	/**
	 * Copy the errors of every child query up to the parent (the first entry)
	 * @param queryPropertiesToCleanUpList list of query definitions,
	 * the parent first followed by the children
	 */
	private void pullChildErrorsUpToParent(List<QueryProperties> queryPropertiesToCleanUpList) {
		// A null or empty list is ignored. With only one entry (the parent), the loop below runs
		// zero times.
		if (queryPropertiesToCleanUpList != null) {
			if (queryPropertiesToCleanUpList.size() > 0) {				
				int totalQueryCount = queryPropertiesToCleanUpList.size();
								
				// Index 0 is taken as the parent. Callers must put the parent first, as
				// initialize() does by adding _queryProperties before any child.
				DataErrorHandlerInterface parentDataErrorHandler = queryPropertiesToCleanUpList.get(0).getDataErrorHandler();
				
				for (int childIndex=1; childIndex < totalQueryCount; childIndex++) {					
					QueryProperties childQueryProperties = queryPropertiesToCleanUpList.get(childIndex);					
					// Null children and children without a handler are skipped, so one bad entry
					// does not stop the others from being merged.
					if (childQueryProperties != null && childQueryProperties.getDataErrorHandler() != null) {
						DataErrorHandler.addErrorsFromErrorHandler(childQueryProperties.getDataErrorHandler(), parentDataErrorHandler);
					}					
				}				
			}
		}
	}
	
	/**
	 * Validate if gather min and max was requested
	 * @param queryProperties
	 * @return
	 */
	private boolean isGatherMinAndMaxRequested(QueryProperties queryProperties) {
		// Either the post-aggregate or the detail min/max operator is enough. Both being present
		// still gives true.
		boolean result = false;
		
		// Determine if gather min and max is requested
		if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.gatherPostAggregateMinAndMax)) {
			result = true;
		}
		
		// Determine if gather detail min and max is requested
		if (queryProperties.isDataStepOperatorAskedFor(DataStepOperators.gatherDetailMinAndMax)) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Build the child query properties
	 * @param childIndex
	 * @param childDataDefinition
	 * @param queryInteractiveModifierList
	 * @return
	 */
	public QueryProperties buildChildQueryProperties(int childIndex, RomDataDefinition childDataDefinition, List<QueryInteractiveModifiers> queryInteractiveModifierList) {
		
		// The child starts as a copy of the parent. Filters added below go only on the child, so
		// siblings do not see each other's modifiers.
		QueryProperties childQueryProperties = new QueryProperties(_queryProperties);
		// Create an unique id provider
		// This way the child data definition can "collide" without creating issues with the id's used
		childQueryProperties.setUniqueIdentifierProvider(new UniqueIdentifierProvider(_queryProperties.getQueryLimits()));
		// create a new error handler
		DataErrorHandler childDataErrorHandler = new DataErrorHandler();		
		// Sharing the parent's execution listener lets code generation and log entries from child
		// queries show up when the parent attaches its diagnostic results.
		childDataErrorHandler.setExecutionListener(_queryProperties.getExecutionListener());
		// The parent's existing errors are seeded into the child first, so the child result
		// reports them as well.
		DataErrorHandler.addErrorsFromErrorHandler(_queryProperties.getDataErrorHandler(), childDataErrorHandler);
						
		// The handler must be installed before the filters and the data definition are set below,
		// so anything they report lands in the child handler.
		childQueryProperties.setDataErrorHandler(childDataErrorHandler);
						
		// Order matters: user-injected steps come first, then this child's interactive steps.
		DataSteps dataSteps = new DataSteps();
		// Add any injected data steps
		dataSteps.addAll(_queryProperties.getUserInjectedDataSteps());
		// Add any interactive modifier data steps
		dataSteps.addAll(getQueryInteractiveModifierDataStepsForChildIndex(childIndex));
		
		// Setup interactive modifier and apply to child specifcally
		
		// Detail filter
		childQueryProperties.addDataDetailFilter(getQueryInteractiveModifierDataDetailFilterForChildIndex(childIndex));
		
		// Brush Detail filter
		childQueryProperties.addBrushDetailFilter(getQueryInteractiveModifierBrushDetailFilterForChildIndex(childIndex));
		
		// Post Agg filter
		childQueryProperties.addDataPostAggregateFilter(getQueryInteractiveModifierDataPostAggregateFilterForChildIndex(childIndex));
		
		// Post Brush Filter
		childQueryProperties.addBrushPostAggregateFilter(getQueryInteractiveModifierBrushPostAggregateFilterForChildIndex(childIndex));
				
		// Errors raised while the modifiers were built are merged into the child's own handler,
		// not into the parent's.
		DataErrorHandlerInterface interactiveModifierDataErrorHandler = getDataErrorHandlerForInteractiveModifierForChildIndex(childIndex);
		DataErrorHandler.addErrorsFromErrorHandler(interactiveModifierDataErrorHandler, childQueryProperties.getDataErrorHandler());						
			
		// The parent's handler, not the child's, is passed here. Errors raised while initializing
		// the model therefore go to the parent.
		childQueryProperties.setRomDataDefinitionAndInitializeInternalModel(childDataDefinition, dataSteps, _queryProperties.getDataErrorHandler());
		
		// Before we check for rank filter conditions we need to investigate the rank result with this query properties
		RankDefinition rankDefinition = childQueryProperties.getRankDefinition();
		// False here, unlike the ancestor path in initialize(), which passes true.
		boolean needAggregatedResultForRankAnalysis = false;		
		childQueryProperties.addReferencedItemsAndSupportingInformationForRank(rankDefinition, needAggregatedResultForRankAnalysis);	
		
		// If this aggregate detail, then make sure that
		// count distinct columns that are character are not to be dropped
		if (queryInteractiveModifierList != null) {
			// The same index bounds and null checks as getQueryInteractiveModifiersForChildIndex.
			// When the list has no entry for this child, the aggregatable-detail setup is skipped.
			if (childIndex < queryInteractiveModifierList.size()) {
				QueryInteractiveModifiers queryInteractiveModifiers = queryInteractiveModifierList.get(childIndex);
				if (queryInteractiveModifiers != null) {
					boolean aggregatableDetail =  queryInteractiveModifiers.getAggregetableDetail();
					if (aggregatableDetail) {
						boolean notForTransferAggregatableCountDistinctCharacterColumns = false;
						childQueryProperties.setupAggregatableDetailForCountDistinctIfItExists(notForTransferAggregatableCountDistinctCharacterColumns);
					}
				}
			}
		}			
		
		return childQueryProperties;
	}
	
	/**
	 * Determine if we have a procedural query inside the list of data definitions
	 * @param definitionList
	 * @return
	 */
	private boolean containsProceduralQuery(List<RomDataDefinition> definitionList) {		
		// A null list would throw here. initialize() only calls this with the list returned for a
		// parent data definition.
		Iterator<RomDataDefinition> itRomDataDefinition = definitionList.iterator();
		while (itRomDataDefinition.hasNext()) {
			RomDataDefinition romDataDefinition = itRomDataDefinition.next();
			if (RomUtilDataDefinition.hasProceduralQuery(romDataDefinition)) {
				return true;
			}				
		}
		
		return false;
	}

	@Override
	public void initialize() {
		
		// The timer is stopped in finally, so it runs even when initialization throws.
		MethodTimer mt = new MethodTimer(_queryProperties);
		try {
		
			// The parent is always the first entry. pullChildErrorsUpToParent,
			// attachMissingResultSets and addErrorsIfRequired all rely on the list holding every
			// definition whose results are expected.
			List<QueryProperties> queryPropertiesToManageList = new ArrayList<>();
	
			boolean independentChildren = false;
			
			queryPropertiesToManageList.add(_queryProperties);
	
			if (_queryProperties.isParentDataDefinition()) {
	
				// Get all data definitions that have queries
				// These will be used to create different queries that
				// will be used to populate multi result objects
				// The multi result objects will be used for the chart with children
				// parent groups and linked data groups.
				List<RomDataDefinition> definitionList = RomUtilDataDefinition.findDataDefinitionsWithQueries(_queryProperties.getRomDataDefinition(), false);
	
				// Determine if we should send this to the independent children branch or it will go down
				// the parent child path
				boolean parentChildProcessing = true;
	
				// Check for independent or synchronized child parent
				// If this conditions exists then send it to independent children
				if (_queryProperties.isIndependentOrSynchronizedChildParent()) {
					// Each of these three checks can only turn parent-child processing off. The
					// later checks are skipped once it is already off.
					parentChildProcessing = false;
				}
	
				// Check for procedural query inside the list of data definitions
				// If this conditions exists then send it to the independent children
				if (parentChildProcessing && containsProceduralQuery(definitionList)) {
					parentChildProcessing = false;
				}
	
				// Check if gather min and max was requested
				// If this conditions exists then send it to the independent children
				if (parentChildProcessing && isGatherMinAndMaxRequested(_queryProperties)) {
					parentChildProcessing = false;
				}
	
				// If neither branch below matches (no pluggable queries and an empty or null
				// definition list), _multiResult keeps the holder made in the constructor.
				if (parentChildProcessing) {
					if (_queryProperties.doPluggableQueriesExist()) {
						// We encountered a parent query with pluggable queries
						_multiResult = new GenericParentQueryRunner(_queryProperties);
					} else if (definitionList != null && definitionList.size() > 0) {
						// Here we will handle parent child ancestor situations
						// The first data definition with a query is the ancestor
						QueryProperties ancestorQueryProperties = new QueryProperties(_queryProperties);
						// The first definition that has a query is treated as the ancestor. The
						// ancestor is prepared once here, and the runner below handles the
						// children.
						ancestorQueryProperties.setRomDataDefinitionAndInitializeInternalModel(definitionList.get(0), _queryProperties.getUserInjectedDataSteps(), _queryProperties.getDataErrorHandler());
						
						RankDefinition rankDefinition = _queryProperties.getRankDefinition();
						ancestorQueryProperties.setRankDefinition(rankDefinition);
						ancestorQueryProperties.reconcileAllOtherSituation();
						// True here, unlike the independent-child path, because the ancestor's
						// rank analysis needs the aggregated result.
						boolean needAggregatedResultForRankAnalysis = true;
						ancestorQueryProperties.addReferencedItemsAndSupportingInformationForRank(rankDefinition, needAggregatedResultForRankAnalysis);
						
						doPreparationBeforeQuery(ancestorQueryProperties, _queryProperties.getDataErrorHandler());
						queryPropertiesToManageList.add(ancestorQueryProperties);
						
						// The runner receives both the parent and the prepared ancestor
						// definition.
						AncestorWithChildrenQueryRunner ancestorWithChildren = new AncestorWithChildrenQueryRunner(_queryProperties, ancestorQueryProperties);
						_multiResult = ancestorWithChildren;
					}
	
				} else {
					// Marks that child errors must be pulled up to the parent after
					// initialization.
					independentChildren = true;
					// Here we will handle independent children
					if (isGatherMinAndMaxRequested(_queryProperties)) {
						// The new holder here is built without the parent's error handler, unlike
						// the one made in the constructor.
						_multiResult = new GatherMinAndMaxFromMultiResult();
					} else {
						_multiResult = new InternalMultiResult();
					}
	
					if (definitionList != null) {
						if (definitionList.size() > 0) {
	
							// Here we can have more than 1 query index if there is independent children.
							// The point is here is to give each query index the appropriate modifiers
							// Once we find a child with a index in the list of modifiers then we can apply the vars to the child only.
	
							List<QueryInteractiveModifiers> queryInteractiveModifierList = _queryProperties.getQueryInteractiveModifierList();
	
							// One child per data definition with a query, unless gather min/max on
							// a non-independent parent reduces it to one.
							int childCountOfInterest = definitionList.size();
	
							// If we're doing gather min/max, then use only one child
							if (isGatherMinAndMaxRequested(_queryProperties) && (!_queryProperties.isIndependentOrSynchronizedChildParent())) {
								// Example: three definitions with gather min/max requested on a
								// plain parent build and run only child 0.
								childCountOfInterest = 1;
							}
	
							List<QueryProperties> childQueryPropertyList = new ArrayList<>();
	
							// Every child is built and cleaned before any is prepared. The second
							// loop depends on this.
							for (int childIndex = 0; childIndex < childCountOfInterest; childIndex++) {
								RomDataDefinition childDataDefinition = null;
	
								// Always true while childCountOfInterest is at most the list size.
								// The check keeps a null definition from going out of range.
								if (childIndex < definitionList.size()) {
									childDataDefinition = definitionList.get(childIndex);
								}
	
								QueryProperties childQueryProperties = buildChildQueryProperties(childIndex, childDataDefinition, queryInteractiveModifierList);
								cleanUpInvalidQueryRequests(childQueryProperties, childQueryProperties.getDataErrorHandler());
	
								// Collect the child query, the preparation is done in the next loop
								childQueryPropertyList.add(childIndex, childQueryProperties);
	
							}
	
							// Need to make sure that the temporary tables are all created before the queries are ran.
							// This way one child doesn't conflict with a temporary table being dropped without the knowledge of
							// the other child.
							for (int childIndex = 0; childIndex < childCountOfInterest; childIndex++) {
								if (childIndex < childQueryPropertyList.size()) {
									QueryProperties childQueryProperties = childQueryPropertyList.get(childIndex);
	
									// This will create and populate a temporary table, but not run the query
									// Represents the majority of the work
									doPreparationBeforeQuery(childQueryProperties, _multiResult.getDataErrorHandler());
	
									// keep track of children
									queryPropertiesToManageList.add(childQueryProperties);
	
									// We are about to execute a query.  It may be a procedural query that wants to be a part of
									// the multi result, and not really interact with the SRC
									// This will add a result to the multi result list
									if (childQueryProperties.isMultiResultProcedure()) {
										InternalMultiResult multiResultForProcedure = ProceduralQueryFactory.getInternalMultiResultQueryRunner(childQueryProperties);
										// Both branches call add with the same arguments. The cast
										// only selects InternalMultiResult's own overload.
										if (_multiResult instanceof InternalMultiResult) {
											InternalMultiResult internalMultiResult = (InternalMultiResult) _multiResult;
											internalMultiResult.add(childQueryProperties, multiResultForProcedure);
										} else {
											_multiResult.add(childQueryProperties, multiResultForProcedure);
										}
	
									} else {
	
										InternalResultInterface internalResult = ResultQueryRunnerFactory.getInternalQueryRunner(childQueryProperties);
										_multiResult.add(childQueryProperties, internalResult);
	
									}
	
								}
							}
	
						}
	
					}
	
				}
	
			} else {
	
				if (_queryProperties.isMultiResultProcedure()) {
					// The procedure branch prepares the parent and then replaces the holder with
					// the procedure's own multi result runner.
					doPreparationBeforeQuery(_queryProperties, _queryProperties.getDataErrorHandler());
					_multiResult = ProceduralQueryFactory.getInternalMultiResultQueryRunner(_queryProperties);
				} else {
					
					// Currently returns its argument unchanged. It stays in the call path so that
					// a subclass override can rebuild the definition before preparation.
					_queryProperties = executePreliminaryTemporaryTablesAndRebuildQueries(_queryProperties);
					
					// This will create and populate a temporary table, but not run the query.  This is for the traditional main query.
					doPreparationBeforeQuery(_queryProperties, _multiResult.getDataErrorHandler());
					// This query might be a procedural query.
					_multiResult.add(_queryProperties, ResultQueryRunnerFactory.getInternalQueryRunner(_queryProperties));
				}
			}
	
	
			// Here is where we resolve the dependencies where results refer to other results
			buildRequiredInputResultDependencies(_multiResult);
	
			// This will ask each question to be ran in order to pull down a result
			_multiResult.initialize();
	
			// Here is where we go and make a report to report giving the "range" (min->max) for all data items for which this has been requested
			if (_queryProperties.isDataStepOperatorAskedFor(DataStepOperators.gatherPostAggregateMinAndMaxSet)) {
				// Each requested data item is run as its own nested MultiResultQueryManager, which
				// initializes at once and is added as a sub-result.
				addPostAggregateMinAndMaxSetResults(_multiResult, _queryProperties);
			}
	
			// Here we will clean up the errors for parent child from independent children
	
			if (independentChildren) {
				// Only the independent-children path copies child errors to the parent. The other
				// paths keep their own handling of errors.
				pullChildErrorsUpToParent(queryPropertiesToManageList);
			}
	
			// Here is where we add the request to attach what is basicaly the code generation (language) results
			attachRequestedCodeGenerationResults(_queryProperties);
	
			// Here is where we add the request to attach the CAS and bidata log results.
			attachRequestedDiagnosticResults(_queryProperties);
	
			// Here is where we make a result for every expected result.
			// If we couldn't generate a result from a query, then we make a blank result instead.
			attachMissingResultSets(queryPropertiesToManageList);
	
			// Once every expected result is attached we can attach error for when they are missing
			addErrorsIfRequired(queryPropertiesToManageList);
	
		} finally {
			mt.stopTimer();
		}
	}
	
	/**
	 * Hook to execute temporary tables to prep for continued execution
	 * of the query.  Currently the query definition is returned unchanged.
	 * @param queryProperties inoming query definition
	 * @return an updated query definition
	 */
	public QueryProperties executePreliminaryTemporaryTablesAndRebuildQueries(QueryProperties queryProperties)
	{
		// Returns the same instance. The caller assigns the result back to _queryProperties, so an
		// override that returns a new definition replaces it.
		QueryProperties executeQueryProperties = queryProperties;
	
		return executeQueryProperties;
	}	
	
	/**
	 * This will build all the dependencies from one result to another.
	 * @param multiResult
	 */
	public void buildRequiredInputResultDependencies(MultiResultInterface multiResult) {
		
		// The count is read once, so results added during the loop are not visited.
		int resultCount = multiResult.getResultCount();
		
		for (int resultIndex=0; resultIndex<resultCount; resultIndex++) {
			
			QueryProperties resultQueryProperties = multiResult.getQueryProperties(resultIndex);
			if (resultQueryProperties != null) {
				
				// Only procedural definitions that implement RequiredInputResultInterface take an
				// input result. Other results are skipped.
				if (resultQueryProperties.getProceduralQueryDefinition() instanceof RequiredInputResultInterface) {
					
					RequiredInputResultInterface requiredInputResultProceduralDefinition = (RequiredInputResultInterface) resultQueryProperties.getProceduralQueryDefinition();
					String identifier = requiredInputResultProceduralDefinition.getRequiredInputResultIdentifier();
					
					// If no result has that identifier, the lookup result (possibly null) is still
					// passed on unchanged.
					InternalResultInterface internalResult = MultiResultHelper.getResultWithIdentifier(multiResult, identifier);
										
					requiredInputResultProceduralDefinition.setRequiredInputResult(internalResult);
					
				}
				
			}
			
		}
	}
	
	/**
	 * This will inspect if there is something in the list that suggests
	 * the intereset in the range values of each data item.
	 * If so, we create a secondary multi result query manager for those items
	 * and then invoking initialize on it to result in a result with the perform
	 * post aggregate min and max.
	 * Then the results are added to the secondary multimanager so that
	 * they can manager the subordinate result items.
	 * @param multiResult - layer in the secondary results
	 * @param originalQueryProperties - the mother query properties
	 */
	public void addPostAggregateMinAndMaxSetResults(MultiResultInterface multiResult, QueryProperties originalQueryProperties) {
		
		// The gather-set operator is removed from a copy, not the original. This stops each nested
		// manager from starting range gathering again, which would recurse without end.
		QueryProperties localQueryMasterProperties = new QueryProperties(originalQueryProperties);
		localQueryMasterProperties.removeDataStepsMatchingOperator(DataStepOperators.gatherPostAggregateMinAndMaxSet);
		
		/**
		 * First we gather all items referenced so that we can go through each one
		 */
		List<String> dataItemsToGatherRangesForList = DataStepHelper.getDataItemIdentifiersReferencedByOperator(originalQueryProperties, DataStepOperators.gatherPostAggregateMinAndMaxSet);
		
		/**
		 * Next we go through every data item that has been resolved to kick off a multi result loop
		 */
		Iterator<String> itDataItems = dataItemsToGatherRangesForList.iterator();
		while (itDataItems.hasNext()) {
			
			String dataItemIdentifier = itDataItems.next();
			
			/**
			 * Construct a query properties object
			 * For the render of the range values for each data item
			 */
			QueryProperties dataItemQueryProperties = new QueryProperties(localQueryMasterProperties);
			// Example: for data item "sales" the operands are "sales", "sales#min" and
			// "sales#max".
			String minIdentifier = dataItemIdentifier + "#" + "min";
			String maxIdentifier = dataItemIdentifier + "#" + "max";
			
			GenericDataStepOperand dataItemOperand = GenericDataStepOperand.getIdentifierInstance(dataItemIdentifier, originalQueryProperties.getDataErrorHandler());
			GenericDataStepOperand minOperand = GenericDataStepOperand.getIdentifierInstance(minIdentifier, originalQueryProperties.getDataErrorHandler());			
			GenericDataStepOperand maxOperand = GenericDataStepOperand.getIdentifierInstance(maxIdentifier, originalQueryProperties.getDataErrorHandler());
			
			DataStepOperation gatherOperation = new DataStepOperation(DataStepOperators.gatherPostAggregateMinAndMax);
			
			gatherOperation.addOperand(dataItemOperand);
			gatherOperation.addOperand(minOperand);
			gatherOperation.addOperand(maxOperand);
			
			dataItemQueryProperties.addDataStepOperation(gatherOperation);						
			
			/**
			 * we need a new local query manager to use
			 */
			String postAggregateGatherName = "postAggregateRange#" + dataItemIdentifier; 
			dataItemQueryProperties.setName(postAggregateGatherName);
			MultiResultInterface localMultiResult = new MultiResultQueryManager(dataItemQueryProperties);
			// The nested manager runs at once, so each data item costs a full initialize() inside
			// the parent's.
			localMultiResult.initialize();
			
			multiResult.add(dataItemQueryProperties, localMultiResult);				
		}
	}
	
	/**
	 * Locate the internal result by name.
	 * @param dataDefinitionIdentifier
	 * @return
	 */
	public InternalResultInterface getInternalResultWithName(String dataDefinitionIdentifier) {
		// Scans in index order and returns the first match. With duplicate names, later results
		// are never found.
		int resultCount = getResultCount();
		for (int resultIndex=0; resultIndex<resultCount; resultIndex++) {
			InternalResultInterface testResult = getInternalResult(resultIndex);
			if (testResult != null) {
				if (EqualsUtil.areEquals(testResult.getName(), dataDefinitionIdentifier)) {
					return testResult;
				}
			}
		}
		return null;
	}
	
	/**
	 * Make a result for every expected result in each query properties object
	 * @param queryPropertiesList
	 */
	public void attachMissingResultSets(List<QueryProperties> queryPropertiesList) {
		
		// A null entry in the list still gets a timer, because the null check comes after the
		// timer is created.
		for (QueryProperties queryProperties : queryPropertiesList) {
		
			MethodTimer mt = new MethodTimer(queryProperties);
			try {
	
				if (queryProperties != null) {
	
					// We can't assume there is a 1 to 1 relationship between indexes - there can be series sets
					List<String> expectedResultsList = queryProperties.getListOfExpectedResults();
	
					// One definition can expect several results (series sets), so each identifier
					// is checked by name, not by index.
					for (String expectedResultIdentifier: expectedResultsList)	{
	
						// Determine if we need to create an empty result for an expected result being missing
						if (!doesResultExist(expectedResultIdentifier)) {
							// The localized result labels are created under the QueryPropertiesUnderInspection
							// due to only being able to get to substitution bundle through the properties
							// However the label must appear inside the result that uses it.
							String localizedResultLabel = null;
							ResultDefinition resultDefinition = queryProperties.getResultDefinitionByIdentifier(expectedResultIdentifier);
							if (resultDefinition != null) {
								String localizeToken = resultDefinition.getLocalizeToken();
								// The label is localized with the manager's own _queryProperties,
								// not with the definition being inspected.
								localizedResultLabel = LocalizeHelper.getLocalizedToken(localizeToken, _queryProperties);
							}
	
							boolean stripToSevereErrorsOnly = false;
							EmptyInternalResult emptyResult = new EmptyInternalResult(expectedResultIdentifier, queryProperties, localizedResultLabel, stripToSevereErrorsOnly);
							// The empty result goes into the shared _multiResult, so later name
							// lookups find it.
							add(queryProperties, emptyResult);
						}
	
					}
	
				}
	
			} finally {
				mt.stopTimer();
			}
		}
	}
	
	/**
	 * Add an error if a query is canceled and an error doesn't exist for it
	 * in the result.
	 * @param queryPropertiesList
	 */
	public void addErrorsIfRequired(List<QueryProperties> queryPropertiesList) {
		
		for (QueryProperties queryProperties : queryPropertiesList) {
						
			if (queryProperties != null) {
				
				// We can't assume there is a 1 to 1 relationship between indexes - there can be series sets				
				List<String> expectedResultsList = queryProperties.getListOfExpectedResults();
				
				// Runs after attachMissingResultSets, so every expected identifier should resolve
				// to some result, even an empty one.
				for (String expectedResultIdentifier: expectedResultsList)	{
					
					// See if this list contains a matching entry
					if (doesResultExist(expectedResultIdentifier)) {
					
						ResultInterface result = getResult(expectedResultIdentifier); 
						if(result != null){
							DataErrorHandlerInterface dataErrorHandler = result.getDataErrorHandler();					
							
							// See if the query canceled was requested
							DataProviderManagerInterface dataProviderManager = queryProperties.getDataProviderManager();
							if (dataProviderManager!= null) {
								QueryManagerInterface queryManager = dataProviderManager.getQueryManager();
								if (queryManager != null) {
									
									String queryIdentifier = queryProperties.getQueryIdentifier();
				
									if (queryIdentifier != null) {
										
										boolean cancelled = queryManager.isQueryCanceled(queryIdentifier);
										if (cancelled) {
											// Only add the error if it doesn't exist already
											if (!dataErrorHandler.doesErrorOfTypeExist(ErrorType.queryCancelledByUser)) {
												// The query identifier is placed in the message so
												// the cancellation can be traced to its query.
												DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryCancelledByUser, new Exception("Query canceled:" + queryIdentifier));
												dataErrorHandler.addError(dataError);
											}
										}
										
									}
									
								}
							}
						}
					}
					
				}
				
			}
		}
	}

	/**
	 * Look for a result with a particular name
	 * @param resultName
	 * @return found? true:false 
	 */
	public boolean doesResultExist(String resultName) {
		// Linear scan by name. A null name on either side is compared with EqualsUtil rather than
		// equals().
		if (_multiResult != null) {
			int resultCount = _multiResult.getResultCount();
			for (int resultIndex=0; resultIndex<resultCount; resultIndex++) {
				ResultInterface result = _multiResult.getResult(resultIndex);
				if (result != null) {
					String testResultName = result.getName();
					if (EqualsUtil.areEquals(resultName, testResultName)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Get a result with a particular name
	 * @param resultName
	 * @return found? result:null 
	 */
	public ResultInterface getResult(String resultName) {
		// Same scan as doesResultExist, but it returns the first result with the name.
		if (_multiResult != null) {
			int resultCount = _multiResult.getResultCount();
			for (int resultIndex=0; resultIndex<resultCount; resultIndex++) {
				ResultInterface result = _multiResult.getResult(resultIndex);
				if (result != null) {
					String testResultName = result.getName();
					if (EqualsUtil.areEquals(resultName, testResultName)) {
						return result;
					}
				}
			}
		}
		return null;
	}		
	
	/**
	 * Add to the first query properties a result entry to show every request generated language
	 * statement.  This is most likely a CAS code or SQL.  Or it would be non SQL versions
	 */
	public void attachRequestedCodeGenerationResults(QueryProperties queryProperties) {
			
		// Append generation directly to the first result object
		// This will not be ran through the GUI post query handler, and hence we can't use any
		// ResultItem column
		
		if (queryProperties.getExecutionListener().getCodeGenerationList().size() > 0) {
			
			List<NameToMeaning> codeGenerationList = queryProperties.getExecutionListener().getCodeGenerationList();
			
			Iterator<NameToMeaning> itCodeGenerationList = codeGenerationList.iterator();
			while (itCodeGenerationList.hasNext()) {
				NameToMeaning codeGenerationNameToMeaning = itCodeGenerationList.next();
								
				CodeGenerationResultSet codeGenerationResultSet = new CodeGenerationResultSet(codeGenerationNameToMeaning, queryProperties.getExecutionListener(), queryProperties);
				
				add(queryProperties, codeGenerationResultSet);
			}			
			
			
		}		
	}	

	/**
	 * Add to the first query properties result entries for the requested CAS logs
	 * and the bidata log.
	 */
	public void attachRequestedDiagnosticResults(QueryProperties queryProperties) {

		MethodTimer mt = new MethodTimer(queryProperties);
		try {
			// Append generation directly to the first result object
			// This will not be ran through the GUI post query handler, and hence we can't use any
			// ResultItem column

			if (queryProperties.getExecutionListener().getCasLogName() != null) {

				boolean completeLog = false;
				ActionLogResultSet actionLogResultSet = new ActionLogResultSet(queryProperties.getExecutionListener(), queryProperties, completeLog);

				add(queryProperties, actionLogResultSet);

			}
			if (queryProperties.getExecutionListener().getCasCompleteLogName() != null) {

				boolean completeLog = true;
				ActionLogResultSet actionLogResultSet = new ActionLogResultSet(queryProperties.getExecutionListener(), queryProperties, completeLog);

				add(queryProperties, actionLogResultSet);

			}

			if (queryProperties.getExecutionListener().getBidataLogName() != null) {

				BidataLogResultSet bidataLogResultSet = new BidataLogResultSet(queryProperties.getExecutionListener(), queryProperties);

				add(queryProperties, bidataLogResultSet);
			}

		} finally {
			mt.stopTimer();
		}		
	}	

	@Override
	public int getResultCount() {
		
		// Unlike doesResultExist, the delegates below do not check _multiResult for null.
		return _multiResult.getResultCount();
	}
	
	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {		
		
		return _multiResult.getDataErrorHandler();
	}

	
	@Override
	public InternalResultInterface getInternalResult(int index) {
		
		return _multiResult.getInternalResult(index);
	}

	@Override
	public ResultInterface getResult(int index) {
		
		return _multiResult.getResult(index);
	}

	
	@Override
	public void add(QueryProperties queryProperties, InternalResultInterface result) {
		_multiResult.add(queryProperties, result);
		
	}

	@Override
	public void add(QueryProperties queryProperties, MultiResultInterface multiResult) {
		
		_multiResult.add(queryProperties, multiResult);
	}
	
	@Override
	public Locale getDataSourceLocale() {
		return _multiResult.getDataSourceLocale();
	}

	@Override
	public QueryProperties getQueryProperties(int index) {
		
		return _multiResult.getQueryProperties(index);
	}

	@Override
	public void close() {
		// Closes only the current query definition. Child and ancestor definitions built in
		// initialize() are not closed here.
		_queryProperties.close();
	}	

}
