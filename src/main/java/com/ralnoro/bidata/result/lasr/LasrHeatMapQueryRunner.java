/*
 * Builds a heat map result from a SAS LASR server by first finding bin ranges for the axis
 * measures and then running a rewritten aggregate query. The constructor works out which axis
 * items are measures, runs a binning query for them, and records each variable's lower bound,
 * upper bound, width and count in a map. It then rewrites a copy of the query so those measures
 * become range boundary columns. The copy is narrowed to the heat index measure, run through the
 * result factory, optionally wrapped for a rotated category column, and added as a sub-result.
 * When the definition asks for it, a second small result describing the bins is built from the
 * same map, so the map must be filled before that step.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.error.NonLoggingDataErrorHandler;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.binning.BinInformation;
import com.ralnoro.bidata.query.binning.BinQueryHelper;
import com.ralnoro.bidata.query.binning.BinningDefinition;
import com.ralnoro.bidata.query.clustering.HeatmapRotateCategoryWithDominanceResult;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.heatmap.HeatMapDefinition;
import com.ralnoro.bidata.query.heatmap.HeatMapHelper;
import com.ralnoro.bidata.query.heatmap.RangeBoundaryColumn;
import com.ralnoro.bidata.query.histogram.BinningQueryRunner;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to run queries requesting heat map data from a SAS LASR server
 */
public class LasrHeatMapQueryRunner extends InternalMultiResult
{
	/**
	 * Parsed from the original properties; supplies the axis identifiers, bin count, bin type and
	 * the boundary columns used throughout.
	 */
	private HeatMapDefinition _heatMapDefinition = null;
	/**
	 * The caller's properties, which keep their heat map definition. Their error handler collects
	 * the no-observations warning, and they seed the variable info result.
	 */
	private QueryProperties _queryProperties = null;

	/**
	 * Keyed by axis identifier. It holds an entry only for a measure whose four bin cells were
	 * Doubles and not NaN, so a missing key means that axis was not binned.
	 */
	private Map<String,BinInformation> _variableIdentifierToBinInformationMap = new HashMap<String,BinInformation>();

	/**
	 * Creates an instance of LasrHeatMapQueryRunner using the provided QueryProperties.
	 *
	 * @param queryProperties the QueryProperties describing the query
	 */
	public LasrHeatMapQueryRunner(QueryProperties queryProperties)
	{
		_queryProperties = queryProperties;
		_heatMapDefinition = ProceduralQueryFactory.getHeatMapDefinition(queryProperties);
		String columnAxisIdentifier = _heatMapDefinition.getDataItemIdentifierOnColumnAxis();
		String rowAxisIdentifier = _heatMapDefinition.getDataItemIdentifierOnRowAxis();
		// Category axes are left as they are. If both axes are measures the list holds the column
		// axis, then the row axis; if neither is, no binning query runs at all.
		List<String> variablesToBinList = new ArrayList<String>();
		// --- only measures are binned
		if(queryProperties.getMeasureWithIdentifierName(columnAxisIdentifier) != null) variablesToBinList.add(columnAxisIdentifier);
		if(queryProperties.getMeasureWithIdentifierName(rowAxisIdentifier) != null) variablesToBinList.add(rowAxisIdentifier);  
		// Work on a copy so the caller's properties are left alone. The copy gets the not-missing
		// filters, loses the procedural definition, and is rewritten once per binned variable.
		QueryProperties executingQuery = new QueryProperties(queryProperties);
		attachFilterForRemovingMissingAsAppropriate(variablesToBinList, executingQuery);
		executingQuery.clearProceduralQueryDefinition();  // -- remove heat map definition 
		if(variablesToBinList.size() > 0)  // --- only need to run a bin query to generate ranges if binning at least one axis
		{			
			// The runner comes back already initialized, so its cells can be read at once; each of
			// its columns is treated as one binned variable, named by the variable identifier.
			BinningQueryRunner binningQueryRunner = getBinningQueryRunner(queryProperties, variablesToBinList);
			if(binningQueryRunner.getTotalRowCount() > 0)
			{
				int columnCount = binningQueryRunner.getColumnCount();			
				for(int columnIndex = 0; columnIndex < columnCount; columnIndex++)
				{
					String numericVariableToBeBinned = binningQueryRunner.getColumnInfo(columnIndex).getName();
					// --- look up the bucket columns for the variable being binned
					List<RangeBoundaryColumn> boundaryColumnsForVariable = _heatMapDefinition.getBoundaryColumnsForVariable(numericVariableToBeBinned);
	
					// --- extract the binner's lower bound, upper bound, bin width and bin count
					Object bottomOfRangeObject = binningQueryRunner.getCellAt(0L,columnIndex);
					// Rows 0 to 3 of a column hold the lower bound, upper bound, width and bin
					// count, in that order. For example, cells 10.0, 50.0, 4.0 and 10.0 would be
					// recorded as ten bins of width 4 running from 10 to 50.
					Object topOfRangeObject = binningQueryRunner.getCellAt(1L,columnIndex);
					Object widthObject = binningQueryRunner.getCellAt(2L,columnIndex);
					Object binCountObject = binningQueryRunner.getCellAt(3L,columnIndex);					
					// If any of the four cells is not a Double, the variable is passed over with
					// no error: it stays out of the map and out of the rewrite.
					if( (binCountObject instanceof Double) && (bottomOfRangeObject instanceof Double) && (widthObject instanceof Double) && (topOfRangeObject instanceof Double) )
					{
						Double bottomOfRange = (Double) bottomOfRangeObject;
						Double binWidth = (Double) widthObject;
						Double topOfRange = (Double) topOfRangeObject;
						// intValue truncates the count, so 12.9 would become 12.
						int binCount = ((Double)binCountObject).intValue();
						// A NaN bound or width reports a severe error on the executing query and
						// skips the variable, which then keeps its original form in the rewritten
						// query.
						if((bottomOfRange.isNaN()) || (binWidth.isNaN()) || (topOfRange.isNaN()))
						{
							DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState, new Exception("invalid bin width found for: " + StringUtil.toString(numericVariableToBeBinned)));
							executingQuery.addError(dataError);
						}
						else
						{
							BinInformation binInformation = new BinInformation();
							binInformation.setLowerBound(bottomOfRange);
							binInformation.setUpperBound(topOfRange);
							binInformation.setWidth(binWidth);
							binInformation.setIdentifier(numericVariableToBeBinned);
							binInformation.setCount(binCount);
							// Stored before the rewrite so that possiblyAttachVariableInfoResult
							// reports the same figures that were used to build the range
							// boundaries.
							_variableIdentifierToBinInformationMap.put(numericVariableToBeBinned,binInformation);
							// Rewrites the copy in place, so with two binned measures the second
							// rewrite is applied on top of the first.
							BinQueryHelper.rebuildQueryConvertingIdentifierIntoRangeBoundaries(executingQuery, binInformation, boundaryColumnsForVariable, _heatMapDefinition.getBinType());
						}
					}
				}
			}
		}

		// Only the heat index variable is transferred. This replaces the whole measure list the
		// copy inherited, including the axis measures.
		List<String> heatIndexMeasureList = new ArrayList<String>();
		heatIndexMeasureList.add(_heatMapDefinition.getHeatIndexVariable());
		executingQuery.setMeasuresForTransfer(heatIndexMeasureList);
		
		// ---- to track throughout processing
		executingQuery.setLabel(HeatMapHelper.getLabelForResult(queryProperties, columnAxisIdentifier, rowAxisIdentifier));
		InternalResultInterface heatMapResult = ResultQueryRunnerFactory.getInternalQueryRunner(executingQuery);
		// When the definition has a rotated category column, the raw result is wrapped and the
		// wrapper, not the raw result, is added.
		if(_heatMapDefinition.hasRotatedCategoryColumn())
			heatMapResult = new HeatmapRotateCategoryWithDominanceResult(queryProperties, _heatMapDefinition, heatMapResult);
		add(executingQuery, heatMapResult);	
		// Runs last, once the bin map is complete for every axis that could be binned.
		possiblyAttachVariableInfoResult();
	}


	/**
	 * Initializes the query runner by executing the queries.
	 * <p>
	 * Adds a warning when a result has no observations and no errors were reported.
	 * 
	 */
	@Override
	public void initialize()
	{
		// The loop below relies on the superclass having prepared each sub-result so that its
		// actual row count can be read.
		super.initialize();
		int resultCount = getResultCount();
		for(int counter = 0; counter < resultCount; counter++)
		{
			ResultInterface result = getResult(counter);
			if(result != null)
			{
				// The warning is added only when the caller's handler holds no errors at all, so
				// an empty result that comes with an already reported failure is not also flagged
				// as empty.
				if((_queryProperties.getDataErrorHandler().getErrors().size()) == 0 && (result.getActualDataRowCount() == 0))
				{
					DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.genericNoObservationsInResult, new Exception("No observations generated."));
					_queryProperties.getDataErrorHandler().addError(dataError);						
				}
			}
		}		
	}

	/**
	 * Adds a result with one row per binned axis, the row axis first and then the column axis; for
	 * example, if only the column axis is a measure, each column holds a single row. Each of the
	 * four columns is added only if the definition supplies column info for its name, and every
	 * column uses the same row order so rows line up across them. Does nothing without a variable
	 * info definition identifier or without any binned axis.
	 */
	public void possiblyAttachVariableInfoResult()
	{
		if(_heatMapDefinition.getVariableInfoResultDefinitionIdentifier() == null)
			return;
		String columnAxisIdentifier = _heatMapDefinition.getDataItemIdentifierOnColumnAxis();
		String rowAxisIdentifier = _heatMapDefinition.getDataItemIdentifierOnRowAxis();
		BinInformation rowBinInformation = _variableIdentifierToBinInformationMap.get(rowAxisIdentifier);
		BinInformation columnBinInformation = _variableIdentifierToBinInformationMap.get(columnAxisIdentifier);
		if((rowBinInformation == null) && (columnBinInformation == null))
			return;
		QueryProperties localQueryProperties = new QueryProperties(_queryProperties);
		// The copy gets its own NonLoggingDataErrorHandler in place of the caller's handler.
		localQueryProperties.setDataErrorHandler(new NonLoggingDataErrorHandler());
		SimpleInternalResult binInfoResult = new SimpleInternalResult(localQueryProperties, _heatMapDefinition.getVariableInfoResultDefinitionIdentifier());
		ColumnInfoInterface variableNameColumnInfo = _heatMapDefinition.getVariableInfoColumn("variableName");
		if(variableNameColumnInfo != null)
		{
			List<Object> variableNameData = new ArrayList<Object>();
			if(rowBinInformation != null)
				variableNameData.add(rowAxisIdentifier);
			if(columnBinInformation != null)
				variableNameData.add(columnAxisIdentifier);
			SimpleColumnResult variableNameColumn = new SimpleColumnResult(variableNameColumnInfo, variableNameData);
			binInfoResult.addColumn(variableNameColumn);
		}
		ColumnInfoInterface binStartColumnInfo = _heatMapDefinition.getVariableInfoColumn("lowerBound");
		if(binStartColumnInfo != null)
		{
			List<Object> variableNameData = new ArrayList<Object>();
			if(rowBinInformation != null)
				variableNameData.add(rowBinInformation.getLowerBound());
			if(columnBinInformation != null)
				variableNameData.add(columnBinInformation.getLowerBound());
			SimpleColumnResult binStartColumn = new SimpleColumnResult(binStartColumnInfo, variableNameData);
			binInfoResult.addColumn(binStartColumn);
		}
		ColumnInfoInterface binWidthColumnInfo = _heatMapDefinition.getVariableInfoColumn("binWidth");
		if(binWidthColumnInfo != null)
		{
			List<Object> binWidthData = new ArrayList<Object>();
			if(rowBinInformation != null)
				binWidthData.add(rowBinInformation.getWidth());
			if(columnBinInformation != null)
				binWidthData.add(columnBinInformation.getWidth());
			SimpleColumnResult binWidthColumn = new SimpleColumnResult(binWidthColumnInfo, binWidthData);
			binInfoResult.addColumn(binWidthColumn);
		}
		ColumnInfoInterface binCountColumnInfo = _heatMapDefinition.getVariableInfoColumn("binCount");
		if(binCountColumnInfo != null)
		{
			List<Object> binCountData = new ArrayList<>();
			if(rowBinInformation != null)
				binCountData.add(Double.valueOf(rowBinInformation.getCount()));
			if(columnBinInformation != null)
				binCountData.add(Double.valueOf(columnBinInformation.getCount()));
			SimpleColumnResult variableNameColumn = new SimpleColumnResult(binCountColumnInfo, binCountData);
			binInfoResult.addColumn(variableNameColumn);
		}

		// Added under the caller's properties rather than the local copy.
		add(_queryProperties, binInfoResult);
	}
	
	
	
	/**
	 * Returns a boolean indicating if the provided <code>aggregation</code> is supported by a heat map.
	 * 
	 * @param aggregation the aggregation to check
	 * 
	 * @return a boolean indicating if the aggregation is valid
	 */
	static public boolean supportedAggregation(String aggregation)
	{
		boolean result = false;
		// Returns true only for these ten exact, case-sensitive names. Null, or any other string
		// such as "median" or "Sum", gives false.
		if(aggregation != null)
		{
			switch(aggregation)
			{
			case "min":
			case "max":
			case "sum":
			case "totalCount":
			case "count":
			case "average":
			case "standardDeviation":
			case "standardErrorStatistic":
			case "variance":
			case "coefficientOfVariation":
				result = true;
				break;								
			default:
				result = false;
			}
		}
		return result;
	}

	
	/*
	 * private getBinningQueryRunner()
	 * 
	 * runs a binning query to compute the ranges of the variables to bin
	 */
	private BinningQueryRunner getBinningQueryRunner(QueryProperties queryProperties, List<String> variablesToBinList)
	{
		// A copy, so that the measure list, the procedural definition and the post-aggregate
		// removal leave the caller's properties untouched.
		QueryProperties binningQueryProperties = new QueryProperties(queryProperties);
		binningQueryProperties.setMeasuresForTransfer(variablesToBinList);
		BinningDefinition binningDefinition = new BinningDefinition();
		binningDefinition.setDefined(true);
		// Bin count and bin type come from the heat map definition, and default binning is turned
		// off.
		binningDefinition.setBinCount(_heatMapDefinition.getBinCount());
		binningDefinition.setDefaultBinning(false);
		binningDefinition.setInputVariableList(variablesToBinList);
		binningDefinition.setMoveEdgesToCenterRangeBoundaries(true);
		binningDefinition.setBinType(_heatMapDefinition.getBinType());
		binningQueryProperties.setProceduralQueryDefinition(binningDefinition);
		binningQueryProperties.removePostAggregateMeasures();
		BinningQueryRunner binningQueryRunner = new BinningQueryRunner(binningQueryProperties);
		// Initialized here so the constructor can read the summary cells as soon as this returns.
		binningQueryRunner.initialize();
		return binningQueryRunner;
	}
	
	/*
	 * private attachFilterForRemovingMissingAsAppropriate()
	 * 
	 * adds a not-missing detail filter for each of the given variables so missing values are removed from the query
	 * 
	 */
	private void attachFilterForRemovingMissingAsAppropriate(List<String> variablesToIgnoreMissingList, QueryProperties queryProperties)
	{
		// Adds one not-missing detail filter per identifier to the given properties: an empty list
		// adds none, and two binned axes add two filters.
		for(String identifier : variablesToIgnoreMissingList)
		{
			FilterOperation filterOperation = new FilterOperation(FilterOperators.notMissing);
			GenericFilterOperand dataItemOperand = GenericFilterOperand.getInstanceFromDataItemIdentifier(identifier, queryProperties.getDataErrorHandler());
			filterOperation.addOperand(dataItemOperand);
			Filter addedFilter = new Filter(filterOperation);
			queryProperties.addDataDetailFilter(addedFilter);
		}
	}
	

}
