package com.ralnoro.bidata.query.histogram;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.BinLocation;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.Hierarchy;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.binning.BinInformation;
import com.ralnoro.bidata.query.binning.BinQueryHelper;
import com.ralnoro.bidata.query.binning.BinningDefinition;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.datastep.DataStepOperation;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.datastep.GenericDataStepOperand;
import com.ralnoro.bidata.query.heatmap.RangeBoundaryColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.postAggregate.IntervalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;

public class HistogramHelper {
	static final Class<HistogramHelper> MY_CLASS = HistogramHelper.class;

	/**
	 * <code>rebuildHistogramAsCalculation</code> takes the query properties
	 * which was built to define the original histogram, and runs a binning
	 * query on a copy of them to get the fixed bins which will represent our
	 * histogram. Using the bottom, top and width of the bins found, the
	 * query properties are rebuilt so that the input variable is converted
	 * into the range boundary columns of the histogram, and a data step is
	 * added to insert the missing values into the binned series. Once the
	 * internal query definition is changed in this routine, the main query to
	 * get the histogram data for display will get run against the new query
	 * definition.
	 * 
	 * @param queryProperties a <code>QueryProperties</code> containing the
	 * histogram definition
	 */
	public static void rebuildHistogramAsCalculation(QueryProperties queryProperties) {
		final String METHOD_NAME = "rebuildHistogramAsCalculation(QueryProperties queryProperties)";
		LogHelper.enter(Level.DEBUG,MY_CLASS, METHOD_NAME, queryProperties);

		// The binning query runs on a copy, so removing post-aggregate filters, brush filters and
		// post-aggregate measures here leaves the caller's properties untouched; only the later
		// rebuild steps change them.
		QueryProperties histogramProperties = new QueryProperties( queryProperties );
		histogramProperties.removePostAggregateFilters();
		histogramProperties.removeBrushDetailFilter();
		histogramProperties.removeBrushPostAggregateFilter();
		histogramProperties.removePostAggregateMeasures();

		// The histogram definition is read from the original properties, because the copy has its
		// procedural definition replaced by the binning definition below.
		HistogramDefinition histogramDefinition = ProceduralQueryFactory.getHistogramDefinition( queryProperties );
		String inputVariableToBin = histogramDefinition.getInputVariableToBin();
		
		List<String> variableToBinList = new ArrayList<String>();
		variableToBinList.add( inputVariableToBin );
		
		BinningDefinition binningDefinition = new BinningDefinition();
		binningDefinition.setDefined(true);
		binningDefinition.setInputVariableList(variableToBinList);
		histogramProperties.setProceduralQueryDefinition(binningDefinition);
		
		binningDefinition.setBinCount(histogramDefinition.getBinCount());
		binningDefinition.setDefaultBinning(histogramDefinition.getDefaultBinning());
		binningDefinition.setBinType(histogramDefinition.getBinType());
		
		BinningQueryRunner binningQueryRunner = new BinningQueryRunner( histogramProperties );
		binningQueryRunner.initialize();
		
		// Grab the bottom of the range, the top of the range and the bin width
		// so we can rebuild the query to convert the "inputVariable" values
		// into the range boundaries of their bins.
		
		if (binningQueryRunner.getTotalRowCount() > 0) {
			// The binning result has one column per binned variable: row 0 holds the bottom, row 1
			// the top and row 2 the width, each in column 0.
			Object bottomOfRangeObject = binningQueryRunner.getCellAt(0, 0);
			Object topOfRangeObject = binningQueryRunner.getCellAt(1, 0);
			Object widthObject = binningQueryRunner.getCellAt(2, 0);
			// If any of the three values is not a Double, the input variable is not converted into
			// range boundaries, but the missing-value data step is still added and the procedural
			// definition is still cleared.
			if ((bottomOfRangeObject instanceof Double) && 
				(widthObject instanceof Double) &&
				(topOfRangeObject instanceof Double)) {
				Double bottomOfRange = (Double)bottomOfRangeObject;
				Double binWidth = (Double)widthObject;
				Double topOfRange = (Double)topOfRangeObject;
				BinInformation binInformation = new BinInformation();
				binInformation.setLowerBound(bottomOfRange);
				binInformation.setUpperBound(topOfRange);
				binInformation.setWidth(binWidth);

				List<RangeBoundaryColumn> boundaryColumnsForVariable = new ArrayList<RangeBoundaryColumn>();
				// The order of this list is data item lower bound, lower bound, then upper bound;
				// the rebuild helper receives them in this order.
				boundaryColumnsForVariable.add( histogramDefinition.getDataItemLowerBoundColumn() );
				boundaryColumnsForVariable.add( histogramDefinition.getLowerBoundColumn() );
				boundaryColumnsForVariable.add( histogramDefinition.getUpperBoundColumn() );

				binInformation.setIdentifier( histogramDefinition.getInputVariableToBin() );

				BinQueryHelper.rebuildQueryConvertingIdentifierIntoRangeBoundaries( 
						queryProperties, binInformation, boundaryColumnsForVariable, 
						histogramDefinition.getBinType() );
			}

			BinQueryHelper.addDataStepToInsertMissingValuesIntoBinnedSeries(
					queryProperties, BinQueryHelper.getBinnedIdentifierName( histogramDefinition.getInputVariableToBin() ) );

			// Clearing the procedural definition only happens when the binning query returned
			// rows; with no rows the query properties are left exactly as passed in.
			queryProperties.clearProceduralQueryDefinition();
		}
		
		LogHelper.exit(Level.DEBUG,MY_CLASS, METHOD_NAME);
		return;
	}

	/**
	 * If we are performing binning on an external query, we find
	 * ourselves needing to setup the RangeBoundaryColumn for computation
	 * using the values arrived at by a binning query.
	 */
	public static void setupBoundaryColumnForComputation(RangeBoundaryColumn boundaryColumn, 
			Double binWidth, Double bottomOfRange, String binnedMeasureIdentifier) {

		boundaryColumn.setBinWidth(binWidth);
		boundaryColumn.setBottomOfRange(bottomOfRange);
		boundaryColumn.setDataItemIdentifierWithBinnedInteger( binnedMeasureIdentifier );
		// Only sets state on the given column; the actual bin computation happens later, when the
		// external result is converted.
		boundaryColumn.setComputeBinOnExternalConversion( true );

		return;
	}

	/**
	 * Adds a data step operation to the query properties which inserts the
	 * missing values into the series binned on the given identifier.
	 * 
	 * @param queryProperties a <code>QueryProperties</code> to which the data
	 * step is added
	 * @param binnedMeasureIdentifier the identifier of the binned measure
	 */
	public static void addDataStepToInsertMissingValuesIntoBinnedSeries(QueryProperties queryProperties, String binnedMeasureIdentifier) {

		// build the data step to insert the missing values into the series
		// and attach it to the active query properties
		DataStepOperation dataStepOperation = new DataStepOperation(
				DataStepOperators.insertMissingValuesIntoBinnedSeries);

		GenericDataStepOperand newOperand = GenericDataStepOperand.getIdentifierInstance(	
				binnedMeasureIdentifier,
				queryProperties.getDataErrorHandler());
		dataStepOperation.addOperand(newOperand);

		// The operation is appended to the query's existing data step operations rather than
		// replacing them.
		queryProperties.addDataStepOperation(dataStepOperation);
	}

	/**
	 * <code>rebuildHistogramAsCalculationUsingMultipleColumns</code> takes the query properties
	 * which was built to define the original histogram, and adds calculated columns which define
	 * the binned measure and the lower and upper bound boundaries to the query, and then
	 * hierarchies for each one. Once the internal query definition is changed in this routine,
	 * the main query to get the histogram data for display will get run against the new query
	 * definition.
	 * 
	 * @param queryProperties a <code>QueryProperties</code> containing the
	 * histogram definition
	 */
	public static void rebuildHistogramAsCalculationUsingMultipleColumns(QueryProperties queryProperties) {
		// Our internal query runner launches a query that is representative of
		// what is defined on this instance ... bins. Once we know the bins
		// that were calculated, we can add the boundary hierarchies.
		// If we were unable to determine the min or max,
		// no hierarchies are built.

		InternalResultInterface histogramResult = 
				ResultQueryRunnerFactory.getInternalQueryRunner( queryProperties );

		// Unlike the single-column rebuild, this runs the query on the passed properties
		// themselves, so the histogram definition must still be attached at this point.
		histogramResult.initialize();

		// calculate the bin width from the lower and upper bound of the first
		// row, and take the top of the range from the upper bound of the last row.
		if (histogramResult.getTotalRowCount() > 0) {

			int lowerColumnIndex = getColumnIndexForPurpose( histogramResult, "lowerBound" );
			int upperColumnIndex = getColumnIndexForPurpose( histogramResult, "upperBound" );
			
			// only build the hierarchies if we found the columns for lowerBound and upperBound
			if ( (lowerColumnIndex != -1) && (upperColumnIndex != -1)) { 

				Object bottomOfRangeObject = histogramResult.getCellAt( 0 , lowerColumnIndex);
				Object topOfBottomBinObject = histogramResult.getCellAt( 0 ,upperColumnIndex);
				// The top of the range comes from the last row, which assumes the rows are ordered
				// from the lowest bin to the highest.
				Object topOfRangeObject = histogramResult.getCellAt( 
						histogramResult.getTotalRowCount()-1 , upperColumnIndex);
				if ((bottomOfRangeObject instanceof Double)  && 
					(topOfBottomBinObject instanceof Double) && 
					(topOfRangeObject instanceof Double)) {
					Double bottomOfRange = (Double)bottomOfRangeObject;
					Double topOfBottomBin = (Double)topOfBottomBinObject;
					// The width is taken from the first row only, so every bin is assumed to have
					// the same width; e.g. a first row of 10..15 gives a width of 5.
					Double binWidth = topOfBottomBin - bottomOfRange;
					Double topOfRange = (Double)topOfRangeObject;
					// This cast assumes the procedural definition is a HistogramDefinition; any
					// other type throws ClassCastException.
					HistogramDefinition histogramDefinition = (HistogramDefinition) queryProperties.getProceduralQueryDefinition();
					String aggregatedMeasureVariable = histogramDefinition.getFrequencyVariable();
					
					// Pull out the measures which represent the measures on the
					// category axis ("Input variable") and on the measure axis
					// ("Frequency variable").
					MeasureColumn aggregatedMeasure = queryProperties.getMeasureWithIdentifierName( 
							aggregatedMeasureVariable );
					String measureBinnedOnXAxis = histogramDefinition.getInputVariableToBin();
					MeasureColumn inputMeasure = queryProperties.getMeasureWithIdentifierName(measureBinnedOnXAxis);
					// When either measure is missing, no hierarchies are added, yet the input
					// measure is still hidden below and the procedural definition still cleared.
					if ((aggregatedMeasure != null) && (inputMeasure != null)) {

						String name = null;
						String label = null;
						String format = null;
						String dataType = null;
						Map<String, String> propertyMap = null;
						CategoryColumn catCol = null;

						name = inputMeasure.getName();
						// The binned column is named after the input measure with a
						// "#binnedMeasure" suffix, e.g. "Sales" becomes "Sales#binnedMeasure".
						name += "#" + "binnedMeasure";
						String originalMeasureName = inputMeasure.getName();
						label = inputMeasure.getLabel();		    
						format = inputMeasure.getFormat();

						dataType = inputMeasure.getDataType();
						propertyMap = inputMeasure.getPropertyMap();
						// This writes into the map returned by the input measure, so the
						// "externalResultName" entry is added to that map as well as to the new
						// column.
						propertyMap.put( "externalResultName", originalMeasureName );
						catCol = addHierarchyForBoundaryColumn( name, label, format, dataType, 
								queryProperties, bottomOfRange, binWidth, topOfRange, inputMeasure, BinLocation.bottom );
						catCol.addPropertyMap( propertyMap );
						
						RangeBoundaryColumn lowerBoundary = histogramDefinition.getLowerBoundColumn();
						name = lowerBoundary.getName();
						label = lowerBoundary.getLabel();
						format = lowerBoundary.getFormatToApply();
						dataType = lowerBoundary.getDataType();
						propertyMap = lowerBoundary.getPropertyMap();
						catCol = addHierarchyForBoundaryColumn( name, label, format, dataType, 
								queryProperties, bottomOfRange, binWidth, topOfRange, inputMeasure, BinLocation.bottom );
						catCol.addPropertyMap( propertyMap );
						
						RangeBoundaryColumn upperBoundary = histogramDefinition.getUpperBoundColumn();
						name = upperBoundary.getName();
						label = upperBoundary.getLabel();
						format = upperBoundary.getFormatToApply();
						dataType = upperBoundary.getDataType();
						propertyMap = upperBoundary.getPropertyMap();
						catCol = addHierarchyForBoundaryColumn( name, label, format, dataType, 
								queryProperties, bottomOfRange, binWidth, topOfRange, inputMeasure, BinLocation.top );
						catCol.addPropertyMap( propertyMap );
					}
					
					// The raw input measure is hidden and not gathered, because its values are now
					// represented by the binned hierarchies.
					queryProperties.hideAndDoNotGatherMeasure( measureBinnedOnXAxis );
				}
			}
		}
		
		// The procedural definition is always cleared, even when no hierarchies were built, so the
		// main query runs as an ordinary query.
		queryProperties.clearProceduralQueryDefinition();
		
		return;
	}

	/**
	 * Same as addHierarchyForBoundaryColumn but without fixed-bin initialization, so the column
	 * reports the bin index itself; binLocation is not used.
	 */
	private static CategoryColumn addHierarchyForReferenceColumn(String name, 
			String label, String format, String dataType, QueryProperties queryProperties, 
			Double bottomOfRange, Double binWidth, Double topOfRange, NamedColumnInterface inputMeasure,
			BinLocation binLocation) {


		// add a calculation to this column to compute the bin of the value
		//
		String axis = "column";
		CalculationOperation calculation= generateCalculationForFixedBin( inputMeasure.getName(), bottomOfRange,
				binWidth, topOfRange, queryProperties.getDataErrorHandler() );
		
		// the boundary columns will by default get a calculation for bottom or
		// top of range. We want to treat these calculations more like regular
		// column calculations. The calculated column will treat nulls as not
		// applicable.
		// For now, we are dealing with just implementing fixed bin widths for
		// histogram. 
		
		String timeframe = "invalidTimeframe";
		String innerInterval = IntervalType.unknown.toString();
		String outerInterval = IntervalType.unknown.toString();
		boolean includeAssociatedColumn = false;
		CategoryColumn catCol = CategoryColumn.getInstanceForCalculation(
				queryProperties.getCalculationSupportInfo(),
				name, axis, label, format, dataType, calculation, timeframe,
				innerInterval, outerInterval, includeAssociatedColumn );

		catCol.getColumnUsage().setVisible(true);
		// Each boundary column gets its own single-level hierarchy on the column axis.
		Hierarchy hierarchy = queryProperties.createSingleLevelHierarchy( catCol, axis );

		queryProperties.addHierarchy(hierarchy);		

		return catCol;
	}

	private static CategoryColumn addHierarchyForBoundaryColumn(String name, 
			String label, String format, String dataType, QueryProperties queryProperties, 
			Double bottomOfRange, Double binWidth, Double topOfRange, MeasureColumn inputMeasure,
			BinLocation binLocation) {

		// add a calculation to this column to compute the bin of the value;
		// the column is then set up to report the lower or upper bound of the bin
		//
		String axis = "column";
		CalculationOperation calculation= generateCalculationForFixedBin( inputMeasure.getName(), bottomOfRange,
				binWidth, topOfRange, queryProperties.getDataErrorHandler() );
		
		// the boundary columns will by default get a calculation for bottom or
		// top of range. We want to treat these calculations more like regular
		// column calculations. The calculated column will treat nulls as not
		// applicable.
		// For now, we are dealing with just implementing fixed bin widths for
		// histogram. 
		
		String timeframe = "invalidTimeframe";
		String innerInterval = IntervalType.unknown.toString();
		String outerInterval = IntervalType.unknown.toString();
		boolean includeAssociatedColumn = false;
		CategoryColumn catCol = CategoryColumn.getInstanceForCalculation(
				queryProperties.getCalculationSupportInfo(),
				name, axis, label, format, dataType, calculation, timeframe,
				innerInterval, outerInterval, includeAssociatedColumn );
		// This is the step that makes the column report the lower or upper bound of its bin
		// instead of the raw bin index.
		catCol.initializeForFixedBinWidths( bottomOfRange, binWidth, binLocation );

		catCol.getColumnUsage().setVisible(true);
		Hierarchy hierarchy = queryProperties.createSingleLevelHierarchy( catCol, axis );

		queryProperties.addHierarchy(hierarchy);		

		return catCol;
	}

	/**
	 * Given a particular bin layout represented by bin width, bottom of range
	 * and top of range, generate a calculation which computes the zero based
	 * index of the bin a data value falls into:
	 * floor((value - bottomOfRange) / binWidth), where values above the
	 * midpoint of the top bin are placed at that midpoint.
	 * 
	 * @param measureName -- name of the measure representing the series values for which
	 * the bin is being calculated.
	 * @param bottomOfRange -- Bottom of range for series
	 * @param binWidth -- the width of the bin
	 * @param topOfRange -- the top of the range of the series
	 * @param dataErrorHandler -- the error handler for the generated operations
	 * @return CalculationOperation -- complete calculation for the bin index
	 */

	private static CalculationOperation generateCalculationForFixedBin(String measureName, 
			Double bottomOfRange, Double binWidth, Double topOfRange, DataErrorHandlerInterface dataErrorHandler) {

		// Since we are working with integer calculations for our bins, when we
		// encounter an actual value that hits the top of the last bin, this
		// value will not be included since the floor function will cause it to 
		// be included in the next bin, which does not exist. Therefore, 
		// we will get the midpoint of the top bin. If our calculation value
		// is greater than the top halfway point of top bin, we will just
		// go ahead and place it in that halfway point.

		Double halfwayInTopBin = topOfRange - (binWidth / 2);
		CalculationOperation dataItemOperation = CalculationOperation.getInstanceForDataItem(measureName,dataErrorHandler);
		CalculationOperation binWidthOperation = CalculationOperation.getInstanceForDouble(binWidth,dataErrorHandler);
		CalculationOperation bottomOfRangeOperation = CalculationOperation.getInstanceForDouble(bottomOfRange,dataErrorHandler);
		CalculationOperation halfwayInTopBinOperation = CalculationOperation.getInstanceForDouble(halfwayInTopBin,dataErrorHandler);

		// if the actual data value is greater than the halfway point in the top
		// bin, we will substitute that halfway point.
		CalculationOperation gtOperation = new CalculationOperation(CalculationOperators.gt);
		gtOperation.addOperand(dataItemOperation);
		gtOperation.addOperand(halfwayInTopBinOperation);
		// The cond operand order is test, value when true, value when false; swapping the last two
		// would clamp every value at or below the halfway point instead.
		CalculationOperation condOperation = new CalculationOperation(CalculationOperators.cond);
		condOperation.addOperand(gtOperation);		
		condOperation.addOperand(halfwayInTopBinOperation);		
		condOperation.addOperand(dataItemOperation);		
		
		// The clamped value, not the raw data item, is what gets offset by the bottom of range, so
		// the clamp also bounds the final index.
		CalculationOperation minusOperation = new CalculationOperation(CalculationOperators.minus);
		minusOperation.addOperand(condOperation);
		minusOperation.addOperand(bottomOfRangeOperation);
		
		CalculationOperation divOperation = new CalculationOperation(CalculationOperators.div);
		divOperation.addOperand(minusOperation);		
		divOperation.addOperand(binWidthOperation);

		// Values below bottomOfRange are not clamped here, so they yield negative indices; a null
		// data item is left to the calculation engine to propagate.
		CalculationOperation floorOperation = new CalculationOperation(CalculationOperators.floor);
		floorOperation.addOperand(divOperation);

		return floorOperation;
	}

	/**
	 * Returns the index of the first column whose "purpose" property equals the given purpose, or
	 * -1 when none matches; columns with no column info are skipped.
	 */
	private static int getColumnIndexForPurpose(InternalResultInterface internalResult, 
			String purpose) {
		
		int returnValue = -1;
		int columnCount = internalResult.getColumnCount();
		for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
			ColumnInfoInterface columnInfo = internalResult.getColumnInfo( columnIndex );
			if (columnInfo == null) {
				continue;
			}
			String columnPurpose = columnInfo.getProperty( "purpose" );
			if (EqualsUtil.areEquals( columnPurpose, purpose) ) {
				return columnIndex;
			}
		}
		return returnValue;
	}
}
