package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.DataItemSetWithLevels;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionHelper;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.MultithreadedQueryResultInterface;
import com.ralnoro.bidata.result.lasr.LasrMultiColumnCountDistinctQueryRunner;
import com.ralnoro.bidata.result.postAggregate.TotalType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Same flow as the aggregate runner, but each permutation runs a multi-column count distinct
 * query.
 */
public class MDCountDistinctQueryRunner extends AbstractMultipleAggregateQueryRunner {

	public MDCountDistinctQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);

		// Hide all the non count distinct measures.
		
		queryProperties.hideNonCountDistinctMeasures();
		
		// Unused data steps are eliminated after non count distinct measures are hidden, so steps
		// used only by the hidden measures can be dropped.
		queryProperties.eliminateUnusedDataSteps();
		DataSteps dataSteps = queryProperties.getDataSteps();
		
		// Create a list of all of the query permutations that we will need to run.
		// For example, we may run for (county and day of week) and (county and month)
		
		List<DataItemSetWithLevels> aggregatePermutationList = queryProperties.generateAggregatePermutationList();
		
		// Build a query for each permutation, and add it to the internal result.
		
		for (DataItemSetWithLevels dataItemToLevelMapPermutation : aggregatePermutationList) {
			
			// Clone the query properties to start with a fresh version.
			
			QueryProperties acquireDataQueryProperties = new QueryProperties(queryProperties);
			
			// Mark the totals that this permutation calculates, then remove
			// all data steps other than those needed for the MDSummary run.
						
			MDQueryRunnerHelper.markQueryPropertiesWithTotalOnDataItemLevel(acquireDataQueryProperties, dataItemToLevelMapPermutation);
			// The totals are marked first, then the steps are cleared. The level filter and
			// hierarchy marking below use the parent's dataSteps, not this trimmed set.
			acquireDataQueryProperties.getDataSteps().clearEverythingButOperatorList(
				MDSummaryQueryRunnerHelper.dataStepsToBeRetainedForMDSummaryRun());
			
			// Limit Data to the Level
			
			Filter expandReductionFilter =
				FilterExpressionHelper.getFilterForIdentifierLevelState(dataSteps, dataItemToLevelMapPermutation, true);
			// The level filter is built from the parent's data steps, because the clone keeps only
			// the MDSummary operators.
			acquireDataQueryProperties.addDetailFilterToDataAndBrush(expandReductionFilter);
			
			// Apply the permutation's own filter to the data and brush.
			
			acquireDataQueryProperties.addDetailFilterToDataAndBrush(dataItemToLevelMapPermutation.getFilter());
			
			// Place a row metadata object onto every row of the axis.  This will tell the rest of the engine which
			// totals are being calculated and should be included in the request.
			
			acquireDataQueryProperties.markAllRowsWithRowMetadata(dataItemToLevelMapPermutation.getRowMetadata());
			acquireDataQueryProperties.markHierarchyLevelsReferencedByFilters();
			acquireDataQueryProperties.markHierarchyLevelsForLevelMapAndDrill(dataItemToLevelMapPermutation);
			// The parent's steps are passed here so levels referenced by removed steps are still
			// marked.
			acquireDataQueryProperties.markHierarchyLevelsForDataSteps(dataSteps);
			
			// Create the query runner for this permutation
			
			InternalResultInterface acquireDataQuery = new LasrMultiColumnCountDistinctQueryRunner(acquireDataQueryProperties);
			
			StringBuilder summaryOfQuery = new StringBuilder();
			summaryOfQuery.append(dataItemToLevelMapPermutation.toString());
			summaryOfQuery.append(":");
			if (queryProperties.getDataDetailFilter() != null)
			{
				summaryOfQuery.append(queryProperties.getDataDetailFilter().toString());
			}
			
			// Add the query to list.  This will be run in the initialize() step.
			
			_listOfResults.add(acquireDataQuery);
		}
	}

	@Override
	public void initialize(){
		
		// When the query is told to stop, nothing runs and no column index map is built.
		if (!QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			long startTime = System.currentTimeMillis();

			boolean canBeRunConcurrentlyInSeparateThreads = 
				canBeRunConcurrentlyInSeparateThreads(_listOfResults);

			if ( canBeRunConcurrentlyInSeparateThreads )
			{
				multiThreadInitialize();
			}
			else
			{
				singleThreadInitialize();
			}

			buildColumnIndexMapForValidColumns();

			long endTime = System.currentTimeMillis();
			_queryProperties.debugLogTime(startTime, endTime, getClass());
		}
	}
	
	public void singleThreadInitialize()
	{
		// Results are initialized in order and their cells (rows times columns) are summed. The
		// first result that pushes the sum past the limit adds a severe truncation error and ends
		// the loop. That result is already initialized, and the ones after it are not.
		long midTierCellLimit = _queryProperties.getQueryLimits().getMidTierCellLimit();
		long absorbedCellCount = 0;

		for (InternalResultInterface result: _listOfResults) {
			result.initialize();
			
			long resultCellCount = 
				result.getTotalRowCount() * result.getColumnCount();
			
			// The query contains lots of data.  Do NOT attempt to read it
			if (absorbedCellCount + resultCellCount > midTierCellLimit)
			{
				// Data is truncated.
				DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated,
						new Exception("Too much data truncated to preserve heap space"));
				_dataErrorHandler.addError(error);
				return;
			}
			absorbedCellCount += resultCellCount;
		}
	}
	
	public void multiThreadInitialize()
	{
		List<MultithreadedQueryResultInterface> queryRunnerList
			= new ArrayList<MultithreadedQueryResultInterface> ();
		
		for (InternalResultInterface result: _listOfResults) {
			// Only runners that can run in their own thread are kept. initialize() calls this only
			// when all of them qualify.
			if (result instanceof MultithreadedQueryResultInterface)
			{
				queryRunnerList.add((MultithreadedQueryResultInterface) result);
			}  
		}

		// One thread per runner is used, so all the permutations run concurrently.
		ExecutorService onDemandThreadPool = Executors.newCachedThreadPool();
		CompletionService<MultithreadedQueryResultInterface> compService = 
			new ExecutorCompletionService<MultithreadedQueryResultInterface>(onDemandThreadPool);
		List<Future<MultithreadedQueryResultInterface>> futures = 
			new ArrayList<Future<MultithreadedQueryResultInterface>> ();
		Map<Future<MultithreadedQueryResultInterface>, MultithreadedQueryResultInterface> futureIQueryRunnerMap 
			= new HashMap<Future<MultithreadedQueryResultInterface>, MultithreadedQueryResultInterface>();

		for (MultithreadedQueryResultInterface queryRunner : queryRunnerList) {
			Future<MultithreadedQueryResultInterface> future = compService.submit(queryRunner);  
			futures.add(future);  
			futureIQueryRunnerMap.put(future, queryRunner);
		 };  

		// Futures are taken in completion order, once per submitted runner. A failure is recorded
		// on its own runner, and the loop goes on to collect the rest.
		for(int i=0; i<queryRunnerList.size(); i++){
			Future<MultithreadedQueryResultInterface> future = null;
			try {  
		        future = compService.take();
		        if (future == null) { break; }
		        future.get();
		    } catch (InterruptedException e)  
		    {  
		    	// An interrupt during take() leaves future null, so it is not attached to any
		    	// runner.
		    	handleException(futureIQueryRunnerMap, future, e);
		    } catch (ExecutionException e)  
		    {  
		    	handleException(futureIQueryRunnerMap, future, e);
		    }
		    if (future != null) { futures.remove(future); }
		}
		
		// Shut down the pool. This only needs to be done once, after all the future objects have been gotten.
		onDemandThreadPool.shutdown();
	}

	/**
	 * Returns true if there is more than one result and every result
	 * can be run in its own thread; otherwise returns false.
	 */
	public boolean canBeRunConcurrentlyInSeparateThreads(final List<InternalResultInterface> resultList)
	{
		boolean canBeRunConcurrently = false;

		// Null or single-result lists always take the single-thread path.
		if (resultList == null || resultList.size() <= 1)
		{
			// no information.  Unless overridden, we will return false.
		}
		else
		{
			canBeRunConcurrently = true;

			for (InternalResultInterface result: resultList) {
				if (!(result instanceof MultithreadedQueryResultInterface))
				{
					return false;
				}
			}            	
		}

		return canBeRunConcurrently;
	}

	private static void handleException(
			Map<Future<MultithreadedQueryResultInterface>,MultithreadedQueryResultInterface> futureIQueryRunnerMap,
			Future<MultithreadedQueryResultInterface> future, 
			Throwable t)
	{
		if (future != null)
		{
			MultithreadedQueryResultInterface queryRunner = futureIQueryRunnerMap.get(future);
			if (queryRunner != null)
			{
				// Non-runtime causes are wrapped to fit recordException's RuntimeException
				// parameter.
				queryRunner.recordException(getRuntimeException(t));
			}
		}			
	}

	private static RuntimeException getRuntimeException(Throwable t)
	{
		RuntimeException retval;
		if (t instanceof RuntimeException)
		{
			retval = (RuntimeException) t;
		}
		else
		{
			retval = new RuntimeException(t);
		}           	
		return retval;
	}
	
	// Count distinct returns no totals
	
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType)
	{
		return false;
	}
	
	// Count distinct returns no totals
	
	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
	{
		return null;
	}
}
