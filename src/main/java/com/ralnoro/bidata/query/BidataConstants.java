package com.ralnoro.bidata.query;

import com.ralnoro.bidata.util.EqualsUtil;

/**
 * A collection of literals used in the Javascript to super framework
 * messaging.
 */
public class BidataConstants {
    /**
     * Do not emit stack trace when an exception takes place.
     */
   public static final boolean DO_NOT_EMIT_STACK_TRACE = false; 
	
   /**
    * Purpose property.
    */
   public static final String PURPOSE = "purpose"; 
   
   /**
    * Invalid index with value -1 indicates index is not set.
    */
   public static final int INVALID_COLUMN_INDEX = -1;
   
   /**
    * Invalid index with value -1 indicates index is not set.
    */
   public static final int INVALID_ROW_INDEX = -1;
   
   /**
    * Name of this Bidata Server application used as a log tag.
    */
   public static final String APPLICATION_NAME = "SAS Visual Analytics Data Layer 1";
   
   public static final String DYNAMIC = "dynamic";
   /**
    * Dash separator.
    */
   public static final String DASH = "-";
   /**
    * Spark query code.
    */
   public static final String SPARK = "spark";
   /**
    * Time series query code.
    */
   public static final String TIME_SERIES = "timeSeries";
   /**
    * Detail query code.
    */
   public static final String DETAIL = "detail";
   /**
    * Filter query code.
    */
   public static final String FILTER = "filter";
   /**
    * Brush query code.
    */
   public static final String BRUSH = "brush";
   /**
    * Sort query code.
    */
   public static final String SORT = "sort";
   /**
    * Steps query code.
    */
   public static final String STEPS = "steps";
   /**
    * Visual Analytics Data Field Properties 
    * Has the datafield been rolled up.
    */
   public static final String AGGREGATED = "aggregated";
   /**
    * Interactive mode.
    */
   public static final String INTERACTIVE_OFFLINE = "interactive";
   /**
    * Baseline.
    */
   public static final String BASELINE = "baseline";
   /**
    * Custom.
    */
   public static final String CUSTOM = "custom";
   /**
    * Histogram message code.
    */
   public static final String HISTOGRAM = "histogram";
   /**
    * Correlation Matrix.
    */
   public static final String CORRELATION_MATRIX = "correlationMatrix";
   /**
    * minimum and maximum query code.
    */
   public static final String MIN_MAX = "minMax";
   /**
    * Column Statistics Codes.
    */
   public static final String STATISTICS = "statistics";
   /**
    * measureDetails Code.
    */
   public static final String MEASURE_DETAILS = "measureDetails";
   /**
    * topRankedValues Code.
    */
   public static final String TOP_RANKED_VALUES = "topRankedValues";
   /**
    * Standard names.
    */
   public static final String STANDARD = "standard";
   /**
    * Box and Whisker.
    */
   public static final String BOX_PLOT = "boxPlot";
   /**
    * Box and Whisker Heat Map.
    */
   public static final String HEAT_BOX = "heatBox";
   /**
    * Code name of dataSourceInfo.
    */
   public static final String DATA_SOURCE_INFO = "dataSourceInfo";
   /**
    * Code name of heatMap.
    */
   public static final String HEAT_MAP = "heatMap";
   /**
    * Code name of heatMapMatrix.
    */
   public static final String HEAT_MAP_MATRIX = "heatMapMatrix";
   /**
    * Code name of the count distinct service.
    */
   public static final String COUNT_DISTINCT_SERVICE = "countDistinct";
   /**
    * Regression Message Tag.
    */
   public static final String REGRESSION = "regression";
   /**
    * Name of the aggregatedTempTable that is part of the VA export.
    */
   public static final String AGGREGATED_TEMP_TABLE = "aggregatedTempTable";
   /**
    * Clustering message topic.
    */
   public static final String CLUSTERING = "clustering";
   /**
    * Ellipse message tag.
    */
   public static final String ELLIPSE = "ellipse";
   /**
    * Ellipse matrix message tag.
    */
   public static final String ELLIPSE_MATRIX = "ellipseMatrix";
   /**
    * Parallel Coordinates query code.
    */
   public static final String PARALLEL_COORDINATES = "parallelCoordinates";
   /**
    * Network Diagram query code.
    */
   public static final String NETWORK_DIAGRAM = "networkDiagram";
   /**
    * Text Topics data.
    */
   public static final String TEXT_TOPICS = "textTopics";
   /**
    * Text Terms data.
    */
   public static final String TEXT_TERMS = "textTerms";
   /**
    * Text Documents data.
    */
   public static final String TEXT_DOCUMENTS = "textDocuments";
   /**
    * Sankey query code.
    */
   public static final String SANKEY = "sankey";
   /**
    * Server returned decision tree data.
    */
   public static final String DECISION_TREE = "decisionTree";
   /**
   * Drop data source tag.
   */
   public static final String CLOSE_DATA_SOURCE = "closeDataSource";
  /**
   * LICENSE INFO TAG.
   */
   public static final String LICENSE_INFO = "licenseInfo";
   /**
   * Close session tag.
   */
   public static final String CLOSE_SESSION = "closeSession";
   /**
   * Forecast tag.
   */
   public static final String FORECAST = "forecast";
   /**
   * PRECISION and LICENSE TAGS.
   */
   public static final String PRECISION = "precision";
   /**
   * PRECISION and LICENSE TAGS.
   */
   public static final String LICENSE = "license";
   /**
    * License product tag.
    */
   public static final String VISUAL_STATISTICS = "visualStatistics";
   /**
    * License product tag.
    */
   public static final String VISUAL_ANALYTICS_EXPLORER = "visualAnalyticsExplorer";
   /**
   *  forceLicense flag 
   */
   public static final String FORCE_LICENSE = "forceLicense";
   /**
   *  Server flag 
   */
   public static final String SERVER = "server";
   /**
    * List.
    */
   public static final String LIST = "list";
   /**
    * Rank.
    */
   public static final String RANK = "rank";
   /**
    * Model Type.
    */
   public static final String MODEL_TYPE = "modelType";
   /**
    * Model Description Property.
    */
   public static final String MODEL_DESCRIPTION = "modelDescription";
   /**
    * R Square Query Code.
    */
   public static final String R_SQUARE = "rSquare";
   /**
    * First item.
    */
   public static final String FIRST_ITEM = "firstItem";
   /**
    * Second item.
    */
   public static final String SECOND_ITEM = "secondItem";
   /**
    * X0 name.
    */
   public static final String X0 = "x0";
   /**
    * X1 name.
    */
   public static final String X1 = "x1";
   /**
    * X2 name.
    */
   public static final String X2 = "x2";
   /**
    * X3 name.
    */
   public static final String X3 = "x3";
   /**
   *  Average X value 
   */
   public static final String AVERAGE_X = "averageX";
   /**
   *  Average Y value 
   */
   public static final String AVERAGE_Y = "averageY";
   /**
   *  Standard deviation X 
   */
   public static final String STANDARD_DEVIATION_X = "standardDeviationX";
   /**
   *  Standard deviation Y 
   */
   public static final String STANDARD_DEVIATION_Y = "standardDeviationY";
   /**
    * Relationship.
    */
   public static final String RELATIONSHIP = "relationship";
   /**
    * Observations.
    */
   public static final String OBSERVATIONS = "observations";
   
   
   /**
    * Prefix used to create internal data item names in the ROM.
    */
   public static final String ROM_DATA_ITEM_PREFIX = "bi";
   /**
    * Prefix used to create synthetic data item names in the ROM.
    */
   public static final String ROM_SYNTHETIC_DATA_ITEM_PREFIX = "bis";
   /**
    * Prefix used to create synthetic item names in the ROM.
    */
   public static final String ROM_SYNTHETIC_ITEMS_PREFIX = "si";
   /**
    * Prefix used to create the internal column label from the result INDEX.
    * For example, the result index unique id of the first result column
    * would be "ri1".
    */
   public static final String RESULT_INDEX_UNIQUE_ID_PREFIX = "ri";
   /**
    * The local INPUT VARIABLE.
    */
   public static final String INPUT_VARIABLE = "inputVariable";
   /**
    * The local INPUT VARIABLES.
    */
   public static final String INPUT_VARIABLES = "inputVariables";
   /**
    * AggregatedMeasure message tag.
    */
   public static final String AGGREGATED_MEASURE = "aggregatedMeasure";
   /**
    * AggregatedMeasures message tag.
    */
   public static final String AGGREGATED_MEASURES = "aggregatedMeasures";
   /**
    * Lower bound of histogram.
    */
   public static final String LOWER_BOUND = "lowerBound";
   /**
    * Center point or middle of a range.
    */
   public static final String MIDDLE = "middle";
   /**
    * Index of the cluster assigned to the record.
    */
   public static final String CLUSTER_ID = "clusterId";
   /**
    * Warning.
    */
   public static final String WARN = "warn";
   /**
    * distance from centroid.
    */
   public static final String DISTANCE_FROM_CENTROID = "distanceFromCentroid";
   /**
    * UpperBound of bin.
    */
   public static final String UPPER_BOUND = "upperBound";
   /**
    * BinCount of histogram.
    */
   public static final String BIN_COUNT = "binCount";
   /**
    * BinType of histogram.
    */
   public static final String BIN_TYPE = "binType";
   /**
    * Correlation message.
    */
   public static final String CORRELATION = "correlation";
   /**
    * Absolute Correlation message.
    */
   public static final String ABSOLUTE_CORRELATION = "absoluteCorrelation";
   /**
    * External reference.
    */
   public static final String EXTERNAL_REFERENCE = "externalReference";
   /**
    * Label of an item.
    */
   public static final String LABEL = "label";
   /**
    * Name of Show outliers property.
    */
   public static final String SHOW_OUTLIERS = "showOutliers";
   /**
    * Name of outlier limit property.
    */
   public static final String OUTLIER_LIMIT = "outlierLimit";
   /**
    * Name of a statistic.
    */
   public static final String STATISTIC = "statistic";
   /**
    * Analysis prefix.
    */
   public static final String ANALYSIS_PREFIX = "analysisPrefix";
   /**
    * Input result.
    */
   public static final String INPUT_RESULT = "inputResult";
   /**
    * Category.
    */
   public static final String CATEGORY = "category";
   /**
    * Polynomial.
    */
   public static final String POLYNOMIAL = "polynomial";
   /**
    * Correlation help.
    */
   public static final String CORRELATION_HELP = "correlationHelp";
   /**
    * Slope of a function.
    */
   public static final String SLOPE = "slope";
   /**
    * Function type.
    */
   public static final String FUNCTION = "function";
   /**
    * Count of spline knots to produce.
    */
   public static final String KNOT_COUNT = "knotCount";
   /**
    * The requested cluster count.
    */
   public static final String CLUSTER_COUNT = "clusterCount";
   /**
    * Seed to generate repeatable results.
    */
   public static final String SEED = "seed";
   /**
    * The way in which the clustering algorithm will initialize itself
    * before running.
    */
   public static final String INITIAL_ASSIGNMENT = "initialAssignment";
   /**
    * Whether to show the ellipses.
    */
   public static final String SHOW_ELLIPSES = "showEllipses";
   /**
    * Whether to show the centroids.
    */
   public static final String SHOW_CENTROIDS = "showCentroids";
   /**
    * The type of initialization for k-means initial centroids.
    */
   public static final String INITIAL_CENTROIDS = "initialCentroids";
   /**
    * The type of centroid initialization for k-means.
    */
   public static final String CENTROID_INITIALIZATION = "centroidInitialization";
   /**
    * The gamma method.
    */
   public static final String GAMMA_METHOD = "gammaMethod";
   /**
    * Standardization method.
    */
   public static final String STANDARDIZATION = "standardization";
   /**
    * The generated resource name from K-Means.
    */
   public static final String GENERATED_RESOURCE_NAME = "generatedResourceName";
   /**
    * The standardized distance between two intervals.
    */
   public static final String STANDARDIZED_DISTANCE = "standardizedDistance";
   /**
    * Distance information between the intervals.
    */
   public static final String INTERVAL_DISTANCE = "intervalDistance";
   /**
    * The Root Mean Square of the standard deviation.
    */
   public static final String RMS_OF_STANDARD_DEVIATION = "rmsOfStandardDeviation";
   /**
    * Average distance between the centroid and observations.
    */
   public static final String AVERAGE_DISTANCE = "averageDistance";
   /**
    * Within distance.
    */
   public static final String WITHIN_DISTANCE = "withinDistance";
   /**
    * Within cluster sum of squares.
    */
   public static final String WITHIN_CLUSTER_SUM_OF_SQUARES = "withinClusterSumOfSquares";
   /**
    * The minimum distance to a centroid of this observation's cluster.
    */
   public static final String MIN_DISTANCE_TO_CENTROID = "minDistanceToCentroid";
   /**
    * The maximum distance to a centroid of this observation's cluster.
    */
   public static final String MAX_DISTANCE_TO_CENTROID = "maxDistanceToCentroid";
   /**
    * The ID of the nearest cluster to this observation's cluster.
    */
   public static final String NEAREST_CLUSTER_ID = "nearestClusterId";
   /**
    * The distance to the nearest cluster
    * (i.e., the distance between the observation in question and
    * the centroid being referred to in nearestClusterId).
    */
   public static final String NEAREST_CLUSTER_DISTANCE = "nearestClusterDistance";
   /**
    * Information about an interval with an iteration.
    */
   public static final String INTERVAL_INFO = "intervalInfo";
   /**
    * Iteration information.
    */
   public static final String ITERATION_INFO = "iterationInfo";
   /**
    * Iteration index.
    */
   public static final String ITERATION_INDEX = "iterationIndex";
   /**
    * Sum Of Distance.
    */
   public static final String SUM_OF_DISTANCE = "sumOfDistance";
   /**
    * Stop Criterion.
    */
   public static final String STOP_CRITERION = "stopCriterion";
   /**
    * Within cluster statistics.
    */
   public static final String WITHIN_CLUSTER_STATS = "withinClusterStats";
   /**
    * Standardization.
    */
   public static final String STANDARDIZATION_INFO = "standardizationInfo";
   /**
    * Defines the center of the ellipse when it is calculated on VA server.
    */
   public static final String LOCATION = "location";
   /**
    * Defines the scale of the ellipse when it is calculated on VA server.
    */
   public static final String SCALE = "scale";
   /**
    * Defines coefficients of the function.
    */
   public static final String EXPRESSION = "expression";
   /**
    * Semi-major axis of the ellipse.
    */
   public static final String SEMI_MAJOR = "semiMajor";
   /**
    * Semi-minor axis of the ellipse.
    */
   public static final String SEMI_MINOR = "semiMinor";
   /**
    * For plotting regression line.
    */
   public static final String INVERSE_SLOPE = "inverseSlope";
   /**
    * Origin.
    */
   public static final String ORIGIN = "origin";
   /**
    * Primary.
    */
   public static final String PRIMARY = "primary";
   /**
    * A value representing the time in milliseconds the output process should
    * sleep (i.e., do nothing) before producing next chunk of data.
    */
   public static final String SLEEP = "sleep";
   /**
    * Centroids.
    */
   public static final String CENTROIDS = "centroids";
   /**
    * Ellipses.
    */
   public static final String ELLIPSES = "ellipses";
   /**
    * Values for upper outliers.
    */
   public static final String UPPER_OUTLIERS = "upperOutliers";
   /**
    * Values for lower outliers.
    */
   public static final String LOWER_OUTLIERS = "lowerOutliers";
   /**
    * Analysis.
    */
   public static final String ANALYSIS = "analysis";
   /**
    * Model.
    */
   public static final String MODEL = "model";
   /**
    * The maximum number of bytes to store a single character in utf-8.
    */
   public static final int MAX_BYTES_PER_CHARACTER = 4;
   /**
    * The typical number of bytes to store a 64 bit floating point value.
    */
   public static final int EXPECTED_BYTES_PER_DOUBLE = 8;
   /**
    * lasrLog diagnostic message code.
    */
   public static final String LASR_LOG = "lasrLog";
   /**
    * VA CAS Complete Log diagnostic message code.
    */
   public static final String CAS_COMPLETE_LOG = "casCompleteLog";
   /**
    * BiProxy complete log code.
    */
   public static final String BIDATA_LOG = "bidataLog";
   /**
    * Output values code.
    */
   public static final String OUTPUT_VALUES = "outputValues";
   /**
    * Histogram values code.
    */
   public static final String HISTOGRAM_VALUES = "histogramValues";
   /**
    * Used for encoding a list of countries.
    */
   public static final String COUNTRIES = "countries";
   /**
    * Used for encoding a list of geoClassifications.
    */
   public static final String GEO_CLASSIFICATIONS = "geoClassifications";
   /**
    * Used for encoding a geoItem.
    */
   public static final String GEO_ITEM = "geoItem";
   /**
    * Used for encoding a list of coordinate spaces.
    */
   public static final String COORDINATE_SPACES = "coordinateSpaces";
   /**
    * Used for encoding the information about single analysis.
    */
   public static final String OUTPUT_INFO = "outputInfo";
   /**
    * Encoded empty string value.
    */
   public static final String EMPTY_STRING_VALUE = "''";
   /**
    * Used for encoding.
    */
   public static final String REF = "ref";
   /**
    * A character data variable's type.
    */
   public static final String CHARACTER = "character";
   /**
    * A string data variable's type.
    */
   public static final String STRING = "string";
   /**
    * A double data variable's type.
    */
   public static final String DOUBLE = "double";
   /**
    * A double date variable's type.
    */
   public static final String DATE = "date";
   /**
    * A double time variable's type.
    */
   public static final String TIME = "time";
   /**
    * A double datetime variable's type.
    */
   public static final String DATETIME = "datetime";
   /**
    * Aggregation type tag.
    */
   public static final String AGGREGATION_DEFAULT = "default";
   /**
    * Property name to allow client to show list of columns to user.
    *   When the column is used on an external result, the VA user interface will not display it
    * in a column filter or on the list of columns which may be added to a table or list.
    * Instead, the VA user interface will include the column in any VA queries where
    * values of the column are needed.
    */
   public static final String COLUMN_PROPERTY_REMOVE_COLUMN_ON_EXTERNAL_CONVERSION = 
      "removeColumnOnExternalConversion"; 
   /**
    * Property name to allow client to show how a result column should be viewed in the VA user interface.
    *   This property value is placed in the
    * external result column property list for columns on compute-from-VA external results.
    * The VA user interface uses this property to display the name of the result column.
    */
   public static final String COLUMN_PROPERTY_EXTERNAL_RESULT_NAME = "externalResultName"; 
   /**
    * The default aggregation to use for this result.
    */
   public static final String COLUMN_PROPERTY_EXTERNAL_RESULT_DEFINED_AGGREGATION = 
      "externalResultDefinedAggregation"; 
   /**
    * This property is added to converted server results if the column is a
    * calculated column.
    */
   public static final String COLUMN_PROPERTY_CALCULATION_NAME = "calculationName"; 
   /**
    * This property is added to converted server results if the column has been
    * created by BI Data Proxy to represent a coordinate space.
    */
   public static final String COLUMN_PROPERTY_COORDINATE_SPACE = "coordinateSpace"; 
   /**
    * Property name to allow client to identify the base VariableNames of a calculated 
    * result column, using their data-item identifiers.
    * This allows a query to recognize when a calculation used in a filter relies on
    * a column which has been marked as "removeColumnOnExternalConversion".
    */
   public static final String COLUMN_PROPERTY_BASE_DATAITEM_IDENTIFIER = 
      "baseDataItemIdentifier"; 
   /**
    * Property on a column describing the custom category if one has been added.
    */
   public static final String COLUMN_PROPERTY_CUSTOM_CATEGORY = "customCategory"; 
   /**
    * Declares that server is able to aggregate a column on its own where the column
    * counts as a request for that aggregated value.
    */
   public static final String COLUMN_PROPERTY_PARTIALLY_AGGREGATED_AGGREGATION_FOR_CLIENT = 
      "partiallyAggregatedAggregationForClient"; 
   /**
    * This property is added to converted server results if the column has been
    * created by BI Data Proxy to hold a geographic definition on an external
    * column.
    */
   public static final String COLUMN_PROPERTY_GEO_EXTERNAL_DEFINITION = "geoExternalDefinition"; 
   /**
    * Added to a column to indicate that the total should be omitted.
    */
   public static final String COLUMN_PROPERTY_OMIT_TOTAL = "omitTotal"; 
   /**
    * Added to a column to indicate that the subtotal should be omitted.
    */
   public static final String COLUMN_PROPERTY_OMIT_SUBTOTAL = "omitSubtotal"; 
   /**
    * Property on a column describing the custom coordinate space if one has
    * been added.
    */
   public static final String COLUMN_PROPERTY_CUSTOM_COORDINATE_SPACE = "customCoordinateSpace"; 
   /**
    * Property on a column describing the custom map provider if one has been
    * added.
    */
   public static final String COLUMN_PROPERTY_CUSTOM_REGION_MAP_PROVIDER = "customRegionMapProvider"; 
   /**
    * Data stage.
    */
   public static final String DATA_STAGE_DETAIL = "detail"; 
   /**
    * Data stage.
    */
   public static final String DATA_STAGE_AGGREGATED = "aggregated"; 
   /**
    * Property name.
    */
   public static final String RESULT_PROPERTY_HIDDEN_RESULT = "hiddenResult"; 
   /**
    * Property name.
    */
   public static final String RESULT_PROPERTY_COLUMNS_TO_CREATE_ON_EXTERNAL_RESULT = 
      "columnsToCreateOnExternalResult"; 
   /**
    * Property name.
    */
   public static final String RESULT_PROPERTY_SORTED_DATA_ITEM_LISTS_MAP = "sortedDataItemListsMap"; 
   /**
    * unranked cardinality.
    */
   public static final String RESULT_PROPERTY_UNRANKED_CARDINALITY = "unrankedCardinality";
   /**
    * heatmap bin width.
    */
   public static final String RESULT_PROPERTY_HEATMAP_BIN_X_WIDTH = "heatmapBinXWidth";
   /**
    * heatmap bin height.
    */
   public static final String RESULT_PROPERTY_HEATMAP_BIN_Y_WIDTH = "heatmapBinYWidth";
   /**
    * fit line properties.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_TYPE = "fitLineType";
   /**
    * fit line properties.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_R_SQUARE = "fitLineRSquare";
   /**
    * fit line properties for cubic polynomial.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_X3_COEFFICIENT = "fitLineX3Coefficient";
   /**
    * fit line properties for polynomials of degree at least 2.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_X2_COEFFICIENT = "fitLineX2Coefficient";
   /**
    * coefficient for the term with degree 1 (e.g. Linear and quadratic fits).
    */
   public static final String RESULT_PROPERTY_FIT_LINE_X1_COEFFICIENT = "fitLineX1Coefficient";
   /**
    * coefficient for the term with degree 0 (e.g. Linear and quadratic fits).
    */
   public static final String RESULT_PROPERTY_FIT_LINE_X0_COEFFICIENT = "fitLineX0Coefficient";
   /**
    * fit line properties.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_X_AVERAGE = "fitLineXAverage";
   /**
    * fit line properties.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_X_STANDARD_DEVIATION = "fitLineXStandardDeviation";
   /**
    * fit line properties.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_Y_AVERAGE = "fitLineYAverage";
   /**
    * fit line properties.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_Y_STANDARD_DEVIATION = "fitLineYStandardDeviation";
   /**
    * fit line properties.
    */
   public static final String RESULT_PROPERTY_FIT_LINE_COUNT = "fitLineCount";
   /**
    * Property name.
    */
   public static final String QUERY_PROPERTY_RECTANGLE_BOUNDS = "rectangleBounds"; 
   /**
    * best.
    */
   public static final String BEST = "best";
   /**
    * Spline.
    */
   public static final String P_SPLINE = "pSpline";
   /**
    * Cubic.
    */
   public static final String CUBIC = "cubic";
   /**
    * Quadratic.
    */
   public static final String QUADRATIC = "quadratic";
   /**
    * Linear.
    */
   public static final String LINEAR = "linear";
   /**
    * The index of the dataRow which should be used as the X Axis value
    *  when plotting data or performing analytics.
    */
   public static final int X_AXIS_COLUMN_INDEX  = 0;
   /**
    * The index of the dataRow which should be used as the Y Axis value
    * when plotting data or performing analytics.
    */
   public static final int Y_AXIS_COLUMN_INDEX  = 1; 
   /**
    * Date used as a reference point in an external result calculation.
    */
   public static final String REFERENCE_DATE_LABEL  = "reference date";
   /**
    * Prefix applied to tables used for reference dates.
    */
    public static final String REFERENCE_DATE_PREFIX  = "_ref_date";
   /**
    * Prefix used as a name for an item used by BI Data Proxy to store data.
    */
   public static final String ONE_TIME_INITIALIZE_PREFIX  = "_va_onetime_";
   /**
    * Identifies a date-like column in a period grouping
    * process prompt
    */
   public static final String PERIOD_CALCULATION_LABEL = "period calculation";
   /**
    * Prefix for faux time frames.
    */
   public static final String FAUX_TIMEFRAME_PREFIX = "tf_fake_";
   /**
    * Specified time frame has zero records.
    */
   public static final String INVALID_TIMEFRAME = "invalidTimeframe";
   /**
    * Property which will contain the number of rows retrieved from the database.
    */
   public static final String ROW_COUNT_WITHOUT_FILTER = "rowCountWithoutFilter"; 

  /**
   * Property which will be added to action result's binding ids.
   */
   public static final String TARGET = "target";
   
   /**
   * Property which will be added to action result's binding ids.
   */
   public static final String SOURCE = "source";
   /**
   * Indicates that a column is synthetic and should not be sent to the client.
   */
   public static final String ADDED_JOIN_COLUMN = "addedJoinColumn";

    /**
     * The Symbol in the SAS Data Flow to determine that the value a missing numeric value.
     * For aggregation types count and countdistinct this is a valid value that is included
     * in the data that may be invalid as text.
     */
    public static final String MISSING_NUMERIC_VALUE = ".";

    /**
     * Used when we need to form a parameterized string but there are no parameters to pass.
     */
    public static final String EMPTY_PARAMETER_VALUE = "";

    /**
     * Used when we need to form an empty string.
     */
    public static final String EMPTY_ENCODED_STRING_VALUE = "''";

    /**
     * Empty string value. Just use an empty string. The data flow will take care of the quotes.
     */
    public static final String EMPTY_STRING = "";

    /**
     * The Symbol in the SAS Data Flow to determine that the value is a missing character value.
     */
    public static final String MISSING_CHARACTER_VALUE = " ";

    /**
     * The Symbol in Java used to determine that the associated value is a missing numeric value.
     */
    public static final Double MISSING_NUMERIC_DOUBLE = Double.NaN;

    /**
     * Identifies that an internal prequery to do a date/time prequery has passed through BI Data Proxy.
     */
    public static final String INTERNAL_DATA_PERIOD_PREQUERY_LABEL =  "period prequery";

    /**
     * Generic rolled up symbol in a category field.
     */
    public static final String ROLLED_UP_SYMBOL = "";

    /**
     * The label of the column which contains the key used to group a
     * categorical column joined with a quantitative column.
     */
    public static final String COMPOUND_COLUMN_GROUPBY_KEY_LABEL = "compoundGroupByKey";

    /**
     * A categorical data item with no aggregation type.
     */
    public static final String CATEGORICAL = "categorical";

    /**
     * A quantitative data item with no aggregation type.
     */
    public static final String QUANTITATIVE = "quantitative";
    /**
     * An underlying factors request.
     */
    public static final String UNDERLYING_FACTORS = "underlyingFactors";
    /**
     * Whether the data is detail data.
     */
    public static final String IS_DETAIL = "isDetail";
    /**
     * A Geographic query's message list.
     */
    public static final String MESSAGE_LIST = "messageList";
    /**
     * Latitude.
     */
    public static final String LATITUDE = "latitude";
    /**
     * Longitude.
     */
    public static final String LONGITUDE = "longitude";
    /**
     * Independent.
     */
    public static final String INDEPENDENT = "independent";
    /**
     * Synchronized.
     */
    public static final String SYNCHRONIZED = "synchronized";
    /**
     * Relational.
     */
    public static final String RELATIONAL = "relational";
    /**
     * A Map ID for VAGeo resources.
     */
    public static final String MAP_ID = "mapId";
    /**
     * A Polygon ID for VAGeo resources.
     */
    public static final String POLYGON_ID = "polygonId";
    /**
     * Message severity level.
     */
    public static final String INFO_LEVEL = "info";
    /**
     * Message severity level.
     */
    public static final String WARN_LEVEL = "warning";
    /**
     * Message severity level.
     */
    public static final String ERROR_LEVEL = "error";
    /**
     * A property can indicate that the data resides externally.
     */
    public static final String EXTERNAL = "external";

    /**
     * A data type or field's property can either be numeric or character.
     */
    public static final String TYPE_NUMERIC = "numeric";

    /**
     * A data type or field's property can either be numeric or character.
     */
    public static final String TYPE_CHARACTER = "character";

    /**
     * Name delimiter used to put columns together that might contain
     *         a valid separator symbol such as a comma or colon.
     */
    public static final String NAME_DELIMITER = "#";

    /**
     * Before rename Java script messaging property.
     */
    public static final String BEFORE_RENAME = "beforeRename";
    /**
     * Post aggregate range Java script messaging property.
     */
    public static final String POST_AGGREGATE_RANGE = "postAggregateRange";
    /**
     * Sorted by Java script messaging property.
     */
    public static final String SORTED_BY = "sortedBy";
    /**
     * Minimum Java script messaging property.
     */
    public static final String MIN = "min";
    /**
     * Maximum Java script messaging property.
     */
    public static final String MAX = "max";
    /**
     * Whether the user may alter the properties of the detail within the table.
     */
    public static final String AGGREGATABLE_DETAIL = "aggregatableDetail";
    /**
     * Variable name associated with the raw and unformatted version of the data.
     */
    public static final String UNFORMATTED = "unformatted";
    /**
     * Variable name associated with the original version of the data.
     */
    public static final String ORIGINAL = "original";
    /**
     * Rebuilt average.
     */
    public static final String REBUILT_AVERAGE = "rebuiltAverage";
    /**
     * A binned version of a measure has no aggregation type as a property.
     */
    public static final String BINNED = "binned";
    /**
     * A binned version of a measure has no aggregation type as a property.
     */
    public static final String BINNED_MEASURE = "binnedMeasure";
    /**
     * Binned calculation field.
     */
    public static final String CREATED_BINNED_CALCULATION = "createdBinnedCalculation";
    /**
     * Discrete data can be treated like Character data.
     */
    public static final String ITEM_TYPE_DISCRETE = "discrete";
    /**
     * Continuous data can be binned using the width field to
     * provide a real number width.
     */
    public static final String ITEM_TYPE_CONTINUOUS = "continuous";
    /**
     * Do not bin this variable.
     */
    public static final String BIN_OPTION_NONE = "none";
    /**
     * Bin an item by binWidth and later format a column based on the
     * minimum and maximum boundaries.
     */
    public static final String BIN_OPTION_FORMAT_BIN = "formatBin";
    /**
     * Internal query information about how to sort the column.
     * Raw - Indicates that sorting is based off formatted data which is the same as
     * raw data.
     */
    public static final String RAW_SORT = "raw";
    /**
     * Internal query information about how to sort the column.
     * Custom - Indicates that sorting is based on a custom ordering.
     */
    public static final String CUSTOM_SORT = "custom";
    /**
     * Internal query information about how to sort the column.
     * Formatted - Indicates that sorting is based off formatted data.
     */
    public static final String FORMATTED_SORT = "formatted";
    /**
     * All.
     */
    public static final String ALL = "all";
    /**
     * The bottom value.
     */
    public static final String BOTTOM = "bottom";
    /**
     * True value.
     */
    public static final String TRUE = "true";

    /**
     * When building the ROM parameters, this prefix is prepended to the calculated symbol values
     * for a calculation to note that the parameter is for a calculation.
     */
    public static final String PARAMETER_NAME_PREFIX = "pr";

    /**
     * Messaging property.
     * Used on columns to indicate that the calculation is a post-aggregate calculation.
     */
    public static final String POST_AGGREGATE_CALCULATION = "postAggregateCalculation";

    /**
     * Total Count - Increment the count for every row simply placed in the query.
     */
    public static final String TOTAL_COUNT = "totalCount";

    /**
     * This is a sum percent shown on axis and as a tooltip.
     */
    public static final String SUM_PERCENT = "sumPercent";

    /**
     * This is a count percent shown  as a tooltip.
     */
    public static final String COUNT_PERCENT = "countPercent";

    /**
     * This is a total count percent shown on axis and as a tooltip.
     */
    public static final String TOTAL_COUNT_PERCENT = "totalCountPercent";

    /**
     * The percent of the grand total.
     */
    public static final String PERCENT_OF_GRAND_TOTAL = "percentOfGrandTotal";

    /**
     * The percent of the column total.
     */
    public static final String PERCENT_OF_COLUMN_TOTAL = "percentOfColumnTotal";

    /**
     * The percent of the row total.
     */
    public static final String PERCENT_OF_ROW_TOTAL = "percentOfRowTotal";

    /**
     * Standard Deviation.
     */
    public static final String STANDARD_DEVIATION = "standardDeviation";

    /**
     * Variance.
     */
    public static final String VARIANCE = "variance";
    
    /**
     * Count distinct.
     */
    public static final String COUNT_DISTINCT = "countDistinct";
    
    /**
     * The distinct count of records within the period number out of the unique records
     * out of period
     */
     public static final String COUNT_DISTINCT_IN_PERIOD_ITEM_OUT_OF_PERIOD_UNIQUE = "countDistinctInPeriodItemOutOfPeriodUnique";

    /**
     * The sum of records within the period number out of the unique number 0 records
     * out of period 1.
     */
     public static final String SUM_IN_PERIOD_ZERO_OUT_OF_PERIOD_ONE = "sumInPeriodZeroOutOfPeriodOne";

    /**
     * The count date of records within the current and last period.
     */
     public static final String COUNT_DISTINCT_IN_PERIOD_UNIQUE_OUT_OF_PERIOD_DIFFERENT_UNIQUE = "countDistinctInPeriodUniqueOutOfPeriodDifferentUnique";
    
    /**
     * None.
     */
    public static final String NONE = "none";
    
    /**
     * Percent.
     */
     public static final String PERCENT = "percent";

     /**
      * A valid function argument.
      */
     public static final String ARGUMENT = "argument";

     /**
      * Axis type column.
      */
     public static final String AXIS_TYPE_COLUMN = "column";
     /**
      * axis type row.
      */
     public static final String AXIS_TYPE_ROW = "row";
     /**
      * axis type page.
      */
     public static final String AXIS_TYPE_PAGE = "page";
     /**
      * axis type imaginary.
      */
     public static final String AXIS_TYPE_IMAGINARY = "IMAGINARY";
     /**
      * Ascending sort.
      */
     public static final String ASCENDING = "ascending";
     /**
      * Descending sort.
      */
     public static final String DESCENDING = "descending";
     /**
      * Sorting of other and total categories.
      */
     public static final String OTHER_AND_TOTAL_SORT = "OTHER_AND_TOTALS";

     /**
      * Column has a fixed number of categories determined by a fixed interval width.
      */
     public static final String FIXED_CARDINALITY_BIN = "fixedBinCardinality";

     /**
      * timeSeriesAutoBin - Binning automatically determined for a date or date time field.
      */
     public static final String TIME_SERIES_AUTO_BIN = "timeSeriesAutoBin";

     /**
      * Categories that are defined by calendar intervals.
      */
     public static final String CALENDAR_CARDINALITY_BIN = "calendar";

     /**
      * Calculation column called calculation
      */

     public static final String CALCULATION      = "calculation";

     /**
      * Name of column for the calculation name property.
      */
     public static final String FILTER_CALCULATION      = "filterCalculation";

     /**
      * A generated column prefixed with to avoid conflicting with  the name of an imported column .
      */

     public static final String INTERNAL_VA_PREFIX     = "_va_";
    /**
     * The underscore separator.
     */
    public static final String UNDERSCORE     = "_";
    /**
      * Preferred way to refer to the filter calculation.
      */
     public static final String FILTER_CALCULATION_NAME      = "_va_d_filterCalculation";
    /**
     * Prefix used for all built in identifiers.
     */
     public static final String INTERNAL_IDENTIFIER_PREFIX      = "_local_id_";
    /**
     * Prefix used for data gathered by the first query of a period calculation.
     */
     public static final String INTERNAL_PERIOD_FIRST_QUERY_DATA_GATHER_PREFIX      = "_period_first_query_data";
    /**
     * Prefix used for all period related identifiers.
     */
     public static final String INTERNAL_PERIOD_IDENTIFIER_PREFIX      = "_period_id_";

     /**
      * Prefix used for all astore calculations run within VA.
      */
     public static final String ASTORE_PREFIX     = "_astore_";

     /**
      * Column prefixed with a calculation built into the calculation panel in VA to avoid conflicting with
      * column names.
      */
     public static final String INTERNAL_CALCULATED_COLUMN_PREFIX = INTERNAL_VA_PREFIX + "calculated_";

     /**
      * Prefix of an internal date reference column.
      */
     public static final String INTERNAL_DATE_REFERNECE = "_vad_date_ref_";

     /**
      * Generic identifier for an external data item.
      */
     public static final String EXTERNAL_DATA_ITEM_GENERIC_IDENTIFIER = "externalDataItem";

     /**
      * cellTotal: The most general returned end result total.
      */
     public static final String     CELL_TOTAL = "cellTotal";
     /**
      * Java script messaging property.
      */
     public static final String     CELL = "cell";
     /**
      * Java script messaging property.
      */
     public static final String     GROUP = "group";
     /**
      * Grand.
      */
     public static final String GRAND  = "grand";
     /**
      * Grand total.
      */
     public static final String GRAND_TOTAL  = "grandTotal";
     /**
      * Row total.
      */
     public static final String ROW_TOTAL  = "rowTotal";

     /**
      * Row.
      */
     public static final String ROW  = "row";

     /**
      * Column.
      */
     public static final String COLUMN  = "column";

     /**
      * Column total.
      */
     public static final String COLUMN_TOTAL  = "columnTotal";

    /**
     * Column subtotal.
     */
     public static final String COLUMN_SUBTOTAL  = "columnSubtotal";

     /**
      * Row subtotal.
      */
     public static final String ROW_SUBTOTAL  = "rowSubtotal";

     /**
      * Second measure aggregation for multiple measures.
      */
     public static final String SECOND_AGGREGATION  = "secondAggregation";

     /**
     * Aggregation types supported by the Bidata Server.
     * DEFAULT - Use the default aggregation type.
     */
     public static final String AGG_TYPE_DEFAULT = "default";
    /**
     * Aggregation tag used by bidataserver internally.
     */
     public static final String AGG_TYPE_NONE = "none";
    /**
     * AVERAGE = Apply an average statistic to assemble the data.
     */
     public static final String AGG_TYPE_AVERAGE = "average";
    /**
     * N - The count of the non-missing numeric values used in the data.
     */
     public static final String AGG_TYPE_N = "count";
    /**
     * This is a missing count for the same collection of data that provides and n statistic.
     */
     public static final String AGG_TYPE_COUNT_MISSING = "countMissing";
    /**
     * Number of distinct values in the data.
     */
     public static final String AGG_TYPE_NDISTINCT = "countDistinct";
    /**
     * SUM - The sum of the data values.
     */
     public static final String AGG_TYPE_SUM = "sum";
    /**
     * Calculate the mean of a group of data values.
     */
     public static final String AGG_TYPE_MEAN = "mean";
    /**
     * The standard deviation of the group of data values.
     */
     public static final String AGG_TYPE_STANDARD_DEVIATION = "standardDeviation";
     /**
      * The standard error statistic of the group of data values.
      */
      public static final String AGG_TYPE_STANDARD_ERROR_STATISTIC = "standardErrorStatistic";

    /**
     * Compute the variance of a group of data values.
     */
     public static final String AGG_TYPE_VARIANCE = "variance";
    /**
     * Find the uncorrected sum of squares of a group of data values.
     */
     public static final String AGG_TYPE_UNCORRECTED_SUM_OF_SQUARES = "uncorrectedSumOfSquares";
    /**
     * Compute the corrected sum of squares.
     */
     public static final String AGG_TYPE_CORRECTED_SUM_OF_SQUARES = "correctedSumOfSquares";
    /**
     * Report the first quartile of the given data group.
     */
     public static final String AGG_TYPE_FIRST_QUARTILE = "firstQuartile";
    /**
     * Find the median of a group of data values.
     */
     public static final String AGG_TYPE_MEDIAN = "median";
    /**
     * Report the Third Quartile of the given data group.
     */
     public static final String AGG_TYPE_THIRD_QUARTILE = "thirdQuartile";
    /**
     * Compute the t statistic.
     */
     public static final String AGG_TYPE_T_STATISTIC = "tStatistic";
    /**
     * The P value for this statistic. Probability Value.
     */
     public static final String AGG_TYPE_P_VALUE = "pValue";
    /**
     * Minimum.
     */
     public static final String AGG_TYPE_MIN = "min";
    /**
     * Maximum.
     */
     public static final String AGG_TYPE_MAX = "max";
    /**
     * Find the coefficient of variation in a group of data values.
     */
     public static final String AGG_TYPE_COEFFICIENT_OF_VARIATION = "coefficientOfVariation";


     /**
     * The count of every record provided in the query.
     */
     public static final String AGG_TYPE_TOTAL_COUNT = "totalCount";

     /**
    * Number of distinct values in the data.
    */
    public static final String AGG_TYPE_COUNT_DISTINCT = "countDistinct";

     /**
     * KURTOSIS - The kurtosis of the data values.
     */
    public static final String AGG_TYPE_KURTOSIS = "kurtosis";

    /**
     * The skew of the data values.
     */
    public static final String AGG_TYPE_SKEW = "skew";


   /**
    * The mode of the data values.
    */
   public static final String AGG_TYPE_MODE = "mode";

    /**
     * THE first formatted value for the data.
     */
    public static final String AGG_TYPE_FIRST_VALUE = "firstValue";

    /**
     * THE first formatted value for the data.
     */
    public static final String AGG_TYPE_FIRST = "first";

    /**
     * THE first formatted value for the data (empty if missing).
     */
    public static final String AGG_TYPE_FIRST_NOT_EMPTY = "firstNotEmpty";

    /**
     * The last formatted value for the data.
     */
    public static final String AGG_TYPE_LAST_VALUE = "lastValue";

    /**
     * THE last formatted value for the data.
     */
    public static final String AGG_TYPE_LAST = "last";

    /**
     * THE last formatted value for the data (empty if missing).
     */
    public static final String AGG_TYPE_LAST_NOT_EMPTY = "lastNotEmpty";

    /**
     * Include missing values in the calculation.
     */
    public static final String OPTION_INCLUDE_MISSING = "includeMissing";
    /**
     * Ignore missing values in the calculation.
     */
    public static final String OPTION_IGNORE_MISSING = "ignoreMissing";

    /**
     * Percentile: The percentile value to compute statistics.
     */
    public static final String AGG_TYPE_PERCENTILE = "percentile";

    /**
     * Percentage greater than this specified value.
     */
    public static final String AGG_TYPE_PERCENTAGEGREATERTHAN = "percentageGreaterThan";

    /**
     * Percentage less than this specified value.
     */
    public static final String AGG_TYPE_PERCENTAGELESSTHAN = "percentageLessThan";

    /**
     * Percentage in range for these specified values.
     */
    public static final String AGG_TYPE_PERCENTAGEINRANGE = "percentageInRange";

    /**
     * This variable has an ascending sort order.
     */
    public static final byte LASR_SORTASCENDING = 0;

    /**
     * This variable has a descending sort order.
     */
    public static final byte LASR_SORTDESCENDING = 1;

    /**
     * A brush usage has a different ROM message code.
     */
    public static final String BRUSHED_USAGE = "brush";

    /**
     * A selected usage has a different ROM message code.
     */
    public static final String SELECTION_USAGE = "selection";

    /**
     * Maximum depth for post-aggregate calculations.
     */
    public static final int MAX_DEPTH_FOR_POSTAGG_CALCULATION  = 500;
   
    /**
     * Maximum depth for custom sorts.
     */
    public static final int MAX_DEPTH_FOR_CUSTOM_SORT  = 5000;

    /**
     * Maximum depth for custom groups.
     */
    public static final int MAX_DEPTH_FOR_CUSTOM_GROUP  = 5000;

    /**
     * The maximum rows returned.
     */
    public static final String RESULT_PROPERTY_PRIMARY_MAX_ROWS_DEFINITION  = "primaryMaxRowsDefinition";

    /**
     * String in Javascript messaging to annotate the score code.
     */
     public static final String SCORE_CODE  = "scoreCode";

    /**
     * Code placed before the export code.
     */
     public static final String EXPORT_CODE_PREPEND  = "exportCodePrepend";

    /**
     * Export code.
     */
     public static final String EXPORT_CODE  = "exportCode";

    /**
     * Code placed after the export code.
     */
     public static final String EXPORT_CODE_APPEND  = "exportCodeAppend";

     /**
      * Code placed before the derived code.
      */
      public static final String DERIVED_CODE_PREPEND  = "derivedCodePrepend";

      /**
       * Derived code.
       */
       public static final String DERIVED_CODE  = "derivedCode";

      /**
       * Code placed after the derived code.
       */
       public static final String DERIVED_CODE_APPEND  = "derivedCodeAppend";

     /**
      * Message field value indicating that the result message was a status message.
      */
      public static final String STATUS  = "status";
    /**
     * Message field name.
     */
     public static final String MESSAGE  = "message";
    /**
     * Constant for messaging.
     */
     public static final String SUCCESS  = "success";
    /**
     * Constant for messaging.
     */
     public static final String ERROR  = "error";

    /**
     * Predicted response.
     */
     public static final String PREDICTED_RESPONSE = "predictedResponse";
    /**
     * Probability Response.
     */
     public static final String PROBABILITY_RESPONSE = "probabilityResponse";
       /**
        * The xref name.
        */
       public static final String XREF = "xref";
       /**
        * The usage.
        */
       public static final String USAGE = "usage";
       /**
        * The string length.
        */
       public static final String STRING_LENGTH = "stringLength";
       /**
        * Used for storage of system generated xref names.
        */
       public static final String EXPORT_XREF = "exportXref";
      /**
       * Used for storage of system generated xref names.
       */
       public static final String DERIVE_XREF = "deriveXref";

       /**
        * The level.
        */
       public static final String LEVEL = "level";
       /**
        * The dynamic filter.
        */
       public static final String DYNAMIC_FILTER = "dynamicFilter";

       /**
       * Whether the data for this RESULT is to be included as a stand-alone
       * data resource.
       */
       public static final String STANDALONE  ="standalone";
       /**
        * Outliers.
        */
       public static final String OUTLIERS = "outliers";
         /**
         * Whether to use generic measure column labels.
         */
         public static final String USE_GENERIC_MEASURE_COLUMN_LABELS = "useGenericMeasureColumnLabels";

         /**
          * The number of columns used in a lattice graph.
          */
          public static final String LATTICE_COLUMNS = "latticeColumns";

          /**
           * The number of rows used in a lattice graph.
           */
           public static final String LATTICE_ROWS = "latticeRows";

           /**
            * Property name.
            */
            public static final String PROPERTY = "property";

           /**
            * Value.
            */
            public static final String VALUE = "value";
            /**
             * The boundary relationships tag.
             */
             public static final String BOUNDARY_RELATIONSHIPS = "boundaryRelationships";
             /**
              * The boundary relationship tag.
              */
              public static final String BOUNDARY_RELATIONSHIP = "boundaryRelationship";
              /**
               * The cell definitions tag.
               */
               public static final String CELL_DEFINITIONS = "cellDefinitions";
               /**
                * The cell definition tag.
                */
                public static final String CELL_DEFINITION = "cellDefinition";
        /**
         * The measure.
         */
         public static final String MEASURE = "measure";

       /**
        * The name of the measure including the aggregation type.
        */
        public static final String MEASURE_LABEL = "measureLabel";
        /**
         * The name of the lower whisker in a box and whisker.
         */
         public static final String LOWER_WHISKER = "lowerWhisker";
         /**
          * The name of the first quartile in a box and whisker.
          */
          public static final String FIRST_QUARTILE = "firstQuartile";
          /**
           * The name of the median in a box and whisker.
           */
           public static final String MEDIAN = "median";
           /**
            * The name of the third quartile in a box and whisker.
            */
            public static final String THIRD_QUARTILE = "thirdQuartile";
            /**
             * The name of the upper whisker in a box and whisker.
             */
             public static final String UPPER_WHISKER = "upperWhisker";

             /**
              * The measureFormat property.
              */
              public static final String MEASURE_FORMAT = "measureFormat";

              /**
               * The lower bins parameter.
               */
               public static final String LOW_BIN_START = "lowBinStart";
               /**
                * The lower bins parameter.
                */
                public static final String LOW_BIN_WIDTH = "lowBinWidth";
                /**
                 * The upper bins parameter.
                 */
                 public static final String HIGH_BIN_START = "highBinStart";
                 /**
                  * The upper bins parameter.
                  */
                  public static final String HIGH_BIN_WIDTH = "highBinWidth";
                  /**
                   * The lower bins parameter.
                   */
                   public static final String LOW_BIN_EXISTS = "lowBinExists";
                   /**
                    * The upper bins parameter.
                    */
                    public static final String HIGH_BIN_EXISTS = "highBinExists";

         /**
          * The name of the current box and whisker extra outliers.
          */
          public static final String LOW_OUTLIERS = "lowOutliers";

       /**
        * The name of the current box and whisker extra outliers.
        */
        public static final String HIGH_OUTLIERS = "highOutliers";

     /**
      * The name of the maximum in a box and whisker.
      */
      public static final String DISPLAY_MAX = "displayMax";

         /**
          * The name of the minimum in a box and whisker.
          */
           public static final String DISPLAY_MIN = "displayMin";

             /**
              * A valid extreme outlier in the data based on other values in the distribution.
              */
             public static final String LOW_OUTLIER0 = "lowOutlier0";

             /**
             * A valid extreme outlier in the data based on other values in the distribution.
             */
           public static final String LOW_OUTLIER1 = "lowOutlier1";

           /**
           * A valid extreme outlier in the data based on other values in the distribution.
           */
         public static final String LOW_OUTLIER2 = "lowOutlier2";

         /**
         * A valid extreme outlier in the data based on other values in the distribution.
         */
       public static final String LOW_OUTLIER3 = "lowOutlier3";

       /**
       * A valid extreme outlier in the data based on other values in the distribution.
       */
     public static final String LOW_OUTLIER4 = "lowOutlier4";

     /**
     * A valid extreme outlier in the data based on other values in the distribution.
     */
   public static final String LOW_OUTLIER5 = "lowOutlier5";

   /**
    * A valid extreme outlier in the data based on other values in the distribution.
    */
  public static final String HIGH_OUTLIER0 = "highOutlier0";

    /**
     * A valid extreme outlier in the data based on other values in the distribution.
     */
   public static final String HIGH_OUTLIER1 = "highOutlier1";

   /**
   * A valid extreme outlier in the data based on other values in the distribution.
   */
 public static final String HIGH_OUTLIER2 = "highOutlier2";

 /**
 * A valid extreme outlier in the data based on other values in the distribution.
 */
public static final String HIGH_OUTLIER3 = "highOutlier3";

/**
 * A valid extreme outlier in the data based on other values in the distribution.
 */
public static final String HIGH_OUTLIER4 = "highOutlier4";

/**
 * A valid extreme outlier in the data based on other values in the distribution.
 */
public static final String HIGH_OUTLIER5 = "highOutlier5";

/**
 * A valid extreme outlier in the data based on other values in the distribution.
 */
 public static final String OUTLIER0 = "outlier0";

/**
 * A valid extreme outlier in the data based on other values in the distribution.
 */
public static final String OUTLIER1 = "outlier1";

/**
* A valid extreme outlier in the data based on other values in the distribution.
*/
public static final String OUTLIER2 = "outlier2";

/**
* A valid extreme outlier in the data based on other values in the distribution.
*/
public static final String OUTLIER3 = "outlier3";

/**
* A valid extreme outlier in the data based on other values in the distribution.
*/
public static final String OUTLIER4 = "outlier4";

/**
* A valid extreme outlier in the data based on other values in the distribution.
*/
public static final String OUTLIER5 = "outlier5";


/**
 * THE Text Average for this data category result.
 */
public static final String AVERAGE = "average";

/**
 * The counts of every record provided for the category.
 */
public static final String COUNT = "count";

/**
 *  For network property.
 */
 public static final String SUMMARY_STATISTICS = "summaryStatistics";

/**
*  For network property.
*/
 public static final String NODE_SIZE = "nodeSize";

/**
*  For network property.
*/
 public static final String NODE_COLOR = "nodeColor";

 /**
 *  For network property.
 */
  public static final String LINK_WIDTH = "linkWidth";

/**
*  For network property.
*/
 public static final String LINK_COLOR = "linkColor";
/**
*  For network property.
*/
 public static final String DATA_TIPS = "dataTips";

 /**
 *  For network property.
 */
  public static final String DATA_TIP = "dataTip";



 /**
 *  For network property.
 */
  public static final String HIERARCHY = "hierarchy";

  /**
 *  For network property.
 */
  public static final String ADDITIONAL_LEVELS = "additionalLevels";

  /**
  *  For network property.
  */
   public static final String REPULSIVE_FORCE = "repulsiveForce";

   /**
   *  For network property.
   */
    public static final String FARAWAY = "farAway";

    /**
    *  For network property.
    */
     public static final String DETAILED_LINK_ATTR = "detailedLinkAttribute";

     /**
     *  For network property.
     */
      public static final String LINK_DIRECTION = "linkDirection";

      /**
      *  For network property.
      */
       public static final String COMMUNITY_COUNT = "communityCount";

       /**
       *  For network property.
       */
        public static final String GRAPH_PARTITION = "graphPartition";

        /**
        *  For network property.
        */
         public static final String MAX_NODE_COUNT = "maxNodeCount";

         /**
         *  For network property.
         */
          public static final String PARALLEL = "parallel";

          /**
          *  For network property.
          */
           public static final String USE_GEOGRAPHIC_LOCATION = "useGeographicLocation";

           /**
          *  For network property.
          */
           public static final String VIEWPORT_MIN_X = "viewPortMinX";

           /**
          *  For network property.
          */
           public static final String VIEWPORT_MIN_Y = "viewPortMinY";

           /**
          *  For network property.
          */
           public static final String VIEWPORT_MAX_X = "viewPortMaxX";

           /**
          *  For network property.
          */
           public static final String VIEWPORT_MAX_Y = "viewPortMaxY";

           /**
          *  For network property.
          */
           public static final String MARGIN = "margin";

           /**
          *  For network property.
          */
           public static final String NBODY = "nBody";

           /**
          *  For network property.
          */
           public static final String MIN_SEPARATION = "minSeparation";

           /**
          *  For network property.
          */
           public static final String MAX_DEPTH = "maxDepth";

           /**
          *  For network property.
          */
           public static final String SAVED_LAYOUT = "savedLayout";

           /**
          *  For network property.
          */
           public static final String SHORTEST_PATH_FROM = "shortestPathFrom";

           /**
          *  For network property.
          */
           public static final String SHORTEST_PATH_TO = "shortestPathTo";

           /**
        * The relational variable.
        */
        public static final String RELATIONAL_VARIABLE = "relationalVariable";
        /**
        * The synthetic variable.
        */
        public static final String SYNTHETIC_VARIABLE = "syntheticVariable";
        /**
        * The item type.
        */
        public static final String ITEM_TYPE = "itemType";
        /**
        * The item type label.
        */
        public static final String ITEM_TYPE_LABEL = "itemTypeLabel";
        /**
        * The unique id of a node.
        */
        public static final String UNIQUE_ID = "uniqueId";
        /**
        * The label of the unique id.
        */
        public static final String UNIQUE_ID_LABEL = "uniqueIdLabel";

        /**
        * The uniqueId attribute before it is transformed to numeric
        */
        public static final String UNIQUE_ID_RAW = "uniqueIdRaw";

        /**
        * This attribute is optional and provided by the user.
        */
        public static final String PERSISTENCE_ID = "persistenceId";

        /**
        * The starting endpoint of a link.
        */
        public static final String FROM = "from";

        /**
        * The ending endpoint of a link.
        */
        public static final String TO = "to";

        /**
        * The x coordinate.
        */
        public static final String X = "x";

        /**
        * The y coordinate.
        */
        public static final String Y = "y";

        /**
        * The direction of a relationship.
        */
        public static final String DIRECTION = "direction";

        /**
        * Community is a generated value that identifies the community to which a node belongs within
        * a networkDiagram.
        */
        public static final String COMMUNITY = "community";

        /**
        * The reach summary statistic.
        */
        public static final String REACH = "reach";

        /**
        * The stress summary statistic.
        */
        public static final String STRESS = "stress";

        /**
        * The closeness summary statistic.
        */
        public static final String CLOSENESS = "closeness";

        /**
        * The betweenness summary statistic.
        */
        public static final String BETWEENNESS = "betweenness";

        /**
        * The centroid radius.
        */
        public static final String CENTROID_RADIUS = "centroidRadius";

        /**
        * The centroid angle.
        */
        public static final String CENTROID_ANGLE = "centroidAngle";

        /**
        * The disconnected network id.
        */
        public static final String DISCONNECTED_NETWORK_ID = "disconnectedNetworkId";

        /**
        * Whether a node is on the shortest or longest paths.
        */
        public static final String ON_SHORTEST_OR_LONGEST_PATHS = "onShortestOrLongestPaths";

        /**
        * The node label.
        */
        public static final String NODE_LABEL = "nodeLabel";

        /**
         * Information about the dependent variable.
         */
        public static final String DEPENDENT_VAR_OUTPUT_INFO = "dependentVarOutputInfo";

        /**
         * Information about the dependent variable.
         */
        public static final String DEPENDENT_VAR_NON_DISPLAY_OUTPUT_INFO = "dependentVarNonDisplayOutputInfo";

        /**
         * The about tab group.
         */
        public static final String ABOUT_OUTPUT_INFO_GROUP = "aboutOutputInfoGroup";

        /**
         * The about tab information.
         */
        public static final String ABOUT_OUTPUT_INFO = "aboutOutputInfo";

         /**
         * Forecast analysis message code
         */
        public static final String SUMMARY = "summary";

        /**
         * Forecast model history message code.
         */
        public static final String MODEL_HISTORY = "modelHistory";

        /**
         * Forecast model forecast message code.
         */
        public static final String MODEL_FORECAST = "modelForecast";

        /**
         * Forecast model forecastMode message code.
         */
        public static final String FORECAST_MODE = "forecastMode";

        /**
         * Forecast dependent variables data message code.
         */
        public static final String DEPENDENT_VARIABLES_DATA = "dependentVariables";

        /**
         * Forecast dependent variable data message code.
         */
        public static final String DEPENDENT_VARIABLE_DATA = "dependentVariableGroup";

         /**
         * Forecast dependent variable message code.
         */
           public static final String DEPENDENT_VARIABLE = "dependentVariable";

         /**
         * Forecast upperConfidence message code.
         */
           public static final String UPPER_CONFIDENCE_INTERVAL = "upperConfidence";

          /**
         * Forecast lowerConfidence  message code.
         */
           public static final String LOWER_CONFIDENCE_INTERVAL  = "lowerConfidence";

          /**
         * Forecast actual message code.
         */
          public static final String ACTUAL  = "actual";

           /**
         * Forecast independent variables message code.
         */
           public static final String INDEPENDENT_VARIABLES_DATA = "independentVariables";

           /**
         * Forecast independent variable data message code.
         */
           public static final String INDEPENDENT_VARIABLE_DATA = "independentVariableGroup";

           /**
         * Forecast independent variable message code.
         */
          public static final String INDEPENDENT_VARIABLE = "independentVariable";

          /**
         * Forecast scenario analysis message code.
         */
          public static final String SCENARIO_ANALYSIS_DATA = "scenarioAnalysisData";

         /**
         * Forecast scenario analysis promotion message code.
         */
          public static final String SCENARIO_ANALYSIS_DATA_PROMOTION = "scenarioAnalysisDataPromotion";

        /**
         * Forecast goal seek analysis message code.
         */
          public static final String GOAL_SEEK_DATA  = "goalSeekData";

         /**
         * Forecast goal seek analysis promotion message code.
         */
          public static final String GOAL_SEEK_DATA_PROMOTION  = "goalSeekDataPromotion";

         /**
         * Forecast upper bound message code.
         */
          public static final String UPPER_BOUND_DATA  = "upperBoundData";

         /**
         * Forecast lower bound message code.
         */
          public static final String LOWER_BOUND_DATA  = "lowerBoundData";

        /**
         * Forecast weight message code.
         */
          public static final String WEIGHT_DATA = "weightData";

        /**
         * Forecast confidence level message code.
         */
          public static final String CONFIDENCE_INTERVAL = "confidenceInterval";

       /**
         * Forecast horizon message code.
         */
          public static final String HORIZON = "horizon";

           /**
         * Forecast algorithm message code.
         */
          public static final String ALGORITHM = "algorithm";

         /**
         * Forecast firstForecastRow message code.
         */
          public static final String FIRST_FORECAST_ROW = "firstForecastRow";

         /**
         * Forecast firstForecastDate message code.
         */
          public static final String FIRST_FORECAST_DATE = "firstForecastDate";

         /**
         * Forecast dependent variable label code.
         */
           public static final String DEPENDENT_VARIABLE_LABEL  = "dependentVariableLabel";

           /**
         * Forecast scenario analysis contributingVariables label code.
         */
            public static final String CONTRIBUTING_INDEPENDENT_VARIABLES = "contributingIndependentVariables";

           /**
         * Forecast actual label code.
         */
             public static final String FORECAST_ACTUAL_LABEL  = "actualLabel";

           /**
         * Forecast model label code.
         */
             public static final String FORECAST_MODEL_LABEL  = "modelLabel";

      /**
       * Used to identify the frequencies related to the parallel coordinates graph.
       */
       public static final String PC_POLYLINE_FREQUENCY = "totalCount";

       /**
       * The maximum number of polylines.
       */
       public static final String PC_MAX_POLYLINES  = "maxPolylines";

        /**
       * Variables.
       */
       public static final String VARIABLES  = "variables";

       /**
       * The polyline count.
      */
      public static final String POLYLINE_COUNT = "polylineCount";

       /**
       * The polyline count label.
      */
      public static final String POLYLINE_COUNT_LABEL = "polylineCountLabel";

       /**
       * The node count.
      */
      public static final String NODE_COUNT = "nodeCount";

      /**
       *  For animation timeline.
       */
       public static final String ANIMATION_TIMELINE = "animation";


      /**
       * Hidden.
       */
        public static final String HIDDEN = "hidden";

      /**
       * Size.
       */
        public static final String SIZE = "size";
        /**
         * Color.
         */
          public static final String COLOR = "color";
          /**
           * The action.
           */
          public static final String ACTION = "action";
            /**
         * Elapsed time.
         */
            public static final String ELAPSED = "elapsed";
                 /**
         * Whether to replace bench column names.
         */
              public static final String REPLACE_BENCH_COLUMN_NAMES = "replaceBenchColumnNames";
                   /**
         * The debugInfo label code.
         */
                   public static final String DEBUG_INFO = "debugInfo";
                   /**
                    * A geographic information field which describes where this result belongs geographically.
                    */
                   public static final String GEOGRAPHIC_INFO = "geographicInfo";

                   /**
                    * Group of variables.
                    */
                    public static final String VARIABLE_GROUP = "variableGroup";


                  /**
                    * Box and Whisker lowerBound property value for type bins.
                    */
                    public static final String BIN_START = "lowerBound";
                    /**
                     * The bin width.
                     */
                     public static final String BIN_WIDTH = "binWidth";

            /**
         * The variable name.
         */
                   public static final String VARIABLE_NAME = "variableName";

            /**
         *  variableOutputInfo information label code.
         */
            public static final String VARIABLE_OUTPUT_INFO = "variableOutputInfo";


          /**
         *  resultDefinition variable name.
         */
            public static final String RESULT_DEFINITION = "resultDefinition";

        /**
         *  binInfoResultDefinition group code.
         */
          public static final String BIN_INFO_RESULT_DEFINITION = "binInfoResultDefinition";

          /**
         *  category rank information label code.
         */
            public static final String CATEGORY_RANK = "categoryRank";


          /**
         *  score information label code.
         */
            public static final String SCORE = "score";


          /**
           * Rotated category.
           */
            public static final String ROTATED_CATEGORY = "rotatedCategory";
          /**
           * Rotated dominant category.
           */
            public static final String ROTATED_DOMINANT_CATEGORY = "rotatedDominantCategory";

           /**
           * Event as a formatted value.
           */
            public static final String DOMINANT_EVENT = "dominantEvent";

            /**
           * Dominant event prefix.
           */
            public static final String DOMINANT_EVENT_PREFIX = "dominantEventPrefix";

            /**
             * This is the name assigned to the external result in the UI and in queries.
             */
            public static final String PROPERTY_EXTERNAL_RESULT_NAME = "externalResultName";

            /**
             * Indicates the usage of an external column.
             */
            public static final String PROPERTY_EXTERNAL_COLUMN_USAGE = "externalColumnUsage";

            /**
             * The value used to define a crossAxis insertion.
             */
             public static final String CROSS_AXIS_INSERTION_VALUE = "crossAxisInsertionValue";

             /**
              * Default name to use for an identifier added to a result.
              */
              public static final String DEFAULT_VARNAME_EXTERNAL_IDENTIFIER  = "ri1";

              /**
               * Property which defines the table name.
               */
               public static final String TABLE_NAME  = "tableName";

              /**
               * Property which defines the CAS library.
               */
               public static final String CAS_LIB  = "casLib";

              /**
               * Property which defines the locale.
               */
               public static final String LOCALE  = "locale";

                /**
               * Property which defines the text column.
               */
               public static final String TEXT_COLUMN  = "textColumn";

               /**
                * Property which defines the id column.
                */
                public static final String ID_COLUMN  = "idColumn";

                /**
                 * sentiment result information.
                 */
                public static final String LANGUAGE = "language";

                /**
                 * sentiment result information.
                 */
                public static final String LANGUAGES = "languages";

                /**
                * sentiment result information.
                */
                public static final String TARGET_COLUMN  = "targetColumn";

               /**
                * Text analytics result information.
                */
               public static final String TEXT_ANLYTICS_DATA = "textAnalyticsData";

               /**
                * Text analytics result information.
                */
               public static final String TOPIC_COUNT = "topicCount";

               /**
                * Text analytics result information.
                */
               public static final String MAX_TOPIC_COUNT = "maxTopicCount";

               /**
                * Text analytics result information.
                */
               public static final String TOPIC_RESOLUTION = "topicResolution";

               /**
                * Text analytics result information.
                */
               public static final String TOPIC_LABEL_TERM_COUNT = "topicLabelTermCount";

               /**
                * Text analytics result information.
                */
               public static final String CELL_WEIGHT = "cellWeight";

               /**
                * Text analytics result information.
                */
               public static final String TERM_WEIGHT = "termWeight";

               /**
                * Text analytics result information.
                */
               public static final String ENTITY_EXTRACTION = "entityExtraction";

               /**
                * Extract noun groups from the text analytics source column.
                */
               public static final String EXTRACT_NOUN_GROUPS = "extractNounGroups";

               /**
                * Stem words in the text analytics source column.
                */
               public static final String STEM_WORDS = "stemWords";

               /**
                * Tag parts of speech in text analytics source column.
                */
               public static final String TAG_PARTS_OF_SPEECH = "tagPartsOfSpeech";

               /**
                * Minimum term frequency for a term to be included in the result.
                */
               public static final String MIN_TERM_FREQUENCY = "minTermFrequency";

               /**
                * Tolerance for convergence in text analytics.
                */
               public static final String TOLERANCE = "tolerance";

               /**
                * Location of text file containing words included in the stop list.
                */
               public static final String STOP_LIST = "stopList";

               /**
                * Whether to use a stop list.
                */
               public static final String USE_STOP_LIST = "useStopList";

               /**
               * Whether to analyze sentiment.
               */
               public static final String ANALYZE_SENTIMENT = "analyzeSentiment";

              /**
               * The most prominent topic in the cell.
               */
               public static final String TOPIC_ID = "topicId";

               /**
                * The prominence of the topic.
                */
                public static final String TOPIC_WEIGHT = "topicWeight";

                /**
                 * The name of the topic.
                 */
                 public static final String TOPIC_NAME = "topicName";

               /**
                * Number of documents
                */
               public static final String DOCUMENT_COUNT = "documentCount";

               /**
                * Number of positive documents
                */
               public static final String POSITIVE_DOCUMENT_COUNT  = "positiveDocumentCount";

               /**
                * Number of negative documents
                */
               public static final String NEGATIVE_DOCUMENT_COUNT  = "negativeDocumentCount";

               /**
                * Number of neutral documents
                */
               public static final String NEUTRAL_DOCUMENT_COUNT = "neutralDocumentCount";


               /**
                * Text analytics topic code.
                */
               public static final String TOPIC  = "topic";

               /**
                * Text analytics term code.
                */
               public static final String TERM_ID  = "termId";
               /**
                * Text analytics term code.
                */
               public static final String TERM  = "term";

               /**
                * Text analytics term code.
                */
               public static final String ROLE = "role";
               /**
                * Text analytics term code.
                */
               public static final String ROLE_RAW = "roleRaw";

               /**
                * Filter topics by minimum relevance.
                */
               public static final String MINIMUM_RELEVANCE = "minimumRelevance";

               /**
                * The sentiment filter.
               */
               public static final String SENTIMENT_FILTER = "sentimentFilter";

               /**
                * Additional parameters for the text topics service.
                */
               public static final String ADDITIONAL_PARAMETERS = "additionalParameters";

               /**
               * Document ID value from document table
               */
               public static final String DOCUMENT_ID = "documentId";

               /**
               * Document body  value from document table
               */
               public static final String DOCUMENT = "document";

               /**
                * The relevance value.
               */
               public static final String RELEVANCE = "relevance";

               /**
                * The relevance label.
              */
               public static final String RELEVANCE_LABEL = "relevanceLabel";

               /**
                * Whether the data is truncated.
              */
               public static final String TRUNCATED = "truncated";

               /**
                * The sentiment property value.
               */
               public static final String SENTIMENT = "sentiment";

                /**
                 * The weight var property value.
                */
                public static final String WEIGHT_VARIABLE  = "weightVariable";
                /**
                 * The frequency var property value.
                */
                public static final String FREQUENCY_VARIABLE  = "frequencyVariable";
                /**
                 * The offset var property value.
                */
                public static final String OFFSET_VARIABLE  = "offsetVariable";

                /**
                 * The generated xrefs property value.
                */
                public static final String GENERATED_XREFS   = "generatedXrefs";

                /**
                 * A grouping property value.
                */
                public static final String GROUPING  = "grouping";

               /**
                * A variable selection property value.
               */
               public static final String USE_VARIABLE_SELECTION   = "useVariableSelection";

              /**
               * A variableSelectionType property value.
              */
              public static final String VARIABLE_SELECTION_TYPE   = "variableSelectionType";

              /**
               * A variableSelectionCriterion property value.
              */
              public static final String VARIABLE_SELECTION_CRITERION   = "variableSelectionCriterion";

              /**
               * A maxEffects property value.
              */
              public static final String MAX_EFFECTS   = "maxEffects";

              /**
               * A significanceLevel property value.
              */
              public static final String SIGNIFICANCE_LEVEL   = "significanceLevel";

              /**
               * A scoreTable property value.
              */
              public static final String SCORE_TABLE   = "scoreTable";

              /**
               * A informativeMissingness property value.
              */
              public static final String INFORMATIVE_MISSINGNESS   = "informativeMissingness";

              /**
               * A pValuePrecision property value.
              */
              public static final String P_VALUE_PRECISION   = "pValuePrecision";

               /**
               * A groupingValues property value.
              */
              public static final String GROUPING_VALUES   = "groupingValues";

              /**
               * A selectedStatistic property value.
              */
              public static final String SELECTED_STATISTIC   = "selectedStatistic";

               /**
               * A exclusion property value.
              */
              public static final String EXCLUSION   = "exclusion";


            /**
             * linear regression.
            */
            public static final String LINEAR_REGRESSION    = "linearRegression";

           /**
            * logistic regression.
           */
           public static final String LOGISTIC_REGRESSION    = "logisticRegression";

          /**
           * generalized linear model.
          */
          public static final String GLM     = "glm";

            /**
             * Assessment data for generated model.
            */
            public static final String ASSESSMENT    = "assessment";

             /**
              * Influence data for generated model.
             */
             public static final String INFLUENCE    = "influence";

            /**
             * modelComparison data for generated model.
            */
            public static final String MODEL_COMPARISON    = "modelComparison";

          /**
           * test data for generated model.
          */
          public static final String TEST    = "test";

          /**
          * The values of the exclusion state.
         */
          public static final String EXCLUSION_STATE    = "exclusionState";


         /**
         * Number of excluded items.
        */
        public static final String COUNT_EXCLUDED    = "countExcluded";

        /**
        * Label for the number of excluded items.
       */
       public static final String COUNT_EXCLUDED_LABEL    = "countExcludedLabel";

         /**
         * Selected statistic value.
        */
        public static final String SELECTED_STATISTIC_VALUE    = "selectedStatisticValue";

         /**
         * Selected statistic label.
        */
        public static final String SELECTED_STATISTIC_LABEL    = "selectedStatisticLabel";

         /**
         * Field indicating the value of the dependent variable.
         */
         public static final String EVENT_STRING    = "eventString";

           /**
         * Field indicating alpha value.
         */
          public static final String ALPHA_LABEL    = "alphaLabel";

          /**
         * Field indicating log of the alpha value.
         */
          public static final String LOG_ALPHA_LABEL    = "logAlphaLabel";

         /**
         * The size of the largest count being used.
         */
          public static final String LARGEST_COUNT_USED = "largestCountUsed";

            /**
         * True or false whether the target is binary.
         */
          public static final String TARGET_IS_BINARY  = "targetIsBinary";

            /**
         * True or false whether the assessment should run.
         */
          public static final String ASSESS_SHOULD_RUN  = "assessShouldRun";

                 /**
         * The P-Value of an effect.
         */
          public static final String P_VALUE_EFFECT  = "pValueEffect";

        /**
         * Effect.
         */
          public static final String EFFECT      = "effect";

           /**
         * The P-Value of a given effect.
         */
          public static final String P_VALUE      = "pValue";

        /**
         * A Formatted P-Value of a given effect.
         */
          public static final String P_VALUE_FORMATTED      = "pValueFormatted";

            /**
         * Negative log of the P-Value.
         */
          public static final String NEGATIVE_LOG_P_VALUE  = "negativeLogPValue";

        /**
         * Formatted negative log of the P-Value.
         */
          public static final String NEGATIVE_LOG_P_VALUE_FORMATTED  = "negativeLogPValueFormatted";

       /**
         * Number of valid P-Value.
         */
        public static final String P_VALUE_COUNT    = "pValueCount";

        /**
         * Midpoint.
         */
        public static final String MIDPOINT    = "midpoint";

        /**
         * OverallAnova group in linearRegression message.
         */
        public static final String OVERALL_ANOVA    = "overallAnova";

        /**
         * Degrees of freedom.
         */
        public static final String DF    = "df";

        /**
         * Sum of squares.
         */
        public static final String SS    = "ss";

        /**
         * Mean squares.
         */
        public static final String MS    = "ms";

        /**
         * F value.
         */
        public static final String F_VALUE    = "fValue";

              /**
         * Prob F.
         */
        public static final String PROB_F    = "probF";

        /**
         * Dimensions in the data.
         */
        public static final String DIMENSIONS    = "dimensions";

        /**
         * Variable or statistic description.
         */
        public static final String DESCRIPTION    = "description";

        /**
         * Value formatted.
         */
        public static final String VALUE_FORMATTED    = "valueFormatted";

         /**
         * Statistics for a linear regression.
         */
         public static final String FIT_STATISTICS    = "fitStatistics";

        /**
         * Model ANOVA.
         */
         public static final String MODEL_ANOVA    = "modelAnova";

        /**
         * Defines the name of the current effect.
         */
          public static final String EFFECT_LABEL    = "effectLabel";

         /**
         * The names of different groups on which the model was run.
         */
         public static final String GROUP_STATISTICS    = "groupStatistics";

          /**
         * The name of a key group in the group statistics.
         */
         public static final String GROUP_KEY    = "groupKey";

         /**
         * Group p-values for forward, backward and stepwise selection models.
         */
          public static final String GROUP_P_VALUES    = "groupPValues";

       /**
         * Information for model analysis.
         */
         public static final String MODEL_INFORMATION    = "modelInformation";

         /**
         * Information for the selected model analysis.
         */
          public static final String SELECTION_INFO    = "selectionInfo";

          /**
         * Summary table from the model analysis.
         */
          public static final String SELECTION_SUMMARY    = "selectionSummary";

          /**
         * Control.
         */
          public static final String CONTROL  = "control";

        /**
         * Step number for model selection.
         */
          public static final String STEP  = "step";

    /**
     * Number of effects in the model for the current step.
     */
     public static final String NUM_IN_MODEL  = "numInModel";

    /**
     * Lambda.
     */
     public static final String LAMBDA  = "lambda";

    /**
     * Effect entered message topic.
     */
     public static final String EFFECT_ENTERED  = "effectEntered";

    /**
     * Effect removed message topic.
     */
     public static final String EFFECT_REMOVED  = "effectRemoved";

          /**
         * The number of effects in the model.
         */
         public static final String NUM_EFFECTS  = "numberOfEffects";

         /**
         * Optimal property of the selected model analysis.
         */
          public static final String OPTIMAL_P_VALUE    = "optimalPValue";

          /**
         * AIC.
         */
          public static final String AIC    = "aic";

        /**
         * Optimal property of the selected model analysis.
         */
          public static final String OPTIMAL_AIC    = "optimalAic";

       /**
         * AICC.
         */
          public static final String AICC    = "aicc";

         /**
         * Optimal property of the selected model analysis.
         */
           public static final String OPTIMAL_AICC    = "optimalAicc";

          /**
         * SBC.
         */
           public static final String SBC    = "sbc";


        /**
         * Optimal property of the selected model analysis.
         */
            public static final String OPTIMAL_SBC    = "optimalSbc";

          /**
         * Validate.
         */
           public static final String VALIDATE    = "validate";

           /**
         * Optimal property of the selected model analysis.
         */
           public static final String OPTIMAL_VALIDATE    = "optimalValidate";

          /**
         * Estimate effect.
         */
           public static final String ESTIMATE_EFFECT    = "estimateEffect";

          /**
         * Magnitude.
         */
           public static final String MAGNITUDE    = "magnitude";

          /**
         * Estimate count.
         */
           public static final String ESTIMATE_COUNT    = "estimateCount";

        /**
         * Group estimates.
         */
         public static final String GROUP_ESTIMATES  = "groupEstimates";

        /**
         * Estimate value range.
         */
         public static final String ESTIMATE_VALUE_RANGE  = "estimateValueRange";

        /**
         * The values of the categorical variables used in the model.
         */
         public static final String CATEGORIES    = "categories";


       /**
         * Advanced.
         */
           public static final String ADVANCED    = "advanced";

        /**
         * Aggregation.
         */
          public static final String AGGREGATION    = "aggregation";

         /**
         * Grouping value.
         */
         public static final String GROUPING_VALUE    = "groupingValue";

         /**
         * Exclusion filter.
         */
         public static final String EXCLUSION_FILTER    = "exclusionFilter";



         /**
         * The link function.
         */
          public static final String LINK_FUNCTION    = "linkFunction";

             /**
         * The functionConvergence.
         */
          public static final String FUNCTION_CONVERGENCE = "functionConvergence";

          /**
         * The gradientConvergence.
         */
          public static final String GRADIENT_CONVERGENCE = "gradientConvergence";

          /**
         * The maximumIterations.
         */
          public static final String MAXIMUM_ITERATIONS = "maximumIterations";

          /**
         * The distribution.
         */
          public static final String DISTRIBUTION = "distribution";

           /**
         * The normalizeContinuousVars.
         */
             public static final String NORMALIZE_CONTINUOUS_VARS= "normalizeContinuousVars";

           /**
        * The tweediePowerSpecification.
        */
          public static final String TWEEDIE_POWER_SPECIFICATION= "tweediePowerSpecification";

          /**
        * The tweediePower.
        */
          public static final String TWEEDIE_POWER= "tweediePower";

         /**
        * The tests3.
        */
          public static final String TESTS3= "tests3";

          /**
        * The parameterEstimates.
        */
          public static final String PARAMETER_ESTIMATES= "parameterEstimates";

         /**
        * The numDf.
        */
          public static final String NUM_DF= "numDf";

            /**
         * The denDf.
        */
          public static final String DEN_DF= "denDf";

        /**
         * The parameter.
        */
          public static final String PARAMETER= "parameter";

        /**
         * The estimate.
        */
          public static final String ESTIMATE= "estimate";

        /**
         * The standardErrorStatistic.
        */
          public static final String STANDARD_ERROR_STATISTIC= "standardErrorStatistic";

         /**
         * The tStatistic.
        */
          public static final String T_STATISTIC= "tStatistic";

         /**
         * The P-Value.
        */
          public static final String PROB_T= "probT";

         /**
         * The value of the predicted response which maximizes the general attributes of the
        * model. This only applies to categorical response models.
       */
         public static final String CUT_OFF= "cutOff";

         /**
         * The chi square statistic.
       */
         public static final String CHI_SQUARE= "chiSquare";

          /**
         * The probability of the chi square statistic.
       */
         public static final String PROB_CHI_SQUARE= "probChiSquare";

         /**
         * The iterationHistory message code.
        */
          public static final String ITERATION_HISTORY= "iterationHistory";

          /**
         * The iteration message code.
        */
          public static final String ITERATION= "iteration";

         /**
         * The evaluations message code.
        */
          public static final String EVALUATIONS= "evaluations";

           /**
         * The objective message code.
        */
          public static final String OBJECTIVE= "objective";

           /**
         * The change message code.
        */
          public static final String CHANGE= "change";

            /**
         * The maxGradient message code.
        */
          public static final String MAX_GRADIENT= "maxGradient";

          /**
         * The convergence message code.
        */
          public static final String CONVERGENCE= "convergence";

         /**
         * The reason message code.
        */
          public static final String REASON= "reason";

         /**
         * The responseProfile message code.
        */
          public static final String RESPONSE_PROFILE= "responseProfile";

          /**
         * The orderedValue message code.
        */
          public static final String ORDERED_VALUE= "orderedValue";

           /**
         * The predictedVariable message code.
        */
          public static final String PREDICTED_VARIABLE= "predictedVariable";

           /**
         * The predictedResponseVariable message code.
        */
          public static final String PREDICTED_RESPONSE_VARIABLE= "predictedResponseVariable";

          /**
         * The threshold message code.
        */
          public static final String THRESHOLD= "threshold";

           /**
         * The maxIterationCount message code.
        */
          public static final String MAX_ITERATION_COUNT= "maxIterationCount";

         /**
         * The RI statistic message code.
        */
          public static final String RI_STATISTIC= "riStatistic";

             /**
         * The exclude missing flag value.
        */
          public static final String EXCLUDE_MISSING= "excludeMissing";

              /**
         * Regression data.
        */
          public static final String FILTER_MODEL    = "filterModel";

              /**
         * Regression data.
        */
          public static final String PRIMARY_WITH_TEST    = "primaryWithTest";

         /**
         * Regression data.
        */
          public static final String VARIABLE    = "variable";

              /**
         * Regression data.
        */
          public static final String PERCENTILE    = "percentile";

               /**
         * Regression data.
        */
          public static final String OBSERVATION_COUNT    = "observationCount";

          /**
         * Regression data.
        */
          public static final String PREDICTED_MEAN    = "predictedMean";

           /**
         * Regression data.
        */
          public static final String TARGET_MEAN    = "targetMean";

        /**
         * Regression data.
        */
          public static final String PARTITION    = "partition";

           /**
        * Regression data.
       */
         public static final String VALIDATE_PRIMARY    = "validatePrimary";
        /**
        * Regression data.
       */
         public static final String TEST_PRIMARY    = "testPrimary";

                 /**
        * Regression data.
       */
         public static final String WIDE_PRIMARY    = "widePrimary";
            /**
        * Regression data.
       */
         public static final String LIFT    = "lift";

         /**
        * Regression data.
       */
         public static final String VALIDATE_VALUE    = "validateValue";


        /**
        * Regression data.
       */
         public static final String VALIDATE_OBSERVATION_COUNT    = "validateObservationCount";

         /**
        * Regression data.
       */
         public static final String VALIDATE_PREDICTED_MEAN    = "validatePredictedMean";

         /**
        * Regression data.
       */
         public static final String VALIDATE_TARGET_MEAN    = "validateTargetMean";

             /**
        * Regression data.
       */
         public static final String TEST_VALUE    = "testValue";


        /**
        * Regression data.
       */
         public static final String TEST_OBSERVATION_COUNT    = "testObservationCount";

         /**
        * Regression data.
       */
         public static final String TEST_PREDICTED_MEAN    = "testPredictedMean";

         /**
        * Regression data.
       */
         public static final String TEST_TARGET_MEAN    = "testTargetMean";

        /**
        * Regression data.
       */
         public static final String EVENT_COUNT = "eventCount";

          /**
        * Regression data.
       */
         public static final String LIFT_BEST    = "liftBest";

               /**
        * Regression data.
       */
         public static final String CUMULATIVE_LIFT    = "cumulativeLift";

          /**
        * Regression data.
       */
         public static final String CUMULATIVE_LIFT_BEST    = "cumulativeLiftBest";

          /**
        * Regression data.
       */
         public static final String LIFT_WITH_TEST    = "liftWithTest";

         /**
        * Regression data.
       */
         public static final String VALIDATE_LIFT    = "validateLift";

                /**
        * Regression data.
       */
         public static final String TEST_LIFT    = "testLift";

          /**
        * Regression data.
       */
         public static final String WIDE_LIFT    = "wideLift";

          /**
        * Regression data.
       */
         public static final String VALIDATE_EVENT_COUNT = "validateEventCount";

               /**
        * Regression data.
       */
         public static final String VALIDATE_LIFT_BEST    = "validateLiftBest";

          /**
        * Regression data.
       */
         public static final String VALIDATE_CUMULATIVE_LIFT    = "validateCumulativeLift";

         /**
        * Regression data.
       */
         public static final String VALIDATE_CUMULATIVE_LIFT_BEST    = "validateCumulativeLiftBest";

              /**
        * Regression data.
       */
         public static final String TEST_EVENT_COUNT = "testEventCount";

         /**
        * Regression data.
       */
         public static final String TEST_LIFT_BEST    = "testLiftBest";

          /**
        * Regression data.
       */
         public static final String TEST_CUMULATIVE_LIFT    = "testCumulativeLift";

         /**
        * Regression data.
       */
         public static final String TEST_CUMULATIVE_LIFT_BEST    = "testCumulativeLiftBest";


          /**
           * Regression data.
           */
           public static  final String  MSE = "mse";



      /**
     * Regression data.
     */
       public static  final String  ROOT_MSE = "rootMse";


           /**
           * Regression data.
           */
           public static  final String  ADJUSTED_RSQUARE = "adjustedRSquare";



           /**
           * Regression data.
           */
           public static  final String  SSE = "sse";


          /**
           * Regression data.
           */
           public static  final String  ASE = "ase";

          /**
       * Regression data.
       */
       public static  final String  SSE_WEIGHTED = "sseWeighted";


          /**
           * Regression data.
           */
           public static  final String  ASE_WEIGHTED = "aseWeighted";



           /**
           * Regression data.
           */
           public static  final String  MINUS_2_LOG_LIKELIHOOD = "neg2LogLikelihood";



           /**
           * Regression data.
           */
           public static  final String   BIC = "bic";

           /**
           * Regression data.
           */
           public static  final String   MAX_RESCALED_R_SQUARE = "maxRescaledRSquare";

           /**
           * Regression data.
           */
           public static  final String   KS = "ks";



             /**
           * Regression data.
           */
           public static  final String   MISCLASSIFICATION = "misclassification";


             /**
           * Regression data.
           */
           public static  final String   MISCLASSIFICATION_EVENTLESS = "misclassificationEventless";



              /**
           * Regression data.
           */
           public static  final String   VALIDATE_ASE = "validateAse";


             /**
           * Regression data.
           */
           public static  final String   VALIDATE_ASE_WEIGHTED = "validateAseWeighted";



           /**
           * Regression data.
           */
           public static  final String   VALIDATE_KS = "validateKs";


            /**
           * Regression data.
           */
           public static  final String   VALIDATE_MISCLASSIFICATION = "validateMisclassification";

             /**
           * Regression data.
           */
           public static  final String   VALIDATE_MISCLASSIFICATION_EVENTLESS = "validateMisclassificationEventless";



           /**
           * Regression data.
           */
           public static  final String   TEST_ASE = "testAse";




            /**
           * Regression data.
           */
           public static  final String   TEST_ASE_WEIGHTED = "testAseWeighted";



           /**
           * Regression data.
           */
           public static  final String   TEST_KS = "testKs";


             /**
           * Regression data.
           */
           public static  final String   TEST_MISCLASSIFICATION = "testMisclassification";

              /**
           * Regression data.
           */
           public static  final String   TEST_MISCLASSIFICATION_EVENTLESS = "testMisclassificationEventless";




              /**
           * Regression data.
           */
           public static  final String   GCV = "gcv";


              /**
           * Regression data.
           */
           public static  final String   GACV = "gacv";



               /**
           * Regression data.
           */
           public static  final String   UBRE = "ubre";




          /**
      * Regression data.
      */
       public static  final String  MSE_LABEL = "mseLabel";



      /**
     * Regression data.
     */
       public static  final String  ROOT_MSE_LABEL = "rootMseLabel";


           /**
           * Regression data.
           */
           public static  final String  F_VALUE_LABEL = "fValueLabel";

             /**
          * Regression data.
          */
           public static  final String  PROB_F_LABEL = "probFLabel";

           /**
           * Regression data.
           */
           public static  final String  R_SQUARE_LABEL = "rSquareLabel";


           /**
           * Regression data.
           */
           public static  final String  ADJUSTED_RSQUARE_LABEL = "adjustedRSquareLabel";






           /**
           * Regression data.
           */
           public static  final String  AIC_LABEL = "aicLabel";

            /**
           * Regression data.
           */
           public static  final String  AICC_LABEL = "aiccLabel";

           /**
           * Regression data.
           */
           public static  final String   SBC_LABEL = "sbcLabel";

           /**
           * Regression data.
           */
           public static  final String   SSE_LABEL = "sseLabel";


          /**
           * Regression data.
           */
           public static  final String  ASE_LABEL = "aseLabel";

          /**
       * Regression data.
       */
       public static  final String  SSE_WEIGHTED_LABEL = "sseWeightedLabel";


          /**
           * Regression data.
           */
           public static  final String  ASE_WEIGHTED_LABEL = "aseWeightedLabel";



           /**
           * Regression data.
           */
           public static  final String  MINUS_2_LOG_LIKELIHOOD_LABEL = "neg2LogLikelihoodLabel";



           /**
           * Regression data.
           */
           public static  final String   BIC_LABEL = "bicLabel";

           /**
           * Regression data.
           */
           public static  final String   MAX_RESCALED_R_SQUARE_LABEL = "maxRescaledRSquareLabel";

           /**
           * Regression data.
           */
           public static  final String   KS_LABEL = "ksLabel";



             /**
           * Regression data.
           */
           public static  final String   MISCLASSIFICATION_LABEL = "misclassificationLabel";


             /**
           * Regression data.
           */
           public static  final String   MISCLASSIFICATION_EVENTLESS_LABEL = "misclassificationEventlessLabel";



              /**
           * Regression data.
           */
           public static  final String   VALIDATE_ASE_LABEL = "validateAseLabel";


             /**
           * Regression data.
           */
           public static  final String   VALIDATE_ASE_WEIGHTED_LABEL = "validateAseWeightedLabel";



           /**
           * Regression data.
           */
           public static  final String   VALIDATE_KS_LABEL = "validateKsLabel";


            /**
           * Regression data.
           */
           public static  final String   VALIDATE_MISCLASSIFICATION_LABEL = "validateMisclassificationLabel";

                 /**
           * Regression data.
           */
           public static  final String   VALIDATE_MISCLASSIFICATION_EVENTLESS_LABEL = "validateMisclassificationEventlessLabel";



           /**
           * Regression data.
           */
           public static  final String   TEST_ASE_LABEL = "testAseLabel";




            /**
           * Regression data.
           */
           public static  final String   TEST_ASE_WEIGHTED_LABEL = "testAseWeightedLabel";



           /**
           * Regression data.
           */
           public static  final String   TEST_KS_LABEL = "testKsLabel";


               /**
              * Regression data.
              */
              public static  final String   TEST_MISCLASSIFICATION_LABEL = "testMisclassificationLabel";


                 /**
               * Regression data.
               */
                public static  final String   TEST_MISCLASSIFICATION_EVENTLESS_LABEL = "testMisclassificationEventlessLabel";


              /**
           * Regression data.
           */
           public static  final String   GCV_LABEL = "gcvLabel";


              /**
           * Regression data.
           */
           public static  final String   GACV_LABEL = "gacvLabel";




               /**
           * Regression data.
           */
           public static  final String   UBRE_LABEL = "ubreLabel";

           /**
           * The mean squared error.
           */
           public static final String MEAN_SQUARED_ERROR = "meanSquaredError";

          /**
           * Misclassification rate.
           */
          public static final String MISCLASSIFICATION_RATE  = "misclassificationRate";


          /**
           * The mean squared error when validating.
           */
          public static final String MEAN_SQUARED_ERROR_VALIDATE  = "meanSquaredErrorValidate";


             /**
        * Misclassification rate when validating.
        */
          public static final String MISCLASSIFICATION_RATE_VALIDATE  = "misclassificationRateValidate";


         /**
          *  Number of records actually used during the final calculation.
          */
           public static final String COUNT_USED_VALIDATE = "countUsedValidate";


          /**
          *   Number of records set aside as missing  during the final calculation.
          */
          public static final String  COUNT_UNUSED_VALIDATE = "countUnusedValidate";

           /**
           * The mean squared error when testing.
           */
           public static final String MEAN_SQUARED_ERROR_TEST = "meanSquaredErrorTest";

          /**
           * Misclassification rate when testing.
           */
          public static final String MISCLASSIFICATION_RATE_TEST  = "misclassificationRateTest";

          /**
          *  Number of records actually used during the final calculation.
          */
           public static final String COUNT_USED_TRAIN  = "countUsedTrain";


           /**
           *   Number of records set aside as missing  during the final calculation.
           */
           public static final String  COUNT_UNUSED_TRAIN = "countUnusedTrain";


             /**
          *  Number of records actually used during the final calculation.
          */
           public static final String COUNT_USED_TEST  = "countUsedTest";


            /**
            *   Number of records set aside as missing  during the final calculation.
            */
              public static final String  COUNT_UNUSED_TEST = "countUnusedTest";



          /**
           * Fit statistics in tall form.
           */
          public static final String FIT_STATISTICS_TALL  = "fitStatisticsTall";

           /**
        * Response.
        */
        public static final String RESPONSE = "response";

          /**
       * Frequency.
       */
        public static final String FREQUENCY  = "frequency";

           /**
           * Misclassification with test data.
           */
          public static final String MISCLASSIFICATION_WITH_TEST  = "misclassificationWithTest";


            /**
           * Wide misclassification.
           */
          public static final String WIDE_MISCLASSIFICATION  = "wideMisclassification";


          /**
           * ROC.
           */
          public static final String ROC  = "roc";


           /**
           * Sensitivity.
           */
          public static final String SENSITIVITY  = "sensitivity";

            /**
           * One minus specificity.
           */
          public static final String ONE_MINUS_SPECIFICITY  = "oneMinusSpecificity";

              /**
           * ROC with test data.
           */
          public static final String ROC_WITH_TEST  = "rocWithTest";

           /**
           * ROC when validating.
           */
          public static final String VALIDATE_ROC  = "validateRoc";


          /**
           * Sensitivity when validating.
           */
          public static final String VALIDATE_SENSITIVITY  = "validateSensitivity";

            /**
           * One minus specificity when validating.
           */
          public static final String VALIDATE_ONE_MINUS_SPECIFICITY  = "validateOneMinusSpecificity";


                 /**
           * ROC when testing.
           */
          public static final String TEST_ROC  = "testRoc";

           /**
           * Sensitivity when testing.
           */
          public static final String TEST_SENSITIVITY  = "testSensitivity";

            /**
           * One minus specificity when testing.
           */
          public static final String TEST_ONE_MINUS_SPECIFICITY  = "testOneMinusSpecificity";


            /**
           * Wide ROC.
           */
          public static final String WIDE_ROC  = "wideRoc";


              /**
       * KS with test data.
       */
        public static final String KS_WITH_TEST  = "ksWithTest";


          /**
       * Wide KS.
       */
        public static final String WIDE_KS  = "wideKs";


              /**
       * Maximum separation.
       */
        public static final String MAX_SEPARATION = "maxSeparation";

        /**
       * Frequency when validating.
       */
        public static final String VALIDATE_FREQUENCY  = "validateFrequency";


        /**
       * Frequency when testing.
       */
        public static final String TEST_FREQUENCY  = "testFrequency";

        /**
       * A Mode Table  for this target value.
       */
        public static final String MODE_TABLE  = "modeTable";

        /**
       * Cut off when validating.
       */
        public static final String VALIDATE_CUT_OFF = "validateCutOff";

           /**
       * Maximum separation when validating.
       */
        public static final String VALIDATE_MAX_SEPARATION = "validateMaxSeparation";

            /**
       * Maximum separation when testing.
       */
        public static final String TEST_MAX_SEPARATION = "testMaxSeparation";



           /**
       * Cut off when testing.
       */
        public static final String TEST_CUT_OFF = "testCutOff";


          /**
       * The relativeImportance.
       */
        public static final String RELATIVE_IMPORTANCE = "relativeImportance";

            /**
             * The misclassification group.
             */
               public static final String  MISCLASSIFICATION_GROUP = "misclassificationGroup";



              /**
             * The misclassification group.
             */
               public static final String  TRAIN_MISCLASSIFICATION_GROUP = "trainMisclassificationGroup";

                /**
             * The misclassification group.
             */
               public static final String  VALIDATE_MISCLASSIFICATION_GROUP = "validateMisclassificationGroup";

                /**
             * The misclassification group.
             */
               public static final String  TEST_MISCLASSIFICATION_GROUP = "testMisclassificationGroup";


               /**
              * Correct.
              */
               public static final String CORRECT = "correct";

               /**
              * Accuracy.
              */
               public static final String ACCURACY = "accuracy";

                     /**
       * True positive frequency.
       */
        public static final String TRUE_POSITIVE_FREQUENCY  = "truePositiveFrequency";



              /**
       * False negative frequency.
       */
        public static final String FALSE_NEGATIVE_FREQUENCY  = "falseNegativeFrequency";

             /**
       * True negative frequency.
       */
        public static final String TRUE_NEGATIVE_FREQUENCY  = "trueNegativeFrequency";

              /**
       * False positive frequency.
       */
        public static final String FALSE_POSITIVE_FREQUENCY  = "falsePositiveFrequency";

        /**
       * Response when validating.
       */
        public static final String VALIDATE_RESPONSE = "validateResponse";

           /**
       * Event when validating.
       */
        public static final String VALIDATE_EVENT = "validateEvent";


             /**
       * True positive count.
       */
        public static final String TRUE_POSITIVE = "truePositiveCount";


             /**
       * True negative count.
       */
        public static final String TRUE_NEGATIVE = "trueNegativeCount";



            /**
       * False positive count.
       */
        public static final String FALSE_POSITIVE = "falsePositiveCount";

            /**
       * False negative count.
       */
        public static final String FALSE_NEGATIVE = "falseNegativeCount";


            /**
       * The scored Table.
       */
        public static final String     SCORED_TABLE = "scoredTable";

           /**
       * The AStore Table.
       */
        public static final String     ASTORE_TABLE = "astoreTable";

           /**
       * The aggregated Table.
       */
        public static final String     AGGREGATED_TABLE = "aggregatedTable";


                 /**
       * The comparison data.
       */
        public static final String     COMPARISON_DATA = "comparisonData";


          /**
       * The comparison selection.
       */
        public static final String     COMPARISON_SELECTION = "comparisonSelection";

             /**
       * The AStore.
       */
        public static final String     ASTORE = "astore";

              /**
       * The DS1 code.
       */
        public static final String     DS1_CODE = "ds1Code";

         /**
       * New columns created by the score code.
       */
        public static final String     SCORE_CODE_NEW_COLUMNS = "scoreCodeNewColumns";

       /**
       * Xrefs of the score code.
       */
        public static final String     SCORE_CODE_XREFS = "scoreCodeXrefs";


                /**
       * The geoClassification property for a geographic query.
       */
        public static final String GEO_CLASSIFICATION  = "geoClassification";

        /**
       * The geoClassificationLabel property for a geographic query.
       */
        public static final String GEO_CLASSIFICATION_LABEL  = "geoClassificationLabel";

                     /**
       * The country property for a geographic query.
       */
        public static final String COUNTRY  = "country";

            /**
       * The i18nName property for a list of values of a geographic query.
       */
        public static final String I18N_NAME  = "i18nName";


          /**
       * The countryCode  property for a geographic query.
       */
        public static final String COUNTRY_CODE  = "countryCode";


         /**
       * The coordinateSpace property for a geographic query.
       */
        public static final String COORDINATE_SPACE  = "coordinateSpace";


        /**
       * The coordinateSpaceLabel property for a geographic query.
       */
        public static final String COORDINATE_SPACE_LABEL  = "coordinateSpaceLabel";


       /**
       * The actionParameters property.
       */
        public static final String ACTION_PARAMETERS  = "actionParameters";


       /**
       * The actionParametersList property.
       */
        public static final String ACTION_PARAMETERS_LIST  = "actionParametersList";

         /**
       * The key property.
       */
        public static final String KEY  = "key";

          /**
       * The stringParameter property for an action result.
       */
        public static final String STRING_PARAMETER  = "stringParameter";

          /**
       * The booleanParameter property for an action result.
       */
        public static final String BOOLEAN_PARAMETER  = "booleanParameter";

         /**
       * The doubleParameter property for an action result.
       */
        public static final String DOUBLE_PARAMETER  = "doubleParameter";

           /**
       * The integerParameter property for an action result.
       */
        public static final String INTEGER_PARAMETER  = "integerParameter";

            /**
       * The longParameter property for an action result.
       */
        public static final String LONG_PARAMETER  = "longParameter";

              /**
       * The actionParametersParameter property for an action result.
       */
        public static final String ACTION_PARAMETERS_PARAMETER  = "actionParametersParameter";

              /**
       * The stringParameterList property for an action result.
       */
        public static final String STRING_PARAMETER_LIST  = "stringParameterList";

               /**
       * The booleanParameterList property for an action result.
       */
        public static final String BOOLEAN_PARAMETER_LIST  = "booleanParameterList";

                 /**
       * The doubleParameterList property for an action result.
       */
        public static final String DOUBLE_PARAMETER_LIST  = "doubleParameterList";

                 /**
       * The integerParameterList property for an action result.
       */
        public static final String INTEGER_PARAMETER_LIST  = "integerParameterList";

                 /**
       * The longParameterList property for an action result.
       */
        public static final String LONG_PARAMETER_LIST  = "longParameterList";

                 /**
       * The actionParametersParameterList property for an action result.
       */
        public static final String ACTION_PARAMETERS_PARAMETER_LIST  = "actionParametersParameterList";

               /**
       * Prune parameters.
       */
        public static final String PRUNE_PARAMETERS  = "pruneParameters";

         /**
       * The node IDs.
       */
        public static final String NODE_IDS ="nodeIds";
         /**
       * Set of variable names to use as inputs to a decision tree analysis.
       */
        public static final String INDEPENDENT_VARIABLES ="independentVariables";

        /**
        * Interactive independent variables for the query.
        */
         public static final String INTERACTIVE_INDEPENDENT_VARIABLES  = "interactiveIndVars";

           /**
       * The partition variable.
       */
        public static final String PARTITION_VARIABLE ="partitionVariable";

         /**
       * Whether a partition is used.
       */
        public static final String USES_PARTITION   ="usesPartition";

         /**
       * The number of bins for the independent variable.
       */
        public static final String BIN_COUNT_INDEPENDENT   ="binCountIndependent";

           /**
       * The number of bins for the dependent variable.
       */
        public static final String BIN_COUNT_DEPENDENT   ="binCountDependent";


          /**
       * The maximum number of levels.
       */
        public static final String MAX_LEVELS    = "maxLevels";


          /**
       * The total number of branches allowed at any node.
       */
        public static final String MAX_BRANCHES    = "maxBranches";

            /**
       * The leaf size.
       */
        public static final String LEAF_SIZE    = "leafSize";

          /**
       * The confidence level.
       */
        public static final String CONFIDENCE_LEVEL    = "confidenceLevel";

                   /**
       * Pruning function.
       */
        public static final String PRUNE    = "prune";

              /**
       * True, False for Binning.
       */
        public static final String BIN_RESPONSE_VARIABLE    = "binResponseVariable";

          /**
       * Rapid growth of a decision tree.
       */
        public static final String RAPID_GROWTH   = "rapidGrowth";

        /**
       * Generate statistics.
       */
        public static final String GEN_STAT   = "genStat";

         /**
       * Maximum number of dependent levels.
       */
        public static final String MAX_DEPENDENT_LEVELS    = "maxDependentLevels";

             /**
       * Maximum number of independent levels.
       */
        public static final String MAX_INDEPENDENT_LEVELS    = "maxIndependentLevels";

            /**
       * Maximum number of tree nodes.
       */
        public static final String MAX_TREE_NODES    = "maxTreeNodes";

           /**
       * Whether to reuse independent variables.
       */
        public static final String RE_USE_INDEPENDENT_VARIABLES    = "reUseIndependentVariables";

              /**
       * Whether to prune with validation.
       */
        public static final String PRUNE_WITH_VALIDATION    = "pruneWithValidation";

              /**
       * Quantile binning.
       */
        public static final String QUANTILE_BIN    = "quantileBin";

            /**
        * Bin Upper Bounds.
        */
        public static final String BIN_UPPER_BOUNDS    = "binUpperBounds";

          /**
        * Bin Lower Bounds.
        */
        public static final String BIN_LOWER_BOUNDS    = "binLowerBounds";

           /**
       * Tree model.
       */
        public static final String TREE_MODEL    = "treeModel";

         /**
       * Decision tree model.
       */
        public static final String DECISION_TREE_MODEL    = "decisionTreeModel";

         /**
       * Automatic event selection.
       */
        public static final String AUTO_EVENT_SELECTION    = "autoEventSelection";

         /**
       * Flag for using ascending or descending order for selecting an event.
       */
        public static final String EVENT_DESCENDING    = "eventDescending";

         /**
       * Number of level values.
       */
       public static final String LEVEL_VALUE_COUNT   = "levelValueCount";

         /**
       * The level value as a formatted value.
       */
       public static final String LEVEL_VALUE  = "levelValue";

         /**
       * The level value as a raw value.
       */
       public static final String RAW_LEVEL_VALUE  = "rawLevelValue";

          /**
       * The format of the dependent variable.
       */
       public static final String DEPENDENT_FORMAT  = "dependentFormat";

             /**
       * Classification ratio.
       */
       public static final String CLASSIFICATION_RATIO  = "classificationRatio";

           /**
       * The node identifier.
       */
       public static final String NODE_ID  = "nodeId";

          /**
       * The leaf identifier.
       */
       public static final String LEAF_ID  = "leafId";

          /**
       * The depth of this node within the decision tree.
       */
       public static final String TREE_LEVEL  = "treeLevel";

          /**
       * The identifier of the parent node.
       */
       public static final String PARENT_NODE_ID  = "parentNodeId";

        /**
       * The label describing the variable at the parent node.
       */
       public static final String SPLIT_PARENT_LABEL  = "splitParentLabel";

          /**
       * The node type.
       */
       public static final String NODE_TYPE  = "nodeType";

          /**
       * Type.
       */
       public static final String TYPE  = "type";

          /**
       * The label of a node type.
       */
       public static final String NODE_TYPE_LABEL  = "nodeTypeLabel";

        /**
       * The gain of this node.
       */
       public static final String GAIN  = "gain";

            /**
       * Number of observations in this decision tree node.
       */
       public static final String NODE_OBSERVATION_COUNT  = "nodeObservationCount";

         /**
       * The dominant dependent category value at this node.
       */
       public static final String DOMINANT_DEPENDENT_VALUE  = "dominantDependentValue";

              /**
       * Lower bound for dominant dependent value.
       */
       public static final String DOMINANT_DEPENDENT_LOWER_BD  = "dominantDependentLowerBound";

            /**
            *  upper bound  for dominant dependent value..
            */
            public static final String DOMINANT_DEPENDENT_UPPER_BD  = "dominantDependentUpperBound";

              /**
       * The ratio for the dominant dependent value.
       */
       public static final String DOMINANT_DEPENDENT_RATIO  = "dominantDependentRatio";

            /**
       * Number of child nodes of this decision tree node.
       */
       public static final String CHILD_NODE_COUNT  = "childNodeCount";

            /**
       * The set of child node IDs.
       */
       public static final String CHILD_NODE_IDS  = "childNodeIds";

             /**
       * Number of branch values.
       */
       public static final String BRANCH_VALUE_COUNT  = "branchValueCount";

              /**
       * Branch value.
       */
       public static final String BRANCH_VALUE  = "branchValue";

              /**
       * Branch value format.
       */
       public static final String BRANCH_VALUE_FORMAT  = "branchValueFormat";

           /**
       * The name of the column displayed in the decision tree user interface.
       */
       public static final String DEPENDENT_VARIABLE_TRUNCATED  = "dependentVariableTruncated";

           /**
       * The name of the column displayed in the decision tree user interface.
       */
       public static final String INDEPENDENT_VARIABLE_TRUNCATED  = "independentVariableTruncated";

           /**
       * Node path.
       */
       public static final String NODE_PATH  = "nodePath";

              /**
       * Update bin.
       */
       public static final String UPDATE_BIN  = "updateBin";

           /**
       * The chi square measure.
       */
       public static final String CHI_SQ  = "chiSquare";

         /**
       * The G2 measure.
       */
       public static final String G2  = "g2";

          /**
       * The P-Value for the chi-squared measure.
       */
       public static final String P_VALUE_CHI_SQ  = "pValueChiSquare";

          /**
       * The P-Value for the G2 measure.
       */
       public static final String P_VALUE_G2 = "pValueG2";

             /**
       * The logworth pValue for the chi-squared measure.
       */
       public static final String LOG_WORTH_CHI_SQ  = "logWorthChiSquare";

              /**
       * The logworth pValue for the G2 measure.
       */
       public static final String LOG_WORTH_G2  = "logWorthG2";

              /**
       * The importance data for variableImportance.
       */
       public static final String IMPORTANCE  = "importance";

           /**
       * Dependent value prefix.
       */
       public static final String DEPENDENT_VALUE_PREFIX  = "dependentValuePrefix";

             /**
       * Tool tips.
       */
       public static final String TOOLTIPS  = "toolTips";


           /**
       * Filled tool tips.
       */
       public static final String TOOLTIPS_FILLED  = "toolTipsFilled";

              /**
       * The percent of the parent for this node.
       */
       public static final String PERCENT_OF_PARENT  = "percentOfParent";

              /**
       * The percent of the total for this node.
       */
       public static final String PERCENT_OF_TOTAL  = "percentOfTotal";

               /**
       * The split rule at this node of the decision tree.
       */
       public static final String SPLIT_RULE  = "splitRule";

              /**
       * Number of leaves in a decision tree.
       */
       public static final String LEAF_COUNT  = "leafCount";

              /**
       * Best tree.
       */
       public static final String BEST_TREE  = "bestTree";

            /**
       * The average value for the raw dependent variable.
       */
       public static final String AVERAGE_RAW    = "averageRaw";

             /**
       * The number of missing for this dependent or independent variable in the tree.
       */
       public static final String COUNT_MISSING    = "countMissing";

             /**
       * The number of records used.
       */
       public static final String COUNT_USED    = "countUsed";

            /**
       * The number of records not used.
       */
       public static final String COUNT_UNUSED    = "countUnused";

              /**
       * Label for the number of records used.
       */
       public static final String COUNT_USED_LABEL    = "countUsedLabel";

           /**
       * Label for the number of records not used.
       */
       public static final String COUNT_UNUSED_LABEL    = "countUnusedLabel";

             /**
       * The event determines the selection preference in choosing to optimize either for true or false values.
       */
       public static final String EVENT  = "event";

          /**
       * The event label determines the selection preference in choosing to optimize either for true or false values.
       */
       public static final String EVENT_LABEL  = "eventLabel";

           /**
       * The event value determines the selection preference in choosing to optimize either for true or false values.
       */
       public static final String EVENT_VALUE  = "eventValue";

             /**
       * List of dependent level values.
       */
       public static final String DEPENDENT_LEVEL_VALUES  = "dependentLevelValues";

           /**
       * List of independent branch values.
       */
       public static final String INDEPENDENT_BRANCH_VALUES  = "independentBranchValues";

             /**
       * Decision tree node statistic LIST property.
       */
       public static final String DECISION_TREE_NODE_STATS  = "decisionTreeNodeStats";

            /**
       * Variable importance.
       */
       public static final String VARIABLE_IMPORTANCE  = "variableImportance";

           /**
       * Info bar.
       */
       public static final String INFO_BAR  = "infoBar";

          /**
       * Node rule mode.
       */
       public static final String MODE_NODE_RULE  = "nodeRule";

          /**
       * Node statistics table mode.
       */
       public static final String MODE_NODE_STATISTICS_TABLE  = "nodeStatisticsTable";

            /**
       * Lift table mode.
       */
       public static final String MODE_LIFT_TABLE  = "liftTable";

          /**
       * Error metric information table mode.
       */
       public static final String MODE_ERROR_METRIC_INFO_TABLE  = "errorMetricInfoTable";

               /**
       * Decision tree property.
       */
       public static final String MISSING_POLICY  = "missingPolicy";

           /**
       * Minimum use in search.
       */
        public static final String MIN_USE_IN_SEARCH    = "minUseInSearch";

        /**
       * Statistic variable.
       */
        public static final String STATISTIC_VARIABLE    = "statisticVariable";

          /**
       * Extra columns.
       */
        public static final String EXTRA_COLUMNS    = "extraColumns";

          /**
       * Observation.
       */
        public static final String OBSERVATION    = "observation";

        /**
       * Whether to use dummy data.
       */
        public static final String USE_DUMMY_DATA    = "useDummyData";

             /**
        * The reference resources.
       */
       public static final String REFERENCE_RESOURCES  = "ReferenceResources";

             /**
        * The reference data is the information about the provided
       * generated reference.
       */
       public static final String REFERENCE_DATA  = "ReferenceData";

               /**
        * The labels in the group by panel.
       */
       public static final String GROUP_BY_LABEL  = "groupByLabel";

            /**
        * The group by name.
       */
       public static final String GROUP_BY_NAME  = "groupByName";

           /**
        * The group by variables.
       */
       public static final String GROUP_BY_VARIABLES  = "groupByVariables";

         /**
        * The list of generated models.
       */
       public static final String MODEL_LIST  = "modelList";

            /**
        * The generated resources.
       */
       public static final String GENERATED_RESOURCES  = "generatedResources";

          /**
        * This message property is used for variableImportance message.
       */
       public static final String VARIABLE_IMPORTANCE_RANK  = "variableImportanceRank";

           /**
        * This message property is used for variableImportance message.
       */
       public static final String VARIABLE_IMPORTANCE_IMPORTANCE  = "variableImportanceImportance";

           /**
        * The fitModelPercentage.
       */
       public static final String FIT_MODEL_PERCENTAGE  = "fitModelPercentage";

            /**
       * The selected statistic for optimal fit.
       */
       public static final String SELECTED_FIT_STATISTIC  = "selectedFitStatistic";

            /**
       * The selected ASSESSMENT for optimal statistic.
       */
       public static final String SELECTED_ASSESSMENT_STATISTIC  = "selectedAssessmentStatistic";

              /**
       * The assessment data.
       */
       public static final String ASSESSMENT_GROUP  = "assessmentGroup";


              /**
       * The assessment data.
       */
       public static final String TRAIN_ASSESSMENT_GROUP  = "trainAssessmentGroup";

                 /**
       * The assessment data.
       */
       public static final String VALIDATE_ASSESSMENT_GROUP  = "validateAssessmentGroup";

                /**
       * The assessment data.
       */
       public static final String TEST_ASSESSMENT_GROUP  = "testAssessmentGroup";

            /**
       * The statistic data.
       */
       public static final String STATISTICS_GROUP  = "statisticsGroup";

           /**
       * Selected statistic group.
       */
       public static final String SELECTED_STATISTIC_GROUP  = "selectedStatisticGroup";

         /**
       * The lift data.
       */
       public static final String LIFT_GROUP  = "liftGroup";

          /**
       * The lift data.
       */
       public static final String TRAIN_LIFT_GROUP  = "trainLiftGroup";

             /**
       * The lift data.
       */
       public static final String VALIDATE_LIFT_GROUP  = "validateLiftGroup";

              /**
       * The lift data.
       */
       public static final String TEST_LIFT_GROUP  = "testLiftGroup";


            /**
       * The grouping value data.
       */
       public static final String GROUPING_VALUES_GROUP  = "groupingValuesGroup";

           /**
       * Selected.
       */
       public static final String SELECTED  = "selected";

             /**
       * Selected label.
       */
       public static final String SELECTED_LABEL  = "selectedLabel";

              /**
       * Visualization type.
       */
       public static final String VISUALIZATION_TYPE  = "visualizationType";

            /**
       * Events.
       */
       public static final String EVENTS  = "events";

               /**
       * The RSQUARE property value.
       */
       public static final String RSQUARE  = "rSquare";

              /**
       * The observed average.
       */
       public static final String OBSERVED_AVERAGE  = "observedAverage";


              /**
       * The predicted average.
       */
       public static final String PREDICTED_AVERAGE  = "predictedAverage";


          /**
       * The C statistic.
       */
       public static final String C_STATISTIC  = "cStatistic";


            /**
       * The ks statistic.
       */
       public static final String KS_STATISTIC  = "ksStatistic";

            /**
       * The false positive rate statistic.
       */
       public static final String FPR  = "fpr";

             /**
       * The fdr statistic.
       */
       public static final String FDR  = "fdr";

              /**
       * The F1 score.
       */
       public static final String F1_SCORE  = "f1Score";

             /**
       * The cumulative Percent Response statistic.
       */
       public static final String CUMULATIVE_PERCENT_RESPONSE  = "cumulativePercentResponse";

             /**
       * The cumulative response statistic.
       */
        public static final String CUMULATIVE_RESPONSE  = "cumulativeResponse";

              /**
       * The Gini statistic.
       */
       public static final String GINI  = "gini";

              /**
       * The Gamma statistic.
       */
       public static final String GAMMA  = "gamma";

              /**
       * The Tau statistic.
       */
       public static final String TAU  = "tau";

              /**
       * The bar offset.
       */
       public static final String BAR_OFFSET  = "barOffset";

         /**
       * Variable importance group.
       */
        public static final String  VARIABLE_IMPORTANCE_GROUP  ="variableImportanceGroup";

        /**
       * Rank list.
       */
        public static final String  RANK_LIST  ="rankList";

                /**
       * Importance list.
       */
        public static final String  IMPORTANCE_LIST  ="importanceList";

              /**
       * ROC group.
       */
        public static final String  ROC_GROUP  ="rocGroup";


            /**
       * ROC group for training.
       */
        public static final String  TRAIN_ROC_GROUP  ="trainRocGroup";


           /**
       * ROC group when validating.
       */
        public static final String  VALIDATE_ROC_GROUP  ="validateRocGroup";


            /**
        * ROC group when testing.
       */
        public static final String  TEST_ROC_GROUP  ="testRocGroup";

          /**
           * Sankey Comparison tables information.
          */
            public static final String  SANKEY_GEN_MODEL    = "sankeyGenModel";

            /**
           * Sankey Comparison tables information.
          */
           public static final String  SANKEY_REF_MODEL    = "sankeyRefModel";

            /**
       * ID for sankey.
       */
       public static final String ID  = "id";

           /**
       * ID label.
       */
        public static final String  ID_LABEL  ="label";

            /**
        * From label.
       */
        public static final String  FROM_LABEL  ="fromLabel";

           /**
       * To label.
       */
        public static final String  TO_LABEL  ="toLabel";

            /**
       * Formatted event value.
       */
        public static final String  EVENT_VALUE_FORMATTED  ="eventValueFormatted";

          /**
       * SequenceOrder column for sankeyDiagram.
       */
        public static final String  SEQUENCE_ORDER  ="sequenceOrder";

        /**
       * A weight column for sankeyDiagram.
       */
        public static final String  WEIGHT  ="weight";

      /**
       * Specifies the variable containing a unique identifier for each transaction.
       */
        public static final String  TRANSACTION_ID  ="transactionId";

         /**
       * Sankey sequence window aggregation.
       */
        public static final String  SEQ_WINDOW_AGG  ="seqWindowAggregation";

      /**
       * Sankey sequence time aggregation.
       */
        public static final String  SEQ_TIME_AGG  ="seqTimeAggregation";

           /**
       * Sankey sequence frequency.
       */
        public static final String  SEQ_FREQUENCY  ="seqFrequency";

             /**
       * Min path length.
       */
        public static final String  MIN_PATH_LENGTH  ="minPathLength";

                /**
       * Max path length.
       */
        public static final String  MAX_PATH_LENGTH  ="maxPathLength";

              /**
       * Min sequence frequency.
       */
        public static final String  MIN_SEQ_FREQUENCY  ="minSequenceFrequency";

            /**
       * Max sequence frequency.
       */
        public static final String  MAX_SEQ_FREQUENCY  ="maxSequenceFrequency";

             /**
       * Min sequence support.
       */
        public static final String  MIN_SEQ_SUPPORT  ="minSeqSupport";

               /**
       * Max sequence support.
       */
        public static final String  MAX_SEQ_SUPPORT  ="maxSeqSupport";

             /**
       * Min sequence score.
       */
        public static final String  MIN_SEQ_SCORE  ="minSeqScore";

               /**
       * Max sequence score.
       */
        public static final String  MAX_SEQ_SCORE  ="maxSeqScore";

             /**
       * Min sequence window.
       */
        public static final String  MIN_SEQ_WINDOW  ="minSeqWindow";

               /**
       * Max sequence window.
       */
        public static final String  MAX_SEQ_WINDOW  ="maxSeqWindow";

             /**
       * Min sequence duration.
       */
        public static final String  MIN_SEQ_DURATION  ="minSeqDuration";

             /**
       * Max sequence duration.
       */
        public static final String  MAX_SEQ_DURATION  ="maxSeqDuration";

             /**
       * No missing event.
       */
        public static final String  NO_MISSING_EVENT  ="noMissingEvent";

              /**
       * No merge.
       */
        public static final String  NO_MERGE  ="noMerge";

             /**
       * Path ranking count.
       */
        public static final String  PATH_RANKING_COUNT  ="pathRankingCount";

            /**
       * Path ranked by.
       */
        public static final String  PATH_RANKED_BY ="pathRankedBy";

              /**
       * Path ranking start.
       */
        public static final String  PATH_RANKING_START  ="pathRankingStart";

            /**
       * Compress.
       */
        public static final String  COMPRESS  ="compress";

        /**
       * Link limit.
       */
        public static final String  LINK_LIMIT  ="linkLimit";

        /**
       * Link frequency.
       */
        public static final String  LINK_FREQUENCY  ="linkFrequency";

        /**
       * Link weight.
       */
        public static final String  LINK_WEIGHT  ="linkWeight";

        /**
       * Path frequency.
       */
        public static final String  PATH_FREQUENCY  ="pathFrequency";

         /**
       * Path weight.
       */
        public static final String  PATH_WEIGHT  ="pathWeight";

        /**
       * In item frequency.
       */
        public static final String  IN_ITEM_FREQUENCY  ="inItemFrequency";

         /**
       * Out item frequency.
       */
        public static final String  OUT_ITEM_FREQUENCY  ="outItemFrequency";

        /**
       * In item weight.
       */
        public static final String  IN_ITEM_WEIGHT  ="inItemWeight";

        /**
       * Out item weight.
       */
        public static final String  OUT_ITEM_WEIGHT  ="outItemWeight";

          /**
       * Sequence.
       */
        public static final String  SEQUENCE  ="sequence";

        /**
       * Path id.
       */
        public static final String  PATH_ID  ="pathId";

         /**
       * Whether this is a drop off.
       */
        public static final String  IS_DROP_OFF  ="isDropOff";

            /**
       * Transactions.
       */
        public static final String  TRANSACTIONS  ="transactions";

          /**
       * Event information.
       */
        public static final String  EVENT_INFO   ="eventInfo";

        /**
     * Prevent sorting of column.
     */
      public static final String COLUMN_PROPERTY_SORT_DISABLED    = "sortDisabled";

      /**
         * Indicates the original name of a column.
         */
        public static final String COLUMN_PROPERTY_ORIGINAL_NAME    = "originalName";

       /**
        * Column sort result property.
        */
        public static final String  RESULT_PROPERTY_COLUMN_SORT = "columnSort";

         /**
          * The join.
          */
        public static final String  JOIN="join";


    /**
     * Returns a boolean value indicating if the provided field type is an underlying
     * numeric value.
     * @param value the field type.
     * @return a boolean value determining if the field type is one that holds a numeric value.
     */
     public static boolean isUnderlyingNumericValue(String value){
        // The result starts as false, so only the numeric types listed below are reported as
        // numeric.
        boolean result = false;
        if (EqualsUtil.areEquals (DOUBLE, value)) {
            result = true;
        }
        if (EqualsUtil.areEquals (DATE, value)) {
            result = true;
        }

        if (EqualsUtil.areEquals (TIME, value)) {
            result = true;
        }
        if (EqualsUtil.areEquals (DATETIME, value)) {
            result = true;
        }
        // This null check runs after the type matches, so a null value always ends as false.
        if (value == null) {
            result = false;
        }
        // This check comes last, so "character" always yields false whatever was set above.
        if (EqualsUtil.areEquals (CHARACTER, value)) {
            result = false;
        }

        // Only "double", "date", "time" and "datetime" return true.
        return result;
    }

    /**
     * Returns true when we do have a independent or synchronized type.
     * @param value value to test.
     * @return whether the value is independent or synchronized.
     */
     public static boolean isIndependentOrSynchronized(String value){
        // The result is true only when the value equals "independent" or "synchronized".
        boolean returnValue = false;
        if(EqualsUtil.areEquals(value, INDEPENDENT) ) {
            returnValue = true;
        }
        if(EqualsUtil.areEquals(value, SYNCHRONIZED) ) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Returns whether the field type is a recognized data type.
     * @param value the field type.
     * @return A boolean value indicating whether the data type is recognized.
     */
     public static boolean isRecognizedDataType(String value){
        // The result starts as true, so any non-null value counts as recognized, whether or not it
        // matches a listed type.
        boolean result = true;
        if (EqualsUtil.areEquals (DOUBLE, value)) {
            result = true;
        }
        if (EqualsUtil.areEquals (DATE, value)) {
            result = true;
        }

        if (EqualsUtil.areEquals (TIME, value)) {
            result = true;
        }
        if (EqualsUtil.areEquals (DATETIME, value)) {
            result = true;
        }
        // Null is the only input that sets the result to false, and no later check resets it.
        if (value == null) {
            result = false;
        }
        if (EqualsUtil.areEquals (CHARACTER, value)) {
            result = true;
        }
        if (EqualsUtil.areEquals (STRING, value)) {
            result = true;
        }
        // Only null returns false.
        return result;
    }

}
