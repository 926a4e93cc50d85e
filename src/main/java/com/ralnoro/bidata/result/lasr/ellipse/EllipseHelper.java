package com.ralnoro.bidata.result.lasr.ellipse;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.correlation.CorrelationColumn;
import com.ralnoro.bidata.query.correlation.CorrelationColumnType;
import com.ralnoro.bidata.query.correlation.CorrelationDefinition;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.lasr.ellipse.LasrEllipseQueryRunner.Ellipse;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class EllipseHelper {
	/**
	 * The column is registered before any data is added, because addData addresses the column by
	 * name. A null columnInfo skips both steps and silently drops the data. An empty list adds
	 * just the column.
	 */
	public static void addColumnAndData(SimpleInternalResult result,
			ColumnInfoInterface columnInfo, List<Object> dataToAddList) {
		if (columnInfo != null) {
			addSyntheticColumn(result, columnInfo);
			for (Object dataValue : dataToAddList) {
				result.addData(columnInfo.getName(), dataValue);
			}
		}
	}

	public static void addSyntheticColumn(SimpleInternalResult retval,
			ColumnInfoInterface columnInfo) {
		if (columnInfo != null) {
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			retval.addColumn(column);
		}
	}

	/**
	 * Each get*ColumnData method returns one value per ellipse, in list order. Columns built from
	 * the same list therefore stay row-aligned.
	 */
	public static List<Object> getCategoryColumnData(
			List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getCategory());
		}
		return returnValue;
	}

	/**
	 * The row variable column takes the first identifier of each ellipse.
	 */
	public static List<Object> getRowVariableColumnData(
			List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getFirstIdentifier());
		}
		return returnValue;
	}

	/**
	 * The column variable column takes the second identifier of each ellipse.
	 */
	public static List<Object> getColumnVariableColumnData(
			List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getSecondIdentifier());
		}
		return returnValue;
	}

	/**
	 * The row origin is the X origin and the column origin is the Y origin, matching the row-to-X
	 * mapping used for the identifiers.
	 */
	public static List<Object> getRowOriginColumnData(List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getXOrigin());
		}
		return returnValue;
	}

	public static List<Object> getColumnOriginColumnData(List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getYOrigin());
		}
		return returnValue;
	}

	public static List<Object> getSemiMajorColumnData(List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getSemiMajor());
		}
		return returnValue;
	}
	public static List<Object> getSemiMinorolumnData(List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getSemiMinor());
		}
		return returnValue;
	}
	public static List<Object> getSlopeColumnData(List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getSlope());
		}
		return returnValue;
	}

	/**
	 * The inverse slope column is filled from getSlope2.
	 */
	public static List<Object> getInverseSlopeColumnData(List<Ellipse> ellipseList) {
		List<Object> returnValue = new ArrayList<Object>();
		for (Ellipse ellipse : ellipseList) {
			returnValue.add(ellipse.getSlope2());
		}
		return returnValue;
	}

	/**
	 * Attempt to find the index of the selected column.
	 * Returns -1 if no such column exists.
	 * 
	 * @return the column index or -1 if the column cannot be found.
	 */
	private static int findCorrelationColumnIndex(
			InternalResultInterface correlationRresult, String biColumnIdentifier) {
		// Columns are matched by exact name through EqualsUtil, and the first match wins. Every
		// lookup depends on the BI names below matching the names given in
		// createCorrelationDefinition.
		for (int columnIndex = 0; columnIndex < correlationRresult
				.getColumnCount(); columnIndex++) {
			
			ColumnInfoInterface columnInfo = correlationRresult.getColumnInfo(columnIndex);
			if(EqualsUtil.areEquals(columnInfo.getName(), biColumnIdentifier)){
				return columnIndex;
			}
		}
		return -1;
	}
	
	/**
	 * Determine if the correlation row for the two identifiers has them in swapped
	 * positions, i.e. the row label holds the first identifier and the column label
	 * holds the second.
	 * 
	 * @return true if the correlation identifiers match the selection identifiers flipped.
	 */
	public static boolean flipXandYAxis(InternalResultInterface correlationResult, String firstIdentifier, String secondIdentifier){
		// When neither ordering of the labels matches, the result stays false, which is the same
		// as "not flipped".
		boolean returnValue = false;  // default is no flip
		
		int columnIndexForColumnLabel = findCorrelationColumnIndex(correlationResult,getBiNameForColumnLabel());
		int columnIndexForRowLabel = findCorrelationColumnIndex(correlationResult,getBiNameForRowLabel());
		
		int correlationRowIndex = findCorrelationRowIndex(correlationResult, firstIdentifier, secondIdentifier);
		
		Object columnLabel = correlationResult.getCellAt(correlationRowIndex, columnIndexForColumnLabel);
		Object rowLabel = correlationResult.getCellAt(correlationRowIndex, columnIndexForRowLabel);
		
		/* Column label matches the first selected item and row label match the
		 * second selected item. Therefore the first and second item are in the correct X and Y position.
		 * i.e. not flipped.
		 */
		if(EqualsUtil.areEquals(columnLabel, firstIdentifier)
				&&
				EqualsUtil.areEquals(rowLabel, secondIdentifier)){
			returnValue = false;
		}
		
		// This check runs after the unflipped check, so if both could match it decides the result.
		// That only happens when the first and second identifiers are equal.
		if(EqualsUtil.areEquals(rowLabel, firstIdentifier)
				&&
				EqualsUtil.areEquals(columnLabel, secondIdentifier)){
			returnValue = true; // flipped.
		}
		
		return returnValue;
	}
	
	/**
	 * Attempt to find the index of the row which contains the correlation values
	 * from the first identifier to the second.
	 * 
	 * Returns -1 if the correlation row can not be found.
	 * 
	 * @return the selected correlation row index or -1.
	 */
	public static int findCorrelationRowIndex(InternalResultInterface correlationResult, String firstIdentifier, String secondIdentifier){
		int returnValue = -1;
		
		/* Get column index for column and row labels.*/
		int columnIndexForColumnLabel = findCorrelationColumnIndex(correlationResult,getBiNameForColumnLabel());
		int columnIndexForRowLabel = findCorrelationColumnIndex(correlationResult,getBiNameForRowLabel());
		
		/* Go through each row and see if we should read the correlation data.
		 * This could be 1 of 2 options:
		 *  1. column label is 1 and row label is 2 > correlation = corr(1,2)
		 *  2. column label is 2 and row label is 1 > correlation = corr(2,1)
		 */
		for(int rowIndex =0; rowIndex < correlationResult.getActualDataRowCount(); rowIndex++){
			Object columnLabel = correlationResult.getCellAt(rowIndex, columnIndexForColumnLabel);
			Object rowLabel = correlationResult.getCellAt(rowIndex, columnIndexForRowLabel);
			
			if(EqualsUtil.areEquals(columnLabel, firstIdentifier)
					&&
					EqualsUtil.areEquals(rowLabel, secondIdentifier)){
				return rowIndex;
				
			}
			
			if(EqualsUtil.areEquals(rowLabel, firstIdentifier)
					&&
					EqualsUtil.areEquals(columnLabel, secondIdentifier)){
				return rowIndex;
				
			}
		}
		
		
		return returnValue;
	}
	
	/**
	 * The name of the column label in the BI server output for correlated data.
	 * The column label contains the identifier displayed in the columns of the
	 * correlation matrix.
	 * 
	 * @return the BI name of the column label column.
	 */
	public static String getBiNameForColumnLabel(){
		return "columnlabel"; 
	}
	
	/**
	 * The name of the row label in the BI server output for correlated data.
	 * The row label contains the identifier displayed in the rows of the
	 * correlation matrix.
	 * 
	 * @return the BI name of the row label column.
	 */
	public static String getBiNameForRowLabel(){
		return "rowlabel";
	}
	
	/**
	 * Returns NaN when the row or the average-X column is not found, or when the cell holds
	 * anything other than a Double. That includes a Float or Integer cell, so a caller cannot tell
	 * a missing value from a real one. Callers should test with Double.isNaN.
	 */
	public static Double getAverageX(InternalResultInterface correlationResult, String firstIdentifier, String secondIdentifier){
		double returnValue = Double.NaN;
		
		int rowIndex = findCorrelationRowIndex(correlationResult, firstIdentifier, secondIdentifier);
		int columnIndex = findCorrelationColumnIndex(correlationResult, getBiNameForAverageX());
		
		Object doubleObject =correlationResult.getCellAt(rowIndex, columnIndex);
		
		if(doubleObject instanceof Double){ //TODO Make this code bulletproof it has *SILENT* failure modes
			returnValue = (Double) doubleObject;
		}
		
		return returnValue;
	}
	
	/**
	 * Same lookup and NaN fallback as getAverageX, reading the average-Y column.
	 */
	public static Double getAverageY(InternalResultInterface correlationResult, String firstIdentifier, String secondIdentifier){
		double returnValue = Double.NaN;
		
		int rowIndex = findCorrelationRowIndex(correlationResult, firstIdentifier, secondIdentifier);
		int columnIndex = findCorrelationColumnIndex(correlationResult, getBiNameForAverageY());
		
		Object doubleObject =correlationResult.getCellAt(rowIndex, columnIndex);
		
		if(doubleObject instanceof Double){
			returnValue = (Double) doubleObject;
		}
		
		return returnValue;
	}
	
	/**
	 * Same lookup and NaN fallback as getAverageX, reading the standard-deviation-X column.
	 */
	public static double getStandardDeviationX(
			InternalResultInterface correlationResult,
			String firstIdentifier,
			String secondIdentifier) {
		double returnValue = Double.NaN;
		
		int rowIndex = findCorrelationRowIndex(correlationResult, firstIdentifier, secondIdentifier);
		int columnIndex = findCorrelationColumnIndex(correlationResult, getBiNameForStandardDeviationX());
		
		Object doubleObject =correlationResult.getCellAt(rowIndex, columnIndex);
		
		if(doubleObject instanceof Double){
			returnValue = (Double) doubleObject;
		}
		
		return returnValue;
	}
	
	/**
	 * Same lookup and NaN fallback as getAverageX, reading the standard-deviation-Y column.
	 */
	public static double getStandardDeviationY(
			InternalResultInterface correlationResult,
			String firstIdentifier,
			String secondIdentifier) {
		double returnValue = Double.NaN;
		
		int rowIndex = findCorrelationRowIndex(correlationResult, firstIdentifier, secondIdentifier);
		int columnIndex = findCorrelationColumnIndex(correlationResult, getBiNameForStandardDeviationY());
		
		Object doubleObject =correlationResult.getCellAt(rowIndex, columnIndex);
		
		if(doubleObject instanceof Double){
			returnValue = (Double) doubleObject;
		}
		
		return returnValue;
	}

	/**
	 * Reads the signed correlation, not the absolute one. A value of -0.8 stays -0.8, so the sign
	 * of the slope is kept. NaN is returned under the same conditions as getAverageX.
	 */
	public static double getCorrelation(InternalResultInterface correlationResult, String firstIdentifier, String secondIdentifier) {
		double returnValue = Double.NaN;
		
		int rowIndex = findCorrelationRowIndex(correlationResult, firstIdentifier, secondIdentifier);
		
		int columnIndex = findCorrelationColumnIndex(correlationResult, getBiNameForSignedCorrelationColumn());
		
		Object doubleObject =correlationResult.getCellAt(rowIndex, columnIndex);
		
		if(doubleObject instanceof Double){
			returnValue = (Double) doubleObject;
		}
		
		return returnValue;
	}


	/**
	 * Get the server name representation of the column to store 
	 * STANDARD DEVIATION X  in a correlation query.
	 * 
	 * @return the servername for the standard deviation X column.
	 */
	public static String getBiNameForStandardDeviationX(){
		return "standardDeviationX";
	}
	/**
	 * Get the server name representation of the column to store 
	 * STANDARD DEVIATION Y  in a correlation query.
	 * 
	 * @return the servername for the standard deviation Y column.
	 */
	public static String getBiNameForStandardDeviationY(){
		return "standardDeviationY";
	}

	/**
	 * Get the server name representation of the column to store 
	 * AVERAGE X  in a correlation query.
	 * 
	 * @return the servername for the average X column.
	 */
	public static String getBiNameForAverageX(){
		return "averageX";
	}
	/**
	 * Get the server name representation of the column to store 
	 * AVERAGE Y  in a correlation query.
	 * 
	 * @return the servername for the average Y column.
	 */
	public static String getBiNameForAverageY(){
		return "averageY";
	}
	
	/**
	 * Get the server name representation of the column to store the 
	 * absolute correlation in a correlation query.
	 * 
	 * @return the servername for the absolute correlation column.
	 */
	public static String getBiNameForAbsoluteCorrelationColumn(){
		return "absoluteCorrelation";
	}
	/**
	 * Get the server name representation of the column to store the 
	 * signed correlation in a correlation query.
	 * 
	 * @return the servername for the correlation column.
	 */
	public static String getBiNameForSignedCorrelationColumn(){
		return "correlation";
	}
	
	/**
	 * Get the server name representation of the column to store the 
	 * NAME of the column being correlated in a two way correlation query.
	 * 
	 * @return the servername for the correlation name column.
	 */
	public static String getBiNameForColumnExternalReference(){
		return "columnexternalReference";
	}

	/**
	 * Get the server name representation of the column to store the 
	 * NAME of the row being correlated in a two way correlation query.
	 * 
	 * @return the servername for the correlation name column.
	 */
	public static String getBiNameForRowExternalReference(){
		return "rowexternalReference";
	}

	/**
	 * Build the query definition for the correlation columns.
	 * 
	 * @return the correlation query definition
	 */
	public static CorrelationDefinition createCorrelationDefinition(List<String> dataIdentifiersToCorrelateList) {
		CorrelationDefinition correlationDefinition = new CorrelationDefinition();
		correlationDefinition.setIsDefined(true);
		correlationDefinition.setDataIdentifiersToCorrelate(dataIdentifiersToCorrelateList);
		
		String biName;
		
		CorrelationColumn absoluteCorrelationColumn;
		biName = getBiNameForAbsoluteCorrelationColumn();
		// The purpose identifier argument is accepted by createCorrelationColumn but never stored,
		// so only the name, type, format, label and column type reach the server.
		absoluteCorrelationColumn = createCorrelationColumn("absoluteCorrelation",biName,"double","BEST.","absoluteCorrelation", CorrelationColumnType.correlation);
		correlationDefinition.setAbsoluteCorrelation(absoluteCorrelationColumn);
		
		CorrelationColumn signedCorrelationColumn;
		biName = getBiNameForSignedCorrelationColumn();
		signedCorrelationColumn = createCorrelationColumn("correlation",biName,"double","BEST.","correlation",CorrelationColumnType.signedCorrelation);
		correlationDefinition.setCorrelation(signedCorrelationColumn);
		
		CorrelationColumn externalReferenceXColumn;
		biName = getBiNameForColumnExternalReference();
		// The column and row external references share the label "externalReference" and differ
		// only by BI name and column type.
		externalReferenceXColumn = createCorrelationColumn("externalReference",biName,"character","$.","externalReference",CorrelationColumnType.xColumn);
		correlationDefinition.setColumnExternalReference(externalReferenceXColumn);
		
		CorrelationColumn externalReferenceXLabel;
		biName = getBiNameForColumnLabel();
		externalReferenceXLabel = createCorrelationColumn("label",biName,"character","$.","label",CorrelationColumnType.xLabel);
		correlationDefinition.setColumnLabel(externalReferenceXLabel);

		CorrelationColumn externalReferenceYColumn;
		biName = getBiNameForRowExternalReference();
		externalReferenceYColumn = createCorrelationColumn("externalReference",biName,"character","$.","externalReference",CorrelationColumnType.yColumn);
		correlationDefinition.setRowExternalReference(externalReferenceYColumn);

		CorrelationColumn externalReferenceYLabel;
		biName = getBiNameForRowLabel();
		externalReferenceYLabel = createCorrelationColumn("label",biName,"character","$.","label",CorrelationColumnType.yLabel);
		correlationDefinition.setRowLabel(externalReferenceYLabel);
		
		CorrelationColumn standardDeviationXColumn;
		biName = getBiNameForStandardDeviationX();
		standardDeviationXColumn = createCorrelationColumn("standardDeviationX", biName, "double","BEST.", "standardDeviationX", CorrelationColumnType.standardDeviationX);
		correlationDefinition.setStandardDeviationX(standardDeviationXColumn);

		CorrelationColumn standardDeviationYColumn;
		biName = getBiNameForStandardDeviationY();
		standardDeviationYColumn = createCorrelationColumn("standardDeviationY", biName, "double","BEST.", "standardDeviationY", CorrelationColumnType.standardDeviationY);
		correlationDefinition.setStandardDeviationY(standardDeviationYColumn);

		CorrelationColumn averageXColumn;
		biName = getBiNameForAverageX();
		averageXColumn = createCorrelationColumn("averageX", biName, "double","BEST.", "standardDeviationX", CorrelationColumnType.averageX);
		correlationDefinition.setAverageX(averageXColumn);

		CorrelationColumn averageYColumn;
		biName = getBiNameForAverageY();
		averageYColumn = createCorrelationColumn("averageX", biName, "double","BEST.", "standardDeviationY", CorrelationColumnType.averageY);
		correlationDefinition.setAverageY(averageYColumn);
		
		
		return correlationDefinition;
	}
	
	/**
	 * Create a correlation column for the correlation definition.
	 * 
	 * @return a correlation column which can be used in a correlation request.
	 */
	public static CorrelationColumn createCorrelationColumn(String purposeIdentifier, String dataItemIdentifier, String dataType, String format, String label, CorrelationColumnType columnType){
		CorrelationColumn correlationColumn = new CorrelationColumn();
		correlationColumn.setIsDefined(true);
		correlationColumn.setName(dataItemIdentifier);
		correlationColumn.setFormat(format);
		correlationColumn.setLabel(label);
		correlationColumn.setDataType(dataType);
		correlationColumn.setColumnType(columnType);
		return correlationColumn;
	}
	

	/**
	 * Run the correlation query for a certain category crossing, correlating
	 * the given identifiers for the rows matching that crossing.
	 * 
	 * @return the initialized result holding the correlation data.
	 */
	public static InternalResultInterface getCorrrelationResultForCategoryCrossing(
			List<String> identifiersToTrainOnList,
			String categoryIdentifier, List<Object> categoryCrossingList,
			QueryProperties queryProperties, int categoryCrossingIndex) {
		// The correlation query is built on a new QueryProperties made from the caller's
		// properties. The changes below (hiding categories, the extra filter and measure labels)
		// are applied to this new object.
		QueryProperties correlationQuery = new QueryProperties(queryProperties);
		
		// Category items are hidden so the category is not part of the correlation query's layout.
		// Instead, the category crossing is applied only as a row filter.
		correlationQuery.hideAllCategoricalItems();
		
		/* Add the filter for the current category crossing.*/
		Filter categoryFilter = getFilterForCategoryCrossing(categoryCrossingIndex,categoryIdentifier, categoryCrossingList, queryProperties.getDataErrorHandler());
		// If the crossing value or category identifier is null, the filter is empty. In that case
		// the correlation covers every row the base query covers.
		correlationQuery.addDataDetailFilter(categoryFilter);
		
		/* Use the measure names as their labels. */
		List<MeasureColumn> measureColumnList = correlationQuery.getMeasureList();
		// Null entries in the measure list are skipped rather than failing.
		for(MeasureColumn measureColumn : measureColumnList){
			if(measureColumn !=null){
				measureColumn.setLabel(measureColumn.getName());
			}
		}
		
		CorrelationDefinition correlationDefinition = EllipseHelper.createCorrelationDefinition(identifiersToTrainOnList);
		correlationQuery.setProceduralQueryDefinition(correlationDefinition);
		
		// The runner is initialized before it is returned, so callers can read cells straight
		// away.
		InternalResultInterface regressionResult = ResultQueryRunnerFactory.getInternalQueryRunner(correlationQuery);
		regressionResult.initialize();
		
		return regressionResult;
	}
	
	/**
	 * An index at or past the end of the list yields null, and so does a null element. A negative
	 * index is passed to List.get, which throws IndexOutOfBoundsException.
	 */
	public static Object getCategoryCrossingValue(int categoryCrossingIndex,
			List<Object> categoryCrossingList) {
		Object returnValue = null;
		if(categoryCrossingIndex <categoryCrossingList.size()){
			returnValue = categoryCrossingList.get(categoryCrossingIndex);
		}
		return returnValue;
	}

	public static Filter getFilterForCategoryCrossing(
			int categoryCrossingIndex, String categoryIdentifier,
			List<Object> categoryCrossingList, DataErrorHandlerInterface dataErrorHandler) {
		Filter filter = new Filter();
		
		Object categoryCrossingValue = getCategoryCrossingValue(categoryCrossingIndex,categoryCrossingList);
		// Without both a value and an identifier, no operation is added and an empty Filter is
		// returned.
		if(categoryCrossingValue !=null && categoryIdentifier !=null) {		
			FilterOperation filterOperation;
			FilterOperandInterface filterValueObject;
			FilterOperandInterface operandDataItem;
			
			// Exact equality is used, and string values are escaped before use as operands. The
			// value operand is added first and the data item second.
			filterOperation = new FilterOperation(FilterOperators.eqExact);
			filterValueObject = GenericFilterOperand.getInstanceEscapingStrings(categoryCrossingValue);
			operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(categoryIdentifier, dataErrorHandler);
			filterOperation.addOperand(filterValueObject);
			filterOperation.addOperand(operandDataItem);

			filter.add(filterOperation);
		}
		
		return filter;
	}

	
}
