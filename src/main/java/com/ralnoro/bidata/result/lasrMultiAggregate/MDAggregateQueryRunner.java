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
import com.ralnoro.bidata.result.lasr.LikeOptionsAggregateQueryRunner;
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
 * Builds one sub-query per aggregate permutation in the constructor and runs them all in
 * initialize(). The results are kept in _listOfResults in permutation order.
 */
public class MDAggregateQueryRunner extends AbstractMultipleAggregateQueryRunner{

	public MDAggregateQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		
		// Unused data steps are dropped before dataSteps is captured. Every permutation's level
		// filter and hierarchy marking then sees only the steps still in use.
		queryProperties.eliminateUnusedDataSteps();
		DataSteps dataSteps = queryProperties.getDataSteps();
		
		// Create a list of all of the query permutations that we will need to run.
		// For example, we may run for (county and day of week) and (county and month)
		
		List<DataItemSetWithLevels> aggregatePermutationList = queryProperties.generateAggregatePermutationList();
		
		// Build a query for each permutation, and add it to the internal result.
		
		for (DataItemSetWithLevels dataItemToLevelMapPermutation : aggregatePermutationList) {
			
			// Clone the query properties to start with a fresh version.
			
			QueryProperties acquireDataQueryProperties = new QueryProperties(queryProperties);
			
			// Mark the totals that this permutation calculates.
			
			MDQueryRunnerHelper.markQueryPropertiesWithTotalOnDataItemLevel(acquireDataQueryProperties, dataItemToLevelMapPermutation);
			
			// Remove all data steps other than those we need for the MDSummary run.
			
			acquireDataQueryProperties.getDataSteps().clearEverythingButOperatorList(
				MDSummaryQueryRunnerHelper.dataStepsToBeRetainedForMDSummaryRun());
			
			// Limit data to the level of the permutation item.
			
			Filter expandReductionFilter =
				FilterExpressionHelper.getFilterForIdentifierLevelState(dataSteps, dataItemToLevelMapPermutation, true);
			// The level filter is built from the parent's dataSteps, not from the clone. The
			// clone's steps were just cut down to the MDSummary list and may lack the steps the
			// filter refers to.
			acquireDataQueryProperties.addDetailFilterToDataAndBrush(expandReductionFilter);
			
			// Apply the permutation's own filter to the data and brush.
			
			acquireDataQueryProperties.addDetailFilterToDataAndBrush(dataItemToLevelMapPermutation.getFilter());
			
			// Place a row metadata object onto every row of the axis.  This will tell the rest of the engine which
			// totals are being calculated and should be included in the request.
			
			acquireDataQueryProperties.markAllRowsWithRowMetadata(dataItemToLevelMapPermutation.getRowMetadata());
			acquireDataQueryProperties.markHierarchyLevelsReferencedByFilters();
			acquireDataQueryProperties.markHierarchyLevelsForLevelMapAndDrill(dataItemToLevelMapPermutation);
			// This also uses the parent's data steps, so hierarchy levels needed by steps removed
			// from the clone are still marked.
			acquireDataQueryProperties.markHierarchyLevelsForDataSteps(dataSteps);
			
			// Create the query runner for this permutation.
			
			InternalResultInterface acquireDataQuery = new LikeOptionsAggregateQueryRunner(acquireDataQueryProperties);
			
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
		
		// When the query is told to stop, no sub-query runs, no column index map is built and no
		// time is logged.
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

			// This runs after every sub-result has finished, or after the single-thread path
			// stopped early on the cell limit.
			buildColumnIndexMapForValidColumns();

			long endTime = System.currentTimeMillis();
			_queryProperties.debugLogTime(startTime, endTime, getClass());
		}
	}

	
	public void singleThreadInitialize()
	{
		// Cells are counted as rows times columns and summed across results. For example, with a
		// limit of 1000 and results of 400, 500 and 200 cells, the third result brings the total
		// to 1100. A severe truncation error is added and no later result is initialized. The
		// third result has already been initialized by then.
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
			// A result is added only after it passes the check, so the running total never exceeds
			// the limit.
			absorbedCellCount += resultCellCount;
		}
	}
	
	public void multiThreadInitialize()
	{
		List<MultithreadedQueryResultInterface> queryRunnerList
			= new ArrayList<MultithreadedQueryResultInterface> ();
		

		// Collect the query runners that can run in their own thread
		
		for (InternalResultInterface result: _listOfResults) {
			// When this is called from initialize(), every result has already passed
			// canBeRunConcurrentlyInSeparateThreads, so none is skipped here.
			if (result instanceof MultithreadedQueryResultInterface)
			{
				queryRunnerList.add((MultithreadedQueryResultInterface) result);
			}  
		}

		// A cached pool starts a thread for each submitted runner as needed, so all permutations
		// can run at the same time.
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
			// The map lets a failed future be traced back to its runner, so the failure can be
			// recorded on that runner.
			futureIQueryRunnerMap.put(future, queryRunner);
		 };  

		// Wait for every query runner to finish and record any failure on it
		
		for(int i=0; i<queryRunnerList.size(); i++){
		    Future<MultithreadedQueryResultInterface> future = null;
			try {  
		        future = compService.take();
		        if (future == null) { break; }
		        // get() rethrows a runner's failure as an ExecutionException. That failure is
		        // recorded on the runner and not thrown from here, so one failed permutation does
		        // not stop the others from being collected.
		        future.get();
		    } catch (InterruptedException e)  
		    {  
		    	// If the wait in take() is interrupted, future is still null and nothing is
		    	// recorded.
		    	handleException(futureIQueryRunnerMap, future, e);
		    } catch (ExecutionException e)  
		    {  
		    	handleException(futureIQueryRunnerMap, future, e);
		    }
		    if (future != null) { futures.remove(future); }
		}

		// Kill the thread pool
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
		// A single result gains nothing from a thread pool, so it runs on the calling thread.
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
					// One result that cannot run in its own thread forces all of them onto the
					// single-thread path.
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
				// Checked causes such as ExecutionException are wrapped, because recordException
				// takes a RuntimeException.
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
	
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType)
	{
		// This runner reports no row as a total of any type.
		return false;
	}
	
	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
	{
		// A null list means there are no requested totals to remove from the rows.
		return null;
	}
}
