package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class that can help with significant portion of LASR count distinct query
 */
public class LasrCountDistinctQueryHelper {

	/**
	 * Cover common ground associated with initializing a LASRDistinctCountOptions object.
	 * 
	 * @param queryDataElementList
	 * @param referencedColumnList
	 * @param queryProperties
	 * @param lasrSortInformation
	 * @return initialized LASRDistinctCountOptions
	 */
	static public LASRDistinctCountOptions createDistinctCountOptions(List<QueryDataElement> queryDataElementList, List<NamedColumnInterface> referencedColumnList, QueryProperties queryProperties,
																	  LasrSortInformation lasrSortInformation) {
		// The measure and group-by indexes are counted separately, so a measure and a group-by
		// column can both get query index 0.
		List<String> countDistinctVarNameList			= new ArrayList<String>();
		List<String> countDistinctFormatValueList		= new ArrayList<String>();
		List<String> groupByVarNameList				= new ArrayList<String>();
		int          measureIndex						= 0;
		int          groupByIndex						= 0;
		Filter 		 filter = queryProperties.getDataDetailFilter();

		for (QueryDataElement queryDataElement : queryDataElementList) {
			// A countDistinct element becomes a measure even when it is categorical or not for
			// transfer. The measure list order sets each element's query index, which ties its
			// position in the result to the element.
			if (EqualsUtil.areEquals(queryDataElement.getAggregation(), "countDistinct")) {
				countDistinctVarNameList.add(queryDataElement.getBinnedColumnName());
				queryDataElement.setQueryIndex(measureIndex++);	//go ahead, increment afterwards, by side-effect, capture query index
			} else {
				// Only categorical columns that are not rolled up and not marked not for transfer
				// become group-by columns. Each gets its execution format at the same position in
				// the format list.
				if (queryDataElement.isUsageCategorical() && !queryDataElement.isRolledUp() && !queryDataElement.isNotForTransfer()) {
					groupByVarNameList.add(queryDataElement.getBinnedColumnName());
					countDistinctFormatValueList.add(queryDataElement.getExecutionFormat());
					queryDataElement.setQueryIndex(groupByIndex++);
				}
			}
		}

		LASRDistinctCountOptions options = new LASRDistinctCountOptions();

		ColumnSet lasrColumnSet = new ColumnSet(queryDataElementList, queryProperties.getMeasureList(), queryProperties.getHierarchyList(), referencedColumnList);

		LasrQueryRunnerHelper.modifyFlagsForMissing(options, queryProperties);	//allow for missing to be recognized

		String whereClause = ExpressionHelper.constructWhereClauseWithInteractiveAndDataSourceFiltersAndHierarchyDrillingFilters(
			filter, lasrColumnSet, queryProperties.getDataErrorHandler()
		);

		// The where clause is set only when Filter judges it valid, so an empty or invalid clause
		// leaves the server unfiltered.
		if (Filter.isWhereClauseValid(whereClause)) {
			options.setWhereClause(whereClause);
		}

		String computedColumnString = QueryRunnerHelper.getComputedColumnExpressionString(queryDataElementList, referencedColumnList);

		// The computed column names are set only together with a non-empty expression, which keeps
		// the two options consistent.
		if ((computedColumnString != null) && (computedColumnString.length() > 0)) {
			options.setTempComputedColumnExpression(computedColumnString);
			options.setTempComputedColumnNames(QueryRunnerHelper.getComputedColumnNames(queryDataElementList, referencedColumnList));
		}

		//check to see if sorting is requested.  If so, add sorting info to options structure.
		if ((lasrSortInformation != null) && lasrSortInformation.isSortingOn()) {
			options.setOrderByVarNames(lasrSortInformation.getOrderByVarName());
			options.setSortOrder(lasrSortInformation.getSortOrder());
			options.setOrderByAggregators(lasrSortInformation.getOrderByAggregators());
		}

		//set the count distinct variables, group by variables and their formats
		options.setVarNames(	    			countDistinctVarNameList.toArray(           new String[countDistinctVarNameList.size()]          ));
		options.setGroupByVarNames(  			groupByVarNameList.toArray(       		new String[groupByVarNameList.size()]                ));
		options.setGroupByFormatNames(countDistinctFormatValueList.toArray(        new String[countDistinctFormatValueList.size()]       ));
		
		//set the target result size detail data
		int distinctCountServerLimit = getDistinctCountServerLimit(queryProperties);
		// A value of 0 or -1 leaves the server's default lower limit in place.
		if (distinctCountServerLimit > 0) {
			options.setLowerLimit(distinctCountServerLimit);
		}
		
		int limitOfReturnedData = LasrQueryRunnerHelper.getLimitOfReturnedData(queryProperties);
		// Each distinct-count measure returns its own entries, so the row limit is scaled by the
		// number of measures. For example, a limit of 1000 with 3 measures allows 3000 responses.
		if (countDistinctVarNameList.size() > 0) {
			limitOfReturnedData = limitOfReturnedData * countDistinctVarNameList.size();
		}
		options.setMaxResponseCount(limitOfReturnedData); //set maximum rows to return to client

		return (options);
	}  //createDistinctCountOptions

	/**
	 * Retrieve queryLimits member assigned to the properties and from that
	 * class, retrieve distinctCountServerLimit of which the caller will use as
	 * the	lower limit return value.
	 * @param queryProperties QueryProperties with reference to member
	 * @return int value to apply as lower limit. Can return a -1 which will indicate caller can decide lower limit.
	 */
	static public int getDistinctCountServerLimit
		(QueryProperties queryProperties		//queryProperties with reference to member
		) 	{  //getDistinctCountServerLimit
		int returnValue = -1;
		QueryLimits queryLimits = queryProperties.getQueryLimits();
		if (queryLimits != null) {
			returnValue = queryLimits.getDistinctCountServerLimit();
		}
		return returnValue;
	}  //getDistinctCountServerLimit

	/**
	 * Execute the LASR distinct count query using the given options.
	 * Will also add any errors encountered to the queryProperties data error handler
	 * @param lasrDistinctCountOptions
	 * @param queryProperties
	 * @return Array of count distinct info encapsulating requested client measures (possible more than one).
	 */
	static public LASRDistinctCountInfo[] getLasrDistinctCountInfo(LASRDistinctCountOptions lasrDistinctCountOptions, QueryProperties queryProperties) {
		LASRDistinctCountInfo[] result = null;
		DataSourceInterface     dataSource = queryProperties.getDataSource();
		// The measure count is read from the options before the call, which may modify them, so
		// the count reflects what was requested.
		int 					numberOfMeasuresInQuery	 = lasrDistinctCountOptions.getVarNames().length;	//save this into a temp variable
		
		if (dataSource instanceof LasrDataSource) {
			LasrDataSource lasrDataSource = (LasrDataSource)dataSource;
			LasrActionRunner lasrClient = lasrDataSource.getThreadSafeLasrClient(queryProperties.getQueryLimits().getSocketTimeout());
			String tableName = lasrDataSource.getTableName();

			if (lasrClient != null && tableName != null) {

				try {
					//wait and synchronize only happen within try block after client is not null
					synchronized (lasrClient) {
						LasrQueryRunnerHelper.modifyOptionsForSorting(lasrDistinctCountOptions);
						LasrQueryRunnerHelper.modifyOptionsForCardinalityChecking(queryProperties, lasrDistinctCountOptions);
						
						result = lasrClient.getDistinctCount(queryProperties, tableName, lasrDistinctCountOptions);
					}  //synchronize on lasr client
				}  //try
				catch (LASRException e) {
					// A failure is reported through the error handler and the method returns null.
					// It does not throw.
					DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
					queryProperties.getDataErrorHandler().addError(error);
				}  //catch(LASRException)
				catch (IOException e)  {
					DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
					queryProperties.getDataErrorHandler().addError(error);
				}  //catch(IOException)

				// A zero measure count skips this check, which also prevents a division by zero.
				if (result != null && numberOfMeasuresInQuery > 0) { //no way right now to know exactly how many rows were actually available, so just check for a greater than here
					// The division rounds down. For example, 7 entries over 3 measures gives 2
					// rows, so 6 is compared with the server's actual response count. If that
					// count is larger, a truncation warning is added.
					int rowCount = result.length / numberOfMeasuresInQuery;
					if (rowCount * numberOfMeasuresInQuery < lasrDistinctCountOptions.getActualResponseCount()) {
						DataError error = new DataError(ErrorLevel.Warn, ErrorType.dataTruncated, new Exception("Query result too large and truncated"));
						queryProperties.getDataErrorHandler().addError(error);
					}
				}
			}
		}

		return(result);
	}  //getLasrDistinctCountInfo

}
