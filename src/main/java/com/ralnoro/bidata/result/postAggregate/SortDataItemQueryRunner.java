package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.AbstractSingleResultComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.util.ComparisonUtil;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.util.Comparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Purpose of this class is to allow a drilldown function on a data item in an existing
 * query. No hierarchy levels should be involved. For example ignore 
 * region in /prodtype/region . Optionally if the data item is a attribute
 * or property of a label of level the return results will also include those
 *  as well. These columns are displayed before the data item column. This is
 *  so the front end can associate any value in the list with the correct
 *  label. 
 * 
 *
 */
public class SortDataItemQueryRunner extends AbstractSingleResultComposite {

	/** List of sorted indices. An index in this list is the position in the
	 * list that should be returned and the value in here is the actual index 
	 * in the original result.
	 */
	private List<Integer> _sortedListIndices = new ArrayList<Integer>();
	
	/**
	 * Query properties that define the query that has been drilled down into
	 */
	private QueryProperties _queryProperties;

	/**
	 * How to sort the data item ascending or descending
	 */
	public String _sortDirection = null;
	
	/**
	 * Data item to be sorted
	 */
	public String _dataItemIdentifier = null;

	/**
	 * columnOfInterestIndex is the default index to return the data item
	 * to to drill down into.  
	 */
	private int _columnOfInterestIndex = -1;	

	/**
	 * Constructor to generate the list of values for the drill down option 
	 * on a data item in an existing query. The query is localized to only
	 * this data item: measure items and other hierarchy items are hidden.
	 * 
	 * @param dataItemIdentifier ID of the data item to be drilled down into
	 * @param result Result of the current query in which the data item is 
	 * 		found.
	 * @param sortDirection The direction of the sort ascending or descending. 
	 * @param queryProperties Existing query properties used to generate the
	 * 		original result.
	 */
	public SortDataItemQueryRunner(String dataItemIdentifier,InternalResultInterface result, String sortDirection, QueryProperties queryProperties ) { 
		//make a copy so things don't get modified if front-end reuses the query property.

    	_result = result;
		// The copy is changed below, so the caller's query properties keep their measures and
		// hierarchies.
		_queryProperties = new QueryProperties(queryProperties);
		
		//hide all measure items.
		_queryProperties.hideAllMeasureItems();

		//only keep the hierarchy we're interested in.
		_queryProperties.hideAllHierarchyItemsExceptThoseIn(dataItemIdentifier);

		_sortDirection = sortDirection;
		
		_dataItemIdentifier  = dataItemIdentifier;

    }
	
	/**
	 * This class sorts the values of a column. Columns linked to the data
	 * item are compared first.
	 * 
	 */
	public  static class ResultComparator implements Comparator, Serializable {

		private static final long serialVersionUID = 1L;		
	    
		/** the result doing the sorting on. */
		private InternalResultInterface _resultToSort;
		
		/** the locale so we can do a comparison. */
		private Locale _locale;
		
		/** the string comparator. */
		private SASStringComparator _stringComparator;
	    
	    /** the sort direction.*/
	    private String _sortDirection;
	    
	    /** list of columns to be used in the sort. */
	    private List<Integer> _columnsOfInterest= new ArrayList<Integer>(); ;

		/**
		 *  Constructor that takes a result and the data item to sort by.
		 * @param result The Result for the individual queries to hit. this might be 
		 * 			an exceptionResult.
		 * @param locale The locale for string comparison.
		 * @param dataItemIdentifier Identifier of the data item to sort by
		 * @param direction String indicating which direction to sort.  OK 
		 * 			values are ASC, DESC, None.  Anything else will be ignored.
		 */
		public ResultComparator(InternalResultInterface result, Locale locale,String dataItemIdentifier,String direction) {

			this._resultToSort = result;
			this._locale = locale;
			this._sortDirection = direction;
			// Only a visible column can be the sort target; if none is found the list of columns
			// stays empty and all rows compare equal.
			int columnIndex =  ResultHelper.visibleColumnIndexWhereResultContainsThisIdentifier(result, dataItemIdentifier);
			if ( columnIndex >=0) {
				_columnsOfInterest.add(columnIndex);
				ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
				if ( columnInfo != null) {
					List<String> linkedColumnList = columnInfo.getLinkedColumnIdentifierList();
					if ( linkedColumnList != null) {
						for( String linkedColumnIdentifier : linkedColumnList) {
							int linkedcolumnIndex = ResultHelper.anyColumnIndexWhereResultContainsThisIdentifier(result, linkedColumnIdentifier);
							if ( linkedcolumnIndex >=0 ) {
								// ensure that the columns contining linked data 
								// sort the first data 
								_columnsOfInterest.add(0,linkedcolumnIndex);							
							}
						}
					}
				}
			}
			// setup string comparator
			this._stringComparator = SASCollatorFactory.createCollator(this._locale);
			
						
		}
		
		/* (non-Javadoc)
		 * @see com.ralnoro.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object arg0, Object arg1) {

			//behavior for default.
			int result = 0;
			// force the master data case for all objects 
			boolean totalsOnBottom = true;
			
			// this comparator is for sorting a result based on the rows.  therefore the 
			// index should be integers so we can use those as indices into the result.
			if (arg0 instanceof Integer && arg1 instanceof Integer) {
				Integer firstRow = (Integer) arg0;
				Integer secondRow = (Integer) arg1;

				if (_resultToSort != null) {
					
					// Ensure that all column values match. Before returning over all
					// index along columnOfInterest
					int columnLookupIndex = 0;
					
					 while (result == 0 && columnLookupIndex < _columnsOfInterest.size() ) {
					
						 // get the column to compare.
						 int columnIndex = _columnsOfInterest.get(columnLookupIndex);
						
						//get the values.
						Object firstObject = _resultToSort.getCellAt(firstRow, columnIndex);
						Object secondObject = _resultToSort.getCellAt(secondRow, columnIndex);

						result = ComparisonUtil.compareTo(firstObject, secondObject, this._sortDirection, this._stringComparator, totalsOnBottom  );
						columnLookupIndex ++;
					}						
				}				
			}

			return result;
		}


	}
	
	/**
	 * See class documentation for the ResultComparator to see why we do
	 * what we do.
	 */
	public void initialize()
	{
		// The inner result is initialized before the column lookup, since column info is only
		// valid after it has loaded.
		this._result.initialize();
				
		// If the query is being cancelled, skip any post-processing
		if (QueryHelper.shouldQueryStopExecution(this._queryProperties)) 
		{
			return;
		}
		
		// find the column of the data item in the initialized result.
		
		_columnOfInterestIndex = ResultHelper.visibleColumnIndexWhereResultContainsThisIdentifier(this._result, this._dataItemIdentifier);
		
		long startTime = System.currentTimeMillis();

		long totalRowCount = this._result.getTotalRowCount();

		//create a index list for sorting with
		for (int index = 0; index < totalRowCount; index++)
		{
			this._sortedListIndices.add(Integer.valueOf(index));
		}

		ResultComparator resultComparator = new ResultComparator(this._result, this._queryProperties.getDataSourceLocale(),_dataItemIdentifier,this._sortDirection);  
		
		//ok now sort this list. We will use a regular index so we can use this to get the right cells
		Collections.sort(this._sortedListIndices, resultComparator);

		
		long endTime = System.currentTimeMillis();
		this._queryProperties.debugLogTime(startTime, endTime, this.getClass());
		
	}
	
	
	/**
	 * Only the column with the drilled down data item is exposed.
	 * 
	 * @return the number of visible columns.
	 */
  
	@Override
	public int getColumnCount()
	{
		// Only the drilled data item is exposed; if it was not found, the result reports no
		// columns at all.
		if ( _columnOfInterestIndex >= 0 ) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * This method Indicates which column in the underlying result is to 
	 * be used for the requested column
	 * 
	 * @param column the column of the drilled down result CLIENT is requesting
	 * @return  which column in the underlying result is to 
	 * be used for the requested column
	 */
	public int getTranslatedColumn(int column)
	{
		// Any column other than 0 maps to -1, which getCellAt turns into null and getColumnInfo
		// into an InvalidColumnInfo.
		return column == 0 ? _columnOfInterestIndex : -1;
	}
	
	

	/**
	 * This method work on the translatedColumnIndex and  works off of the 
	 * exterior index list versused the actual result.
	 */
	public Object getCellAt(long row, int column)
    {
		int translatedColumn = getTranslatedColumn(column);
		if ( translatedColumn >= 0 ) {
			if (row < this._sortedListIndices.size()) {
				//use row value as the index for the sorted list to find the row to return.
				int sortedRowIndex = this._sortedListIndices.get((int)row);
				return this._result.getCellAt(sortedRowIndex, translatedColumn);
			}
		}
		return null;
	}
	

	/**
	 * Get the specified column info interface.
	 * 
	 * @param columnIndex the index to use.
	 * @return the column info interface.
	 */

	public ColumnInfoInterface getColumnInfo(int columnIndex)
    {
		int translatedColumn = getTranslatedColumn(columnIndex);
		if ( translatedColumn >= 0) {
			 return this._result.getColumnInfo(translatedColumn);
		} else {
			 return new InvalidColumnInfo();
		}

    }
	
	/**
	 *  this is used to differentiate the results.
	 */
	@Override
	public String getName() {		
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this._result.getName());
		// The name keeps the inner result name and adds the identifier and sort direction, e.g.
		// "q1#sortedBy#region#ascending", so differently sorted results of one query get distinct names.
		stringBuilder.append("#");
		stringBuilder.append("sortedBy");
		stringBuilder.append("#");
		stringBuilder.append(this._dataItemIdentifier);
		stringBuilder.append("#");
		stringBuilder.append(this._sortDirection);
		return stringBuilder.toString();
	}

}
