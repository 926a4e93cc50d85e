package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.regression.ColumnInfoForValue;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class will provides access to LASR analysis data produced by a regression query.
 * Correlation reduces to a single row of values.
 * 
 */
public class LasrCorrelationAnalysisToInternalResult implements InternalResultInterface {
	/**
	 * This default instance is overwritten by the constructor, even when null is passed in.
	 */
	private RegressionDefinition _regressionDefinition = new RegressionDefinition();
	private LASRRegCorrInfo[] _lasrRegCorrInfoArray = null;
	private List<ColumnInfoForValue> _columnInfoForValueList = new ArrayList<ColumnInfoForValue> ();
	private List<Object> _cellsForValueList = new ArrayList<Object> ();
	private QueryProperties _queryProperties;
	
	/**
	 * Constructor for this wrapper
	 * @param regressionDefinition RegressionDefinition
	 * @param lasrRegCorrInfoArray LASRRegCorrInfo[] instance to return
	 * @param queryProperties QueryProperties, drives things like locale
	 * @param xLabel String label to identify x dimension values. Not used at this time but available
	 * @param yLabel String label to identify y dimension values. Not used at this time but available
	 */
	public LasrCorrelationAnalysisToInternalResult
		(RegressionDefinition regressionDefinition	//RegressionDefinition
		 ,LASRRegCorrInfo [] lasrRegCorrInfoArray	//LASRRegCorrInfo to return 
		 ,QueryProperties queryProperties			//QueryProperties, drives things like locale
		 ,String xLabel								//for association with x dimension values (not currently used)
		 ,String yLabel								//for association with y dimension values (not currently used)
		) {  //constructor

		_regressionDefinition = regressionDefinition;
		_lasrRegCorrInfoArray = lasrRegCorrInfoArray;
		_queryProperties = queryProperties;
		
		//
		// there's only one row of data.  the line below needs to return ColumnInfo for a given unique value column
		//
		String prefix = "";
		// Each add pairs a column entry with a cell value at the same index. The two lists must
		// stay the same length and in the same order, because getCellAt and getColumnInfo index
		// them in parallel.
		String formatToApply = "LOOKUP";
		String dataType = "character";
		ColumnInfoForValue columnInfoForValue;
		Object value;
		
		// The column order (model type, rSquare, averageX, standardDeviationX, averageY,
		// standardDeviationY, observations) fixes the column indexes seen by callers.
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.modelType.txt", "modelType", formatToApply, dataType);
		// The model type is an empty string when no regression info is present, while the numeric
		// columns below fall back to NaN.
		value = getLineTypeString(lasrRegCorrInfoArray);
		this._columnInfoForValueList.add(columnInfoForValue);
		this._cellsForValueList.add(value);
		
		dataType = "double";
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.rSquare.txt", "rSquare", "COMMA20.2", dataType);
		value = getRSquare(lasrRegCorrInfoArray);
		this._columnInfoForValueList.add(columnInfoForValue);
		this._cellsForValueList.add(value);
		
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.averageX.txt", "averageX", "COMMA20.2", dataType);
		value = getXmean(lasrRegCorrInfoArray);
		this._columnInfoForValueList.add(columnInfoForValue);
		this._cellsForValueList.add(value);
			
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.stdX.txt", "standardDeviationX", "COMMA20.2", dataType);
		value = getXstd(lasrRegCorrInfoArray);
		this._columnInfoForValueList.add(columnInfoForValue);
		this._cellsForValueList.add(value);
			
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.averageY.txt", "averageY", "COMMA20.2", dataType);
		value = getYmean(lasrRegCorrInfoArray);
		this._columnInfoForValueList.add(columnInfoForValue);
		this._cellsForValueList.add(value);
			
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.stdY.txt", "standardDeviationY", "COMMA20.2", dataType);
		value = getYstd(lasrRegCorrInfoArray);
		this._columnInfoForValueList.add(columnInfoForValue);
		this._cellsForValueList.add(value);
		
		// The observation count is stored as a double like the other statistics, and it is NaN
		// when there is no info.
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.observations.txt", "observations", "COMMA20.2", dataType);
		value = getN(lasrRegCorrInfoArray);
		this._columnInfoForValueList.add(columnInfoForValue);
		this._cellsForValueList.add(value);


	}  //constructor

	/**
	 * Method to do anything before the internal data is picked up.
	 */
	public void initialize() {
		//no initialization required
	}  //initialize

	/**
	 * Returns RSquare decomposed from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of RSquare
	 */
	private static Double getRSquare 
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getRSquare
		// NaN marks "no value" when the array is null or empty. Only the first element of the
		// array is ever read.
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getR2();
		
		return returnValue;
	}  //getRSquare
	
	/**
	 * Returns x3Coefficient value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the x3 coefficient
	 */
	private static Double getX3
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getX3
		// getX3 through getX0 are not called by the constructor, so the coefficients are not
		// exposed as columns.
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0) {
			returnValue = lasrRegCorrInfoArray[0].getSlope3();
		}
		
		return returnValue;
	}  //getX3
	
	/**
	 * Returns x2Coefficient value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the x2 coefficient
	 */
	private static Double getX2
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getX2
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getSlope2();
		
		return returnValue;
	}  //getX2
	
	/**
	 * Returns x1Coefficient value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the x1 coefficient
	 */
	private static Double getX1
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getX1
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getSlope();
		
		return returnValue;
	}  //getX1
	
	/**
	 * Returns x0Coefficient value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the intercept
	 */
	private static Double getX0
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getX0
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getIntercept();
		
		return returnValue;
	}  //getX0
	
	/**
	 * Returns Xmean value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the X mean
	 */
	private static Double getXmean
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getXmean
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getXmean();
		
		return returnValue;
	}  //getXmean
	
	/**
	 * Returns Xstd value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the X standard deviation
	 */
	private static Double getXstd
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getXstd
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getXstd();
		
		return returnValue;
	}  //getXstd
	
	/**
	 * Returns Ymean value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the Y mean
	 */
	private static Double getYmean
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getYmean
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getYmean();
		
		return returnValue;
	}  //getYmean
	
	/**
	 * Returns Ystd value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the Y standard deviation
	 */
	private static Double getYstd
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getYstd
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getYstd();
		
		return returnValue;
	}  //getYstd
	
	/**
	 * Returns N (observations) value from LASRRegCorrInfo output representation
	 * @param lasrRegCorrInfoArray
	 * @return Double representation of the number of observations
	 */
	private static Double getN
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getN
		Double returnValue = Double.NaN;
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0)
			returnValue = lasrRegCorrInfoArray[0].getN();
		
		return returnValue;
	}  //getN
	
	/**
	 * Returns the string representation of the type of line fit determined by calculation.<br>
	 * Potential return values:<br>
	 * <li>"linear" - if X3 and X2 are zero.<br>
	 * <li>"quadratic" - if X3 is zero and X2 is not.<br>
	 * <li>"cubic" - if X3 is not zero.<br>
	 * <li>"" - if no regression info is available.<br>
	 * @param lasrRegCorrInfoArray
	 * @return String
	 */
	private static String getLineTypeString
		(LASRRegCorrInfo [] lasrRegCorrInfoArray
		) 	{  //getLineTypeString
		
		String result = "";
		
		if (lasrRegCorrInfoArray != null && lasrRegCorrInfoArray.length > 0) {
			double X3Coefficient = lasrRegCorrInfoArray[0].getSlope3();
			double X2Coefficient = lasrRegCorrInfoArray[0].getSlope2();
			// The highest non-zero term decides the type. Slope3 = 0.5 gives "cubic" even if
			// Slope2 is 0. Slope3 = 0 with Slope2 = 1.2 gives "quadratic", and both at exactly 0.0
			// give "linear".
			if (X3Coefficient != 0.0) {
				result = "cubic";
			} else if (X2Coefficient != 0.0) {
				result = "quadratic";
			} else {
				result = "linear";
			}
		}

		return result;
	}  //getLineTypeString
	
	//
	// methods below are the implementation of the abstract methods defined by InternalResultInterface
	//
	
	/**
	 * Return the name assigned to the Analysis data definitions being used to build this object
	 * @return String to assign to this object
	 */
	public String getName() {
		return _regressionDefinition.getAnalysisDataDefinitionIdentifier();
	}  //getName
	
	/**
	 * Method to access the total number of rows to consider including detail, subtotal and total rows.
	 * @return total number of rows consist in the internal result.
	 */
	public long getTotalRowCount() {
		// Correlation always reduces to a single row, so row 0 is the only valid row index.
		return 1L;
	}  //getTotalRowCount
	
	/**
	 * Return the actual number of rows considering total and subtotals.
	 * @return long representing actual meaningful rows
	 */
	public long getActualDataRowCount() {
		return getTotalRowCount();
	}  //getActualDataRowCount
	
	/**
	 * Return the handler that is to be used to supply meaningful errors.
	 * @return DataErrorHandler that can be used for returning errors to the caller
	 */
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _queryProperties.getDataErrorHandler();
	}  //getDataErrorHandler
	
	/**
	 * Return the number of columns that are associated with the internal result.
	 * @return number of columns considering column headers and column totals if present.
	 */
	public int getColumnCount() {
		return _columnInfoForValueList.size();
	}  //getColumnCount
	
	/**
	 * Return value in internal result that matches the row and column index specified
	 * @param rowIndex
	 * @param columnIndex
	 * @return Object representing cell in row and column if found, else null.
	 */
	public Object getCellAt
		(long rowIndex			//row to get value from
		,int columnIndex		//column to get value from
		) 	{  //getCellAt
		Object returnValue = null;
		// Any row other than 0, or a column outside 0 to 6, yields null rather than throwing.
		if (rowIndex == 0 && columnIndex >= 0 && columnIndex < this._cellsForValueList.size()) {
			returnValue = this._cellsForValueList.get(columnIndex); 
		}
		return returnValue;
	}   //getCellAt
	
	/**
	 * Return information about the requested column.
	 * @param columnIndex
	 * @return ColumnInfoInterface implementation if columnInfo was provided, otherwise null.
	 */
	public ColumnInfoInterface getColumnInfo
		(int columnIndex	//column for which to return info
		) 	{  //getColumnInfo
		ColumnInfoInterface columnInfo = null;
		// The bound is checked against the cell list. This works because both lists are filled in
		// lockstep by the constructor.
		if (columnIndex >= 0 && columnIndex < this._cellsForValueList.size()) {
			columnInfo = this._columnInfoForValueList.get(columnIndex); 
		}
		return columnInfo;
	}   //getColumnInfo
	
	/**
	 * Return date information identifying when last data update occurred.
	 * Falls back to the current date if no data source is available.
	 * @return java.util.Date representing latest update or creation
	 */
	public Date getLastKnownDataUpdate() {
		if (this._queryProperties != null) {
			DataSourceInterface dataSource = this._queryProperties.getDataSource(); 
			if (dataSource != null) {
				// The quick timeout is used for the last-update lookup, while
				// getLastUpdateOfTableOrMetadata uses the regular socket timeout.
				return dataSource.getLastKnownUpdate(this._queryProperties.getQueryLimits().getFastSocketTimeout());
			}
		}
		// Without query properties or a data source, the current time is reported as the update
		// time.
		return new java.util.Date();
	} //getLastKnownDataUpdate
	
	/**
	 * Return date information identifying when last data load/update into the table or its metadata occurred.
	 * Falls back to the current date if no data source is available.
	 * @return java.util.Date representing time someone did an update of the data or if none, creation.
	 */
	public Date getLastUpdateOfTableOrMetadata() {
		if (this._queryProperties != null) {
			DataSourceInterface dataSource = this._queryProperties.getDataSource(); 
			if (dataSource != null) {
				return dataSource.getLastUpdateOfTableOrMetadata(this._queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new java.util.Date();
	} //getLastUpdateOfTableOrMetadata
	
	/**
	 * Does this result have a grand totals row present?
	 * @return True if grand totals were found, otherwise false.
	 */
	public boolean grandTotalsVisible() {
		return false;
	}
	
	/**
	 * Return a list of removable totals that can be specified to be removed from the row axis.
	 * @return List of TotalType information
	 */
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		// Returns null, not an empty list, so callers must handle null.
		return null;
	}
	
	/**
	 * Do the totals in the row and columns axises allow for data associated with the rowIndex to
	 * be counted at the totaling level specified
	 * @param rowIndex 
	 * @param totalType
	 * @return always false, this result has no totals
	 */
	public boolean isRowTotalOfType
		(long rowIndex
		,TotalType totalType
		) 	{  //isRowTotalOfType
		return false;
	}  //isRowTotalOfType
	
	/**
	 * Get the Locale from which this result was generated.
	 * @return Locale from which result (could be detail data) was generated.
	 */
	public Locale getDataSourceLocale() {
		// Unlike the date methods, this and the accessors below assume _queryProperties is not
		// null.
		return this._queryProperties.getDataSourceLocale();
	}       
	
	/**
	 * Return metadata assigned to this row
	 * @param rowIndex index of rows that will be extracted
	 * @return RowMetadata instance provided for row index.
	 */
	public RowMetadata getRowMetadata
		(long rowIndex	//rowIndex for which to extract value
		) 	{  //getRowMetadata
		return this._queryProperties.getMetadataApplicableAcrossAllRows();
	}  //getRowMetadata
	
	/**
	 * Returns the properties the QueryProperties object designates for the result property map.
	 * @return property map taken from the QueryProperties
	 */
	public Map<String,Object> getPropertyMap() {
		return this._queryProperties.getPropertiesToAddToResultPropertyMap();
	}   //getPropertyMap
	
	/**
	 * Return the label for this result wrapper, taken from the QueryProperties.
	 * @return String label assigned to the query
	 */
	public String getLabel() {
		return this._queryProperties.getLabel();
	}   //getLabel
}
