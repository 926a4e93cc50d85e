/*
 * Decides, per procedural query, how the query pipeline treats it and which runner executes it.
 * Predicates keyed on the type name tell callers whether that type skips the outer cache, skips
 * homogenization, honors max rows, needs a data source, needs late data item resolution, or skips
 * acquiring a data source. Given a QueryProperties, the two runner factories inspect its
 * procedural definition with ordered instanceof chains and build the matching runner. They fall
 * back to an invalid runner when the definition is undefined or unrecognized. Single-result
 * requests for multi-result definitions go through the multi-result factory and are wrapped in
 * MultiResultToSingleResult. The typed getters return the properties' definition cast to one type,
 * or a new default of that type when it does not match.
 */
package com.ralnoro.bidata.query.procedural;

import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.assessment.AssessmentDefinition;
import com.ralnoro.bidata.query.binning.BinningDefinition;
import com.ralnoro.bidata.query.boxplot.BoxPlotDefinition;
import com.ralnoro.bidata.query.boxplot.HeatBoxDefinition;
import com.ralnoro.bidata.query.clustering.ClusteringDefinition;
import com.ralnoro.bidata.query.correlation.CorrelationDefinition;
import com.ralnoro.bidata.query.datasourceinfo.DataSourceInfoDefinition;
import com.ralnoro.bidata.query.dtree.DecisionTreeDefinition;
import com.ralnoro.bidata.query.ellipse.EllipseDefinition;
import com.ralnoro.bidata.query.ellipse.EllipseMatrixDefinition;
import com.ralnoro.bidata.query.forecast.ForecastDefinition;
import com.ralnoro.bidata.query.heatmap.HeatMapDefinition;
import com.ralnoro.bidata.query.heatmap.HeatMapMatrixDefinition;
import com.ralnoro.bidata.query.histogram.BinningQueryRunner;
import com.ralnoro.bidata.query.histogram.HistogramDefinition;
import com.ralnoro.bidata.query.influence.InfluenceDefinition;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.query.linear.GlmDefinition;
import com.ralnoro.bidata.query.linear.LinearRegressionDefinition;
import com.ralnoro.bidata.query.linear.LogisticRegressionDefinition;
import com.ralnoro.bidata.query.modelComparison.ModelComparisonDefinition;
import com.ralnoro.bidata.query.networkdiagram.NetworkDiagramDefinition;
import com.ralnoro.bidata.query.parallelCoordinates.ParallelCoordinatesDefinition;
import com.ralnoro.bidata.query.regression.RegressionDefinition;
import com.ralnoro.bidata.query.sankey.SankeyDefinition;
import com.ralnoro.bidata.query.service.CloseDataSourceServiceDefinition;
import com.ralnoro.bidata.query.service.CloseDataSourceServiceQueryRunner;
import com.ralnoro.bidata.query.service.CountDistinctServiceDefinition;
import com.ralnoro.bidata.query.service.CountDistinctServiceQueryRunner;
import com.ralnoro.bidata.query.service.GeographicInfoServiceDefinition;
import com.ralnoro.bidata.query.service.GeographicInfoServiceQueryRunner;
import com.ralnoro.bidata.query.service.LicenseInfoServiceDefinition;
import com.ralnoro.bidata.query.service.LicenseInfoServiceQueryRunner;
import com.ralnoro.bidata.query.service.MeasureDetailsServiceDefinition;
import com.ralnoro.bidata.query.service.MeasureDetailsServiceQueryRunner;
import com.ralnoro.bidata.query.service.MinMaxServiceDefinition;
import com.ralnoro.bidata.query.service.MinMaxServiceQueryRunner;
import com.ralnoro.bidata.query.service.StatisticsServiceDefinition;
import com.ralnoro.bidata.query.service.StatisticsServiceQueryRunner;
import com.ralnoro.bidata.query.service.TopRankedValuesServiceDefinition;
import com.ralnoro.bidata.query.service.TopRankedValuesServiceQueryRunner;
import com.ralnoro.bidata.query.test.MockTestDefinition;
import com.ralnoro.bidata.query.text.TextDocumentsDefinition;
import com.ralnoro.bidata.query.text.TextTermsDefinition;
import com.ralnoro.bidata.query.text.TextTopicsDefinition;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.InvalidMultiResultQueryRunner;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.invalid.InvalidQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrBoxPlotQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrClusteringQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrForecastQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrHeatBoxQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrHeatMapMatrixQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrHeatMapQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrHistogramQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrPSplineQueryRunner;
import com.ralnoro.bidata.result.lasr.LasrRegressionQueryRunner;
import com.ralnoro.bidata.result.lasr.ParallelCoordinatesQueryRunner;
import com.ralnoro.bidata.result.lasr.assessment.LasrAssessmentQueryRunner;
import com.ralnoro.bidata.result.lasr.correlation.LasrCorrelationQueryRunner;
import com.ralnoro.bidata.result.lasr.dtree.LasrDecisionTreeQueryRunner;
import com.ralnoro.bidata.result.lasr.ellipse.LasrEllipseMatrixQueryRunner;
import com.ralnoro.bidata.result.lasr.ellipse.LasrEllipseQueryRunner;
import com.ralnoro.bidata.result.lasr.influence.LasrInfluenceQueryRunner;
import com.ralnoro.bidata.result.lasr.linear.LasrGlmQueryRunner;
import com.ralnoro.bidata.result.lasr.linear.LasrLinearRegressionQueryRunner;
import com.ralnoro.bidata.result.lasr.linear.LasrLogisticRegressionQueryRunner;
import com.ralnoro.bidata.result.lasr.modelComparison.LasrModelComparisonQueryRunner;
import com.ralnoro.bidata.result.lasr.networkdiagram.LasrDirectedNetworkDiagramQueryRunner;
import com.ralnoro.bidata.result.lasr.networkdiagram.LasrHierarchicalNetworkDiagramQueryRunner;
import com.ralnoro.bidata.result.lasr.sankey.LasrSankeyQueryRunner;
import com.ralnoro.bidata.result.lasr.test.LasrTestQueryRunner;
import com.ralnoro.bidata.result.lasr.text.LasrTextDocumentsQueryRunner;
import com.ralnoro.bidata.result.lasr.text.LasrTextTermsQueryRunner;
import com.ralnoro.bidata.result.lasr.text.LasrTextTopicsQueryRunner;
import com.ralnoro.bidata.result.multiResult.InternalMultiResult;
import com.ralnoro.bidata.result.multiResult.MultiResultToSingleResult;
import com.ralnoro.bidata.util.EqualsUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Every member is static and the class declares no fields, so calls can happen in any order. Each
 * result depends only on the arguments and on what the definitions and limits report.
 */
public class ProceduralQueryFactory {

	/**
	 * Returns true when the type is one of the built-in cache-skipping names or appears in the
	 * limits' configurable list of queries that skip the outer cache. The two sources are OR-ed,
	 * so the list can add types but cannot remove the built-in ones. queryLimits must be non-null
	 * because it is dereferenced without a check. For example, "clustering" is true from the
	 * switch alone, while "sankey" is true only if the configured list contains "sankey".
	 */
	@SuppressWarnings("squid:MethodCyclomaticComplexity")
	public static boolean shouldProceduralQuerySkipCache(String proceduralQueryType, QueryLimits queryLimits) {
		boolean returnValue = false;

		// The null guard is needed because a Java switch on a null String throws
		// NullPointerException.
		if (proceduralQueryType != null) {
			switch (proceduralQueryType) {
				case "closeDataSource":
				case "closeSession":
				case "partition":
				case "clustering":
				case "parallelCoordinates":
					returnValue = true;
					break;
			default:
				break;
			}
		}

		// A null or empty list leaves the switch result unchanged. Every entry is compared even
		// after a match, but the loop only ever sets the flag to true, so the extra iterations
		// cannot change the answer.
		List<String> proceduralQueryList = queryLimits.getProceduralQueriesToSkipOuterCache();
		if ((proceduralQueryList != null) && (proceduralQueryList.size() > 0)) {
			for (String proceduralQuery : proceduralQueryList) {
				if (EqualsUtil.areEquals(proceduralQuery, proceduralQueryType)) {
					returnValue = true;
				}
			}
		}

		return returnValue;
	}

	/**
	 * Returns true for a fixed set of nine type names and has no configurable list, unlike the
	 * cache check. For example, "heatMap" gives true and "boxPlot" gives false, as does a null
	 * type.
	 */
	@SuppressWarnings("squid:MethodCyclomaticComplexity")
	public static boolean shouldProceduralQuerySkipHomogenization(String proceduralQueryType) {
		boolean returnValue = false;
		// Guarded for the same reason as the cache check: switching on a null String would throw.
		if (proceduralQueryType != null) {
			switch (proceduralQueryType) {
			case "join":
			case "standard":
			case "decisionTree":
			case "heatMap":
			case "heatMapMatrix":
			case "parallelCoordinates":
			case "ellipse":
			case "clustering":
			case "measureDetails":
				returnValue = true;
				break;
			default:
				break;
			}
		}
		return returnValue;
	}
	
	/**
	 * Only the "standard" type reports that it honors the max rows limit; any other name yields
	 * false.
	 */
	public static boolean doesProceduralDefinitionHonorMaxRows(String proceduralQueryType) {
		boolean returnValue = false;
		if (EqualsUtil.areEquals("standard", proceduralQueryType)) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Defaults to true, so any name not tested here, including unknown ones, is treated as needing
	 * a data source. Only "closeDataSource" and "licenseInfo" opt out. The two checks are
	 * independent ifs, and at most one can match a given name.
	 */
	public static boolean doesProceduralDefinitionRequireDataSource(String proceduralQueryType) {
		boolean returnValue = true;
		if (EqualsUtil.areEquals("closeDataSource", proceduralQueryType)) {
			returnValue = false;
		}
		if (EqualsUtil.areEquals("licenseInfo", proceduralQueryType)) {
			returnValue = false;
		}
		return returnValue;
	}

	/**
	 * Returns true if the data item names of the given procedural query type need late resolution. The only procedural
	 * definition that needs this is the join procedural definition.
	 * 
	 * @param proceduralQueryType
	 * @return true for the join procedural query type, false otherwise
	 */
	public static boolean doesProceduralDefinitionRequireLateResolutionOfDataItems(String proceduralQueryType) {
		boolean returnValue = false;
		if (EqualsUtil.areEquals("join", proceduralQueryType)) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Only "closeSession" skips acquiring a data source. This is a different name from
	 * "closeDataSource", which is handled by doesProceduralDefinitionRequireDataSource instead.
	 */
	public static boolean shouldProceduralQuerySkipAcquiringDataSource(String proceduralQueryType) {
		boolean returnValue = false;
		if (EqualsUtil.areEquals("closeSession", proceduralQueryType)) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Delegates to the definition's own copy(), so what gets duplicated is decided by each
	 * definition type. A null input yields a new EmptyProceduralQueryDefinition rather than null.
	 */
	public static ProceduralQueryDefinitionInterface getCopy(ProceduralQueryDefinitionInterface proceduralQueryDefinition) {
		ProceduralQueryDefinitionInterface copiedProceduralQueryDefinition = new EmptyProceduralQueryDefinition();
		if (proceduralQueryDefinition != null) {
			copiedProceduralQueryDefinition = proceduralQueryDefinition.copy();
		}
		return copiedProceduralQueryDefinition;
	}

	/**
	 * Builds a multi-result runner reflectively by invoking the constructor with queryProperties
	 * as its single argument. The constructor must therefore take one QueryProperties-compatible
	 * parameter and produce an InternalMultiResult. A null constructor leaves the
	 * InvalidMultiResultQueryRunner default in place. The same happens on an argument mismatch, an
	 * abstract class, an inaccessible constructor, or an exception thrown inside the constructor,
	 * none of which propagate.
	 */
	public static InternalMultiResult createQueryRunner(Constructor queryRunnerConstructor, QueryProperties queryProperties) {
		InternalMultiResult returnQueryRunner = new InvalidMultiResultQueryRunner();

		if (queryRunnerConstructor != null) {
			try {
				returnQueryRunner = (InternalMultiResult) queryRunnerConstructor.newInstance(queryProperties);
			} catch (IllegalArgumentException 
					| InstantiationException 
					| IllegalAccessException 
					| InvocationTargetException e) {
				/* do nothing */
			}
		}
		return returnQueryRunner;
	}

	/**
	 * Returns the internal multi result query runner that should be used for the given query properties. This is for multi
	 * result queries.
	 * 
	 * @param queryProperties
	 * @return the InternalMultiResult
	 */
	public static InternalMultiResult getInternalMultiResultQueryRunner(QueryProperties queryProperties) {
		// Starts from the invalid multi-result runner, so an undefined definition, or a defined
		// one matching no branch, returns it rather than null.
		InternalMultiResult result = new InvalidMultiResultQueryRunner();

		// queryProperties and its procedural definition must be non-null, because isDefined() is
		// called on the definition directly.
		ProceduralQueryDefinitionInterface proceduralQuery = queryProperties.getProceduralQueryDefinition();
		if (proceduralQuery.isDefined()) {
			// Branches test concrete definition types in a fixed order and the first match wins,
			// so if one listed type subclasses another, reordering changes which runner is built.
			// Histogram, min/max, statistics, count-distinct, binning, data source info and
			// close-data-source definitions have no branch here. For them this method returns the
			// invalid runner, and their runners come from getInternalQueryRunner.
			if (proceduralQuery instanceof BoxPlotDefinition) {
				result = new LasrBoxPlotQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof MeasureDetailsServiceDefinition) {
				result = new MeasureDetailsServiceQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof HeatMapDefinition) {
				result = new LasrHeatMapQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof HeatMapMatrixDefinition) {
				result = new LasrHeatMapMatrixQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof TextTopicsDefinition) {
				result = new LasrTextTopicsQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof TextTermsDefinition) {
				result = new LasrTextTermsQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof TextDocumentsDefinition) {
				result = new LasrTextDocumentsQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof HeatBoxDefinition) {
				result = new LasrHeatBoxQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof CorrelationDefinition) {
				result = new LasrCorrelationQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof RegressionDefinition) {
				// A P-spline regression gets its own runner type. Reassigning the parameter below
				// only affects this method, since Java passes the caller's reference by value.
				if (((RegressionDefinition) proceduralQuery).isPSpline()) {
					// The P-spline runner receives a new QueryProperties constructed from the
					// incoming one, not the caller's instance itself.
					queryProperties = new QueryProperties(queryProperties);
					result = new LasrPSplineQueryRunner(queryProperties);
				} else {
					result = new LasrRegressionQueryRunner(queryProperties);
				}
			} else if (proceduralQuery instanceof NetworkDiagramDefinition) {
				// Network diagrams are split further into hierarchical and directed runners by the
				// helper, which relies on this branch's type test for its unchecked cast.
				result = createLasrNetworkDiagramQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof DecisionTreeDefinition) {
				result = createLasrDecisionTreeQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof ForecastDefinition) {
				result = new LasrForecastQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof ParallelCoordinatesDefinition) {
				result = new ParallelCoordinatesQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof ClusteringDefinition) {
				result = new LasrClusteringQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof EllipseMatrixDefinition) {
				result = new LasrEllipseMatrixQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof EllipseDefinition) {
				result = new LasrEllipseQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof LinearRegressionDefinition) {
				result = new LasrLinearRegressionQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof LogisticRegressionDefinition) {
				result = new LasrLogisticRegressionQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof GlmDefinition) {
				result = new LasrGlmQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof AssessmentDefinition) {
				result = new LasrAssessmentQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof InfluenceDefinition) {
				result = new LasrInfluenceQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof ModelComparisonDefinition) {
				result = new LasrModelComparisonQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof MockTestDefinition) {
				result = new LasrTestQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof TopRankedValuesServiceDefinition) {
				result = new TopRankedValuesServiceQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof GeographicInfoServiceDefinition) {
				result = createGeoMapServiceQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof SankeyDefinition) {
				result = new LasrSankeyQueryRunner(queryProperties);
			} else if (proceduralQuery instanceof LicenseInfoServiceDefinition) {
				result = new LicenseInfoServiceQueryRunner(queryProperties);
			}
		}

		return result;
	}

	/**
	 * Returns the internal query runner that should be used for the given query properties.
	 * 
	 * @param queryProperties
	 * @return the InternalResultInterface
	 */
	public static InternalResultInterface getInternalQueryRunner(QueryProperties queryProperties) {
		// Starts from InvalidQueryRunner, which is returned when the definition is undefined or
		// matches none of the single-result types below.
		InternalResultInterface result = new InvalidQueryRunner();

		ProceduralQueryDefinitionInterface proceduralQuery = queryProperties.getProceduralQueryDefinition();
		if (proceduralQuery.isDefined()) {
			// Multi-result definitions are delegated to getInternalMultiResultQueryRunner and
			// adapted by MultiResultToSingleResult, so both entry points agree on the runner. The
			// type checks below run only for definitions whose isMultiResult() is false.
			if (proceduralQuery.isMultiResult()) {
				result = new MultiResultToSingleResult(getInternalMultiResultQueryRunner(queryProperties));
			} else {
				// Single-result definitions are matched by concrete type in order, and the first
				// matching branch decides the runner.
				if (proceduralQuery instanceof MinMaxServiceDefinition) {
					result = new MinMaxServiceQueryRunner(queryProperties);
				} else if (proceduralQuery instanceof StatisticsServiceDefinition) {
					result = new StatisticsServiceQueryRunner(queryProperties);
				} else if (proceduralQuery instanceof CloseDataSourceServiceDefinition) {
					result = new CloseDataSourceServiceQueryRunner(queryProperties);
				} else if (proceduralQuery instanceof HistogramDefinition) {
					result = new LasrHistogramQueryRunner(queryProperties);
				} else if (proceduralQuery instanceof DataSourceInfoDefinition) {
					// Data source info runners are obtained from ResultQueryRunnerFactory rather
					// than built by a constructor here.
					result = ResultQueryRunnerFactory.createDataSourceInfoQueryRunner(queryProperties);
				} else if (proceduralQuery instanceof StatisticsServiceDefinition) {
					result = new StatisticsServiceQueryRunner(queryProperties);
				}

				else if (proceduralQuery instanceof RegressionDefinition) {
					// A regression definition that reports itself as single-result still reuses
					// the multi-result regression runners, wrapped for single-result callers.
					result = new MultiResultToSingleResult(getInternalMultiResultQueryRunner(queryProperties));
					// Reads the definition again through the typed getter, which takes its cast
					// branch because this branch's type test already passed.
					RegressionDefinition regressionDefinition = getRegressionDefinition(queryProperties);
					// The P-spline flag decides the final runner. When true, a new
					// LasrPSplineQueryRunner is wrapped directly. When false, the multi-result
					// lookup is repeated on a new QueryProperties built from the incoming one.
					if(regressionDefinition.isPSpline()) {
						queryProperties = new QueryProperties(queryProperties);
						result = new MultiResultToSingleResult(new LasrPSplineQueryRunner(queryProperties));
					} else {
						queryProperties = new QueryProperties(queryProperties);
						result = new MultiResultToSingleResult(getInternalMultiResultQueryRunner(queryProperties));
					}
				} else if (proceduralQuery instanceof CountDistinctServiceDefinition) {
					// Count-distinct and binning are the last single-result types checked; any
					// other single-result definition keeps the InvalidQueryRunner default.
					result = new CountDistinctServiceQueryRunner(queryProperties);
				} else if (proceduralQuery instanceof BinningDefinition) {
					result = new BinningQueryRunner(queryProperties);
				}
			}
		}

		return result;
	}

	/**
	 * This is a type test only. A null or non-histogram definition gives false, and isDefined() is
	 * not consulted, so an undefined HistogramDefinition still counts as a histogram.
	 */
	public static boolean isHistogram(QueryProperties queryProperties) {
		boolean returnValue = false;

		if (queryProperties.getProceduralQueryDefinition() instanceof HistogramDefinition) {
			returnValue = true;
		}

		return returnValue;
	}

	/**
	 * Returns the properties' definition when it is an AggregatedTempTableDefinition, otherwise a
	 * new default one. Because instanceof is false for null, a missing definition also yields the
	 * default, so callers can read settings without null checks. Every typed getter below follows
	 * this pattern.
	 */
	public static AggregatedTempTableDefinition getAggregatedTempTableDefinition(QueryProperties queryProperties) {

		AggregatedTempTableDefinition proceduralDefinition = new AggregatedTempTableDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof AggregatedTempTableDefinition) {
			proceduralDefinition = (AggregatedTempTableDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static HeatMapDefinition getHeatMapDefinition(QueryProperties queryProperties) {

		// The default is a new object on each call and is not stored in queryProperties, so values
		// set on it do not reach the query.
		HeatMapDefinition proceduralDefinition = new HeatMapDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof HeatMapDefinition) {
			proceduralDefinition = (HeatMapDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static HeatMapMatrixDefinition getHeatMapMatrixDefinition(QueryProperties queryProperties) {

		HeatMapMatrixDefinition proceduralDefinition = new HeatMapMatrixDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof HeatMapMatrixDefinition) {
			proceduralDefinition = (HeatMapMatrixDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static HistogramDefinition getHistogramDefinition(QueryProperties queryProperties) {

		// This getter cannot tell a real histogram from the default, so callers that must
		// distinguish them should test isHistogram first.
		HistogramDefinition proceduralDefinition = new HistogramDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof HistogramDefinition) {
			proceduralDefinition = (HistogramDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static MinMaxServiceDefinition getMinMaxServiceDefinition(QueryProperties queryProperties) {

		MinMaxServiceDefinition proceduralDefinition = new MinMaxServiceDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof MinMaxServiceDefinition) {
			proceduralDefinition = (MinMaxServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static CorrelationDefinition getCorrelationDefinition(QueryProperties queryProperties) {

		CorrelationDefinition proceduralDefinition = new CorrelationDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof CorrelationDefinition) {
			proceduralDefinition = (CorrelationDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static DataSourceInfoDefinition getDataSourceInfoDefinition(QueryProperties queryProperties) {

		DataSourceInfoDefinition proceduralDefinition = new DataSourceInfoDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof DataSourceInfoDefinition) {
			proceduralDefinition = (DataSourceInfoDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	/**
	 * CountDistinctServiceDefinition is handled only by the single-result factory, where it maps
	 * to CountDistinctServiceQueryRunner.
	 */
	public static CountDistinctServiceDefinition getCountDistinctServiceDefinition(QueryProperties queryProperties) {

		CountDistinctServiceDefinition proceduralDefinition = new CountDistinctServiceDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof CountDistinctServiceDefinition) {
			proceduralDefinition = (CountDistinctServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static BoxPlotDefinition getBoxPlotDefinition(QueryProperties queryProperties) {

		BoxPlotDefinition proceduralDefinition = new BoxPlotDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof BoxPlotDefinition) {
			proceduralDefinition = (BoxPlotDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	/**
	 * HeatBoxDefinition is handled only by the multi-result factory, where it maps to
	 * LasrHeatBoxQueryRunner.
	 */
	public static HeatBoxDefinition getHeatBoxDefinition(QueryProperties queryProperties) {

		HeatBoxDefinition proceduralDefinition = new HeatBoxDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof HeatBoxDefinition) {
			proceduralDefinition = (HeatBoxDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static RegressionDefinition getRegressionDefinition(QueryProperties queryProperties) {

		// In getInternalQueryRunner this getter is called only after its own RegressionDefinition
		// test has passed, so there the cast branch is always taken.
		RegressionDefinition proceduralDefinition = new RegressionDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof RegressionDefinition) {
			proceduralDefinition = (RegressionDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static ClusteringDefinition getClusteringDefinition(QueryProperties queryProperties) {

		ClusteringDefinition proceduralDefinition = new ClusteringDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof ClusteringDefinition) {
			proceduralDefinition = (ClusteringDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static EllipseDefinition getEllipseDefinition(QueryProperties queryProperties) {

		EllipseDefinition proceduralDefinition = new EllipseDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof EllipseDefinition) {
			proceduralDefinition = (EllipseDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static EllipseMatrixDefinition getEllipseMatrixDefinition(QueryProperties queryProperties) {

		EllipseMatrixDefinition proceduralDefinition = new EllipseMatrixDefinition();

		// The test is for EllipseMatrixDefinition specifically, so a properties object holding an
		// EllipseDefinition that is not a matrix gets the default matrix instance.
		if (queryProperties.getProceduralQueryDefinition() instanceof EllipseMatrixDefinition) {
			proceduralDefinition = (EllipseMatrixDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	/**
	 * BinningDefinition appears only in the single-result factory, where it maps to
	 * BinningQueryRunner.
	 */
	public static BinningDefinition getBinningDefinition(QueryProperties queryProperties) {

		BinningDefinition proceduralDefinition = new BinningDefinition();

		if (queryProperties.getProceduralQueryDefinition() instanceof BinningDefinition) {
			proceduralDefinition = (BinningDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	/**
	 * Casts without a type check, so the properties must hold a NetworkDiagramDefinition or a
	 * ClassCastException is thrown. getInternalMultiResultQueryRunner calls this only after its
	 * instanceof test. isHierarchical() picks the hierarchical runner; otherwise the directed
	 * runner is built.
	 */
	public static InternalMultiResult createLasrNetworkDiagramQueryRunner(QueryProperties queryProperties) {
		InternalMultiResult queryRunner;

		NetworkDiagramDefinition ndDefinition = (NetworkDiagramDefinition) queryProperties.getProceduralQueryDefinition();
		if (ndDefinition.isHierarchical()) {
			queryRunner = new LasrHierarchicalNetworkDiagramQueryRunner(queryProperties);
		} else {
			queryRunner = new LasrDirectedNetworkDiagramQueryRunner(queryProperties);
		}

		return queryRunner;
	}

	/**
	 * Builds a new decision tree runner on every call, with no selection logic, unlike the network
	 * diagram helper.
	 */
	public static InternalMultiResult createLasrDecisionTreeQueryRunner(QueryProperties queryProperties) {
		return new LasrDecisionTreeQueryRunner(queryProperties);
	}

	/**
	 * Builds the geographic info service runner that the multi-result factory uses for
	 * GeographicInfoServiceDefinition.
	 */
	public static InternalMultiResult createGeoMapServiceQueryRunner(QueryProperties queryProperties) {
		return new GeographicInfoServiceQueryRunner(queryProperties);
	}

	/**
	 * Unlike createLasrNetworkDiagramQueryRunner, this getter checks the type and returns a
	 * default NetworkDiagramDefinition on mismatch instead of throwing.
	 */
	public static NetworkDiagramDefinition getNetworkDiagramDefinition(QueryProperties queryProperties) {
		NetworkDiagramDefinition proceduralDefinition = new NetworkDiagramDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof NetworkDiagramDefinition) {
			proceduralDefinition = (NetworkDiagramDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static DecisionTreeDefinition getDecisionTreeDefinition(QueryProperties queryProperties) {
		DecisionTreeDefinition proceduralDefinition = new DecisionTreeDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof DecisionTreeDefinition) {
			proceduralDefinition = (DecisionTreeDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static SankeyDefinition getSankeyDefinition(QueryProperties queryProperties) {
		SankeyDefinition proceduralDefinition = new SankeyDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof SankeyDefinition) {
			proceduralDefinition = (SankeyDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	public static ForecastDefinition getForecastDefinition(QueryProperties queryProperties) {
		ForecastDefinition proceduralDefinition = new ForecastDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof ForecastDefinition) {
			proceduralDefinition = (ForecastDefinition) queryProperties.getProceduralQueryDefinition();
		}

		return proceduralDefinition;
	}

	/**
	 * The name-based predicates above treat "parallelCoordinates" specially by string, while this
	 * getter matches by class; the two are not linked in this code.
	 */
	public static ParallelCoordinatesDefinition getParallelCoordinatesDefinition(QueryProperties queryProperties) {
		ParallelCoordinatesDefinition proceduralDefinition = new ParallelCoordinatesDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof ParallelCoordinatesDefinition) {
			proceduralDefinition = (ParallelCoordinatesDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	/**
	 * Linear, logistic and GLM definitions each have their own getter and runner. Another
	 * definition type passed here yields the default linear definition unless it is also an
	 * instance of LinearRegressionDefinition.
	 */
	public static LinearRegressionDefinition getLinearRegressionDefinition(QueryProperties queryProperties) {
		LinearRegressionDefinition proceduralDefinition = new LinearRegressionDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof LinearRegressionDefinition) {
			proceduralDefinition = (LinearRegressionDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static LogisticRegressionDefinition getLogisticRegressionDefinition(QueryProperties queryProperties) {
		LogisticRegressionDefinition proceduralDefinition = new LogisticRegressionDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof LogisticRegressionDefinition) {
			proceduralDefinition = (LogisticRegressionDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static GlmDefinition getGlmDefinition(QueryProperties queryProperties) {
		GlmDefinition proceduralDefinition = new GlmDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof GlmDefinition) {
			proceduralDefinition = (GlmDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static AssessmentDefinition getAssessmentDefinition(QueryProperties queryProperties) {
		AssessmentDefinition proceduralDefinition = new AssessmentDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof AssessmentDefinition) {
			proceduralDefinition = (AssessmentDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static InfluenceDefinition getInfluenceDefinition(QueryProperties queryProperties) {
		InfluenceDefinition proceduralDefinition = new InfluenceDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof InfluenceDefinition) {
			proceduralDefinition = (InfluenceDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static ModelComparisonDefinition getModelComparisonDefinition(QueryProperties queryProperties) {
		ModelComparisonDefinition proceduralDefinition = new ModelComparisonDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof ModelComparisonDefinition) {
			proceduralDefinition = (ModelComparisonDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	/**
	 * Matches MockTestDefinition, the type the multi-result factory maps to LasrTestQueryRunner.
	 */
	public static MockTestDefinition getTestDefinition(QueryProperties queryProperties) {
		MockTestDefinition proceduralDefinition = new MockTestDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof MockTestDefinition) {
			proceduralDefinition = (MockTestDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	/**
	 * StatisticsServiceDefinition is served by StatisticsServiceQueryRunner only through
	 * getInternalQueryRunner, the single-result entry point.
	 */
	public static StatisticsServiceDefinition getStatisticsServiceDefinition(QueryProperties queryProperties) {
		StatisticsServiceDefinition proceduralDefinition = new StatisticsServiceDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof StatisticsServiceDefinition) {
			proceduralDefinition = (StatisticsServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	/**
	 * MeasureDetailsServiceDefinition maps to a multi-result runner, so single-result callers
	 * reach it through the MultiResultToSingleResult wrapper when it reports itself as
	 * multi-result.
	 */
	public static MeasureDetailsServiceDefinition getMeasureDetailsServiceDefinition(QueryProperties queryProperties) {
		MeasureDetailsServiceDefinition proceduralDefinition = new MeasureDetailsServiceDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof MeasureDetailsServiceDefinition) {
			proceduralDefinition = (MeasureDetailsServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static TopRankedValuesServiceDefinition getTopRankedValuesServiceDefinition(QueryProperties queryProperties) {
		TopRankedValuesServiceDefinition proceduralDefinition = new TopRankedValuesServiceDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof TopRankedValuesServiceDefinition) {
			proceduralDefinition = (TopRankedValuesServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static TextTopicsDefinition getTextTopicsDefinition(QueryProperties queryProperties) {
		TextTopicsDefinition proceduralDefinition = new TextTopicsDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof TextTopicsDefinition) {
			proceduralDefinition = (TextTopicsDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static TextTermsDefinition getTextTermsDefinition(QueryProperties queryProperties) {
		TextTermsDefinition proceduralDefinition = new TextTermsDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof TextTermsDefinition) {
			proceduralDefinition = (TextTermsDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	public static TextDocumentsDefinition getTextDocumentsDefinition(QueryProperties queryProperties) {
		TextDocumentsDefinition proceduralDefinition = new TextDocumentsDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof TextDocumentsDefinition) {
			proceduralDefinition = (TextDocumentsDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	/**
	 * Returns a default GeographicInfoServiceDefinition when the properties hold another type; the
	 * same class selects the geographic runner in the multi-result factory.
	 */
	public static GeographicInfoServiceDefinition getGeoMapServiceDefinition(QueryProperties queryProperties) {
		GeographicInfoServiceDefinition proceduralDefinition = new GeographicInfoServiceDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof GeographicInfoServiceDefinition) {
			proceduralDefinition = (GeographicInfoServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	/**
	 * The string predicates above key on type names, while this getter keys on the definition
	 * class; nothing in this class checks that the two agree.
	 */
	public static CloseDataSourceServiceDefinition getCloseDataSourceServiceDefinition(QueryProperties queryProperties) {
		CloseDataSourceServiceDefinition proceduralDefinition = new CloseDataSourceServiceDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof CloseDataSourceServiceDefinition) {
			proceduralDefinition = (CloseDataSourceServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}

	/**
	 * Like every getter here, this one does not handle a null queryProperties, since
	 * getProceduralQueryDefinition() is called on it directly.
	 */
	public static LicenseInfoServiceDefinition getLicenseInfoServiceDefinition(QueryProperties queryProperties) {
		LicenseInfoServiceDefinition proceduralDefinition = new LicenseInfoServiceDefinition();
		if (queryProperties.getProceduralQueryDefinition() instanceof LicenseInfoServiceDefinition) {
			proceduralDefinition = (LicenseInfoServiceDefinition) queryProperties.getProceduralQueryDefinition();
		}
		return proceduralDefinition;
	}
}
