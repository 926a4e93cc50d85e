/*
 * Holds the settings of a histogram procedural query: bin count, default binning flag, bin type,
 * the variable to bin, an aggregated measure name and three range boundary columns. Its result
 * layout has four columns: variable, lower bound, upper bound and aggregated measure. Their names
 * and column info come from the stored boundary columns and measure name. copy and the copy
 * constructor duplicate the boundary columns and share the strings, so a copy's columns can be
 * changed without touching the source's. The capability methods return fixed answers.
 */
package com.ralnoro.bidata.query.histogram;

import com.ralnoro.bicommon.shared.format.StringUtil;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.binning.IBinningDefinition;
import com.ralnoro.bidata.query.heatmap.RangeBoundaryColumn;
import com.ralnoro.bidata.query.procedural.ProceduralPreparationInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryDefinitionInterface;
import com.ralnoro.bidata.query.procedural.ProceduralQueryHelper;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Definition for histogram|bin service
 */
public class HistogramDefinition implements ProceduralQueryDefinitionInterface , ProceduralPreparationInterface, IBinningDefinition
                                {
    /**
     * Column positions of the histogram result; TOTAL_COLUMN_COUNT works out to 4 and is what
     * getColumnCount returns.
     */
    public static final int VARIABLE_COLUMN_INDEX=0;
    public static final int LOWER_BOUND_COLUMN_INDEX=VARIABLE_COLUMN_INDEX+1;
    public static final int UPPER_BOUND_COLUMN_INDEX=LOWER_BOUND_COLUMN_INDEX+1;
    public static final int AGGREGATED_MEASURE_COLUMN_INDEX =UPPER_BOUND_COLUMN_INDEX+1;
    public static final int TOTAL_COLUMN_COUNT=AGGREGATED_MEASURE_COLUMN_INDEX+1;
	  
	/**
	 * setBinCount raises any count below MINIMUM_BIN_COUNT up to it.
	 */
	public final static int MINIMUM_BIN_COUNT	= 2;
	public final static int MAXIMUM_BIN_COUNT	= 100;
	
	private boolean _defined = false;
	/**
	 * Stays at 11 bins until setBinCount is called; clear does not reset it.
	 */
	private int	_binCount = 11;
	private boolean _defaultBinning = true;
	
	private String _inputVariableToBin = null;
	private RangeBoundaryColumn _lowerBoundColumn = null;
	private RangeBoundaryColumn _upperBoundColumn = null;
	private RangeBoundaryColumn _dataItemLowerBoundColumn = null;
	private String _aggregatedMeasureVariable = null;
	/**
	 * setBinType ignores null, and clear and the copy constructor only assign non-null values, so
	 * this field is never null.
	 */
	private BinType _binType = BinType.defaultBinEdges;
	
	public HistogramDefinition(){
		//do nothing
	}
  
	@Override
	public HistogramDefinition copy(){
		return new HistogramDefinition(this);
	}
	
	@Override
	public boolean isDefined(){
		return _defined;
	}
	public void setDefined(boolean defined){
		_defined = defined;
	}
	
	@Override
	public boolean isMultiResult(){
		return false;
	}
	
	@Override
	public boolean supportsPostAggregateFilter(){
		return true;
	}

	/**
	 * does this procedural-query support brushing.
	 * 
	 * @return true-yes|false-no
	 */
	@Override
	public boolean supportsBrushing(){
		return true;
	}
	
	/**
	 * Same effect as setDefined; both write the same flag.
	 */
	public void setIsDefined(boolean defined){
		_defined = defined;
	}
	
	/**
	 * clear the information for this procedural query.
	 */
	public void clear(){
		// Resets every field to its initial value except _binCount, which keeps its last setting.
		_defined = false;
		_defaultBinning = true;
		_inputVariableToBin = null;
		_lowerBoundColumn = null;
		_upperBoundColumn = null;
		_dataItemLowerBoundColumn = null;
		_aggregatedMeasureVariable = null;
		_binType = BinType.defaultBinEdges;
	}
  
	/**
	 * constructor for cloning.
	 * 
	 * @param other
	 */
	public HistogramDefinition(HistogramDefinition other){
		_defaultBinning = other._defaultBinning;
		_binCount = other._binCount;
		_defined = other._defined;
		_inputVariableToBin = other._inputVariableToBin;
		_binType = other._binType;
		
		// Boundary columns are duplicated through their copy constructor when present, so edits to
		// the copy's columns do not reach the source. The strings and the bin type are shared.
		if(other._lowerBoundColumn != null){
			_lowerBoundColumn = new RangeBoundaryColumn(other._lowerBoundColumn);
		}
		if(other._upperBoundColumn != null){			
			_upperBoundColumn = new RangeBoundaryColumn(other._upperBoundColumn);
		}
		
		if(other._dataItemLowerBoundColumn != null){			
			_dataItemLowerBoundColumn = new RangeBoundaryColumn(other._dataItemLowerBoundColumn);
		}
		_aggregatedMeasureVariable = other._aggregatedMeasureVariable;
	}
	
	/**
	 * an aggregated measure (frequency) variable
	 * 
	 * @param frequencyVariable
	 */
	public void setAggregatedMeasureVariable(String frequencyVariable){
		_aggregatedMeasureVariable = frequencyVariable;
	}
	
	public String getFrequencyVariable(){
		return _aggregatedMeasureVariable;
	}
	
	public void setDataItemLowerBoundColumn(RangeBoundaryColumn dataItemLowerBoundColumn){
		_dataItemLowerBoundColumn = dataItemLowerBoundColumn;
	}
	public RangeBoundaryColumn getDataItemLowerBoundColumn(){
		return _dataItemLowerBoundColumn;
	}
	
	public void setLowerBoundColumn(RangeBoundaryColumn lowerBoundColumn){
		_lowerBoundColumn = lowerBoundColumn;
	}
	public RangeBoundaryColumn getLowerBoundColumn(){
		return _lowerBoundColumn;
	}
	
	public void setUpperBoundColumn(RangeBoundaryColumn upperBoundColumn){
		_upperBoundColumn = upperBoundColumn;
	}
	public RangeBoundaryColumn getUpperBoundColumn(){
		return _upperBoundColumn;
	}

	/**
	 * Retrieve the column count
	 */
	public int getColumnCount(){
		int result = TOTAL_COLUMN_COUNT;
		return result;
	}
	
	public String getColumnName(int columnIndex){
		String result = null;
    
		// The aggregated measure column has no column info, so its name comes from the stored
		// measure variable. The other three take the name of their boundary column, or null when
		// it is unset.
		if(columnIndex == AGGREGATED_MEASURE_COLUMN_INDEX){
			result = _aggregatedMeasureVariable;
		}else{
			ColumnInfoInterface columnInfo = getColumnInfo(columnIndex);
			if(columnInfo != null){
				result = columnInfo.getName();
			}
		}
		return result;
	}

	/**
	 * Index 0 maps to the data item lower bound column, and 1 and 2 to the lower and upper bound
	 * columns. The aggregated measure index and any other index give null.
	 */
	public ColumnInfoInterface getColumnInfo(int columnIndex){
		ColumnInfoInterface result = null;
    
		if(columnIndex == VARIABLE_COLUMN_INDEX){   
			return _dataItemLowerBoundColumn;
		}else if(columnIndex == LOWER_BOUND_COLUMN_INDEX){
			return _lowerBoundColumn;
		}else if(columnIndex == UPPER_BOUND_COLUMN_INDEX){
			return _upperBoundColumn;
		}
		return result;
	}

	public boolean hasColumnInfoForColumn(int columnIndex){
		ColumnInfoInterface columnInfo = getColumnInfo(columnIndex);
		return columnInfo != null;
	}
	
	@Override
	public int getBinCount(){
		return _binCount;
	}
	/**
	 * For example, a request for 0 or 1 bins stores 2 and attaches a parameter-out-of-range
	 * warning to the given handler. Any larger value, including one above MAXIMUM_BIN_COUNT, is
	 * stored as is.
	 */
	public void setBinCount(int binCount, DataErrorHandlerInterface dataErrorHandler){
		if(binCount < MINIMUM_BIN_COUNT){
			binCount = MINIMUM_BIN_COUNT;
			ProceduralQueryHelper.attachParameterOutOfRangeWarning("Histogram bin too small changed to minimum.", dataErrorHandler);
		}
		_binCount = binCount;
	}
	
	@Override
	public String	getInputVariableToBin(){
		return _inputVariableToBin;
	}
	public void	setInputVariableToBin(String inputVariableToBin){
		_inputVariableToBin = inputVariableToBin;
	}

	public void setDefaultBinning(boolean defaultBinning){
		_defaultBinning = defaultBinning;
	}
	
	@Override
	public boolean getDefaultBinning(){
		return _defaultBinning;
	}

	@Override
	public BinType getBinType(){
		return _binType;
	}
	public void setBinType(BinType binType){
		if(binType != null)
			_binType = binType;
	}
	
	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public String	toString(){
		StringBuffer stringBuffer = new StringBuffer();
		// Only a defined histogram lists its settings; the boundary columns and bin type are never
		// printed.
		if(_defined){
			stringBuffer.append("binCount:");
			stringBuffer.append(StringUtil.toString(Integer.valueOf(_binCount)));
			stringBuffer.append(",");
			stringBuffer.append("defaultBinning:");
			stringBuffer.append(StringUtil.toString(Boolean.valueOf(_defaultBinning)));
			stringBuffer.append(",");
			stringBuffer.append("inputVariableToBin:");
			stringBuffer.append(StringUtil.toString(_inputVariableToBin));
			stringBuffer.append(",");
			stringBuffer.append("aggregatedMeasureVariable:");
			stringBuffer.append(StringUtil.toString(_aggregatedMeasureVariable));
		}else{
			stringBuffer.append("not defined");
		}
		return stringBuffer.toString();
	}

	@Override
	public ResultDefinition getResultDefinitionForIdentifier(String identifier)
	{
		return null;
	}

	@Override
	public List<String> getMeasuresIdentifiersToRemoveMissingValuesFor()
	{
		// Returns a one-element list with the binned variable, or an empty list when none is set.
		List<String> returnValue = new ArrayList<String>();
		if(_inputVariableToBin != null)
			returnValue.add(_inputVariableToBin);
		return returnValue;
	}

	@Override
	public boolean supportsAggregatedMeasures()
	{
		return true;
	}

	@Override
	public boolean requiresStatisticsLicenseToRun()
	{
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun()
	{
		return false;
	}

	@Override
	public boolean supportsAllOther()
	{
		return false;
	}

	
}
