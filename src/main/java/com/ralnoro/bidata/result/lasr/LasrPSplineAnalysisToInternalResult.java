/*
 * Builds a one-row summary of a pSpline fit with three columns: the model type, the R-square and
 * the number of observations. The constructor fills two parallel lists, one of column descriptions
 * and one of cell values, in the same order. getCellAt and getColumnInfo then read those lists by
 * column index. The statistics come only from the first element of the info array, and both fall
 * back to NaN when the array is null or empty. The error handler, locale, row metadata, property
 * map, label and update dates are delegated to the query properties or their data source, and no
 * totals are reported.
 */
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
import com.ralnoro.lasr.messages.LASRPSplineInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LasrPSplineAnalysisToInternalResult implements InternalResultInterface {

	private RegressionDefinition _regressionDefinition = null;
	private LASRPSplineInfo[] _lasrPSplineInfoArray;

	/**
	 * Parallel to _cellsForValueList: entry i describes cell i, and the order of the add calls in
	 * the constructor sets the column order.
	 */
	private List<ColumnInfoForValue> _columnInfoForValueList = new ArrayList<>();

	private List<Object> _cellsForValueList = new ArrayList<>();
	private QueryProperties _queryProperties;


	public LasrPSplineAnalysisToInternalResult(
			QueryProperties queryProperties,
			RegressionDefinition regressionDefinition,
			LASRPSplineInfo[] lasrPSplineInfoArray) {

		_queryProperties = queryProperties;

		_regressionDefinition = regressionDefinition;
		_lasrPSplineInfoArray = lasrPSplineInfoArray;

		String prefix = "bis";

		String formatToApply = "LOOKUP";
		String dataType = "character";
		ColumnInfoForValue columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.modelType.txt",
																	   "modelType", formatToApply, dataType);
		// The model-type cell holds a message key string rather than a number, which is why this
		// column is character typed with the LOOKUP format.
		Object value = "midtier.regression.pspline.txt";
		_columnInfoForValueList.add(columnInfoForValue);
		_cellsForValueList.add(value);

		formatToApply = "COMMA20.2";
		dataType = "double";
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.rSquare.txt",
													"rSquare", formatToApply, dataType);

		// R-square is read from the first info entry only, giving NaN when no entry exists.
		value = getRSquare(lasrPSplineInfoArray);
		_columnInfoForValueList.add(columnInfoForValue);
		_cellsForValueList.add(value);


		formatToApply = "COMMA20.2";
		dataType = "double";
		columnInfoForValue = new ColumnInfoForValue(prefix, "midtier.regression.observations.txt",
													"observations", formatToApply, dataType);

		value = getN(lasrPSplineInfoArray);
		_columnInfoForValueList.add(columnInfoForValue);
		_cellsForValueList.add(value);
	}

	/**
	 * Returns the observation count of the first info entry, or NaN when the array is null or
	 * empty, so the observations cell is never null.
	 */
	private static Double getN(LASRPSplineInfo[] lasrPSplineInfoArray) {
		Double returnValue = Double.NaN;
		if (lasrPSplineInfoArray != null && lasrPSplineInfoArray.length > 0) {
			returnValue = lasrPSplineInfoArray[0].getNobs();
		}
		return returnValue;
	}

	private static Double getRSquare(LASRPSplineInfo[] lasrPSplineInfoArray) {
		Double returnValue = Double.NaN;

		if (lasrPSplineInfoArray != null && lasrPSplineInfoArray.length > 0) {
			returnValue = lasrPSplineInfoArray[0].getR2();
		}
		return returnValue;
	}


	/**
	 * Returns the identifier of the analysis data definition.
	 *
	 * @return the analysis data definition identifier
	 */
	@Override
	public String getName() {
		return _regressionDefinition.getAnalysisDataDefinitionIdentifier();
	}

	@Override
	public long getTotalRowCount() {
		// There is exactly one row, holding all three statistics.
		return 1;
	}

	@Override
	public long getActualDataRowCount() {
		return getTotalRowCount();
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _queryProperties.getDataErrorHandler();
	}

	@Override
	public int getColumnCount() {
		return _columnInfoForValueList.size();
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex) {
		Object returnValue = null;
		// Only row 0 has values; any other row or an out-of-range column gives null rather than
		// throwing.
		if (rowIndex == 0 && columnIndex >= 0 && columnIndex < _cellsForValueList.size()) {
			returnValue = _cellsForValueList.get(columnIndex);
		}
		return returnValue;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		ColumnInfoInterface columnInfo = null;
		// The bound is checked against the cell list, which has the same size as the column list
		// because the constructor adds to both together.
		if (columnIndex >= 0 && columnIndex < _cellsForValueList.size()) {
			columnInfo = _columnInfoForValueList.get(columnIndex);
		}
		return columnInfo;
	}

	@Override
	public Date getLastKnownDataUpdate() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				// This uses the fast socket timeout, while getLastUpdateOfTableOrMetadata uses the
				// regular one; without properties or a data source the current time is returned.
				return dataSource.getLastKnownUpdate(_queryProperties.getQueryLimits().getFastSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		return new Date();
	}

	@Override
	public boolean grandTotalsVisible() {
		return false;
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}

	@Override
	public boolean isRowTotalOfType(long rowIndex, TotalType totalType) {
		return false;
	}

	@Override
	public Locale getDataSourceLocale() {
		return _queryProperties.getDataSourceLocale();
	}

	@Override
	public RowMetadata getRowMetadata(long rowIndex) {
		return _queryProperties.getMetadataApplicableAcrossAllRows();
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _queryProperties.getPropertiesToAddToResultPropertyMap();
	}

	@Override
	public void initialize() {

	}

	@Override
	public String getLabel() {
		return _queryProperties.getLabel();
	}

}
