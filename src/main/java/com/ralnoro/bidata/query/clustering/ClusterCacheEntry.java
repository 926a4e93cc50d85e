package com.ralnoro.bidata.query.clustering;

import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataIdentifierInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.query.filter.WhereClause;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.IGeneratedModelProvider;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.performance.ExecutionListener;
import com.ralnoro.lasr.messages.LASRClusterInfo;

import java.util.List;
import java.util.Map;

/**
 * Store the information required to execute a clustering query.
 *
 */
public class ClusterCacheEntry extends GeneratedTableCacheEntry implements IGeneratedModelProvider
{
  /**
   * The identifying key for a Clustering query.
   */
  public static class ClusterKey extends Key
  {

    public ClusterKey(String uniqueQueryString, double timestamp)
    {
      super(uniqueQueryString, timestamp);
    }
  }

  /**
   * This field is final, while the others are not final but are only set in the constructors.
   */
  private final GeneratedModel _generatedModel;
  private ServerActionResults _trainedActionResults = null;
  private WhereClause _whereClause;
  private InternalResultInterface _rawClusterResult = null;
  private InternalResultInterface _rawSummaryResult = null;
  private InternalResultInterface _rawNominalResult = null;
  private boolean _usesComputedColumns;
  private Map<String, String> _renameMap = null;
  private List<Double> _startingCentroids = null;
  private LASRClusterInfo[] _clusterResults = null;

  /**
   * Maps each original variable name to the name of its standardized temporary column;
   * addStandardization in ClusterQueryRunnerHelper fills the map that is passed in here.
   */
  private Map<String, String> _varNameMap = null;
  /**
   * True when training found no observations to cluster, so the result fields may hold nothing
   * useful.
   */
  private boolean _noObservationsInClusterTraining;

  /**
   * Store the information required to execute a clustering query.
   * @param uniqueQueryString The base string for this query.
   * @param timestamp The timestamp this table was created.
   * @param generatedTables The list of tables this entry is dependent on.
   * @param whereClause The filter clause used when training the data to generate this table.
   * @param usesComputedColumns Does this model definition use computed columns.
   * @param trainedActionResults The results from the trained action on the server.
   * @param startingCentroids The values used inside the model to generate the initialization positions.
   * @param rawClusterResult The raw DataTable from the clustering tabular result.
   * @param rawSummaryResult The raw DataTable from the clustering tabular result.
   * @param renameMap A map of the identifier names used in this generated model and the name used for the purposes of code generation.
   * @param generatedModel A generated model that was created from a clustering query definition.
   * @param executionListener Listener for timing statistics.
   * @param dataIdentifiers The list of data identifiers to which this data source refers.
   * @param clusterResults the results stored in the tabular result called ClusterCenters.
   * @param varNameMap A map of temp columns to variables in the center table.
   * @param noObservationsInClusterTraining If there were no observations that needed to be clustered.
   */
  public ClusterCacheEntry(String uniqueQueryString, double timestamp, List<DataSourceInterface> generatedTables,
          WhereClause whereClause, boolean usesComputedColumns, ServerActionResults trainedActionResults,
          List<Double> startingCentroids, InternalResultInterface rawClusterResult,
          InternalResultInterface rawSummaryResult, InternalResultInterface rawNominalResult, Map<String, String> renameMap,
          GeneratedModel generatedModel, ExecutionListener executionListener, List<DataIdentifierInterface> dataIdentifiers,
          LASRClusterInfo[] clusterResults, Map<String, String> varNameMap, boolean noObservationsInClusterTraining)
  {
    // The key is built from the query string and timestamp alone, so two entries made with the
    // same pair get equal keys even if their models differ.
    super(new ClusterKey(uniqueQueryString, timestamp), generatedTables, executionListener, dataIdentifiers);
    _whereClause = whereClause;
    _usesComputedColumns = usesComputedColumns;
    _trainedActionResults = trainedActionResults;
    _rawClusterResult = rawClusterResult;
    _rawSummaryResult  = rawSummaryResult;
    _rawNominalResult = rawNominalResult;
    _renameMap = renameMap;
    _startingCentroids = startingCentroids;
    _generatedModel = generatedModel;
    _clusterResults = clusterResults;
    _varNameMap = varNameMap;
    _noObservationsInClusterTraining = noObservationsInClusterTraining;
  }

  /**
   * Copy constructor.
   * @param source the entry to copy.
   */
  protected ClusterCacheEntry(ClusterCacheEntry source)
  {
    // This is a shallow copy: the maps, lists, array and result objects are shared with the
    // source, so a change made through one entry is seen by the other.
    super(source);
    _whereClause = source._whereClause;
    _usesComputedColumns = source._usesComputedColumns;
    _trainedActionResults = source._trainedActionResults;
    _rawClusterResult = source._rawClusterResult;
    _rawSummaryResult = source._rawSummaryResult;
    _rawNominalResult = source._rawNominalResult;
    _renameMap = source._renameMap;
    _startingCentroids = source._startingCentroids;
    _generatedModel = source._generatedModel;
    _clusterResults = source._clusterResults;

    _varNameMap = source._varNameMap;
    _noObservationsInClusterTraining = source._noObservationsInClusterTraining;
  }

  /**
   * Get the action results data table.
   * @return the action results data table.
   */
  public ServerActionResults getTrainedActionResults()
  {
    return _trainedActionResults;
  }

  /**
   * Get the where clause used during model generation.
   * @return the where clause used during model generation.
   */
  public WhereClause getWhereClause()
  {
    return _whereClause;
  }

  /**
   * Get the values used to generate the starting initialization positions.
   * @return the values used to generate the starting initialization positions.
   */
  public List<Double> getStartingCentroids()
  {
    return _startingCentroids;
  }

  /**
   * Returns a new entry sharing every field with this one, via the copy constructor.
   */
  @Override
  public GeneratedTableCacheEntry copy() {
    return new ClusterCacheEntry(this);
  }

  public InternalResultInterface getRawClusterResult()
  {
    return _rawClusterResult;
  }

  public InternalResultInterface getRawSummaryResult()
  {
    return _rawSummaryResult;
  }

  public InternalResultInterface getRawNominalResult()
  {
    return _rawNominalResult;
  }

  public Map<String, String> getRenameMap()
  {
    return _renameMap;
  }

  public boolean getUsesComputedColumns()
  {
    return _usesComputedColumns;
  }

  @Override
  public GeneratedModel getGeneratedModel() {
    return _generatedModel;
  }

  /**
   * Returns the array itself, not a copy, so callers can change the entry's contents through it.
   */
  public LASRClusterInfo[] getClusterResults() {
    return _clusterResults;
  }

  public Map<String, String> getVarNameMap() {
    return _varNameMap;
  }

  public boolean getNoObservationsInClusterTraining() {
    return _noObservationsInClusterTraining;
  }
}
