/*
 * Runs one multi-dimensional summary request against a LASR table on behalf of several aggregate
 * permutations. The constructor builds one LasrSummarizedPreparer per permutation into the
 * inherited _listOfResults. Each preparer gets its own QueryProperties, narrowed with filters, row
 * metadata and hierarchy marks. initialize must run after construction: it initializes every
 * preparer, merges their options into one LASRMDSummaryOptions with one group-by set each, calls
 * the server once, and gives result set i back to preparer i. Server exceptions, a mismatched
 * result-set count and cell-limit overruns are recorded in _dataErrorHandler rather than thrown.
 */
package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.DataItemSetWithLevels;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.datastep.DataSteps;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.string.FilterExpressionHelper;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.lasr.LasrSummarizedPreparer;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRGroupBySet;
import com.ralnoro.lasr.LASRMDSummaryOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRMDSummaryInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.log4j.Level;

/**
 * Order in _listOfResults matters: it is the order in which group-by sets are sent and in which
 * returned result sets are handed back.
 */
public class MDSummaryQueryRunner extends AbstractMultipleAggregateQueryRunner {

	static final Class<MDSummaryQueryRunner> MY_CLASS = MDSummaryQueryRunner.class;

	public MDSummaryQueryRunner(final QueryProperties qp)
	{
    	 super(qp);
		 final String METHOD_NAME = "MDSummaryQueryRunner(QueryProperties)";
		 // remove any count distinct measures, else we will get unexpected results back
		 qp.removeCountDistinctMeasures();
		 // clean up any datasteps that aren't needed
		 qp.eliminateUnusedDataSteps();
		 // if there are no measures, we add a measure
		 qp.addMeasureIfNone();
		 // Taken from qp before the loop, because each per-permutation copy has its data steps cut
		 // back below; the filter and hierarchy marks for a permutation are still built from this
		 // full set.
		 final DataSteps dataSteps = qp.getDataSteps();
		 List<DataItemSetWithLevels> aggregatePermutationList = qp.generateAggregatePermutationList();
		 for(DataItemSetWithLevels dataItemToLevelMapPermutation : aggregatePermutationList)
		 {
			// A new QueryProperties is built from qp for each permutation, and every mark and
			// filter below is applied to it.
			QueryProperties acquireDataQueryProperties = new QueryProperties(qp);
			MDQueryRunnerHelper.markQueryPropertiesWithTotalOnDataItemLevel(acquireDataQueryProperties, dataItemToLevelMapPermutation);
			// Only the drill, removeLevelForTimeframe and removeNavigationTimeframeFilters steps
			// are left on the copy.
			acquireDataQueryProperties.getDataSteps().clearEverythingButOperatorList(MDSummaryQueryRunnerHelper.dataStepsToBeRetainedForMDSummaryRun());
			// The level-state filter built from the full data steps and the permutation's own
			// filter are both added to the copy as detail filters.
			final Filter expandReductionFilter = FilterExpressionHelper.getFilterForIdentifierLevelState(dataSteps, dataItemToLevelMapPermutation, true);
			acquireDataQueryProperties.addDetailFilterToDataAndBrush(expandReductionFilter);
			acquireDataQueryProperties.addDetailFilterToDataAndBrush(dataItemToLevelMapPermutation.getFilter());
			acquireDataQueryProperties.markAllRowsWithRowMetadata(dataItemToLevelMapPermutation.getRowMetadata());
			
			// Runs after the filters above are added to the copy.
			acquireDataQueryProperties.markHierarchyLevelsReferencedByFilters();
			acquireDataQueryProperties.markHierarchyLevelsForLevelMapAndDrill(dataItemToLevelMapPermutation);
			
			acquireDataQueryProperties.markHierarchyLevelsForDataSteps(dataSteps);
			
			LasrSummarizedPreparer acquireDataQuery = new LasrSummarizedPreparer(acquireDataQueryProperties);
			// Debug text is the permutation's text, a colon, then qp's detail filter when it is
			// not null.
			StringBuilder summaryOfQuery = new StringBuilder();
			summaryOfQuery.append(dataItemToLevelMapPermutation.toString());
			summaryOfQuery.append(":");
			if (qp.getDataDetailFilter()!=null) { summaryOfQuery.append(qp.getDataDetailFilter().toString()); }
			acquireDataQuery.setDebugInfo(summaryOfQuery.toString());
			_listOfResults.add(acquireDataQuery);
		 }
		 
		 LogHelper.log(Level.DEBUG, MY_CLASS, this, "MDSummaryQueryRunner(QueryProperties)", "_listOfResults", _listOfResults);

	}

    /**
     * Reads only the first options' variable names; an empty list throws
     * IndexOutOfBoundsException.
     */
    public String[] getVarNames(List<LASRSummaryOptions> lasrSummaryOptionsList) {
        // only used the first, as the should all be the same
        return lasrSummaryOptionsList.get(0).getVarNames();
    }
    
    /**
     * Union of temporary computed-column names in first-seen order, skipping null options and null
     * arrays; for example ["a","b"] and ["b","c"] give ["a","b","c"].
     */
    public String[] getTempComputedColumnNames(List<LASRSummaryOptions> lasrSummaryOptionsList)
    {
    	LinkedHashSet<String> nameSet = new LinkedHashSet<String>();
    	for (LASRSummaryOptions lasrSummaryOptions:lasrSummaryOptionsList)
    	{
    		if (lasrSummaryOptions !=null)
    		{
    			String[] varNames = lasrSummaryOptions.getTempComputedColumnNames();
	    		if(varNames!=null)
	    		{
	    			for (int indx=0;indx<varNames.length;indx++)
	    			{
	    				nameSet.add(varNames[indx]);
	    			}
	    		}
    		}
    	}
    	return nameSet.toArray(new String[nameSet.size()]);
    }
    
    
    
	@Override
	public void initialize()
	{
		final String METHOD_NAME = "initialize()";
		// Returning here leaves every preparer uninitialized and skips the time log.
		if(QueryHelper.shouldQueryStopExecution(_queryProperties))
		{
			return;
		}
		List<CalculatedColumn> masterCalculatedColumnList = new ArrayList<CalculatedColumn>();
		long startTime = System.currentTimeMillis();
		QueryLimits queryLimits = _queryProperties.getQueryLimits();
		// Starts at 50,000 rows and is replaced by the summary server row limit only when query
		// limits exist and that limit is positive.
		int limitOfReturnedData = 50000; // 50K
		if(queryLimits != null && queryLimits.getSummaryServerRowLimit() > 0)
		{
			limitOfReturnedData = queryLimits.getSummaryServerRowLimit();
		}

		if (_listOfResults != null && _listOfResults.size() > 0)
		{
			List<LASRSummaryOptions> lasrSummaryOptionsList = new ArrayList<LASRSummaryOptions>();
			// each class should call initialize, so they can register computed columns, etc.
			for (InternalResultInterface result : _listOfResults)
			{
				result.initialize();
				// get the LASRSummaryOptions
				if (result instanceof LasrSummarizedPreparer)
				{
					LasrSummarizedPreparer lasrSummarizedPreparer = (LasrSummarizedPreparer) result;
					// get the row-limit
					int definedLimit = lasrSummarizedPreparer.getLasrSummaryOptions().getLimit();
					// The limit only grows: with 50,000 and a preparer defining 80,000, the whole
					// request and every preparer below use 80,000.
					if(definedLimit > limitOfReturnedData)
					{
						limitOfReturnedData = definedLimit;
					}
					lasrSummaryOptionsList.add(((LasrSummarizedPreparer) result).getLasrSummaryOptions());
					List<CalculatedColumn> childCalculatedColumnList = ((LasrSummarizedPreparer) result).getCalculatedColumnList();
					// Calculated columns from all preparers are merged, with duplicates dropped,
					// into the single computed-column expression sent with the request.
					masterCalculatedColumnList = QueryRunnerHelper.mergeCalculatedColumnsLosingDuplicates(masterCalculatedColumnList, childCalculatedColumnList);
				}
			}

			LogHelper.log(Level.DEBUG, MY_CLASS, this, METHOD_NAME, "lasrSummaryOptionsList", lasrSummaryOptionsList);
			LogHelper.log(Level.DEBUG, MY_CLASS, this, METHOD_NAME, "masterCalculatedColumnList", masterCalculatedColumnList);

			DataSourceInterface dataSource = _queryProperties.getDataSource();
			// Flags and variable names come from the first collected options; if no result is a
			// LasrSummarizedPreparer the list is empty and get(0) throws.
			LASRSummaryOptions genericSummary = lasrSummaryOptionsList.get(0);
			int flags = genericSummary.getFlags();
			String[] varNames = getVarNames(lasrSummaryOptionsList);
			LASRMDSummaryOptions lasrMDSummaryOptions = new LASRMDSummaryOptions(flags);
			lasrMDSummaryOptions.setVarNames(varNames);

			LasrQueryRunnerHelper.modifyFlagsForMissing(lasrMDSummaryOptions, _queryProperties); 
			
			// build the computed columns, if any
			String tempComputedColumnExpression = QueryRunnerHelper
					.getComputedColumnExpressionStringFromCalculatedColumns(masterCalculatedColumnList);
			if (tempComputedColumnExpression != null && tempComputedColumnExpression.length() > 0)
			{
				lasrMDSummaryOptions.setTempComputedColumnExpression(tempComputedColumnExpression);
				lasrMDSummaryOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNamesFromCalculatedColumnList(masterCalculatedColumnList));
			}
			
			// The server is asked for one row more than the limit (50,001 with the default), while
			// setLasrVarInfo later receives the plain limit.
			lasrMDSummaryOptions.setLimit(limitOfReturnedData+1);
			lasrMDSummaryOptions.setMaxResponseCount(limitOfReturnedData+1);

			// Sorting and cardinality options are applied before the group-by sets are added
			// below.
			LasrQueryRunnerHelper.modifyOptionsForSorting(lasrMDSummaryOptions);
	        
	        LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(_queryProperties, lasrMDSummaryOptions);

	        
			for (int indx = 0; indx < lasrSummaryOptionsList.size(); indx ++)
			{
				LASRSummaryOptions lasrSummaryOptions = lasrSummaryOptionsList.get(indx);
				// Null options add no group-by set, so the server can return fewer result sets
				// than there are results; the length check below then absorbs none of them and
				// records an error.
				if(lasrSummaryOptions != null)
				{
		            LASRGroupBySet lasrGroupBySet = new LASRGroupBySet();
		            lasrGroupBySet.setWhereClause(lasrSummaryOptions.getWhereClause());
		            lasrGroupBySet.setGroupByFormatNames(lasrSummaryOptions.getGroupByFormatNames());
		            lasrGroupBySet.setGroupByVarNames(lasrSummaryOptions.getGroupByVarNames());
		            lasrMDSummaryOptions.addGroupBySet(lasrGroupBySet);
				}
			}
			LASRMDSummaryInfo[] lasrMDSummaryInfo = null;
			// A data source that is not a LasrDataSource makes no call, so lasrMDSummaryInfo stays
			// null and no preparer gets var info.
			if(dataSource instanceof LasrDataSource)
			{
				String tableName = ((LasrDataSource)dataSource).getTableName();
				LasrActionRunner lasrClient = ((LasrDataSource)dataSource).getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());
				if(lasrClient != null)
				{
					try
					{
						// IOException and LASRException become severe queryFailed errors and leave
						// lasrMDSummaryInfo null, so nothing is filled in.
						lasrMDSummaryInfo = lasrClient.getMDSummary(_queryProperties, tableName, lasrMDSummaryOptions);
					}
					catch (IOException ioex)
					{
						DataError error = LasrUtil.createSevereErrorFromException(ioex, ErrorType.queryFailed);
						_dataErrorHandler.addError(error);
					}
					catch (LASRException lasrex)
					{
						DataError error = LasrUtil.createSevereErrorFromException(lasrex, ErrorType.queryFailed);
						_dataErrorHandler.addError(error);
					}
				}
				if(lasrMDSummaryInfo != null)
				{
					// When the counts differ, no results are filled in and an error is recorded.
					if(lasrMDSummaryInfo.length == _listOfResults.size())
					{
						// set the column headers for the columns coming back
						int totalCellCount = 0;
						// cell protection: stop absorbing results once the mid-tier cell limit is exceeded
						int midTierCellLimit = _queryProperties.getQueryLimits().getMidTierCellLimit();
						int indx = 0;
						// indx and indx2 advance together, so preparer i receives result set i.
						for (int indx2 = 0; indx2 < lasrMDSummaryInfo.length; indx2++)
						{
							InternalResultInterface result = _listOfResults.get(indx);
							if (result instanceof LasrSummarizedPreparer)
							{
								((LasrSummarizedPreparer) result).setLasrVarInfo(lasrMDSummaryOptions,
										lasrMDSummaryInfo[indx2].getVarInfo(), limitOfReturnedData);
								
								long rowCountOfThisResult = result.getTotalRowCount();
								int resultCellCount = result.getColumnCount();
								// Cells are rows times columns in long arithmetic: 10,000 rows by
								// 5 columns is 50,000 cells; with 60,000 already counted and a
								// limit of 100,000, the total of 110,000 crosses the limit.
								long cellCountOfThisResult = rowCountOfThisResult * resultCellCount;
								if(totalCellCount + cellCountOfThisResult > midTierCellLimit)
								{
                                    DataError error = new DataError(ErrorLevel.Severe, ErrorType.dataTruncated, new Exception("Too much data truncated to preserve heap space"));
                                    this._dataErrorHandler.addError(error);
                                    // clear the data, the error will ensure that it is not accessed
                                    ((LasrSummarizedPreparer)result).clearLasrVarInfo();
                                    // Only the result that crosses the limit is cleared; later
                                    // results are never given their result sets.
                                    break;  // out of for loop
								}
								totalCellCount += cellCountOfThisResult;
						}
							indx++;
						}
					}
					else
					{
						DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unexpected number of result sets for MD summary"));
						_dataErrorHandler.addError(error);
					}
				}
			}
			// Runs whenever results exist, even after a failed or skipped server call.
			buildColumnIndexMapForValidColumns();
		}
		long endTime = System.currentTimeMillis();
		_queryProperties.debugLogTime(startTime, endTime, this.getClass());
	}

	/**
	 * Returns a new list in reverse order and leaves the incoming list unchanged; an empty list
	 * gives an empty list.
	 */
	public List<ResultInterface> reverseOrderOfList(List<ResultInterface> incomingList)
	{
		List<ResultInterface> resultList = new ArrayList<ResultInterface>();
		for (int indx = incomingList.size() - 1; indx >= 0; indx--)
		{
			resultList.add(incomingList.get(indx));
		}
		return resultList;
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows()
	{
		// Returns null, not an empty list, so callers must handle null.
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType)
	{
		// No row is reported as a total of any type.
		return false;
	}
}
