package com.ralnoro.bidata.query.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.AbstractBaseQueryRunner;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRColInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * this returns information about the columns of a table, similar to a proc contents from SAS.  Each row
 * describes one column of the table, and the columns are the pieces of information about it
 * (name, label, format, charsets, platform version, sas type and byte length).
 * <br>
 * this information will not be aggregated, so while it may be appropriate to bark a warning if someone 
 * asks for data in a measure, this is really informational in nature, so nothing will be done.
 *
 */
public class LasrColumnInfoQueryRunner extends AbstractBaseQueryRunner {

	private boolean _initialized = false;
	private int _totalColumnsAvailable = 0;
	private QueryDataElement[] _lasrQueryDataElementArray = null;
	List<LASRColInfo> _lasrColumnInfoResult = null;
	
	private int[] _lasrColumnIndex = null;
	
	/**
     * returns true if the data of this runner has been aggregated.
     * @see #getActualDataRowCount()
     * @return always false, the column information is not aggregated.
     */
    @Override
    public boolean hasDataBeenAggregated() {
        // The rows are the column descriptions as LASR returned them, with one row per table
        // column and no grouping.
        return false;
    }

    @Override
    public long getActualDataRowCount() {
        // This is 0 until initialize succeeds with a non-empty result. After that it equals the
        // number of columns LASR reported.
        return _rowCount;
    }

    @Override
    public DataErrorHandlerInterface getDataErrorHandler() {
        return _dataErrorHandler;
    }

	
	/**
	 * @param queryProperties
	 */
	public LasrColumnInfoQueryRunner(QueryProperties queryProperties) {
		super(queryProperties);
		// A null queryProperties leaves the provider, definition and handler as inherited, and
		// initialize would then fail on _queryProperties.
		if (queryProperties != null) {
            _dataProvider = queryProperties.getDataSource();
            _romDataDefinition =  queryProperties.getRomDataDefinition();
            // The handler is replaced only when one is supplied, so errors added here reach the
            // handler the caller checks.
            if (queryProperties.getDataErrorHandler() != null)
            {
                _dataErrorHandler = queryProperties.getDataErrorHandler();
            }
        }
	}

	@Override
	public void initialize() {
		// The flag makes initialize idempotent. A second call never re-queries LASR or adds
		// duplicate mapping errors.
		if ( _initialized == false ) {
			//will determine if it should really run the query to give back information to the user
            if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {return;}

            long startTime = System.currentTimeMillis();
            boolean logTimes = isDebugLoggingEnabled();
			
			DataSourceInterface dataProvider = getDataProvider();
            if (dataProvider instanceof LasrDataSourceInterface) {
            	//the set of columns is fixed, so it is hard coded
                _queryDataElementList = new ArrayList<>();
                _queryDataElementList.add(new QueryDataElement(new CategoryColumn("bi_Name", "name", "Name", "character", "$", false, "none", _queryProperties.getUniqueIdentifierProvider(), null, null, null, _queryProperties.getDataErrorHandler(), null, false)));
                _queryDataElementList.add(new QueryDataElement(new CategoryColumn("bi_label", "label", "Label", "character", "$", false, "none", _queryProperties.getUniqueIdentifierProvider(), null, null, null, _queryProperties.getDataErrorHandler(), null, false)));
                _queryDataElementList.add(new QueryDataElement(new CategoryColumn("bi_format", "format", "Format", "character", "$", false, "none", _queryProperties.getUniqueIdentifierProvider(), null, null, null, _queryProperties.getDataErrorHandler(), null, false)));
                _queryDataElementList.add(new QueryDataElement(new CategoryColumn("bi_ServerCharsetName", "ServerCharsetName", "ServerCharsetName", "character", "$", false, "none", _queryProperties.getUniqueIdentifierProvider(), null, null, null, _queryProperties.getDataErrorHandler(), null, false)));
                _queryDataElementList.add(new QueryDataElement(new CategoryColumn("bi_TableCharsetName", "TableCharsetName", "TableCharsetName", "character", "$", false, "none", _queryProperties.getUniqueIdentifierProvider(), null, null, null, _queryProperties.getDataErrorHandler(), null, false)));
                // The three numeric fields are declared as count measures only so they get a
                // numeric output type. Nothing is aggregated.
                _queryDataElementList.add(new QueryDataElement(MeasureColumn.getInstanceForCount("bi_ServerPlatformInfoVersion", "column", "ServerPlatformInfoVersion", "ServerPlatformInfoVersion")));
                _queryDataElementList.add(new QueryDataElement(MeasureColumn.getInstanceForCount("bi_sastype", "column", "sas type", "SAS Type")));
                _queryDataElementList.add(new QueryDataElement(MeasureColumn.getInstanceForCount("bi_bytelength", "column", "byte length", "Byte Length")));

                LasrActionRunner lasrClient = ((LasrDataSourceInterface)dataProvider).getLasrClient(_queryProperties.getQueryLimits().getSocketTimeout());
                String tableName = ((LasrDataSourceInterface) dataProvider).getTableName();
            	// With a null or empty table name no LASR call is made, so _lasrColumnInfoResult
            	// stays null and every cell reads as null.
            	if (tableName != null && tableName.length() > 0) {
	                try {
	        			long timeOfStart = getTimeIfDebugLogging();
	        			
	        			// Each list entry becomes one output row, describing one column of the
	        			// LASR table.
	        			_lasrColumnInfoResult = lasrClient.getColumnInfoAsList(_queryProperties, tableName);
	        			
	        			long timeOfEnd = getTimeIfDebugLogging();
                        if (logTimes) {
                            long elapsedTime = timeOfEnd - timeOfStart;
                            logTimeElapsed("main query aggregate on" + tableName + " columnInfo took:", elapsedTime);
                        }
	                } catch (LASRException e) {
	                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
	                    addError(error);
	                } catch (IOException e) {
	                    DataError error = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
	                    addError(error);
	                }
            	}
            }
            //only count the rows when no severe error occurred
            if(_dataErrorHandler.severeErrorExists()==false ) {
            	if (_lasrColumnInfoResult != null && _lasrColumnInfoResult.size() > 0) {
            		_rowCount = _lasrColumnInfoResult.size();
            	}                
            }
           
            long endTime = System.currentTimeMillis();
            _queryProperties.debugLogTime(startTime, endTime, this.getClass());
             
            
            //map each requested column to the LASR column info field it is read from:
            //	Name, Label, SASType, Byte Length, Format, ServerCharsetName, TableCharsetName, ServerPlatformInfoVersion
            //setting up a index for column queries to make it easier to query LASR
            _totalColumnsAvailable  = 8;
            _lasrQueryDataElementArray = new QueryDataElement[_totalColumnsAvailable];
            _lasrColumnIndex = new int[_totalColumnsAvailable];
            // Every slot starts at -1, so a position that matches no known field falls to the
            // default branch in getCellAt and returns null with a severe error.
            for (int i = 0; i < _lasrColumnIndex.length; i++) {
            	_lasrColumnIndex[i] = -1;
            }
            //go through our set of columns to see which is in the query and find their column number if you are in
            int lqdIndex = 0;
	        // Each element is matched by binned column name, ignoring case. The match selects
	        // which LASRColInfo getter getCellAt calls for that position: 0 name, 1 label, 2 sas
	        // type, 3 byte length, 4 format, 5 server charset, 6 table charset, 7 platform
	        // version.
	        for (QueryDataElement qdElement : _queryDataElementList) {
	        	//setting index
	            //assume non-null
	            if ("Name".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	//a numeric output column does not match the field type, so it is an error
	            	if (qdElement.isOutputColumnNumeric())  {
	            		DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	                	
	            	}else {//otherwise, set your column index
	            		_lasrColumnIndex[lqdIndex] = 0;
	            	}
	            	
	            }else if ("Label".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	if (qdElement.isOutputColumnNumeric())  {
	            		DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	            	}else {
	            		_lasrColumnIndex[lqdIndex] = 1;
	            	}
	            	
	            }else if ("SAS Type".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	if (qdElement.isOutputColumnNumeric())  {
	            		_lasrColumnIndex[lqdIndex] = 2;
	            	}else {
	            		DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	            	}
	            	
	            }else if ("Byte Length".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	if (qdElement.isOutputColumnNumeric())  {
	            		_lasrColumnIndex[lqdIndex] = 3;
	            	}else {
	            		DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	            	}
	            	
	            }else if ("Format".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	if (qdElement.isOutputColumnNumeric())  {
	            		
	                	DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	            	}else {
	            		_lasrColumnIndex[lqdIndex] = 4;
	            	}
	
	            }else if ("ServerCharsetName".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	if (qdElement.isOutputColumnNumeric())  {
	            		DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	            	}else {
	            		_lasrColumnIndex[lqdIndex] = 5;
	            	}
	            	
	            }else if ("TableCharsetName".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	if (qdElement.isOutputColumnNumeric())  {
	            		
	                	DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	            	}else {
	            		_lasrColumnIndex[lqdIndex] = 6;
	            	}
	            	
	            }else if ("ServerPlatformInfoVersion".equalsIgnoreCase(qdElement.getBinnedColumnName())) {
	            	if (qdElement.isOutputColumnNumeric())  {
	            		_lasrColumnIndex[lqdIndex] = 7;
	            	}else {
	            		DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
	                	_dataErrorHandler.addError(dataError);
	            	}
	            	
	            }else {
	            	//if none of these, it is a problem
	            	DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
                	_dataErrorHandler.addError(dataError);
	            }
	        	lqdIndex++;
	        }
	         
		}//end if haven't run initialize before
		// This is set even when the data source is not LASR. In that case the column mapping still
		// runs, over the list as it stood before.
		_initialized = true;
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex) {
		Object result = null;
		
		if (_lasrColumnInfoResult != null) {
			// Any out-of-range row or column returns null rather than throwing. The row index is
			// cast to int below, which is sound only while _rowCount stays within int range, as a
			// list size does.
			if ( (rowIndex >=0) && (rowIndex < _rowCount) && (columnIndex >= 0) && (columnIndex < _totalColumnsAvailable) ) {
				 if (_lasrQueryDataElementArray != null && columnIndex < _lasrQueryDataElementArray.length ) {
				        //get columnIndex with the index _lasrColumnIndex array
					 	switch (_lasrColumnIndex[columnIndex]) {
				        case 0: {
				        	//name
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getName();
				        	// Text fields go through SAS trimming without unescaping. With the
				        	// sample value "abc  " the result would be "abc".
				        	result = StringUtil.SASTrimWithoutUnescape((String) result);
				            break;
				        }
				        case 1: {
				        	//label
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getLabel();
				        	result = StringUtil.SASTrimWithoutUnescape((String) result);
				            break;
				            
				        }
				        case 2: {
				        	//sas type
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getSasType();
				            //here the field is numeric
                            //case 3, 7 both do the same thing
				        	result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
				            break;
				        }
				        case 3:{
				        	//byte length
				            //case 2, 7 both do the same thing
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getByteLength();
				        	result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
				            break;
				        }
				        case 4: {
				        	//format
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getFormat();
				        	result = StringUtil.SASTrimWithoutUnescape((String) result);
				            break;
				            
				        }
				        case 5: {
				        	//ServerCharsetName
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getServerCharsetName();
				        		
				        	result = StringUtil.SASTrimWithoutUnescape((String) result);
				            break;
				        }
				        case 6: {
				        	//TableCharsetName
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getTableCharsetName();
				        		
				        	result = StringUtil.SASTrimWithoutUnescape((String) result);
				            break;
				        }
				        case 7: {
				        	//ServerPlatformInfoVersion
				        	result = _lasrColumnInfoResult.get((int) rowIndex).getServerPlatformInfo().getVersion();  		
				            //case 2,3 both do the same thing
				        	result = MathUtil.parseObjectIntoDouble(result, _dataErrorHandler);
				            break;
				        }
				        // This branch is reached for the -1 slots set during initialize. It adds
				        // another severe error on every call and leaves the result null.
				        default: {
				        	DataError dataError = new DataError(ErrorLevel.Severe,  ErrorType.queryFailed, null);
		                	_dataErrorHandler.addError(dataError);
				        }
				            
					 	}
		        }//end if query elements are set, else return null
			 	
			}//end if row and column index are legitimate index locations, else return null
			
		}//end if query non-null, else return null
		
		
		return result;
	}

	@Override
	public String toString() {
		return ResultHelper.toStringHiddenAndVisible(this);
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		//returning null as there is no total column retrieved
		return null;
	}

	 
	
	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		//not aggregated, so a row is never a total
		return false;
	}
	
	@Override
    public RowMetadata getRowMetadata(long row) {
		// Every row shares the same metadata, because the rows are not grouped or totalled.
		return _queryProperties.getMetadataApplicableAcrossAllRows();    	
    }

	@Override
	public Map<String, Object> getPropertyMap() {
			// A new empty map is returned on each call, so callers may change it without effect
			// here.
			Map<String, Object> propertyMap = new HashMap<String, Object>();
	    return propertyMap;
	}
}
