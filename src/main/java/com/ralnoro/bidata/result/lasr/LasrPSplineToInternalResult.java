package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.RectangleBounds;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.query.regression.RegressionHelper;
import com.ralnoro.bidata.result.AbstractInternalResult;
import com.ralnoro.bidata.result.AnalyticServerColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.lasr.messages.LASRPSplineInfo;

import java.util.Date;
import java.util.List;

/**
 * Turns the pSpline curve returned by the server into an InternalResult.
 * <p/>
 * The result has two columns, the x values and the predicted y values,
 * and one row per point of the curve.
 */
public class LasrPSplineToInternalResult extends AbstractInternalResult {
	private LASRPSplineInfo[] _lasrPSplineInfoArray = null;
	private RegressionDefinition _regressionDefinition;

	private int _rowCount = 0;

	private List<QueryDataElement> _queryDataElementList = null;


	public LasrPSplineToInternalResult(
			List<QueryDataElement> queryDataElementList,
			RectangleBounds rectangleBounds,
			RegressionDefinition regressionDefinition,
			QueryProperties queryProperties,
			LASRPSplineInfo[] lasrPSplineInfoArray) {
		super(queryProperties);
		_regressionDefinition = regressionDefinition;
		_lasrPSplineInfoArray = lasrPSplineInfoArray;
		_queryDataElementList = queryDataElementList;
		// The row count is worked out once, in the constructor, so later changes to the array are
		// not reflected.
		_rowCount = getRowCount();
	}

	@Override
	public void initialize() {
	}

	/**
	 * Return the name of this result.
	 *
	 * @return the primary data definition identifier of the regression.
	 */
	@Override
	public String getName() {
		return _regressionDefinition.getPrimaryDataDefinitionIdentifier();
	}

	@Override
	public long getTotalRowCount() {
		return _rowCount;
	}

	/**
	 * Get the actual row count of data in the query result.  This may not represent
	 * the total number of rows in the returned data set, but rather the actual data
	 * items in the result, not including headers, totals, etc.
	 *
	 * @return long containing the actual number of rows in the data set.
	 */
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
		int returnValue = 2;
		return returnValue;
	}

	@Override
	public Object getCellAt(long rowIndex, int columnIndex) {
		Double result = Double.NaN;

		// Out-of-range cells give NaN rather than null or an exception.
		if (rowIndex >= 0 && rowIndex < getTotalRowCount() && columnIndex >= 0 && columnIndex < 2) {
			if (columnIndex == 0) {
				// Only the first pSpline info entry supplies the curve points.
				double[] xArray = _lasrPSplineInfoArray[0].getX();
				// The array length is checked again even though the row count is already capped at
				// the shorter of the two arrays.
				if (rowIndex < xArray.length) {
					result = xArray[(int) rowIndex];
				}
			}
			if (columnIndex == 1) {
				double[] yArray = _lasrPSplineInfoArray[0].getYhat();
				if (rowIndex < yArray.length) {
					result = yArray[(int) rowIndex];
				}
			}
		}

		return result;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		// Falls back to an invalid column when no matching data element is found.
		ColumnInfoInterface columnInfo = new InvalidColumnInfo();
		if (_regressionDefinition != null) {
			if (columnIndex == 0) {
				String xAxisVariable = _regressionDefinition.getXAxisVariable();
				QueryDataElement
						lasrQueryDataElement =
						QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(xAxisVariable, _queryDataElementList);
				// A column with no visible data element for its axis variable stays as
				// InvalidColumnInfo.
				if (lasrQueryDataElement != null) {
					boolean detail = false;
					// The detail flag is always false here, because the curve points are model
					// output, not detail rows.
					columnInfo = new AnalyticServerColumnInfo(lasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
				}
			}

			if (columnIndex == 1) {
				String yAxisVariable = _regressionDefinition.getYAxisVariable();
				QueryDataElement
						lasrQueryDataElement =
						QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(yAxisVariable, _queryDataElementList);
				if (lasrQueryDataElement != null) {
					boolean detail = false;
					columnInfo = new AnalyticServerColumnInfo(lasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
				}
			}
		}
		return columnInfo;
	}

	@Override
	public String getLabel() {
		String xAxisVariable = null;
		String yAxisVariable = null;
		if (_regressionDefinition != null) {
			xAxisVariable = _regressionDefinition.getXAxisVariable();
			yAxisVariable = _regressionDefinition.getYAxisVariable();
		}

		return RegressionHelper.getModelCoordinatesLabel(_queryProperties, xAxisVariable, yAxisVariable);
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

	private int getRowCount() {
		int result = 0;
		// Row count is just the length of one of the arrays when the result is valid
		if (_lasrPSplineInfoArray != null && _lasrPSplineInfoArray.length > 0) {
			double[] xArray = _lasrPSplineInfoArray[0].getX();
			double[] yArray = _lasrPSplineInfoArray[0].getYhat();
			if (xArray != null && yArray != null) {
				// For example, 100 x values and 98 predicted y values give 98 rows, so every row
				// has both values.
				result = xArray.length;
				// If the lengths differ, take the smaller
				if (result > yArray.length) {
					result = yArray.length;
				}
			}
		}
		return result;
	}
}
