/*
 * Fetches a pSpline regression curve from the analytic server and collects the outcome as parts of
 * a multi-result. The constructor only resolves the regression definition, and all the work
 * happens in initialize. initialize first honours a stop request, then adds an empty result when
 * the line type is none. Otherwise it finds rectangle bounds and, only when none is missing, adds
 * the all-ranks detail filter, builds the data elements and a column set, and cleans the filter.
 * It may then add a calculated measure for a filter expression, rebuilds the referenced columns,
 * and sends the pSpline request. A non-null answer becomes a curve result, followed by an optional
 * analysis table built by possiblyCreateAndAttachAnalysisResult.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.ColumnSet;
import com.ralnoro.bidata.query.NamedColumnInterface;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.RectangleBounds;
import com.ralnoro.bidata.query.filter.ExpressionHelper;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.RegressionQueryHelper;
import com.ralnoro.bidata.query.regression.LineType;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.query.regression.RegressionHelper;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.EmptyInternalResult;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.lasr.LASRPSplineOptions;
import com.ralnoro.lasr.messages.LASRPSplineInfo;

import java.util.List;

/**
 * This class is responsible for fetching the pSpline data from the server
 * that a regression query has requested.  Once the data is returned, it
 * will be made into an InternalResult.
 */

public class LasrPSplineQueryRunner extends InternalMultiResult {
	/**
	 * Guards initialize against repeated work; it is set at the end of the branch for line types
	 * other than none, even when nothing was fetched.
	 */
	private boolean _initialized = false;
	private RegressionDefinition _regressionDefinition = null;
	/**
	 * Kept as a field so possiblyCreateAndAttachAnalysisResult can read R-square and error sum of
	 * squares from the first entry after the fetch.
	 */
	private LASRPSplineInfo[] _lasrPSplineInfoArray = null;

	private QueryProperties _queryProperties;

	/**
	 * Null until initialize builds them, and passed both to the pSpline options and to the curve
	 * result for column lookup.
	 */
	protected List<QueryDataElement> _queryDataElementList = null;
	protected List<NamedColumnInterface> _referencedColumnList = null;

	public LasrPSplineQueryRunner(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		_regressionDefinition = ProceduralQueryFactory.getRegressionDefinition(queryProperties);
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void initialize() {

		if (!_initialized) {
			// Returning here leaves _initialized false, so a later call checks the stop condition
			// again.
			if (QueryHelper.shouldQueryStopExecution(_queryProperties)) {
				return;
			}
			// A line type of none needs no server request, so an empty result stands in for the
			// curve.
			if (EqualsUtil.areEquals(_regressionDefinition.getLineType(), LineType.none)) {
				add(_queryProperties, new EmptyInternalResult(_queryProperties));
			} else {
				RectangleBounds rectangleBounds = new RectangleBounds();
				// A RectangleBounds stored in the public property takes precedence; otherwise the
				// bounds are computed from the regression definition and the query, so the default
				// instance above is always replaced.
				Object publicProperty = _queryProperties.getPublicQueryProperty("rectangleBounds");
				if (publicProperty instanceof RectangleBounds) {
					rectangleBounds = (RectangleBounds) publicProperty;
				} else {
					rectangleBounds = RegressionQueryHelper.findRectangleBounds(_regressionDefinition, _queryProperties);
				}
				// When any boundary is missing, nothing is fetched and no result is added, but the
				// runner is still marked initialized.
				if (!rectangleBounds.hasMissingBoundary()) {
					// Use the filter representing all ranks so the fetch covers all the detail data.
					Filter rankFilter = _queryProperties.getDetailFilterRepresentingAllRanks();

					// Add the "all in" detail filter to the query so it has sufficient information to run.
					_queryProperties.addDetailFilterToDataAndBrush(rankFilter);

					// This will create _queryDataElementList and a referenced column list.
					_queryDataElementList = QueryRunnerHelper.buildRelationalQueryDataElementList(_queryProperties);
					// This local list serves only to build the column set for filter cleaning; the
					// field version is rebuilt later, after the query may have changed.
					List<NamedColumnInterface> referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

					ColumnSet columnSet = new ColumnSet(_queryDataElementList, _queryProperties.getMeasureList(),
														_queryProperties.getHierarchyList(), referencedColumnList);

					// This will walk over the measure handling in the filter to
					// make sure measure and hierarchy names are correct so the map back to the queryDataElementList
					// works when generating the filter.
					ExpressionHelper.cleanFilterForUsage(
							_queryProperties.getDataDetailFilter(),
							_queryProperties,
							columnSet,
							_queryProperties.getDataErrorHandler());

					// For this to be valid in referenced column list, we need to create the measure
					// for the expression if there is an expression in the filter.
					ExpressionHelper.createCalculatedMeasureFromFilterAndModifyQueryIfNeeded(_queryProperties, columnSet, false);
					// Rebuilt because the calculated measure step above may modify the query, and
					// the options must see the columns it added.
					_referencedColumnList = QueryRunnerHelper.buildReferencedColumnList(_queryProperties);

					// Read after cleaning, so the options are built from the cleaned filter.
					Filter filter = _queryProperties.getDataDetailFilter();

					LASRPSplineOptions pSplineOptions =
							LasrQueryRunnerHelper.createPSplineOptions(
									_queryProperties,
									_queryDataElementList,
									_referencedColumnList,
									filter);

					_lasrPSplineInfoArray =
							LasrQueryRunnerHelper.fetchpSplineFromOptions(
									_queryProperties,
									pSplineOptions);

					// A null fetch adds nothing, so the multi-result stays empty for this request.
					if (_lasrPSplineInfoArray != null) {

						LasrPSplineToInternalResult
								plotResult =
								new LasrPSplineToInternalResult(_queryDataElementList, rectangleBounds,
																_regressionDefinition,
																_queryProperties,
																_lasrPSplineInfoArray);
						// The curve result is initialized before being added so it is ready when
						// the multi-result exposes it.
						plotResult.initialize();
						add(_queryProperties, plotResult);

						// Called after the plot result has been added.
						possiblyCreateAndAttachAnalysisResult();
					}
				}
				_initialized = true;
			}
		}
	}

	/**
	 * Builds a two-column analysis table when the regression definition names an analysis data
	 * definition, and adds nothing otherwise. The property column gets four localized labels:
	 * model type, model description, R-square and error sum of squares. The value column gets the
	 * matching four values: localized pSpline texts, then R-square and error sum of squares
	 * formatted with COMMA20.2 in the client locale. For example, an R-square of 0.8731 becomes a
	 * string with two decimals. It must run after the curve result is added, so the analysis table
	 * follows it in the multi-result.
	 */
	public void possiblyCreateAndAttachAnalysisResult() {
		RegressionDefinition regressionDefinition = ProceduralQueryFactory.getRegressionDefinition(_queryProperties);

		String analysisResultDefinitionIdentifier = regressionDefinition.getAnalysisDataDefinitionIdentifier();

		if (analysisResultDefinitionIdentifier != null) {
			SimpleInternalResult analysisResult = new SimpleInternalResult(
					_queryProperties,
					analysisResultDefinitionIdentifier,
					"regression.analysis.fmt.txt");

			String xAxisVariable = regressionDefinition.getXAxisVariable();
			String yAxisVariable = regressionDefinition.getYAxisVariable();

			String analysisLabel = RegressionHelper.getAnalysisLabel(_queryProperties, xAxisVariable, yAxisVariable);
			analysisResult.setLabel(analysisLabel);

			//********************************************
			// Add Type and Properties column
			//********************************************
			GenericSyntheticColumn propertyColumn = regressionDefinition.getAnalysisColumn("property");
			// Each column is optional and added independently; addData appends by column name, so
			// the rows of the two columns line up only through the matching order of the calls.
			if (propertyColumn != null) {
				addSyntheticColumn(analysisResult, propertyColumn);

				analysisResult.addData(propertyColumn.getName(),
									   LocalizeHelper.getLocalizedToken("regression.analysis.model.type.txt",
																	   _queryProperties));
				analysisResult.addData(propertyColumn.getName(),
									   LocalizeHelper.getLocalizedToken("regression.analysis.model.description.txt",
																	   _queryProperties));
				analysisResult.addData(propertyColumn.getName(),
									   LocalizeHelper.getLocalizedToken("regression.analysis.r.square.txt",
																	   _queryProperties));
				analysisResult.addData(propertyColumn.getName(),
									   LocalizeHelper.getLocalizedToken("regression.analysis.error.sum.of.squares.txt",
																	   _queryProperties));
			}

			//********************************************
			// Add Values column
			//********************************************
			GenericSyntheticColumn valueColumn = regressionDefinition.getAnalysisColumn("value");
			if (valueColumn != null) {
				addSyntheticColumn(analysisResult, valueColumn);

				analysisResult.addData(valueColumn.getName(),
									   LocalizeHelper.getLocalizedToken("regression.analysis.pspline.txt",
																						 _queryProperties));

				analysisResult.addData(valueColumn.getName(),
									   LocalizeHelper.getLocalizedToken("regression.analysis.pspline.description.txt",
																						 _queryProperties));

				Double rSquareValue;
				// With no info entries the value falls back to NaN, which is then passed to the
				// formatter like any other number.
				if (_lasrPSplineInfoArray != null && _lasrPSplineInfoArray.length != 0) {
					rSquareValue = _lasrPSplineInfoArray[0].getR2();
				} else {
					rSquareValue = Double.NaN;
				}

				String formattedRSquare = FormatUtil.getFormattedValue(rSquareValue, "COMMA20.2", _queryProperties.getClientLocale());
				analysisResult.addData(valueColumn.getName(), formattedRSquare);


				Double errorSumOfSquaresValue;

				if (_lasrPSplineInfoArray != null && _lasrPSplineInfoArray.length != 0) {
					errorSumOfSquaresValue = _lasrPSplineInfoArray[0].getSse();
				} else {
					errorSumOfSquaresValue = Double.NaN;
				}

				String formattedSumOfSquares = FormatUtil.getFormattedValue(errorSumOfSquaresValue, "COMMA20.2", _queryProperties.getClientLocale());
				analysisResult.addData(valueColumn.getName(), formattedSumOfSquares);
			}

			// The analysis result is added after the curve result added in initialize, so it comes
			// second.
			add(_queryProperties, analysisResult);
		}
	}

	/**
	 * Wraps a column description in a result column and appends it; a null description is ignored.
	 */
	protected void addSyntheticColumn(SimpleInternalResult retval, ColumnInfoInterface columnInfo) {
		if (columnInfo != null) {
			SimpleColumnResult column = new SimpleColumnResult(columnInfo);
			retval.addColumn(column);
		}
	}
}
