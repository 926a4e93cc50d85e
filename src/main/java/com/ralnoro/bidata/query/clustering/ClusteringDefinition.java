/*
 * Holds the settings and output layout for a clustering run, including cluster count, seed,
 * initial assignment, gamma, standardization and input variables, plus one ResultDefinition per
 * output table. The first constructor fills these fields through the inherited readRom. The
 * @RomInfo and @RomInfos annotations tie each field to a purpose string, and for result tables
 * they name each column's purpose within a group. The column helpers look columns up by those same
 * purpose strings, so a renamed purpose in an annotation must be renamed in the matching helper
 * too. The copy constructor and getDefinitionForUniqueQuery produce per-query variants of a
 * definition.
 */
package com.ralnoro.bidata.query.clustering;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.model.IGeneratedModelDefinition;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.procedural.ProceduralScoreCodeDefinitionProviderInterface;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * This class has all the metadata values that are needed to generate clustering code.
 */
public class ClusteringDefinition extends AbstractProceduralQueryDefinition implements ProceduralScoreCodeDefinitionProviderInterface, IGeneratedModelDefinition
{
    //------------------------------------------------------------------------
    // Constants
    //------------------------------------------------------------------------

    public static final int MINIMUM_CLUSTER_COUNT = 1;
    /**
     * Upper bound for the cluster count. Together with MINIMUM_CLUSTER_COUNT it supplies the min
     * and max of the clusterCount annotation, so the allowed range is 1 to 100 inclusive.
     */
    public static final int MAXIMUM_CLUSTER_COUNT = 100;
    /**
     * Iteration limit and convergence threshold defaults. _maxIterations starts from
     * DEFAULT_MAX_ITERATIONS.
     */
    public static final int DEFAULT_MAX_ITERATIONS = 150;
    public static final double DEFAULT_CONVERGENCE = 0.00001;

    public static final String WARN_COLUMN_NAME = "_WARN_";
    public static final String CLUSTER_ID = "_ClusterID_";
    public static final String CLUSTER_ID_COLUMN_NAME = "ClusterID";
    public static final String DISTANCE_COLUMN_NAME = "dist";
    public static final String STANDARDIZED_DISTANCE_COLUMN_NAME = "_STANDARDIZED_DISTANCE_";
    public static final String DISTANCE_INT_COLUMN_NAME = "_DISTANCEINT_";
    public static final String DISTANCE_NOM_COLUMN_NAME = "_DISTANCENOM_";
    /**
     * A statement held as text that sets _CLUSTER_ID_ to -1 whenever it is missing. A row with no
     * assigned cluster then carries a numeric id of -1 instead of a missing value.
     */
    public static final String CONVERT_MISSING_TO_NEGATIVE_ONE = "if (MISSING('_CLUSTER_ID_'n))then _CLUSTER_ID_ = -1;";


    //------------------------------------------------------------------------
    // Rom info
    //------------------------------------------------------------------------

    @RomInfo(purpose="initialCentroids", romType=RomInfo.RomType.String, required=false, list=true)
    private List<String> _initialCentroids = null;

    /**
     * Identifier of the table that receives scored rows. It is declared as a generated table
     * rather than a reference to existing data.
     */
    @RomInfo(purpose="scoredTable", romType=RomInfo.RomType.GeneratedTable)
    private String _scoredTableIdentifier = null;

    /**
     * Identifier of the generated model data. It is returned by getModelDataIdentifier and shown
     * in toString.
     */
    @RomInfo(purpose="model", romType=RomInfo.RomType.GeneratedData)
    private String _modelDataIdentifier = null;

    // references to the input data items
    @RomInfo(purpose="inputVariables", romType=RomInfo.RomType.Reference, required=false, list=true)
    private List<String> _inputVariables = null;

    /**
     * Numeric values for centroid initialization, read as a list of doubles.
     * getCentroidInitialization returns this list as is, so it may be null.
     */
    @RomInfo(purpose="centroidInitialization", romType=RomInfo.RomType.Double, list=true)
    private List<Double> _centroidInitialization = null;

    /**
     * Defaults to 3 clusters. The 1 to 100 range is stated only in this annotation, and
     * setClusterCount stores any value it is given without checking it.
     */
    @RomInfo(purpose="clusterCount", min=MINIMUM_CLUSTER_COUNT, max=MAXIMUM_CLUSTER_COUNT)
    private int _clusterCount = 3;

    /**
     * Random seed, default 1234. setClusterSeed changes it, and the copy constructor carries it
     * over.
     */
    @RomInfo(purpose="seed")
    private int _seed = 1234;

    private int _maxIterations = DEFAULT_MAX_ITERATIONS;

    /**
     * Default initial assignment is forgy. isInitialClusterAssignmentRandom reports whether this
     * value is random instead.
     */
    @RomInfo(purpose="initialAssignment")
    private InitialClusterAssignment _initialClusterAssignment = InitialClusterAssignment.forgy;

    /**
     * Gamma method defaults to none, and gamma itself defaults to 0.5. The gamma annotation allows
     * any value from 0 up to Double.MAX_VALUE.
     */
    @RomInfo(purpose="gammaMethod")
    private GammaMethod _gammaMethod = GammaMethod.none;

    /**
     * Boxed Double, so getGamma can hand back null if the value is ever cleared. The annotation
     * bounds gamma to the range 0 to Double.MAX_VALUE.
     */
    @RomInfo(purpose="gamma", romType=RomInfo.RomType.Double, min=0, max=Double.MAX_VALUE)
    private Double _gamma = 0.5;

    /**
     * Defaults to standardDeviation. getStandardization turns this value into a boolean that is
     * false only for none.
     */
    @RomInfo(purpose="standardization")
    private Standardization _standardization = Standardization.standardDeviation;

    /**
     * The first entry names the summary table. Each entry with group="summaryStatistics" declares
     * one of its columns by purpose. The getSummary...Column helpers below look these purposes up,
     * for example "count" or "nearestClusterDistance".
     */
    @RomInfos({
    @RomInfo(purpose="summaryStatistics", localizeToken="cluster.summary.txt"),
    @RomInfo(group="summaryStatistics", purpose="clusterId", portableFormat="COMMA20.", romType=RomInfo.RomType.SyntheticCategoricalDoubleColumn, localizeToken="cluster.summary.clusterId.txt"),
    @RomInfo(group="summaryStatistics", purpose="count", portableFormat="COMMA20.", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.cluster.count.txt"),
    @RomInfo(group="summaryStatistics", purpose="rmsOfStandardDeviation", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.RMS.standard.deviation.txt"),
    @RomInfo(group="summaryStatistics", purpose="averageDistance", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.average.distance.txt"),
    @RomInfo(group="summaryStatistics", purpose="withinDistance", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.within.distance.txt"),
    @RomInfo(group="summaryStatistics", purpose="withinClusterSumOfSquares", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.sum.of.squares.txt"),
    @RomInfo(group="summaryStatistics", purpose="minDistanceToCentroid", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.min.distance.to.centroid.txt"),
    @RomInfo(group="summaryStatistics", purpose="maxDistanceToCentroid", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.max.distance.to.centroid.txt"),
    @RomInfo(group="summaryStatistics", purpose="nearestClusterId", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.nearest.clusterId.txt"),
    @RomInfo(group="summaryStatistics", purpose="nearestClusterDistance", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.summary.nearest.cluster.distance.txt")
    })
    private ResultDefinition _summaryStatisticsResultDefinition = null;

    /**
     * Per-variable interval statistics, with a variable name column and mean and standard
     * deviation columns. getIntervalInfoResultColumn looks these up by purpose.
     */
    @RomInfos({
    @RomInfo(purpose="intervalInfo", localizeToken="cluster.interval.info.txt"),
    @RomInfo(group="intervalInfo", purpose="variable", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.interval.info.variable.txt"),
    @RomInfo(group="intervalInfo", purpose="mean", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.interval.info.mean.txt"),
    @RomInfo(group="intervalInfo", purpose="standardDeviation", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.interval.info.standard.deviation.txt")
    })
    private ResultDefinition _intervalInfoResultDefinition = null;

    /**
     * Generated cross-reference table with purpose, xref and usage string columns.
     */
    @RomInfos({
    @RomInfo(purpose="generatedXrefs", localizeToken="model.score.code.xrefs.txt"),
    @RomInfo(group="generatedXrefs", purpose="purpose", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.generated.xrefs.purpose.txt"),
    @RomInfo(group="generatedXrefs", purpose="xref", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.generated.xrefs.xref.txt"),
    @RomInfo(group="generatedXrefs", purpose="usage", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.generated.xrefs.usage.txt")
    })
    private ResultDefinition _generatedXrefsResultDefinition = null;

    /**
     * Describes the columns that the score code adds. It has the same three string columns as the
     * generated cross-reference table, but its own localization tokens.
     */
    @RomInfos({
    @RomInfo(purpose="scoreCodeNewColumns", localizeToken="model.score.code.new.columns.txt"),
    @RomInfo(group="scoreCodeNewColumns", purpose="purpose", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.new.columns.purpose.txt"),
    @RomInfo(group="scoreCodeNewColumns", purpose="xref", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.new.columns.xref.txt"),
    @RomInfo(group="scoreCodeNewColumns", purpose="usage", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.new.columns.usage.txt")
    })
    private ResultDefinition _scoreCodeNewColumnsResultDefinition = null;

    /**
     * A one-column table listing score code cross references. getScoreCodeXrefsResultDefinition
     * exposes it.
     */
    @RomInfos({
    @RomInfo(purpose="scoreCodeXrefs", localizeToken="model.score.code.xrefs.txt"),
    @RomInfo(group="scoreCodeXrefs", purpose="xref", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="model.score.code.xrefs.xref.txt")
    })
    private ResultDefinition _scoreCodeXrefsResultDefinition = null;

    /**
     * Holds the score code text and the code to place before and after it when exporting or
     * deriving. buildScoreCodeResultSet is true exactly when this definition is present.
     */
    @RomInfos({
    @RomInfo(purpose="scoreCode", localizeToken="model.score.code.txt"),
    @RomInfo(group="scoreCode", purpose="scoreCode", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.score.code.txt"),
    @RomInfo(group="scoreCode", purpose="exportCodePrepend", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.export.code.prepend.txt"),
    @RomInfo(group="scoreCode", purpose="exportCodeAppend", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.export.code.append.txt"),
    @RomInfo(group="scoreCode", purpose="derivedCodePrepend", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.derived.code.prepend.txt"),
    @RomInfo(group="scoreCode", purpose="derivedCodeAppend", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="generic.score.code.derived.code.append.txt")
    })
    private ResultDefinition _scoreCodeResultDefinition = null;

    /**
     * Counts of used and unused rows, each with a label column. All four are string columns,
     * reached through getOutputInfoColumn and the getOutputCount helpers.
     */
    @RomInfos({
    @RomInfo(purpose="outputInfo", localizeToken="cluster.summary.txt"),
    @RomInfo(group="outputInfo", purpose="countUsed", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.output.info.count.used.txt"),
    @RomInfo(group="outputInfo", purpose="countUnused", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.output.info.count.unused.txt"),
    @RomInfo(group="outputInfo", purpose="countUsedLabel", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.output.info.count.used.label.txt"),
    @RomInfo(group="outputInfo", purpose="countUnusedLabel", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.output.info.count.unused.label.txt")
    })
    private ResultDefinition _outputInfoResultDefinition = null;

    /**
     * Primary result with a single categorical clusterId column formatted as COMMA20.
     * getPrimaryClusterIdColumn reads that column.
     */
    @RomInfos({
    @RomInfo(purpose="primary", localizeToken="cluster.primary.results.txt"),
    @RomInfo(group="primary", purpose="clusterId", portableFormat="COMMA20.", romType=RomInfo.RomType.SyntheticCategoricalDoubleColumn, localizeToken="cluster.primary.clusterId.txt")
    })
    private ResultDefinition _primaryResultDefinition = null;

    /**
     * Model information table of description and value string pairs. getModelInformationColumn
     * looks its columns up by purpose.
     */
    @RomInfos({
    @RomInfo(purpose="modelInformation", localizeToken="cluster.model.information.txt"),
    @RomInfo(group="modelInformation", purpose="description", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.model.information.description.txt"),
    @RomInfo(group="modelInformation", purpose="value", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.model.information.value.txt")
    })
    private ResultDefinition _modelInformationResultDefinition = null;

    /**
     * Per-iteration progress: the iteration index, the sum of distances, the change between
     * iterations and the stop criterion value. getInterationInfoColumn looks these up by purpose.
     */
    @RomInfos({
    @RomInfo(purpose="iterationInfo", localizeToken="cluster.interation.info.txt"),
    @RomInfo(group="iterationInfo", purpose="iterationIndex", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.iteration.info.iteration.index.txt"),
    @RomInfo(group="iterationInfo", purpose="sumOfDistance", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.iteration.info.sum.of.distance.txt"),
    @RomInfo(group="iterationInfo", purpose="change", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.iteration.info.change.txt"),
    @RomInfo(group="iterationInfo", purpose="stopCriterion", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.iteration.info.stop.criterion.txt")
    })
    private ResultDefinition _iterationInfoResultDefinition = null;

    /**
     * Per-variable, per-cluster mean and standard deviation, formatted to six decimals. The
     * clusterId column reuses the primary result's localization token.
     */
    @RomInfos({
    @RomInfo(purpose="withinClusterStats", localizeToken="cluster.within.cluster.statistics.txt"),
    @RomInfo(group="withinClusterStats", purpose="variable", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.within.cluster.statistics.variable.txt"),
    @RomInfo(group="withinClusterStats", purpose="clusterId", portableFormat="COMMA20.", romType=RomInfo.RomType.SyntheticCategoricalDoubleColumn, localizeToken="cluster.primary.clusterId.txt"),
    @RomInfo(group="withinClusterStats", purpose="mean", portableFormat="COMMA20.6", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.within.cluster.statistics.mean.txt"),
    @RomInfo(group="withinClusterStats", purpose="standardDeviation", portableFormat="COMMA20.6", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.within.cluster.statistics.standard.deviation.txt")
    })
    private ResultDefinition _withinClusterStatsResultDefinition = null;

    /**
     * Location and scale used to standardize each variable. getStandardizationInfoColumn looks
     * these up by purpose.
     */
    @RomInfos({
    @RomInfo(purpose="standardizationInfo", localizeToken="cluster.standardization.info.txt"),
    @RomInfo(group="standardizationInfo", purpose="variable", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.standardization.info.variable.txt"),
    @RomInfo(group="standardizationInfo", purpose="location", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.standardization.info.location.txt"),
    @RomInfo(group="standardizationInfo", purpose="scale", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="cluster.standardization.info.scale.txt")
    })
    private ResultDefinition _standardizationInfoResultDefinition = null;

    /**
     * Initial centroid expressions, held in one string column under the purpose "expression".
     * getInitialCentroidsExpressionColumn relies on that purpose name.
     */
    @RomInfos({
    @RomInfo(purpose="initialCentroids", localizeToken="cluster.initial.centroids.txt"),
    @RomInfo(group="initialCentroids", purpose="expression", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="cluster.inital.centroids.txt")
    })
    private ResultDefinition _initialCentroidsResultDefinition = null;

    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------

    /**
     * Constructor
     * @param romDataDefinition A RomDataDefinition data item to read the properties from.
     * @param dataItemResolutionInfo Information used for resolving data items.
     * @param expressionParameterList An optional list of expression parameters that may be used for generating expression results in the definition
     */
    public ClusteringDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList)
    {
        // Java runs the field initializers right after super() returns, so every default above is
        // already set before readRom runs. Values read by readRom therefore override the defaults,
        // and properties absent from the ROM keep them.
        super();
        // Fills the annotated fields from the ROM data item, resolving references with the given
        // resolution info and expression parameters.
        readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
    }

    /**
     * Constructor
     */
    public ClusteringDefinition()
    {
        // Leaves every field at its declared default. The input and centroid lists and all result
        // definitions stay null until a setter or copy assigns them.
        super();
    }

    /**
     * Builds an independent definition for per-query changes. copy() and
     * getDefinitionForUniqueQuery go through this constructor.
     */
    public ClusteringDefinition(ClusteringDefinition other)
    {
        super(other);
        _scoredTableIdentifier = other._scoredTableIdentifier;
        // The three lists go through CollectionUtil.copyList. A later reassignment of the copy's
        // list fields, as in getDefinitionForUniqueQuery, therefore leaves the source definition
        // untouched.
        _inputVariables = CollectionUtil.copyList(other._inputVariables);
        _initialCentroids = CollectionUtil.copyList(other._initialCentroids);
        _centroidInitialization = CollectionUtil.copyList(other._centroidInitialization);
        _clusterCount = other._clusterCount;
        _seed = other._seed;
        _initialClusterAssignment = other._initialClusterAssignment;
        _gammaMethod = other._gammaMethod;
        _gamma = other._gamma;
        _standardization = other._standardization;

        _modelDataIdentifier = other._modelDataIdentifier;
        // Result definitions are assigned by reference. The copy and the original share the same
        // ResultDefinition objects, so a change made through one is seen by the other.
        _primaryResultDefinition = other._primaryResultDefinition;
        _modelInformationResultDefinition = other._modelInformationResultDefinition;
        _scoreCodeResultDefinition = other._scoreCodeResultDefinition;
        _summaryStatisticsResultDefinition = other._summaryStatisticsResultDefinition;
        _intervalInfoResultDefinition = other._intervalInfoResultDefinition;
        _generatedXrefsResultDefinition = other._generatedXrefsResultDefinition;
        _scoreCodeNewColumnsResultDefinition = other._scoreCodeNewColumnsResultDefinition;
        _outputInfoResultDefinition = other._outputInfoResultDefinition;
        _scoreCodeXrefsResultDefinition = other._scoreCodeXrefsResultDefinition;
        _withinClusterStatsResultDefinition = other._withinClusterStatsResultDefinition;
        _iterationInfoResultDefinition = other._iterationInfoResultDefinition;
        _standardizationInfoResultDefinition = other._standardizationInfoResultDefinition;
        _initialCentroidsResultDefinition = other._initialCentroidsResultDefinition;
    }

    /**
     * Returns the clusterId column of the primary result, or null when there is no primary result
     * definition.
     */
    public ColumnInfoInterface getPrimaryClusterIdColumn()
    {
        if (_primaryResultDefinition != null)
        {
            return _primaryResultDefinition.getColumn("clusterId");
        }
        return null;
    }

    @Override
    public ClusteringDefinition copy()
    {
        // Returns a new instance through the copy constructor, carrying the same settings and
        // sharing the same result definitions.
        return new ClusteringDefinition(this);
    }

    //------------------------------------------------------------------------
    // Getters/Setters
    //------------------------------------------------------------------------

    /**
     * Replace the input variables with new ones.
     * @param variableList The new input variables to set
     */
    public void setInputVariableList(List<String> variableList)
    {
        // A null argument is ignored, so this setter can replace the list but never clear it back
        // to null. The list passed in is stored as is, not copied.
        if (variableList != null )
        {
            _inputVariables = variableList;
        }
    }

    /**
     * Get the "input variables" list
     */
    public List<String> getInputVariableList()
    {
        // When no list is set, the method returns a fresh empty list on each call. Adding to that
        // list does not change the definition. Otherwise it returns the stored list itself.
        if (_inputVariables == null)
        {
            return new ArrayList<String>();
        }
        return _inputVariables;
    }

    /**
     * Returns the stored list directly, which may be null.
     */
    public List<Double> getCentroidInitialization()
    {
        return _centroidInitialization;
    }

    public boolean hasInitialCentroids()
    {
        // Returns true only when the list exists and has at least one entry. A null list and an
        // empty list both give false.
        if (_initialCentroids != null && _initialCentroids.size() > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the stored list directly, which may be null. Callers can test hasInitialCentroids
     * first.
     */
    public List<String> getInitialCentroids()
    {
        return _initialCentroids;
    }

    /**
     * Get score table identifier
     */
    public String getScoredTableIdentifier()
    {
        return _scoredTableIdentifier;
    }

    /**
     * Reports whether a score code result is defined. It is true exactly when
     * getScoreCodeResultDefinition returns a non-null value.
     */
    public boolean buildScoreCodeResultSet()
    {
        if (_scoreCodeResultDefinition != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Gets the result definition for the clustering score code
     */
    @Override
    public ResultDefinition getScoreCodeResultDefinition()
    {
        return _scoreCodeResultDefinition;
    }

    /**
     * Gets the result definition for the generated cross references
     */
    public ResultDefinition getGeneratedXrefsResultDefinition()
    {
        return _generatedXrefsResultDefinition;
    }

    /**
    * Gets the result definition for the ScoreCode New Columns
     */
    public ResultDefinition getScoreCodeNewColumnsResultDefinition()
    {
        return _scoreCodeNewColumnsResultDefinition;
    }

    /**
     * Get the result definition for the primary clustering results
     */
    public ResultDefinition getPrimaryResultDefinition()
    {
        return _primaryResultDefinition;
    }

    /**
     * Get the result definition for the model information result
     */
    public ResultDefinition getModelInformationResultDefinition()
    {
        return _modelInformationResultDefinition;
    }

    /**
     * Gets the column definition from the modelInformation result definition for the column whose purpose string matches the specified string
     * @param purpose The purpose string to match
     */
    public ColumnInfoInterface getModelInformationColumn(String purpose)
    {
        // Like the other column helpers, this returns null both when the result definition is
        // absent and when getColumn finds no match for the purpose.
        if (_modelInformationResultDefinition != null)
        {
            return _modelInformationResultDefinition.getColumn(purpose);
        }
        return null;
    }

    /**
     * Get the result definition for the withinClusterStatistics result
     */
    public ResultDefinition getWithinClusterStatisticsResultDefinition()
    {
        return _withinClusterStatsResultDefinition;
    }

    /**
     * Gets the column definition from the withinClusterStatistics result definition for the column whose purpose string matches the specified string
     * @param purpose The purpose string to match
    */
    public ColumnInfoInterface getWithinClusterStatisticsColumn(String purpose)
    {
        // Looks up a per-cluster statistics column by purpose. Valid purposes are variable,
        // clusterId, mean and standardDeviation.
        if (_withinClusterStatsResultDefinition != null)
        {
            return _withinClusterStatsResultDefinition.getColumn(purpose);
        }
        return null;
    }

    /**
     * Get the result definition for the initialCentroids result
     */
    public ResultDefinition getInitialCentroidsResultDefinition()
    {
        return _initialCentroidsResultDefinition;
    }

    /**
     * Gets the "expression" column definition from the initialCentroids result definition
     */
    public ColumnInfoInterface getInitialCentroidsExpressionColumn()
    {
        if (_initialCentroidsResultDefinition != null)
        {
            // Uses the purpose "expression" declared in the initialCentroids group. It returns
            // null when that result is not defined.
            return _initialCentroidsResultDefinition.getColumn("expression");
        }
        return null;
    }

    /**
     * Get the result definition for the standardizationInfo result
     */
    public ResultDefinition getStandardizationInfoResultDefinition()
    {
        return _standardizationInfoResultDefinition;
    }

    /**
     * Gets the column definition from the standardizationInfo result definition for the column whose purpose string matches the specified string
    */
    public ColumnInfoInterface getStandardizationInfoColumn(String purpose)
    {
        if (_standardizationInfoResultDefinition != null)
        {
            // Looks up a standardization column by purpose. Valid purposes are variable, location
            // and scale.
            return _standardizationInfoResultDefinition.getColumn(purpose);
        }
        return null;
    }

    /**
     * Get the result definition for the Iteration Info results
     */
    public ResultDefinition getIterationInfoResultDefinition()
    {
        return _iterationInfoResultDefinition;
    }

    /**
     * Gets the column definition from the iterationInfo result definition for the column whose purpose string matches the specified string
     */
    public ColumnInfoInterface getInterationInfoColumn(String purpose)
    {
        if (_iterationInfoResultDefinition != null)
        {
            // Looks up an iteration column by purpose. Valid purposes are iterationIndex,
            // sumOfDistance, change and stopCriterion.
            return _iterationInfoResultDefinition.getColumn(purpose);
        }
        return null;
    }

    /**
     * Get the result definition for the Output Info results
     */
    public ResultDefinition getOutputInfoResultDefinition()
    {
        return _outputInfoResultDefinition;
    }

    /**
     * Get the result definition for the summary statistics result
     */
    public ResultDefinition getSummaryStatisticsResultDefinition()
    {
        return _summaryStatisticsResultDefinition;
    }

    /**
     * Gets the column definition from the summary results definition for the column whose purpose string matches the specified string
     */
    public ColumnInfoInterface getSummaryStatisticsResultColumn(String purpose)
    {
        // All the getSummary helpers below route through here. Each one passes a purpose string
        // that must match a group entry in the summaryStatistics annotation.
        if (_summaryStatisticsResultDefinition != null)
        {
            return _summaryStatisticsResultDefinition.getColumn(purpose);
        }
        return null;
    }

    public ColumnInfoInterface getSummaryClusterIdColumn()
    {
        return getSummaryStatisticsResultColumn("clusterId");
    }

    public ColumnInfoInterface getSummaryCountColumn()
    {
        return getSummaryStatisticsResultColumn("count");
    }

    public ColumnInfoInterface getSummaryRmsOfStandardDeviationColumn()
    {
        return getSummaryStatisticsResultColumn("rmsOfStandardDeviation");
    }

    public ColumnInfoInterface getSummaryAverageDistance()
    {
        return getSummaryStatisticsResultColumn("averageDistance");
    }

    public ColumnInfoInterface getSummaryWithinDistance()
    {
        return getSummaryStatisticsResultColumn("withinDistance");
    }

    public ColumnInfoInterface getSummaryWithinClusterSumOfSquaresColumn()
    {
        return getSummaryStatisticsResultColumn("withinClusterSumOfSquares");
    }

    public ColumnInfoInterface getSummaryMinDistanceToCentroidColumn()
    {
        return getSummaryStatisticsResultColumn("minDistanceToCentroid");
    }

    public ColumnInfoInterface getSummaryMaxDistanceToCentroidColumn()
    {
        return getSummaryStatisticsResultColumn("maxDistanceToCentroid");
    }

    public ColumnInfoInterface getSummaryNearestClusterIdColumn()
    {
        return getSummaryStatisticsResultColumn("nearestClusterId");
    }

    public ColumnInfoInterface getSummaryClusterDistanceIdColumn()
    {
        // Reads the nearestClusterDistance column, the distance to the nearest other cluster.
        return getSummaryStatisticsResultColumn("nearestClusterDistance");
    }

    /**
     * Get the result definition for the Interval Info results
     */
    public ResultDefinition getIntervalInfoResultDefinition()
    {
        return _intervalInfoResultDefinition;
    }

    /**
     * Gets the column definition from the intervalInfo result definition for the column whose purpose string matches the specified string
     */
    public ColumnInfoInterface getIntervalInfoResultColumn(String purpose)
    {
        if (_intervalInfoResultDefinition != null)
        {
            // Looks up an interval column by purpose. Valid purposes are variable, mean and
            // standardDeviation.
            return _intervalInfoResultDefinition.getColumn(purpose);
        }
        return null;
    }

    /**
     * Is the initial cluster assignment method "random"?
     */
    public boolean isInitialClusterAssignmentRandom()
    {
        // EqualsUtil.areEquals compares the stored assignment with random. It is false for the
        // forgy default.
        return EqualsUtil.areEquals(_initialClusterAssignment, InitialClusterAssignment.random);
    }

    /**
     * Get the cluster count value
     */
    public int getClusterCount()
    {
        return _clusterCount;
    }

    /**
     * Set the cluster count value
     */
    public void setClusterCount(int clusterCount)
    {
        // Stores the value as given. Nothing here checks it against MINIMUM_CLUSTER_COUNT or
        // MAXIMUM_CLUSTER_COUNT.
        _clusterCount = clusterCount;
    }

    /**
     * Get the cluster seed value
     */
    public int getClusterSeed()
    {
        return _seed;
    }

    /**
     * Set the cluster seed value
     */
    public void setClusterSeed(int seed)
    {
        _seed = seed;
    }

    /**
     * Get the "max iterations" parameter
     */
    public int getMaxIterations()
    {
        return _maxIterations;
    }

    /**
     * Get the number of variables that are in the input variable list
     */
    public int getInputVariableCount()
    {
        // Returns 0 when no list is set. For example, a list of three variable references gives 3.
        int returnValue = 0;
        if (_inputVariables != null)
        {
            returnValue = _inputVariables.size();
        }
        return returnValue;
    }

    public ColumnInfoInterface getScoreResultColumn(String purpose)
    {
        if (_scoreCodeResultDefinition != null)
        {
            // Looks up a column of the score code result by purpose, such as scoreCode or
            // exportCodePrepend. It returns null when no score code result is defined.
            return _scoreCodeResultDefinition.getColumn(purpose);
        }
        return null;
    }

    public ColumnInfoInterface getOutputInfoColumn(String purpose)
    {
        if (_outputInfoResultDefinition != null)
        {
            // The four getOutputCount helpers below pass their purpose strings through this
            // method.
            return _outputInfoResultDefinition.getColumn(purpose);
        }
        return null;
    }

    public ColumnInfoInterface getOutputCountUsedLabel()
    {
        return getOutputInfoColumn("countUsedLabel");
    }

    public ColumnInfoInterface getOutputCountUsed()
    {
        return getOutputInfoColumn("countUsed");
    }

    public ColumnInfoInterface getOutputCountUnusedLabel()
    {
        return getOutputInfoColumn("countUnusedLabel");
    }

    public ColumnInfoInterface getOutputCountUnused()
    {
        return getOutputInfoColumn("countUnused");
    }

    public boolean getStandardization()
    {
        // Compares by reference against none. With none the result is false. With
        // standardDeviation, any other value, or a null field, the result is true.
        if (_standardization == Standardization.none)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    //------------------------------------------------------------------------
    // Public Functions
    //------------------------------------------------------------------------

    @Override
    public String toString()
    {
        // Lists the scalar settings and the input variables, then appends the superclass's
        // toString output before the closing bracket.
        return "ClusterDefinition [scoredTableIdentifier=" + StringUtil.toString(_scoredTableIdentifier) + ", inputVariables=" + StringUtil.toString(_inputVariables) + ", clusterCount=" + StringUtil.toString(_clusterCount) + ", " + "seed=" + StringUtil.toString(_seed) + ", maxIterations=" + StringUtil.toString(_maxIterations) + ", initialClusterAssignment=" + StringUtil.toString(_initialClusterAssignment) + ", gammaMethod=" + StringUtil.toString(_gammaMethod) + ", gamma=" + StringUtil.toString(_gamma) + ", standardization=" + StringUtil.toString(_standardization) + ", modelDataIdentifier=" + StringUtil.toString(_modelDataIdentifier) + super.toString() + "]";
    }

    @Override
    public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query, QueryProperties queryProperties)
    {
        // The superclass supplies the per-query definition, and this cast assumes it is a
        // ClusteringDefinition. The field changes below are made on that copy, never on this
        // definition.
        ClusteringDefinition copy = (ClusteringDefinition)super.getDefinitionForUniqueQuery(query, queryProperties);

        // Replaces the copy's input variable references with the strings getMeaningStrings derives
        // for these query properties. The original _inputVariables is left as it was.
        copy._inputVariables = getMeaningStrings(_inputVariables, queryProperties, false);

        return copy;
    }

    @Override
    public boolean requiresStatisticsLicenseToRun()
    {
        // Clustering needs the statistics license to run but not the DMML license.
        return true;
    }

    @Override
    public boolean requiresDmmlLicenseToRun()
    {
        return false;
    }

    @Override
    public EnumMcVisualizationType getMcVisualizationType()
    {
        // Identifies this model as a cluster model for model comparison views.
        return EnumMcVisualizationType.cluster;
    }

    @Override
    public String getDependentVariable()
    {
        // Clustering has no dependent variable
        return null;
    }

    @Override
    public List<String> getIndependentVariables()
    {
        // Returns the raw field, which can be null. getInputVariableList, by contrast, substitutes
        // an empty list.
        return _inputVariables;
    }

    @Override
    public String getPartitionVariable()
    {
        // Uses the default partition variable that IGeneratedModelDefinition supplies, since this
        // class keeps no partition variable of its own.
        return IGeneratedModelDefinition.super.getPartitionVariable();
    }

    public ResultDefinition getScoreCodeXrefsResultDefinition()
    {
        return _scoreCodeXrefsResultDefinition;
    }

    public String getModelDataIdentifier()
    {
        // Identifier of the generated model data, set from the ROM. It may be null for a
        // definition built with the no-argument constructor.
        return _modelDataIdentifier;
    }

    public InitialClusterAssignment getInitialClusterAssignment()
    {
        return _initialClusterAssignment;
    }

    public GammaMethod getGammaMethod()
    {
        // Returns the gamma method, which defaults to none. getGamma returns the separate numeric
        // gamma value.
        return _gammaMethod;
    }

    public Double getGamma()
    {
        return _gamma;
    }
}
