/*
 * Turns the first regression/correlation record of a LASR server reply into a two-column result of
 * sampled curve points, and exposes its statistics. The constructor only stores its inputs, so
 * initialize() must run before rows are read. initialize() builds a polynomial from the record's
 * slopes and intercept and samples it inside the rectangle bounds. Column 0 of each row is x and
 * column 1 is y. Column info and axis formats come from matching the definition's x and y axis
 * identifiers against the query data elements. Every statistic getter returns NaN when there is no
 * record.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.Point;
import com.ralnoro.bidata.query.PolynomialEquation;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.RectangleBounds;
import com.ralnoro.bidata.query.procedural.RegressionQueryHelper;
import com.ralnoro.bidata.query.regression.RegressionAnalyisInterface;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.query.regression.RegressionHelper;
import com.ralnoro.bidata.result.AbstractInternalResult;
import com.ralnoro.bidata.result.AnalyticServerColumnInfo;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.lasr.messages.LASRRegCorrInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* Converts a regression result into an internal result
* 
*/
public class LasrRegressionToInternalResult extends AbstractInternalResult implements RegressionAnalyisInterface {

	/**
	 * Starts empty, so the result has zero rows until initialize() replaces it.
	 */
	private List<Point> _pointList = new ArrayList<Point>();
	private RegressionDefinition _regressionDefinition;
	private RectangleBounds _rectangleBounds = null;
	private LASRRegCorrInfo _lasrRegCorrInfo;
	private List<QueryDataElement> _queryDataElementList = null;
	private PolynomialEquation _polynomialEquation = null;
	
	public LasrRegressionToInternalResult(List<QueryDataElement> queryDataElementList, RectangleBounds rectangleBounds, RegressionDefinition regressionDefinition, QueryProperties queryProperties, LASRRegCorrInfo[] lasrRegCorrInfoArray) {
		super(queryProperties);
		_rectangleBounds = rectangleBounds;
		_regressionDefinition = regressionDefinition;
		// Only the first element of the array is kept; a null or empty array leaves the record
		// null.
		_lasrRegCorrInfo = ( ( (lasrRegCorrInfoArray==null) || (lasrRegCorrInfoArray.length==0) ) ? null : lasrRegCorrInfoArray[0] );
		_queryDataElementList = queryDataElementList;
	}
	/**
	* Initializes the result object
	* 
	*/
	public void initialize() {
		// With no record, getObservationsUsed gives NaN, and NaN > 0 is false, so the else branch
		// runs; a count of zero also lands there.
		if (getObservationsUsed() > 0) {
			_polynomialEquation = buildPolynomialEquation(); 
			// A linear equation is sampled at 2 points, which is enough for a straight line; any
			// curve is sampled at 100 points so it plots smoothly.
			if (_polynomialEquation.isLinear()) {
				_pointList = RegressionQueryHelper.constructPoints(2, _rectangleBounds, _polynomialEquation);
			}
			else {
				_pointList = RegressionQueryHelper.constructPoints(100, _rectangleBounds, _polynomialEquation);
			}
		}
		else {
			// All-NaN coefficients keep getPolynomialEquation non-null after initialize() even
			// when there is nothing to fit.
			_polynomialEquation = new PolynomialEquation(Double.NaN, Double.NaN, Double.NaN, Double.NaN);
			_pointList = new ArrayList<Point>();
		}
	}
	/**
	* Returns the name of the data item, helpful for debugging
	* 
	*/
	public String getName() {
		return _regressionDefinition.getPrimaryDataDefinitionIdentifier();
	}
	/**
	* Returns the total number of rows
	* 
	*/
	public long getTotalRowCount() {
		// The row count is the number of sampled points, for example 2 for a linear fit, and 0
		// before initialize() or when there are no observations.
		return _pointList.size();
	}
	/**
	* Returns the actual number of rows aggregated.  This is normally the same as getTotalRowCount, but can be different if things like row limits are used to trim the result set. 
	* 
	*/
	public long getActualDataRowCount() {
		return getTotalRowCount();
	}
	/**
	* Returns any errors generated from compiling this result
	* 
	*/
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _queryProperties.getDataErrorHandler();
	}
	/**
	* Returns the total number of columns for the result
	* 
	*/
	public int getColumnCount() {
		int returnValue = 2;
		return returnValue;
	}
	/**
	* Returns data value for a given row number and column number
	* 
	*/
	public Object getCellAt(long rowIndex, int columnIndex) {	
		// An out-of-range row or column returns NaN rather than throwing.
		Double result = Double.NaN;
		if (rowIndex < 0 || rowIndex >= _pointList.size()) {
			return result;
		}
		if (columnIndex < 0 || columnIndex >= 2) {
			return result;
		}
		// The int cast cannot truncate, because rowIndex was already checked to be below the list
		// size.
		Point point = _pointList.get((int)rowIndex);
		if (point != null) {
			if (columnIndex == 0) {
				result = point.getX();
			}
			if (columnIndex == 1) {
				result = point.getY();
			}
		}
		return result;
	}

	/**
	* Gets the column information object for a given column index
	* 
	*/
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		// InvalidColumnInfo is returned when the definition is null, when the index is not 0 or 1,
		// or when no visible element matches the axis identifier.
		ColumnInfoInterface columnInfo = new InvalidColumnInfo();
		if (_regressionDefinition != null) {
			if (columnIndex == 0) {
				String xAxisVariable = _regressionDefinition.getXAxisVariable();
				QueryDataElement lasrQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(xAxisVariable, _queryDataElementList);
				if (lasrQueryDataElement != null) {
					boolean detail= false;
					columnInfo = new AnalyticServerColumnInfo(lasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
				}
			}
			if (columnIndex == 1){
				String yAxisVariable = _regressionDefinition.getYAxisVariable();
				QueryDataElement lasrQueryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(yAxisVariable, _queryDataElementList);
				if (lasrQueryDataElement != null) {
					boolean detail= false;
					columnInfo = new AnalyticServerColumnInfo(lasrQueryDataElement, detail, _queryProperties.outputHierarchyWithLevelName());
				}
			}
		}
		return columnInfo;
	}
	/**
	 * Returns the observation count n, or NaN when no record was supplied.
	 */
	private double getObservationsUsed() {
		return ( (_lasrRegCorrInfo==null) ? Double.NaN : _lasrRegCorrInfo.getN() );
	}	
	/**
	 * Coefficients are passed in the order slope, slope2, slope3, intercept. It is called only
	 * after initialize() has checked that the record exists.
	 */
	private PolynomialEquation buildPolynomialEquation() {
		Double a, b, c, d;
		a = _lasrRegCorrInfo.getSlope();
		b = _lasrRegCorrInfo.getSlope2();
		c = _lasrRegCorrInfo.getSlope3();
		d = _lasrRegCorrInfo.getIntercept();
		return new PolynomialEquation(a,b,c,d);
	}
	public RegressionDefinition getRegressionDefinition(){
		return _regressionDefinition;
			}
	public PolynomialEquation getPolynomialEquation() { 
		return _polynomialEquation;
	}
	public Double getRSquared() {
		return ( (_lasrRegCorrInfo==null) ? Double.NaN : _lasrRegCorrInfo.getR2() );
	}
	public Double getCorrelation() {
		return ( (_lasrRegCorrInfo==null) ? Double.NaN : _lasrRegCorrInfo.getCorr() );
	}
	public String getXFormat() {
		String xVariable = _regressionDefinition.getXAxisVariable();
		// Passes this result so that the helper can resolve the axis variable's format against it.
		String xFormat = RegressionQueryHelper.getFormatForAxis(this, xVariable);
		return xFormat;
	}
	public String getYFormat() {	
		String yVariable = _regressionDefinition.getYAxisVariable();
		String yFormat = RegressionQueryHelper.getFormatForAxis(this, yVariable);
		return yFormat;
	}
	public Double getAverageX() {
		return ( (_lasrRegCorrInfo==null) ? Double.NaN : _lasrRegCorrInfo.getXmean() );
	}
	public Double getAverageY() {
		return ( (_lasrRegCorrInfo==null) ? Double.NaN : _lasrRegCorrInfo.getYmean() );
	}
	public Double getStandardDeviationX() {
		return ( (_lasrRegCorrInfo==null) ? Double.NaN : _lasrRegCorrInfo.getXstd() );
	}
	public Double getStandardDeviationY() {
		return ( (_lasrRegCorrInfo==null) ? Double.NaN : _lasrRegCorrInfo.getYstd() );
	}
	public Double getObservations() {
		return getObservationsUsed();
	}
	public Date getLastUpdateOfTableOrMetadata() {
		if (_queryProperties != null) {
			DataSourceInterface dataSource = _queryProperties.getDataSource();
			if (dataSource != null) {
				return dataSource.getLastUpdateOfTableOrMetadata(_queryProperties.getQueryLimits().getSocketTimeout());
			}
		}
		// Falls back to the current time when there are no query properties or no data source.
		return new Date();	
	}
	public String getLabel() { 
		String xAxisVariable = null;
		String yAxisVariable = null;
		if (_regressionDefinition != null) {
			xAxisVariable = _regressionDefinition.getXAxisVariable();
			yAxisVariable = _regressionDefinition.getYAxisVariable();
		}
		// The axis names stay null when there is no regression definition.
		return RegressionHelper.getModelCoordinatesLabel(_queryProperties, xAxisVariable, yAxisVariable); 
	}
}
