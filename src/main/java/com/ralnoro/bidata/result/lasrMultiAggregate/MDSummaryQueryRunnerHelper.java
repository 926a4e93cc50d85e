/*
 * Static counterparts of the MD summary steps: which data step operators a summary run keeps, how
 * computed-column names and expressions from several summary options are combined, and a
 * standalone initialize for a list of results. initialize follows the same path as
 * MDSummaryQueryRunner.initialize. It initializes each result, merges options into one
 * LASRMDSummaryOptions, adds a group-by set per non-null option, calls the server once, and gives
 * result set i to result i. Unlike that method it takes its error handler from the query
 * properties, uses only the query-limit row count, and applies no mid-tier cell limit.
 * isExecutionAggregationSupported decides which aggregations this path accepts.
 */
package com.ralnoro.bidata.result.lasrMultiAggregate;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.CalculatedColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.LasrSummarizedPreparer;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRGroupBySet;
import com.ralnoro.lasr.LASRMDSummaryOptions;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRMDSummaryInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Has only static methods and holds no state.
 */
public class MDSummaryQueryRunnerHelper {

	/**
	 * Reads only the first element; an empty list throws IndexOutOfBoundsException.
	 */
	public static String[] getVarNames(List<LASRSummaryOptions> lasrSummaryOptionsList)
	{
		// only used the first, as the should all be the same
		return lasrSummaryOptionsList.get(0).getVarNames();
	}

	// data step operators that survive the clean-up for an MD summary run
	public static List<DataStepOperators> dataStepsToBeRetainedForMDSummaryRun()
	{
		// A new list is built on each call, so a caller may change it without affecting later
		// calls.
		List<DataStepOperators> dataStepOperatorsList = new ArrayList<DataStepOperators>();
		dataStepOperatorsList.add(DataStepOperators.drill);
		dataStepOperatorsList.add(DataStepOperators.removeLevelForTimeframe);
		dataStepOperatorsList.add(DataStepOperators.removeNavigationTimeframeFilters);
		return dataStepOperatorsList;
	}
	
	/**
	 * Names are gathered in first-seen order with duplicates dropped; null options and null name
	 * arrays are skipped, e.g. ["x"] and ["x","y"] give ["x","y"].
	 */
	public static String[] getTempComputedColumnNames(List<LASRSummaryOptions> lasrSummaryOptionsList)
	{
		LinkedHashSet<String> nameSet = new LinkedHashSet<String>();
		for (LASRSummaryOptions lasrSummaryOptions : lasrSummaryOptionsList)
		{
			if (lasrSummaryOptions != null)
			{
				String[] varNames = lasrSummaryOptions.getTempComputedColumnNames();
				if (varNames != null)
				{
					for (int indx = 0; indx < varNames.length; indx++)
					{
						nameSet.add(varNames[indx]);
					}
				}
			}
		}
		return nameSet.toArray(new String[nameSet.size()]);
	}

	/**
	 * Picks the longest non-null expression, keeping the earlier one on a tie; "a=1" and "a=1;b=2"
	 * give "a=1;b=2".
	 */
	public static String getTempComputedColumnExpression(List<LASRSummaryOptions> lasrSummaryOptionsList)
	{
		String expression = "";
		for (LASRSummaryOptions lasrSummaryOptions : lasrSummaryOptionsList)
		{
			if (lasrSummaryOptions != null)
			{
				String possibleExpression = lasrSummaryOptions.getTempComputedColumnExpression();
				if (possibleExpression != null && possibleExpression.length() > expression.length())
				{
					expression = possibleExpression;
				}
			}
		}
		return expression;
	}
	
	
	/**
	 * Calls initialize on every result itself, so results must not depend on being initialized
	 * beforehand; a null or empty list only logs the elapsed time.
	 */
	public static void initialize(List<InternalResultInterface> listOfResults, QueryProperties queryProperties)
	{
		long startTime = System.currentTimeMillis();
		
		if (listOfResults!=null && listOfResults.size()>0)
		{
			
			DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();
			List<CalculatedColumn> masterCalculatedColumnList = new ArrayList<CalculatedColumn>();
			List<LASRSummaryOptions> lasrSummaryOptionsList = new ArrayList<LASRSummaryOptions>();
			// each class should call initialize, so they can register computed columns, etc.
			for (InternalResultInterface result : listOfResults)
			{
				result.initialize();
				// get the LASRSummaryOptions
				if (result instanceof LasrSummarizedPreparer)
				{
					lasrSummaryOptionsList.add(((LasrSummarizedPreparer) result).getLasrSummaryOptions());
					List<CalculatedColumn> childCalculatedColumnList = ((LasrSummarizedPreparer) result).getCalculatedColumnList();
					masterCalculatedColumnList = QueryRunnerHelper.mergeCalculatedColumnsLosingDuplicates(masterCalculatedColumnList, childCalculatedColumnList);
				}
			}
			DataSourceInterface dataSource = queryProperties.getDataSource();
			// If no result is a LasrSummarizedPreparer the options list is empty and get(0)
			// throws.
			LASRSummaryOptions genericSummary = lasrSummaryOptionsList.get(0);
			int flags = genericSummary.getFlags();
			String[] varNames = getVarNames(lasrSummaryOptionsList);
			LASRMDSummaryOptions lasrMDSummaryOptions = new LASRMDSummaryOptions(flags);
			lasrMDSummaryOptions.setVarNames(varNames);

			LasrQueryRunnerHelper.modifyFlagsForMissing(lasrMDSummaryOptions, queryProperties); 
			
			// build the computed columns, if any
			String tempComputedColumnExpression = QueryRunnerHelper
			        .getComputedColumnExpressionStringFromCalculatedColumns(masterCalculatedColumnList);
	        if (tempComputedColumnExpression != null && tempComputedColumnExpression.length() > 0)
	        {
	            lasrMDSummaryOptions.setTempComputedColumnExpression(tempComputedColumnExpression);
	            lasrMDSummaryOptions.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNamesFromCalculatedColumnList(masterCalculatedColumnList));
	        }
	        
			QueryLimits queryLimits = queryProperties.getQueryLimits();
			// The limit here comes only from query limits; preparers' own limits are not
			// consulted.
			int limitOfReturnedData = 50000; // 50K
			if(queryLimits != null && queryLimits.getSummaryServerRowLimit() > 0)
			{
				limitOfReturnedData = queryLimits.getSummaryServerRowLimit();
			}
			// The server is asked for limit+1 rows, while each result later receives the plain
			// limit.
			lasrMDSummaryOptions.setLimit(limitOfReturnedData+1);
			lasrMDSummaryOptions.setMaxResponseCount(limitOfReturnedData+1);

	        
			// Null options add no group-by set; group-by sets are added here before the sorting
			// and cardinality options are applied.
			for (int indx = 0; indx < lasrSummaryOptionsList.size(); indx ++)
			{
				LASRSummaryOptions lasrSummaryOptions = lasrSummaryOptionsList.get(indx);
				if(lasrSummaryOptions != null)
				{
		            LASRGroupBySet lasrGroupBySet = new LASRGroupBySet();
		            lasrGroupBySet.setWhereClause(lasrSummaryOptions.getWhereClause());
		            lasrGroupBySet.setGroupByFormatNames(lasrSummaryOptions.getGroupByFormatNames());
		            lasrGroupBySet.setGroupByVarNames(lasrSummaryOptions.getGroupByVarNames());
		            lasrMDSummaryOptions.addGroupBySet(lasrGroupBySet);
				}
			}

			LasrQueryRunnerHelper.modifyOptionsForSorting(lasrMDSummaryOptions);
	        
	        LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(queryProperties, lasrMDSummaryOptions);

	        
			LASRMDSummaryInfo[] lasrMDSummaryInfo = null;
			if(dataSource instanceof LasrDataSource)
			{
				String tableName = ((LasrDataSource)dataSource).getTableName();
				LasrActionRunner lasrClient = ((LasrDataSource)dataSource).getLasrClient(queryProperties.getQueryLimits().getSocketTimeout());
				if(lasrClient != null)
				{
					try
					{
						lasrMDSummaryInfo = lasrClient.getMDSummary(queryProperties, tableName, lasrMDSummaryOptions);
					}
					catch (IOException ioex)
					{
						// The exception is wrapped directly in a severe queryFailed error;
						// lasrMDSummaryInfo stays null, so no result is filled in.
						DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, ioex);
						dataErrorHandler.addError(error);
					}
					catch (LASRException lasrex)
					{
						DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, lasrex);
						dataErrorHandler.addError(error);
					}
				}
				if(lasrMDSummaryInfo != null)
				{
					// Results are filled in only when each one has a matching server result set;
					// otherwise they stay empty and an error is recorded.
					if(lasrMDSummaryInfo.length == listOfResults.size())
					{
						// set the column headers for the columns coming back
						int indx = 0;
						// indx and indx2 advance together, so result i gets result set i; results
						// that are not preparers are skipped but still use up a position.
						for (int indx2 = 0; indx2 < lasrMDSummaryInfo.length; indx2++)
						{
							InternalResultInterface result = listOfResults.get(indx);
							if (result instanceof LasrSummarizedPreparer)
							{
								((LasrSummarizedPreparer) result).setLasrVarInfo(lasrMDSummaryOptions,
										lasrMDSummaryInfo[indx2].getVarInfo(), limitOfReturnedData);
							}
							indx++;
						}
					}
					else
					{
						DataError error = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unexpected number of result sets for MD summary"));
						dataErrorHandler.addError(error);
					}
				}
			}
		}
		long endTime = System.currentTimeMillis();
		// The elapsed time is logged under a fixed label, on every path that reaches it.
		queryProperties.debugLogTime(startTime, endTime, "MD Summary call");
		
	}
	
	
	/**
	 * sum, mean, average, min and max are accepted for any column type; count is accepted unless
	 * the type is "character"; anything else is rejected. ("count","character") gives false and
	 * ("max","character") gives true.
	 */
	public static boolean isExecutionAggregationSupported(String aggregation, String aggregatedColumnDataType)
	{
		// Never changed, so any aggregation not matched below returns false.
		boolean result = false;
		if (EqualsUtil.areEquals(aggregation, "sum"))
		{
			return true;
		}
		if (EqualsUtil.areEquals(aggregation, "mean"))
		{
			return true;
		}
		if (EqualsUtil.areEquals(aggregation, "average"))
		{
			return true;
		}
		if (EqualsUtil.areEquals(aggregation, "min"))
		{
			return true;
		}
		if (EqualsUtil.areEquals(aggregation, "max"))
		{
			return true;
		}
		if (EqualsUtil.areEquals(aggregation, "count"))
		{
			if (EqualsUtil.areEquals(aggregatedColumnDataType, "character"))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		return result;
	}
	
	
	
}
