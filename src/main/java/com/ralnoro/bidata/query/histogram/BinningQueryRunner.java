/*
 * Computes bin boundaries for one or more variables and exposes them as a small table result. The
 * constructor reads the binning definition from the query properties. runQuery then fills the bin
 * information list in one of two ways: for the filter panel bin type it runs a min/max query per
 * input variable, and otherwise it runs a histogram query per resolved measure or category name.
 * After runQuery, each entry in that list is one column, and four fixed rows hold lower bound,
 * upper bound, width and count, read through getCellAt. Column metadata is found by matching a
 * column's identifier to a query data element's business item name.
 */
package com.ralnoro.bidata.query.histogram;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.binning.BinInformation;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.binning.BinningDefinition;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.service.MinMaxServiceDefinition;
import com.ralnoro.bidata.query.service.MinMaxServiceQueryRunner;
import com.ralnoro.bidata.result.AbstractExecutingInternalResult;
import com.ralnoro.bidata.result.AnalyticServerColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.result.lasr.LasrHistogramQueryRunner;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.MathUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BinningQueryRunner extends AbstractExecutingInternalResult{
	/**
	 * Row indexes of the result table: rows 0 to 3 hold lower bound, upper bound, bin width and
	 * bin count. They match the switch in getCellAt and the row count of 4 from getTotalRowCount.
	 */
	public static final int LOWER_BOUND_ROW_INDEX=0;
	public static final int UPPER_BOUND_ROW_INDEX=LOWER_BOUND_ROW_INDEX+1;
	public static final int BIN_WIDTH_ROW_INDEX=UPPER_BOUND_ROW_INDEX+1;
	public static final int BIN_COUNT_ROW_INDEX=BIN_WIDTH_ROW_INDEX+1;
	
	/**
	 * One entry per binned variable, in the order runQuery adds them; an entry's position in the
	 * list is its column index.
	 */
	private List<BinInformation>	_binInformationList = new ArrayList<BinInformation>();
	private BinningDefinition 		_binningDefinition = new BinningDefinition();
	
	public BinningQueryRunner(QueryProperties queryProperties){
		super(queryProperties);
		_binningDefinition = ProceduralQueryFactory.getBinningDefinition(queryProperties);
	}
	
	/**
	 * Collects the bin information for each input variable, either from a min/max query
	 * (filter panel binning) or from a histogram query.
	 */
	@Override
	public void runQuery(){
		// Resolves each input identifier to a measure name, or else to the name of the first
		// category column of the hierarchy with that identifier. Identifiers matching neither are
		// dropped. The resolved names are used only by the histogram branch below.
		List<String> identifiersToBinList = new ArrayList<String>();
		for(String identifier : _binningDefinition.getInputVariableList()){
			MeasureColumn measure = _queryProperties.getMeasureWithIdentifierName(identifier);
			if(measure != null){
				String identifierToBin = measure.getName();
				identifiersToBinList.add(identifierToBin);
			}else{
				CategoryColumn categoryColumn = _queryProperties.getFirstCategoryColumnForHierarchy(identifier);
				if(categoryColumn != null){
					String identifierToBin = categoryColumn.getName();
					identifiersToBinList.add(identifierToBin);
				}
			}
		}//for
		
		// The filter panel branch bins the raw input variables, not the resolved names. It adds
		// one entry per variable even when the min/max query reports a severe error, so the column
		// count equals the number of input variables.
		if(EqualsUtil.areEquals(_binningDefinition.getBinType(),BinType.filterPanel) ){
			List<String> inputVariableList = _binningDefinition.getInputVariableList();
			for(String inputVariable : inputVariableList){
				BinInformation binInformation = getFilterPanelBinInformationFromMinMaxQuery(inputVariable);
				_binInformationList.add(binInformation);
			}
		}else{
			for(String measureName : identifiersToBinList){
				QueryProperties histogramQueryProperties = getHistogramQueryProperties(measureName);
				LasrHistogramQueryRunner histogramQueryRunner = new LasrHistogramQueryRunner(histogramQueryProperties);
				// initialize runs the histogram query; the row count and bounds are read from the
				// runner only after this call.
				histogramQueryRunner.initialize();
				BinInformation binInformation = getBinInformationFromHistogram(histogramQueryRunner,measureName);				
				// A histogram with no rows yields null and a warning, so that variable gets no
				// column.
				if(binInformation != null){
					_binInformationList.add(binInformation);
				}//if bin information exists
			}//for each identifier in the list to bin...
		}//else !filter panel bin type
	}//runQuery

	/**
	 * Builds a copy of the query properties whose procedural definition is a histogram over one
	 * measure, carrying over bin count, default binning and bin type. setBinCount raises a count
	 * below 2 to 2 and attaches a warning to the query's error handler. Post-aggregate measures
	 * are removed from the copy.
	 */
	private QueryProperties getHistogramQueryProperties(String measureName){
		QueryProperties histogramQueryProperties = new QueryProperties(_queryProperties);
		HistogramDefinition histogramDefinition = new HistogramDefinition();
		histogramDefinition.setDefined(true);
		histogramDefinition.setBinCount(_binningDefinition.getBinCount(), _queryProperties.getDataErrorHandler());
		histogramDefinition.setDefaultBinning(_binningDefinition.getDefaultBinning());
		histogramDefinition.setInputVariableToBin(measureName);
		histogramDefinition.setBinType(_binningDefinition.getBinType());
		histogramQueryProperties.setMeasureForTransfer(measureName);
		histogramQueryProperties.setProceduralQueryDefinition(histogramDefinition);
		histogramQueryProperties.removePostAggregateMeasures();
		return histogramQueryProperties;
	}
	

	/**
	 * Get the BinInformation from the histogram; returns null when the histogram has no rows.
	 */
	private BinInformation getBinInformationFromHistogram(LasrHistogramQueryRunner histogramQueryRunner, String measureName){
		BinInformation binInformation = new BinInformation();
		binInformation.setIdentifier(measureName);
		long rowCount = histogramQueryRunner.getActualDataRowCount();
		boolean hasData = rowCount > 0;
		if(!hasData){
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.genericNoObservationsInResult, new Exception("No observations generated."));
			_dataErrorHandler.addError(dataError);
			binInformation = null;
		}else{
			double lowerBound = histogramQueryRunner.getLowerBound();
			binInformation.setLowerBound(lowerBound);
			double upperBound = histogramQueryRunner.getUpperBound();
			binInformation.setUpperBound(upperBound);
			double binWidth = histogramQueryRunner.getBinWidth();
			binInformation.setWidth(binWidth);
			
			// The count is 0 for a NaN lower bound and 1 otherwise. It is replaced by the rounded
			// range divided by the width when the range is positive and the width is above zero.
			// For example, bounds 0 and 100 with width 10 give round(100 / 10) = 10 bins, while
			// bounds 7 and 7 keep 1 bin.
			int binCount = 0;
			if(!binInformation.getLowerBound().isNaN())
				binCount = 1;
			if(binInformation.getLowerBound() < binInformation.getUpperBound() && binInformation.getWidth() > 0) {
				Double difference = binInformation.getUpperBound() - binInformation.getLowerBound();
				binCount = (int) Math.round(difference / binInformation.getWidth());
			}
			
			// For example, lower and upper both 7 with width 0 become 6.9999999975 to 7.0000000025
			// with width 0.000000005, and the count stays 1.
			if(binCount == 1 && binInformation.getWidth() < 0.000000005){
					// the width is too small to be usable, so center a bin of width 0.000000005
					// on the midpoint to get some non-zero width
					Double center = (binInformation.getUpperBound() + binInformation.getLowerBound()) / 2.0;
					binInformation.setLowerBound(center - .0000000025);
					binInformation.setUpperBound(center + .0000000025);
					binInformation.setWidth(.000000005);
			}

			binInformation.setCount(binCount);
		}
		return binInformation;
	}
	
	/**
	 * Builds bin information for one variable from a min/max query instead of a histogram. When
	 * that query reports no severe error, its single result row gives the min and max. For a
	 * measure, these are passed through the floor and ceil precision helpers using its client
	 * format. The bin count comes straight from the binning definition, and the width is the
	 * range, possibly extended, divided by that count. With a severe error only the identifier is
	 * set.
	 */
	public BinInformation getFilterPanelBinInformationFromMinMaxQuery(String inputVariable){
		BinInformation returnValue = new BinInformation();
		returnValue.setIdentifier(inputVariable);
		
		QueryProperties minMaxQuery = getMinMaxQuery(_queryProperties, inputVariable);
		InternalResultInterface minMaxResult = ResultQueryRunnerFactory.getInternalQueryRunner(minMaxQuery);
		minMaxResult.initialize();
        
        MeasureColumn measureColumn = _queryProperties.getMeasureWithIdentifierName(inputVariable);
        if( ! minMaxResult.getDataErrorHandler().severeErrorExists() ){
			//min...
			String minIdentifier = MinMaxServiceQueryRunner.getAggregationDataIdentifier(inputVariable, "min");
			int columnIndex = ResultHelper.getColumnIndexForIdentifier(minIdentifier, minMaxResult);
			// A bound is read only when its aggregation column exists and the result has exactly
			// one row; otherwise that bound is left unset.
			if((columnIndex >= 0) && (minMaxResult.getTotalRowCount() == 1)){
				Object valueObject = minMaxResult.getCellAt(0, columnIndex);
				Double valueDouble = MathUtil.parseObjectIntoDouble(valueObject,_queryProperties.getDataErrorHandler());
				
				if(measureColumn != null)
					valueDouble = roundedDownToFormattedFormForMeasure(valueDouble,measureColumn);
				
				returnValue.setLowerBound(valueDouble);
			}
			
			//max...
			String maxIdentifier = MinMaxServiceQueryRunner.getAggregationDataIdentifier(inputVariable, "max");
			columnIndex = ResultHelper.getColumnIndexForIdentifier(maxIdentifier, minMaxResult);
			if((columnIndex >= 0) && (minMaxResult.getTotalRowCount() == 1)){
				Object valueObject = minMaxResult.getCellAt(0, columnIndex);
				Double valueDouble = MathUtil.parseObjectIntoDouble(valueObject,_queryProperties.getDataErrorHandler());
				
				if(measureColumn != null)
					valueDouble = roundedUpToFormattedFormForMeasure(valueDouble,measureColumn);
				
				returnValue.setUpperBound(valueDouble);
			}
			
			//Bin count
			int binCount = _binningDefinition.getBinCount();
			returnValue.setCount(binCount);
			
			//range
			Double range = returnValue.getUpperBound() - returnValue.getLowerBound();

			//Extend by half a bin on each side so the min and max fall on bin centers
			if(_binningDefinition.getMoveEdgesToCenterRangeBoundaries() && binCount > 1){
				// Offset is half a bin as a fraction of the range when binCount - 1 bins span the
				// data. For example, with 11 bins the offset is 1/20, so the range 0..100 becomes
				// -5..105 and the min and max sit on bin centers. With a bin count of 1 or less
				// the bounds are left unextended.
				Double offset = 1 / (2 * (binCount - 1.0));
				Double lowerBound = returnValue.getLowerBound() - (range * offset);
				Double upperBound = returnValue.getUpperBound() + (range * offset);
				
				returnValue.setLowerBound(lowerBound);
				returnValue.setUpperBound(upperBound);
				
				range = returnValue.getUpperBound() - returnValue.getLowerBound();
			}
			
			//width
			if(binCount <= 0)
				binCount = 12;
			
			Double width = range / binCount;
			returnValue.setWidth(width);
		}//if no severe errors
		return returnValue;
	}
	
	/**
	 * Applies MathUtil.floorToPrecision with the precision read from the measure's client format.
	 * When FormatUtil reports the format as BEST, the value is returned unchanged.
	 */
	private Double roundedDownToFormattedFormForMeasure(Double value, MeasureColumn measureColumn){
		Double returnValue = value;
		if(measureColumn != null){
			String formatToApplyByClient = measureColumn.getFormatToApplyByClient();
			if( ! FormatUtil.isBEST(formatToApplyByClient)){
				int precision = FormatUtil.getPrecisionOfFormat(formatToApplyByClient);
				returnValue = MathUtil.floorToPrecision(value, precision);
			}
		}
		return returnValue;
	}
	/**
	 * Counterpart of the lower-bound helper for the maximum; it uses ceilToPrecision instead of
	 * floorToPrecision under the same BEST format check.
	 */
	private Double roundedUpToFormattedFormForMeasure(Double value, MeasureColumn measureColumn){
		Double returnValue = value;
		if(measureColumn != null){
			String formatToApplyByClient = measureColumn.getFormatToApplyByClient();
			if( ! FormatUtil.isBEST(formatToApplyByClient)){
				int precision = FormatUtil.getPrecisionOfFormat(formatToApplyByClient);
				returnValue = MathUtil.ceilToPrecision(value, precision);
			}
		}
		return returnValue;
	}
	
	/**
	 * Copies the query properties and sets a min/max service definition for the single input
	 * variable on the copy.
	 */
	private QueryProperties getMinMaxQuery(QueryProperties queryProperties,String inputVariable){
		QueryProperties localQuery = new QueryProperties(queryProperties);
		MinMaxServiceDefinition statisticsServiceDefinition = new MinMaxServiceDefinition();
		statisticsServiceDefinition.setIsDefined(true);
		statisticsServiceDefinition.setInputVariable(inputVariable);
		localQuery.setProceduralQueryDefinition(statisticsServiceDefinition);
		return localQuery;
	}
	
	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}

	@Override
	public String getName() {
		return _queryProperties.getName();
	}

	@Override
	public long getTotalRowCount() {
		// Four rows whenever at least one variable was binned, otherwise an empty result; the
		// value is only meaningful after runQuery.
		long returnValue = 0;
		if(_binInformationList.size() > 0)
			returnValue = 4;
		return returnValue;
	}

	@Override
	public int getColumnCount() {
		return _binInformationList.size();
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex) {
		// Returns null for a column outside the list and for any row index other than 0 to 3. The
		// count is returned as a double, like the other rows.
		Object returnValue = null;
		
		String identifier = getIdentifierForIndex(columnIndex);
		if(identifier != null){
			BinInformation binInformation = getBinInformationForIdentifier(identifier);
			if(binInformation != null){
				// each column is one binned variable, each row one bin property
				switch((int)rowIndex){
					case LOWER_BOUND_ROW_INDEX 	: returnValue = binInformation.getLowerBound(); break;
					case UPPER_BOUND_ROW_INDEX 	: returnValue = binInformation.getUpperBound(); break;
					case BIN_WIDTH_ROW_INDEX 	: returnValue = binInformation.getWidth(); break;
					case BIN_COUNT_ROW_INDEX 	: returnValue = (double)binInformation.getCount(); break;
				}//switch
			}//if
		}//if column is in range
		return returnValue;
	}//getCellAt
	
	/**
	 * Linear search returning the first entry with that identifier. If two variables resolve to
	 * the same name, the column for the second still reads the first entry's values.
	 */
	public BinInformation getBinInformationForIdentifier(String identifier){
		for(BinInformation binInformation : _binInformationList){
			if(EqualsUtil.areEquals(binInformation.getIdentifier(), identifier)){
				return binInformation;
			}
		}
		return null;
	}
	
	public String getIdentifierForIndex(int columnIndex){
		String returnValue = null;
		// Out-of-range indexes return null rather than throwing.
		if((columnIndex >= 0) && (columnIndex < _binInformationList.size())){
			BinInformation binInformation = _binInformationList.get(columnIndex);
			if(binInformation != null){
				returnValue = binInformation.getIdentifier();
			}
		}
		return returnValue;
	}
	
	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		// When no query data element's business item name matches the column's identifier, an
		// InvalidColumnInfo is returned instead of null.
		String identifier = getIdentifierForIndex(columnIndex);
		QueryDataElement queryDataElement = getDataElementWithIdentifier(identifier);
		if(queryDataElement != null)
			return new AnalyticServerColumnInfo(queryDataElement, false, _queryProperties.outputHierarchyWithLevelName());
		return new InvalidColumnInfo();
	}
	
	private QueryDataElement getDataElementWithIdentifier(String identifier){
		for(QueryDataElement queryDataElement : _queryDataElementList){
			if(EqualsUtil.areEquals(queryDataElement.getBusinessItemName(), identifier)){
				return queryDataElement;
			}
		}//for
		return null;
	}
	
	@Override
	public Date getLastUpdateOfTableOrMetadata(){
		if(_queryProperties != null){
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if(dataSource != null){
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new Date();
	}
}//BinningQueryRunner
