package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.Measure.MeasureColumn;
import com.ralnoro.bidata.query.Point;
import com.ralnoro.bidata.query.PolynomialEquation;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RankDefinition;
import com.ralnoro.bidata.query.RectangleBounds;
import com.ralnoro.bidata.query.datastep.DataStepOperators;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultHelper;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.rank.RankHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds static helpers that turn a regression definition into axis bounds, sampled
 * curve points and axis labels or formats.
 */
public class RegressionQueryHelper {
  private RegressionQueryHelper() {
    // Helper class, not meant to be constructed.
  }

  /**
   * Accepts a set of query properties and a regression definition and returns the maximum and minimum value from the result of the query
   * for the X and Y axes.
   */
  public static RectangleBounds findRectangleBounds(RegressionDefinition regressionDefinition, QueryProperties queryProperties) {
    RectangleBounds rectangleBounds = new RectangleBounds();
    boolean      successfullyGatheredBounds = false;
    if (regressionDefinition != null && queryProperties != null) {

      // Get the X find the min and max from a query over the independent variable.
      String columnVariable = regressionDefinition.getXAxisVariable();
      // The bounds query runs on a copy of the properties with the procedural definition cleared,
      // so it does plain min and max aggregation instead of rerunning the regression.
      QueryProperties columnRangeProperties = new QueryProperties(queryProperties);
      columnRangeProperties.clearProceduralQueryDefinition();
      // The measure identifiers are built as "variable#min" and "variable#max", and the same
      // strings are used later to find the result columns. Both places must be kept in sync.
      String minColumnName = columnVariable + "#" + "min";
      String maxColumnName = columnVariable + "#" + "max";
      MeasureColumn minColumnMeasure = columnRangeProperties.createNewMeasureWithAggregationBasedOnDataItem(columnVariable, minColumnName, "min");
      minColumnMeasure.setForTransfer();
      MeasureColumn maxColumnMeasure = columnRangeProperties.createNewMeasureWithAggregationBasedOnDataItem(columnVariable, maxColumnName, "max");
      maxColumnMeasure.setForTransfer();

      // Get the Y find the min and max
      String rowVariable = regressionDefinition.getYAxisVariable();
      String minRowName = rowVariable + "#" + "min";
      String maxRowName = rowVariable + "#" + "max";
      MeasureColumn minRowMeasure = columnRangeProperties.createNewMeasureWithAggregationBasedOnDataItem(rowVariable, minRowName, "min");
      minRowMeasure.setForTransfer();
      MeasureColumn maxRowMeasure = columnRangeProperties.createNewMeasureWithAggregationBasedOnDataItem(rowVariable, maxRowName, "max");
      maxRowMeasure.setForTransfer();


      // Replace the rank definition with the condensed rank filter.
      Filter condensedRankFilter = RankHelper.gatherCondensedRankFilter(queryProperties);
      // The rank definition is replaced by its condensed filter, so the bounds cover the same
      // ranked subset of rows without producing ranked output.
      columnRangeProperties.setRankDefinition(new RankDefinition());
      columnRangeProperties.addDataDetailFilter(condensedRankFilter);

      // Run the query to gather these bounds.
      columnRangeProperties.addMeasure(minColumnMeasure);
      columnRangeProperties.addMeasure(maxColumnMeasure);
      columnRangeProperties.addMeasure(minRowMeasure);
      columnRangeProperties.addMeasure(maxRowMeasure);
      // These settings ask for a single aggregated row: detail off, totals removed, and cross-axis
      // data steps dropped, all of which could otherwise add rows.
      columnRangeProperties.setDetail(false);
      columnRangeProperties.removeAllTotals();
      columnRangeProperties.removeDataStepsMatchingOperator(DataStepOperators.crossAxisMidTierSupport);

      InternalResultInterface rangeResult = ResultQueryRunnerFactory.getInternalQueryRunner(columnRangeProperties);
      rangeResult.initialize();
      // Process the bounds from the query and apply to the bounds.
      if (rangeResult.getTotalRowCount() == 1) {
        int minRowIndex = ResultHelper.visibleColumnIndexWhereResultContainsThisIdentifier(rangeResult, minRowName);
        int maxRowIndex = ResultHelper.visibleColumnIndexWhereResultContainsThisIdentifier(rangeResult, maxRowName);
        int minColumnIndex = ResultHelper.visibleColumnIndexWhereResultContainsThisIdentifier(rangeResult, minColumnName);
        int maxColumnIndex = ResultHelper.visibleColumnIndexWhereResultContainsThisIdentifier(rangeResult, maxColumnName);
        if (minRowIndex != -1 && maxRowIndex != -1 && minColumnIndex != -1 && maxColumnIndex != -1) {
          rectangleBounds.setDefined(true);
          // Each cell is cast to Double, so a non-Double aggregate value would throw
          // ClassCastException.
          rectangleBounds.setLowX((Double) rangeResult.getCellAt(0, minColumnIndex));
          rectangleBounds.setHighX((Double) rangeResult.getCellAt(0, maxColumnIndex));
          rectangleBounds.setLowY((Double) rangeResult.getCellAt(0, minRowIndex));
          rectangleBounds.setHighY((Double) rangeResult.getCellAt(0, maxRowIndex));
          successfullyGatheredBounds = true;
        }
      }
    }
    // If queryProperties is null, no error is logged and undefined bounds are returned silently.
    if (!successfullyGatheredBounds && queryProperties != null) {
      DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to find range of axis for regression"));
      queryProperties.getDataErrorHandler().addError(dataError);
    }
    return rectangleBounds;
  }

  /**
   * Helper method that will construct a set of at most rowCount points from within the supplied rectangle bounds for the given polynomial
   * equation.
   */
  public static List<Point> constructPoints(int rowCount, RectangleBounds rectangleBounds, PolynomialEquation polynomialEquation) {
    List<Point> pointList = new ArrayList<Point>();
    Double lowX = rectangleBounds.getLowX();
    Double highX = rectangleBounds.getHighX();
    // Check the bounds are valid.
    if (lowX != null && !lowX.isNaN() && highX != null && !highX.isNaN()) {
      // Points are spaced evenly, including both ends. For example, rowCount 3 with x from 0 to 10
      // gives a width of 5 and x values 0, 5 and 10.
      int segmentCount = rowCount - 1;
      // Ensure we attempt to construct at least one point.
      if (segmentCount < 1) {
        // When rowCount is 1 this yields a single point at lowX. A rowCount of 0 or less yields no
        // points, because the loop does not run.
        segmentCount = 1;
      }
      double widthOfRectangle = highX - lowX;
      double widthOfSegments = widthOfRectangle / (segmentCount);
      for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
        // Only X is checked for null and NaN. The Y bounds are ignored here, so the curve may go
        // outside them.
        Double currentX = lowX + (widthOfSegments * rowIndex);
        Double currentY = polynomialEquation.getYValueForX(currentX);
        Point currentPoint = new Point(currentX, currentY);
        pointList.add(currentPoint);
      }
    }
    return pointList;
  }

  /**
   * Method that returns the label of a result when given a result containing the information and the identifier of the data item in
   * question returns the label as an empty string if it is unable to find it.
   */
  public static String getLabelForAxis(InternalResultInterface result, String dataItemIdentifier) {
    // An empty string is returned when the identifier or its column info cannot be found.
    String returnValue = "";
    int columnIndex = ResultHelper.anyColumnIndexWhereResultContainsThisIdentifier(result, dataItemIdentifier);
    if (columnIndex != -1) {
      ColumnInfoInterface xColumnInfo = result.getColumnInfo(columnIndex);
      if (xColumnInfo != null) {
        returnValue = xColumnInfo.getLabel();
      }
    }
    return returnValue;
  }

  /**
   * Method that returns the format to apply to a result when given a result containing the information and the identifier of the data
   * item in question.
   */
  public static String getFormatForAxis(InternalResultInterface result, String dataItemIdentifier) {
    // BEST. is used only when no column is found. If a column is found, its format is returned
    // even when that format is null.
    String returnValue = "BEST.";// default to best if we're unable to find one
    int columnIndex = ResultHelper.anyColumnIndexWhereResultContainsThisIdentifier(result, dataItemIdentifier);
    if (columnIndex != -1) {
      ColumnInfoInterface columnInfo = result.getColumnInfo(columnIndex);
      if (columnInfo != null) {
        returnValue = columnInfo.getFormatToApply();
      }
    }
    return returnValue;
  }

  /**
   * Two points are enough to draw a straight line. A nonlinear curve is sampled at 100 points.
   */
  public static final int DEFAULT_POINT_COUNT_FOR_LINEAR_EQUATION = 2;
  public static final int DEFAULT_POINT_COUNT_FOR_NONLINEAR_EQUATION = 100;

}
