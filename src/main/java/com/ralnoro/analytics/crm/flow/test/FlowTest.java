package com.ralnoro.analytics.crm.flow.test;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.CINodeID;
import com.ralnoro.analytics.crm.client.TextFormatter;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CampaignHelper;
import com.ralnoro.analytics.crm.cm.client.CampaignInterface;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationVO;
import com.ralnoro.analytics.crm.cm.client.DeletedPackageDO;
import com.ralnoro.analytics.crm.cm.client.OptimizationResponseMap;
import com.ralnoro.analytics.crm.cm.client.ReportExportConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorDO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorResultsDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerFactory;
import com.ralnoro.analytics.crm.custdata.client.DataPatternManagerInterface;
import com.ralnoro.analytics.crm.custdata.client.IntervalVarDataDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.custdata.client.TableDataDO;
import com.ralnoro.analytics.crm.custdata.client.VarDataDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.flow.client.CellNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.ClusterDO;
import com.ralnoro.analytics.crm.flow.client.ClusterNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.CodeNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.CommunicationSKHelper;
import com.ralnoro.analytics.crm.flow.client.CopySet;
import com.ralnoro.analytics.crm.flow.client.DeletedNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.DiscreteLineItemDO;
import com.ralnoro.analytics.crm.flow.client.ExportNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.FlowDO;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.FlowStateID;
import com.ralnoro.analytics.crm.flow.client.HistogramValueVO;
import com.ralnoro.analytics.crm.flow.client.LimitNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.LimitNodeLineItemDO;
import com.ralnoro.analytics.crm.flow.client.LinkNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.LinkedNodeDO;
import com.ralnoro.analytics.crm.flow.client.LogicNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.LogicNodeLineItemDO;
import com.ralnoro.analytics.crm.flow.client.MATableStats;
import com.ralnoro.analytics.crm.flow.client.MapNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.MultiSelectNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeConciseInfoDO;
import com.ralnoro.analytics.crm.flow.client.NodeDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.flow.client.NodeDefinitionDO;
import com.ralnoro.analytics.crm.flow.client.NodeGroupDO;
import com.ralnoro.analytics.crm.flow.client.NodeLinkVO;
import com.ralnoro.analytics.crm.flow.client.NodeVO;
import com.ralnoro.analytics.crm.flow.client.NoteDO;
import com.ralnoro.analytics.crm.flow.client.PasteResults;
import com.ralnoro.analytics.crm.flow.client.PrioritizeNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.ReportLinkNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.ReportNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.ReportOptionsDO;
import com.ralnoro.analytics.crm.flow.client.ResponseNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaVO;
import com.ralnoro.analytics.crm.flow.client.SelectNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.SelectNodeSelectCriteriaVO;
import com.ralnoro.analytics.crm.flow.client.SplitNodeDataDO;
import com.ralnoro.analytics.crm.flow.client.SplitNodeLineItemDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.flow.inbound.client.BatchProcessDO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataPatternContextDO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventReplyDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ExternalTestCasesDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ReplyNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyDO;
import com.ralnoro.analytics.crm.flow.inbound.client.StartNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.SubDiagramNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.VariableModifierDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.MAConfigFactory;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.analytics.crm.notification.client.NotificationDO;
import com.ralnoro.analytics.crm.notification.client.NotificationEventDO;
import com.ralnoro.analytics.crm.report.client.MAReportDO;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.security.client.SecurityManagerFactory;
import com.ralnoro.analytics.crm.security.client.SecurityManagerInterface;
import com.ralnoro.analytics.crm.task.client.TaskManagerFactory;
import com.ralnoro.analytics.crm.task.test.TaskManagerTest;
import com.ralnoro.analytics.crm.util.test.DataObjectUtil;

import java.io.IOException;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Test implementation of FlowInterface.
 */
public class FlowTest implements FlowInterface {

    private static final long serialVersionUID = 1L;
    private String _id;
    /**
     * Flow metadata built by createFlowData; getters hand out the result of
     * DataObjectUtil.copyDataObject on it, and setFlowDO stores such a result rather than the
     * caller's object.
     */
    private FlowDO _fdo;
    /**
     * Root of the diagram; createNode links every new node from it, and addNodeLink drops that
     * root link once the node gets some other parent.
     */
    private NodeDO _rootNode;
    /**
     * Node id to NodeDO for every node ever created, root included; getLocalNode, isOrphanNode,
     * isNodeNameUnique, getNodeList, runFlow and resetDiagram all read from this map.
     */
    private Map _nodeMap = new HashMap(23);
    /**
     * Node id to NodeDataDO; holds an entry only for node types that createDataObject handles, and
     * entries are replaced wholesale by updateNode.
     */
    private Map _nodeDataMap = new HashMap(23);
    /**
     * Group id to NodeGroupDO, filled by createNodeGroup and updateNodeGroup.
     */
    private Map _nodeGroupMap = new HashMap(23);
    private Map _linkMap = new HashMap(23); // map of node ID to list of IDs of nodes it is linked to
    /**
     * Boxed flag written only through setFlowModified, so every change to it also fires the
     * modification event.
     */
    private Boolean _flowModified = false;
    /**
     * The five id counters are static, so they keep counting across every FlowTest in the JVM; a
     * second flow's root node gets id "2", or higher if the first flow added nodes, not "1".
     */
    private static int _nextNodeId = 1;
    private static int _nextNodeGroupId = 1;
    private static int _nextVarInfoId = 1;
    private static int _nextTestCaseId = 1;
    private static int _nextNoteId = 1;
    /**
     * Static, so a list stored by setUserRoles or loaded by getUserRoles is seen by every
     * instance.
     */
    private static List _userRoles = null;
    private SID _sid;
    private String _flowType;
    /**
     * Returned and replaced as is by getStandardReply, getStandardReplyCopy and setStandardReply,
     * with no copying.
     */
    private StandardReplyDO _standardReply = new StandardReplyDO();
    /**
     * Null until setBatchProcess is called.
     */
    private BatchProcessDO _batchProcess = null;
    /**
     * Replaced as a whole by updateTestCases and updateTestBatchJobs; the getters return new
     * ArrayLists over the same elements.
     */
    private List _testCases = new ArrayList();
    private List _testBatchJobs = new ArrayList();
    /**
     * Note id to NoteDO; createNote, updateNote and removeNote are the only writers.
     */
    private Map _noteMap = new HashMap(23);
    /**
     * Null until initNotifications first runs, which every notification method does before
     * touching it.
     */
    private List<NotificationDO> _notifications = null;

    /**
     * Order matters: createFlowData reads _flowType, so that field is assigned first, and the root
     * must be in _nodeMap before any later createNode links to it.
     */
    public FlowTest(SID sid, String id, String flowType) {
        _sid = sid;
        _id = id;
        _flowType = flowType;
        _fdo = createFlowData(id);
        // The root is put straight into _nodeMap and never goes through createDataObject, so it
        // has no entry in _nodeDataMap.
        _rootNode = new NodeDO(Integer.toString(_nextNodeId++));
        _rootNode.setNodeName("ROOT NODE");
        _rootNode.setNodeType(1002);
        _nodeMap.put(_rootNode.getId(), _rootNode);
        // Runs last, after _sid is set; if login throws, the trace is printed and _user stays
        // null, and createCommData later passes that null into addExecutionRecord.
        login();
    }
    
    public SID getSID() {
        return _sid;
    }
    
    /**
     * Session user obtained by login and used only when building communication data.
     */
    private MAUser _user = null;
    private void login() {
        try {
            SecurityManagerInterface smi = SecurityManagerFactory.getInstance().getSecurityManager();
            _user = smi.login(getSID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String getFlowType() {
        return _flowType;
    }

    /**
     * Same result as getFlowDO; IOException and ClassNotFoundException from the copy are both
     * wrapped in ApplicationException.
     */
    public FlowDO getFlowDOBrief() throws ApplicationException {
        try {
            return (FlowDO) DataObjectUtil.copyDataObject(_fdo);
        } catch (IOException e) {
            throw new ApplicationException("Error while copying FlowDO.", e);
        } catch (ClassNotFoundException e) {
            throw new ApplicationException("Error while copying FlowDO.", e);
        }
    }
    
    /**
     * Returns the DataObjectUtil copy of _fdo rather than the field itself, so edits to the result
     * reach this flow only through setFlowDO.
     */
    public FlowDO getFlowDO() throws ApplicationException {
        try {
            return (FlowDO) DataObjectUtil.copyDataObject(_fdo);
        } catch (IOException e) {
            throw new ApplicationException("Error while copying FlowDO.", e);
        } catch (ClassNotFoundException e) {
            throw new ApplicationException("Error while copying FlowDO.", e);
        }
    }

    /**
     * Stores the DataObjectUtil copy of the argument, so the caller can keep changing its own
     * FlowDO without affecting this flow.
     */
    public void setFlowDO(FlowDO flowDO) throws ApplicationException {
        try {
            _fdo = (FlowDO) DataObjectUtil.copyDataObject(flowDO);
        } catch (IOException e) {
            throw new ApplicationException("Copy Error", e);
        } catch (ClassNotFoundException e) {
            throw new ApplicationException("Copy Error", e);
        }
    }

    public String getId() {
        return _id;
    }
    
    /**
     * Delegates to the three-argument overload with coordinates 0, 0.
     */
    public NodeDO createAndAddNode(String nodeDefId) throws RemoteException, ApplicationException {
        return createAndAddNode(nodeDefId, 0, 0);
    }

    /**
     * Marks the flow modified before the definition lookup, so the modification event fires even
     * when the lookup fails and the method throws.
     */
    public NodeDO createAndAddNode(String nodeDefId, int x, int y) throws RemoteException, ApplicationException {
        setFlowModified(true);

        MAConfigInterface maConfig = MAConfigFactory.getInstance().getBusinessInterfaceImpl(null);
        NodeDefinitionDO nodeDef = maConfig.getNodeDefinition(_sid, nodeDefId);
        if (nodeDef != null) {
            // createNode allocates the id, links the node under the root and builds its data
            // object; the caller gets back a DataObjectUtil copy of the stored node.
            NodeDO node = createNode(nodeDef);
            try {
                return (NodeDO) DataObjectUtil.copyDataObject(node);
            } catch (ClassNotFoundException e) {
                throw new ApplicationException("Copy Error", e);
            } catch (IOException e) {
                throw new ApplicationException("Copy Error", e);
            }
        } else {
            // No node is created and the id counter does not advance when the definition is
            // missing.
            throw new ApplicationException("No node definition found for ID: " + nodeDefId);
        }
    }

    /**
     * Same as the id-based overload, except that the definition is found by numeric node type.
     */
    public NodeDO createAndAddNode(int nodeType) throws RemoteException, ApplicationException {
        setFlowModified(true);

        MAConfigInterface maConfig = MAConfigFactory.getInstance().getBusinessInterfaceImpl(null);
        NodeDefinitionDO nodeDef = maConfig.getNodeDefinition(_sid, nodeType);
        if (nodeDef != null) {
            NodeDO node = createNode(nodeDef);
            try {
                return (NodeDO) DataObjectUtil.copyDataObject(node);
            } catch (ClassNotFoundException e) {
                throw new ApplicationException("Copy Error", e);
            } catch (IOException e) {
                throw new ApplicationException("Copy Error", e);
            }
        } else {
            throw new ApplicationException("No node definition found for type: " + nodeType);
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#copyAndAddNode(com.ralnoro.analytics.crm.flow.client.NodeDataDO)
     */
    public NodeDO copyAndAddNode(NodeDataDO nodeData) throws RemoteException, ApplicationException {
    	// Always throws CodingException; no node is added.
    	throw new CodingException("operation not supported in test implementation");
    }   

    /**
     * Adds a directed edge from fromNodeId to toNodeId, creating the from-node's list on first
     * use; adding an edge that already exists changes nothing.
     */
    public void addNodeLink(String fromNodeId, String toNodeId) {
        setFlowModified(true);
        List idList = (List) _linkMap.get(fromNodeId);
        if (idList == null) {
            idList = new ArrayList();
            _linkMap.put(fromNodeId, idList);
        }
        if (!idList.contains(toNodeId)) {
            idList.add(toNodeId);
            // Trace: node "5" is created under root "1"; addNodeLink("3","5") appends "5" to 3's
            // list, then removeNodeLink("1","5") drops the root edge, and since "5" now appears in
            // 3's list isOrphanNode is false and the root edge is not restored. When the parent is
            // the root itself, the check skips the removal, which would otherwise undo the edge
            // just added.
            if (!fromNodeId.equals(_rootNode.getId())) {
                // if from node is not the root node remove link to root 
                removeNodeLink(_rootNode.getId(), toNodeId);
            } 
        }
    }

    /**
     * Applies the addNodeLink logic to each parent in turn but fires the modification event only
     * once; the root edge goes on the first non-root parent, and later calls to removeNodeLink
     * find nothing to remove.
     */
    public void addNodeLinks(String[] fromNodeIds, String toNodeId) {
        setFlowModified(true);
        for (int i = 0; i < fromNodeIds.length; i++) {
            List idList = (List) _linkMap.get(fromNodeIds[i]);
            if (idList == null) {
                idList = new ArrayList();
                _linkMap.put(fromNodeIds[i], idList);
            }
            if (!idList.contains(toNodeId)) {
                idList.add(toNodeId);
                if (!fromNodeIds[i].equals(_rootNode.getId())) {
                    // if from node is not the root node remove link to root 
                    removeNodeLink(_rootNode.getId(), toNodeId);
                } 
            }
        }
    }

    /**
     * Removes the edge if it exists, then relinks the target under the root when no list mentions
     * it any more. Trace: with only root "1" -> "5", removeNodeLink("1","5") drops the edge, finds
     * "5" orphaned and adds it back, so a node's last link cannot be removed this way. Recursion
     * stops there because addNodeLink from the root never calls removeNodeLink.
     */
    public void removeNodeLink(String fromNodeId, String toNodeId) {
        setFlowModified(true);
        List idList = (List) _linkMap.get(fromNodeId);
        if (idList != null) {
            idList.remove(toNodeId);
        }
        if (isOrphanNode(toNodeId)) {
            addNodeLink(_rootNode.getId(), toNodeId);
        }
    }
    
    /**
     * Drops all the given edges first and checks for an orphan once at the end, so the target is
     * relinked under the root only if none of its remaining parents still point to it.
     */
    public void removeNodeLinks(String[] fromNodeIds, String toNodeId) {
        setFlowModified(true);
        for (int i = 0; i < fromNodeIds.length; i++) {
            List idList = (List) _linkMap.get(fromNodeIds[i]);
            if (idList != null) {
                idList.remove(toNodeId);
            }
        }
        if (isOrphanNode(toNodeId)) {
            addNodeLink(_rootNode.getId(), toNodeId);
        }
    }

    /**
     * Builds a fresh LinkedNodeDO graph from the root on every call and then picks the node by id;
     * a node that the root cannot reach through _linkMap yields null.
     */
    public LinkedNodeDO getLinkedNode(String nodeId) throws ApplicationException {
        Map linkedNodeMap = new HashMap(23);
        createLinkedNode(_rootNode, linkedNodeMap);
        return (LinkedNodeDO) linkedNodeMap.get(nodeId);
    }

    /**
     * Returns a DataObjectUtil copy of the stored NodeDO; any exception from the copy, for any id,
     * surfaces as ApplicationException.
     */
    public NodeDO getNode(String nodeId) throws ApplicationException {
        try {
            return (NodeDO) DataObjectUtil.copyDataObject(getLocalNode(nodeId));
        } catch (Exception e) {
            throw new ApplicationException("Copy Error", e);
        }
    }

    /**
     * getLocalNodeData first pushes the node's current name, state and count into the stored data;
     * the caller then receives a copy of that data.
     */
    public NodeDataDO getNodeData(String nodeId) throws ApplicationException {
        try {
            return (NodeDataDO) DataObjectUtil.copyDataObject(getLocalNodeData(nodeId));
        } catch (Exception e) {
            throw new ApplicationException("Copy Error", e);
        }
    }
    
    /**
     * Same as getNodeData.
     */
    public NodeDataDO getNodeDataDO(String nodeId) throws ApplicationException {
        return getNodeData(nodeId);
    }

    /**
     * Returns the stored data object itself after syncing, or null for an unknown id or for a node
     * type without data; callers that hand the result out copy it first.
     */
    private NodeDataDO getLocalNodeData(String nodeId) {
        NodeDO node = getLocalNode(nodeId);
        if (node != null) {
            return syncNodeDataDO(node);
        } else {
            return null;
        }
    }
   
    /**
     * Builds a new SelectNodeDataDO for the chosen variable but does not put it in _nodeDataMap,
     * so the change takes effect only if the caller passes the result back through updateNode.
     * nodeId must name an existing node, because its name is read without a null check.
     */
    public SelectNodeDataDO setFilterNodeVar(String nodeId, String varInfoId, String subjectId) throws RemoteException, ApplicationException {
        DataPatternManagerInterface dpm = DataPatternManagerFactory.getInstance().getBusinessInterfaceImpl(null);
        VarInfoDO varInfo = dpm.getVarInfo(_sid, varInfoId);
        SelectNodeDataDO nodeData = new SelectNodeDataDO(nodeId);
        nodeData.setNodeName(getLocalNode(nodeId).getNodeName());
        nodeData.setVarRefDO(new VarRefDO(varInfo));
        nodeData.setDiscreteVariable(varInfo.isDiscrete());
        // Discrete variables get three value line items, or none when the variable reports no
        // metadata; other variables get the histogram lists, which use date buckets when the
        // variable type is exactly "Date".
        if (nodeData.isDiscreteVariable()) {
            nodeData.setLineItems(createDiscreteLineItems(varInfo.isNoMetadata()));
        } else {
            nodeData.setVarData(createIntervalVar(varInfo.getType().equals("Date"), nodeData.getDateType()));
        }
        SelectNodeDataDO retVal = null;
        try {
            retVal = (SelectNodeDataDO) DataObjectUtil.copyDataObject(nodeData);
        } catch (IOException e) {
            throw new ApplicationException("Copy Error", e);
        } catch (ClassNotFoundException e) {
            throw new ApplicationException("Copy Error", e);
        }
        return retVal;
    }
    
    /**
     * Changes the stored data object in place, unlike updateNode which replaces it; the cast
     * throws ClassCastException unless the node's data is a CommunicationDO.
     */
    public CommunicationDO setCommDef(String nodeId, CommunicationDefinitionDO channelDef)
    throws ApplicationException {
        CommunicationDO comm = (CommunicationDO) getLocalNodeData(nodeId);
        comm.setCommunicationDefinition(channelDef);
        try {
            return (CommunicationDO) DataObjectUtil.copyDataObject(comm);
        } catch (IOException e) {
            throw new ApplicationException("Copy Error", e);
        } catch (ClassNotFoundException e) {
            throw new ApplicationException("Copy Error", e);
        }
    }

    /**
     * Replaces the stored data with a copy of the argument, copies its name onto the NodeDO, then
     * runs the per-type follow-up. The copy is made before the id check, so an unknown id throws
     * only after the copy succeeds.
     */
    public void updateNode(NodeDataDO nodeData) throws ApplicationException, RemoteException {
        setFlowModified(true);
        NodeDataDO localNodeData;
        try {
            localNodeData = (NodeDataDO) DataObjectUtil.copyDataObject(nodeData);
        } catch (Exception e) {
            throw new ApplicationException("Copy Error", e);
        }
        String nodeId = localNodeData.getNodeId();
        if (_nodeMap.containsKey(nodeId)) {
            // The follow-ups below work on the instance just stored here, so whatever they change
            // stays in _nodeDataMap.
            _nodeDataMap.put(nodeId, localNodeData);
            NodeDO node = getLocalNode(nodeId);
            node.setNodeName(localNodeData.getNodeName());
            switch (node.getNodeType()) {
            // For type 201, setReportData rebuilds the variable list and table on each update, and
            // every call uses up two var info ids from the static counter.
            case 201:
                setReportData((ReportNodeDataDO) localNodeData);
                break;
            // Types 7 and 54 hold SplitNodeDataDO, so createSplitCells can match their line items
            // to output cell nodes.
            case 7:
            case 54:
                createSplitCells((SplitNodeDataDO) localNodeData);
                break;
            default:
                // nothing to do
            }
        } else {
            throw new ApplicationException("Node does not exist");
        }
    }


    /**
     * Builds the whole linked graph and returns the root's entry.
     */
    public LinkedNodeDO getRootNode() throws ApplicationException {
        return getLinkedNode(_rootNode.getId());
    }

    /**
     * Registers this instance with a new FlowManagerTest, marks the metadata saved and clears the
     * modified flag, which fires the modification event again; it always returns null.
     */
    public List saveFlow() {
    	FlowManagerTest flowMgr = new FlowManagerTest();
    	flowMgr.storeFlow(this);
    	_fdo.setSaved(true);
    	setFlowModified(false);
        return null;
    }
    
    /**
     * Deletes any flow stored under flowId before storing this one.
     */
    public void saveFlow(String flowId) {
    	FlowManagerTest flowMgr = new FlowManagerTest();
    	flowMgr.deleteFlow(_sid, flowId, null);
    	saveFlow();
    }

    /**
     * Same as saveFlow().
     */
    public void saveFlowAs() {
       	saveFlow();
    }

    /**
     * Same as saveFlow(flowId).
     */
    public void saveFlowAs(String flowId) {
       	saveFlow(flowId);
    }

    /**
     * Delegates to saveFlow(flowId).
     */
    public void saveFlowAs(String flowId, String newName, FolderDO folder) {
       	saveFlow(flowId);
    }

    /**
     * Delegates to saveFlow(flowId).
     */
    public void saveFlowAs(String flowId, String newName, FolderDO folder, Boolean retainCodes) {
       	saveFlow(flowId);
    }

    /**
     * Returns at once. A new thread sets state 1, fires event 100, waits three seconds, assigns a
     * random count and state 3 through runNodeSync, and fires event 100 again. Unknown ids do
     * nothing, and exceptions are only printed on the worker thread.
     */
    public void runNode(final String nodeId) {
        Runnable r = new Runnable() {
            public void run() {
                try {
                    NodeDO node = getLocalNode(nodeId);
                    if (node != null) {
                        node.setNodeState(1);
                        getTaskManager().fireFlowEvent(getSID(), 100, getId(), nodeId);
                        sleep(3000);
                        runNodeSync(nodeId);
                        getTaskManager().fireFlowEvent(getSID(), 100, getId(), nodeId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        doAsyncTask(r);
    }

    /**
     * Sets the count to a random whole number from 0 to 499999 and the state to 3; for example
     * Math.random() = 0.25 gives 125000. Unknown ids are ignored.
     */
    public void runNodeSync(String nodeId) throws ApplicationException, RemoteException {
        NodeDO node = getLocalNode(nodeId);
        if (node != null) {
            node.setCount((long) (Math.random() * 500000D));
            node.setNodeState(3);
        }
    }

    /**
     * Same pattern as runNode for a batch: every listed node goes to state 1, event 106 fires
     * once, the thread waits five seconds, runs each node, and fires event 106 again.
     */
    public void runNodes(final List nodeIDs) {
        Runnable r = new Runnable() {
            public void run() {
                try {
                    setNodeStates(nodeIDs, 1);
                    getTaskManager().fireFlowEvent(getSID(), 106, getId(), null);
                    sleep(5000);
                    runNodesSync(nodeIDs);
                    getTaskManager().fireFlowEvent(getSID(), 106, getId(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        doAsyncTask(r);
    }
    
    /**
     * Ids with no node are skipped; the Integer argument is unboxed into each node.
     */
    private void setNodeStates(List nodeIds, Integer nodeState) {
        Iterator iter = nodeIds.iterator();
        while (iter.hasNext()) {
            NodeDO node = getLocalNode((String) iter.next());
            if (node != null) {
                node.setNodeState(nodeState);
            }
        }
    }

    /**
     * Runs each id through runNodeSync in list order, on the calling thread.
     */
    public void runNodesSync(List nodeIDs) throws ApplicationException, RemoteException {
        Iterator iter = nodeIDs.iterator();
        while (iter.hasNext()) {
            runNodeSync((String) iter.next());
        }
    }

    public void runFlow() {
        // Takes a snapshot of the keys, root included, so the worker thread does not iterate the
        // live keySet while other calls may add nodes.
        List allNodeIds = new ArrayList(_nodeMap.keySet());
        runNodes(allNodeIds);
    }

    public void runFlowSync() throws ApplicationException, RemoteException {
        // Runs every node in _nodeMap, root included, on the calling thread.
        List allNodeIds = new ArrayList(_nodeMap.keySet());
        runNodesSync(allNodeIds);
    }

    /**
     * Starts a new thread for each task; nothing joins it or tracks it afterwards.
     */
    private void doAsyncTask(Runnable r) {
        Thread t = new Thread(r);
        t.start();
    }

    /**
     * An interrupt only ends the wait early; the interrupt is not passed on.
     */
    private void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Drops the node's data, its outgoing edge list and every edge pointing to it; the NodeDO
     * stays in _nodeMap, so getNode and runFlow still see it.
     */
    public void removeNode(String nodeId) {
        setFlowModified(true);
        _nodeDataMap.remove(nodeId);
        _linkMap.remove(nodeId);
        Iterator iter = _linkMap.values().iterator();
        while (iter.hasNext()) {
            List idList = (List) iter.next();
            idList.remove(nodeId);
        }
    }

    /**
     * Refreshes with counts, which includes the five-second pause.
     */
    public NodeDataDO refreshNodeData(NodeDataDO nodeData) throws ApplicationException, RemoteException {
        return refreshNodeData(nodeData, Boolean.valueOf(true));
    }

    /**
     * Works on a copy of the argument and returns it, leaving _nodeDataMap untouched. When
     * updateCounts is true it first blocks for five seconds and at the end stamps lastRunOn with
     * the current time.
     */
    public NodeDataDO refreshNodeData(NodeDataDO nodeData, Boolean updateCounts) throws ApplicationException, RemoteException {
        if (updateCounts.booleanValue()) {
            // sleep five seconds if node counts should be refreshed
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
            }
        }
        NodeDataDO rval;
        try {
            rval = (NodeDataDO) DataObjectUtil.copyDataObject(nodeData);
        } catch (IOException e) {
            throw new ApplicationException("Copy Error", e);
        } catch (ClassNotFoundException e) {
            throw new ApplicationException("Copy Error", e);
        }
        // The node must exist in _nodeMap, or getNodeType is called on null.
        NodeDO node = getLocalNode(rval.getNodeId());
        switch (node.getNodeType()) {
        // Type 1 recomputes line items or histogram from the variable named in the data; type 7
        // clears the split line items.
        case 1:
            refreshFilterData((SelectNodeDataDO) rval);
            break;
        case 7:
            refreshSplitData((SplitNodeDataDO) rval);
            break;
        default:
            // nothing else needs to be done
        }
        if (updateCounts.booleanValue()) {
            // record the refresh time if node counts should be refreshed
            rval.setLastRunOn(new Date());
        }
        return rval;
    }
    
    /**
     * Returns the given object unchanged.
     */
    public NodeDataVO refreshNodeData(NodeDataVO nodeData, String refreshType)
    	throws ApplicationException, RemoteException {
    	return nodeData;
    }
    
    /**
     * Returns the given object unchanged.
     */
    public NodeDataVO refreshNodeData(NodeDataVO nodeData, String refreshType, String refreshID)
    	throws ApplicationException, RemoteException {
    	return nodeData;
    }

    /**
     * Moves the stored node and returns a copy of it; an unknown id returns null, though the
     * modification event has already fired.
     */
    public NodeDO setNodeLocation(String nodeId, Integer x, Integer y) throws ApplicationException {
        setFlowModified(true);
        NodeDO node = getLocalNode(nodeId);
        if (node != null) {
            node.setX(x);
            node.setY(y);
            try {
                return (NodeDO) DataObjectUtil.copyDataObject(node);
            } catch (IOException e) {
                throw new ApplicationException("Copy Error", e);
            } catch (ClassNotFoundException e) {
                throw new ApplicationException("Copy Error", e);
            }
        } else {
            return null;
        }
    }

    /**
     * Picks the data class by node type, stores the result under the node id and syncs its name,
     * state and count. Types 4, 5 and 6 share logic data, 1 and 53 share an empty select data
     * object, and types with no case get no entry at all. The declared return type is Object, but
     * the value is always a NodeDataDO or null.
     */
    private Object createDataObject(NodeDO node) throws ApplicationException, RemoteException {
        NodeDataDO rval = null;
        switch (node.getNodeType()) {
        case 101:
            rval = createCommData(node);
            break;
        case 4:
        case 5:
        case 6:
            rval = createLogicData(node);
            break;
        case 1:
        case 53:
            rval = new SelectNodeDataDO(node.getId());
            break;
        case 201:
            rval = createReportData(node);
            break;
        case 7:
            rval = createSplitData(node);
            break;
        case 54:
            rval = createBranchNodeData(node);
            break;
        case 10:
            rval = createCellData(node);
            break;
        case 8:
            rval = createLimitData(node);
            break;
        case 11:
            rval = createLinkData(node);
            break;
        case 12:
            rval = createResponseData(node);
            break;
        case 13:
            rval = new CodeNodeDataDO(node.getId());
            break;
        case 14:
            rval = createMapData(node);
            break;
        case 15:
            rval = createExportData(node);
            break;
        case 16:
            rval = createPrioritizeData(node);
            break;
        case 17:
            rval = createMultiSelectData(node);
            break;
        case 18:
            rval = createReportLinkData(node);
            break;
        case 51:
            rval = createStartNodeData(node);
            break;
        case 52:
            rval = createReplyNodeData(node);
            break;
        case 55:
            rval = createSubDiagramNodeData(node);
            break;
        case 2:
            rval = createClusterData(node);
            break;
        default:
            // other node types have no data object in the test implementation
            break;
        }
        if (rval != null) {
            _nodeDataMap.put(node.getId(), rval);
            syncNodeDataDO(node);
        }
        return rval;
    }
    
    /**
     * Treats the NodeDO as the source for id, name, state and count and writes them into the
     * stored data object in place. For example, after runNodeSync sets a count of 125000, the next
     * getNodeData reports a total count of 125000. Returns null when the node has no data.
     */
    private NodeDataDO syncNodeDataDO(NodeDO node) {
        NodeDataDO nddo = (NodeDataDO) _nodeDataMap.get(node.getId());
        if (nddo != null) {
            nddo.setNodeId(node.getId());
            nddo.setNodeName(node.getNodeName());
            nddo.setNodeState(node.getNodeState());
            nddo.setTotalCount(node.getCount());
        }
        return nddo;
    }
    
    /**
     * Type 201 nodes start in state 3, the same state runNodeSync assigns; every other type starts
     * in state 0, the state resetDiagram restores.
     */
    private void setNodeState(NodeDO node) {
        Integer state;
        switch (node.getNodeType()) {
        case 201:
            state = 3;
            break;
        default:
            state = 0;
            break;
        }
        node.setNodeState(state);
    }

    /**
     * Three items with counts 5500, 2700 and 7200, which total 15400; the percents 36, 17 and 47
     * add up to 100, close to each count's share (5500 / 15400 is about 35.7). When noMetadata is
     * true the list is empty, and a null argument would fail when unboxed.
     */
    private List createDiscreteLineItems(Boolean noMetadata) {
        List lineItems = new ArrayList();
        if (!noMetadata.booleanValue()) {
            DiscreteLineItemDO item1 = new DiscreteLineItemDO();
            item1.setCount(5500);
            item1.setPercent(36);
            item1.setValue("value1");
            item1.setFormattedValue("first value");
            item1.setIsMetadata(true);
            lineItems.add(item1);
            DiscreteLineItemDO item2 = new DiscreteLineItemDO();
            item2.setCount(2700);
            item2.setPercent(17);
            item2.setValue("value2");
            item2.setFormattedValue("second value");
            item2.setIsMetadata(true);
            lineItems.add(item2);
            DiscreteLineItemDO item3 = new DiscreteLineItemDO();
            item3.setCount(7200);
            item3.setPercent(47);
            item3.setValue("value3");
            item3.setFormattedValue("third value");
            item3.setIsMetadata(true);
            lineItems.add(item3);
        }
        return lineItems;
    }

    /**
     * Fills parallel lists in which the count at index i belongs to the value at index i, and in
     * each branch both lists have the same length (16, 31, 12, 16, 16 and 16) with values in
     * ascending order. A date variable whose dateType matches none of the five names gets two
     * empty lists, and a null dateType throws on equals.
     */
    private IntervalVarDataDO createIntervalVar(Boolean isDate, String dateType) {
        IntervalVarDataDO varData = new IntervalVarDataDO();
        List countList = new ArrayList();
        List valueList = new ArrayList();
        if (isDate.booleanValue()) {
            // "whole" pairs sixteen counts with sixteen parsed calendar dates.
            if (dateType.equals("whole")) {
                countList.add(new Long(800));
                countList.add(new Long(2000));
                countList.add(new Long(3500));
                countList.add(new Long(5200));
                countList.add(new Long(9234));
                countList.add(new Long(13800));
                countList.add(new Long(14000));
                countList.add(new Long(13500));
                countList.add(new Long(10700));
                countList.add(new Long(3700));
                countList.add(new Long(5800));
                countList.add(new Long(4500));
                countList.add(new Long(7800));
                countList.add(new Long(8500));
                countList.add(new Long(6000));
                countList.add(new Long(3000));
                valueList.add(createDate("1/1/1990"));
                valueList.add(createDate("6/13/1990"));
                valueList.add(createDate("8/21/1991"));
                valueList.add(createDate("3/12/1992"));
                valueList.add(createDate("5/15/1992"));
                valueList.add(createDate("9/3/1993"));
                valueList.add(createDate("11/7/1994"));
                valueList.add(createDate("8/22/1995"));
                valueList.add(createDate("4/5/1996"));
                valueList.add(createDate("4/21/1996"));
                valueList.add(createDate("12/17/1998"));
                valueList.add(createDate("5/1/1999"));
                valueList.add(createDate("8/30/1999"));
                valueList.add(createDate("7/28/2001"));
                valueList.add(createDate("2/11/2003"));
                valueList.add(createDate("5/19/2003"));
            } else if (dateType.equals("day")) {
                countList.add(new Long(800));
                countList.add(new Long(2000));
                countList.add(new Long(3500));
                countList.add(new Long(5200));
                countList.add(new Long(9234));
                countList.add(new Long(13800));
                countList.add(new Long(14000));
                countList.add(new Long(13500));
                countList.add(new Long(10700));
                countList.add(new Long(3700));
                countList.add(new Long(5800));
                countList.add(new Long(4500));
                countList.add(new Long(7800));
                countList.add(new Long(8500));
                countList.add(new Long(6000));
                countList.add(new Long(3000));
                countList.add(new Long(500));
                countList.add(new Long(600));
                countList.add(new Long(700));
                countList.add(new Long(1200));
                countList.add(new Long(3444));
                countList.add(new Long(8900));
                countList.add(new Long(10500));
                countList.add(new Long(11500));
                countList.add(new Long(9700));
                countList.add(new Long(9900));
                countList.add(new Long(8800));
                countList.add(new Long(6500));
                countList.add(new Long(4800));
                countList.add(new Long(4500));
                countList.add(new Long(3000));
                valueList.add(new Double(1));
                valueList.add(new Double(2));
                valueList.add(new Double(3));
                valueList.add(new Double(4));
                valueList.add(new Double(5));
                valueList.add(new Double(6));
                valueList.add(new Double(7));
                valueList.add(new Double(8));
                valueList.add(new Double(9));
                valueList.add(new Double(10));
                valueList.add(new Double(11));
                valueList.add(new Double(12));
                valueList.add(new Double(13));
                valueList.add(new Double(14));
                valueList.add(new Double(15));
                valueList.add(new Double(16));
                valueList.add(new Double(17));
                valueList.add(new Double(18));
                valueList.add(new Double(19));
                valueList.add(new Double(20));
                valueList.add(new Double(21));
                valueList.add(new Double(22));
                valueList.add(new Double(23));
                valueList.add(new Double(24));
                valueList.add(new Double(25));
                valueList.add(new Double(26));
                valueList.add(new Double(27));
                valueList.add(new Double(28));
                valueList.add(new Double(29));
                valueList.add(new Double(30));
                valueList.add(new Double(31));
            } else if (dateType.equals("month")) {
                countList.add(new Long(800));
                countList.add(new Long(2000));
                countList.add(new Long(3500));
                countList.add(new Long(5200));
                countList.add(new Long(9234));
                countList.add(new Long(13800));
                countList.add(new Long(14000));
                countList.add(new Long(13500));
                countList.add(new Long(10700));
                countList.add(new Long(3700));
                countList.add(new Long(5800));
                countList.add(new Long(4500));
                valueList.add(new Double(1));
                valueList.add(new Double(2));
                valueList.add(new Double(3));
                valueList.add(new Double(4));
                valueList.add(new Double(5));
                valueList.add(new Double(6));
                valueList.add(new Double(7));
                valueList.add(new Double(8));
                valueList.add(new Double(9));
                valueList.add(new Double(10));
                valueList.add(new Double(11));
                valueList.add(new Double(12));
            } else if (dateType.equals("year")) {
                countList.add(new Long(800));
                countList.add(new Long(2000));
                countList.add(new Long(3500));
                countList.add(new Long(5200));
                countList.add(new Long(9234));
                countList.add(new Long(13800));
                countList.add(new Long(14000));
                countList.add(new Long(13500));
                countList.add(new Long(10700));
                countList.add(new Long(3700));
                countList.add(new Long(5800));
                countList.add(new Long(4500));
                countList.add(new Long(7800));
                countList.add(new Long(8500));
                countList.add(new Long(6000));
                countList.add(new Long(3000));
                valueList.add(new Double(1980));
                valueList.add(new Double(1981));
                valueList.add(new Double(1982));
                valueList.add(new Double(1983));
                valueList.add(new Double(1984));
                valueList.add(new Double(1987));
                valueList.add(new Double(1990));
                valueList.add(new Double(1992));
                valueList.add(new Double(1993));
                valueList.add(new Double(1994));
                valueList.add(new Double(1995));
                valueList.add(new Double(1996));
                valueList.add(new Double(1998));
                valueList.add(new Double(2000));
                valueList.add(new Double(2002));
                valueList.add(new Double(2005));
            } else if (dateType.equals("today")) {
                countList.add(new Long(800));
                countList.add(new Long(2000));
                countList.add(new Long(3500));
                countList.add(new Long(5200));
                countList.add(new Long(9234));
                countList.add(new Long(13800));
                countList.add(new Long(14000));
                countList.add(new Long(13500));
                countList.add(new Long(10700));
                countList.add(new Long(3700));
                countList.add(new Long(5800));
                countList.add(new Long(4500));
                countList.add(new Long(7800));
                countList.add(new Long(8500));
                countList.add(new Long(6000));
                countList.add(new Long(3000));
                valueList.add(new Double(-100));
                valueList.add(new Double(-80));
                valueList.add(new Double(-60));
                valueList.add(new Double(-50));
                valueList.add(new Double(-40));
                valueList.add(new Double(-20));
                valueList.add(new Double(-10));
                valueList.add(new Double(0));
                valueList.add(new Double(10));
                valueList.add(new Double(20));
                valueList.add(new Double(30));
                valueList.add(new Double(40));
                valueList.add(new Double(50));
                valueList.add(new Double(60));
                valueList.add(new Double(80));
                valueList.add(new Double(100));
            }
        } else {
            countList.add(new Long(800));
            countList.add(new Long(2000));
            countList.add(new Long(3500));
            countList.add(new Long(5200));
            countList.add(new Long(9234));
            countList.add(new Long(13800));
            countList.add(new Long(14000));
            countList.add(new Long(13500));
            countList.add(new Long(10700));
            countList.add(new Long(3700));
            countList.add(new Long(5800));
            countList.add(new Long(4500));
            countList.add(new Long(7800));
            countList.add(new Long(8500));
            countList.add(new Long(6000));
            countList.add(new Long(3000));
            valueList.add(new Double(0));
            valueList.add(new Double(5));
            valueList.add(new Double(15));
            valueList.add(new Double(25));
            valueList.add(new Double(35));
            valueList.add(new Double(45));
            valueList.add(new Double(55));
            valueList.add(new Double(65));
            valueList.add(new Double(75));
            valueList.add(new Double(85));
            valueList.add(new Double(95));
            valueList.add(new Double(100));
            valueList.add(new Double(105));
            valueList.add(new Double(110));
            valueList.add(new Double(115));
            valueList.add(new Double(120));
        }
        varData.setValueList(valueList);
        varData.setCountList(countList);
        return varData;
    }

    /**
     * Parsing is left to TextFormatter.parseDate.
     */
    private Date createDate(String dateAsString) {
        try {
            return TextFormatter.parseDate(dateAsString);
        } catch (ParseException e) {
            // fall back to the epoch - it's a test
            return new Date(0);
        }
    }

    /**
     * Only the id and name are set.
     */
    private MultiSelectNodeDataDO createMultiSelectData(NodeDO node) {
        MultiSelectNodeDataDO rval = new MultiSelectNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        return rval;
    }

    /**
     * Only the id and name are set.
     */
    private PrioritizeNodeDataDO createPrioritizeData(NodeDO node) {
        PrioritizeNodeDataDO rval = new PrioritizeNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        return rval;
    }

    /**
     * Starts from the default schedule and adds two execution records for the session user; after
     * each one, when the record maps to an occurrence number, package occurrence keys are updated
     * for the audience list. The name is set with setName, not setNodeName.
     */
    private CommunicationDO createCommData(NodeDO node) throws ApplicationException {
        CommunicationDO commDO = new CommunicationDO(node.getId());
        commDO.setScheduleAndOccurrences(CampaignHelper.createDefaultSchedule());
        commDO.setName(node.getNodeName());
        Integer execNum = commDO.addExecutionRecord("BobWhite", Integer.valueOf(8), "Testing", _user);
        Integer occurrenceNbr = commDO.getOccurrenceNumberForExecutionRecord(execNum);
        if (occurrenceNbr != null) {
            CommunicationSKHelper.updatePackageOccurrenceSKs(_user, occurrenceNbr, commDO.getAudienceList());
        }
        execNum = commDO.addExecutionRecord("LillyPadd", Integer.valueOf(8), "Testing", _user);
        occurrenceNbr = commDO.getOccurrenceNumberForExecutionRecord(execNum);
        if (occurrenceNbr != null) {
            CommunicationSKHelper.updatePackageOccurrenceSKs(_user, occurrenceNbr, commDO.getAudienceList());
        }
        return commDO;
    }

    /**
     * Three line items whose unique counts never exceed their counts: 450 of 500, 715 of 725, 1255
     * of 1288.
     */
    private LogicNodeDataDO createLogicData(NodeDO node) throws ApplicationException {
        LogicNodeDataDO rval = new LogicNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        List<LogicNodeLineItemDO> itemList = new ArrayList<LogicNodeLineItemDO>();
        LogicNodeLineItemDO l1 = new LogicNodeLineItemDO("1");
        l1.setDescription("group 1");
        l1.setCount(500);
        l1.setUniqueCount(450);
        itemList.add(l1);
        LogicNodeLineItemDO l2 = new LogicNodeLineItemDO("2");
        l2.setDescription("group 2");
        l2.setCount(725);
        l2.setUniqueCount(715);
        itemList.add(l2);
        LogicNodeLineItemDO l3 = new LogicNodeLineItemDO("3");
        l3.setDescription("group 3");
        l3.setCount(1288);
        l3.setUniqueCount(1255);
        itemList.add(l3);
        rval.setLineItems(itemList);
        return rval;
    }

    /**
     * Four clusters, matching setNumClusters(4). Each centroid is the midpoint of its box; for
     * cluster 1, (15 + 25) / 2 = 20 and (52.5 + 67.5) / 2 = 60.
     */
    private ClusterNodeDataDO createClusterData(NodeDO node) {
        ClusterNodeDataDO data = new ClusterNodeDataDO(node.getId());
        data.setNodeName(node.getNodeName());
        data.setNumClusters(4);
        List clusterList = new ArrayList();
        data.setClusterList(clusterList);

        ClusterDO c1 = new ClusterDO();
        c1.setClusterName("Cluster 1");
        c1.setVarDescription("cluster 1 variable description");
        c1.setCount(15000);
        c1.setCentroidX(20);
        c1.setCentroidY(60);
        c1.setMinX(15);
        c1.setMaxX(25);
        c1.setMinY(52.5);
        c1.setMaxY(67.5);
        clusterList.add(c1);
        
        ClusterDO c2 = new ClusterDO();
        c2.setClusterName("Cluster 2");
        c2.setVarDescription("cluster 2 variable description");
        c2.setCount(23000);
        c2.setCentroidX(25);
        c2.setCentroidY(25);
        c2.setMinX(15);
        c2.setMaxX(35);
        c2.setMinY(20);
        c2.setMaxY(30);
        clusterList.add(c2);
        
        ClusterDO c3 = new ClusterDO();
        c3.setClusterName("Cluster 3");
        c3.setVarDescription("cluster 3 variable description");
        c3.setCount(35000);
        c3.setCentroidX(45);
        c3.setCentroidY(50);
        c3.setMinX(30);
        c3.setMaxX(60);
        c3.setMinY(35);
        c3.setMaxY(65);
        clusterList.add(c3);
        
        ClusterDO c4 = new ClusterDO();
        c4.setClusterName("Cluster 4");
        c4.setVarDescription("cluster 4 variable description");
        c4.setCount(42000);
        c4.setCentroidX(75);
        c4.setCentroidY(35);
        c4.setMinX(55);
        c4.setMaxX(95);
        c4.setMinY(25);
        c4.setMaxY(45);
        clusterList.add(c4);
        
        return data;
    }

    /**
     * Starts with no line items; output cells are created only later, when updateNode calls
     * createSplitCells.
     */
    private SplitNodeDataDO createSplitData(NodeDO node) {
        SplitNodeDataDO rval = new SplitNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        return rval;
    }

    /**
     * Fixed description plus three previous-node names.
     */
    private CellNodeDataDO createCellData(NodeDO node) throws ApplicationException {
        CellNodeDataDO cellData = new CellNodeDataDO(node.getId());
        cellData.setNodeName(node.getNodeName());
        cellData.setNodeDescription("This is a description of this cell.");
        List prevNodeList = new ArrayList();
        prevNodeList.add("previous node 1");
        prevNodeList.add("previous node 2");
        prevNodeList.add("previous node 3");
        cellData.setPreviousNodes(prevNodeList);
        return cellData;
    }

    /**
     * Two line items, with priorities 1 and 2 in list order.
     */
    private LimitNodeDataDO createLimitData(NodeDO node) throws ApplicationException {
        LimitNodeDataDO limitData = new LimitNodeDataDO(node.getId());
        limitData.setNodeName(node.getNodeName());
        limitData.setSelectedNode("previous node 1");
        List lineItemList = new ArrayList();
        limitData.setLineItems(lineItemList);
        
        LimitNodeLineItemDO l1 = new LimitNodeLineItemDO();
        l1.setPriority(1);
        l1.setValue("value 1");
        lineItemList.add(l1);
        
        LimitNodeLineItemDO l2 = new LimitNodeLineItemDO();
        l2.setPriority(2);
        l2.setValue("value 2");
        lineItemList.add(l2);
        
        return limitData;
    }

    /**
     * Same fixed shape as cell data: a description and three previous-node names.
     */
    private LinkNodeDataDO createLinkData(NodeDO node) throws ApplicationException {
        LinkNodeDataDO linkData = new LinkNodeDataDO(node.getId());
        linkData.setNodeName(node.getNodeName());
        linkData.setNodeDescription("This is a description of the linked cell.");
        List prevNodeList = new ArrayList();
        prevNodeList.add("previous node 1");
        prevNodeList.add("previous node 2");
        prevNodeList.add("previous node 3");
        linkData.setPreviousNodes(prevNodeList);
        return linkData;
    }

    /**
     * Same fixed shape as the link data, on a ReportLinkNodeDataDO.
     */
    private ReportLinkNodeDataDO createReportLinkData(NodeDO node) throws ApplicationException {
        ReportLinkNodeDataDO linkData = new ReportLinkNodeDataDO(node.getId());
        linkData.setNodeName(node.getNodeName());
        linkData.setNodeDescription("This is a description of the report link node.");
        List prevNodeList = new ArrayList();
        prevNodeList.add("previous node 1");
        prevNodeList.add("previous node 2");
        prevNodeList.add("previous node 3");
        linkData.setPreviousNodes(prevNodeList);
        return linkData;
    }

    /**
     * Sets the id, name and description.
     */
    private ResponseNodeDataDO createResponseData(NodeDO node) {
        ResponseNodeDataDO responseData = new ResponseNodeDataDO(node.getId());
        responseData.setNodeName(node.getNodeName());
        responseData.setNodeDescription("This is a description of the response cell.");
        List prevNodeList = new ArrayList();
        prevNodeList.add("previous node 1");
        prevNodeList.add("previous node 2");
        prevNodeList.add("previous node 3");
        return responseData;
    }

    /**
     * Only the id and name are set.
     */
    private ExportNodeDataDO createExportData(NodeDO node) {
        ExportNodeDataDO rval = new ExportNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        return rval;
    }

    /**
     * Uses the first subject the data pattern manager returns, so an empty subject list throws
     * IndexOutOfBoundsException and the node is then left without data.
     */
    private MapNodeDataDO createMapData(NodeDO node) throws RemoteException, ApplicationException {
        MapNodeDataDO rval = new MapNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        DataPatternManagerInterface dpm = DataPatternManagerFactory.getInstance().getBusinessInterfaceImpl(null);
        List subjects = dpm.getSubjects(_sid);
        rval.setFromSubjectId(((SubjectDO) subjects.get(0)).getId());
        return rval;
    }

    /**
     * Attaches a fixed event whose name and label are the same string.
     */
    private StartNodeDataDO createStartNodeData(NodeDO node) throws RemoteException, ApplicationException {
        StartNodeDataDO rval = new StartNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        rval.setEvent(new EventDataDO("Express Checkout", "Express Checkout"));
        return rval;
    }

    /**
     * Builds an event reply with two reply variables, one holding a string value and one a
     * Boolean.
     */
    private ReplyNodeDataDO createReplyNodeData(NodeDO node) throws RemoteException, ApplicationException {
        ReplyNodeDataDO rval = new ReplyNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        EventReplyDO eventReply = new EventReplyDO("test event");
        eventReply.addReplyVar(new IBVariableDO("Product ID", "Product to promote", 1, "Roses"));
        eventReply.addReplyVar(new IBVariableDO("Valid", "Is Product valid", 2, new Boolean(true)));
        rval.setEventReply(eventReply);
        return rval;
    }

    /**
     * Branch nodes reuse SplitNodeDataDO, which is what lets updateNode cast type 54 data for
     * createSplitCells.
     */
    private SplitNodeDataDO createBranchNodeData(NodeDO node) throws RemoteException, ApplicationException {
        SplitNodeDataDO rval = new SplitNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        return rval;
    }

    /**
     * Only the id and name are set.
     */
    private SubDiagramNodeDataDO createSubDiagramNodeData(NodeDO node) throws RemoteException, ApplicationException {
        SubDiagramNodeDataDO rval = new SubDiagramNodeDataDO(node.getId());
        rval.setNodeName(node.getNodeName());
        return rval;
    }

    /**
     * Fills the variable list and table at creation through the same routine updateNode reruns for
     * type 201.
     */
    private ReportNodeDataDO createReportData(NodeDO node) {
        ReportNodeDataDO reportData = new ReportNodeDataDO(node.getId());
        reportData.setNodeName(node.getNodeName());
        setReportData(reportData);
        return reportData;
    }

    /**
     * Two Char columns with ids from the static counter: the first call in a JVM gets "1" and "2",
     * the next "3" and "4". Each of the ten rows lists its values in column order, name first and
     * then gender.
     */
    private void setReportData(ReportNodeDataDO reportData) {
        List varList = new ArrayList();
        reportData.setVarInfoList(varList);

        VarInfoDO v1 = new VarInfoDO(Integer.toString(_nextVarInfoId++));
        v1.setType("Char");
        v1.setName("name");
        v1.setLevel("Nominal");
        varList.add(v1);

        VarInfoDO v2 = new VarInfoDO(Integer.toString(_nextVarInfoId++));
        v2.setType("Char");
        v2.setName("gender");
        v2.setLevel("Nominal");
        varList.add(v2);

        List data = new ArrayList();

        List d1 = new ArrayList();
        d1.add("Winslow");
        d1.add("F");
        data.add(d1);

        List d2 = new ArrayList();
        d2.add("Carter");
        d2.add("M");
        data.add(d2);

        List d3 = new ArrayList();
        d3.add("Fairbanks");
        d3.add("M");
        data.add(d3);

        List d4 = new ArrayList();
        d4.add("Lindqvist");
        d4.add("M");
        data.add(d4);

        List d5 = new ArrayList();
        d5.add("Ashby");
        d5.add("M");
        data.add(d5);

        List d6 = new ArrayList();
        d6.add("Porter");
        d6.add("M");
        data.add(d6);

        List d7 = new ArrayList();
        d7.add("Pemberton");
        d7.add("M");
        data.add(d7);

        List d8 = new ArrayList();
        d8.add("Galloway");
        d8.add("M");
        data.add(d8);

        List d9 = new ArrayList();
        d9.add("Sutcliffe");
        d9.add("F");
        data.add(d9);

        List d10 = new ArrayList();
        d10.add("Merriweather");
        d10.add("F");
        data.add(d10);

        reportData.setData(new TableDataDO(data));
    }

    /**
     * Names the flow from its id, so id "7" gives "Diagram7"; an exception from setFlowType is
     * printed and the rest of the metadata is still filled in.
     */
    private FlowDO createFlowData(String id) {
        FlowDO fdo = new FlowDO(id);
        fdo.setName("Diagram" + id);
        fdo.setDescription("test diagram");
		try {
			fdo.setFlowType(_flowType);
		} catch (Exception e) {
			e.printStackTrace();
		}
        fdo.setCreator("creator");
        fdo.setOwner("owner");
        fdo.setFolderDO(new FolderDO("Marketing Automation\\Data\\My Folder"));
        fdo.setUserRoles(createUsers());
        fdo.setLastModUser("moduser");
        return fdo;
    }

    /**
     * Four users and two groups, each with its own trailing id. Group members are referred to by
     * name, and the first group includes "Subgroup", which is itself a group defined further down,
     * so membership nests one level deep.
     */
    private List createUsers() {
        List rval = new ArrayList();
        rval.add(new UserAndGroupDO("Sam Porter", null, true, true, false, false, "100"));
        rval.add(new UserAndGroupDO("Alex Carter", null, true, false, false, false, "200"));
        rval.add(new UserAndGroupDO("Chris Baxter", null, false, false, false, false, "300"));
        rval.add(new UserAndGroupDO("Pat Ellison", null, false, false, false, false, "400"));
        UserAndGroupDO g1 = new UserAndGroupDO("Test Group", null, true, true, false, true, "500");
        rval.add(g1);
        g1.addMember("Alex Carter");
        g1.addMember("Pat Ellison");
        g1.addMember("Subgroup");
        
        UserAndGroupDO g2 = new UserAndGroupDO("Subgroup", null, false, false, false, true, "600");
        rval.add(g2);
        g2.addMember("Chris Baxter");
        return rval;
    }

    /**
     * Clears the split's line items by replacing them with an empty list.
     */
    private void refreshSplitData(SplitNodeDataDO splitData) {
        splitData.setLineItems(new ArrayList());
    }

    /**
     * Looks up the variable by the id stored in the node data. Discrete data gets new line items
     * and has the missing group turned off; other data gets a new histogram chosen by the variable
     * type and the node's date type.
     */
    private void refreshFilterData(SelectNodeDataDO nodeData) throws ApplicationException, RemoteException {
        DataPatternManagerInterface dpm = DataPatternManagerFactory.getInstance().getBusinessInterfaceImpl(null);
        VarInfoDO varInfo = dpm.getVarInfo(_sid, nodeData.getVarInfoId());
        if (nodeData.isDiscreteVariable()) {
            nodeData.setLineItems(createDiscreteLineItems(varInfo.isNoMetadata()));
            nodeData.setCreateMissingGroup(false);
        } else {
            nodeData.setVarData(createIntervalVar(varInfo.getType().equals("Date"), nodeData.getDateType()));
        }
    }

    /**
     * Uses the definition's label as the node name.
     */
    private NodeDO createNode(NodeDefinitionDO nodeDef) throws ApplicationException, RemoteException {
        return createNode(nodeDef, null);
    }
    
    /**
     * The node is linked under the root and put in _nodeMap before createDataObject, so the data
     * gets the right id and name. setNodeState runs after the data is synced, so the stored data
     * picks up the initial state on the next getLocalNodeData.
     */
    private NodeDO createNode(NodeDefinitionDO nodeDef, String nodeName) throws ApplicationException, RemoteException {
        NodeDO node = new NodeDO(Integer.toString(_nextNodeId++));
        node.setNodeType(nodeDef.getNodeType());
        if (nodeName != null) {
            node.setNodeName(nodeName);
        } else {
            node.setNodeName(nodeDef.getLabel());
        }
        node.setIconPath(nodeDef.getIconPath());
        node.setExcludeIconPath(nodeDef.getExcludeIconPath());
        node.setIconHtmlPath(nodeDef.getIconHtmlPath());
        addNodeLink(_rootNode.getId(), node.getId());
        _nodeMap.put(node.getId(), node);
        createDataObject(node);
        setNodeState(node);
        return node;
    }

    /**
     * First drops any current output whose name matches no line item group and keeps the names of
     * those that match. Then creates a cell node, linked from the split, for each group with no
     * cell yet. Trace: outputs "A" and "B" with groups "B" and "C" delete "A" (event 108), keep
     * "B", create and link "C", and fire event 102 once.
     */
    private void createSplitCells(SplitNodeDataDO splitData) throws ApplicationException, RemoteException {
        List cellNames = new ArrayList();
        // getNodeOutputIds returns a separate list, so deleteNode can strip ids from the split's
        // own edge list while this loop is still walking it.
        List cellIdList = getNodeOutputIds(splitData.getNodeId());
        if (cellIdList != null) {
            Iterator iter = cellIdList.iterator();
            while (iter.hasNext()) {
                NodeDO cellNode = getLocalNode((String) iter.next());
                if (cellNode != null) {
                    if (splitData.getLineItemByGroupName(cellNode.getNodeName()) == null) {
                        // delete cell that is not in the split line items
                        deleteNode(cellNode.getId());
                    } else {
                        cellNames.add(cellNode.getNodeName());
                    }
                }
            }
        }
        Boolean outputsChanged = false;
        MAConfigInterface maConfig = MAConfigFactory.getInstance().getBusinessInterfaceImpl(null);
        NodeDefinitionDO nodeDef = maConfig.getNodeDefinition(_sid, 10);
        // The deletions above have already happened by the time this check can throw.
        if (nodeDef == null) {
            throw new UserException(ErrorCode.OBJECT_DOES_NOT_EXIST);
        }
        Iterator iter = splitData.getLineItems().iterator();
        while (iter.hasNext()) {
            SplitNodeLineItemDO lineItem = (SplitNodeLineItemDO) iter.next();
            if (!cellNames.contains(lineItem.getGroupName())) {
                NodeDO cellNode = createNode(nodeDef, lineItem.getGroupName());
                addNodeLink(splitData.getNodeId(), cellNode.getId());
                // Recording the new name means a group name that occurs twice among the line items
                // produces only one cell.
                cellNames.add(cellNode.getNodeName());
                outputsChanged = true;
            }
        }
        if (outputsChanged) {
            getTaskManager().fireFlowEvent(getSID(), 102, getId(), splitData.getNodeId());
            System.out.println("Created output cells for split node: " + splitData.getNodeId());
        }
    }

    /**
     * Removes the node's data and edges, then fires event 108 for it.
     */
    private void deleteNode(String nodeId) throws ApplicationException, RemoteException  {
        removeNode(nodeId);
        getTaskManager().fireFlowEvent(getSID(), 108, getId(), nodeId);
    }

    /**
     * Returns a new list, empty when the node has no outgoing edges, so callers can change the
     * links while they iterate over it.
     */
    private List getNodeOutputIds(String nodeId) {
        List rval = new ArrayList();
        List tmp = (List) _linkMap.get(nodeId);
        if (tmp != null) {
            rval.addAll(tmp);
        }
        return rval;
    }
    
    /**
     * Casts whatever the factory returns to TaskManagerTest, so any other implementation fails
     * with ClassCastException wherever events are fired.
     */
    private TaskManagerTest getTaskManager() throws ApplicationException, RemoteException {
        return (TaskManagerTest) TaskManagerFactory.getInstance().getBusinessInterfaceImpl(null);
    }

    /**
     * Depth-first build keyed by node id. A node reached along several paths becomes one
     * LinkedNodeDO with one input entry per edge. Trace for root->A, root->B, A->C, B->C: C is
     * built once and its inputs are A and B. The map entry is written before recursing, so a cycle
     * ends at the node already registered.
     */
    private LinkedNodeDO createLinkedNode(NodeDO node, Map linkedNodeMap) {
        LinkedNodeDO linkedNode;
        if (linkedNodeMap.containsKey(node.getId())) {
            linkedNode = (LinkedNodeDO) linkedNodeMap.get(node.getId());
        } else {
            linkedNode = new LinkedNodeDO(node);
            linkedNodeMap.put(node.getId(), linkedNode);
            List outputNodes = linkedNode.getOutputNodes();
            Iterator iter = getNodeOutputIds(node.getId()).iterator();
            while (iter.hasNext()) {
                NodeDO childNode = getLocalNode((String) iter.next());
                LinkedNodeDO childLinkedNode = createLinkedNode(childNode, linkedNodeMap);
                childLinkedNode.getInputNodes().add(linkedNode);
                outputNodes.add(childLinkedNode);
            }
        }
        return linkedNode;
    }

    /**
     * True only for a node in _nodeMap that appears in no edge list; an unknown id gives false, so
     * removing an edge to such an id never adds a root edge.
     */
    private Boolean isOrphanNode(String nodeId) {
        Boolean rval = true;
        if (_nodeMap.containsKey(nodeId)) {
            Iterator iter = _linkMap.values().iterator();
            while (iter.hasNext()) {
                List idList = (List) iter.next();
                if (idList.contains(nodeId)) {
                    rval = false;
                    break;
                }
            }
        } else {
            rval = false;
        }
        return rval;
    }
    
    /**
     * Does nothing.
     */
    public void saveFlowToOMR(String folder)
    throws RemoteException, ApplicationException {
    }
    
    private NodeDO getLocalNode(String nodeId) {
        return (NodeDO) _nodeMap.get(nodeId);
    }
    
    /**
     * Always returns null.
     */
    public FlowInterface loadFlow(String flowName, String folder)
    throws RemoteException, ApplicationException {
    	return null;
    }
    
    /**
     * Returns false when a different node already carries the name; the node's own name, matched
     * by id, does not count. Example: if node "4" is named "Cell", ("Cell","4") gives true and
     * ("Cell","9") gives false. The root's name takes part in the check.
     */
    public Boolean isNodeNameUnique(String name, String nodeId) {
        Boolean rval = true;
        Iterator iter = _nodeMap.values().iterator();
        while (iter.hasNext()) {
            NodeDO node = (NodeDO)iter.next();
            if (name.equals(node.getNodeName()) && (!nodeId.equals(node.getId()))) {
                rval = false;
                break;
            }
        }
        return rval;
    }
    
    /**
     * Collects every node of the requested type, root included if the type matches. Type 10 yields
     * NodeConciseInfoDO entries with an empty folder, the current time, the cell description and
     * this flow's id and name; other types yield the synced stored data, which is null for types
     * without data. The list is then passed through the copy helper.
     */
    public List getNodeList(Integer nodeType) throws ApplicationException {
	    List nodes = new ArrayList();
	    Iterator iter = _nodeMap.values().iterator();
	    while (iter.hasNext()) {
	        NodeDO node = (NodeDO)iter.next();
	        if (node.getNodeType() == nodeType.intValue()) {
	            switch (nodeType.intValue()) {
	            case 10:
                    FolderDO folderDO = new FolderDO("");
                    NodeConciseInfoDO nodeConciseInfoDO =
                            new NodeConciseInfoDO(node.getNodeName(), 
                                                  new Date(),
                                                  node.getId(),
                                                  node.getNodeType(),
                                                  folderDO,
                                                  "",
                                                  "");
                    if (node.getNodeType() == 10) {
                        CellNodeDataDO cellData = (CellNodeDataDO) getLocalNodeData(node.getId());
                        if (cellData != null) {
                            nodeConciseInfoDO.setDescription(cellData.getNodeDescription());
                        }
                    }
                    nodeConciseInfoDO.setFlowId(_fdo.getId());
                    nodeConciseInfoDO.setFlowName(_fdo.getName());
                    nodes.add(nodeConciseInfoDO);
	                break;
	            default:
	                nodes.add(getLocalNodeData(node.getId()));
	            }
	        }
	    }
        try {
            return (List) DataObjectUtil.copyDataObject(nodes);
        } catch (IOException e) {
            throw new ApplicationException("Copy Error", e);
        } catch (ClassNotFoundException e) {
            throw new ApplicationException("Copy Error", e);
        }
    }
	
	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#getNodeTableList()
	 */
    public List getNodeTableList() throws RemoteException, ApplicationException {
        // Always an empty list.
        return new ArrayList(0);
    }
    
    /**
     * Always true, unlike the two-argument overload.
     */
    public Boolean isNodeNameUnique(String string) {
        return true;
    }
    
    /**
     * Stores the copy in the static field, so every instance sees it from then on.
     */
    public void setUserRoles(List userRoles)
    throws RemoteException, ApplicationException {
        try {
            _userRoles = DataObjectUtil.copyDataObjectList(userRoles);
        } catch (Exception e) {
            throw new ApplicationException("Copy error.", e);
        }
    }
    
    /**
     * Loads the users and groups from config on the first call in the JVM, or on the first call
     * after a null was stored; afterwards the cached static list is returned as is.
     */
    public List getUserRoles() throws RemoteException, ApplicationException {
        if (_userRoles == null) {
	        MAConfigInterface maConfig = MAConfigFactory.getInstance().getBusinessInterfaceImpl(null);
	        try {
				_userRoles = DataObjectUtil.copyDataObjectList(maConfig.getUsersAndGroups(_sid));
	        } catch (Exception e) {
	            throw new ApplicationException("Copy error.", e);
	        }
        }
        return _userRoles;
    }
    
    /**
     * Builds a new link node data object from the concise cell info; it is not stored here.
     * Example: a cell named "Cell A" gives the node name "link to Cell A". When FlowManagerTest
     * finds the cell's flow, the cell's total count and previous nodes are copied over, which
     * needs that node's data to be a CellNodeDataDO.
     */
    public LinkNodeDataDO setLinkNodeCell(String linkNodeId, NodeConciseInfoDO cellNode)
    throws RemoteException, ApplicationException {
        LinkNodeDataDO linkData = new LinkNodeDataDO(linkNodeId);
        linkData.setNodeName("link to " + cellNode.getName());
        linkData.setCellId(cellNode.getId());
        linkData.setCellName(cellNode.getName());
        linkData.setNodeDescription(cellNode.getDescription());
        linkData.setFlowName(cellNode.getFlowName());
        String flowId = cellNode.getFlowId();
    	FlowManagerTest flowMgr = new FlowManagerTest();
    	FlowInterface flow = flowMgr.getFlow(_sid, flowId);
        if (flow != null) {
	        CellNodeDataDO cellData = (CellNodeDataDO) flow.getNodeData(cellNode.getId());
	        linkData.setCellCount(cellData.getTotalCount());
	        linkData.setPreviousNodes(cellData.getPreviousNodes());
        }
        return linkData;
    }
    
    /**
     * Copies every field of the concise report or export info into a new data object that is not
     * stored; a report named "R" gives the node name "link to R".
     */
    public ReportLinkNodeDataDO setReportLinkNodeReportExport(String reportLinkNodeId, ReportExportConciseInfoDO reportExportConcise)
    throws RemoteException, ApplicationException {
        ReportLinkNodeDataDO reportLinkData = new ReportLinkNodeDataDO(reportLinkNodeId);
        reportLinkData.setNodeName("link to " + reportExportConcise.getName());
        reportLinkData.setReportExportId(reportExportConcise.getId());
        reportLinkData.setReportExportName(reportExportConcise.getName());
        reportLinkData.setReportExportFolder(reportExportConcise.getFolder());
        reportLinkData.setReportExportDescription(reportExportConcise.getDescription());
        reportLinkData.setReportExportQueryType(reportExportConcise.getQueryType());
        reportLinkData.setReportExportCount(reportExportConcise.getCount());
        return reportLinkData;
    }
    
    /**
     * Always true.
     */
    public Boolean isExecutable() {
        return true;
    }
    
    public String getNodeTable(String nodeID) throws ApplicationException {
    	// Returns the same fixed table name for any node id.
    	return "MATables.BogusName";
    }

    /**
     * Fires event 110 on every call, including the one that clears the flag; a failure to reach
     * the task manager is printed and the flag keeps its new value.
     */
    private void setFlowModified(Boolean mod) {
    	_flowModified = mod;
    	try {
	    	getTaskManager().fireFlowEvent(getSID(), 110, getId(), null);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
	public Boolean isFlowModified() {
		return _flowModified;
    }
	
	/**
	 * Always returns -1.
	 */
	public long getLinkedCellCount(String nodeID, Boolean forceCount) throws ApplicationException {
		return -1;
	}

	/**
	 * Always false.
	 */
	public Boolean isNodeDirty(String nodeID) throws ApplicationException {
		return false;
	}

	public void updateUniqueValues() {}

	/**
	 * Always returns null.
	 */
	public MAReportDO createReport(ReportOptionsDO reportOptionsDO) throws RemoteException, ApplicationException {
		return null;
	}

	/**
	 * Always returns null.
	 */
	public MAReportDO updateReport(ReportOptionsDO reportOptionsDO, MAReportDO report) throws RemoteException, ApplicationException {
		return null;
	}

	public List getSubDiagramsRecursively() throws ApplicationException {
        return new ArrayList();
    }
	
	/**
	 * Delegates to runNode, so it returns before the node has run.
	 */
	public void executeCommunication(String commNodeID, String occurrenceID) throws ApplicationException {
		runNode(commNodeID);
	}

	/**
	 * Delegates to runNodeSync on the calling thread.
	 */
	public void executeCommunicationSync(String commNodeID, String occurrenceID) throws ApplicationException, RemoteException {
		runNodeSync(commNodeID);
	}

	/**
	 * Delegates to runFlow, which runs every node in the background.
	 */
	public void executeFlow(String occurrenceID) throws ApplicationException {
		runFlow();
	}

	/**
	 * Delegates to runFlowSync.
	 */
	public void executeFlowSync(String occurrenceID) throws ApplicationException, RemoteException {
		runFlowSync();
	}

	public long getCampaignCount() throws ApplicationException {
		return 0;
	}

	public void updateContactHistory(String nodeID, List occurrences, Boolean updateStatusOnly, Boolean async) {}

	public List getNodeAttributeList(String nodeID) throws ApplicationException {
        return new ArrayList();
    }
    
	public List getNodeExecutionAttributeList(String nodeID) throws ApplicationException {
        return new ArrayList();
    }

	public void processAsyncTask(String taskId) {}
	
	public void notifyCampaignBriefChanged() throws ApplicationException, RemoteException {
		// does nothing in test
	}
	
    /**
     * Ids come from the static group counter and the name repeats the id, so group id "3" is named
     * "Group 3". The group returned is the same object that is stored, and the modified flag is
     * not set.
     */
    public NodeGroupDO createNodeGroup(List nodeIDList) {
        NodeGroupDO group = new NodeGroupDO(Integer.toString(_nextNodeGroupId++));
        group.setGroupName("Group " + group.getId());
        group.setNodeIdList(nodeIDList);
        _nodeGroupMap.put(group.getId(), group);
        return group;
    }

    /**
     * Removing an unknown id does nothing.
     */
    public void removeNodeGroup(String groupID) {
        _nodeGroupMap.remove(groupID);
    }

    /**
     * Stores a copy under the group's id, adding the group when the id is new.
     */
    public void updateNodeGroup(NodeGroupDO group) throws ApplicationException {
        try {
            _nodeGroupMap.put(group.getId(), DataObjectUtil.copyDataObject(group));
        } catch (Exception e) {
            throw new ApplicationException("Copy error.", e);
        }
    }

    /**
     * Copies the current groups into a new list in HashMap order, so callers should not rely on
     * their order.
     */
    public List getNodeGroups() throws ApplicationException {
        try {
            return DataObjectUtil.copyDataObjectList(new ArrayList(_nodeGroupMap.values()));
        } catch (Exception e) {
            throw new ApplicationException("Copy error.", e);
        }
    }

    /**
     * Looks the group up by id and returns a copy.
     */
    public NodeGroupDO getNodeGroup(String groupId) throws ApplicationException {
        try {
            return (NodeGroupDO) DataObjectUtil.copyDataObject(_nodeGroupMap.get(groupId));
        } catch (Exception e) {
            throw new ApplicationException("Copy error.", e);
        }
    }

	public void setCampaign(CampaignInterface campaign) throws ApplicationException {
        // does nothing in test implementation
    }
	
	public void closeFlow() {
        // does nothing in test implementation
	}
	
    public Map getUserDefinedFields(String nodeID) throws ApplicationException {
        return null;
    }

    public void deployFlow() throws ApplicationException {
        // does nothing in test implementation
	}
	
    public void scheduleFlow() throws ApplicationException {
        // does nothing in test implementation
	}

    public void deployAndScheduleFlow() throws ApplicationException {
        // does nothing in test implementation
    }

    public VarInfoDO createCalculatedDataItem(CalculatedItemDO calculatedItemDO)
            throws ApplicationException {
        return null;
    }
    
    public List<CalculatedItemDO> importCalculatedVariables(String nodeId, List<CalculatedItemDO> calculatedItemDO)
    		throws ApplicationException {
    	return null;
    }

    public void deleteCalculatedDataItem(String varInfoID) throws RemoteException, ApplicationException {
    }

    public Boolean isCalculatedDataItemInUse(String varInfoID) {
        return false;
    }

    public Boolean isDiagramEmpty() throws ApplicationException {
        return false;
    }
    
	public List getLinkedFlows() {
        return new ArrayList();
	}
    
    /**
     * The next several methods do nothing.
     */
    public void markAllNodesDirty() throws ApplicationException {}

	public void attemptFlowResurrection() throws ApplicationException {}
    
    public void updateOptimizationData(SID sid, OptimizationResponseMap moResultData) throws ApplicationException {}
    
    public void setReadOnly(Boolean readOnly) throws ApplicationException {}
    
    public void executeCommunicationList(List commNodeIDList, Boolean markDirtyFirst) throws ApplicationException {}
    
    public void executeAllCommunications(Boolean markDirtyFirst) throws ApplicationException {}
    
    /**
     * Always true.
     */
    public Boolean isDestinationExists(String directory, String filename, Integer type) throws ApplicationException {
        return true;
    }
    
    /**
     * Returns the given list itself, in the same order.
     */
    public List sortNodeIDsForExecution(List communicationIDList) throws ApplicationException {
        return communicationIDList;
    }

    /**
     * Always null, so createTestCase never copies request or reply variables.
     */
    public EventDataDO getEvent() throws ApplicationException {
        return null;
    }

    public StandardReplyDO getStandardReply() throws ApplicationException {
        return _standardReply;
    }

    /**
     * Returns the same instance as getStandardReply.
     */
    public StandardReplyDO getStandardReplyCopy(String flowId, String campaignId, FolderDO folder) throws ApplicationException {
    	return _standardReply;
    }

    public void setStandardReply(StandardReplyDO reply)  throws ApplicationException {
        _standardReply = reply;
    }

    /**
     * Returns the argument unchanged.
     */
    public StandardReplyDO refreshStandardReply(StandardReplyDO reply) {
        return reply;
    }

    public BatchProcessDO getBatchProcess() throws ApplicationException {
        return _batchProcess;
    }

    public void setBatchProcess(BatchProcessDO batchProcess) throws ApplicationException {
        _batchProcess = batchProcess;
    }

    /**
     * Reads the name from a copy of the metadata.
     */
    public String getFlowName() throws ApplicationException {
        return getFlowDOBrief().getName();
    }

    public TestCaseDO createTestCase() throws ApplicationException {
        // The counter is incremented before use, so the first test case in a JVM gets id "2". The
        // new case is not added to _testCases; that happens only through updateTestCases.
        TestCaseDO newTestCase = new TestCaseDO(Integer.toString(++_nextTestCaseId));
        EventDataDO event = getEvent();
        if (event != null) {
            newTestCase.setRequestVars(BaseDO.deepCopy(event.getRequestVars()));
            newTestCase.setReplyVars(BaseDO.deepCopy(event.getReplyVars()));
        }
        return newTestCase;
    }

    public List getTestCases() throws ApplicationException {
        return new ArrayList(_testCases);
    }

    public List getTestBatchJobs() throws ApplicationException {
        return new ArrayList(_testBatchJobs);
    }

    public List getExternalCalcVars(String flowId, String campaignId) throws ApplicationException {
        return new ArrayList();
    }

    public List getExternalTestCases(String flowId, String campaignId, FolderDO folder) throws ApplicationException {
        return new ArrayList();
    }

	public ExternalTestCasesDO getExternalTestCasesFromTable(String flowId, String libName, String tableName)
		throws ApplicationException {
		return null;
	}

	public List fixupSelectedTestCases(List cases) throws ApplicationException {
        return new ArrayList();
    }

    /**
     * Replaces the whole list; a null argument leaves it empty, and elements that are not
     * TestCaseDO, which raw callers could pass in, are skipped.
     */
    public void updateTestCases(List<TestCaseDO> testCases) throws ApplicationException {
        _testCases.clear();
        if (testCases != null) {
            Iterator iter = testCases.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof TestCaseDO) {
                    _testCases.add(obj);
                }
            }
        }
    }

    /**
     * Same replacement rule as updateTestCases, applied to TestBatchJobDO elements.
     */
    public void updateTestBatchJobs(List<TestBatchJobDO> testBatchJobs) throws ApplicationException {
        _testBatchJobs.clear();
        if (testBatchJobs != null) {
            Iterator iter = testBatchJobs.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof TestBatchJobDO) {
                    _testBatchJobs.add(obj);
                }
            }
        }
    }

    /**
     * Changes the argument in place and returns it; getResults must not return null.
     */
    public TestCaseDO runTestCase(TestCaseDO testCase) throws ApplicationException {
        testCase.setLastRunBy("me");
        testCase.setLastRunDate(new Date());
        testCase.getResults().setResultsStatus("success");
        return testCase;
    }

    /**
     * Always a new empty list.
     */
    public List<TestCaseDO> runTestCases(List<TestCaseDO> testCases) throws ApplicationException {
        return new ArrayList();
    }

    public void runTestBatchJob(List batchJob) throws ApplicationException {
    }

    public Boolean isCommDynamicForExecuteComm() throws ApplicationException {
        return false;
    }

    public void setCommDynamicForExecuteComm(Boolean b) throws ApplicationException {
    }

    public Boolean isCellsDynamicWhenRefdByLink() throws ApplicationException {
        return false;
    }

    public void setCellsDynamicWhenRefdByLink(Boolean b) throws ApplicationException {
    }

    /**
     * Sets every node, root included, to count -1 and state 0, then fires event 106 once.
     */
    public void resetDiagram() throws ApplicationException, RemoteException {
        Iterator iter = _nodeMap.values().iterator();
        while (iter.hasNext()) {
            NodeDO node = (NodeDO)iter.next();
            node.setCount(-1);
            node.setNodeState(0);
        }
        getTaskManager().fireFlowEvent(getSID(), 106, getId(), null);
    }

    /**
     * Same as resetDiagram.
     */
    public void resetCampaign() throws ApplicationException, RemoteException {
        resetDiagram();
    }

    public List getDataPatterns(SID sid, DataPatternContextDO context) throws ApplicationException, RemoteException {
        return null;
    }

    /**
     * Asks the data pattern manager for the variable using the SID passed in, not this flow's
     * _sid.
     */
    public VarInfoDO getVarInfo(SID sid, String varInfoId, String nodeId) throws ApplicationException, RemoteException {
        DataPatternManagerInterface dpMgr = DataPatternManagerFactory.getInstance().getBusinessInterfaceImpl(null);
        return dpMgr.getVarInfo(sid, varInfoId);
    }

    public VarDataDO getVarData(SID sid, String varInfoId, String subjectId, String nodeId) throws ApplicationException {
        return null;
    }

    public ProblemReport validate(SID sid) throws ApplicationException {
        return null;
    }

    public ProblemReport markForDeployment(SID sid) throws ApplicationException {
        return null;
    }

    public String getDeployedDSFlowName(SID sid) throws ApplicationException {
        return null;
    }

    /**
     * Always a new empty map.
     */
    public Map refreshLiveCounts(SID sid, Date newClearLiveCountsDate) throws ApplicationException {
        return new HashMap();
    }

    public int getLiveCountsState(SID sid) throws ApplicationException {
        return 0;
    }

    public ProblemReport startTesting(SID sid) throws ApplicationException {
        return null;
    }

    public void finishTesting(SID sid) throws ApplicationException {
    }

    public com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO getCalculatedItemDO(SID sid, VarInfoDO varInfoDO) throws ApplicationException {
        return null;
    }

    public ProblemReport validateExpression(SID sid, CalculatedItemDO testDO) throws ApplicationException {
        return null;
    }

    public Boolean isDupCalcVarName(String calcVarName) throws ApplicationException {
        // Always false.
        return new Boolean(false);
    }

    public String getDeploymentStatus() throws ApplicationException {
        return null;
    }
    
    public StatisticalCalculatorResultsDO calculateStatistics(StatisticalCalculatorDO statDO) throws ApplicationException {
    	// Returns a new results object built with 20.
    	return new StatisticalCalculatorResultsDO(20);
    }

	/**
	 * Ids come from the static note counter; the note returned is the same object that is stored,
	 * so later changes to it show up in getAllNotes.
	 */
	public NoteDO createNote(Integer x, Integer y) throws ApplicationException {
		NoteDO note = new NoteDO(Integer.toString(_nextNoteId++));
		note.setX(x);
		note.setY(y);
		_noteMap.put(note.getId(), note);
		setFlowModified(true);
		return note;
	}

	public List getAllNotes() throws ApplicationException {
		// A new list over the stored notes, in HashMap order.
		return new ArrayList(_noteMap.values());
	}

	/**
	 * Removing an unknown id still marks the flow modified.
	 */
	public void removeNote(String noteId) throws ApplicationException {
		_noteMap.remove(noteId);
		setFlowModified(true);
	}

	/**
	 * Stores the argument under its id, adding it if the id is new.
	 */
	public void updateNote(NoteDO note) throws ApplicationException {
		_noteMap.put(note.getId(), note);
		setFlowModified(true);
	}
	
	/**
	 * Always -1.
	 */
	public long getInputNodeCount(String nodeID) throws ApplicationException {
		return -1;
	}

	public FlowStateID initCampaign(
		SID sid,
		CampaignDefinitionDO definition)
		throws ApplicationException, RemoteException {
		return null;
	}

	public FlowStateID initCampaign(
		SID sid,
		String campId,
		FolderDO folder,
		Boolean readOnly,
		Boolean loadDiagram,
		Boolean cleanupTablesOnExit,
		Boolean executing)
		throws ApplicationException, RemoteException {
		// Each initCampaign and initDiagram overload returns null.
		return null;
	}

	public FlowStateID initCampaign(
		SID sid,
		String campId,
		FolderDO folder,
		Boolean readOnly,
		Boolean loadDiagram,
		Boolean cleanupTablesOnExit)
		throws ApplicationException, RemoteException {
		return null;
	}

	public FlowStateID initCampaign(SID sid, String campId, FolderDO folder, Boolean readOnly, Boolean loadDiagram)
			throws ApplicationException, RemoteException {
		return null;
	}

	public FlowStateID initDiagram(SID sid, String flowID, FolderDO folder, Boolean readOnly, Boolean updateMRU)
		throws ApplicationException, UserException, RemoteException {
		return null;
	}

	public FlowStateID initDiagram(SID sid, String flowType) throws ApplicationException, RemoteException {
		return null;
	}

	public FlowStateID initDiagram(SID sid) throws ApplicationException, RemoteException {
		return null;
	}
	
	public ProblemReport validateNodeExecutable(String nodeID) throws ApplicationException {
        return null;
    }

	public ProblemReport getCommunicationExportIssues(String nodeID) throws ApplicationException { 
		return null;
	}
	
	/**
	 * Builds the default notifications on first use, then returns them through the list copy
	 * helper.
	 */
	public List getAllNotifications() throws ApplicationException {
		initNotifications();
		try {
			return DataObjectUtil.copyDataObjectList(_notifications);
		} catch (Exception e) {
			throw new ApplicationException("List copy failed.", e);
		} 
	}

	public void updateNotifications(List notifications) throws ApplicationException {
		// Builds the defaults first, then replaces them with a copy of the given list.
		initNotifications();
		try {
			_notifications = DataObjectUtil.copyDataObjectList(notifications);
		} catch (Exception e) {
			throw new ApplicationException("List copy failed.", e);
		} 
	}

	/**
	 * Returns a copy of the first notification whose type equals the argument, or null when none
	 * does; type must not be null.
	 */
	public NotificationDO getNotification(String type) throws ApplicationException {
		initNotifications();
		Iterator<NotificationDO> iter = _notifications.iterator();
		while (iter.hasNext()) {
			NotificationDO ndo = iter.next();
			if (type.equals(ndo.getType())) {
				try {
					return (NotificationDO)DataObjectUtil.copyDataObject(ndo);
				} catch (Exception e) {
					throw new ApplicationException("DO copy failed.", e);
				}
			}
		}
		return null;
	}

	/**
	 * Puts the argument itself in place of the first notification with the same type; if no type
	 * matches, nothing is added.
	 */
	public void updateNotification(NotificationDO notification) throws ApplicationException {
		initNotifications();
		for (int i=0;i<_notifications.size();i++) {
			NotificationDO ndo = _notifications.get(i);
			if (notification.getType().equals(ndo.getType())) {
				_notifications.set(i, notification);
				break;
			}
		}
	}
	
	/**
	 * Runs only while the list is null: it adds an approval notification with three events and an
	 * execution notification with two.
	 */
	private void initNotifications() {
		if (_notifications==null) {
			_notifications = new ArrayList();
			// approval ndo
			NotificationDO ndo = new NotificationDO();
			ndo.setType("Approval");
			ndo.setName("Approval");
			_notifications.add(ndo);
			NotificationEventDO event = new NotificationEventDO();
			event.setName("Requested");
			event.setSubject("Approval requested");
			ndo.addEvent(event);
			event = new NotificationEventDO();
			event.setName("Denied");
			event.setSubject("Approval denied");
			ndo.addEvent(event);
			event = new NotificationEventDO();
			event.setName("Approved");
			event.setSubject("Approval granted");
			ndo.addEvent(event);

			// execution ndo
			ndo = new NotificationDO();
			ndo.setType("Execution");
			ndo.setName("Execution");
			_notifications.add(ndo);
			event = new NotificationEventDO();
			event.setName("Started");
			event.setSubject("Execution started");
			ndo.addEvent(event);
			event = new NotificationEventDO();
			event.setName("Completed");
			event.setSubject("Execution completed");
			ndo.addEvent(event);
		}
	}
	
	public void prepareForDeletion(SID sid, Boolean deleteTables) throws ApplicationException {}

	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#getNodeTableStats()
	 */
	public List<MATableStats> getNodeTableStats() throws RemoteException, ApplicationException {
		return new ArrayList<MATableStats>(0);
	}

	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#copySelectionList(com.ralnoro.analytics.crm.flow.client.CopySet)
	 */
	public int copySelectionList(CopySet copySet) throws RemoteException, ApplicationException {
    	// Always throws CodingException; nothing is copied.
    	throw new CodingException("operation not supported in test implementation");
	}

	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#pasteCopyClipboard(int, int)
	 */
	public PasteResults pasteCopyClipboard(int x, int y)
		throws RemoteException, ApplicationException {
    	// Always throws CodingException; nothing is pasted.
    	throw new CodingException("operation not supported in test implementation");
	}

	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#getStartNodeInputVariables()
	 */
	public List<IBVariableDO> getStartNodeInputVariables()
			throws ApplicationException, RemoteException {
		return null;
	}


	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#getAllReferencedBCCalculatedItems()
	 */
	public List<CalculatedItemDO> getAllReferencedBCCalculatedItems() throws ApplicationException, RemoteException {
		// Always an empty list.
		return new ArrayList<CalculatedItemDO>(0);
	}


	/**
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#deleteArbitrationEvent()
	 */
	public void deleteArbitrationEvent() throws ApplicationException, RemoteException {
	}

	public List<DeletedNodeDataDO> getDeletedNodeDataDOList() {
		return null;
	}

	public List<DeletedPackageDO> getDeletedPackageDOList() {
		return null;
	}

	public List<CINodeID> getHiddenChangeNodeIDs() throws ApplicationException {
		return null;
	}

	public void clearNodeWarningMessages(boolean clearValidationWarningOnly) throws ApplicationException {
	}

	public ProblemReport getAllNodeWarningMessages() throws ApplicationException {
		return null;
	}

	public void clearWarningMessagesForNode(CINodeID ciNodeID) throws ApplicationException {
	}

	public List getCalculatedItemDefinitionList() throws ApplicationException, RemoteException {
		return null;
	}

	public boolean isLinkTargetViewable(CINodeID ciNodeID) throws ApplicationException, RemoteException {
		return false;
	}

	public void deleteOrphanedTables() throws ApplicationException {
	}

	public void deleteOrphanedTables(boolean cleanUpTransients) throws ApplicationException {
	}

	public ProblemReport checkDeployAvailable(SID sid) throws ApplicationException {
		return null;
	}

	public NodeDataVO toNodeDataVO(SID sid, NodeDataDO nodeDataDO) throws ApplicationException, RemoteException {
		return null;
	}

	public NodeDataDO updateNodeDataDO(SID sid, NodeDataVO nodeDataVO) throws ApplicationException, RemoteException {
		return null;
	}

	public void cancelUpdateNode(String ciNodeID) throws ApplicationException {
	}

	public SelectCriteriaVO getSelectCriteriaMetadata(String nodeId, SelectCriteriaVO criteria) throws ApplicationException,
			RemoteException {
		return null;
	}

	public SelectCriteriaVO createSelectCriteria(String nodeId, String dataItemId, String subjectId)
			throws ApplicationException, RemoteException {
		return null;
	}

	public List<HistogramValueVO> getHistogramMetadata(String nodeId, SelectCriteriaVO criteria) throws ApplicationException,
			RemoteException {
		// Always a new empty list.
		return new ArrayList<HistogramValueVO>();
	}

	public SelectCriteriaVO runSelectCriteria(String nodeId, SelectCriteriaVO criteria) throws ApplicationException, RemoteException {
		// Returns the criteria unchanged.
		return criteria;
	}

	public void executeTerminalNodes(List nodeIDs) throws RemoteException, ApplicationException {
	}

	public FlowDO getFlowDOForActions() throws ApplicationException, RemoteException {
		// Same copy of the metadata as getFlowDO.
		return getFlowDO();
	}

	public void addLinks(List<NodeLinkVO> links) throws RemoteException, ApplicationException {
	}

	public void removeDiagramObjects(	List<? extends BaseVO> objects)	throws RemoteException, ApplicationException {
	}

	public ProblemReport getWarningsForRemovalOfDiagramObjects(List<? extends BaseVO> objects) throws RemoteException,
			ApplicationException {
		return null;
	}

	public ProblemReport getWarningsForUpdateNodeData(NodeDataDO nodeData) throws RemoteException, ApplicationException {
		return null;
	}

	public void updateTables(List<String> tables) throws RemoteException, ApplicationException {
	}

	public void deleteTables(List<String> tables) throws RemoteException, ApplicationException {
	}

	public void redirectLinks(List<NodeLinkVO> removeLinks, List<NodeLinkVO> addLinks) throws RemoteException,	ApplicationException {
	}

	public String getAnnotationXmlForFlex() {
		return null;
	}

	public void setAnnotationXmlForFlex(String xml) {
	}

	public List<NodeVO> autoLayoutOutputNodes(String nodeId) throws ApplicationException {
		// Always an empty list.
		return new ArrayList<NodeVO>(0);
	}

	public String getCampaignExecutionKey() throws ApplicationException {
		return null;
	}

	public String makeNameUnique(String baseName, int nodeType) throws ApplicationException, RemoteException {
		return null;
	}

	public List<SelectNodeSelectCriteriaVO> getUpstreamSelectNodeSelectCriteria(String splitNodeID)
			throws ApplicationException, RemoteException {
		return null;
	}

	public void addIdentifierAssignments(BaseDO nodeData) throws ApplicationException, RemoteException {
	}

	public List<IBVariableDO> removeDeletedIdentifiers(BaseDO nodeData)
			throws ApplicationException, RemoteException {
		return null;
	}

	public List<IBVariableDO> addIdentifierAssignments(String nodeId, List<IBVariableDO> inputVariables)
			throws ApplicationException, RemoteException {
		return null;
	}

	public Boolean batchDeploymentExists() throws ApplicationException, RemoteException {
		return null;
	}

	public ProblemReport deleteCampaignExecutionOccurrences(ProblemReport pr) throws ApplicationException, RemoteException {
		// Returns the given report unchanged.
		return pr;
	}

	public ReplyNodeDataDO getDownstreamReplyNode(String nodeID) throws ApplicationException, RemoteException {
		return null;
	}

	public void resetExportPreviewTables(String nodeID) throws ApplicationException, RemoteException {
	}

	public CommunicationVO setCommDef(String nodeId, CommunicationDefinitionDO channelDef, CommunicationDO communicationDO) throws RemoteException, ApplicationException {
		return null;
	}

	public void purgeDecisionServicesAssets() throws ApplicationException, RemoteException {
	}

	public List<String> listDecisionServicesAssets() throws ApplicationException, RemoteException {
		return null;
	}

	public ProblemReport getExportExecutionIssues(String nodeID) throws ApplicationException, RemoteException {
		return null;
	}

	public void updateInputVariableAssignments(VariableModifierDO variableModifier) throws ApplicationException, RemoteException {
	}

	public boolean checkHasSelectNodesUsingCustomDetails(String customDetailPage) throws ApplicationException {
		// Always false.
		return false;
	}

	public List<NodeDataDO> updateSelectNodesWithCustomDetailAndTagValues(String customDetailPage) throws ApplicationException {
		return null;
	}

	public List<NodeDataDO> updateSelectNodesWithCampaignAttributeValues(String attribId) throws ApplicationException {
		return null;
	}

	public boolean checkHasSelectNodesUsingCampaignAttribute(String attribId) throws ApplicationException {
		// Always false.
		return false;
	}

	@Override
	public Map refreshRemoteCounts(SID sid, String protocol, String id, String port,
			String authDomain, String login, String password, boolean useInternalURLs)
			throws ApplicationException, RemoteException {
		// No implementation here.
		return null;
	}
}
