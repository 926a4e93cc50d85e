package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.sort.LasrSortInformation;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRSummaryOptions;
import com.ralnoro.lasr.messages.LASRVarInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LasrSummarizedQueryRunner extends AbstractBaseQueryRunner
{
    private boolean _initialized=false;
    private int _numberOfMeasuresInQuery = 0;
    private LasrAggregation[] _lasrColumnAggregations = null;
    private LasrSortInformation _lasrSortInformation = null;
    
    public long _actualDataRowCount=0;
    
    //
    //The LASR Summarize Table provides data, combined, as rows. 
    //It has rows and columns, but does not do it in a way that 
    //matches our expectations. Calculations are easier as well
    //when using the columnar format. As such, this runner exists
    //to provide the 'summarize' result format. This class will manage
    //reorganizing the data to satisfy that expectation. 
    //
    private int _totalColumnsAvailable = 0;
    private QueryDataElement[] _queryDataElementArray = null;
    private LASRVarInfo[] _lasrVarInfo = null;
    
    /**
     * Warning: We should never assume that the ROM will not return aggregated data when asked to produce 
     * a non-summary view. As such, assume that it will return aggregated data for all types and do handle that
     * data if it is sent to us incorrectly. 
     */
    @Override
    public boolean hasDataBeenAggregated() {
    	// Always true, so callers treat the result as already aggregated and do not aggregate it
    	// again.
    	return true;
    }
    
    @Override
    public long getActualDataRowCount ()	{ return _actualDataRowCount; }
  
    /**
     * Access to the error handler, for use with any modules that will 
     * be using this runner. 
     */
    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
    	return _dataErrorHandler;
    }

    /**
     * The constructor. Initializes the runner.
     * 
     * @param queryProperties  Map containing information about the query to be run. 
     */
    public LasrSummarizedQueryRunner(QueryProperties queryProperties)
    {
        super(queryProperties);
        //
        // Assign the private properties from the queryProperties map. 
        //
        if (queryProperties != null) {
        	_dataProvider		= queryProperties.getDataSource();
        	
        	//
        	//Remove any count distinct measures, they are unsupported by the ROM. 
        	//
        	queryProperties.removeCountDistinctMeasures();
        	
        	_romDataDefinition 	= queryProperties.getRomDataDefinition();
        	
        	if (queryProperties.getDataErrorHandler() != null) {
        		_dataErrorHandler = queryProperties.getDataErrorHandler();
        	}
        	// Assigns the handler unconditionally, so a null handler from the properties replaces
        	// any handler set by the superclass.
        	_dataErrorHandler = queryProperties.getDataErrorHandler();
        }
    }

    /**
     * This function fetches data and organizes it into columnar form if it has not been fetched. If has been, 
     * it returns as the function has already been ran on this object. 
     * 
     * This method queries the ROM and generates the RowList and RowList metadata. 
     * 1) Generate the proper LASR query 
     * 2) Send the LASR query to the server 
     * 3) Parse LASR response, and generate the result object. 
     * 
     */
    @Override
    public void initialize ()
    {
        // Runs once; later calls leave the fetched data unchanged.
        if(!this._initialized) {
        	// Returning here leaves _rowCount at zero, so getCellAt returns null for every cell.
        	if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
        		//the query processing has been terminated by other routines. 
        		//do not attempt to initialize or process the query. 
        		//return leaves the runner uninitialized, with no columns/data inserted. 
        		return;
        	}
        	long startTime = System.currentTimeMillis();
            
        	// Adds a measure when none is requested, so a query with only dimensions still returns
        	// at least one entry per row, which the row and index arithmetic depends on.
        	_queryProperties.addMeasureIfNone();
        	
            // 1) Query Construction 

        	//Build the data element list. 
            _queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
            
            //Build the columns required for this data element list. 
        	_referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

            ColumnSet lasrColumnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(), _queryProperties.getHierarchyList(), _referencedColumnList);
            // 2) Pre-calculate any data dependencies to handle in how we will 
    		//	clean the filter. For instance, filter hierarchies. 
            //  We need to modify the filters before building the filter query string;
            ExpressionHelper.cleanFilterForUsage(_queryProperties.getDataDetailFilter(), _queryProperties, lasrColumnSet, _queryProperties.getDataErrorHandler());
            
            // 3) Build Calculated Columns (Columns that have to happen before query run)
            NamedColumnInterface newMeasureColumn = ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, lasrColumnSet, false);
            // A measure created from the filter is added to the referenced columns before the
            // summary options are built, so the server request includes it.
            if (newMeasureColumn != null) {
            	_referencedColumnList.add(newMeasureColumn);
            }

            // 4) Build sort information
            _lasrSortInformation = new LasrSortInformation(_queryProperties, _queryDataElementList);
            
            // 5) Build the summary options
            LASRSummaryOptions lasrSummaryOptions = LasrQueryRunnerHelper.createLasrSummaryOptions(
            		_queryDataElementList, _referencedColumnList, getDataFilter(), this, _queryProperties, _lasrSortInformation);

            // 6) Fetch and process data
            _lasrVarInfo = LasrQueryRunnerHelper.fetchSummarizedLasrDataFromOptions(
            		lasrSummaryOptions, _queryDataElementList, _referencedColumnList, 
            		getDataFilter(), this, _queryProperties, _lasrSortInformation);
            
            _numberOfMeasuresInQuery 			= QueryRunnerHelper.uniqueMeasureCount(_queryDataElementList);
            _lasrColumnAggregations  = LasrQueryRunnerHelper.constructLasrQueryDataItemAggregations(_queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible(), _dataErrorHandler);
            // Skipping this block leaves _rowCount at its prior value; with a zero count every
            // getCellAt call returns null. The measure count is checked so the divisions cannot
            // divide by zero.
            if (!_queryProperties.getDataErrorHandler().severeErrorExists() && (this._lasrVarInfo != null) && (_numberOfMeasuresInQuery > 0)) {
            	// Integer division: the row count is the entry count divided by the measure count,
            	// so 12 entries for 3 measures give 4 rows, and any remainder entries are never
            	// reached by getCellAt.
            	_rowCount 				= this._lasrVarInfo.length/_numberOfMeasuresInQuery;				// Number of rows returned
            	// The actual response count is divided the same way, giving rows rather than
            	// per-measure entries.
            	_actualDataRowCount		= lasrSummaryOptions.getActualResponseCount()/_numberOfMeasuresInQuery;
            }

            long endTime = System.currentTimeMillis();
            
            _queryProperties.debugLogTime(startTime, endTime, this.getClass());
            
            //
            //Calculate the number of columns. 
            //This is used by getColumnCount and also the index of the organization. 
            //	Do not change without also changing getColumnCount.
            //
            _totalColumnsAvailable = QueryRunnerHelper.numberOfOutputVisibleAndHiddenColumns(_queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible());
            
            //
            //Prior to returning data from above, we need to reorganize it so that 
            //it matches expectations. We do this by looking through the QueryDataElementTree
            //as well as the RawResultArray and putting the data into columnar form. 
            //
            _queryDataElementArray = new QueryDataElement[_totalColumnsAvailable];
            for(int columnIndex = 0; columnIndex < _totalColumnsAvailable; columnIndex++)
            {
            	// Hidden and visible columns are both mapped, in the same order and with the same
            	// decompose setting used for _totalColumnsAvailable, so each column index maps to
            	// one data element.
            	QueryDataElement CurrQDE = QueryRunnerHelper.getQueryDataElementHiddenAndVisibleWithIndex(columnIndex, _queryDataElementList, _queryProperties.getDecomposeAggregationsWhenPossible());
            	_queryDataElementArray[columnIndex] = CurrQDE;
            }
        }
        // Set even when the loop body is skipped; reached only when the stop check did not return,
        // so a stopped query can retry initialize later.
        this._initialized = true;
    }

  
    /**
     * Returns the value of a row/column cell. 
     * 
     * @param rowIndex the index of the row to request.
     * @param columnIndex the column of the index to request. Between 0 and getColumnCount() - 1.  
     * @return The column cell or null if row is out of bounds or there is no data present.
     */
    @Override
    public Object getCellAt(long rowIndex, int columnIndex ) {

        Object result = null;
        // Every bound is checked so that calls before initialize(), or with an out-of-range row or
        // column, return null instead of throwing.
        if ((_lasrVarInfo != null) &&
        	(_numberOfMeasuresInQuery > 0) &&
        	(_queryDataElementList != null) && 
        	(rowIndex >=0) && (rowIndex < _rowCount) && //request before initialize() results in row bound failure. 
        	(columnIndex >= 0) && (columnIndex < _totalColumnsAvailable) && 
        	(_queryDataElementArray != null) && 
        	(columnIndex < _queryDataElementArray.length)) {
        	
        	QueryDataElement queryDataElement = _queryDataElementArray[columnIndex];
	        if (queryDataElement != null) {
		        int queryIndex = queryDataElement.getQueryIndex();
		        RowMetadata rowMetadata = getRowMetadata(rowIndex);
		        // A default return value takes precedence over fetched data; the row metadata is
		        // the same for every row.
		        if (queryDataElement.hasDefaultReturnValue(rowMetadata)) {
		        	Locale clientLocale = _queryProperties.getClientLocale();
		            return queryDataElement.getDefaultReturnValue(rowMetadata, clientLocale);
         
		        } else {
			        // Quantitative elements read their own per-measure entry, while dimension
			        // elements read the group-by names shared by the row.
			        if (queryDataElement.isUsageQuantitative()) {
			            //
			        	//Two forms of access, one optimized for measure, another optimized for dimension. 
			        	//
			        	//Measure:
			            //LASR will produce n rows, by m named columns. We need to transpose this to build the QueryProvider interface
			            //Transform the provided 2dim observation array to 1 dim measures row. 
			            long lasrVarRowIndex = (rowIndex*_numberOfMeasuresInQuery) + queryIndex;
			            // The flat array holds _numberOfMeasuresInQuery entries per row, one per
			            // measure, so a measure's entry is row * measureCount + queryIndex; with 3
			            // measures, row 2 and queryIndex 1 read entry 7. The long index is cast to
			            // int, so this assumes the product fits in an int.
			            result = LasrQueryRunnerHelper.getCorrectAggregationResult(this._lasrVarInfo[(int)lasrVarRowIndex], _lasrColumnAggregations[columnIndex]);
			            
			        } else if (queryDataElement.hasDataValuesPresent()) {
			            //Hierarchy and Dimensions are in this column. The group-by names are read from the 
			        	//first entry of the current row. 
			            int lasrVarRowIndex = ((int)rowIndex)*_numberOfMeasuresInQuery;
			            // Group-by values are the same for every measure entry of a row, so only
			            // the row's first entry is read; with 3 measures, row 2 reads entry 6.
			            String[] groupByNamesArray = this._lasrVarInfo[lasrVarRowIndex].getGroupByNames();
			            
			            // A queryIndex past the end of the group-by names leaves the cell null
			            // rather than failing.
			            if(groupByNamesArray != null && groupByNamesArray.length > queryIndex) {  
			            	result=groupByNamesArray[queryIndex];
			            	
			                if (queryDataElement.isOutputColumnNumeric()){			                	
			                    //Expect: Numeric format in this columnIndex.
			            	    //Action: Parse into double and return. 
			                	if (result != null) {
			                		// The group-by name comes back as text and is parsed into a
			                		// double for numeric output columns.
			                		result= MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
			                	}
			                	
			                	//if the Dimension is quantitative it may have been binned at this point
			                    //if it was, we need to convert the binned integer to the range description for that bin.
			                	if (queryDataElement.isBinnedIntoDynamicRange()) {
			                		// The cast needs result to be a Double here; a null group-by
			                		// value reaches this call as null.
			                		result = queryDataElement.convertBinnedIntegerBackIntoRange((Double)result);
			                	}
			                } else {
			                    // Expect: String format in this column index
			                    // Action: Return value
			                	result = StringUtil.cleanStringForCellReturn((String)result);
			                }
			            }
			        }
		        }
	        }
        }
        
        return result;
    }
	
    
	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		// No totals are requested for removal from this runner's rows.
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		// No row is ever reported as a total row.
		return false;
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
		// Every row shares one metadata object, whatever row index is passed.
		return _queryProperties.getMetadataApplicableAcrossAllRows();
	}
	
	//The propertyMap of the QueryProperties object is fed back into the final result
	//so that properties such as data hierarchies and dynamic ranges can persist.
	@Override
	public Map<String, Object> getPropertyMap() {
		// Returned so that data hierarchies and dynamic ranges carry over into the final result.
		return _queryProperties.getPropertiesToAddToResultPropertyMap();
	}
	
	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}
}
