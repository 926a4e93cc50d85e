/*
 * Builds network diagram results from a LASR in-memory table. Distinct-count, group-by, aggregate,
 * fetch and hypergroup actions fill two shared maps: nodePropMap for nodes and linkPropMap for
 * links. Those maps are then written into one primary result, with node rows first and link rows
 * after. runQuery drives the work: it registers role labels, looks up the network cache while
 * holding a lock on the cache serializer, and hands the rest to the subclass's getResults. In its
 * finally block it queues temp tables for deletion, raises warnings, drops self-referencing links
 * and publishes the results. getNodeAndLinkVarLists must run before the attribute methods, and
 * setupResultDefinition before createPrimaryResults, because later steps read the fields and
 * result that those earlier steps set.
 */
package com.ralnoro.bidata.result.lasr.networkdiagram;

import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bidata.dataprovider.cache.CacheColumn;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCache;
import com.ralnoro.bidata.dataprovider.cache.GeneratedTableCacheEntry;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.EnumLasrStatus;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.format.BIDataSASFormatterFactory;
import com.ralnoro.bidata.format.BIDataSASFormatterInterface;
import com.ralnoro.bidata.query.AbstractExpressionParser;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.QueryDataElement;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.QueryRunnerHelper;
import com.ralnoro.bidata.query.UniqueQueryInterface;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperandInterface;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperation;
import com.ralnoro.bidata.query.filter.expression.function.FilterOperators;
import com.ralnoro.bidata.query.filter.expression.function.GenericFilterOperand;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.lasr.LasrAggregation;
import com.ralnoro.bidata.query.lasr.LasrQueryRunnerHelper;
import com.ralnoro.bidata.query.model.EnumModelVariableRole;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.query.model.ModelVariable;
import com.ralnoro.bidata.query.networkdiagram.NetworkDiagramCacheEntry;
import com.ralnoro.bidata.query.networkdiagram.NetworkDiagramDefinition;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ProceduralQueryFactory;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.SimpleColumnResult;
import com.ralnoro.bidata.result.SimpleInternalResult;
import com.ralnoro.bidata.result.externalGeo.GeoExternalQueryRunner;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MathUtil;
import com.ralnoro.bidata.util.StringUtil;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRAggregateOptions;
import com.ralnoro.lasr.LASRAggregateVariable;
import com.ralnoro.lasr.LASRDistinctCountOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.LASRFetchOptions;
import com.ralnoro.lasr.LASRGroupByOptions;
import com.ralnoro.lasr.LASRHypergroupOptions;
import com.ralnoro.lasr.messages.LASRAggregateInfo;
import com.ralnoro.lasr.messages.LASRDistinctCountInfo;
import com.ralnoro.lasr.messages.LASRFetchInfo;
import com.ralnoro.lasr.messages.LASRGroupByInfo;
import com.ralnoro.lasr.messages.LASRHypergroupInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * 
 * This responsible for running a network diagram, either by itself via the API or as part of
 * a sequence of queries during report execution.
 * It should be run for any Lasr network diagram
 */
public abstract class LasrNetworkDiagramQueryRunner extends AbstractInternalMultiResult
{
	/**
	 * Class handle passed to LogHelper so cache debug messages are tagged with this runner.
	 */
	private static final Class<LasrNetworkDiagramQueryRunner> MY_CLASS = LasrNetworkDiagramQueryRunner.class;
	public static final String HYPERGROUP_TABLE_NAME = "hyper_grp"; //name of the hypergroup result table
	public static final Object HYPERGROUP_TABLE_NAME_LOCK_OBJECT=new Object();
	public static final String PARTITION_TABLE_NAME = "partition"; //name of the partition result table
    public static final String EDGE_INDEX_TABLE_NAME ="edge_index";  //name of the edge index table in a hypergroup
	public static final String HIER_GROUPBY_TABLE_NAME = "hier_grpby"; //name of the group by table in hypergroup
	public static final String HIER_FROM_TO_TABLE_NAME = "hier_from_to"; //name of the from to table used for hypergroup and grouby
	public  static final String HYPERGROUP_NBODY_NODE_TABLE_NAME = "_nBodyNode"; //name of the Node table in an N-Body
	public  static final String HYPERGROUP_NBODY_EDGE_TABLE_NAME = "_nBodyEdge"; //name of the Edge table in a N-body
	public  static final String NODE_STAT = "node_stat"; //name of the node stats table in LASR
	public  static final String LINK_STAT = "link_stat"; //name of the link stats table in LASR
	public  static final String LINK_DETAIL = "link_detail"; //name of the link detail table in LASR
	public  static final String NODE_TOPK= "node_topk",LINK_TOPK="link_topk";
	public  static final String COL_VALUE = "_Value_"; //node column name
	public  static final String COL_ALL_X_COORD = "_AllXCoord_"; //x coordinate column name for Nbody
	public  static final String COL_ALL_Y_COORD = "_AllYCoord_"; //y coordinate column name for NBody
	public  static final String COL_ALL_COMMUNITY = "_AllCommunity_"; //community column name for NBody
	public  static final String COL_X_COORD = "_XCoord_"; //x coordinate column name
	public  static final String COL_Y_COORD = "_YCoord_"; //y coordinate column name
	public  static final String COL_HYPER_GROUP = "_HypGrp_"; //hypergroup id column name of the node table
	public  static final String COL_REACH = "_Reach_"; //node reach column name for shortest path
	public  static final String COL_STRESS = "_Stress_"; //node stress column name for shortest path
	public  static final String COL_CLOSENESS = "_Closeness_"; //node Closeness column name for shortest path
	public  static final String COL_BETWEENNESS = "_Betweenness_"; //node between column name for shortest path
	public  static final String COL_CENTROIDMAG = "_CentroidMag_"; //node centroid Mag column name for shortest path
	public  static final String COL_CENTROIDANGLE = "_CentroidAngle_"; //node centroid angle column name for shortest path
	public  static final String COL_DETOUR = "_Detour_"; //node Detour column name for shortest path
	public  static final String COL_ORIGIN = "_Origin_"; //node origin column name for shortest path
    public  static final String COL_DESTINATION = "_Destination_"; //node destination column name for shortest path
    public  static final String COL_DISTANCE = "_Distance_"; //node distance column name for shortest path
    public  static final String COL_SOURCE = "_Source_"; //link source column name
    public  static final String COL_TARGET = "_Target_"; //link target column name
    public  static final String COL_TARGET_X = "_TargetX_"; //link targetX column name
    public  static final String COL_TARGET_Y = "_TargetY_"; //link targetY column name
    public  static final String COL_SOURCE_X = "_SourceX_"; //link sourceX column name
    public  static final String COL_SOURCE_Y = "_SourceY_"; //link sourceY column name
    public  static final String COL_SOURCE_COMM = "_SCommunity_"; //link source community column name
    public  static final String COL_TARGET_COMM = "_TCommunity_"; //link target community column name
    public  static final String COL_S_REACH = "_SourceReach_"; //source reach column name for shortest path
    public  static final String COL_T_REACH = "_TargetReach_"; //target reach column name for shortest path
    public  static final String COL_S_STRESS = "_SourceStress_"; //source stress column name for shortest path
    public  static final String COL_T_STRESS = "_TargetStress_"; //target stress column name for shortest path
    public  static final String COL_S_CLOSENESS = "_SourceClose_"; //source Closeness column name for shortest path
    public  static final String COL_T_CLOSENESS = "_TargetClose_"; //target Closeness column name for shortest path
    public  static final String COL_S_BETWEENNESS = "_SourceBetwn_"; //source between column name for shortest path
    public  static final String COL_T_BETWEENNESS = "_TargetBetwn_"; //target between column name for shortest path
    public  static final String COL_S_CENTROIDMAG = "_SourceCentMag_"; //source centroid mag column name for shortest path
    public  static final String COL_T_CENTROIDMAG = "_TargetCentMag_"; //target centroid mag column name for shortest path
    public  static final String COL_S_CENTROIDANGLE = "_SourceCentAngle_"; //source centroid angle column name for shortest path
    public  static final String COL_T_CENTROIDANGLE = "_TargetCentAngle_"; //target centroid angle column name for shortest path
    /**
     * Computed in setupTableForHyperGroup as missing(raw source) or missing(raw target).
     * readNodeInfo reads it from the edge table so it can drop rows whose endpoints collapsed to
     * the same value only because one side was missing.
     */
    private  static final String COL_IS_MISSING_NODE = "_va_isMissingNode"; //VA internal: 1 if missing for from or to, otherwise 0
    /**
     * Written into the item type column of every node row. removeSelfReferencingLinks tells node
     * rows from link rows by this column.
     */
    public static final String NETWORK_DIAGRAM_PRIMARY_VALUE_NODE_TXT = "NODE"; //VA internal name for node feature
    /**
     * Written into the item type column of every link row. removeSelfReferencingLinks compares
     * against the same literal text "LINK".
     */
    public static final String NETWORK_DIAGRAM_PRIMARY_VALUE_LINK_TXT = "LINK"; //VA internal name for link feature
    public static final int DEFAULT_UNKNOWN_FORMAT_LENGTH = 250; //the default length of the string format from a string column
    /**
     * When the hypergroup action fails with this code, getHyperGroupLayout reports no error. It
     * switches to a local grid layout instead.
     */
    public static final int LASR_ERROR_CODE_ABORT_CALC = - 2076186619; //the error code returned from LASR if calculation is aborted
    // the network diagram query defintion
	protected NetworkDiagramDefinition _definition = null;
	protected SimpleInternalResult _primaryResults; //the primary result used for setting up the results definition
	/**
	 * Created by setupResultDefinition with primaryResult as its first element. runQuery reads
	 * element 0 for the empty-result check and publishes every element.
	 */
	protected List<InternalResultInterface> _myResultList; // the internal result of the network diagram
    /**
     * Maps each role's purpose id to its meaning purpose id. Filled once per role in
     * updateAnalyticsProperties.
     */
    protected Map<String,String> purposeIdToPurposeMeaningMap = new HashMap<>();//the map between a purposeId of a data item and the meaning of the purposeId of the value
    /**
     * Set by getCacheEntry. It is null on a cache miss, and then getResults must compute
     * everything. createResultsFromCache reads its maps when it is not null.
     */
    protected NetworkDiagramCacheEntry _entry; // the cache object of the network diagram
    /**
     * Receives node rows and then link rows through addData. It is created lazily by
     * setupResultDefinition or createLinkPrimaryResult. createNodePrimaryResult has no null check,
     * so it relies on one of those two running first.
     */
    protected SimpleInternalResult primaryResult; 
    /**
     * When the cache lookup or getResults reports failure, runQuery casts each entry to
     * LasrDataSource and queues its table name for deletion.
     */
    protected List<DataSourceInterface> _generatedDataSources = new ArrayList<DataSourceInterface>(); // if any the table names of the temp tables created for the hypergroup/groupby of the node and link tables
    // parameters used in group by and hypergroup
	protected String hyperGroupEdgeOutTable; // The edge output table name of the hypergroup
    protected String partitionTable;
    /**
     * Hierarchical from/to table. getHyperGroupLayout uses it as the hypergroup input, and the
     * cardinality checks run distinct counts on it when there are extra hierarchy levels.
     */
    protected String hierFromToTable;
    /**
     * Set from the first temp table returned by the source/target group-by in
     * setupTableForHyperGroup. runQuery queues it for deletion.
     */
    protected String fromToTable; // hypergroup table for non hierarchical netdiag
    protected String groupByTable; // group by table for non hierarchical netdiag
	protected String nBodyTableNode;
	protected String nBodyTableEdge;
    /**
     * Column name of the source. It is resolved from the source birdname in non-hierarchical mode
     * and fixed to "_va_from" in hierarchical mode by getNodeAndLinkVarLists.
     */
    protected String from; // the source column in the hypergroup/groupby
	protected String fromBird; // the source birdname
	/**
	 * Registered in colNameToBirdNameMapNode against fromBird, so lookups on the unbinned column
	 * resolve to the source birdname.
	 */
	protected String fromUnBinned; // the unbinned version of the source column in the hypergroup/groupby
	protected String fromFmt; // the format of the source column in the hypergroup/groupby
	/**
	 * Column name of the target. In hierarchical mode it is fixed to "_va_to", matching the
	 * computed column name used in setupTableForHyperGroup.
	 */
	protected String to; // the target column in the hypergroup/groupby
	protected String toBird; // the target birdname
	protected String toFmt; // the format of the target column in the hypergroup/groupby
	/**
	 * Set to true when the hypergroup reports more than one connected component. It makes
	 * getHyperGroupLayout fetch per-node group ids and makes readNodeInfo tile the components in a
	 * grid.
	 */
	private boolean needAdjustLasrLayout = false; // flag for if the disconnected components need to be arranged in a grid
	private String hyperGroupNodeTableName; // hypergroup node output table name
	/**
	 * Filled in getNodeLayout only when the source is custom geo. It is keyed by the source
	 * birdname and gives the lat/lon birdnames, columns and formats used by the aggregate and
	 * group-by steps.
	 */
	protected Map<String, CustomGeoProperty> biName2CustomGeoPropMap = new HashMap<String,CustomGeoProperty>(); //the map between source birdname and its CustomGeo property
    protected Map<String, Map<String,GeoMapLocation>> biName2CentroidMap = new HashMap<String,Map<String,GeoMapLocation>>();//the map between source birdname and its nodes' centroids
    protected Map<String, GeoMapKey> biName2GeoMapKey = new HashMap<String, GeoMapKey>();//the map between source birdname and its geoMapKey
	// parameters in analytics panel of the network diagram
    protected String hierFrom;
    protected String hierTo;
    protected String hierFromToLevel;
    // parameters used in results
    protected int nodeCountInResult; // the number of nodes in the result  
    protected int linkCountInResult; // the number of links in the result
    /**
     * Insertion-ordered map of node key to node property. In non-hierarchical mode the key is the
     * formatted value; in hierarchical and custom geo layouts it is the value plus "(label)". The
     * property setters ignore keys that are absent, so nodes must be created by a layout step
     * first.
     */
    protected Map<String,NetworkNodeProperty> nodePropMap = new LinkedHashMap<String,NetworkNodeProperty>(); // the map between node name(key) and node property 
    /**
     * Sorted by link key, so createLinkPrimaryResult emits links in key order. Keys are "from_to".
     * Repeated pairs from the detail fetch get a "_n" suffix so they do not overwrite each other.
     */
    protected Map<String,NetworkLinkProperty> linkPropMap = new TreeMap<String,NetworkLinkProperty>(); // map between link name and network link property (it is possible to have duplicate link keys)
    protected Set<String> nodeSet = new LinkedHashSet<String>(); //the set of current primary nodes in the result
	/**
	 * Set to false by validateTargetNodeCompleteness only when unmatched targets exist and no
	 * filter is defined. runQuery then raises the missing-target warning.
	 */
	protected boolean allNodesInSource = true; // flag indicating if all the target nodes are also source nodes
	protected List<String> missingTargetValues = new ArrayList<String>(); //the list of cateogrical category names for node in target but not in source
	protected List<Double> missingTargetDouble = new ArrayList<Double>(); //the list of numeric values for node in target but not in source
	/**
	 * Its keys are formatted target names that have no source match. readNodeInfo and
	 * fetchDetailLinkAttributes skip any link whose endpoint appears here.
	 */
	private Map<String,String> missingTargetMap = new HashMap<String,String>(); //the map between the formatted name of a node in target but not in source and its raw value
	/**
	 * Distinct source values gathered by validateTargetNodeCompleteness, or per level in
	 * getNodeLayout. They are passed to the external geo runner to look up centroids.
	 */
	protected List<String> extGeoItemValues = new ArrayList<String>(); // the list of external geo items on the source nodes
	/**
	 * Parsed from the saved layout expression and keyed by node id. createNodePrimaryResult
	 * removes each entry it applies, so any entries left afterwards are the unmatched ones that
	 * runQuery reports.
	 */
	protected Map<String,NetworkNodeProperty> savedLayoutMap = new HashMap<String,NetworkNodeProperty>(); // the saved node layout
	protected List<String> unMatchedExternalGeos = new ArrayList<String>(); // the list of target nodes on values without matching external geos
	/**
	 * Formatted node values that share a geographic position with a neighbouring row. Aggregate
	 * and geographic link building skip these nodes.
	 */
	protected List<String> nonUniqueGeoLocationCoords = new ArrayList<String>(); // the list of non unique geo location coordinates for target nodes  
	protected List<String> nonUniqueGeoLocationCoords_f = new ArrayList<String>(); // the list of non unique geo location coordinates for formatted target nodes
	/**
	 * Filled by removeSelfReferencingLinks with "from_to" ids, without duplicates. runQuery
	 * reports them after the results are added.
	 */
	protected List<String> selfReferencingLinks = new ArrayList<String>(); // the list of to and from nodes 
	/**
	 * Distinct count of the source column, taken from checkNodeCardinality. getHyperGroupLayout
	 * derives the layout dimension from it.
	 */
	protected long srcCount = 0; // the distinct count of the CategoryVariable column = source column specified in the Data Role
	/**
	 * Number of hierarchy levels beyond the first. Zero means a single level, and getNodeLayout
	 * loops additionalLevels + 1 times.
	 */
	protected int additionalLevels = 0; // the number of addtional hierarchy levels under which we want to group
	/**
	 * Number of source values times the number of matched target values, computed in
	 * validateTargetNodeCompleteness.
	 */
	protected long possibleLinksUngrouped = 0; // The number of possible total links (without grouping)
	protected boolean isNBody = false; // indicating if NBody network diagram is enabled 
	protected int parallel = 0; // parallel setting for NBody network diagram
	protected int nThreads = 0; // TKGE_NUM_THREADS for NBody network diagram
	protected boolean isShorestPathAvailable = true; // indicating if short path is enabled 

	protected Map<Object,Object> nodesOnPaths = new HashMap<>(); //the node between a node name and its short path properties(a map between p1 and p2), example <NodeOrigin, Destination>,WorldUS 
	protected Map<String,String> linksOnPaths = new LinkedHashMap<String,String>(); // the map between source and target orgin and link, example < NodeOrigin, WorldUS-Germany>

	//category name for node and links
	protected List<String> nodeGroupByList= new ArrayList<String>();
	/**
	 * Numeric node roles, as column names. getNodeAndLinkVarLists fills it without duplicates.
	 */
	protected List<String> nodeMeasureList= new ArrayList<String>();
	/**
	 * Birdnames of the numeric node roles. These are the measures sent to the node aggregate
	 * action.
	 */
	protected List<String> nodeMeasureBirdList= new ArrayList<String>();
	/**
	 * Categorical link roles. Each gets a group-by in getLinkGroupByAttributes, or is fetched row
	 * by row when detailed link attributes are on.
	 */
	protected List<String> linkGroupByList = new ArrayList<String>();
	protected List<String> linkMeasureList = new ArrayList<String>();
	/**
	 * Birdnames of the numeric link roles. They are aggregated per from/to pair, or added as model
	 * inputs for the detail fetch.
	 */
	protected List<String> linkMeasureBirdList = new ArrayList<String>();
    // constants for link and node parameters
	protected List<String> hierarchyLevelsBi = new ArrayList<String>(); // the birdnames for node hierarchies
	protected List<String> hierarchyLevelsColNames= new ArrayList<String>(); // the column names for node hierarchies
	protected List<String> hierarchyLevelsUnBinnedColNames= new ArrayList<String>(); // the unbinned column names for node hierarchies
	protected List<Number> hierarchyLevelsLengths = new ArrayList<Number>(); // the lengths for node hierarchies
	protected List<String> hierarchyLevelsFormats = new ArrayList<String>(); // the formats for node hierarchies
	/**
	 * Masked label of each level. It is appended as "(label)" to node values, and readNodeInfo
	 * searches for it to recover the raw value.
	 */
	protected List<String> hierarchyLevelsLabels= new ArrayList<String>(); // the new name for all the node on target
	/**
	 * Maps a masked level label to the original label. resolveHierarchyLevelLabel and
	 * getLocalNodeLayout use it to build display names.
	 */
	protected Map<String,String> hierarchyLevelsLabelsToOriginal= new TreeMap<String,String>(); //the node mask label mapping original label
	/**
	 * Checked first by getBirdNameForColName(colName, true) before falling back to the base class
	 * lookups.
	 */
	private Map<String,String> colNameToBirdNameMapNode = new HashMap<String,String>();  // the map between all the column names for node and their birdnames
	private Map<String,String> colNameToBirdNameMapLink = new HashMap<String,String>(); // the map between the column name for link and their birdnames
    // lasr stats
	protected EnumLasrStatus lasrStatus = EnumLasrStatus.ok;
	/**
	 * Maps a role's root birdname to the names of every role built on it.
	 * updateAnalyticsProperties uses it to detect a data tip that shares a column with a link
	 * role.
	 */
	protected Map<String, List<String>> propertyMap = new HashMap<>();
	// indicate if numeric hierarchy is enabled and disabled
	protected boolean isNumericNetwork = false;
	//the name of the temp table created for getting top K from Hypergroup and groupby results
	@SuppressWarnings("unused")
	private String topKTempTableName= "topK";
	@SuppressWarnings("unused")
	boolean readTkCtb = false;
	/**
	 * Cache id built by getUniqueQueryString in getCacheEntry. createCacheEntry reuses it, so
	 * getCacheEntry must run before createCacheEntry.
	 */
	protected String uniqueQueryString; // the unique query string used as the cache identifier
	// HyperGroup analytics variables
	private double dimension = -1; //the boundary of the hypergroup clusters on the layout
	/**
	 * Number of connected components reported by the hypergroup. A value greater than 1 turns on
	 * grid tiling.
	 */
	private int disconnectedGraph = -1; //the number of disconnected components in the hypergroup
    

	/**
	 * 
	 * The constructor for the LASR network diagram query runner.
	 * 
	 * @param queryProperties the query properties for this query runner.
	 */
	public LasrNetworkDiagramQueryRunner(QueryProperties queryProperties)
	{
		super(queryProperties);
		// Every later step reads the diagram roles and options from this definition.
		_definition = ProceduralQueryFactory.getNetworkDiagramDefinition(_queryProperties);
		 // The saved layout is parsed at construction, so savedLayoutMap is ready before any node
		 // rows are built. A cache hit replaces it in createResultsFromCache.
		 Expression savedLayout = _definition.getSavedLayout();
		 if (savedLayout!=null && savedLayout.getValue()!=null)
			 getSavedNodeLayout(savedLayout);
	}

	@Override
	public Filter preprocess()
	{
		// This runner contributes no filter of its own to the query pipeline.
		return null;
	}

   
	/**
	 * 
	 * Run the query, getting the result externally, and generating an internal result.
	 */
	@Override
	public void runQuery()
	{	
		// Without a primary result definition the method returns before touching the cache, so
		// nothing is added and no warnings are raised.
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		if(primaryResultDef==null) return;
        GeneratedTableCache cache = getGeneratedTableCache(); //get the generated table cache for the query result
        // Registers role labels and purpose meanings before any result is built, because both node
        // and link rows depend on them.
        updateAnalyticsProperties(); //add labels
        isNBody = _definition.getNBody()>0; //determine if nBody is needed.
        // Numeric mode applies only in non-hierarchical diagrams, when either endpoint column is
        // numeric.
        isNumericNetwork = !_definition.isHierarchical() &&  (isNumericForBirdName(_definition.getTarget()) || isNumericForBirdName(_definition.getSource())); //determine isNumeric Hierarchy is true or false 

        //get the individual cache entry from Network Cache for network diagram in a synchronized manner
        //this is done to avoid the concurrency issue with generating Network cache for the same query result
        synchronized(cache.getSerializer()){ 
        	// The finally block runs even if getResults throws. Warnings are raised and whatever
        	// results exist are added in every case.
        	try
		    { 
	            // Because of the short-circuit, getResults runs only when getCacheEntry returns
	            // true, meaning no stop was requested. If either step returns false, every
	            // generated data source is queued for deletion.
	            if(!(getCacheEntry() && getResults(cache))){ //get the individual network cache store in memory first: 1. get the key<query result identifier, lastModifiedTimestamp-queryResult> to identify cache entry 2. get the cache entry
	        		for (DataSourceInterface dataSource : _generatedDataSources){
	        			String name = ((LasrDataSource)dataSource).getTableName();
	        			_queryProperties.addTempTableToDelete(name);
	        		}
	            }
		    	
		    }finally{

	
		        // delete the temporary table for storing hypergroup results and groupby result used in getGroupByResult and getHyperGroupLayout()
		        _queryProperties.addTempTableToDelete(hierFromToTable);
		        // The from/to and group-by temp tables are queued for deletion on every path,
		        // cached or not.
		        _queryProperties.addTempTableToDelete(fromToTable);
		        _queryProperties.addTempTableToDelete(groupByTable);
		        // Set by validateTargetNodeCompleteness, or restored from the cache entry.
		        if(!allNodesInSource) { //add network errpr if all the target binned/unbined nodes are not in the source binned node list
		            String message = "Not all target nodes are in source column." + missingTargetValues.toString();
		            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		            DataError dataError = new DataError(ErrorLevel.Warn,
		                     ErrorType.networkDiagramNotAllTargetNodesInSource,
		                     new Exception(message));
		            List<String> missingNodes = null;
		            // Numeric targets are reported by formatting each stored double with the
		            // target's format. String targets are reported as the raw category names.
		            if (isNumericForBirdName(_definition.getTarget())){
		            	missingNodes = missingTargetDouble.stream().map(k -> getFormattedValue(_definition.getTarget(),k)).collect(Collectors.toList());
		            }else
		            	missingNodes = missingTargetValues;
		            dataError.addParameter(ErrorParameter.networkDiagramMissingNodes,
		                            ErrorType.getParameterizedValuesForList(_queryProperties.getClientLocale(), missingNodes, 20, 200, "[", "]", ", "));
		            dataErrorHandler.addError(dataError);
		        }
		        // Entries still in savedLayoutMap were never matched by createNodePrimaryResult.
		        // In geographic mode this warning is skipped, since positions come from
		        // coordinates rather than the saved layout.
		        if(savedLayoutMap.size()!=0 && !_definition.isUseGeographicLocation()){ //add node error is not all the node in the saved layout can be located in the result
		            String message = "Not all saved node layout replaced: " + savedLayoutMap.keySet();
		            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		            DataError dataError = new DataError(ErrorLevel.Warn,
		                     ErrorType.networkDiagramNotAllSavedNodesLayoutFound,
		                     new Exception(message));
		            dataError.addParameter(ErrorParameter.networkDiagramUnmatchedLayouts,
		                            ErrorType.getParameterizedValuesForList(_queryProperties.getClientLocale(), new ArrayList<String>(savedLayoutMap.keySet()), 20, 200, "[", "]", ", "));
		            dataErrorHandler.addError(dataError);
		        }
		        // Filled by createNodePropertyMap for geo items whose centroid lookup returned
		        // null.
		        if(unMatchedExternalGeos.size()!=0){ //is geographic location is enabled, add network error if not all the target nodes have matching external geo
		            DataError dataError = new DataError(ErrorLevel.Warn,
		                    ErrorType.geoMapNoMatchesFoundForRequestedItems,
		                    new Exception("Centroids not available for geographic items: " + unMatchedExternalGeos));
		            dataError.addParameter(ErrorParameter.noMatchGeoGraphicItems,
		                            ErrorType.getParameterizedValuesForList(_queryProperties.getClientLocale(), unMatchedExternalGeos, 20, 200, "", "", ", "));
		            _queryProperties.getDataErrorHandler().addError(dataError);
		        }
		        if(nonUniqueGeoLocationCoords.size()!=0){ //if geographic location is enabled, add network error if nodes have multiple geo location coordinates
		            String message = "There are multiple geographic location coordinates associated with the nodes: " + nonUniqueGeoLocationCoords;
		            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		            DataError dataError = new DataError(ErrorLevel.Warn,
		                     ErrorType.networkDiagramUnUniqueGeoLocations,
		                     new Exception(message));
		            dataError.addParameter(ErrorParameter.networkDiagramUnuniqueGeoLocatioins,
		                            ErrorType.getParameterizedValuesForList(_queryProperties.getClientLocale(), new ArrayList<String>(nonUniqueGeoLocationCoords), 20, 200, "[", "]", ", "));
		            dataErrorHandler.addError(dataError);
		        }
		        //adds the primary result to the result after the query into _myResultList
		        if(_myResultList!=null && _myResultList.get(0)!=null){
		            // Element 0 is the primaryResult added by setupResultDefinition.
		            InternalResultInterface networkResult = _myResultList.get(0);
		            long rowCnt= networkResult.getTotalRowCount();
		            // A primary result with zero rows yields a warning rather than an error.
		            if(rowCnt==0){
		            	DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception(""));
		            	_queryProperties.getDataErrorHandler().addError(dataError);
		            }
		            //now add the final result
		            for (InternalResultInterface result : _myResultList) {
		            	// Only the result whose purpose matches the primary definition goes
		            	// through self-link removal. Any other result is added unchanged.
		            	if ((result instanceof SimpleInternalResult) && ((SimpleInternalResult)result).getPurpose().equals(_definition.getPrimaryResultDefinition().getPurpose())) {
		            	// This call fills selfReferencingLinks, so the warning below has to come
		            	// after it.
		            	SimpleInternalResult filteredResult = removeSelfReferencingLinks((SimpleInternalResult)result);
	
		            	add(_queryProperties, filteredResult);
		            	} else {
		            		add(_queryProperties, result);
		            	}
		            }
		            //add network error is there are self linking in link drawing
		            if(selfReferencingLinks.size()!=0){
		                // selfReferencingLinks is only filled by removeSelfReferencingLinks above,
		                // so this warning reflects the links just dropped.
		                String message = "Self referencing links are removed:" + selfReferencingLinks.toString();
		                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
		                DataError dataError = new DataError(ErrorLevel.Warn,
		                         ErrorType.networkDiagramSelfReferencingLinksRemoved,
		                         new Exception(message));
		                dataError.addParameter(ErrorParameter.networkDiagramSelfReferencingLinks,
		                                ErrorType.getParameterizedValuesForList(_queryProperties.getClientLocale(), selfReferencingLinks, 20, 200, "[", "]", ", "));
		                dataErrorHandler.addError(dataError);
		            }
		        }

		    }
        }
	}

    /**
     * Retrieves the cache entry from the individual query result cache stored in memory for the unique query key.
     */
    protected boolean getCacheEntry()
    {
        // Looks up the network cache entry for this query. It returns false only when a stop was
        // requested; a cache miss still returns true with _entry left null.
        final String METHOD_NAME = "getCacheEntry()";
        boolean success = true;
        boolean useDataCache = _queryProperties.getUseDataCache();
        // The unique string includes role labels and any brush filter, so a change to either gives
        // a different cache key.
        uniqueQueryString = getUniqueQueryString(_definition); //get the unique query string for the cache identifier
        double lastModifiedTime = getLastModifiedTime(); // get the last modified time of the query result
        // The key pairs the query string with the table's last-modified time, so an entry stored
        // for an older table state is keyed differently.
        GeneratedTableCacheEntry.Key key =  new GeneratedTableCacheEntry.Key(uniqueQueryString, lastModifiedTime);
        String cacheId = uniqueQueryString;
        if (!useDataCache) //if the data cache is not used, clear the cache for this query
        {
             LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache kill (force):  ", cacheId);
             // With the data cache turned off, the entry for this id is cleared before the lookup,
             // which forces a recomputation.
             clearCacheIfNeeded(cacheId);
        }

        //get the cache entry in the query result from the key, if not available, _entry==null
        _entry = (NetworkDiagramCacheEntry) getCacheEntry(_queryProperties.getExecutionListener(), key, cacheId);
        if(_entry!=null){ 		
             LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache hit:  ", cacheId);

        }else{
            LogHelper.debug(MY_CLASS, this, METHOD_NAME, "Cache missing:  ", cacheId);

        }
        // Stop checks come after the lookup, so a stop request turns a hit or a miss alike into
        // failure.
        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
        {
            success = false;
        }

        return success;
    }

	/**
	 * 
	 * retreive query results for network diagram based on cache input parameters
	 * @param cache
	 * 
	 * 
	 * @return success report if query is successful
	 */
	abstract protected boolean getResults(GeneratedTableCache cache);
	  
    /**
     * Finds target values that never appear as source values. It records them in
     * missingTargetValues, missingTargetDouble and missingTargetMap so later steps can drop those
     * nodes and links. Hierarchical diagrams and the no-data state skip the check and return true.
     */
    protected boolean validateTargetNodeCompleteness(){
        boolean success = true;
        if (_definition.isHierarchical()) return true;
        if (lasrStatus==EnumLasrStatus.noData) return true;
        // Distinct formatted values are fetched for the target and the source, each with its own
        // execution format.
        Map<String,Object> targetValueMap = getDistinctFormattedValues(_definition.getTarget(), true, true,getSASExecutionFormatForBirdName(_definition.getTarget()));
        Map<String,Object> sourceValueMap = getDistinctFormattedValues(_definition.getSource(), false, true,getSASExecutionFormatForBirdName(_definition.getSource()));
        Collection<String> target = targetValueMap.keySet();
        Collection<String> source = sourceValueMap.keySet();
        // For an external geo source, the distinct source values become the items whose centroids
        // getNodeLayout will request.
        if(isExternalGeo(_definition.getSource())){
            extGeoItemValues.addAll(source);
        }
        if (QueryHelper.shouldQueryStopExecution(_queryProperties))
          {
            success =  false;
            return success;
          }
        // The target count is captured before the removals so the number of matched targets can be
        // worked out below.
        int targetNodeSize = target.size();
        
        // The key set is a view of targetValueMap, so these removals also delete entries from the
        // map. The stream below therefore sees only the unmatched target values.
        target.removeAll(source); // remove any target nodes that are also a source node
        // The missing-value placeholders "." and "" are never reported as unmatched targets.
        target.remove(".");
        target.remove("");
        // Example: target {A,B,C,.} and source {A,B}. The set drops to {C}, the count becomes 4 -
        // 1 = 3, and possibleLinksUngrouped becomes 2 * 3 = 6.
        targetNodeSize= targetNodeSize - target.size();
        possibleLinksUngrouped = source.size()*targetNodeSize;
        // Any detail, rank or post-aggregate filter counts. With a filter, unmatched targets may
        // only reflect filtered-out source rows.
        boolean isFilterDefined = _queryProperties.getDataDetailFilter().isFilterDefined() || 
        		_queryProperties.getDetailFilterRepresentingAllRanks().isFilterDefined() || 
        		_queryProperties.getDataDetailRankFiltersCurrentlyApplied().isFilterDefined() || 
        		_queryProperties.getDetailFilterRepresentingAllRanks().isFilterDefined() || 
        		_queryProperties.getPostAggregateFilter().isFilterDefined();
        if(target.size()>0){
            if(!isNumericForBirdName(_definition.getTarget())){
                missingTargetValues = new ArrayList<String>(target);
            }else{
                missingTargetValues = new ArrayList<String>(target);                 
                // For numeric targets the raw Double values of the unmatched keys are collected
                // and sorted ascending, so the warning lists them in numeric order.
                missingTargetDouble = targetValueMap.entrySet().stream().filter(e->target.contains(e.getKey())).map(e->(Double)e.getValue()).collect(Collectors.toList()); 
                Collections.sort(missingTargetDouble);
            }
            
            if(isNumericForBirdName(_definition.getTarget())){
                for(Double missV : missingTargetDouble){
                    // Keys are the formatted names and values are the raw text. For doubles the
                    // raw text is the Double's string form, for example "7.0".
                    missingTargetMap.put(getFormattedValueForCategoryMeasure(getColNameForBirdName(_definition.getTarget()), missV+"", true), missV+"");
                }
            }else{
                for(String missV : missingTargetValues){
                    missingTargetMap.put(getFormattedValueForCategoryMeasure(getColNameForBirdName(_definition.getTarget()), missV, true), missV);
                }
            }
            // The missing lists are still filled when a filter is defined, so the nodes are
            // dropped; only the warning flag changes.
            if (isFilterDefined) allNodesInSource = true; 
            else allNodesInSource = false;
        } 
                
        return success;
    }
    /**
     * add network data tip 
     */
	private void updateAnalyticsProperties()
	{
		if (_definition.getNodeColor() != null) { //add nodeColor as a the  property of key: ProcedureCode, value: {NodeColor}, also update the label and purposeIdToPurposeMeaningMap
			// The first role on a root creates the list. Any later role on the same root is
			// appended.
			if (propertyMap.get(_definition.getNodeColor().getRoot()) == null) {
				List<String> bis = new ArrayList<String>();
				bis.add(_definition.getNodeColor().getName());
				propertyMap.put(_definition.getNodeColor().getRoot(), bis);
			} else {
				List<String> bis = propertyMap.get(_definition.getNodeColor().getRoot());
				bis.add(_definition.getNodeColor().getName());
			}
			_definition.getNodeColor().setLabel(getLabelForBirdName(_definition.getNodeColor().getRoot()));
            purposeIdToPurposeMeaningMap.put(_definition.getNodeColor().getPurposeId(), _definition.getNodeColor().getMeaningPurposeId(_queryProperties));
        }
        //add nodeSize as a new property of key: ProcedureCode, value: {NodeSize}, also update the label and purposeIdToPurposeMeaningMap
		if (_definition.getNodeSize() != null) {
			if (propertyMap.get(_definition.getNodeSize().getRoot()) == null) {
				List<String> bis = new ArrayList<String>();
				bis.add(_definition.getNodeSize().getName());
				propertyMap.put(_definition.getNodeSize().getRoot(), bis);
			} else {
				List<String> bis = propertyMap.get(_definition.getNodeSize().getRoot());
				bis.add(_definition.getNodeSize().getName());
			}
            _definition.getNodeSize().setLabel(getLabelForBirdName(_definition.getNodeSize().getRoot()));
            purposeIdToPurposeMeaningMap.put(_definition.getNodeSize().getPurposeId(),  _definition.getNodeSize().getMeaningPurposeId(_queryProperties));

		}
		//add LinkColor as a new property of key: ProcedureCode, value: {LinkColor}, also update the label and purposeIdToPurposeMeaningMap
		if (_definition.getLinkColor() != null) {
			if (propertyMap.get(_definition.getLinkColor().getRoot()) == null) {
				List<String> bis = new ArrayList<String>();
				bis.add(_definition.getLinkColor().getName());
				propertyMap.put(_definition.getLinkColor().getRoot(), bis);
			} else {
				List<String> bis = propertyMap.get(_definition.getLinkColor().getRoot());
				bis.add(_definition.getLinkColor().getName());
			}
            _definition.getLinkColor().setLabel(getLabelForBirdName(_definition.getLinkColor().getRoot()));
            purposeIdToPurposeMeaningMap.put(_definition.getLinkColor().getPurposeId(), _definition.getLinkColor().getMeaningPurposeId(_queryProperties));

		}
		//add LinkWidth as a new property of key: ProcedureCode, value: {LinkWidth}, also update the label and purposeIdToPurposeMeaningMap
		if (_definition.getLinkWidth() != null) {
			if (propertyMap.get(_definition.getLinkWidth().getRoot()) == null) {
				List<String> bis = new ArrayList<String>();
				bis.add(_definition.getLinkWidth().getName());
				propertyMap.put(_definition.getLinkWidth().getRoot(), bis);
			} else {
				List<String> bis = propertyMap.get(_definition.getLinkWidth().getRoot());
				bis.add(_definition.getLinkWidth().getName());
			}
            _definition.getLinkWidth().setLabel(getLabelForBirdName(_definition.getLinkWidth().getRoot()));
            purposeIdToPurposeMeaningMap.put(_definition.getLinkWidth().getPurposeId(),  _definition.getLinkWidth().getMeaningPurposeId(_queryProperties));
		}
		
		//add NodeLabel as a new property of key: ProcedureCode, value: {NodeLabel}, also update the label and purposeIdToPurposeMeaningMap
		if (_definition.getNodeLabel() != null) {
			if (propertyMap.get(_definition.getNodeLabel().getRoot()) == null) {
				List<String> bis = new ArrayList<String>();
				bis.add(_definition.getNodeLabel().getName());
				propertyMap.put(_definition.getNodeLabel().getRoot(), bis);
			} else {
				List<String> bis = propertyMap.get(_definition.getNodeLabel().getRoot());
				bis.add(_definition.getNodeLabel().getName());
			}
            _definition.getNodeLabel().setLabel(getLabelForBirdName(_definition.getNodeLabel().getRoot()));
            purposeIdToPurposeMeaningMap.put(_definition.getNodeLabel().getPurposeId(), _definition.getNodeLabel().getMeaningPurposeId(_queryProperties));
		}
		// add DataTips as a new property of key: ProcedureCode, value: {all the data tips}, also update the label and purposeIdToPurposeMeaningMap
		if (_definition.getDataTips() != null) {
			// Data tips are handled last, so the link width and link color names are already in
			// propertyMap when the clash check below runs.
			for (GenericSyntheticColumn d : _definition.getDataTips()) {
				if (propertyMap.get(d.getRoot()) == null) {
					List<String> bis = new ArrayList<String>();
					bis.add(d.getName());
					propertyMap.put(d.getRoot(), bis);
				} else {
					List<String> bis = propertyMap.get(d.getRoot());
					// A data tip on the same column as link width or link color raises a severe
					// incompatible-role error. The tip is still appended after the error.
					if ((_definition.getLinkWidth() != null && bis.contains(_definition.getLinkWidth().getName())) || (_definition.getLinkColor()!= null &&bis.contains(_definition.getLinkColor().getName() ))){
			             DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			             DataError dataError = new DataError(ErrorLevel.Severe,
			                      ErrorType.networkIncompatibleRoleAssignment,
			                      new Exception("Incompatible role assignment."));
			             dataErrorHandler.addError(dataError);
					}
					bis.add(d.getName());
				}
				d.setLabel(getLabelForBirdName(d.getRoot()));
                purposeIdToPurposeMeaningMap.put(d.getPurposeId(), d.getMeaningPurposeId(_queryProperties));

			}
		}

	}

	/**
	 * removed self-referencing links(same value for source and target) from the network diagram result
	 * It does not make sense to have self-referencing links in the network diagram. we remove those links
	 * @param result
	 */
	private SimpleInternalResult removeSelfReferencingLinks(SimpleInternalResult result)
	{
		// Only the column layout is copied here; rows are added one at a time by copyDataRow.
		SimpleInternalResult retval = result.copyResultStructure();
		for (int i=0; i<result.getTotalRowCount(); i++) {
			if (result.findColumnByPurpose(_definition.getItemType().getPurposeId()).getDataAt(i).equals("LINK")) {
				Object from = result.findColumnByPurpose(_definition.getFrom().getPurposeId()).getDataAt(i);
				Object to = result.findColumnByPurpose(_definition.getTo().getPurposeId()).getDataAt(i);
				// Endpoints are compared by their string form. A LINK row with a null endpoint is
				// kept.
				if (from != null && to !=null && from.toString().equals(to.toString())) {
					// Example: a link from "Paris" to "Paris" is recorded as "Paris_Paris" and
					// left out of the copy.
					String linkId = from + "_" + to;
					if (!selfReferencingLinks.contains(linkId)) { 
						selfReferencingLinks.add(linkId);
					}
				} else { //copy the row from the current result based o the link selection critieria
					copyDataRow(result, retval, i);
				}
			} else { //copy non link network diagram items
				copyDataRow(result, retval, i);
			}
		}
		return retval;
	}
	
	/**
	 * Copies one row cell by cell using column index. This relies on the target having the same
	 * column order, which copyResultStructure provides.
	 */
	private void copyDataRow(SimpleInternalResult fromResult, SimpleInternalResult  toResult, int row) {
		for (int j=0; j<fromResult.getColumnCount(); j++) {
			SimpleColumnResult colFrom = fromResult.getColumn(j);
			SimpleColumnResult colTo = toResult.getColumn(j);
			colTo.addColumnData(colFrom.getDataAt(row));
		}
	}
	
	@Override
	protected String getUniqueQueryString(UniqueQueryInterface definitionComparisonInterface) {
		StringBuilder uniqueString = new StringBuilder();
		uniqueString.append(super.getUniqueQueryString(definitionComparisonInterface));
		if (_queryProperties.hasBrushPostAggregateFilter()) {
			uniqueString.append(_queryProperties.getBrushPostAggregateFilter().toString());
		}
		
		if (_definition.getNodeSize() != null) {
			uniqueString.append("|RnSize_").append(getColLabelForBirdName(_definition.getNodeSize().getRoot()));
		}
		if (_definition.getNodeColor() != null) {
			uniqueString.append("|RnColor_").append(getColLabelForBirdName(_definition.getNodeColor().getRoot()));
		}
		if (_definition.getLinkWidth() != null) {
			uniqueString.append("|RlWidth_").append(getColLabelForBirdName(_definition.getLinkWidth().getRoot()));
		}
		if (_definition.getLinkColor() != null) {
			uniqueString.append("|RlColor_").append(getColLabelForBirdName(_definition.getLinkColor().getRoot()));
		}
		if (_definition.getDataTips() != null) {
			for (GenericSyntheticColumn d : _definition.getDataTips()) {
				uniqueString.append("|RDtip_").append(getColLabelForBirdName(d.getRoot()));
			}
		}

		return uniqueString.toString();
	}
	

	/**
	 *  Stores the temporary tables generated for the network diagram and any node properties
	 * @param cache The cache for all queryrunners in the serialcluster
	 * @return true for the success of storing connected node and links in the diagram
	 */
	protected boolean createCacheEntry(GeneratedTableCache cache)
	{
		// Stores the node, link, layout and missing-target state under uniqueQueryString. It adds
		// an entry only when none exists for that id, and it returns true in every case.
		List<com.ralnoro.bidata.datasource.DataSourceInterface> genedDataSources = new ArrayList<com.ralnoro.bidata.datasource.DataSourceInterface>();	//temporary tables generated during network diagram execution
		NetworkDiagramCacheEntry networkCacheEntry = new NetworkDiagramCacheEntry(getDataSource(),  uniqueQueryString, getLastModifiedTime(), genedDataSources, nodePropMap, linkPropMap, savedLayoutMap, allNodesInSource, missingTargetDouble, missingTargetValues, unMatchedExternalGeos, nonUniqueGeoLocationCoords, _queryProperties.getExecutionListener(), getRootDataIdentifiers());
        String cacheId = uniqueQueryString;
        // A concurrent or earlier run may already have stored an entry. In that case the existing
        // entry is kept and this one is discarded.
        NetworkDiagramCacheEntry entry = (NetworkDiagramCacheEntry) cache.get(cacheId, _queryProperties.getExecutionListener());
        if (entry == null){
            cache.add(cacheId, networkCacheEntry, _queryProperties.getDataErrorHandler());
        }		
        return true;
	}
	
	/**
	 * True only when the first visible query data element for the birdname exists and has
	 * categorical usage; false when no element is found.
	 */
	protected boolean isColumnCategory(String birdName){
		boolean retval = false;
		QueryDataElement queryDataElement = QueryRunnerHelper.getFirstVisibleQueryDataElementWithIdentifier(birdName, _queryDataElementList);
		if (queryDataElement != null){
			if (queryDataElement.isUsageCategorical()) {
				retval = true;
			}
		}
		return retval;
	}
	
    /**
     * Get the Node property(Longitude, Latitude,nodecountm prisitelKey,from,to,directional) and add them to the nodePropMap and internal nodeResults
     */
	protected boolean getNodeAggregateAttributes(){

		// Aggregates the node measures grouped by source value and writes them into existing node
		// properties. For a custom geo source it also averages latitude and longitude so each node
		// gets coordinates.
		boolean success = true;

        if(lasrStatus==EnumLasrStatus.noData) return true;

        LASRAggregateInfo[] aggregateResult =  null;
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		if (primaryResultDef==null) return true;

		try {
			List<String> groupBys = new ArrayList<String>();
			List<String> groupByFmts = new ArrayList<String>();		
            // The source column is the first group-by, so each aggregate row is one node.
            groupBys.add(from);
			groupByFmts.add(fromFmt);
			// A custom geo source also groups by the latitude and longitude columns, so those
			// columns appear in the aggregate rows.
			if(isCustomGeo(fromBird)){
                CustomGeoProperty customGeo = biName2CustomGeoPropMap.get(fromBird);
                if(customGeo!=null){
                    groupBys.add(customGeo.latName);
                    groupBys.add(customGeo.lonName);
                    groupByFmts.add(customGeo.lonFormat);
                    groupByFmts.add(customGeo.latFormat);
                }else{
                    // Without the custom geo entry, a severe error is raised and aggregation
                    // continues with the source column only.
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception("Cannot find custom Geo"));
                    dataErrorHandler.addError(dataError);
                }
            }	
            
			// May return null when there are no measures, except for custom geo nodes, which
			// always need lat/lon means.
			aggregateResult = getAggregateResult(groupBys, groupByFmts, nodeMeasureBirdList, true, fromBird,null);
			if(QueryHelper.shouldQueryStopExecution(_queryProperties)) return false;;
            if(aggregateResult!=null)
			{
                LASRAggregateInfo[] sTable = aggregateResult;
                String birdName = getBirdNameForColName(from,true);
                if(birdName==null) birdName = getBirdNameForColNameInReferencedColumns(from);
                String fromLabel = getLabelForBirdName(birdName); // get node binned source column label 

                // The aggregate returns one global table per measure. Each table has a "Column"
                // column whose first row names that measure.
                TKTab[] perMeasureResults = sTable[0].getGlobalTables();
				for (TKTab perMeasure: perMeasureResults){
					
					// Reset for each measure table. It serves as the row bound here and in
					// isUniqueGeoLocation.
					nodeCountInResult = (int)perMeasure.getNrows(); //add to the total number of nodes to be displayed in the result, also used to set index for result row counts

					int fromIdx = perMeasure.getColumn(from);
                    int measureNameIdx =  perMeasure.getColumn("Column"); //get the index of measure column name
                    String measureName = perMeasure.getStringAt(0, measureNameIdx); //get the measure name
					String biName = getBirdNameForColName(measureName);
                    String aggVA = getAggregationForBirdName(biName); //get the aggregation field_property from bivariable where bivariavle.name = measureName

					//for CustomGeo, always use mean for lat/lon
					boolean isLat = false, isLon = false;
					// For custom geo, the lat and lon measures are averaged whatever aggregation
					// the data item defines.
					boolean isCustomGeo = isCustomGeo(_definition.getSource());
					if(isCustomGeo){
						CustomGeoProperty customGeo = biName2CustomGeoPropMap.get(_definition.getSource());
						isLat = customGeo.latBiName.equals(biName);
						isLon = customGeo.lonBiName.equals(biName);
						if(isLat || isLon) aggVA = "mean";
					}
					LasrAggregation lasrAgg =LasrAggregation.getLasrAggregationForBIRDAggregationString(aggVA, _queryProperties.getDataErrorHandler());
                    // The aggregate column is found by the upper-cased LASR name of the
                    // aggregator.
                    int aggIdx = perMeasure.getColumn(lasrAgg.getStringLasrAgg().toUpperCase());// the column index of the measure aggregation
					for (int i = 0; i < nodeCountInResult; i++) {
                        String fromValue = perMeasure.getStringAt(i,fromIdx); //get the node name at row i
                        // Trailing spaces are stripped from string values so keys match those
                        // built by the layout steps.
                        if (!isNumericForBirdName(fromBird)) fromValue = trimEndingSpace(fromValue);
                        if(!nonUniqueGeoLocationCoords.contains(fromValue)) // if the node is not included in a list of node with non unique geo location
                        {
                            // When the next row formats to the same value, the value is recorded
                            // as a non-unique geo location and the loop advances past both rows.
                            boolean isUniqueGeoLocation=isUniqueGeoLocation(fromBird,fromValue,perMeasure,i,fromIdx,null);//check if the same geo location has multiple nodes
                            if(!isUniqueGeoLocation){i++; continue;} //skip this row and the next one
							if(isCustomGeo){
								// For custom geo, the node is created here with (0,0) coordinates
								// if it does not exist. The lat/lon measures then overwrite Y and
								// X through setNodeProperty.
								String labelPart = _definition.isHierarchical() ? "" : "("+ fromLabel + ")";
								Object uniqueIdRawS = fromValue;
								if (!_definition.isHierarchical()){
									if (isNumericForBirdName(_definition.getSource())) {
										// A numeric source keeps its raw Double as the unique id.
										// Only a numeric column used as a category is reformatted
										// into its display text.
										uniqueIdRawS = MathUtil.parseObjectIntoDouble(fromValue, _queryProperties.getDataErrorHandler());
										if (isCategoricalForBirdName(_definition.getSource())){
											fromValue=getFormattedValueForCategoryMeasure(from, fromValue, true);
										}
									}
								} else {
									fromValue=getFormattedValueForCategoryMeasure(from, fromValue, true);
								}


								if(nodePropMap.get(fromValue)==null){
									NetworkNodeProperty nodePropS = new NetworkNodeProperty(fromValue+labelPart, 0.0, 0.0 );
									nodePropS.setColumnLabel(fromLabel);
									nodePropMap.put(fromValue,nodePropS);
								}
								NetworkNodeProperty nodePropS = nodePropMap.get(fromValue);
								nodePropS.setUniqueIdRaw(uniqueIdRawS);
								nodePropS.setUniqueIdLabel(fromValue);
							} else {
								// Outside custom geo the node must already exist from the layout
								// step; otherwise setNodeProperty ignores the value.
								fromValue=getFormattedValueForCategoryMeasure(from, fromValue, true);
							}
							double aggValue = perMeasure.getDoubleAt(i, aggIdx); //get the measure aggregation at row i
                            // A NaN latitude or longitude removes the custom geo node. NaN values
                            // of other measures are stored as they are.
                            if(!isCustomGeo || !(isLat||isLon) || !Double.isNaN(aggValue)){
                                setNodeProperty(biName, fromValue, aggValue, birdName);
                            // set the node property of node named fromKey with biName and aggregation value is in nodePropMap
                            }else{
                                nodePropMap.remove(fromValue); //remove if either the Lat or Lon is null
                            }
 						}
					}
				}
			}

		} catch (IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
			dataErrorHandler.addError(dataError);
			success = false;
			return success;
		}
		return success;
	}
    /**
     * check to see if the same geo location is assigned to later nodes
     */
    protected boolean isUniqueGeoLocation( String fromBird,String currentValue,TKTab table,int i,int fromIdx,String label)
    {
        // Compares the current value with the next row's formatted value, suffixed with "(label)"
        // when a label is given. This only happens in custom or external geo mode. A match marks
        // both as non-unique. On the last row, the value is non-unique only if it is already
        // recorded.
        boolean isUnique=true;
        String colName=getColNameForBirdName(fromBird);
        try{
            if(i+1<nodeCountInResult)
            {
                if((isCustomGeo(fromBird) || isExternalGeo(fromBird) ))
                {
                    String nextValue=table.getStringAt(i+1, fromIdx);
                    
                    String nextFromValue=getFormattedValueForCategoryMeasure(colName, nextValue, true);
                    if(label!=null) nextFromValue+="("+label+")";
                    if(currentValue!=null && currentValue.equals(nextFromValue))
                    {
                        if(!nonUniqueGeoLocationCoords.contains(nextFromValue)) nonUniqueGeoLocationCoords.add(nextFromValue);
                        isUnique=false;
                    }
                }
            }else{ if(nonUniqueGeoLocationCoords.contains(currentValue)) isUnique=false;}
        }catch(IOException e){
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
            dataErrorHandler.addError(dataError);
        }
        return isUnique;
    }
    
	

	/**
	 * Creates the expected results for this query runner.
	 * Remember to always use the correct result definition to do this.
	 * 
	 * @return success for creating the result
	 */
	protected boolean createPrimaryResults()
	{
		// Node rows are appended before link rows, so every node precedes every link in the
		// primary result. It returns false only when a stop was requested.
		boolean success = true;
		
        createNodePrimaryResult();
        createLinkPrimaryResult();  

		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
		  {
			success =  false;
		  }
	
		return success;
	}
	/**
	 * set the property of a node that is already in the nodePropMap
	 * @param biName
	 * @param nodekey
	 * @param value
	 * @param sourceBi
	 */
	protected void setNodeProperty(String biName, String nodekey, Object value,String sourceBi )
	{
		// Values for nodes not in nodePropMap are dropped. Each role whose root matches biName
		// receives the value, so one column feeding two roles sets both.
		if (nodePropMap.get(nodekey)!=null){
			NetworkNodeProperty nodeP = nodePropMap.get(nodekey);
			// For a custom geo source, latitude goes to Y and longitude to X.
			if(isCustomGeo(sourceBi)){
				CustomGeoProperty customGeo = biName2CustomGeoPropMap.get(sourceBi);
				boolean isLat = customGeo.latBiName.equals(biName);
                boolean isLon = customGeo.lonBiName.equals(biName);
                
                // todo: remove node if X/Y is NaN (or display warning)
				
				if(isLat ) nodeP.setY((Double)value);
				if(isLon ) nodeP.setX((Double)value);
			}
			if (_definition.getNodeColor() != null && _definition.getNodeColor().getRoot().equals(biName)) {
				nodeP.setNodeColor(value);
			}
			if (_definition.getNodeSize() != null && _definition.getNodeSize().getRoot().equals(biName)) {
				// Node size is cast to Double, so it expects a numeric aggregate value.
				nodeP.setNodeSize((Double)value);
			}
			if (_definition.getNodeLabel() != null && _definition.getNodeLabel().getRoot().equals(biName)) {
				nodeP.setNodeLabel(value);
			}
			if (_definition.getDataTips() != null) {
				List<GenericSyntheticColumn> dataTips = _definition.getDataTips();
				if (dataTips != null) {
					for (GenericSyntheticColumn dataTip : dataTips) {
						if (dataTip.getRoot().equals(biName)) {
							// Data tips are keyed by the birdname's label.
							// updateAnalyticsProperties set each tip's label from the same root,
							// and createNodePrimaryResult reads the tip back by that label.
							nodeP.getDataTips().put(getLabelForBirdName(biName), value);
						}
					}
				}
			}
			
			
		}
	}

	/**
	 * Converts a value for output. For a numeric column used as a category, a Double is formatted
	 * with the column's format, and "." becomes the localized missing text. For other columns,
	 * null, NaN or blank text becomes the missing text and anything else passes through.
	 */
	private Object getOutputAttrValue(String biName, Object value){
		Object retval = null;
		if (isCategoricalForBirdName(biName) && isNumericForBirdName(biName)) {
			if (value instanceof Double) {
				retval = StringUtil.getFormattedStringForDouble(getPortableOrSASFormatForBirdName(biName), (Double)value, _queryProperties.getClientLocale());
			} else {
				retval = value;
			}
			if (value==null || ".".equals(retval.toString())) {
				retval = getStringResourceForLanguageLocale("missing.txt");
			}
		} else {
			if (value==null || (value instanceof Double && Double.isNaN((Double)value)) || (value instanceof String && "".equals(((String)value).trim()))) {
				retval = getStringResourceForLanguageLocale("missing.txt");
			} else {
				retval = value;
			}
		}
		return retval;
	}
	protected void setLinkProperty(String linkKey, String biName, Object value )
	{
		// Unknown link keys are ignored. If one column feeds both link color and link width, only
		// color is set, because of the else-if.
		NetworkLinkProperty link = linkPropMap.get(linkKey);

		GenericSyntheticColumn linkColor = _definition.getLinkColor();
		GenericSyntheticColumn linkWidth = _definition.getLinkWidth();
		if (link != null) {
			if (linkColor != null && linkColor.getRoot().equals(biName)) {
				link.setLinkColor(value);
			}else if( linkWidth!= null && linkWidth.getRoot().equals(biName))
				link.setLinkWidth((Double)value);
		}
					
	}
	
    /**
     * Set the node rows of the primary result from nodePropMap
     */
	protected void createNodePrimaryResult(){
		// Writes one NODE row per node property, sorted with NetworkNodeProperty.compareTo. Both
		// branches sort the same way. Every column gets a value on every row, so columns stay
		// aligned.
		List<NetworkNodeProperty> sortedNodes = null;
		if(_definition.isHierarchical()){
			sortedNodes=nodePropMap.values().stream().sorted((a,b)->a.compareTo(b)).collect(Collectors.toList());
		}else{
			sortedNodes= nodePropMap.values().stream().sorted((a,b)->a.compareTo(b)).collect(Collectors.toList());
		}
		
		for(NetworkNodeProperty nodeProperty: sortedNodes)
		{
			primaryResult.addData(_definition.getItemType(), NETWORK_DIAGRAM_PRIMARY_VALUE_NODE_TXT);
			 primaryResult.addData(_definition.getItemTypeLabel(), getStringResourceForLanguageLocale("network.diagram.primary.value.node.txt"));
			primaryResult.addData(_definition.getUniqueId(), nodeProperty.getUniqueId());
			primaryResult.addData(_definition.getUniqueIdLabel(),nodeProperty.getUniqueIdLabel());
			primaryResult.addData(_definition.getUniqueIdRaw(), nodeProperty.getUniqueIdRaw());
			primaryResult.addData(_definition.getNodeCount(), nodeProperty.getNodeCount());
			primaryResult.addData(_definition.getPersistenceId(), nodeProperty.getPersistenceId());
			// From and to are blank on node rows; only link rows carry endpoints.
			primaryResult.addData(_definition.getFrom(), "");
			primaryResult.addData(_definition.getTo(), "");
			String persistenceNodeId = nodeProperty.getPersistenceId();
			// A saved position replaces the computed one when the persistence id matches. The
			// entry is removed so runQuery can report the leftovers.
			if (savedLayoutMap.get(persistenceNodeId)!=null) {
				NetworkNodeProperty savedLayout = savedLayoutMap.remove(persistenceNodeId);
				primaryResult.addData(_definition.getX(), savedLayout.getX());
				primaryResult.addData(_definition.getY(), savedLayout.getY());
			} else {
				primaryResult.addData(_definition.getX(), nodeProperty.getX());
				primaryResult.addData(_definition.getY(), nodeProperty.getY());
			}
			Object nodeColor = nodeProperty.getNodeColor();
			if (_definition.getNodeColor()!=null) {
				// An unset role value is written as " " for a categorical column or NaN for a
				// numeric one, so the column keeps a value of its own type.
				if (nodeColor== null) {
					if (isColumnCategory(_definition.getNodeColor().getRoot())) {
						nodeColor = " ";
					} else {
						nodeColor = Double.NaN;
					}
				}
			}
			primaryResult.addData(_definition.getNodeColor(),  nodeColor);
			primaryResult.addData(_definition.getNodeSize(), nodeProperty.getNodeSize());
			Object nodeLabel = nodeProperty.getNodeLabel();
			if (_definition.getNodeLabel()!=null) {
				if (nodeLabel== null) {
					if (isColumnCategory(_definition.getNodeLabel().getRoot())) {
						nodeLabel = " ";
					} else {
						nodeLabel = Double.NaN;
					}
				}
			}
			primaryResult.addData(_definition.getNodeLabel(),nodeLabel);
			List<GenericSyntheticColumn> dataTips = _definition.getDataTips();
			if (dataTips != null) {
				for (GenericSyntheticColumn dataTip : dataTips) {
					// A data tip value is found by its label, the same key setNodeProperty used to
					// store it.
					if (nodeProperty.getDataTips().get(dataTip.getLabel())!=null){
						primaryResult.addData(dataTip.getName(), nodeProperty.getDataTips().get(dataTip.getLabel()));
					}else{
						Object dt = null;
						if (isColumnCategory(dataTip.getRoot())) {
							dt = " ";
						} else {
							dt = Double.NaN;
						}
						primaryResult.addData(dataTip.getName(), dt);
					}
				}
			}
			// Link-only columns get placeholders on node rows: blank direction, NaN width, and " "
			// or NaN color.
			primaryResult.addData(_definition.getDirection(), "");
			  String linkWidth = _definition.getLinkWidth() == null ? null : _definition.getLinkWidth().getRoot();
			  String linkColor = _definition.getLinkColor() == null ? null : _definition.getLinkColor().getRoot();

			  if (linkWidth != null) {
				  primaryResult.addData(_definition.getLinkWidth(), Double.NaN);
			  }

			  if (linkColor != null) {
				  if(isColumnCategory(linkColor)){
					  primaryResult.addData(_definition.getLinkColor(), " ");
				  } else {
					  primaryResult.addData(_definition.getLinkColor(), Double.NaN);
				  }
			  }

		}
	}
	/**
	 * Creates primaryResult if needed, defines its columns, and starts a fresh _myResultList
	 * holding just that result. It must run before createNodePrimaryResult, which assumes
	 * primaryResult exists.
	 */
	protected boolean setupResultDefinition(){
		boolean success = true;
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		if (primaryResultDef==null) return success;
		if (primaryResult == null) {
			primaryResult = new SimpleInternalResult(_queryProperties, primaryResultDef);
		}
		addPrimaryResultColumns(primaryResult);
        _myResultList = new ArrayList<InternalResultInterface>();
        _myResultList.add(primaryResult);
		return true;
	}
	
	/**
	 * For a numeric birdname, parses the formatted text back into a number and reformats it with
	 * the "BEST." format in the data source locale. A null or NaN parse yields ".". Non-numeric
	 * names are returned unchanged.
	 */
	protected String formatCategoricalNumIfNeeded(String biName, String fromNode_f) {
		String retVal = fromNode_f;
		if (isNumericForBirdName(biName)) {
			Double nodeNameDb = parseCASFormattedNumber( fromNode_f);
            if (nodeNameDb == null || Double.isNaN(nodeNameDb.doubleValue())){
                retVal = ".";
            }else{
                BIDataSASFormatterInterface formatter = BIDataSASFormatterFactory.getFormatterForPortableFormatName("BEST.", _queryProperties.getDataSourceLocale());
    			retVal = formatter.formatWithoutBidi(nodeNameDb);
            }
		}
		return retVal;
	}

    /** decide if fetch or groupby is used to get the link property according to the definition.isDetailedLinkAttribute()
     */
	protected boolean getLinkAttributes(){
		// Detailed link attributes come from fetching individual rows; otherwise they come from
		// aggregating per from/to pair.
		if(lasrStatus==EnumLasrStatus.noData) return true;
		if(_definition.isDetailedLinkAttribute()) return getLinkDetailAttributes();
		return getLinkAggregateAttributes();
	}
	
    /**
     * add the linkproperty to the linkPropMap
     */
	protected boolean getLinkAggregateAttributes(){ 
		// Aggregates link measures grouped by source and target. Each measure value is written
		// into the link keyed "fromFormatted_toFormatted". Links must already be in linkPropMap,
		// because setLinkProperty ignores unknown keys.
		boolean success = true;
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		LASRAggregateInfo[] aggregateResult = null;
		try {
			try {
				List<String> groupBys = new ArrayList<String>();
				List<String> groupByFmts = new ArrayList<String>();
				groupBys.add(from);
				groupBys.add(to);
				groupByFmts.add(fromFmt);
				groupByFmts.add(toFmt);
				// Passes false for isForNode, so the link cardinality limit applies and the target
				// is added to the model in non-hierarchical mode.
				aggregateResult = getAggregateResult(groupBys, groupByFmts, linkMeasureBirdList, false, _definition.getSource(),_definition.getTarget());
				if(QueryHelper.shouldQueryStopExecution(_queryProperties)) return false;
	            if(aggregateResult!=null)
				{
	                LASRAggregateInfo[] sTable = aggregateResult;
                    String birdName = getBirdNameForColName(from,true);
                    if(birdName==null) birdName = getBirdNameForColNameInReferencedColumns(from);
					String fromLabel = getLabelForColNameDirected(from);
					String toLabel= getLabelForColNameDirected(to);
                    TKTab[] perMeasureResults = sTable[0].getGlobalTables();
					for (TKTab perMeasure: perMeasureResults){
						nodeCountInResult = (int)perMeasure.getNrows();//add to the total number of nodes to be displayed in the result, also used to set index for result row counts
						int fromIdx = perMeasure.getColumn(from);
                        int toIdx = perMeasure.getColumn(to);
                        int measureNameIdx =  perMeasure.getColumn("Column"); //get the index of measure column name
                        String measureName = perMeasure.getStringAt(0, measureNameIdx);//get the measure name
						String biName = getBirdNameForColName(measureName);
                        String aggVA = getAggregationForBirdName(biName);//get the aggregation field_property from bivariable where bivariavle.name = measureName
						LasrAggregation lasrAgg =LasrAggregation.getLasrAggregationForBIRDAggregationString(aggVA, _queryProperties.getDataErrorHandler());
                        int aggIdx = perMeasure.getColumn(lasrAgg.getStringLasrAgg().toUpperCase());   // the column index of the measure aggregation
						for (int i = 0; i < nodeCountInResult; i++) {
							String fromValue = perMeasure.getStringAt(i,fromIdx);
							String toValue = perMeasure.getStringAt(i,toIdx);
                            if (!isNumericForBirdName(getBirdNameForColName(from))) fromValue = trimEndingSpace(fromValue);
							// Endpoints are formatted with the link column mapping (isNode false),
							// and the key is built the way readNodeInfo builds non-hierarchical
							// link keys.
							fromValue=getFormattedValueForCategoryMeasure(from, fromValue, false);
							if (!isNumericForBirdName(getBirdNameForColName(to))) toValue = trimEndingSpace(toValue);
							toValue=getFormattedValueForCategoryMeasure(to, toValue, false);
		                    double aggValue = perMeasure.getDoubleAt(i, aggIdx);  //get the measure aggregation value at row i
		                    String linkKey = fromValue+"_"+toValue; //set the column field of link definition 
							setLinkProperty(linkKey, biName, aggValue); // set the link property in the linkPropMap
						}
					}
				}

			} catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
				dataErrorHandler.addError(dataError);
				return success;
			}
		} finally{
		}
		return success;

	}
    /**
     * set the link primary result from linkPropMap
     */
	protected void createLinkPrimaryResult(){
		// Appends one LINK row per link property, in link key order. It returns early without a
		// primary definition, and it creates primaryResult if it is still null.
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		if (primaryResultDef==null) return;
		if (primaryResult == null) {
			primaryResult = new SimpleInternalResult(_queryProperties, primaryResultDef);
		}
		String nodeColor = _definition.getNodeColor() == null ? null : _definition.getNodeColor().getRoot();
		String nodeSize = _definition.getNodeSize() == null ? null : _definition.getNodeSize().getRoot();
		String nodeLabel = _definition.getNodeLabel() == null ? null : _definition.getNodeLabel().getRoot();
		List<GenericSyntheticColumn> dataTips = _definition.getDataTips();		
		for (NetworkLinkProperty link : linkPropMap.values()){
			String fromNode = link.getFrom();
			String toNode = link.getTo();
			primaryResult.addData(_definition.getItemType(), NETWORK_DIAGRAM_PRIMARY_VALUE_LINK_TXT);
			primaryResult.addData(_definition.getItemTypeLabel(), getStringResourceForLanguageLocale("network.diagram.primary.value.link.txt"));
            // Index 0 is the first link between two nodes. Later duplicates get a suffix, for
            // example index 2 gives unique id "A_B_2".
            int linkIndex = link.getIndex();//find the index of the link number 
            String uniqueId = link.getFrom()+"_"+link.getTo();//create unique key for link using from and to column name
            if(linkIndex!=0) uniqueId+="_"+linkIndex;
			primaryResult.addData(_definition.getUniqueId(), uniqueId);
            String uniqueIdLabel = link.getFromLabel()+"_"+link.getToLabel();//create unique key label using fromlabel and tolabel
            if(linkIndex!=0) uniqueIdLabel+="_"+linkIndex;
            primaryResult.addData(_definition.getUniqueIdLabel(), uniqueIdLabel);  
            primaryResult.addData(_definition.getNodeCount(), Double.NaN);
            // uniqueid raw is null for link if the source is numeric
            if (!_definition.isHierarchical() && isNumericForBirdName(_definition.getSource())) {
            	primaryResult.addData(_definition.getUniqueIdRaw(), null);
            } else {
            	primaryResult.addData(_definition.getUniqueIdRaw(), fromNode+"_"+toNode);
            }
            primaryResult.addData(_definition.getPersistenceId(), fromNode+"_"+toNode);
			primaryResult.addData(_definition.getFrom(), fromNode);
			primaryResult.addData(_definition.getTo(), toNode);
			primaryResult.addData(_definition.getX(), Double.NaN);
			primaryResult.addData(_definition.getY(), Double.NaN);
			primaryResult.addData(_definition.getDirection(), _definition.getLinkDirection());
			Object linkColor = link.getLinkColor();
			if (_definition.getLinkColor() != null) {
				if (linkColor== null) {
					if (isColumnCategory(_definition.getLinkColor().getRoot())) {
						linkColor = " ";
					} else {
						linkColor = Double.NaN;
					}
				}
			}
			primaryResult.addData(_definition.getLinkColor(),  linkColor);
			primaryResult.addData(_definition.getLinkWidth(), link.getLinkWidth());
			// Node-only columns get placeholders on link rows: NaN size, and " " or NaN for color,
			// label and data tips, depending on whether the column is categorical.
			if (nodeSize != null) {
				primaryResult.addData(_definition.getNodeSize(), Double.NaN);
			}
			if (nodeColor != null) {
				if(isColumnCategory(nodeColor)){
					primaryResult.addData(_definition.getNodeColor(), " ");
				} else {
					primaryResult.addData(_definition.getNodeColor(), Double.NaN);
				}
			}
			if (nodeLabel != null) {
				if(isColumnCategory(nodeLabel)){
					primaryResult.addData(_definition.getNodeLabel(), " ");
				} else {
					primaryResult.addData(_definition.getNodeLabel(), Double.NaN);
				}
			}
			if (dataTips != null) {
				for (GenericSyntheticColumn dtBi : dataTips) {
					if(isColumnCategory(dtBi.getRoot())){
						primaryResult.addData(dtBi, " ");
					} else {
						primaryResult.addData(dtBi, Double.NaN);
					}
				}
			}

		}
        // Recorded after the loop, so linkCountInResult equals the number of LINK rows written.
        linkCountInResult = linkPropMap.size();
		return;
	}

    /**
     * Alternative way of link grouping that initiates a process to fetch the link detail from the table
     */
	protected boolean getLinkDetailAttributes(){
		// Returns false when a primary definition exists but primaryResult was not built yet.
		// Returns true when there is no definition, with nothing done.
		boolean success = true;
		ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
		if (primaryResultDef!=null && primaryResult==null) return false;
		if (primaryResultDef==null) return true;
		fetchDetailLinkAttributes(from,to);
        if(QueryHelper.shouldQueryStopExecution(_queryProperties)) success = false;
        return success;
	}

	
    /**
     *  call group by on the list of the group by categories and add the result to the node property
     */
	  protected boolean getNodeGroupByAttributes()
	  {
	    // Runs one group-by per categorical node role, grouped by source (plus lat/lon for custom
	    // geo). The per-node value goes into the matching node property. Nothing is done when
	    // there are no categorical node roles or when the state is no data.
	    boolean success = true;
	    if(lasrStatus==EnumLasrStatus.noData) return true;
	    if(nodeGroupByList==null||nodeGroupByList.size()==0) return true;
	    ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
	    if (primaryResultDef!=null && primaryResult==null) return false;
	    if (primaryResultDef==null) return true;
	    
	    try
	      {
	        List<String> groupBys = new ArrayList<String>();
	        groupBys.add(from);
	        if(isCustomGeo(fromBird)){
	            CustomGeoProperty customGeo = biName2CustomGeoPropMap.get(fromBird);
	            if(customGeo!=null){
	                groupBys.add(customGeo.latName);
	                groupBys.add(customGeo.lonName);
	            }else{
	                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception("Cannot find custom Geo"));
	                dataErrorHandler.addError(dataError);
	            }
	        }
	        LASRGroupByInfo gbResult = null;
	        for (String nodeCategory : nodeGroupByList)
	          {
	            // Missing values are kept (excludeMissing false) and the node cardinality limit
	            // applies.
	            gbResult = getGroupByResult(groupBys.toArray(new String[groupBys.size()]), new String[] { nodeCategory }, false, true);
	            if (gbResult!=null){
		            // Only the source column forms the key. A node seen with several category
		            // values receives the localized "multiple values" text instead of a single
		            // value.
		            Map<String, Object> valueMap = readGroupBy(gbResult, Arrays.asList(new String[] { from }), nodeCategory, true);
		            // add the group by result to the node property
		            for (String key : valueMap.keySet())
		              {
		            	String nodeCatBird = getBirdNameForColName(nodeCategory);
		                setNodeProperty(nodeCatBird, key, valueMap.get(key), _definition.getSource());
		              }
	            }
	          }
	        if(QueryHelper.shouldQueryStopExecution(_queryProperties)) success =  false;
	      }
	    catch (IOException e)
	      {
	        DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	        DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
	        dataErrorHandler.addError(dataError);
	        return success;
	      }
	    return success;
	  }
 
	  protected LASRFetchInfo[] fetchTopK(List<String> groupBys)
	  {
		    // No rows are fetched; callers receive null.
		    return null;

	  }

	    /**
	     * Reads a group-by table. With !isNode in geographic mode it first creates links from the
	     * from/to columns. It then maps each row's key to its category value. A key seen more than
	     * once maps to the localized multiple-values text.
	     */
	    protected Map<String, Object> readGroupBy(LASRGroupByInfo groupByresult, List<String> groupBys,
	      String nodeCategory, boolean isNode) throws IOException
	    {
	      Map<String, Object> dupCheckMap = new HashMap<String, Object>();
	      if (groupByresult.getTables() != null && groupByresult.getTables().length > 0)
	      {
	        TKTab gbResult = groupByresult.getTables()[0];
	        long nRows = gbResult.getNrows();
	        int valueIdx = nodeCategory == null ? -1 : gbResult.getColumn(nodeCategory);
	        String multiValue = _definition.getStringResourceForLanguageLocale("network.diagram.primary.value.multiple.values.txt");
	        
	        // Geographic link creation reads the first two group-by columns as from and to, and
	        // stops once the link cardinality limit is passed.
	        if(_definition.isUseGeographicLocation() && !isNode){
	            int fromIdx = gbResult.getColumn(groupBys.get(0));
	            int toIdx = gbResult.getColumn(groupBys.get(1));
	            String fromBi = getBirdNameForColName(groupBys.get(0));
	            String toBi = getBirdNameForColName(groupBys.get(1));
	            long linkCardLimit = _queryProperties.getQueryLimits().getNetworkDiagramLinkCardinalityLimit();
	            for (int i = 0; i < nRows ; i++) {
	                String fromValue = gbResult.getStringAt(i, fromIdx);
	                String toValue = gbResult.getStringAt(i, toIdx);
	                if (isNumericForBirdName(fromBi) && isCategoricalForBirdName(fromBi)){
	                    fromValue = getFormattedValueForCategoryMeasure(from, fromValue, true);
	                }
	                if (isNumericForBirdName(toBi) && isCategoricalForBirdName(toBi)){
	                    toValue = getFormattedValueForCategoryMeasure(to, toValue, true);
	                }
	                String fromLabel = getLabelForBirdName(fromBi);
	                String toLabel = getLabelForBirdName(toBi);
	                String actualLabelFrom;
	                String actualLabelTo;
	                // In hierarchy mode each endpoint is suffixed with its level's masked label,
	                // for example "East(L1)". Its display label uses the original label.
	                if (_definition.isHierarchical()){
	                    int fromLabelIdx = hierarchyLevelsBi.indexOf(fromBi);
	                    actualLabelFrom = resolveHierarchyLevelLabel("", fromValue, hierarchyLevelsLabels.get(fromLabelIdx));
	                    fromValue+="("+hierarchyLevelsLabels.get(fromLabelIdx)+")";
	                    
	                    int toLabelIdx =hierarchyLevelsBi.indexOf(toBi);
	                    actualLabelTo = resolveHierarchyLevelLabel("", toValue, hierarchyLevelsLabels.get(toLabelIdx));
	                    toValue+="("+hierarchyLevelsLabels.get(toLabelIdx)+")";
	                }else{
	                    // In non-hierarchical mode both labels take the source column's label in
	                    // parentheses.
	                    actualLabelFrom = fromValue+("("+fromLabel+")");
	                    actualLabelTo = toValue+("("+fromLabel+")"); 
	                }
	                // A link is created only when both endpoint nodes already exist from the
	                // layout.
	                boolean nodesExist = nodePropMap.get(fromValue)!=null && nodePropMap.get(toValue)!=null;
	                if(!_definition.isHierarchical()){
	                    // Non-hierarchical links also skip unmatched targets and non-unique geo
	                    // locations. A repeated pair overwrites the earlier link.
	                    if(nodesExist && (!missingTargetValues.contains(fromValue) && !missingTargetValues.contains(toValue)) && (!nonUniqueGeoLocationCoords.contains(fromValue) && !nonUniqueGeoLocationCoords.contains(toValue))){
	                        NetworkLinkProperty linkProps = new NetworkLinkProperty(actualLabelFrom, actualLabelTo, fromValue, toValue);
	                        linkPropMap.put(fromValue+"_"+toValue,linkProps);
	                    }
	                }else{
	                    // Hierarchical links keep the first property created for a pair.
	                    boolean linkExists = linkPropMap.get(fromValue+"_"+toValue)!=null;
	                    if(nodesExist && !linkExists && (!nonUniqueGeoLocationCoords.contains(fromValue) && !nonUniqueGeoLocationCoords.contains(toValue))){
	                        NetworkLinkProperty linkProps = new NetworkLinkProperty(actualLabelFrom, actualLabelTo, actualLabelFrom, actualLabelTo);
	                        linkPropMap.put(fromValue+"_"+toValue,linkProps);
	                    }
	                }
	                // Going past the limit clears all links, replaces any truncated-to-nothing
	                // error with the link cardinality error, and returns an empty map.
	                if(linkPropMap.size()>linkCardLimit)
	                {
	                    String message = "The cardinality of links is too high: exceeds limit " + linkCardLimit;
	                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	                    dataErrorHandler.removeErrorOfType(ErrorType.dataTruncatedToNothing);
	                    DataError dataError = new DataError(ErrorLevel.Severe,
	                            ErrorType.networkDiagramLinkExceededCardinalityLimit,
	                             new Exception(message));
	                    dataErrorHandler.addError(dataError);
	                    linkPropMap.clear();
	                    return dupCheckMap;
	                }
	            }
	            // A call made only to create geographic links ends here without reading category
	            // values.
	            if(nodeCategory==null) return dupCheckMap;
	        }
	          // Example: for groupBys [from, to] with values "A" and "B", the key is "A_B" in
	          // non-hierarchical mode and "A(L1)_B(L2)" in hierarchy mode. A "." value becomes the
	          // missing text.
	          for (int i = 0; i < nRows; i++)
	          {
	          String buildKey = "";
	          for (String gb : groupBys)
	            {
	              String birdName = getBirdNameForColName(gb, isNode);
	              String label;
	              if(_definition.isHierarchical()) {
	            	  int labelIdx = hierarchyLevelsBi.indexOf(birdName);
	                  label = hierarchyLevelsLabels.get(labelIdx);
	              } else{
	            	  label = getLabelForBirdName(birdName);
	              }
	              int gbIdx = gbResult.getColumn(gb);
	              String value = gbResult.getStringAt(i, gbIdx);
	              String trimmedValue = value.trim();
	              if (".".equals(trimmedValue)) 
	            	  trimmedValue = getStringResourceForLanguageLocale("missing.txt");
	              else
	            	  trimmedValue = getFormattedValue(birdName, trimmedValue);
	              if(!_definition.isHierarchical()){
	            	  buildKey += trimmedValue;
	              }else{
	            	  buildKey += trimmedValue + "(" + label +")";
	              }
	              if (!groupBys.get(groupBys.size() - 1).equals(gb)) buildKey += "_";
	            }
	          Object valueObj = null;
	        	String birdName = getBirdNameForColName(nodeCategory);
	          // Numeric categorical values are formatted, string categories are taken as they are,
	          // and measures are read as doubles.
	          if (isCategoricalForBirdName(birdName)){
	        	  if (isNumericForBirdName(birdName)) {
	        		  valueObj = getFormattedValueForCategoryMeasure(nodeCategory, gbResult.getStringAt(i, valueIdx), true);
	        	  } else {
	        		  valueObj = gbResult.getStringAt(i, valueIdx);
	        	  }
	          } else {
	        	  valueObj = gbResult.getDoubleAt(i, valueIdx);
	          }
	          
	        // Example: rows A→red and A→blue both give key "A", so "A" ends up mapped to the
	        // multiple-values text.
	        if (dupCheckMap.get(buildKey) == null)
	            {
	              dupCheckMap.put(buildKey, valueObj);
	            }
	          else
	            {
	            	dupCheckMap.put(buildKey, multiValue);
	            }
	          }
	      }
	      return dupCheckMap;
	    }


	  /**
	   * Adds categorical link attributes by group-by on source and target. In geographic mode with
	   * no categories, it still runs one group-by so readGroupBy can create the links. Detailed
	   * link mode skips this method entirely.
	   */
	  protected boolean getLinkGroupByAttributes(){
		  if(lasrStatus==EnumLasrStatus.noData) return true;
		  if(_definition.isDetailedLinkAttribute())return true;
			boolean success = true;
			List<String> groupBys = new ArrayList<String>();
			groupBys.add(from);
			groupBys.add(to);
			boolean isGeo = _definition.isUseGeographicLocation();
			// Custom geo links also group by the latitude and longitude columns.
			if(isGeo && isCustomGeo(fromBird)){
                CustomGeoProperty customGeo = biName2CustomGeoPropMap.get(fromBird);
                if(customGeo!=null){
                    groupBys.add(customGeo.latName);
                    groupBys.add(customGeo.lonName);
                }
            }
			if (isGeo || (linkGroupByList != null && linkGroupByList.size() > 0)) {
				ResultDefinition primaryResultDef = _definition.getPrimaryResultDefinition();
				if (primaryResultDef!=null && primaryResult==null) return false;
				if (primaryResultDef==null) return true;
				try {

		    		LASRGroupByInfo gbResult = null;
		    		if(linkGroupByList.size()==0 && isGeo)
		    		{
		    			// Missing values are excluded (excludeMissing true) when the group-by only
		    			// creates geographic links.
		    			gbResult = getGroupByResult(groupBys.toArray(new String[groupBys.size()]), new String[] {}, isGeo, false);
		    			readGroupBy(gbResult, Arrays.asList(new String[] { from, to }), null, false);
		    		}
		    		for (String linkCategory : linkGroupByList) {
			    		// Category group-bys keep missing values. readGroupBy keys by from and to,
			    		// so each category value lands on its link.
			    		gbResult = getGroupByResult(groupBys.toArray(new String[groupBys.size()]), new String[] {linkCategory}, false, false);

			    		if (gbResult!=null) {
				    		Map<String, Object> valueMap = readGroupBy(gbResult, Arrays.asList(new String[] { from, to }), linkCategory, false);
				    		for (String key : valueMap.keySet()) {
				    			String linkCatBird = getBirdNameForColName(linkCategory);
				    			setLinkProperty(key, linkCatBird, valueMap.get(key));
				        	}
			    		}

		    		}
					//todo: insert the groupby result into text tables instead of merging in link property
					if(QueryHelper.shouldQueryStopExecution(_queryProperties)) success =  false;
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
					dataErrorHandler.addError(dataError);
					success =  false;
					return success;
				}
			}
			return success;

		}

	
	
	
	/**
	 * Defines the primary result columns: item type, labels and ids first, then endpoint and
	 * position columns, then one column per configured role. Role columns are copies of the role
	 * definitions with their own purpose, label, format and group set.
	 */
	public void addPrimaryResultColumns(SimpleInternalResult result)
	{
	    result.addSyntheticColumn(_definition.getItemType())
	          .addSyntheticColumn(_definition.getItemTypeLabel())
	          .addSyntheticColumn(_definition.getUniqueId())
	          .addSyntheticColumn(_definition.getUniqueIdLabel());
	    // For a numeric non-hierarchical source, the raw id column is redefined as a double with
	    // format "BEST.", so node rows hold numbers and link rows hold null.
	    if (!_definition.isHierarchical() && isNumericForBirdName(_definition.getSource())) {
	    	GenericSyntheticColumn uniqueIdRaw = _definition.getUniqueIdRaw();
	    	if (uniqueIdRaw != null) {
	    		GenericSyntheticColumn uniqueIdCopy = uniqueIdRaw.copy();
	    		uniqueIdCopy.setCategorical(false);
	    		uniqueIdCopy.setDataType("double");
	    		uniqueIdCopy.setFormat("BEST.");
	    		uniqueIdCopy.setGroup("primary");
	    		result.addSyntheticColumn(uniqueIdCopy);
	    	}
	    } else {
	    	result.addSyntheticColumn(_definition.getUniqueIdRaw());
	    }
	    result.addSyntheticColumn(_definition.getPersistenceId())
	          .addSyntheticColumn(_definition.getFrom())
	          .addSyntheticColumn(_definition.getTo())
	          .addSyntheticColumn(_definition.getDirection())
	          .addSyntheticColumn(_definition.getX())
	          .addSyntheticColumn(_definition.getY())
	          .addSyntheticColumn(_definition.getNodeCount());
	    
	    if (_definition.getNodeSize() != null) {
	    	// Node size is forced to be numeric, whatever the source column's usage.
	    	GenericSyntheticColumn outCol = _definition.getNodeSize().copy();
			outCol.setCategorical(false);
			outCol.setPurpose("nodeSize");
			outCol.setLabel(getColLabelForBirdName(_definition.getNodeSize().getRoot()));
			outCol.setDataType("double");
			outCol.setFormat(getPortableOrSASFormatForBirdName(_definition.getNodeSize().getRoot()));
			outCol.setGroup("primary");
			result.addSyntheticColumn(outCol);
	    }
		if (_definition.getNodeColor() != null) {
			GenericSyntheticColumn outCol = _definition.getNodeColor().copy();
			outCol.setPurpose("nodeColor");
			// Node color keeps its categorical type unless the root column is not categorical;
			// only then is it made a double with the column's format.
			if (!isCategoricalForBirdName(_definition.getNodeColor().getRoot())) {
				outCol.setCategorical(false);
				outCol.setDataType("double");
				outCol.setFormat(getPortableOrSASFormatForBirdName(_definition.getNodeColor().getRoot()));
			}
			outCol.setLabel(getColLabelForBirdName(_definition.getNodeColor().getRoot()));
			outCol.setGroup("primary");
			result.addSyntheticColumn(outCol);

		}
		if (_definition.getLinkWidth() != null) {
			// Link width is forced to a numeric double column, while link color follows its root
			// column's usage.
			GenericSyntheticColumn outCol = _definition.getLinkWidth().copy();
			outCol.setPurpose("linkWidth");
			outCol.setCategorical(false);
			outCol.setDataType("double");
			outCol.setFormat(getPortableOrSASFormatForBirdName(_definition.getLinkWidth().getRoot()));
			outCol.setLabel(getColLabelForBirdName(_definition.getLinkWidth().getRoot()));
			outCol.setGroup("primary");
			result.addSyntheticColumn(outCol);
			
			
		}
		if (_definition.getLinkColor() != null) {
			GenericSyntheticColumn outCol = _definition.getLinkColor().copy();
			outCol.setPurpose("linkColor");
			if (!isCategoricalForBirdName(_definition.getLinkColor().getRoot())) {
				outCol.setCategorical(false);
				outCol.setDataType("double");
				outCol.setFormat(getPortableOrSASFormatForBirdName(_definition.getLinkColor().getRoot()));
			}
			outCol.setLabel(getColLabelForBirdName(_definition.getLinkColor().getRoot()));
			outCol.setGroup("primary");
			result.addSyntheticColumn(outCol);
			
			
		}
		if (_definition.getNodeLabel() != null) {
			GenericSyntheticColumn outCol = _definition.getNodeLabel().copy();
			if (!isCategoricalForBirdName(_definition.getNodeLabel().getRoot())) {
				outCol.setCategorical(false);
				outCol.setDataType("double");
				outCol.setFormat(getPortableOrSASFormatForBirdName(_definition.getNodeLabel().getRoot()));
			}
			outCol.setLabel(getColLabelForBirdName(_definition.getNodeLabel().getRoot()));
			outCol.setGroup("primary");
			result.addSyntheticColumn(outCol);
			
			
		}
		if (_definition.getDataTips() != null) {
			for (GenericSyntheticColumn dtBi : _definition.getDataTips()) {
				GenericSyntheticColumn outCol = dtBi.copy();
				if (!isCategoricalForBirdName(dtBi.getRoot())){
					outCol.setCategorical(false);
					outCol.setDataType("double");
					outCol.setFormat(getPortableOrSASFormatForBirdName(dtBi.getRoot()));
				}
				outCol.setLabel(getColLabelForBirdName(dtBi.getRoot()));
				outCol.setGroup("primary");
				result.addSyntheticColumn(outCol);
	
			}
		}

	}

    /**
     * generate the fromBird,toBird,from,to, nodemeasurelist, nodemeasurebirdlist,linkwidth, linkColor,nodeColor,nodeLabel,dataTip related params
     */
	protected boolean getNodeAndLinkVarLists(){
		
		// Resolves the source and target columns and formats, then sorts each role's column into
		// the node/link measure lists or group-by lists. It also fills the column-to-birdname
		// maps. It must run before any attribute method, since they read from, to and these lists.
		boolean success = true;
		if(lasrStatus==EnumLasrStatus.noData) return true;
		if (!_definition.isHierarchical()) {
			fromBird = _definition.getSource();
			toBird = _definition.getTarget();
			from = getColNameForBirdName(fromBird);
			to = getColNameForBirdName(toBird);
            fromFmt = getSASExecutionFormatForBirdName(fromBird);
		    toFmt = getSASExecutionFormatForBirdName(toBird);
            fromUnBinned =  getUnbinnedNameForColName(from);
            colNameToBirdNameMapNode.put(from,fromBird);
            colNameToBirdNameMapNode.put(to,toBird);
            colNameToBirdNameMapNode.put(fromUnBinned, fromBird);
		} else {
			// Hierarchical diagrams use the fixed computed column names "_va_from" and "_va_to"
			// with a 32-character string format.
			from = "_va_from";
			to = "_va_to";
			fromFmt = "$32.";
			toFmt = "$32.";
		}
		String nodeColor = _definition.getNodeColor() == null ? null : getColNameForBirdName(_definition.getNodeColor().getRoot());
		String nodeSize = _definition.getNodeSize() == null ? null : getColNameForBirdName(_definition.getNodeSize().getRoot());
		String  nodeLabel = _definition.getNodeLabel() == null ? null : getColNameForBirdName(_definition.getNodeLabel().getRoot());
		String  linkColor = _definition.getLinkColor() == null ? null : getColNameForBirdName(_definition.getLinkColor().getRoot());
		String linkWidth = _definition.getLinkWidth() == null ? null : getColNameForBirdName(_definition.getLinkWidth().getRoot());
		List<GenericSyntheticColumn> dataTips = _definition.getDataTips();

		// Node lists are kept free of duplicates. Link lists are appended directly.
		if (nodeSize != null){
			if(!nodeMeasureList.contains(nodeSize)) nodeMeasureList.add(nodeSize);
            if (!nodeMeasureBirdList.contains(_definition.getNodeSize().getRoot())) nodeMeasureBirdList.add(_definition.getNodeSize().getRoot());
            colNameToBirdNameMapNode.put(nodeSize, _definition.getNodeSize().getRoot());
		}
		if (linkWidth != null){		
			linkMeasureList.add(linkWidth);
			linkMeasureBirdList.add(_definition.getLinkWidth().getRoot());
			colNameToBirdNameMapLink.put(linkWidth, _definition.getLinkWidth().getRoot());
		}
		if (nodeColor != null){
			colNameToBirdNameMapNode.put(nodeColor, _definition.getNodeColor().getRoot());
			// A categorical role goes to the group-by list; anything else becomes a measure for
			// aggregation.
			if (isColumnCategory(_definition.getNodeColor().getRoot())){
				if(!nodeGroupByList.contains(nodeColor)) nodeGroupByList.add(nodeColor);
			}else{
				if(!nodeMeasureList.contains(nodeColor)) nodeMeasureList.add(nodeColor);
                if (!nodeMeasureBirdList.contains(_definition.getNodeColor().getRoot())) nodeMeasureBirdList.add(_definition.getNodeColor().getRoot());
			}
		}
		if (nodeLabel != null){	
			colNameToBirdNameMapNode.put(nodeLabel, _definition.getNodeLabel().getRoot());
			if (isColumnCategory(_definition.getNodeLabel().getRoot())){
				if(!nodeGroupByList.contains(nodeLabel)) nodeGroupByList.add(nodeLabel);
			}else {
				if(!nodeMeasureList.contains(nodeLabel)) nodeMeasureList.add(nodeLabel);
            if (!nodeMeasureBirdList.contains(_definition.getNodeLabel().getRoot())) nodeMeasureBirdList.add(_definition.getNodeLabel().getRoot());
			}
		}
		if (linkColor != null){
			colNameToBirdNameMapLink.put(linkColor, _definition.getLinkColor().getRoot());
			if (isColumnCategory(_definition.getLinkColor().getRoot())){
				linkGroupByList.add(linkColor);
			}else {
				linkMeasureList.add(linkColor);
				linkMeasureBirdList.add(_definition.getLinkColor().getRoot());
			}
		}

		if (dataTips != null) {
			for (GenericSyntheticColumn dataTipBi : dataTips) {
				String dtColName = getColNameForBirdName(dataTipBi.getRoot());
		            colNameToBirdNameMapNode.put(dtColName, dataTipBi.getRoot());				
				if (isColumnCategory(dataTipBi.getRoot())){
					if(!nodeGroupByList.contains(dtColName)) nodeGroupByList.add(dtColName);
				}else {
					if (!nodeMeasureList.contains(dtColName)) nodeMeasureList.add(dtColName);
					if (!nodeMeasureBirdList.contains(dataTipBi.getRoot())) nodeMeasureBirdList.add(dataTipBi.getRoot());
				}
			}	
		}
		if(QueryHelper.shouldQueryStopExecution(_queryProperties)) success =  false;
		return success;
	}
    /**
     *  call group by action on the table
     */
	protected LASRGroupByInfo getGroupByResult(String[] groupByList, String[] varList, boolean excludeMissing, boolean isForNode) {
		// Runs a group-by on the LASR table using the group-by columns followed by the value
		// columns. Formats are resolved per column through its birdname. It returns null after
		// raising a severe error when the call fails.
		LASRGroupByInfo groupByResult = null;

		// Every column used is registered as a model input before the filter setup below.
		GeneratedModel generatedModel = new GeneratedModel();
		int nodeOrLinkGroupBySize = groupByList.length;
		if (groupByList != null && nodeOrLinkGroupBySize > 0){

			for (String groupby : groupByList){
				CacheColumn cacheColumn = getCacheColumnForBirdName(getBirdNameForColName(groupby));
				ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
				generatedModel.addInput(variable);
			}
			// Non-hierarchical group-bys also register the target column as an input.
			if (!_definition.isHierarchical()) {
				CacheColumn cacheColumn = getCacheColumnForBirdName(_definition.getTarget());
	            ModelVariable variable= generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
	            generatedModel.addInput(variable);
			}
			if (varList != null && varList.length > 0){
				for (String varName : varList){
					CacheColumn cacheColumn = getCacheColumnForBirdName(getBirdNameForColName(varName));
		            ModelVariable variable= generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
		            generatedModel.addInput(variable);
				}

			}
			// The node or link cardinality limit caps both the response count and the group-by
			// limit.
			long cardLimit = isForNode ? _queryProperties.getQueryLimits().getNetworkDiagramNodeCardinalityLimit() : _queryProperties.getQueryLimits().getNetworkDiagramLinkCardinalityLimit();

			LASRGroupByOptions options = new LASRGroupByOptions();
			// Formats line up one-to-one with the group-by columns, and the value column formats
			// follow in the same order as varNames.
			List<String> groupByFormats = Arrays.stream(groupByList).map(g-> getBirdNameForColName(g)).map(b->getSASExecutionFormatForBirdName(b)).collect(Collectors.toList());
			List<String> varNames = new ArrayList<>();
			List<String> varFmtNames = new ArrayList<>();
			varNames.addAll(Arrays.asList(groupByList));
			varFmtNames.addAll(groupByFormats);
			for(String varName : varList){
				varNames.add(varName);
				String varBirdName = getBirdNameForColName(varName);
				String varFmt = getSASExecutionFormatForBirdName(varBirdName);
				varFmtNames.add(varFmt);
			}
			options.setVarNames(varNames);
			options.setFormatNames(varFmtNames);
			options.setOrder(0);
			options.setFlags2(65536);
			options.setMaxResponseCount((int)cardLimit);
			options.setLimit((int)cardLimit);
			setGroupByLimit(options, (int)cardLimit);
			commonOptionsSetupReplaceFilter(options, generatedModel, _filter);
			// Missing-value handling is adjusted only when missing rows are kept.
			if (!excludeMissing) LasrQueryRunnerHelper.modifyFlagsForMissing(options, getQueryProperties());

			String tableName = getLasrTableName();
			LasrActionRunner lasrClient = getLasrClient();

			try {
			groupByResult = lasrClient.groupBy(_queryProperties, tableName, options);
			} catch (LASRException | IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
					dataErrorHandler.addError(dataError);
				}

			if(QueryHelper.shouldQueryStopExecution(_queryProperties))
            {  
                      DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                      DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception());
                      dataErrorHandler.addError(dataError);
            }
			// Callers check for null, and the severe error records the failure.
			if (groupByResult==null){
                  DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                  DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception());
                  dataErrorHandler.addError(dataError);
			}
		}

		return groupByResult;
	}

	/**
     *  call aggregate action
     */

	protected LASRAggregateInfo[] getAggregateResult(List<String> groupByList, List<String>  groupByFormatList, List<String> measureBirdList,boolean isForNode, String fromBi,String toBi){

		// Aggregates the given measures grouped by the given columns. Each measure uses the
		// aggregator mapped from its data item's aggregation. For custom geo nodes, mean latitude
		// and longitude are added. Returns null when there is nothing to aggregate or the call
		// fails.
		LASRAggregateInfo[] aggResult = null;
		GeneratedModel generatedModel = new GeneratedModel();
		
		// Null arguments become empty lists, so the loops below can run unchanged.
		if(groupByList==null) groupByList = new ArrayList<String>();
		if(groupByFormatList==null)  groupByFormatList = new ArrayList<String>();
		if(measureBirdList==null) measureBirdList = new ArrayList<String>();

		for (String varName : groupByList){
			String birdName = (getBirdNameForColName(varName));	
			CacheColumn cacheColumn = getCacheColumnForBirdName(birdName);
			ModelVariable fromVariable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(fromVariable);

		}
		for (String birdName : measureBirdList){
			CacheColumn cacheColumn = getCacheColumnForBirdName(birdName);
			ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(variable);
		}
		long cardLimit = isForNode ? _queryProperties.getQueryLimits().getNetworkDiagramNodeCardinalityLimit() : _queryProperties.getQueryLimits().getNetworkDiagramLinkCardinalityLimit();
		LASRAggregateOptions aggOptions = new LASRAggregateOptions();
		aggOptions.setGroupByVarNames(groupByList);
		aggOptions.setGroupByFormatNames(groupByFormatList);
		setGroupByLimit(aggOptions, (int)cardLimit);
		List<LASRAggregateVariable> aggVars = new ArrayList<LASRAggregateVariable>();
		if(measureBirdList.size()>0){
			for (String measureBird : measureBirdList){
				LASRAggregateVariable aggVar = new LASRAggregateVariable();
				aggVar.setVarName(getColNameForBirdName(measureBird));
				String aggregation = getAggregationForBirdName(measureBird);
				LasrAggregation lasrAgg =LasrAggregation.getLasrAggregationForBIRDAggregationString(aggregation, _queryProperties.getDataErrorHandler());
                aggVar.setAggregator(lasrAgg.getIntLasrAgg());
				aggVars.add(aggVar);
			}
		}

		// With no measures, only a custom geo node aggregate goes ahead, because it still needs
		// lat/lon means; every other case returns null.
		if(measureBirdList.size()==0 && (!isForNode || (isForNode && !isCustomGeo(fromBi)))) return null;
		// Latitude and longitude both use the mean aggregator, and the geo source column is
		// registered as an input.
		if(isForNode && isCustomGeo(fromBi )){ //for Geo, always use mean for lat/lon
            LASRAggregateVariable aggVarLat = new LASRAggregateVariable();
            CustomGeoProperty customGeo = biName2CustomGeoPropMap.get(fromBi);
            aggVarLat.setVarName(customGeo.latName);
            LasrAggregation lasrAgg =LasrAggregation.getLasrAggregationForBIRDAggregationString("mean", _queryProperties.getDataErrorHandler());
            aggVarLat.setAggregator(lasrAgg.getIntLasrAgg());
            aggVars.add(aggVarLat);
            LASRAggregateVariable aggVarLon = new LASRAggregateVariable();
            aggVarLon.setVarName(customGeo.lonName);
            aggVarLon.setAggregator(lasrAgg.getIntLasrAgg());
            aggVars.add(aggVarLon);
            CacheColumn cacheColumn = getCacheColumnForBirdName(fromBi);
            ModelVariable variable= generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
            generatedModel.addInput(variable);
        }
        LasrQueryRunnerHelper.modifyFlagsForMissing(aggOptions, getQueryProperties());

		aggOptions.setAggregateVars(aggVars);
		boolean isLink = !isForNode;
		// Non-hierarchical link aggregates register the target column as an input too.
		if(isLink && !_definition.isHierarchical()){ 
				CacheColumn toCacheColumn = getCacheColumnForBirdName(toBi);
				ModelVariable fromVariable = generatedModel.createVariable(this, toCacheColumn, EnumModelVariableRole.input);
				generatedModel.addInput(fromVariable);
		}
		// In geographic mode the detail filter is applied. A copy made beforehand is then set back
		// on the query properties, so they end up holding a copy of the pre-call filter.
		if (_definition.isUseGeographicLocation()) {
			Filter detailFilter = _queryProperties.getDataDetailFilter();
			if (detailFilter == null) {
			detailFilter = new Filter();
			}
			Filter filterCopy = detailFilter.makeCopy();
			commonOptionsSetupReplaceFilter(aggOptions, generatedModel, detailFilter);
			_queryProperties.setDataDetailFilter(filterCopy);
		} else {
			commonOptionsSetupReplaceFilter(aggOptions, generatedModel, _filter);
		}
		
		LasrActionRunner lasrClient = getLasrClient();
		try {
			aggResult = lasrClient.aggregate(_queryProperties, getLasrTableName(), aggOptions);
		} catch (LASRException | IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
			dataErrorHandler.addError(dataError);
		}
		return aggResult;
	}

	private LASRFetchOptions getNodeOrLinkMeasureFetchOptions(List<String> groupBys, List<String> measureBiNames, String tableName){
		LASRFetchOptions options = new LASRFetchOptions();
		return options;
	}

	/**
	 * Latitude and longitude of a custom geo source: birdnames, column names and formats.
	 * getNodeLayout builds it from the Y role (latitude) and the X role (longitude).
	 */
	class CustomGeoProperty{
	    public String latBiName;
	    public String lonBiName;
	    public String latName;
	    public String lonName;
	    public String latFormat;
	    public String lonFormat;
	    
	    public CustomGeoProperty(String latBiName, String lonBiName, String latName, String lonName, String latFormat, String lonFormat) {
	        this.latBiName = latBiName;
	        this.lonBiName = lonBiName;
	        this.latName = latName;
	        this.lonName = lonName;
	        this.latFormat = latFormat;
	        this.lonFormat = lonFormat;
	    }
	}
	
	/**
	 * Chooses the node layout. Geographic mode takes positions from custom lat/lon columns or
	 * external geo centroids. Otherwise it runs the hypergroup layout. Returns true at once when
	 * there is no data.
	 */
	protected boolean getNodeLayout(){
	    boolean success = true;
	    if(lasrStatus==EnumLasrStatus.noData) return true;
	    if(_definition.isUseGeographicLocation())
            {
	    		String fromBi = _definition.getSource();

                // Custom geo only records the lat/lon columns here. The coordinates arrive later
                // through the node aggregate.
                if(fromBi!=null && isCustomGeo(fromBi)){
                    //custom geo: the latitude and longitude come from the Y and X columns
                    CustomGeoProperty customGeo = new CustomGeoProperty(_definition.getY().getRoot(), _definition.getX().getRoot(), getColNameForBirdName(_definition.getY().getRoot()), getColNameForBirdName(_definition.getX().getRoot()),getSASExecutionFormatForBirdName(_definition.getY().getRoot()),getSASExecutionFormatForBirdName(_definition.getX().getRoot()));
                    biName2CustomGeoPropMap.put(fromBi, customGeo);
                }else{
            		if(!_definition.isHierarchical()){
                        GeoExternalDefinition sourceGeo = getExternalGeoDefinitionForBirdName(fromBird);
                        if(sourceGeo !=null ){
                            GeoExternalQueryRunner geoRunner = new GeoExternalQueryRunner(_queryProperties, sourceGeo);
                            biName2GeoMapKey.put(fromBird,geoRunner.getGeoMapKey());
                            // Centroids are requested for the source values collected in
                            // validateTargetNodeCompleteness, so that method must run first.
                            Map<String, GeoMapLocation> centroids = geoRunner.getCentroids(extGeoItemValues);
                            biName2CentroidMap.put(fromBird,centroids);
                            createNodePropertyMap( centroids, getLabelForBirdName(fromBird));
                        }else{
                            String message =  "Cannot find external geo definition for source";
                            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                            DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapExternalDefinitionFound,new Exception(message));
                            dataErrorHandler.addError(dataError);
                            success =  false;
                        }
	            }else{
                    // Hierarchical geographic layout handles each level in turn. External geo
                    // levels fetch their own distinct values and centroids; custom geo levels add
                    // no nodes here.
                    for(int al=0;al<additionalLevels+1;al++){
                        String hier_from_bi = hierarchyLevelsBi.get(al);
                        String hier_from_label = hierarchyLevelsLabels.get(al);
                        CategoryColumn hierCol =  (CategoryColumn) getNamedColumnForBirdName(hier_from_bi);
                        String hier_from_format = hierarchyLevelsFormats.get(al);
                        if(isCustomGeo(hier_from_bi)){
                            CustomGeoProperty property = biName2CustomGeoPropMap.get(hier_from_bi);
            	        }else{
                            GeoExternalDefinition sourceGeo = getExternalGeoDefinitionForBirdName(hier_from_bi);
                            if(sourceGeo !=null ){
                                GeoExternalQueryRunner geoRunner = new GeoExternalQueryRunner(_queryProperties, sourceGeo);
                        		biName2GeoMapKey.put(hier_from_bi,geoRunner.getGeoMapKey());
                                Map<String, Object> targetValueMap = getDistinctFormattedValues(hier_from_bi, true, true,hier_from_format);
                                extGeoItemValues.addAll(targetValueMap.keySet());
                                Map<String, GeoMapLocation> centroids = geoRunner.getCentroids(targetValueMap.keySet());
                                biName2CentroidMap.put(hier_from_bi,centroids);
                                createNodePropertyMap( centroids, hier_from_label);
                            }else{
                                String message =  "Cannot find external geo definition for source";
                                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                                DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapExternalDefinitionFound,new Exception(message));
                                dataErrorHandler.addError(dataError);
                                success =  false;
                            }
                        }
            		}
	            }
            }
	    }
        else
        {
            // Non-geographic diagrams get their positions from the hypergroup layout.
            success = getHyperGroupLayout();
        }
	    
	    return success;
	}
	
    /**
     * Turns centroids into node properties at longitude/latitude. Items without a location go to
     * unMatchedExternalGeos. In hierarchy mode the key is the item plus "(label)", so equal values
     * on different levels stay separate.
     */
    private void createNodePropertyMap(Map<String, GeoMapLocation> centroids, String label) {
        String labelPart = "("+ label + ")";
        for(String geoItem : centroids.keySet()){
            GeoMapLocation location = centroids.get(geoItem);
            if(location == null){
                unMatchedExternalGeos.add(geoItem);
                continue;
            }
            String actualLabel = resolveHierarchyLevelLabel(geoItem+ labelPart, geoItem, label);
            NetworkNodeProperty nodePropS = new NetworkNodeProperty(actualLabel, location.getLongitude(),location.getLatitude());
            nodePropS.setColumnLabel(label);
            nodePropS.setUniqueIdLabel(geoItem);
            nodePropS.setUniqueIdRaw(geoItem);
            if(_definition.isHierarchical()){
                nodePropMap.put(geoItem+labelPart, nodePropS);
            }else{
                nodePropMap.put(geoItem, nodePropS);
            }
        }
    }

	protected boolean isExternalGeo(String birdName){
		// True only in geographic mode when an external geo definition exists for the birdname.
		return _definition.isUseGeographicLocation() && getExternalGeoDefinitionForBirdName(birdName)!=null;
	}

	protected boolean isCustomGeo(String birdName){
		// True in geographic mode when no external definition exists, so isCustomGeo and
		// isExternalGeo never both hold. Outside geographic mode both are false.
		return _definition.isUseGeographicLocation() && getExternalGeoDefinitionForBirdName(birdName)==null;
	}
	/**
	 * use temporary hypergroup execute action to get the node layout as well as edge matrix
	 */
	private boolean getHyperGroupLayout(){
	    // Runs the hypergroup action on the from/to table and reads the node positions from its
	    // edge table. An abort from the server falls back to a local grid layout; other failures
	    // return false.
	    boolean success = true;

	    if(!_definition.isUseGeographicLocation())
            {
                LASRHypergroupOptions hgOptions = new LASRHypergroupOptions();
                setupTableForHyperGroup(hgOptions);
                // Example: srcCount 100 gives sqrt 10, times 100 times 1.5, for a dimension of
                // 1500. A zero count is raised to 1 so the layout has a size.
                dimension = Math.round(Math.sqrt(srcCount)*100*1.5);
                if(dimension==0) dimension = 1.0d;
                hgOptions.setLength(dimension);
                hgOptions.setWidth(dimension);
                hgOptions.setC(_definition.getC());
                hgOptions.setFaraway(_definition.getFarAway());
                hgOptions.setGraphPartition(_definition.isGraphPartition());
                hgOptions.setMaxNodes(_definition.getMaxNodeCount());
                String tableName ;
                if(_definition.isHierarchical()){
                    tableName = hierFromToTable;
                }else{
                    tableName = fromToTable;
                }
				LasrActionRunner lasrClient = getLasrClient();
				LASRHypergroupInfo result = null;
				try {
					result = lasrClient.hypergroup(_queryProperties, tableName, hgOptions);
				} catch (LASRException | IOException e) {
					// Only the abort code switches to the no-link state. Every other exception
					// raises a severe query error.
					if (e instanceof LASRException && ((LASRException)e).getErrorCode()==LASR_ERROR_CODE_ABORT_CALC)
						lasrStatus = EnumLasrStatus.hypergroupNoLink;

					if(lasrStatus!=EnumLasrStatus.hypergroupNoLink)
					{
                    	DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    	DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
                    	dataErrorHandler.addError(dataError);
					}
                }
                if(QueryHelper.shouldQueryStopExecution(_queryProperties) || lasrStatus==EnumLasrStatus.hypergroupNoLink)
                {
                    // The fallback lays the source values out on a square grid and resets the
                    // status to ok, so later steps carry on normally.
                    if(lasrStatus==EnumLasrStatus.hypergroupNoLink){
                        String biName = _definition.getSource();
                        String label = getLabelForBirdName(biName);
                        getLocalNodeLayout(biName, label);
                        lasrStatus=EnumLasrStatus.ok;
                        success = true;
                    }else{
                        success =  false;
                    }
                    return success;
                }

                // Each temp table the action created gets a lifetime set.
                if (result.getTempTableNames() != null && result.getTempTableNames().length > 0)
                {
                	for (String tblName : result.getTempTableNames()){
                		setTempTableLifetime(tblName);
                	}
                }
				hyperGroupNodeTableName = result.getHypergroupTableInfo().getName();
                hyperGroupEdgeOutTable = result.getEdgesTableInfo().getName();
                disconnectedGraph=result.getHypergroupCount();

                if(disconnectedGraph>1) needAdjustLasrLayout = true;
                //fetch result data
                LASRFetchInfo nodeFetchResults = null;
                // Group ids are fetched only when components need tiling. readNodeInfo skips the
                // node fetch result otherwise.
                if(needAdjustLasrLayout){

                    LASRFetchOptions fetchOptions = new LASRFetchOptions();
                    fetchOptions.setFrom(0);
                    //get row count

                    long numRow = getNumRows(hyperGroupNodeTableName);
                    fetchOptions.setTo(numRow);
                    String[] fetchList = getNodeFetchVars();
                    fetchOptions.setVarNames(fetchList);
					lasrClient = getLasrClient();
					try {
						nodeFetchResults = lasrClient.fetchRows(_queryProperties, hyperGroupNodeTableName, fetchOptions);
					} catch (LASRException | IOException e) {
						DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
						DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
						dataErrorHandler.addError(dataError);
					}
                    if(QueryHelper.shouldQueryStopExecution(_queryProperties))
                    {
                        success= false;
                        return success;
                    }


                }

                // The whole edge table is fetched, from row 0 up to its row count.
                LASRFetchOptions fetchOptions = new LASRFetchOptions();
				String fetchTableName = hyperGroupEdgeOutTable;
                fetchOptions.setFrom(0);
                //get row count

                long numRow = getNumRows(fetchTableName);
                fetchOptions.setTo(numRow);
                String[] fetchList = getEdgeFetchVars();
                fetchOptions.setVarNames(fetchList);
				lasrClient = getLasrClient();
				LASRFetchInfo edgeFetchResults = null;
				try {
					edgeFetchResults = lasrClient.fetchRows(_queryProperties, fetchTableName, fetchOptions);
				} catch (LASRException | IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
					dataErrorHandler.addError(dataError);
				}
                if(QueryHelper.shouldQueryStopExecution(_queryProperties))
                {
                    success= false;
                    return success;
                }
                readNodeInfo(edgeFetchResults,nodeFetchResults);

			// The edge output table is queued for deletion once its rows have been read.
			if (hyperGroupEdgeOutTable != null) _queryProperties.addTempTableToDelete(hyperGroupEdgeOutTable);

	        if(QueryHelper.shouldQueryStopExecution(_queryProperties))
            {
                     success= false;
            }
            }


	      return success;
	  }

		/**
		 * Reads each edge row into source and target node properties and a link. It formats values
		 * the way other steps key them and skips unmatched targets. It enforces the link limit
		 * and, when there are several components, tiles them in a grid.
		 */
		private void readNodeInfo(LASRFetchInfo edgeFetchResults, LASRFetchInfo nodeFetchResults) {
		    Map<String,Double> nodeHypergroupGroupIdMap = new HashMap<String,Double>();
			if(needAdjustLasrLayout)
	        {
				try {
		            for (int i = 0 ; i < nodeFetchResults.getNrows();i++)
		            {
		                // Group ids are keyed by the raw fetched node value, the same text later
		                // read as groupIdKeySource/Target before formatting.
		                String nodeValue = nodeFetchResults.getStringAt(i, nodeFetchResults.getColumn(COL_VALUE));
		                Double groupId = nodeFetchResults.getDoubleAt(i, nodeFetchResults.getColumn(COL_HYPER_GROUP));
		                nodeHypergroupGroupIdMap.put(nodeValue, groupId);
		            }
				} catch (IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
					dataErrorHandler.addError(dataError);
				}
	        }
			getEdgeFetchVars();
			int srcNameIndex = edgeFetchResults.getColumn(COL_SOURCE);
			int srcXIndex = edgeFetchResults.getColumn(COL_SOURCE_X);
			int srcYIndex = edgeFetchResults.getColumn(COL_SOURCE_Y);
			int targetNameIndex = edgeFetchResults.getColumn(COL_TARGET);
			int targetXIndex = edgeFetchResults.getColumn(COL_TARGET_X);
			int targetYIndex = edgeFetchResults.getColumn(COL_TARGET_Y);
			String fromLabel = getLabelForColNameDirected(from); 
		   	// Non-hierarchical display labels add the source column label; hierarchical values
		   	// already carry a level label.
		   	String labelPart = _definition.isHierarchical() ? "" : "("+ fromLabel + ")";
			String srcLabel = "";
			String targetLabel = "";
			int isMissingNodeIdx = -1;
			if(!_definition.isHierarchical()){
				isMissingNodeIdx = edgeFetchResults.getColumn(COL_IS_MISSING_NODE);
			}
			try
              {
			long linkCardLimit = _queryProperties.getQueryLimits().getNetworkDiagramLinkCardinalityLimit();
				for(int i=0;i<edgeFetchResults.getNrows();i++)
	            {
					String sourceValue = edgeFetchResults.getStringAt(i, srcNameIndex);
	                String targetValue = edgeFetchResults.getStringAt(i, targetNameIndex);
	                double sourceX = edgeFetchResults.getDoubleAt(i, srcXIndex);
	                double sourceY = edgeFetchResults.getDoubleAt(i, srcYIndex);
	                double targetX = edgeFetchResults.getDoubleAt(i, targetXIndex);
	                double targetY = edgeFetchResults.getDoubleAt(i, targetYIndex);
	                Object uniqueIdRawS = sourceValue;
	                Object uniqueIdRawT = targetValue;
	                String targetValueLabel = targetValue;
	                String sourceValueLabel = sourceValue;
	                String groupIdKeySource = sourceValue; // the key for nodeHypergroupGroupIdMap
	                String groupIdKeyTarget = targetValue;
	                // Hierarchical values look like "value(label)". The first masked level label
	                // found in the text gives the level, and the raw value is the text before that
	                // "(label". Example: "Paris(City)" gives "Paris" at the City level.
	                if (_definition.isHierarchical()) {
	                    int endIdx = sourceValue.lastIndexOf(')');
	                    int hierIdxSrc = -1;
	                    for (String label : hierarchyLevelsLabels) {
	                    	 if (sourceValue.indexOf("("+ label+")")!= -1) {
	                    		 hierIdxSrc = hierarchyLevelsLabels.indexOf(label); // the index of the label name in that has the matching add on, the only one supported
	                    		 srcLabel = label;
	                    		 break;
	                    	 }
	                    }
	                    int startIdx = sourceValue.lastIndexOf("("+srcLabel);// getting the index of the "(" for the label node value in the source result table
	                    String dbValueS =sourceValue.substring(0,startIdx);  // the raw database value from the optsourceValue that is done in the loadData process
	                    int hierIdxTarget = -1;
	                    endIdx = targetValue.lastIndexOf(')');
	                    for (String label : hierarchyLevelsLabels) {
	                   	 if (targetValue.indexOf("("+ label+")")!= -1) {
	                   		 hierIdxTarget = hierarchyLevelsLabels.indexOf(label); // the index of the label name in that has the matching add on, the only one supported
	                   		 targetLabel=label;
							 break;
	                   	 }
	                   }
	                    startIdx = targetValue.lastIndexOf("("+targetLabel);// getting the index of the "(" for the label node value in the target result table
	                    String dbValueT = targetValue.substring(0,startIdx);  // the raw database value from the optsourceValue that is done in the loadData process
	                    String srcBird = hierarchyLevelsBi.get(hierIdxSrc); // the Bi name
	                    String targetBird = hierarchyLevelsBi.get(hierIdxTarget); // the Bi name
	                    String srcName = hierarchyLevelsColNames.get(hierIdxSrc);
	                    String targetName = hierarchyLevelsColNames.get(hierIdxTarget);
	                    // Numeric levels keep a Double raw id. Only categorical numerics are
	                    // reformatted here before the level label is appended.
	                    if (isNumericForBirdName(srcBird)) {
	                    	uniqueIdRawS = MathUtil.parseObjectIntoDouble(dbValueS, _queryProperties.getDataErrorHandler());
	                    	if(isCategoricalForBirdName(srcBird)){
	                    		sourceValue=getFormattedValueForCategoryMeasure(srcName, dbValueS, true);
								sourceValueLabel = sourceValue;
	                    		sourceValue+="("+srcLabel+")";
	                    	}
	                    } else {
	                    	uniqueIdRawS = dbValueS;
	                    	sourceValue=getFormattedValueForCategoryMeasure(srcName, dbValueS, true);
							sourceValueLabel = sourceValue;
	                    	sourceValue+="("+srcLabel+")";
	                    }
	                    if (isNumericForBirdName(targetBird)) {
	                    	uniqueIdRawT = MathUtil.parseObjectIntoDouble(dbValueT, _queryProperties.getDataErrorHandler());
	                    	if(isCategoricalForBirdName(targetBird)){
	                    		targetValue=getFormattedValueForCategoryMeasure(targetName, dbValueT, true);
								targetValueLabel = targetValue;
	                    		targetValue+="("+targetLabel+")";
	                    	} else {
								  // A numeric, non-categorical target is formatted from its parsed
								  // Double using the target birdname's format.
								  targetValue = getFormattedValue(toBird, uniqueIdRawT)+"(" + targetLabel + ")";
							  }
	                    } else {
	                    	uniqueIdRawT = dbValueT;
	                    	targetValue = getFormattedValueForCategoryMeasure(targetName, dbValueT, true);
							targetValueLabel = targetValue;
	                    	targetValue+="("+targetLabel+")";
	                    }
	                } else {
	                	// Non-hierarchical values are formatted the same way the aggregate and
	                	// group-by steps format node keys, so their keys match.
	                	if (isNumericForBirdName(_definition.getSource())) {                		
		                	uniqueIdRawS = MathUtil.parseObjectIntoDouble(sourceValue, _queryProperties.getDataErrorHandler());
		                	if (isCategoricalForBirdName(_definition.getSource())){
		                		sourceValue = getFormattedValueForCategoryMeasure(from, sourceValue, true);
		                	} else {
		                		sourceValue = getFormattedValue(fromBird, uniqueIdRawS);	
		                	}
	                	} else {
	                		sourceValue = getFormattedValueForCategoryMeasure(from, sourceValue, true);
	                	}
						sourceValueLabel = sourceValue;
	                	if (isNumericForBirdName(_definition.getTarget())) {
	                		uniqueIdRawT = MathUtil.parseObjectIntoDouble(targetValue, _queryProperties.getDataErrorHandler());
		                	if (isCategoricalForBirdName(_definition.getTarget())){
		                		targetValue = getFormattedValueForCategoryMeasure(to, targetValue, true);
		                	} else {
		                		targetValue = getFormattedValue(toBird, uniqueIdRawT);	
		                	}
	                	} else {
	                		targetValue = getFormattedValueForCategoryMeasure(to, targetValue, true);
	                	}
						targetValueLabel = targetValue;
	                }
                    String actualLabelS = resolveHierarchyLevelLabel(sourceValue+labelPart, sourceValueLabel, srcLabel);
                    NetworkNodeProperty nodePropS = new NetworkNodeProperty(actualLabelS, sourceX, sourceY);
                    nodePropS.setUniqueIdLabel(sourceValueLabel);
                    nodePropS.setUniqueIdRaw(uniqueIdRawS);
                    // A group id is set only when a component fetch was made and it contains the
                    // node.
                    if(nodeHypergroupGroupIdMap.get(groupIdKeySource)!=null)
                    {
                        nodePropS.setGroupId(nodeHypergroupGroupIdMap.get(groupIdKeySource));
                    }

                    if(_definition.isHierarchical()){
                        nodePropS.setColumnLabel(srcLabel);
                    }else{
                        nodePropS.setColumnLabel(fromLabel);
                    }

                    // Non-hierarchical source nodes found in the unmatched-target lists are not
                    // added, so unmatched targets never become nodes.
                    if(!_definition.isHierarchical()){
                    	if(isNumericForBirdName(_definition.getSource())){ // add this node if it is not in the missing missing list
                    		if (!missingTargetDouble.contains(uniqueIdRawS) && !missingTargetValues.contains(sourceValueLabel)){
                    			nodePropMap.put(sourceValue,nodePropS);
                    			}
                    	}else if(!missingTargetValues.contains(sourceValue)){
                    		nodePropMap.put(sourceValue,nodePropS);
                    	}
                    }
                    else{
                    	nodePropMap.put(sourceValue,nodePropS);
                    }

                    String actualLabelT = resolveHierarchyLevelLabel(targetValue+labelPart, targetValueLabel, targetLabel);
                    NetworkNodeProperty nodePropT = new NetworkNodeProperty(actualLabelT, targetX, targetY);
                    nodePropT.setUniqueIdLabel(targetValueLabel);
                    nodePropT.setUniqueIdRaw(uniqueIdRawT);
                    if(nodeHypergroupGroupIdMap.get(groupIdKeyTarget)!=null){
                        nodePropT.setGroupId(nodeHypergroupGroupIdMap.get(groupIdKeyTarget));
                    }
                    if(_definition.isHierarchical()){
                        nodePropT.setColumnLabel(targetLabel);
                    }else{
                        nodePropT.setColumnLabel(fromLabel);
                    }
					if(!_definition.isHierarchical()){
                    	if(isNumericForBirdName(_definition.getTarget())){ // add this node if it is not in the missing missing list
                    		if (!missingTargetDouble.contains(uniqueIdRawT) && !missingTargetValues.contains(targetValueLabel)){
                				nodePropMap.put(targetValue,nodePropT);
                			}
                    	}else if(!missingTargetValues.contains(targetValue)){
                    		nodePropMap.put(targetValue,nodePropT);
                    	}
                    }
                    else{
                    	nodePropMap.put(targetValue,nodePropT);
                    }

                    //add the link here
                    //check if there is network error to display for target column which has no source match
                    if (missingTargetMap.get(targetValue) == null && missingTargetMap.get(sourceValue)==null) { 

                        double isMissingNode = 0;
                        if (!_definition.isHierarchical()){
                            isMissingNode = edgeFetchResults.getDoubleAt(i, isMissingNodeIdx);
                        }
                        // A row whose endpoints are equal and whose missing flag is 1 is skipped.
                        // Example: a missing source and target that both format to the same
                        // missing text would otherwise form a self link.
                        if(!(targetValue.equals(sourceValue) && isMissingNode==1)){
                            NetworkLinkProperty linkProps;
                            // Non-hierarchical links use the formatted values as endpoints.
                            // Hierarchical links use the display labels.
                            if(!_definition.isHierarchical() ){ // update the master key name for link property , for hierarchy, only the end node name is changed, so no need to change the link master key names.
                                linkProps = new NetworkLinkProperty(actualLabelS, actualLabelT, sourceValue, targetValue);
                            }else{
                                linkProps = new NetworkLinkProperty(actualLabelS, actualLabelT, actualLabelS, actualLabelT);
                            }
                            linkPropMap.put(sourceValue+"_"+targetValue,linkProps);
                        }

						// Going past the link limit clears every link, swaps the
						// truncated-to-nothing error for the link cardinality error, and stops
						// reading.
						if(linkPropMap.size()>linkCardLimit)
						{
							String message = "The cardinality of links is too high: exceeds limit " + linkCardLimit;
							DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
							dataErrorHandler.removeErrorOfType(ErrorType.dataTruncatedToNothing);
							DataError dataError = new DataError(ErrorLevel.Severe,
							                                    ErrorType.networkDiagramLinkExceededCardinalityLimit,
							                                    new Exception(message));
							dataErrorHandler.addError(dataError);
							linkPropMap.clear();
							return;
						}
                    }
	            }
			// Example: 5 components give a 3 x 2 grid. With dimension 1500, cells are 500 wide and
			// 750 high. A node in group 4 lands in column 1, row 1, so x becomes 500 + x/3 and y
			// becomes 750 + y/2.
			if(needAdjustLasrLayout)
            {
                // arrange the disconnected components in a grid
                double[] gridXY = getLayoutGrid(disconnectedGraph);
                double nx = gridXY[0];
                double ny = gridXY[1];
                double xGridSized = dimension/nx;
                double yGridSized = dimension/ny;

                for (String nodeName : nodePropMap.keySet())
                {
                    NetworkNodeProperty nodeP = nodePropMap.get(nodeName);
                    if (nodeP!=null){
	                    double frameId = nodeP.getGroupId();
	                    int fGIdx = (int) frameId%(int)nx;
	                    int fGidy = (int) Math.floor(frameId/nx);
	                    double x = nodeP.getX();
	                    double y = nodeP.getY();
	                    double newX = xGridSized*fGIdx + x/nx;
	                    double newY = yGridSized*fGidy + y/ny;
	                    nodeP.setX(newX);
	                    nodeP.setY(newY);
                	}
                }
            }

              } catch (IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
				dataErrorHandler.addError(dataError);
	        }
		}

	/**
	 * Outside hierarchy mode it returns nonHierName unchanged. In hierarchy mode it returns
	 * rawName plus the original label of the masked label in parentheses, for example "East" with
	 * masked "L1" mapped to "Region" gives "East(Region)".
	 */
	protected String resolveHierarchyLevelLabel(String nonHierName, String rawName, String maskedLabel) {
		String newName = nonHierName; 
        if (rawName != null && _definition.isHierarchical()) {
        	newName = rawName+"("+hierarchyLevelsLabelsToOriginal.get(maskedLabel)+")";
        } 
        return newName;
	}

	/**
	 * Returns {columns, rows} for laying out numFrame components. Examples: 4 gives {2,2}, 5 gives
	 * {3,2}, 7 gives {4,2}. Each grid holds at least numFrame cells.
	 */
	private double[] getLayoutGrid(int numFrame)
	{
	  int startingPoint = (int) Math.floor(Math.sqrt(numFrame));
	  if(startingPoint*startingPoint==numFrame) return new double[]{startingPoint,startingPoint};
	  if((startingPoint+1)*startingPoint>=numFrame) return new double[]{startingPoint+1,startingPoint};
	  return new double[]{startingPoint+2,startingPoint};
	}
	private String[] getNodeFetchVars(){
		// Columns needed to map each node value to its connected-component id.
		return new String[] {COL_VALUE,COL_HYPER_GROUP};
	}
	/**
	 * N-body layouts fetch node positions per value. The other layouts fetch source/target names
	 * and positions. Non-hierarchical layouts also fetch the missing-node flag that readNodeInfo
	 * reads.
	 */
	private String[] getEdgeFetchVars(){
        List<String> cols = new ArrayList<String>();
        if(isNBody){
            cols.addAll(Arrays.asList(new String[] {COL_VALUE, COL_X_COORD, COL_Y_COORD}));
        }else{
            cols.addAll(Arrays.asList(new String[] {COL_SOURCE, COL_TARGET, COL_SOURCE_X, COL_SOURCE_Y, COL_TARGET_X, COL_TARGET_Y}));
        }
        if(!_definition.isHierarchical())
        {
            cols.add(COL_IS_MISSING_NODE);
        }
		return cols.toArray(new String[0]);
	}
    /**
     * Prepare input tables/selected data for various layout functions ( hypergroup, 3DONLY, 3DADAPTIVE, or from-to)
     * in this method:
     * 1. filter is considered 2. missing row excluded
     */
	private void setupTableForHyperGroup(LASRHypergroupOptions hgOptions)  {
		// Sets the hypergroup input columns. Non-hierarchical diagrams first group source and
		// target into fromToTable and add computed columns. Hierarchical diagrams use the fixed
		// "_va_from"/"_va_to" columns.
		String from = null;
		String to = null;

		if(!_definition.isHierarchical()){ //if hierarchical is chosen only the aggregated data is used
			
            // The group-by feeding the hypergroup is capped by the node cardinality limit.
            long cardLimit = _queryProperties.getQueryLimits().getNetworkDiagramNodeCardinalityLimit();

			GeneratedModel generatedModel = new GeneratedModel();
			CacheColumn cacheColumn = getCacheColumnForBirdName(_definition.getTarget());
			ModelVariable variable= generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(variable);
			cacheColumn = getCacheColumnForBirdName(_definition.getSource());
            variable= generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
            generatedModel.addInput(variable);
			LASRGroupByOptions options = new LASRGroupByOptions();
			List<String> groupByFormats = Arrays.stream(new String[] {_definition.getSource(), _definition.getTarget()}).map(b->getSASExecutionFormatForBirdName(b)).collect(Collectors.toList());
			// Source and target are grouped by their server column names with their execution
			// formats. The first temp table produced becomes fromToTable.
			List<String> varNames = Arrays.stream(new String[] {_definition.getSource(), _definition.getTarget()}).map(b->getServerColumnNameForBirdName(b)).collect(Collectors.toList());
			options.setVarNames(varNames);
			options.setFormatNames(groupByFormats);
			options.setMaxResponseCount((int)cardLimit);
			options.setLimit((int)cardLimit);
			setGroupByLimit(options, (int)cardLimit);
			options.setFlags2(268436480);
			commonOptionsSetupReplaceFilter(options, generatedModel, _filter);
			// Missing-value handling is adjusted, and the filter replaces the model filter, before
			// the group-by runs.
			LasrQueryRunnerHelper.modifyFlagsForMissing(options, getQueryProperties());
			String tableName = getLasrTableName();
			LasrActionRunner lasrClient = getLasrClient();
			LASRGroupByInfo groupByResult = null;
			try {
				groupByResult = lasrClient.groupBy(_queryProperties, tableName, options);
				fromToTable = groupByResult.getTempTableNames()[0];
			} catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
			}
            if(QueryHelper.shouldQueryStopExecution(_queryProperties))
            {
                      DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                      DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception());
                      dataErrorHandler.addError(dataError);
            }
			if (groupByResult==null){
                  DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                  DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,new Exception());
                  dataErrorHandler.addError(dataError);
			}


			// The hypergroup reads the "_f"-suffixed source and target columns. They are escaped
			// as name literals for the computed program.
			from = getColNameForBirdName(_definition.getSource()) + "_f";
			to = getColNameForBirdName(_definition.getTarget()) + "_f";
		    String fromLit = StringUtil.escapeSasLiteral(from);
		    String toLit = StringUtil.escapeSasLiteral(to);
			String from_Raw = getColNameForBirdName(_definition.getSource());
			String to_Raw = getColNameForBirdName(_definition.getTarget());
			StringBuilder compPgm = new StringBuilder();
			List <String> compVars = new ArrayList<String>();
			// A numeric endpoint is turned into a 32-character string column holding its stripped
			// value, left blank when the value is ".". The endpoint name then points at "_va_from"
			// or "_va_to".
			if(isNumericForBirdName(_definition.getSource()) || isNumericForBirdName(_definition.getTarget())){
				if(isNumericForBirdName(_definition.getSource()) ){
					compPgm.append("length '_va_from'n $32;\n").append("if strip("+fromLit+") ne '.' then '_va_from'n=strip("+fromLit+"); \nelse '_va_from'n='';\n");
					compVars.add("_va_from");
					from = "_va_from";
				}
				if(isNumericForBirdName(_definition.getTarget()) ){
					compPgm.append("length '_va_to'n $32;\n").append("if strip("+toLit+") ne '.' then '_va_to'n=strip("+toLit+"); \nelse '_va_to'n='';\n");
					compVars.add("_va_to");
					to = "_va_to";
				}
			}
			// Adds the 0/1 missing-node flag computed from the raw source and target columns.
			// readNodeInfo uses it to skip collapsed self links.
			compPgm.append(COL_IS_MISSING_NODE + "=missing(" + StringUtil.escapeSasLiteral(from_Raw) + ") or missing(" + StringUtil.escapeSasLiteral(to_Raw) + ")" );
            compVars.add(COL_IS_MISSING_NODE);

			// Existing computed expressions and names are kept, and these are appended after them.
			String cp = hgOptions.getTempComputedColumnExpression();
			if(cp == null) cp = "";
			cp += "\n" + compPgm.toString();
			hgOptions.setTempComputedColumnExpression(cp);
			List<String> cmpVars = hgOptions.getTempComputedColumnNamesAsList();
			if(cmpVars == null) cmpVars = new ArrayList<>();
			cmpVars.addAll(compVars);
			hgOptions.setTempComputedColumnNames(cmpVars.toArray(new String[0]));


	    }else{
			from = "_va_from";
			to = "_va_to";
		}

		// The from and to columns are appended after any variables already set, so they come last
		// in the variable list.
		List<String> varList = new ArrayList<>();
		String[] varNames = hgOptions.getVarNames();
		if(varNames != null && varNames.length > 0){
			varList = Arrays.asList(varNames);
		}
		varList.add(from);
		varList.add(to);
		hgOptions.setVarNames(varList.toArray(new String[0]));
	}
  
	/**
	 * Checks distinct counts of the source/target, or of the hierarchy, against the node limit and
	 * records srcCount. A zero count sets noData with a warning and returns true, so later steps
	 * skip their work.
	 */
	protected boolean checkNodeCardinality(){
		boolean success = true;
		long nodeCardLimit = _queryProperties.getQueryLimits().getNetworkDiagramNodeCardinalityLimit();

		// A missing hierarchy or source raises a severe error. The stop check below then ends the
		// method.
		if (_definition.isHierarchical()) {
			if(_definition.getHierarchy()==null){
	                String message =  "The hierarchy must be specified.";
	                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
	                DataError dataError = new DataError(ErrorLevel.Severe,
	                                                    ErrorType.networkDiagramHierarchyNotSpecified,
	                                                    new Exception(message));
	                dataErrorHandler.addError(dataError);
			}

		} else {
			if(_definition.getSource()==null){
                String message =  "The source and the target of the network diagram must be specified.";
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe,
                                                    ErrorType.networkDiagramSourceOrTargetNotSpecified,
                                                    new Exception(message));
                dataErrorHandler.addError(dataError);
	            success =  false;
			}
		}
		if(QueryHelper.shouldQueryStopExecution(_queryProperties)) return false;
		LASRDistinctCountInfo[] result = null;
		// A single hierarchy level counts the first level's column. Extra levels count the from/to
		// columns of hierFromToTable.
		if (_definition.isHierarchical()) {
			if(additionalLevels==0){
				result = getDistinctCounts(Arrays.asList(new String[]{hierarchyLevelsBi.get(0)}), nodeCardLimit, null,null);
			} else {
				result = getDistinctCountsTempTable(hierFromToTable, Arrays.asList(new String[]{hierFrom, hierTo}), nodeCardLimit,  null, null, null);
			}
		} else {
			result = getDistinctCounts(Arrays.asList(new String[]{_definition.getSource(), _definition.getTarget()}), nodeCardLimit, null, null);
		}

        if(result!=null){
            String srcName =null;
            if(!_definition.isHierarchical()){
                srcName = getColNameForBirdName(_definition.getSource());
            }else{
                srcName = hierFrom;
            }
            for(int i=0;i<result.length;i++){
                LASRDistinctCountInfo distinctCountInfo = result[i];
                long count = distinctCountInfo.getCount();
                // srcCount comes from the entry named after the source column.
                if(distinctCountInfo.getName().equals(srcName)){
                    srcCount = count;
                }
                // A negative count marks the limit as exceeded.
                if(count<0){
                    success =  false;
                    break;
                }
                if(count==0){
    				DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.noDataInResult, new Exception(""));
    				_queryProperties.getDataErrorHandler().addError(dataError);
    				lasrStatus = EnumLasrStatus.noData;
    				return true;
                }
            }
    		if(!success){
                String message =  "The cardinality of Source or Target is too high: exceeds limit " + nodeCardLimit;
                DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                DataError dataError = new DataError(ErrorLevel.Severe,
                                                    ErrorType.networkDiagramNodeExceededCardinalityLimit,
                                                    new Exception(message));
                dataErrorHandler.addError(dataError);

    		}
            
            return success;
        }
        return success;
	}
	/**
	 * Checks the link limit. Detailed links compare the filtered row count; other modes count
	 * distinct sources grouped by source and target. The generic group-by cardinality error is
	 * replaced by the network link error. N-body and no-data diagrams skip the check.
	 */
	protected boolean checkLinkCardinality(){
	    if(_definition.getNBody()>0) return true;
        if(lasrStatus==EnumLasrStatus.noData) return true;
		long linkCardLimit = _queryProperties.getQueryLimits().getNetworkDiagramLinkCardinalityLimit();
		if(_definition.isDetailedLinkAttribute()){
			long numRow = getRowCount(true);
			if(numRow > linkCardLimit){
                    String message =  "The cardinality of detailed links is too high: exceeds limit " + linkCardLimit;
                    DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
                    DataError dataError = new DataError(ErrorLevel.Severe,
                                                        ErrorType.networkDiagramLinkExceededCardinalityLimit,
                                                        new Exception(message));
                    dataErrorHandler.addError(dataError);
                    return false;
			}

		}
		LASRDistinctCountInfo[] result = null;
		if (_definition.isHierarchical()) {
			if(additionalLevels==0){
	            result = getDistinctCounts(Arrays.asList(new String[]{hierarchyLevelsBi.get(0)}), linkCardLimit, null,null);
			} else {
				result = getDistinctCountsTempTable(hierFromToTable, Arrays.asList(new String[]{hierFrom, hierTo}), linkCardLimit, Arrays.asList(new String[]{hierFrom, hierTo}), null, linkCardLimit);
			}
		} else {
			result = getDistinctCounts(Arrays.asList(new String[]{_definition.getSource()}), linkCardLimit,  Arrays.asList(new String[]{_definition.getSource(), _definition.getTarget()}), linkCardLimit);
		}
	    // Link overflow is detected from the error type raised during the distinct count, not from
	    // the returned counts.
	    if(_queryProperties.getDataErrorHandler().doesErrorOfTypeExist(ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable)){
          String message =  "The cardinality of links is too high: exceeds limit " + linkCardLimit;
          DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
          dataErrorHandler.removeErrorOfType(ErrorType.exceededCardinalityLimitForGroupByCountDistinctTempTable);
          DataError dataError = new DataError(ErrorLevel.Severe,
                                              ErrorType.networkDiagramLinkExceededCardinalityLimit,
                                              new Exception(message));
          dataErrorHandler.addError(dataError);
          return false;
	    }
        return true;
	}
	
	/**
	 * Returns the source and target column names for a node cardinality check. A missing source
	 * raises a severe error, but the list is still built.
	 */
	protected List<String> getVarsForNodeCardinalityCheck() {
		List<String> varList = new ArrayList<>();
		if(_definition.getSource()==null ){
    		String message =  "The source of the network diagram must be specified.";
            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
            DataError dataError = new DataError(ErrorLevel.Severe,
                                                ErrorType.networkDiagramSourceOrTargetNotSpecified,
                                                new Exception(message));
            dataErrorHandler.addError(dataError);
		}
		varList.add(getColNameForBirdName(_definition.getSource()));
		varList.add(getColNameForBirdName(_definition.getTarget()));

		return varList;
	}

    protected void getVarsForLinkCardinalityCheck(LASRDistinctCountOptions options) {
        List<String> groupByList = new ArrayList<>();
        List<String> categoryList = new ArrayList<>();
        categoryList.add(getColNameForBirdName(_definition.getSource()));
        groupByList.add(_definition.getSource());
        groupByList.add(_definition.getTarget());

    }

	/**
	 * Fetches raw rows page by page, ordered by from then to. Each row becomes a link keyed by its
	 * formatted endpoints, repeated pairs get numbered keys, and each row's link measures and
	 * categories are set on that link. The detail filter is temporarily extended and restored
	 * afterwards.
	 */
	protected void fetchDetailLinkAttributes(String from, String to){
		try 
          {
			boolean isHierarchical = _definition.isHierarchical();
			List<String> fetchVars = new ArrayList<String>();
			// The fetch returns from, to, then link measures, then link categories; each is looked
			// up by name below.
			fetchVars.add(from);
			fetchVars.add(to);
			fetchVars.addAll(linkMeasureList);
			fetchVars.addAll(linkGroupByList);

			LASRFetchOptions fetchOptions = new LASRFetchOptions();
			
          String toBird = _definition.getTarget();
          if (isHierarchical) {
        	  toBird = getBirdNameForColName(to);
          }
          Filter detailFilter = _queryProperties.getDataDetailFilter();
          if (detailFilter == null) {
            detailFilter = new Filter();
          }
          // The copy is set back on the query properties after the fetch options are built, so the
          // not-missing and not-in filters added below do not persist.
          Filter filterCopy = detailFilter.makeCopy();
          // Non-hierarchical fetches drop rows with a missing target. They also exclude unmatched
          // target values, at most countLimit of them (the first ones in the list).
          if (!isHierarchical){ // remove the rows where the target column is missing
    		FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(toBird, _queryProperties.getDataErrorHandler());
    		FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, operandDataItem);
            Filter notMissingTarget = new Filter(notmissingOperation);
            detailFilter.add(notMissingTarget);

            //  remove target node values that are not source nodes as they should not be plotted	
            
    		if(missingTargetValues.size()>0 || missingTargetDouble.size()>0){
    			int countLimit = _queryProperties.getQueryLimits().getNetworkDiagramInvalidTargetCountForNotInFilter();
    			Filter notInFilter = new Filter();
    			if(isNumericForBirdName(_definition.getTarget())){
    				if (missingTargetDouble.size() > countLimit) {
    					addInFilterForExternalColumn(notInFilter, getColNameForBirdName(_definition.getTarget()), (Collection)missingTargetDouble.subList(0, countLimit));    					
    				} else {
    					addInFilterForExternalColumn(notInFilter, getColNameForBirdName(_definition.getTarget()), (Collection)missingTargetDouble);
    				}
    				notInFilter.invertFilter();
    				detailFilter.add(notInFilter);
    			} else {
					if (missingTargetValues.size() > countLimit) {
    					addInFilterForExternalColumn(notInFilter, getColNameForBirdName(_definition.getTarget()), (Collection)missingTargetValues.subList(0, countLimit));    					
					} else {
    					addInFilterForExternalColumn(notInFilter, getColNameForBirdName(_definition.getTarget()), (Collection)missingTargetValues);
					}
    				notInFilter.invertFilter();
    				detailFilter.add(notInFilter);
    			}
	
    		}
          }
  			// The row count is taken with the same extended filter, so the paging below covers
  			// exactly the filtered rows.
  			LASRActionOptions  numRowOptions = new LASRActionOptions();
  			GeneratedModel generatedModel = new GeneratedModel();
  			commonOptionsSetupReplaceFilter(numRowOptions, generatedModel, detailFilter);

			LasrActionRunner lasrClient = getLasrClient();
			String tableName = getLasrTableName();
			long numRow = 0L;
			try {
				numRow = lasrClient.getNumRows(_queryProperties, tableName, numRowOptions);
			}catch (LASRException | IOException e) {
				DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
				DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.queryFailed);
				dataErrorHandler.addError(dataError);
			}
    		long linkCardLimit = _queryProperties.getQueryLimits().getNetworkDiagramLinkCardinalityLimit();
			fetchOptions.setVarNames(fetchVars);
			fetchOptions.setSortOrder(new byte[]{0, 0});
			// Ordering by from then to puts repeated pairs next to each other, which the
			// lastLinkKey comparison relies on.
			fetchOptions.setOrderByVarNames(new String[] {from, to});

			generatedModel = new GeneratedModel();
			String fromBird = _definition.getSource();
			if(isHierarchical) fromBird =getBirdNameForColName(from);

			CacheColumn fromCacheColumn = getCacheColumnForBirdName(fromBird);
            ModelVariable fromVariable = generatedModel.createVariable(this, fromCacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(fromVariable);

			CacheColumn toCacheColumn = getCacheColumnForBirdName(toBird);
			ModelVariable toVariable = generatedModel.createVariable(this, toCacheColumn, EnumModelVariableRole.input);
			generatedModel.addInput(toVariable);

			for(String bi : linkMeasureBirdList){
				CacheColumn cacheColumn = getCacheColumnForBirdName(bi); 
                ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
				generatedModel.addInput(variable);
            }
			for(String col : linkGroupByList){
				String bi = getBirdNameForColName(col);
				CacheColumn cacheColumn = getCacheColumnForBirdName(bi);
				ModelVariable variable = generatedModel.createVariable(this, cacheColumn, EnumModelVariableRole.input);
				generatedModel.addInput(variable);
            }

			commonOptionsSetupReplaceFilter(fetchOptions, generatedModel, detailFilter);
			_queryProperties.setDataDetailFilter(filterCopy);
			LASRFetchInfo fetchResults = null;
			lasrClient = getLasrClient();
			// Each page covers readStreak + 1 rows. Example: a page size of 1000 fetches rows
			// 0–999, then 1000–1999.
			int readStreak = _queryProperties.getQueryLimits().getDetailPageSize() - 1;


			int linkMultiIdx = 1;// making this 1 would assume that the row indicating the second link is not there, and the first is already there
			String lastLinkKey = "";
			for(long cnt=0;cnt<numRow;cnt+=readStreak+1)
            {
               fetchOptions.setFrom(cnt);
               fetchOptions.setTo(cnt+readStreak);
               try {
				fetchResults = lasrClient.fetchRows(_queryProperties, tableName, fetchOptions);
               } catch (LASRException | IOException e) {
					DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
					DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
					dataErrorHandler.addError(dataError);
               }
               linkCountInResult = (int)fetchResults.getNrows();
               String fromLabel, toLabel;
               if(isHierarchical){
                   fromLabel = getLabelForColNameHierarchy(from);
                   toLabel = getLabelForColNameHierarchy(to);
               }else{
				   fromLabel = getLabelForColNameDirected(from);
				   toLabel= getLabelForColNameDirected(to);
               }

               int fromIdx = fetchResults.getColumn(from);
               int toIdx = fetchResults.getColumn(to);
               long totalRowInPage = fetchResults.getNrows();
               for(int i=0;i<totalRowInPage && missingTargetMap.get(toLabel)==null ;i++){
                   // trailing spaces are removed from the raw values before formatting so that missing values are handled consistently
			        String fromNode_f_raw = trimEndingSpace(fetchResults.getStringAt(i,fromIdx));
			        String toNode_f_raw = trimEndingSpace(fetchResults.getStringAt(i,toIdx));
			        String fromNode_f= getFormattedValueForCategoryMeasure(from, fromNode_f_raw, true);
			        // A "." or single-space source becomes the localized missing text; for the
			        // target only "." is replaced.
			        if(".".equals(fromNode_f) || " ".equals(fromNode_f) ){
			        	fromNode_f=getStringResourceForLanguageLocale("missing.txt");
			        }
			        String toNode_f = getFormattedValueForCategoryMeasure(to, toNode_f_raw, true);
			        if(toNode_f.equals(".")){
			        	toNode_f=getStringResourceForLanguageLocale("missing.txt");
			        }
			        if(missingTargetMap.get(toNode_f)==null){

					    String fromNodeLabel = fromNode_f;
					    String toNodeLabel = toNode_f;

                  String currentLinkKey;
					    // Hierarchical keys carry both level labels, for example "A(L1)_B(L2)".
					    // Non-hierarchical keys are "A_B", while the endpoints get the source
					    // label appended.
					    if(isHierarchical){
					    	currentLinkKey = fromNode_f+"("+fromLabel+")_"+toNode_f+"("+toLabel+")";
						fromNode_f = resolveHierarchyLevelLabel(fromNode_f, fromNode_f, fromLabel);
						toNode_f = resolveHierarchyLevelLabel("", toNode_f, toLabel);
					    }else{
					    	currentLinkKey = fromNodeLabel+"_"+toNodeLabel;
					    	fromNode_f = fromNode_f+"("+fromLabel+")";
					    	toNode_f = toNode_f+"("+fromLabel+")";
					    }

	                  String newLinkFrom = fromNode_f;
                   String newLinkTo = toNode_f;
                   String newLinkFromLabel = isHierarchical ? fromNode_f : fromNodeLabel;
                   String newLinkToLabel = isHierarchical ? toNode_f : toNodeLabel;

                   // Example: three rows A→B in a row give "A_B", "A_B_1" and "A_B_2". The first
                   // key is stored here only in geographic mode; otherwise it is expected to exist
                   // from the layout. Later repeats are always stored with their index.
                   if (lastLinkKey.equals(currentLinkKey)){
                   	currentLinkKey += "_"+linkMultiIdx;
						NetworkLinkProperty linkProps = new NetworkLinkProperty(newLinkFrom, newLinkTo, newLinkFromLabel, newLinkToLabel);
                   	linkProps.setIndex(linkMultiIdx);
						linkPropMap.put(currentLinkKey,linkProps);
						linkMultiIdx++;
					} else {
                    if(_definition.isUseGeographicLocation()){
                    	NetworkLinkProperty linkProps = new NetworkLinkProperty(newLinkFrom, newLinkTo, newLinkFromLabel, newLinkToLabel);
					    linkPropMap.put(currentLinkKey,linkProps);
                    }
						linkMultiIdx = 1;
						lastLinkKey = currentLinkKey;
					}
			        // Going past the link limit clears every link, swaps the truncated-to-nothing
			        // error for the link cardinality error, and ends the fetch.
			        if(linkPropMap.size()>linkCardLimit)
			        {
			            String message = "The cardinality of links is too high: exceeds limit " + linkCardLimit;
			            DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			            dataErrorHandler.removeErrorOfType(ErrorType.dataTruncatedToNothing);
			            DataError dataError = new DataError(ErrorLevel.Severe,
			                                                ErrorType.networkDiagramLinkExceededCardinalityLimit,
			                                                new Exception(message));
			            dataErrorHandler.addError(dataError);
			            linkPropMap.clear();
			            return;
			        }
			        // Each row's measures (as doubles) and categories (formatted) are written onto
			        // that row's link key, so numbered duplicates keep their own values.
			        List<String> propCols = new ArrayList<String>(linkMeasureList);
					propCols.addAll(linkGroupByList);
					for (String colName : propCols) {
						String biName = getBirdNameForColName(colName);
						int colIdx = fetchResults.getColumn(colName);
						Object outputValue = null;
						String value = trimEndingSpace(fetchResults.getStringAt(i,colIdx));
						if(isCategoricalForBirdName(biName)){
							outputValue = getFormattedValueForCategoryMeasure(colName, value, true);
						}else{
							outputValue=fetchResults.getDoubleAt(i,colIdx);
						}
						setLinkProperty(currentLinkKey, biName, outputValue);
					}
			        
			    }
            }
          }
		} catch (IOException e) {
			DataErrorHandlerInterface dataErrorHandler = _queryProperties.getDataErrorHandler();
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.invalidInternalState,e);
			dataErrorHandler.addError(dataError);

		}

	}

		/**
		 * Adds not-missing filters. In hierarchy mode every level gets one; otherwise source
		 * and/or target get one as the flags request.
		 */
		protected void addNodeMissingFilter(Filter detailFilter, boolean filterSource, boolean filterTarget) {
			if (_definition.isHierarchical()) {
				for (String biName: hierarchyLevelsBi) {
					FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(biName, _queryProperties.getDataErrorHandler());
		        	FilterOperation notMissingOperation =new FilterOperation(FilterOperators.notMissing, operandDataItem );
		        	Filter notMissingFilter = new Filter(notMissingOperation);
		            detailFilter.add(notMissingFilter);
					
				}
			} else {
				if (filterTarget) {
					FilterOperandInterface operandDataItem = GenericFilterOperand.getInstanceFromDataItemIdentifier(_definition.getTarget(), _queryProperties.getDataErrorHandler());
					FilterOperation notmissingOperation = new FilterOperation(FilterOperators.notMissing, operandDataItem);
		            Filter notMissingTarget = new Filter(notmissingOperation
		                                                         );
		            detailFilter.add(notMissingTarget);
				}
				if (filterSource) {
					FilterOperandInterface operandDataItemSource = GenericFilterOperand.getInstanceFromDataItemIdentifier(_definition.getSource(), _queryProperties.getDataErrorHandler());
					FilterOperation notMissingOperationSource = new FilterOperation(FilterOperators.notMissing, operandDataItemSource);
		            Filter notMissingSource = new Filter(notMissingOperationSource
		                                                         );
		            detailFilter.add(notMissingSource);
				}
	
			}
		}

    /**
     * Resolves a column's label through the node birdname map, then through referenced columns.
     * Falls back to the column name itself when no label is found.
     */
    private String getLabelForColNameDirected (String colName){
        String colBirdName = getBirdNameForColName(colName,true);
        if(colBirdName==null) colBirdName = getBirdNameForColNameInReferencedColumns(colName);
        String colLabel = getLabelForBirdName(colBirdName);
        if(colLabel==null) colLabel = colName;
        return colLabel;
    }
    private String getLabelForColNameHierarchy (String colName){
        // The column's position in the hierarchy column list selects its masked level label.
        int index =  hierarchyLevelsColNames.indexOf(colName);
        String colLabel =  hierarchyLevelsLabels.get(index);
        if(colLabel==null) colLabel = colName;
        return colLabel;
    }
	
	/**
	 * Formats the value with the column's portable format in the client locale and trims it.
	 * isNode chooses the node or link column map for the birdname lookup.
	 */
	protected String getFormattedValueForCategoryMeasure(String colName, String tempTableFormattedValue, boolean isNode) {
		String retval = tempTableFormattedValue;
		String birdName = getBirdNameForColName(colName,isNode);
        if(birdName==null) birdName = getBirdNameForColNameInReferencedColumns(colName);
		retval = getPortableFormattedString(tempTableFormattedValue, birdName, _queryProperties.getClientLocale(), _queryProperties.getClientLocale());
		return retval.trim();
	}
	
    /**
     * Fallback layout used when the hypergroup finds no links. Distinct values are sorted by raw
     * value (numbers numerically) and placed row by row on a square grid with 100-unit spacing.
     * Example: 5 nodes give width 3 and 2 rows; node 0 goes to (100,200) and node 3 to (100,100).
     */
    protected void getLocalNodeLayout(String biName, String label){
	    if(lasrStatus==EnumLasrStatus.noData) return;
	    Collection<String> nodes = getDistinctFormattedValues(biName, true, false, null).keySet();
	    TreeMap<Object, String> nodeRawToFormattedValueMap = new TreeMap<>();
	    if(nodes!=null){
	    	for (String nodeName : nodes)
			{
	    		Object rawNodeName = nodeName;
	    		// Numeric values are parsed so the TreeMap sorts by number. The display text uses
	    		// the birdname's format.
	    		if(isNumericForBirdName(biName)){
	    			Double valDb = parseCASFormattedNumber(nodeName);
	    			rawNodeName = valDb;
	    			nodeName=getFormattedValue(biName, valDb);
	    		}else{
	    			nodeName = getPortableFormattedString(nodeName, biName, _queryProperties.getClientLocale(), _queryProperties.getClientLocale());
	    		}
	    		nodeRawToFormattedValueMap.put(rawNodeName, nodeName);
			}
	    }
	    List<String> valuesWithColName = new ArrayList<String>(nodeRawToFormattedValueMap.values());
	    double xcnt = Math.sqrt(valuesWithColName.size());
	    double cnt = valuesWithColName.size(); 
	    int width = (int) Math.ceil(xcnt);
	    int len = (int)Math.ceil(cnt/width);
	    double hStep = 100;
	    double vStep = 100;
	    int xi, yi;
	    double x, y;
	    int i = 0;
	    // place the nodes on a square grid
	    for ( Object rawNodeName : nodeRawToFormattedValueMap.keySet()) {
	        String nodeName = nodeRawToFormattedValueMap.get(rawNodeName);
	       xi = (i % width) + 1;
	       yi = len - (i / width);
	       x = hStep * xi;
	       y = vStep * yi;
            String nodeKey = nodeName; 
            String nodeLabel = nodeName;
            // With a label, the display name gets the original label in hierarchy mode or the
            // given label otherwise. The map key uses the given label, matching keys built
            // elsewhere.
            if (label!=null) {
            		if (_definition.isHierarchical()){
            			nodeName+="("+hierarchyLevelsLabelsToOriginal.get(label)+")";	
            		} else {
            			nodeName+="("+label+")";
            		}
            		
            		nodeKey+="("+label+")";
            }
		 NetworkNodeProperty nodeProp = new NetworkNodeProperty(nodeName, x, y);
            nodeProp.setUniqueIdLabel(nodeLabel);
            nodeProp.setUniqueIdRaw(rawNodeName);
		 nodePropMap.put(nodeKey, nodeProp);
		 i++;
	    }

	}
	/**
	 * Lookup order: the node or link column map, then the base class lookup, then referenced
	 * columns. Returns null only if all three miss.
	 */
	public String getBirdNameForColName (String colName,boolean isNode){
	    String retval = isNode? colNameToBirdNameMapNode.get(colName) : colNameToBirdNameMapLink.get(colName);
	    if(retval==null){
	    	retval = super.getBirdNameForColName(colName);
	    	if (retval==null) {
	    		retval = super.getBirdNameForColNameInReferencedColumns(colName);
	    	}
	    }
	    return retval;
	}

	private void getSavedNodeLayout(Expression savedLayout) 
	{

		// The saved value is tokenized and the bracket tokens are removed. The remaining tokens
		// are read as node id, x, y triples, and ids are unescaped from single-quote encoding.
		if (savedLayout==null) return;
		List<String> tokens = AbstractExpressionParser.parseStringIntoTokens(savedLayout.getValue(), _queryProperties.getDataErrorHandler());
		if(tokens.size() > 0){
			List<String> tokensToRemove = new ArrayList<String>();
			tokensToRemove.add("]");
			tokensToRemove.add("[");
			tokens.removeAll(tokensToRemove);

			// the tokens are triples of node id, x and y
			for( int i = 0; i < tokens.size(); i += 3 ) {
				String nodeId = StringUtil.unencodeSingleQuoteString(tokens.get(i));
				String xCoor = tokens.get(i+1);
				String yCoor = tokens.get(i+2);
				NetworkNodeProperty networkNodeProperty = new NetworkNodeProperty(nodeId, new Double(xCoor), new Double(yCoor));
		    	savedLayoutMap.put(nodeId, networkNodeProperty);
			}
			
		}

	}	
	  /**
	   * Restores the maps and lists saved by createCacheEntry, replacing the layout parsed in the
	   * constructor, then rebuilds the primary result. setupResultDefinition runs before
	   * createPrimaryResults as required.
	   */
	  protected void createResultsFromCache(){
		    nodePropMap = _entry.getNodePropMap();
		    linkPropMap = _entry.getLinkPropMap();
            savedLayoutMap = _entry.getSavedLayoutMap(); // reset savedLayout
			allNodesInSource = _entry.isAllNodesInSource();
			missingTargetDouble = _entry.getMissingTargetDouble();
			missingTargetValues = _entry.getMissingTargetValues();
			unMatchedExternalGeos = _entry.getUnMatchedExternalGeos();
			nonUniqueGeoLocationCoords = _entry.getNonUniqueGeoLocationCoords();
	        setupResultDefinition();
	        createPrimaryResults();
	  }
}
