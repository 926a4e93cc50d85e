/*
 * Fills in a missing HTML icon path on flow-node, node-definition, communication and channel
 * objects by looking up their older icon path in one lookup table. getInstance creates the single
 * instance under a class lock and runs initMappings, which merges four tables into iconPathMap.
 * After that the map is only read. Each update method checks that the object has no HTML path yet
 * but does have an icon path, then calls searchHtmlIconPath, which tries the raw key and then each
 * known prefix. updateObjListHtmlIcon sends the elements of a mixed list to the typed update
 * methods by runtime type.
 */
package com.ralnoro.analytics.crm.util.client;

import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.CustomNodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.NodeDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that contains information related to the mapping between an iconPath
 * and its corresponding iconHtmlPath (regardless of the integration product).
 */
public class HtmlIconPathMigrator {
	/**
	 * Key prefixes. Each table stores its bare keys a second time under one of these, so "cluster"
	 * is also reachable as "select.node.cluster".
	 */
	private static final String CUSTOM_PREFIX   = "custom.node.";
	private static final String SELECT_PREFIX   = "select.node.";
	private static final String IB_PREFIX	    = "ib.node.";
	private static final String REPORT_PREFIX   = "report.node.";
	private static final String CAMPAIGN_PREFIX = "campaign.node.";

	/**
	 * Order in which searchHtmlIconPath tries prefixes for a key with no exact entry. The first
	 * prefix that gives a non-empty value wins, so reordering this array changes results for keys
	 * stored under more than one prefix, such as "cell" or "response".
	 */
	private static final String[] ICON_PREFIXES = new String[] {
		CUSTOM_PREFIX, SELECT_PREFIX, IB_PREFIX, REPORT_PREFIX, CAMPAIGN_PREFIX
	};

	/**
	 * Written only while initMappings runs inside getInstance, before the instance is published.
	 * Afterwards it is only read, so no locking surrounds the lookups.
	 */
	private Map<String, String> iconPathMap = new HashMap<String, String>();

	/**
	 * volatile, so a thread that sees a non-null value in the unlocked first check of getInstance
	 * also sees the filled iconPathMap, which was written before the assignment.
	 */
	private static volatile HtmlIconPathMigrator _instance = null;

	private HtmlIconPathMigrator() {
		// Prevent multiple instances.
		if (_instance != null) {
			// Construction is only allowed while _instance is still null, so once the singleton is
			// published any further construction fails here.
			throw new IllegalStateException("Use getInstance() to get an instance of this class");
		}
	}

    /**
     * Retrieves the single instance of this class
     * 
     * @return instance of this class
     */
	public static HtmlIconPathMigrator getInstance() {
		// Once the instance exists, this check returns it without locking. The second check inside
		// the lock stops two threads that both saw null from building two instances.
		if (_instance == null) {
			synchronized (HtmlIconPathMigrator.class) {
				if (_instance == null) {
					// The instance is assigned only after initMappings fills iconPathMap, so a
					// non-null _instance always has a complete map.
					HtmlIconPathMigrator instance = new HtmlIconPathMigrator();
					instance.initMappings();
					_instance = instance;
				}
			}
		}
		return _instance;
	}

    /**
     * Updates a node htmlIconPath from its iconPath
     * 
     * @param ndo <code>NodeDO</code> to update
     */
	public void updateNodeHtmlIcon(NodeDO ndo) {
		// A null argument is ignored rather than rejected, and the same holds in every update
		// method below.
		if (ndo == null) {
			return;
		}
		
		// Only a missing HTML path is filled. An object that already has one keeps it, and an
		// object with an empty icon path has nothing to look up.
		if (isUpdateHtmlIcon(ndo, ndo.getIconPath(), ndo.getIconHtmlPath())) {
			String htmlPath = searchHtmlIconPath(ndo.getIconPath());
			// When no mapping exists the object stays as it was, so an unknown icon path is not
			// treated as an error.
			if (!StringUtil.isEmpty(htmlPath)) {
				ndo.setIconHtmlPath(htmlPath);			
			}
		}
	}

    /**
     * Updates a nodeData htmlIconPath from its iconPath
     * 
     * @param ndo <code>NodeDataDO</code> to update
     */
	public void updateNodeDataHtmlIcon(NodeDataDO ndo) {
		// Same steps as updateNodeHtmlIcon, applied to the icon fields of a NodeDataDO.
		if (ndo == null) {
			return;
		}
		
		if (isUpdateHtmlIcon(ndo, ndo.getIconPath(), ndo.getIconHtmlPath())) {
			String htmlPath = searchHtmlIconPath(ndo.getIconPath());
			if (!StringUtil.isEmpty(htmlPath)) {
				ndo.setIconHtmlPath(htmlPath);			
			}
		}
	}

    /**
     * Updates a customNodeDef htmlIconPath from its iconPath
     * 
     * @param ndo <code>CustomNodeDefinitionDO</code> to update
     */
	public void updateCustomNodeDefHtmlIcon(CustomNodeDefinitionDO ndo) {
		// Same check-then-fill steps, here for a CustomNodeDefinitionDO, whose bare names resolve
		// through the custom table or its "custom.node." copies.
		if (ndo == null) {
			return;
		}

		if (isUpdateHtmlIcon(ndo, ndo.getIconPath(), ndo.getIconHtmlPath())) {
			String htmlPath = searchHtmlIconPath(ndo.getIconPath());
			if (!StringUtil.isEmpty(htmlPath)) {
				ndo.setIconHtmlPath(htmlPath);			
			}
		}
	}

	/**
     * Updates a nodeDef htmlIconPath from its iconPath
     * 
     * @param ndo <code>NodeDefinitionDO</code> to update
     */
	public void updateNodeDefHtmlIcon(NodeDefinitionDO ndo) {
		// Same check-then-fill steps for a NodeDefinitionDO.
		if (ndo == null) {
			return;
		}

		if (isUpdateHtmlIcon(ndo, ndo.getIconPath(), ndo.getIconHtmlPath())) {
			String htmlPath = searchHtmlIconPath(ndo.getIconPath());
			if (!StringUtil.isEmpty(htmlPath)) {
				ndo.setIconHtmlPath(htmlPath);			
			}
		}
	}

	/**
     * Updates a nodeDefConcise htmlIconPath from its iconPath
     * 
     * @param ndo <code>NodeDefinitionConciseInfoDO</code> to update
     */
	public void updateNodeDefConciseHtmlIcon(NodeDefinitionConciseInfoDO ndo) {
		// Same check-then-fill steps for a NodeDefinitionConciseInfoDO.
		if (ndo == null) {
			return;
		}

		if (isUpdateHtmlIcon(ndo, ndo.getIconPath(), ndo.getIconHtmlPath())) {
			String htmlPath = searchHtmlIconPath(ndo.getIconPath());
			if (!StringUtil.isEmpty(htmlPath)) {
				ndo.setIconHtmlPath(htmlPath);			
			}
		}
	}

	/**
     * Updates a commConcise htmlIconPath from its iconPath
     * 
     * @param ccdo <code>CommunicationConciseInfoDO</code> to update
     */
	public void updateCommConciseHtmlIcon(CommunicationConciseInfoDO ccdo) {
		// Same check-then-fill steps for a CommunicationConciseInfoDO.
		if (ccdo == null) {
			return;
		}

		if (isUpdateHtmlIcon(ccdo, ccdo.getIconPath(), ccdo.getIconHtmlPath())) {
			String htmlPath = searchHtmlIconPath(ccdo.getIconPath());
			if (!StringUtil.isEmpty(htmlPath)) {
				ccdo.setIconHtmlPath(htmlPath);			
			}
		}
	}

	/**
     * Updates a channelDef htmlIconPath from its iconPath
     * 
     * @param cddo <code>ChannelDefinitionDO</code> to update
     */
	public void updateChannelDefHtmlIcon(ChannelDefinitionDO cddo) {
		// Same check-then-fill steps for a ChannelDefinitionDO. Channel names such as "email"
		// resolve through the channel table.
		if (cddo == null) {
			return;
		}

		if (isUpdateHtmlIcon(cddo, cddo.getIconPath(), cddo.getIconHtmlPath())) {
			String htmlPath = searchHtmlIconPath(cddo.getIconPath());
			if (!StringUtil.isEmpty(htmlPath)) {
				cddo.setIconHtmlPath(htmlPath);			
			}
		}
	}

	/**
     * Updates a list of objects htmlIconPath from their iconPath
     * 
     * @param ndoList list of objects to update.
     */
	public void updateObjListHtmlIcon(List<?> ndoList) {
		// A null or empty list returns at once. Elements are changed in place and nothing is
		// returned.
		if (CollectionUtil.isEmpty(ndoList)) {
			return;
		}

		// Each element goes to the first branch whose type it matches. Null elements and objects
		// of any other type match no branch and are skipped. If one of these types extends
		// another, the order of the branches decides which update runs.
		for (Object ndoObj : ndoList) {
			if (ndoObj instanceof ChannelDefinitionDO) {
				updateChannelDefHtmlIcon((ChannelDefinitionDO) ndoObj);
			}
			else if (ndoObj instanceof CommunicationConciseInfoDO) {
				updateCommConciseHtmlIcon((CommunicationConciseInfoDO) ndoObj);
			}
			else if (ndoObj instanceof NodeDefinitionConciseInfoDO) {
				updateNodeDefConciseHtmlIcon((NodeDefinitionConciseInfoDO) ndoObj);
			}
			else if (ndoObj instanceof NodeDefinitionDO) {
				updateNodeDefHtmlIcon((NodeDefinitionDO) ndoObj);
			}
			else if (ndoObj instanceof CustomNodeDefinitionDO) {
				updateCustomNodeDefHtmlIcon((CustomNodeDefinitionDO) ndoObj);
			}
			else if (ndoObj instanceof NodeDataDO) {
				updateNodeDataHtmlIcon((NodeDataDO) ndoObj);
			}
			else if (ndoObj instanceof NodeDO) {
				updateNodeHtmlIcon((NodeDO) ndoObj);
			}
		}
	}

	/**
	 * True only when the object is non-null, its HTML path is empty and its icon path is not.
	 */
	private boolean isUpdateHtmlIcon(Object obj, String iconPath, String htmlIconPath) {
		return (obj!=null && StringUtil.isEmpty(htmlIconPath) && !StringUtil.isEmpty(iconPath));
	}

	/**
	 * A later putAll replaces the value of a key that is already present, so this order decides
	 * the winner where tables share a key. For example, "res/Process.gif" and "res/Balance.gif"
	 * are set by both the select and IB tables, and the IB entries are kept.
	 */
	private void initMappings() {
		iconPathMap.putAll(getSelectIconsMap());
		iconPathMap.putAll(getIBIconsMap());
		iconPathMap.putAll(getCustomIconsMap());
		iconPathMap.putAll(getChannelsIconsMap());
	}

	/**
	 * Builds the select table in three passes. First come bare keys, then each bare key again
	 * under "select.node.", then extra prefixed keys and "res/…gif" file-name keys that copy
	 * values already stored.
	 */
	private Map<String, String> getSelectIconsMap() {
		Map<String,String> iconsMap = new HashMap<String,String>();
		
		iconsMap.put("cluster", "sap-icon://hc/clusterAnalysis");
		iconsMap.put("predict", "sap-icon://hc/forecast");
		iconsMap.put("and", "sap-icon://hc/vennDiagramAnd");
		iconsMap.put("or", "sap-icon://hc/vennDiagramOr");
		iconsMap.put("xor", "sap-icon://hc/bpmnExclusiveGateway");
		iconsMap.put("split", "sap-icon://hc/parsing");
		iconsMap.put("limit", "sap-icon://hc/userGroupLimit");
		iconsMap.put("sort", "sap-icon://hc/sortAscending");
		iconsMap.put("link", "sap-icon://hc/link");
		iconsMap.put("code", "sap-icon://hc/process");
		iconsMap.put("map", "sap-icon://hc/mappedValues");
		iconsMap.put("export", "sap-icon://hc/export");
		iconsMap.put("prioritize", "sap-icon://hc/prioritize");
		iconsMap.put("reportlink", "sap-icon://hc/url");
		iconsMap.put("multiselect", "sap-icon://hc/multipleSelection");
		iconsMap.put("communication", "sap-icon://hc/communications");
		iconsMap.put("waterfall", "sap-icon://hc/runningFlow");
		iconsMap.put("testsplit", "sap-icon://hc/scales");

		// The keys are copied to a list first because adding entries to a HashMap while iterating
		// its keySet would throw ConcurrentModificationException.
		List<String> keys = new ArrayList<String>(iconsMap.keySet());
		for (String key : keys) {
			String value = iconsMap.get(key);
			// For example, "sort" gains a second entry "select.node.sort" with the same value. The
			// 18 bare keys become 36 entries before the extras below.
			iconsMap.put(SELECT_PREFIX + key, value);
		}

		// Missing select prefixed icon paths.
		iconsMap.put(SELECT_PREFIX + "cell",				"sap-icon://hc/userGroup");
		// These keys use the campaign and report prefixes, not the select prefix. They are added
		// after the prefix loop, so they are not prefixed a second time.
		iconsMap.put(CAMPAIGN_PREFIX + "response",			"sap-icon://hc/responseStandard");
		iconsMap.put(REPORT_PREFIX + "report",				"sap-icon://hc/sasReport2g");
		iconsMap.put(REPORT_PREFIX + "waterfall",			"sap-icon://hc/runningFlow");

		// Un-prefixed icon paths.
		iconsMap.put("res/ClusterAnalysis.gif",				iconsMap.get("cluster"));
		// Each of these values is read from an entry put above, so these lines must stay after
		// those puts. Otherwise get would return null, and null would be stored for the file name.
		iconsMap.put("res/PredictVariables.gif",			iconsMap.get("predict"));
		iconsMap.put("res/VennDiagramAnd.gif",				iconsMap.get("and"));
		iconsMap.put("res/VennDiagramOr.gif",				iconsMap.get("or"));
		iconsMap.put("res/VennDiagramXOr.gif",				iconsMap.get("xor"));
		iconsMap.put("res/Parsing.gif",						iconsMap.get("split"));
		iconsMap.put("res/ContactGroupLimit.gif",			iconsMap.get("limit"));
		iconsMap.put("res/SortAlphaAscending.gif",			iconsMap.get("sort"));
		// Reads the prefixed "select.node.cell" entry, because "cell" has no bare entry in this
		// table.
		iconsMap.put("res/ContactGroup.gif",				iconsMap.get(SELECT_PREFIX + "cell"));
		iconsMap.put("res/ContactGroupLink.gif",			iconsMap.get("link"));
		iconsMap.put("res/Process.gif",						iconsMap.get("code"));
		iconsMap.put("res/ContactGroupMap.gif",				iconsMap.get("map"));
		iconsMap.put("res/ExportTable.gif",					iconsMap.get("export"));
		iconsMap.put("res/Prioritize.gif",					iconsMap.get("prioritize"));
		iconsMap.put("res/ReportLink.gif",					iconsMap.get("reportlink"));
		iconsMap.put("res/Filters2.gif",					iconsMap.get("multiselect"));
		iconsMap.put("res/Communication.gif",				iconsMap.get("communication"));
		iconsMap.put("res/ResponseDirect.gif",				iconsMap.get(CAMPAIGN_PREFIX + "response"));
		iconsMap.put("res/ResultsTableGraph.gif",			iconsMap.get(REPORT_PREFIX + "report"));
		iconsMap.put("res/ReportGray.gif",					iconsMap.get("waterfall"));
		iconsMap.put("res/Balance.gif",						iconsMap.get("testsplit"));

		return iconsMap;
	}

	/**
	 * Same three-pass layout as getSelectIconsMap, with bare keys copied under "ib.node.".
	 */
	private Map<String, String> getIBIconsMap() {
		Map<String,String> iconsMap = new HashMap<String,String>();

		iconsMap.put("start", "sap-icon://hc/startNode");
		iconsMap.put("branch", "sap-icon://hc/branch");
		iconsMap.put("reply", "sap-icon://hc/responseStandard");
		iconsMap.put("multifilter", "sap-icon://hc/filter");
		iconsMap.put("subdiagram", "sap-icon://hc/link");
		iconsMap.put("process", "sap-icon://hc/process");
		iconsMap.put("score", "sap-icon://hc/scoringModel");
		iconsMap.put("crosstable", "sap-icon://hc/crosstab");
		iconsMap.put("contact", "sap-icon://hc/apply");
		iconsMap.put("testsplit", "sap-icon://hc/scales");
		iconsMap.put("rulesgroup", "sap-icon://hc/decisionDiagram");
		iconsMap.put("stage", "sap-icon://hc/ciTreatment");
		iconsMap.put("removedstaged", "sap-icon://hc/deletedTerm");
		iconsMap.put("assignment", "sap-icon://hc/assignTask");

		// The key list is copied for the same reason as in the select table. The 14 bare keys
		// become 28 entries.
		List<String> keys = new ArrayList<String>(iconsMap.keySet());
		for (String key : keys) {
			String value = iconsMap.get(key);
			iconsMap.put(IB_PREFIX + key, value);
		}

		// Missing ib prefixed icon paths.
		iconsMap.put(IB_PREFIX + "cell",     "sap-icon://hc/user");
		// This value differs from "campaign.node.response" in the select table.
		// searchHtmlIconPath("response") finds this one, because the IB prefix comes before the
		// campaign prefix in ICON_PREFIXES.
		iconsMap.put(IB_PREFIX + "response", "sap-icon://hc/commentWithComment");

		// Un-prefixed icon paths.
		iconsMap.put("res/StartNode.gif",			iconsMap.get("start"));
		iconsMap.put("res/Branch.gif",				iconsMap.get("branch"));
		iconsMap.put("res/ResponseStandard.gif",	iconsMap.get("reply"));
		// Reads the prefixed "ib.node.cell" entry set just above, since there is no bare "cell"
		// key.
		iconsMap.put("res/User.gif",				iconsMap.get(IB_PREFIX + "cell"));
		iconsMap.put("res/Filters.gif",				iconsMap.get("multifilter"));
		iconsMap.put("res/Link.gif",				iconsMap.get("subdiagram"));
		iconsMap.put("res/Process.gif",				iconsMap.get("process"));
		iconsMap.put("res/ScoringModel.gif",		iconsMap.get("score"));
		iconsMap.put("res/Crosstab.gif",			iconsMap.get("crosstable"));
		iconsMap.put("res/ContactHistory.gif",		iconsMap.get("contact"));
		iconsMap.put("res/ResponseHistory.gif",		iconsMap.get(IB_PREFIX + "response"));
		iconsMap.put("res/Balance.gif",				iconsMap.get("testsplit"));
		iconsMap.put("res/DecisionDiagram.gif",		iconsMap.get("rulesgroup"));
		iconsMap.put("res/StageNode.gif",			iconsMap.get("stage"));
		iconsMap.put("res/RemoveStagedNode.gif",	iconsMap.get("removedstaged"));
		iconsMap.put("res/AssignmentNode.gif",		iconsMap.get("assignment"));

		return iconsMap;
	}

	/**
	 * Holds only bare names and their "custom.node." copies. It has no "res/…gif" file-name keys,
	 * so an old file name never resolves through this table.
	 */
	private Map<String, String> getCustomIconsMap() {
		Map<String,String> iconsMap = new HashMap<String,String>();

		iconsMap.put("node","sap-icon://hc/node");
		iconsMap.put("queryItems","sap-icon://hc/query");
		iconsMap.put("visualDataQuery","sap-icon://hc/visualDataQuery");
		iconsMap.put("orgChart","sap-icon://hc/orgChart");
		iconsMap.put("tree","sap-icon://hc/tree");
		iconsMap.put("hierarchicalUserListCategory","sap-icon://hc/hierarchicalUserList");
		iconsMap.put("rtdmActivity","sap-icon://hc/rtdmActivity");
		iconsMap.put("userSession","sap-icon://hc/userSession");
		iconsMap.put("myDataSelectionsCategory","sap-icon://hc/myDataSelections");
		iconsMap.put("absentUser","sap-icon://hc/absentUser");
		iconsMap.put("employeeProfile","sap-icon://hc/employeeProfile");
		iconsMap.put("category","sap-icon://hc/category");
		iconsMap.put("target","sap-icon://hc/target");
		iconsMap.put("authenticationDomain","sap-icon://hc/authenticationDomain");
		iconsMap.put("report","sap-icon://hc/reports");
		iconsMap.put("charts","sap-icon://hc/charts");
		iconsMap.put("performanceMonitor","sap-icon://hc/performanceMonitor");
		iconsMap.put("barChart","sap-icon://hc/barChart");
		iconsMap.put("dualAxisTimeSeriesChart","sap-icon://hc/dualAxisTimeSeriesPlot");
		iconsMap.put("overviewAxis","sap-icon://hc/overviewAxis");
		iconsMap.put("timeSlicingChart","sap-icon://hc/timeSlicingChart");
		iconsMap.put("histogram","sap-icon://hc/histogram");
		iconsMap.put("dimensions","sap-icon://hc/dimensions");
		iconsMap.put("reportingTask","sap-icon://hc/reportingTask");
		iconsMap.put("job","sap-icon://hc/job");
		iconsMap.put("application","sap-icon://hc/application");
		iconsMap.put("associationFile","sap-icon://hc/associationFile");
		iconsMap.put("sasTransportFile","sap-icon://hc/sasTransportFile");
		iconsMap.put("indicatorData","sap-icon://hc/indicatorData");
		iconsMap.put("webMart","sap-icon://hc/webMart");
		iconsMap.put("server","sap-icon://hc/server");
		iconsMap.put("proxyList","sap-icon://hc/proxyList");
		iconsMap.put("applicationServer","sap-icon://hc/applicationServer");
		iconsMap.put("routingRule","sap-icon://hc/routingRule");
		iconsMap.put("setDefaultSequence","sap-icon://hc/setDefaultSequence");
		iconsMap.put("markAsRead","sap-icon://hc/markAsRead");
		iconsMap.put("calculate","sap-icon://hc/calculate");
		iconsMap.put("formula","sap-icon://hc/formula");
		iconsMap.put("formattingProperties","sap-icon://hc/formattingProperties");
		iconsMap.put("workspaceRates","sap-icon://hc/workspaceRates");
		iconsMap.put("totals","sap-icon://hc/totals");
		iconsMap.put("percentOfTotals","sap-icon://hc/percentOfTotals");
		iconsMap.put("cellSelection","sap-icon://hc/cellSelection");
		iconsMap.put("mapColumns","sap-icon://hc/mapColumns");
		iconsMap.put("change","sap-icon://hc/change");
		iconsMap.put("replace","sap-icon://hc/swap");
		iconsMap.put("pivot","sap-icon://hc/pivot");
		iconsMap.put("mergeRows","sap-icon://hc/mergeRows");
		iconsMap.put("propagateColumnsToTarget","sap-icon://hc/propagateColumnsToTarget");
		iconsMap.put("mergeData","sap-icon://hc/mergeData");
		iconsMap.put("insertColumnLeft","sap-icon://hc/insertLeftColumn");
		iconsMap.put("insertRow","sap-icon://hc/insertRow");
		iconsMap.put("deleteRow","sap-icon://hc/deleteRow");
		iconsMap.put("reconcileHierarchy","sap-icon://hc/reconcileHierarchy");
		iconsMap.put("file","sap-icon://hc/file");
		iconsMap.put("externalFile","sap-icon://hc/externalFile");
		iconsMap.put("metadataTable","sap-icon://hc/metadataTable");
		iconsMap.put("physicalTable","sap-icon://hc/physicalTable");
		iconsMap.put("sasDataSet","sap-icon://hc/sasDataSet");
		iconsMap.put("listTable","sap-icon://hc/listTable");
		iconsMap.put("resultComposite","sap-icon://hc/resultComposite");
		iconsMap.put("library","sap-icon://hc/library");
		iconsMap.put("concatenate","sap-icon://hc/concatenate");
		iconsMap.put("linkedOutcomeMarker","sap-icon://hc/recordAttribute");
		iconsMap.put("bookmark","sap-icon://hc/bookmark");
		iconsMap.put("thresholdGlobal","sap-icon://hc/thresholdGlobal");
		iconsMap.put("webFunnel","sap-icon://hc/webFunnel");
		iconsMap.put("sync","sap-icon://hc/sync");
		iconsMap.put("globalVariables","sap-icon://hc/globalVariables");
		iconsMap.put("storedProcessReport","sap-icon://hc/storedProcessReport");
		iconsMap.put("sasProgramFile","sap-icon://hc/sasProgramFile");
		iconsMap.put("globe","sap-icon://hc/globe");
		iconsMap.put("gisMember","sap-icon://hc/gisMember");
		iconsMap.put("gisHierarchy","sap-icon://hc/gisHierarchy");
		iconsMap.put("county","sap-icon://hc/county");
		iconsMap.put("date","sap-icon://hc/date");
		iconsMap.put("event","sap-icon://hc/event");
		iconsMap.put("dynamicTime","sap-icon://hc/dynamicTime");
		iconsMap.put("generatedTransformation","sap-icon://hc/generatedTransformation");

		// The 79 bare keys become 158 entries. The bare "event" key is later replaced by the
		// channel table, whose value is the same.
		List<String> keys = new ArrayList<String>(iconsMap.keySet());
		for (String key : keys) {
			String value = iconsMap.get(key);
			iconsMap.put(CUSTOM_PREFIX + key, value);
		}

		return iconsMap;
	}

	/**
	 * Channel table, with every bare key copied under "campaign.node.". Many channel names share
	 * one generic value.
	 */
	private Map<String,String> getChannelsIconsMap() {
		Map<String,String> iconsMap = new HashMap<String,String>();

		iconsMap.put("print-ad", "sap-icon://hc/publishingChannel");
		iconsMap.put("agent", "sap-icon://hc/publishingChannel");
		iconsMap.put("atm",	"sap-icon://hc/atm");
		iconsMap.put("calendar", "sap-icon://hc/date");
		iconsMap.put("catalog", "sap-icon://hc/album");
		iconsMap.put("electronic", "sap-icon://hc/creditCards");
		iconsMap.put("email", "sap-icon://hc/emailHeader");
		iconsMap.put("event", "sap-icon://hc/event");
		iconsMap.put("fax", "sap-icon://hc/publishingChannel");
		iconsMap.put("general-insert", "sap-icon://hc/publishingChannel");
		iconsMap.put("call-center", "sap-icon://hc/inboundCallCenter");
		iconsMap.put("mail", "sap-icon://hc/mail");
		iconsMap.put("mobile-phone", "sap-icon://hc/mobile");
		iconsMap.put("multi-channel", "sap-icon://hc/multichannel");
		iconsMap.put("off-the-page", "sap-icon://hc/publishingChannel");
		iconsMap.put("pager-mail", "sap-icon://hc/publishingChannel");
		iconsMap.put("phone", "sap-icon://hc/phoneLandline");
		iconsMap.put("phone-mail", "sap-icon://hc/voiceInput");
		iconsMap.put("pos-branch", "sap-icon://hc/publishingChannel");
		iconsMap.put("pos-sales-force", "sap-icon://hc/publishingChannel");
		iconsMap.put("radio", "sap-icon://hc/broadcast");
		iconsMap.put("sas-conversation-center", "sap-icon://hc/conversation");
		iconsMap.put("social-media", "sap-icon://hc/socialMediaFeed");
		iconsMap.put("batch", "sap-icon://hc/files");
		iconsMap.put("sales-promo",	"sap-icon://hc/salesPromotion");
		iconsMap.put("stmt-insert", "sap-icon://hc/publishingChannel");
		iconsMap.put("stmt-message","sap-icon://hc/publishingChannel");
		iconsMap.put("tv", "sap-icon://hc/publishingChannel");
		iconsMap.put("web", "sap-icon://hc/web");
		// A key containing a dot is prefixed like any other, giving "campaign.node.web.campaign".
		iconsMap.put("web.campaign", "sap-icon://hc/web");

		// The key list is copied as in the other tables. The 30 bare keys become 60 entries.
		List<String> keys = new ArrayList<String>(iconsMap.keySet());
		for (String key : keys) {
			String value = iconsMap.get(key);
			iconsMap.put(CAMPAIGN_PREFIX + key, value);
		}

		// Un-prefixed icon paths.
		iconsMap.put("res/Newspaper.gif",				iconsMap.get("print-ad"));
		// As in the other tables, these lines read values stored above and must stay after the
		// prefix loop and those puts.
		iconsMap.put("res/POSSalesForce.gif",			iconsMap.get("agent"));
		iconsMap.put("res/ATM.gif",						iconsMap.get("atm"));
		iconsMap.put("res/Date.gif",					iconsMap.get("calendar"));
		iconsMap.put("res/CatalogBook.gif",				iconsMap.get("catalog"));
		iconsMap.put("res/CreditCards.gif",				iconsMap.get("electronic"));
		iconsMap.put("res/Email.gif",					iconsMap.get("email"));
		// Reads the prefixed "campaign.node.event" entry, which holds the same value as the bare
		// "event" key.
		iconsMap.put("res/Event.gif",					iconsMap.get(CAMPAIGN_PREFIX + "event"));
		iconsMap.put("res/Fax.gif",						iconsMap.get("fax"));
		iconsMap.put("res/MagazineInsert.gif",			iconsMap.get("general-insert"));
		iconsMap.put("res/InboundCallCenter.gif",		iconsMap.get("call-center"));
		iconsMap.put("res/Mail.gif",					iconsMap.get("mail"));
		iconsMap.put("res/MobilePhone.gif",				iconsMap.get("mobile-phone"));
		iconsMap.put("res/MultiChannel.gif",			iconsMap.get("multi-channel"));
		iconsMap.put("res/OffThePage.gif",				iconsMap.get("off-the-page"));
		iconsMap.put("res/PagerMail.gif",				iconsMap.get("pager-mail"));
		iconsMap.put("res/Phone.gif",					iconsMap.get("phone"));
		iconsMap.put("res/PhoneMail.gif",				iconsMap.get("phone-mail"));
		iconsMap.put("res/POSBranch.gif",				iconsMap.get("pos-branch"));
		iconsMap.put("res/POSSalesForce.gif",			iconsMap.get("pos-sales-force"));
		iconsMap.put("res/Radio.gif",					iconsMap.get("radio"));
		iconsMap.put("res/SASConversationCenter.gif",	iconsMap.get("sas-conversation-center"));
		iconsMap.put("res/SocialMedia.gif",				iconsMap.get("social-media"));
		iconsMap.put("res/Batch.gif",					iconsMap.get("batch"));
		iconsMap.put("res/SalesPromotion.gif",			iconsMap.get("sales-promo"));
		iconsMap.put("res/StatementInsert.gif",			iconsMap.get("stmt-insert"));
		iconsMap.put("res/StatementMessage.gif",		iconsMap.get("stmt-message"));
		iconsMap.put("res/Television.gif",				iconsMap.get("tv"));
		iconsMap.put("res/Web.gif",						iconsMap.get("web"));

		return iconsMap;
	}

	/**
	 * A plain map read. It returns null when the key is absent.
	 */
	private String getHtmlIconPath(String pathKey) {
		return iconPathMap.get(pathKey);
	}

	/**
	 * Tries the exact key, then each prefix in ICON_PREFIXES order. For example,
	 * "select.node.sort" hits at once. "cell" has no bare entry and "custom.node.cell" is absent,
	 * so "select.node.cell" is found and its value is returned, even though "ib.node.cell" also
	 * exists.
	 */
	private String searchHtmlIconPath(String pathKey) {
		String htmlPath = getHtmlIconPath(pathKey);
		if (StringUtil.isEmpty(htmlPath)) {
			// Reached when the exact lookup gives null or empty. The first non-empty prefixed
			// value ends the search.
			for (int i = 0; i < ICON_PREFIXES.length; i++) {
				htmlPath = getHtmlIconPath(ICON_PREFIXES[i] + pathKey);
				if (!StringUtil.isEmpty(htmlPath)) {
					return htmlPath;
				}
			}
		}
		else {
			// An exact match wins even if the same name also exists under a prefix with another
			// value.
			return htmlPath;
		}
		// Every prefixed lookup came back empty, so the result of the last one, for the campaign
		// prefix, is returned, usually null. The callers treat null and empty alike and leave the
		// object unchanged.
		return htmlPath;
	}
}
