package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorHelper;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.error.ResultCacheLifetime;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.InternalToVisibleResult;
import com.ralnoro.bidata.result.PresentationProviderInterface;
import com.ralnoro.bidata.result.ResultUniqueIdentifierProviderInterface;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.maxRows.MaxRowBehaviorEnum;
import com.ralnoro.bidata.result.maxRows.MaxRowHelper;
import com.ralnoro.bidata.result.maxRows.MaxRowsDefinition;
import com.ralnoro.bidata.result.message.ResultMessage;
import com.ralnoro.bidata.result.suppress.SuppressHelper;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Marshals data from a Result object and its QueryProperties object
 * for packaging structure and data to the client.
 * 
 * The 2 inputs are QueryProperties and a Result object.
 * 
 *
 */
public class PackageResult implements PackageResultInterface {
	public static final String TOO_MUCH_DATA_EXCEPTION_TEXT = "Too much data to return to client";
	
	private InternalResultInterface _originalResult = null;
    private InternalToVisibleResult _queryResult = null;
    private QueryProperties _queryProperties = null;
    private DataErrorHandlerInterface _dataErrorHandler = new DataErrorHandler();
    private boolean _partiallyAggregatedData = false;
    private Long _maxRowsToProduce = null;
    private long _maxCellsToProduce = 0L;
    private boolean _isTruncated = false;
    private String _consumerDataModel=null;
    private String _dataLevel = null;
    
    /*
     * These come out the same in the PackageData but we need them computed before we create PackageData.
     * They are computed as a part of what can come and what should come.
     * The controlling values are the max rows or cells to produce.
     * Also, results can return rows to us which may not be the total rows represented by the result.
     */
    private long _rowsToPassAlong = 0L; 
    private long _availableRows = 0L; 
    private boolean _primary = true;

    //packageData is prepared in the constructor.
    private PackageData _packageData = null;
    
    /** Constructor
	 * @param result
	 * @param qp
	 * @param partiallyAggregated
	 * @param dataLevel
	 * @param maxCellsToProduce
	 * @param maxRowsToProduce
	 */
	public PackageResult(InternalResultInterface result, QueryProperties qp, boolean partiallyAggregated, String dataLevel, long maxCellsToProduce, Long maxRowsToProduce){
		
		// don't initialize the internal result now.
		_originalResult = result;
		_queryResult = new InternalToVisibleResult(qp, result);
      
		_queryProperties  = qp;
      
		// Keeps the result's own handler when it has one, so warnings added here go onto that
		// handler.
		if (result!=null) {
			DataErrorHandlerInterface psMsg = result.getDataErrorHandler();
			if (psMsg != null) {
				_dataErrorHandler = result.getDataErrorHandler();
			}
		}
	  
		_partiallyAggregatedData = partiallyAggregated;
      
		_maxCellsToProduce = maxCellsToProduce;
		_dataLevel = dataLevel;
		_maxRowsToProduce = maxRowsToProduce;
		prepareRowsToObtainAndAttachWarnings(dataLevel);
		
		_packageData = prepareData();
		
		// Purpose is checked after prepareData, so it does not affect the row limits computed
		// above.
		if (_originalResult instanceof SimpleInternalResult){
			_primary = EqualsUtil.areEquals(((SimpleInternalResult)_originalResult).getPurpose(), "primary");
		}
	}
	
	
	public void initialize(){
		if (_queryResult!=null){
				_queryResult.initialize();
		}
	}
	
	/** 
	 * @return if the data is exceeding limits
	 */
	public boolean isTruncated() {
		return _isTruncated;
	}
	
	/** 
	 * @return DataErrorHandlerInterface
	 */
	public DataErrorHandlerInterface getDataErrorHandler() {
		return this._dataErrorHandler;
	}
	
	
	/** Get the column identifiers for the data items that will we will be packaging to client 
	 * Hierarchies though will represent as 1 value.
	 * */
	private List<String> getVisibleDataItemIdentifiersBasedOnUniqueIdentifier(){
		
		List<String> dataItemsToPassAlong = new ArrayList<String>();
		Set<String>  uniqueIdentifiers    = new LinkedHashSet<String>();
		
		
		if (_queryResult!=null){
			int count = _queryResult.getVisibleColumnCount();
			
			
			for (int index = 0; index < count; index++){
				ColumnInfoInterface cInfo = _queryResult.getVisibleColumnInfo(index);
				boolean weWantThisColumn = true;
				if (cInfo.getIsUsageCategorical()==false){
					if (cInfo.isLinkedColumn()==true){
						weWantThisColumn = false;
					}
					
					if (PackageHelper.isColumnHiddenOnPackageBuild(cInfo)){
						weWantThisColumn = false;
					}
				}
				
				if (weWantThisColumn){
					String uniqueIdentifier = getIdentifierForColumnInfoBasedOnHierarchy(cInfo);
					
					if (uniqueIdentifiers.contains(uniqueIdentifier)==false){
						dataItemsToPassAlong.add(uniqueIdentifier);
						uniqueIdentifiers.add(uniqueIdentifier);
					}
				}
				
			}
		}
		
		return dataItemsToPassAlong;
	}
	
	
	/** 
	 * @param cInfo
	 * @return String the hierarchy name if there is one, otherwise the result unique identifier,
	 *  otherwise the cInfo.name
	 * */
	private String getIdentifierForColumnInfoBasedOnHierarchy(ColumnInfoInterface cInfo){
		String uniqueIdentifier=null;
		
		if (cInfo!=null){
			Hierarchy hier = cInfo.getHierarchy();
			if (hier!=null){
				uniqueIdentifier = hier.getName();
			} else {			
				if (cInfo instanceof ResultUniqueIdentifierProviderInterface){
					if (((ResultUniqueIdentifierProviderInterface)cInfo).getResultUniqueIdentifier()!=null){
						uniqueIdentifier = ((ResultUniqueIdentifierProviderInterface)cInfo).getResultUniqueIdentifier();
					} else {
						uniqueIdentifier = cInfo.getName();
					}
				} else {
					uniqueIdentifier = cInfo.getName();
				}
			}
		}
		
		return uniqueIdentifier;
	}
	
	/** Returns the column info for the requested identifier.
	 * If it comes from a linked column, the source column listing that identifier is returned.
	 * @param cInfo
	 * @param uniqueIdentifier
	 * @return
	 */
	private ColumnInfoInterface getSourceOfLinkedColumnInfoForIdentifier(ColumnInfoInterface cInfo, String uniqueIdentifier){
		ColumnInfoInterface colInfo   = null;
		InternalToVisibleResult result = _queryResult;
		
		if (result!=null){
			//go to actual
			InternalResultInterface actualResut = result.getInternalResult();
			int noOfColumns = actualResut.getColumnCount();
			
			for (int col=0; col < noOfColumns; col++){
				ColumnInfoInterface temp = actualResut.getColumnInfo(col);
				//if temp's linked column identifier list contains this id, then that is matching column info.
				if (temp!=null){
					List<String> uels = temp.getLinkedColumnIdentifierList();

					if (uels!=null){
						for (String uel: uels){
							if (EqualsUtil.areEquals(uniqueIdentifier, uel)){
								return temp;
							}
						}
					}
				}
			}
			colInfo = result.getColumnInfoWithName(uniqueIdentifier);
		}
		return colInfo;
	}
	/** Gets the first column Info matching the identifier in the Result provided.  
	 * Filters by using the Identifier for the column before checking if their identifiers match what is being
	 * looked for.
	 * */
	private ColumnInfoInterface getFirstVisibleColumnInfoForIdentifier(String uniqueIdentifier){
		ColumnInfoInterface colInfo   = null;
		if (_queryResult!=null){
			int count = _queryResult.getVisibleColumnCount();
			
			for (int index = 0; index < count; index++){
				ColumnInfoInterface temp = _queryResult.getVisibleColumnInfo(index);
				
				//does name match
				String tempIdentifier= getIdentifierForColumnInfoBasedOnHierarchy(temp);
				if (EqualsUtil.areEquals(tempIdentifier, uniqueIdentifier)){
					
					//can be integer and link
					if (temp.getIsUsageCategorical() && temp.isLinkedColumn()){
						colInfo = getSourceOfLinkedColumnInfoForIdentifier(temp, uniqueIdentifier);
					} else {
						colInfo = temp;
					}
					
					break;
				}
			}
		}
		return colInfo;
	}
	
	public int getDataItemCount(){
		List<String> uniqueIdentifiers = getVisibleDataItemIdentifiersBasedOnUniqueIdentifier();
		return uniqueIdentifiers.size();
	}
	
	/** call getIdentifierForColumnInfoBasedOnHierarchy to pass in the uniqueIdentifier
	 * @param uniqueIdentifier
	 * @return
	 */
	private List<ColumnInfoInterface> gatherVisibleColumnInfoForIdentifier(String uniqueIdentifier){
		List<ColumnInfoInterface> toReturn = new ArrayList<ColumnInfoInterface>();
		
		if (_queryResult!=null){
			int count = _queryResult.getVisibleColumnCount();
			
			for (int index = 0; index < count; index++){
				ColumnInfoInterface temp = _queryResult.getVisibleColumnInfo(index);
				
				//does name match
				// let the hierarchy be the reliable identifer, since it is used for all.
				String tempIdentifier= getIdentifierForColumnInfoBasedOnHierarchy(temp);
				
				if (EqualsUtil.areEquals(tempIdentifier, uniqueIdentifier)){
					
					//can be integer and link, let's not pass those back for hierarchical stuff
					if ((temp.getIsUsageCategorical() && temp.isLinkedColumn()==true)==false){
						toReturn.add(temp);
					}
				}
			}
		}
		return toReturn;
	}
	
	/**  This method has the logic related to when the rows can be limited.
	 * @param dataLevel
	 */
	public void prepareRowsToObtainAndAttachWarnings(String dataLevel){
		_availableRows = availableRows(dataLevel);
		_rowsToPassAlong = _availableRows;
		
        if (_queryResult!=null){
         
        	// Both limits are computed before any branch. rowsToPassAlongMaxRowsLimit may itself
        	// zero _rowsToPassAlong when a severe error exists, which the first condition then
        	// reads.
        	long rowsToPassAlongServerLimit = rowsToPassAlong();
        	long rowsToPassAlongMaxRowsLimit = rowsToPassAlongMaxRowsLimit(dataLevel);
        	
        	//if server limit says can pass none or max rows says no data with a zero limit... and above there exists rows
        	if ((_rowsToPassAlong>0)
        		&& (rowsToPassAlongServerLimit==0 
           		|| 	(isMaxRowsDefinitionThisBehavior(MaxRowBehaviorEnum.noData) 
        			&& rowsToPassAlongMaxRowsLimit==0  ))){
        		_availableRows=0;
        		_rowsToPassAlong=0;
        		_dataErrorHandler.removeErrorOfType(ErrorType.dataTruncated);
        		if (!_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataTruncatedToNothing)){
        			DataError dataError  = new DataError(ErrorLevel.Warn, 
						ErrorType.dataTruncatedToNothing, 
						new Exception(TOO_MUCH_DATA_EXCEPTION_TEXT));
					_dataErrorHandler.addError(dataError);        		
        		}
        	}
        	else if (_rowsToPassAlong==0){
        		//nothing to pass along, keep zero rows
        	}
        	else if (rowsToPassAlongServerLimit <= rowsToPassAlongMaxRowsLimit
        			&& rowsToPassAlongServerLimit < _availableRows){
        		_isTruncated=true;
				_rowsToPassAlong = rowsToPassAlongServerLimit;
				//add a warning if it is not already there.
				if (!_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataTruncated)){
					DataError dataError  = new DataError(ErrorLevel.Warn, 
						ErrorType.dataTruncated, 
						new Exception(TOO_MUCH_DATA_EXCEPTION_TEXT));
					_dataErrorHandler.addError(dataError);		
				}
        	} else if (isMaxRowsDefinitionThisBehavior(MaxRowBehaviorEnum.truncate)
        			   && rowsToPassAlongMaxRowsLimit==0 
        			   && rowsToPassAlongMaxRowsLimit<_availableRows){
        		_isTruncated=true;
				_rowsToPassAlong = rowsToPassAlongMaxRowsLimit;
				if (!_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataTruncatedToNothingByUser)){
					DataError dataError  = new DataError(ErrorLevel.Warn, 
							ErrorType.dataTruncatedToNothingByUser, 
							new Exception(TOO_MUCH_DATA_EXCEPTION_TEXT));
					_dataErrorHandler.addError(dataError);		
				}
        	} else if (isMaxRowsDefinitionThisBehavior(MaxRowBehaviorEnum.noData) 
        			   && rowsToPassAlongMaxRowsLimit<_availableRows){
        		_availableRows=0;
        		_rowsToPassAlong=0;
        		_dataErrorHandler.removeErrorOfType(ErrorType.dataTruncated);
        		if (!_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataTruncatedToNothing)){
        			DataError dataError  = new DataError(ErrorLevel.Warn, 
						ErrorType.dataTruncatedToNothing, 
						new Exception(TOO_MUCH_DATA_EXCEPTION_TEXT));
					_dataErrorHandler.addError(dataError);        		
        		}
        	} else if (rowsToPassAlongMaxRowsLimit <=rowsToPassAlongServerLimit
        		&& rowsToPassAlongMaxRowsLimit<_availableRows){
        		_isTruncated=true;
        		_rowsToPassAlong = rowsToPassAlongMaxRowsLimit;
        		// The existing truncation warning is removed first so only one dataTruncated error
        		// remains, carrying this limit as its parameter when the definition does not
        		// override it.
        		_dataErrorHandler.removeErrorOfType(ErrorType.dataTruncated);
				
				DataError dataError  = new DataError(ErrorLevel.Warn, 
						ErrorType.dataTruncated, 
						new Exception(TOO_MUCH_DATA_EXCEPTION_TEXT));
				//parameterized.. can be overriden.
				if (useParameterizedMessage()){
					dataError.addParameter(ErrorParameter.maxRows, rowsToPassAlongMaxRowsLimit);
				}
				_dataErrorHandler.addError(dataError);
        	} 
        
        	// This runs after every branch, so a to-nothing warning already on the handler from
        	// earlier processing also empties the result, even if no branch above fired.
        	if (_dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataTruncatedToNothing) || _dataErrorHandler.doesErrorOfTypeExist(ErrorType.dataTruncatedToNothingByUser)){
				 //truncating to nothing means total rows available are zero        	
    			_availableRows=0;
    			_rowsToPassAlong=0;
        	}
        }
	}
		
	/* Gets the total # of availble rows, using the actual data row count when the data was truncated.
	 * */
	private long availableRows(String dataLevel){
		long availableRows = 0;
		if (_queryResult!=null && _queryProperties!=null ){
			availableRows = _queryResult.getTotalRowCount();
			// When upstream processing already truncated the data, the actual row count is used,
			// since the total may count rows the result never holds.
			if (ErrorHelper.hasTruncatingWarningOrError(_queryResult.getDataErrorHandler())){
				availableRows = _queryResult.getActualDataRowCount();
			}
		}
		return availableRows;
	}
	
	/** compute based on definition what to return
	 * @param currentRowCount
	 * @param dataLevel
	 * @return
	 */
	private long getMaxRowsDefinitionValue(long currentRowCount, String dataLevel){
		long rowsOutputValue = currentRowCount;
		
		// Interactive requests skip max rows ceilings entirely.
		if (EqualsUtil.areEquals(dataLevel, "interactive")==false){ //interactive doesn't care for ceilings.

			Map<String,Object> propertyMap = _originalResult.getPropertyMap();
			
			if (propertyMap!=null && isPrimary()){
				Object possibleMaxRowsObject = propertyMap.get("primaryMaxRowsDefinition");
				
				if (possibleMaxRowsObject instanceof MaxRowsDefinition){
					MaxRowsDefinition maxRowsDefinition = (MaxRowsDefinition)possibleMaxRowsObject;
					
					//check to see if non negative is < currentRowCount
					long value = maxRowsDefinition.getMaxRows();
					if (value>=0 && value < currentRowCount){
						if (EqualsUtil.areEquals(maxRowsDefinition.getMaxRowsBehaviorEnum(), MaxRowBehaviorEnum.truncate)){
							rowsOutputValue = value;
						} else if (EqualsUtil.areEquals(maxRowsDefinition.getMaxRowsBehaviorEnum(), MaxRowBehaviorEnum.noData)){
							rowsOutputValue = 0; //no rows
						}
					}
				}
			}
		}
		
		return rowsOutputValue;
	}
	
	/**
	 * A result is primary when its name equals the query properties name; the max rows definition
	 * applies only to it.
	 */
	private boolean isPrimary(){
		boolean primary = true;
		primary = EqualsUtil.areEquals(_queryProperties.getName(), _queryResult.getName());
		return primary;
	}
	
	/** is the definition this value
	 * only query out if it is primary
	 * @param thisBehavior
	 * @return
	 */
	private boolean isMaxRowsDefinitionThisBehavior(MaxRowBehaviorEnum thisBehavior){
		boolean isThisValue = false;
		Map<String,Object> propertyMap = _originalResult.getPropertyMap();
		
		if (propertyMap!=null && isPrimary()){
			Object possibleMaxRowsObject = propertyMap.get("primaryMaxRowsDefinition");
			isThisValue = MaxRowHelper.isMaxRowsDefinitionThisBehavior(possibleMaxRowsObject, thisBehavior);
		}
		
		return isThisValue;
	}
	
	
	/** if parameterized or hard coded message
	 * @return
	 */
	private boolean useParameterizedMessage(){
		boolean retBool = true;
		Map<String,Object> psMap = _originalResult.getPropertyMap();
		
		if (psMap!=null && isPrimary()){
			Object possibleMaxRowsObject = psMap.get("primaryMaxRowsDefinition");
			
			if (possibleMaxRowsObject instanceof MaxRowsDefinition){
				MaxRowsDefinition maxRowsDefinition = (MaxRowsDefinition)possibleMaxRowsObject;
				retBool = !maxRowsDefinition.isOverrideMaxRows();
			}
		}
		
		return retBool;
	}
	
	/** 
	 * @return PackageData
	 */
	public PackageData getData(){
		return this._packageData;
	}
	
	private PackageData prepareData(){
		List<Integer> columnsToPassAlongList = new ArrayList<Integer>();
	      
		if (_queryResult!=null){
	         int count = _queryResult.getVisibleColumnCount();
	         for (int index = 0; index < count; index++){
	            ColumnInfoInterface cInfo = _queryResult.getVisibleColumnInfo(index);
	            
	            if (!PackageHelper.isColumnHiddenOnPackageBuild(cInfo)){
	            	columnsToPassAlongList.add(index);
	            }
	         }
	      }
	      
		// When rows are cut and totals exist, the last row is grabbed as well so the grand total
		// survives truncation.
		boolean grabLastRowForGrandTotal = (isTruncated() && hasGrandTotal());
		
		return new PackageData(_queryResult, _rowsToPassAlong, _availableRows, grabLastRowForGrandTotal, columnsToPassAlongList);
	}
	
	/** Logic which gives us the logic for what the server will restrict us to
	 * @return
	 */
	private long rowsToPassAlong(){
		long rowsToPassAlong = 0;
		if (_queryResult != null && _queryProperties != null) {
			int visibleColumnCount = _queryResult.getVisibleColumnCount();
			long availableRows = _queryResult.getTotalRowCount();

			rowsToPassAlong = availableRows;// start assuming everything.

			if (_maxRowsToProduce != null) {
				if (rowsToPassAlong > _maxRowsToProduce) {
					rowsToPassAlong = _maxRowsToProduce;
				}
			} else { // limit by cells
				long maxCellsToProduce = getMaxCellsToProduce();
				// Zero visible columns skips the division and passes all rows along.
				if ((availableRows * visibleColumnCount) > maxCellsToProduce && visibleColumnCount>0) {
					rowsToPassAlong = maxCellsToProduce / visibleColumnCount;
				}
			}
		}
		return rowsToPassAlong;
	}
	
	/** logic to grab the unique max rows for this result
	 * @param dataLevel
	 * @return
	 */
	public long rowsToPassAlongMaxRowsLimit(String dataLevel){
		 long rowsToPassAlong = _queryResult.getTotalRowCount();
		rowsToPassAlong = getMaxRowsDefinitionValue(rowsToPassAlong, dataLevel);
		//do not pass along rows if any severe errors, unless debugging
		if (_queryResult.getProperty("debugInfo")==null && _dataErrorHandler.severeErrorExists()){
			//something severe still
			if (!_dataErrorHandler.doesErrorOfTypeExist(ErrorType.forecastNotReturned)){
				_rowsToPassAlong=0;	
			}
		}
		
		
		return rowsToPassAlong;
	}
	
	/** 
	 * @return if the data is truncated on the server at all vs returned to client.
	 */
	public boolean tooMuchDataToTransfer(){
		// Checks only the server cell or row limit against the total row count, not user max rows
		// definitions.
		if (_queryResult != null) {
			long rowsToPassAlong= rowsToPassAlong(), availableRows = _queryResult.getTotalRowCount();
			if (rowsToPassAlong < availableRows) {
				return true;
			}
		}
		return false;
	}
	
	public long getMaxCellsToProduce() {	 
		return _maxCellsToProduce;
	}
	
	/** 
	 * @param index
	 * @return
	 */
	public PackageResultDataItem getDataItem(int index){
		
		List<String> dataItemIdentifierList = getVisibleDataItemIdentifiersBasedOnUniqueIdentifier();
		String uniqueIdentifier=null;
		if (index<dataItemIdentifierList.size()){
			uniqueIdentifier =  dataItemIdentifierList.get(index);
		}
		
		ColumnInfoInterface firstColumnInfo = this.getFirstVisibleColumnInfoForIdentifier(uniqueIdentifier);
		// In hierarchical output, non categorical items stay numeric variables; categorical ones
		// become hierarchies built from every visible column sharing the identifier.
		if (outputHierarchies()){
			
			if (firstColumnInfo!=null){
				if (firstColumnInfo.getIsUsageCategorical()==false){
					return new PackageResultNumericVariable(firstColumnInfo, _queryProperties.getDecomposeAggregationsWhenPossible(),_queryResult, _queryProperties.getRomDataDefinition(), _queryProperties.getClientLocale());	
				}
				
				List<ColumnInfoInterface> columnInfos = gatherVisibleColumnInfoForIdentifier(uniqueIdentifier);
				
				// A hierarchy defined on the query properties is preferred over the one on the
				// column.
				Hierarchy hierarchy = _queryProperties.getHierarchy(uniqueIdentifier);
				
				//fall back to the column's hierarchy
				if (hierarchy==null){ 
					hierarchy = firstColumnInfo.getHierarchy();
				}
				
				return new PackageResultHierarchy(columnInfos, hierarchy, _queryResult, _queryProperties.getRomDataDefinition());
			} else {
				return null;
			}
			
		} else {
			// In relational output, everything not of character type is packaged as numeric.
			if (EqualsUtil.areEquals(firstColumnInfo.getDataType(), "character")==false){
				return new PackageResultNumericVariable(firstColumnInfo, _queryProperties.getDecomposeAggregationsWhenPossible(),_queryResult, _queryProperties.getRomDataDefinition(), _queryProperties.getClientLocale());	
				
			} else {
				return new PackageResultStringVariable(firstColumnInfo,_queryResult, _queryProperties.getRomDataDefinition(), _queryProperties.getClientLocale());	
				
			}
		}
	}
	
	/** if any visible column has a hierarchy deeper than one level, we should pass back hierarchies.
	 * @return
	 */
	private boolean outputHierarchies(){
		boolean result = false;
		if (_queryResult!=null){
			int count = _queryResult.getVisibleColumnCount();
			for (int index = 0; index < count; index++){
				ColumnInfoInterface cInfo = _queryResult.getVisibleColumnInfo(index);
				if (cInfo!=null){
					Hierarchy hier = cInfo.getHierarchy();
					if (hier!=null){
						int depth = hier.getDepth();
						if (depth>1){
							result = true;
						}
					}
				}
			}
		}
		return result;
	}
	
	/** @return result type as of this result's data model
	 *  does data have hierarchies
	 * */
	public String getResultType(){
		if (outputHierarchies()){
			return "flattenedMultidimensional";
		} else {
			return "relational";	
		}
	}
	
	/** 
	 * @return data model
	 */
	public String getDataModel(){
		String toReturn="minimal";
		
		if (_partiallyAggregatedData){
			toReturn="partiallyAggregated";
		}
		
		if (_queryProperties!=null && _queryProperties.isDetail()){
			toReturn="detail";
		}
		
		return toReturn;
	}
	
	public String getName(){
		if (_queryResult!=null){
			return _queryResult.getName();
		}
		return null;
	}
	
	public String getLabel(){
		String returnValue = null;
		if (_queryResult!=null){
			returnValue = _queryResult.getLabel();
		}
		if (returnValue==null){
			// Falls back to a localized default label when the result has none.
			returnValue = LocalizeHelper.getLocalizedToken("results.txt", _queryProperties.getClientLocale());
		}
		return returnValue;
	}
	
	/** 
	 * @return Locale data source locale
	 */
	public Locale getDataSourceLocale() {
		Locale result = null;

		if (_queryResult != null) {
			result = _queryResult.getDataSourceLocale();
		}

		if (result == null) {
			// Falls back to the JVM default locale when the result has no source locale.
			result = Locale.getDefault();
		}

		return result;
	}
	
	/** 
	 * @return if grand totals exist
	 */
	public boolean hasGrandTotal(){
		boolean result=false;
		if (_queryResult!=null){
			result = _queryResult.totalsExist();
		}
	      
	    return result;
	}
	
	public void setConsumerDataModel(String str){
		this._consumerDataModel = str;
	}
	
	public String getConsumerDataModel(){
		return _consumerDataModel;
	}
	
	/** 
	 * @return a list of messages
	 */
	public List<ResultMessage> getResultMessageList(){
		List<ResultMessage> resultMessageList = new ArrayList<ResultMessage>();
		if (_queryResult!=null){
			Object possibleResult = _queryResult.getProperty("messageList");
			if (possibleResult!=null){
				resultMessageList = (List<ResultMessage>) possibleResult;
			}
		}
		return resultMessageList;
	}
	
	
	/** 
	 * @return a list
	 */
	public List<ExpressionParameterInterface> getExpressionParameterList(){
		List<ExpressionParameterInterface> packageEPList = new ArrayList<ExpressionParameterInterface>();
		packageEPList.addAll(_queryProperties.getExpressionParameterList());
		
		return packageEPList;
	}
	
   /** 
    * @return list of messages
    */
   public List<PackageResultMessage> getMessageList(){
      List<PackageResultMessage> messageList = new ArrayList<PackageResultMessage>();
      
      if (_queryProperties != null && _dataErrorHandler!=null) {
    	  messageList = PackageHelper.getMessageList(_dataErrorHandler, _queryProperties.getClientLocale(), _queryProperties.getQueryLimits().getDebugServerStackTrace());
      }
     
      return messageList;
   }
   
   public String getDataLevel(){
	   return _dataLevel;
   }
   
   	/** 
	 * @return ResultCacheLifetime
	 */
   	public ResultCacheLifetime getResultCacheLifetime(){
   		ResultCacheLifetime returnValue = ResultCacheLifetime.longLifetime;
		//find and return the shortest.
		if (_dataErrorHandler!=null){
			List<DataError> dataErrorList = _dataErrorHandler.getErrors();
			if (dataErrorList!=null){
				for (DataError dataError: dataErrorList){
					if (dataError!=null){
						ErrorType eT = dataError.getErrorType();
						if (eT!=null){
							ResultCacheLifetime possibleReturn = eT.getResultCacheLifetime();
							returnValue = ResultCacheLifetime.getShorterOfTwoLifetimes(returnValue, possibleReturn);
						}
					}
				}
			}
		}
		return returnValue;
   	}
   
   /** 
    * @return boolean if it could be improved
    */
   public boolean couldDataBeImprovedWithFiltering(){
	   boolean couldOutput =false;
	   if (_dataErrorHandler!=null){
		   List<DataError> dataErrorList = _dataErrorHandler.getErrors();
		   if (dataErrorList!=null){
			   for (DataError dataError: dataErrorList){
				   if (dataError!=null){
					   ErrorType eT = dataError.getErrorType();
					   if (eT!=null && 
						   (eT.equals(ErrorType.dataTruncated) 
						   || eT.equals(ErrorType.dataTruncatedToNothing) 
						   || eT.equals(ErrorType.tooManyValuesReturnedFromRank)  
						   || eT.equals(ErrorType.tiesTruncatedInMiddleOfRanking) 
						   || eT.equals(ErrorType.excessivePeriodCalculationsMissingValuesReported) 
						   || eT.equals(ErrorType.exceededMaxInternalFilterCrossingCardinalityMissingValuesReported)
						   || eT.equals(ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable)
						   || eT.equals(ErrorType.rankExceededCardinalityLimitForGroupByCountDistinctTempTable)
						   || eT.equals(ErrorType.tooManyPoints)
						   || eT.equals(ErrorType.dTreeTooManyTreeNodes)
						   || eT.equals(ErrorType.dTreeExceededCardinalityLimit)
						   || eT.equals(ErrorType.dTreeIndependentBranchTruncated)
						   || eT.equals(ErrorType.dTreeDependentLevelTruncated)
						   || eT.equals(ErrorType.networkDiagramNodeExceededCardinalityLimit)
						   )
						   ){
						   couldOutput = true;
						   break;
					   }
				   }
			   }
		   }
	   }
	   
	   return couldOutput;
   }
	
	/** 
	 * @param i column index
	 * @return ColumnInfoInterface
	 */
	public ColumnInfoInterface getVisibleColumnInfo(int i){
		 return _queryResult.getVisibleColumnInfo(i);
	}
	
	
	/** 
	 * @return List<PackageResultPresentation>
	 */
	public List<PackageResultPresentation> getPresentationList(){
		List<PackageResultPresentation> packageResultPresentationList = new ArrayList<PackageResultPresentation>();
		if (_queryResult.getInternalResult() instanceof PresentationProviderInterface){
			PresentationProviderInterface presenterProvider =
					(PresentationProviderInterface)_queryResult.getInternalResult();
			packageResultPresentationList = PackageHelper.getPresentationList(presenterProvider, _queryProperties.getClientLocale());
		} 
		return packageResultPresentationList;
	}
	

	
	/** 
	 * @return if detail export is supported
	 */
	public boolean getSupportsExportDetail(){
		return !getSuppressExportDetail();
	}
	
	/** 
	 * @return if detail export should be suppressed
	 */
	public boolean getSuppressExportDetail(){
		boolean returnValue= false;
		returnValue |= _queryProperties.hasPostAggregateFilter();
		returnValue |= _queryProperties.mayHaveAllOther();
		returnValue |= SuppressHelper.hasSuppressedDataItem(_queryProperties);
		returnValue |= _queryProperties.isDetail();
		return returnValue;
	}
		
	
	
	public InternalResultInterface getOriginalResult(){
		return _originalResult;
	}
}
