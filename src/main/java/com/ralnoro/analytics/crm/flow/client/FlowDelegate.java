/*
 * Forwards flow-diagram and campaign operations to a remote bean held in _remoteFlow, and tags
 * most forwarded calls with the session state ID held in _flowStateID so the bean knows which open
 * diagram or campaign to act on. The state ID is set by the initDiagram overloads, by the
 * saveFlowAs and saveCampaignAs overloads (each replaces it with the ID the bean returns), or
 * directly through setFlowSessionStateID; the initCampaign overloads only return an ID. The bean
 * reference comes from the second constructor, setFlow or setRemoteFlow and must be in place
 * before forwarding. When it is absent, methods behave in one of three ways: some throw
 * NullPointerException, some return null, zero or false, and those routed through getRemoteFlow
 * throw ApplicationException.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.CINodeID;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDO;
import com.ralnoro.analytics.crm.cm.client.CampaignInterface;
import com.ralnoro.analytics.crm.cm.client.CampaignOptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationOccurrenceListVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationVO;
import com.ralnoro.analytics.crm.cm.client.ControlGroupConfigDO;
import com.ralnoro.analytics.crm.cm.client.DeletedPackageDO;
import com.ralnoro.analytics.crm.cm.client.ExecuteCampaignVO;
import com.ralnoro.analytics.crm.cm.client.ExecuteOccurrenceVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationResponseMap;
import com.ralnoro.analytics.crm.cm.client.ReportExportConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorDO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorResultsDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.custdata.client.VarDataDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.flow.inbound.client.BatchProcessDO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataPatternContextDO;
import com.ralnoro.analytics.crm.flow.inbound.client.EventDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ExternalTestCasesDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.ReplyNodeDataDO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetConciseInfoDO;
import com.ralnoro.analytics.crm.flow.inbound.client.VariableModifierDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.notification.client.NotificationDO;
import com.ralnoro.analytics.crm.report.client.MAReportDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This class implements the <code>FlowInterface</code> by delegating all
 * methods to the provided <code>FlowBeanInterface</code>, which is a thin
 * client representation of an EJB.
 */
@SuppressWarnings("unchecked")
public class FlowDelegate implements FlowInterface, CampaignInterface {

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 4L;

	/**
	 * The remote flow to which this object delegates all calls.
	 */
	protected FlowBeanInterface _remoteFlow;
	/**
	 * ID to the state for this flow.
	 */
	protected FlowStateID _flowStateID;

	/**
	 * Sets the reference to the Flow EJB this object is delegating to.
	 * @param remoteFlow the flow to which method calls are delegated.
	 */
	public void setFlow(FlowBeanInterface remoteFlow) throws ApplicationException {
		// Replaces the bean reference and leaves _flowStateID alone, so an ID obtained from the
		// previous bean is sent to the new one on the next call. The declared ApplicationException
		// is never thrown by this body.
		_remoteFlow = remoteFlow;
	}

	/**
	 * Constructs a FlowDelegate.
	 */
	public FlowDelegate() {
	}

	/**
	 * Constructs a FlowDelegate that wraps the given FlowBean stub. Delegated
	 * method calls to this FlowDelegate instance are passed with their
	 * parameters to the FlowBean.
	 * 
	 * @param remoteFlow the flow bean on which to invoke the delegated method calls.
	 */
	public FlowDelegate(FlowBeanInterface remoteFlow) {
		// Only the bean is stored here; _flowStateID stays null until initDiagram, a save-as
		// overload or setFlowSessionStateID supplies one, so calls made before that pass a null ID
		// to the bean.
		_remoteFlow = remoteFlow;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.crm.flow.client.FlowInterface#getFlowDOBrief()
	 */
	public FlowDO getFlowDOBrief() throws ApplicationException {
		// Like most forwarders in this class, this dereferences _remoteFlow directly, so it throws
		// NullPointerException rather than ApplicationException if no bean has been set.
		return _remoteFlow.getFlowDOBrief(_flowStateID);
	}
    
    public FlowDO getFlowDO() throws ApplicationException{
        // Differs from getFlowDOBrief only in which bean method is called. Nothing is cached in
        // this delegate, so each call goes back to the bean.
        return _remoteFlow.getFlowDO(_flowStateID);
    }
    
    public void setFlowDO(FlowDO flowDO) throws ApplicationException{
        // Hands the whole flow object to the bean under the current state ID. This delegate keeps
        // no copy, so later reads through getFlowDO come from the bean, not from the object passed
        // here.
        _remoteFlow.setFlowDO(flowDO,_flowStateID);
    }
    
    public String getId() throws ApplicationException{
        return _remoteFlow.getId(_flowStateID);
    }

    /**
     * The bean's signature places the state ID between the definition ID and the coordinates,
     * unlike most forwarders here, which append it last. Keep this order if the bean method
     * changes.
     */
    public NodeDO createAndAddNode(String nodeDefId, int x, int y)
        throws ApplicationException
    {
        return _remoteFlow.createAndAddNode(nodeDefId,_flowStateID,x,y);
    }
    
    public NodeDO createAndAddNode(String nodeDefId)
        throws ApplicationException{
        // Convenience overload that places the node at the origin: createAndAddNode(defId) becomes
        // createAndAddNode(defId, 0, 0), which reaches the bean with x = 0 and y = 0.
        return createAndAddNode(nodeDefId,0,0);
    }
    
    public NodeDO createAndAddNode(int nodeType)
        throws ApplicationException{
        // Picks the node by numeric type instead of definition ID and sends no coordinates, so
        // where the node lands is decided by the bean.
        return _remoteFlow.createAndAddNode(nodeType,_flowStateID);
    }
    
    public NodeDO copyAndAddNode(NodeDataDO nodeData)
        throws ApplicationException{
        // Passes existing node data for the bean to copy into the current diagram and returns the
        // bean's resulting node object.
        return _remoteFlow.copyAndAddNode(nodeData,_flowStateID);
    }
    
    public void addNodeLink(String fromNodeId,String toNodeId)
        throws ApplicationException
    {
        // Adds one directed link from fromNodeId to toNodeId in the current session; the argument
        // order sets the direction.
        _remoteFlow.addNodeLink(fromNodeId,toNodeId,_flowStateID);
    }
    
    public void addNodeLinks(String[] fromNodeIds,String toNodeId)
        throws ApplicationException
    {
        // Links several source nodes to one target in a single remote call, so N sources cost one
        // round trip instead of N calls to addNodeLink.
        _remoteFlow.addNodeLinks(fromNodeIds,toNodeId,_flowStateID);
    }
    
    public void removeNodeLink(String fromNodeId,String toNodeId)
        throws ApplicationException
    {
        // Mirror of addNodeLink: the same two IDs in the same order name the link to remove.
        _remoteFlow.removeNodeLink(fromNodeId,toNodeId,_flowStateID);
    }
    
    public void removeNodeLinks(String[] fromNodeIds,String toNodeId)
        throws ApplicationException
    {
        // Array counterpart of removeNodeLink, again one remote call for all listed sources into
        // the single target.
        _remoteFlow.removeNodeLinks(fromNodeIds,toNodeId,_flowStateID);
    }
    
    public NodeDO getNode(String nodeId)
        throws ApplicationException
    {
        // Three lookups by node ID follow; they differ only in which bean method runs and in the
        // returned type, with the ID and state ID passed unchanged.
        return _remoteFlow.getNode(nodeId,_flowStateID);
    }
    
    public LinkedNodeDO getLinkedNode(String nodeID) 
        throws ApplicationException
    {
        return _remoteFlow.getLinkedNode(nodeID,_flowStateID);
    }
    
    public NodeDataDO getNodeData(String nodeId)
        throws ApplicationException
    {
        return _remoteFlow.getNodeData(nodeId,_flowStateID);
    }
    
    public List getNodeTableList()
        throws ApplicationException
    {
        // Returns the bean's raw List as is; the unchecked suppression on the class covers raw
        // types like this one.
        return _remoteFlow.getNodeTableList(_flowStateID);
    }
    
    public List<MATableStats> getNodeTableStats() throws ApplicationException{
        return _remoteFlow.getNodeTableStats(_flowStateID);
    }
    
    public SelectNodeDataDO setFilterNodeVar(String nodeId,String varInfoId,String subjectId)
        throws ApplicationException
    {
        // Sends node, data item and subject IDs with the state ID; the returned select-node data
        // comes from the bean.
        return _remoteFlow.setFilterNodeVar(nodeId,varInfoId,subjectId,_flowStateID);
    }
    
    public CommunicationDO setCommDef(String nodeId,CommunicationDefinitionDO channelDef)
        throws ApplicationException
    {
        // Two-argument form returning a CommunicationDO; a three-argument overload further down
        // returns a CommunicationVO and reaches the bean through getRemoteFlow.
        return _remoteFlow.setCommDef(nodeId,channelDef,_flowStateID);
    }
    
    public void updateNode(NodeDataDO nodeData)
        throws ApplicationException
    {
        // Submits edited node data for the current session; cancelUpdateNode takes only a node ID
        // and calls a separate bean method.
        _remoteFlow.updateNode(nodeData,_flowStateID);
    }
    
    public void cancelUpdateNode(String nodeId)
        throws ApplicationException
    {
        _remoteFlow.cancelUpdateNode(nodeId,_flowStateID);
    }
    
    public LinkedNodeDO getRootNode()
        throws ApplicationException
    {
        // Root lookup needs no node ID; only the state ID identifies the diagram.
        return _remoteFlow.getRootNode(_flowStateID);
    }
    
    public List saveFlow()
        throws ApplicationException{
        // The no-argument save returns the bean's list, while the overload taking a flow ID
        // returns nothing; both keep the current state ID.
        return _remoteFlow.saveFlow(_flowStateID);
    }
    
    public void saveFlow(String flowId)
        throws ApplicationException{
        _remoteFlow.saveFlow(flowId,_flowStateID);
    }
    
    public void saveFlowAs()
        throws ApplicationException
    {
        // The bean returns a state ID for the saved copy.
        FlowStateID flowStateID = _remoteFlow.saveFlowAs(_flowStateID);
        // Storing the returned ID switches this delegate to the copy: every later forwarded call
        // targets the new flow, not the one open before, and the old ID is not kept anywhere in
        // this class.
        setFlowSessionStateID(flowStateID);
    }
    
    public void saveFlowAs(String flowId)
        throws ApplicationException
    {
        // Same switch of session as the no-argument saveFlowAs, with an explicit flow ID sent
        // ahead of the current state ID.
        FlowStateID flowStateID = _remoteFlow.saveFlowAs(flowId,_flowStateID);
        setFlowSessionStateID(flowStateID);
    }
    
    public void saveFlowAs(String flowId,String newName, FolderDO folder) 
       throws ApplicationException
    {
        // Name and folder for the copy go to the bean; the ID it returns becomes this delegate's
        // session on the next line.
        FlowStateID flowStateID = 
            _remoteFlow.saveFlowAs(flowId,newName, folder, _flowStateID);
        setFlowSessionStateID(flowStateID);
    }
    
    public void saveFlowAs(String flowId,String newName, FolderDO folder, Boolean retainCodes) 
    throws ApplicationException
	{
	    // retainCodes is a Boolean passed through unconverted, so a null value reaches the bean as
	    // null; the returned ID again replaces _flowStateID.
	    FlowStateID flowStateID = 
	        _remoteFlow.saveFlowAs(flowId,newName, folder, retainCodes, _flowStateID);
	    setFlowSessionStateID(flowStateID);
	}
    
    public void runNodeSync(String nodeID)
        throws ApplicationException
    {
        // The Sync and plain run methods call different bean methods; this class adds no waiting,
        // threads or polling of its own.
        _remoteFlow.runNodeSync(nodeID, _flowStateID);
    }

    
    public void runFlowSync()
        throws ApplicationException
    {
        _remoteFlow.runFlowSync(_flowStateID);
    }

    public void runNode(String nodeID)
            throws ApplicationException {
        _remoteFlow.runNode(nodeID, _flowStateID);
    }
    
    public void runNodes(List nodeIDs)
    	throws ApplicationException 
    {
        // Raw list of node IDs passed straight through; element types are not checked here.
        _remoteFlow.runNodes(nodeIDs, _flowStateID);
    }
    
    public void executeTerminalNodes (List nodeIDs)
	    throws ApplicationException 
	{
        // Sends a list of node IDs to the bean's executeTerminalNodes for the current session.
        _remoteFlow.executeTerminalNodes(nodeIDs, _flowStateID);
	}
    
    public void deployFlow()
            throws ApplicationException {
        // Deploy and schedule act on the whole flow, so only the state ID is sent.
        _remoteFlow.deployFlow(_flowStateID);
    }

    public void scheduleFlow()
            throws ApplicationException {
        _remoteFlow.scheduleFlow(_flowStateID);
    }
    
    public void removeNode(String nodeID) 
    	throws ApplicationException 
    {
        // Removes one node by ID; removeDiagramObjects further down handles several objects in one
        // call.
        _remoteFlow.removeNode(nodeID, _flowStateID);
    }
    
    public NodeDataDO refreshNodeData(NodeDataDO nodeData)
        throws ApplicationException
    {
        // First of four refreshNodeData overloads: the NodeDataDO forms return a NodeDataDO and
        // the NodeDataVO forms return a NodeDataVO, each forwarding to the bean overload with
        // matching arguments.
        return _remoteFlow.refreshNodeData(nodeData,_flowStateID);
    }
    
    public NodeDataDO refreshNodeData(NodeDataDO nodeData,Boolean updateCounts)
        throws ApplicationException
    {
        // updateCounts is a Boolean passed unconverted, so null is forwarded as null.
        return _remoteFlow.refreshNodeData(nodeData,updateCounts,_flowStateID);
    }
    
    public NodeDataVO refreshNodeData(NodeDataVO nodeData,String refreshType)
            throws ApplicationException
    {
        // VO form keyed by a refresh type string.
        return _remoteFlow.refreshNodeData(nodeData,refreshType,_flowStateID);
    }

    public NodeDataVO refreshNodeData(NodeDataVO nodeData,String refreshType,String refreshID)
            throws ApplicationException
    {
        // Adds a refresh ID to the VO form; all strings are passed unchanged.
        return _remoteFlow.refreshNodeData(nodeData,refreshType,refreshID,_flowStateID);
    }
    
    public NodeDO setNodeLocation(String nodeId,Integer x,Integer y)
        throws ApplicationException
    {
        // Coordinates are boxed Integers, so null values reach the bean; the moved node is
        // returned from the bean.
        return _remoteFlow.setNodeLocation(nodeId,x,y,_flowStateID);
    }
    
    public List getNodeList(Integer nodeType)
        throws ApplicationException
    {
        // nodeType is a boxed Integer used as a filter by the bean; null is forwarded as is.
        return _remoteFlow.getNodeList(nodeType,_flowStateID);
    }
    
    public Boolean isNodeNameUnique(String nodeName,String nodeID)
        throws ApplicationException
    {
        // nodeID is sent with the name, so the bean can check uniqueness against the other nodes
        // in the diagram.
        return _remoteFlow.isNodeNameUnique(nodeName,nodeID,_flowStateID);
    }
    
    public LinkNodeDataDO setLinkNodeCell(String linkNodeId,NodeConciseInfoDO cellNode)
        throws ApplicationException
    {
        // Links a link node to a cell described by a concise info object and returns the updated
        // link node data.
        return _remoteFlow.setLinkNodeCell(linkNodeId,cellNode,_flowStateID);
    }
    
    public ReportLinkNodeDataDO setReportLinkNodeReportExport(String linkNodeId,ReportExportConciseInfoDO reportExportConcise)
        throws ApplicationException
    {
        // Report-link counterpart of setLinkNodeCell, pointing the link node at a report export.
        return _remoteFlow.setReportLinkNodeReportExport(linkNodeId,reportExportConcise,_flowStateID);
    }

    public Boolean isExecutable()
        throws ApplicationException
    {
        // Both status queries below return boxed Booleans straight from the bean.
        return _remoteFlow.isExecutable(_flowStateID);
    }
    
    public Boolean isFlowModified()
        throws ApplicationException
    {
        return _remoteFlow.isFlowModified(_flowStateID);
    }
    
    public MAReportDO createReport(ReportOptionsDO reportOptionsDO)
        throws ApplicationException
    {
        // Creation and update of reports both carry the report options; update also sends the
        // existing report object.
        return _remoteFlow.createReport(reportOptionsDO,_flowStateID);
    }
    
    public MAReportDO updateReport(ReportOptionsDO reportOptionsDO,MAReportDO report)
        throws ApplicationException
    {
        return _remoteFlow.updateReport(reportOptionsDO,report,_flowStateID);
    }
    
    public List getSubDiagramsRecursively()
        throws ApplicationException
    {
        // Returns the bean's raw list of sub-diagrams; the recursion is done by the bean, not
        // here.
        return _remoteFlow.getSubDiagramsRecursively(_flowStateID);
    }
    
    public long getCampaignCount()
        throws ApplicationException
    {
        // Returned as a primitive long from the bean call.
        return _remoteFlow.getCampaignCount(_flowStateID);
    }
  
    public void updateOccurrenceStatus(String nodeID,List occurrenceList) 
        throws ApplicationException
    {
        // Node ID plus a raw occurrence list, forwarded unchanged.
        _remoteFlow.updateOccurrenceStatus(nodeID,occurrenceList,_flowStateID);
    }      
       
    public List getNodeAttributeList(String nodeID)
        throws ApplicationException
    {
        // Two attribute queries by node ID that differ only in the bean method called.
        return _remoteFlow.getNodeAttributeList(nodeID,_flowStateID);
    }
    
    public List getNodeExecutionAttributeList(String nodeID)
        throws ApplicationException
    {
        return _remoteFlow.getNodeExecutionAttributeList(nodeID,_flowStateID);
    }
    
    public void notifyCampaignBriefChanged() throws ApplicationException, RemoteException {
    	// One of the methods that also declares RemoteException, letting remote failures propagate
    	// unwrapped to the caller.
    	_remoteFlow.notifyCampaignBriefChanged(_flowStateID);
    }
    
    public NodeGroupDO createNodeGroup(List nodeIDList) throws ApplicationException {
        // The list of node IDs to group is passed as a raw List; the new group comes back from the
        // bean.
        return _remoteFlow.createNodeGroup(nodeIDList, _flowStateID); 
    }
    
    public void removeNodeGroup(String groupID) 
        throws ApplicationException, RemoteException 
    {
        // Group removal and update declare RemoteException, unlike getNodeGroups and getNodeGroup.
        _remoteFlow.removeNodeGroup(groupID,_flowStateID);
    }
    
    public void updateNodeGroup(NodeGroupDO group) 
        throws ApplicationException, RemoteException 
    {
        _remoteFlow.updateNodeGroup(group,_flowStateID);
    }
    
    public List getNodeGroups() throws ApplicationException 
    {
        return _remoteFlow.getNodeGroups(_flowStateID);
    }
    
    public NodeGroupDO getNodeGroup(String groupID) throws ApplicationException 
    {
        return _remoteFlow.getNodeGroup(groupID,_flowStateID);
    }
    
    
    /**
     * Returns the bean's raw Map of user-defined fields for one node.
     */
    public Map getUserDefinedFields(String nodeID)
        throws ApplicationException, RemoteException
    {
        return _remoteFlow.getUserDefinedFields(nodeID,_flowStateID);
    }

	public VarInfoDO createCalculatedDataItem(CalculatedItemDO calculatedItemDO) 
		throws ApplicationException {
		// Creates a calculated data item from its definition and returns the variable info the
		// bean produces for it.
		return _remoteFlow.createCalculatedDataItem(calculatedItemDO, _flowStateID);
	}
    
    public List<CalculatedItemDO> importCalculatedVariables(String nodeId, List<CalculatedItemDO> calcVars) 
            throws ApplicationException {
        // Imports a typed list of calculated variables into one node and returns the list the bean
        // sends back.
        return _remoteFlow.importCalculatedVariables(nodeId, calcVars, _flowStateID);
    }

	public void deleteCalculatedDataItem(String varInfoID) 
		throws ApplicationException {
		// Deletion and the in-use check take the same variable info ID; the check is a separate
		// call and is not made before deleting here.
		_remoteFlow.deleteCalculatedDataItem(varInfoID, _flowStateID);
	}

	public Boolean isCalculatedDataItemInUse(String varInfoID) 
		throws ApplicationException {
		return _remoteFlow.isCalculatedDataItemInUse(varInfoID, _flowStateID);
	}
	
	public void runNodesSync(List nodeIDs)
		throws ApplicationException
	{
		// Synchronous multi-node run; like runNodeSync, any waiting happens in the bean.
		_remoteFlow.runNodesSync(nodeIDs, _flowStateID);
	}
	
	public Boolean isDiagramEmpty() throws ApplicationException {
		// Returns the bean's Boolean, unconverted.
		return _remoteFlow.isDiagramEmpty(_flowStateID);
		}

	public List getLinkedFlows() throws ApplicationException {
		return _remoteFlow.getLinkedFlows(_flowStateID);
	}

	public void attemptFlowResurrection() throws ApplicationException {
		// Sends only the state ID to the bean's attemptFlowResurrection.
		_remoteFlow.attemptFlowResurrection(_flowStateID);
	}

	public void updateOptimizationData(SID sid, 
			OptimizationResponseMap moResultMap) 
		throws ApplicationException {
		// One of the calls that carries a caller-supplied SID alongside the state ID.
		_remoteFlow.updateOptimizationData(sid,moResultMap,_flowStateID);
	}
	
	private synchronized void releaseFlow() throws ApplicationException {
	}
	
	public void closeFlow() throws ApplicationException {
		// Closes the bean's state for the current ID and then calls releaseFlow. Neither
		// _remoteFlow nor _flowStateID is cleared here, so a later call on this delegate still
		// sends the closed ID.
		_remoteFlow.closeFlow(_flowStateID);
		releaseFlow();
	}
	
	public List sortNodeIDsForExecution(List communicationIDList) 
        throws ApplicationException 
    {
	    // Raw list of communication IDs goes to the bean; the sorted order is decided there and
	    // returned.
	    return _remoteFlow.sortNodeIDsForExecution(communicationIDList,_flowStateID);
	}
	
    public EventDataDO getEvent() throws ApplicationException {
        // Event and reply accessors for the current session follow, each a direct forward.
        return _remoteFlow.getEvent(_flowStateID);
    }

    public StandardReplyDO getStandardReply() throws ApplicationException {
        return (_remoteFlow.getStandardReply(_flowStateID));
    }
    
    public StandardReplyDO getStandardReplyCopy(String flowId, String campaignId, FolderDO folder) throws ApplicationException {
        // Here the state ID goes first, followed by the source flow and campaign IDs and a folder.
        return (_remoteFlow.getStandardReplyCopy(_flowStateID,flowId, campaignId, folder));
    }
    
    public void setStandardReply(StandardReplyDO reply) throws ApplicationException {
        // Replaces the standard reply for the session; refreshStandardReply returns a refreshed
        // object instead of storing one.
        _remoteFlow.setStandardReply(reply, _flowStateID);
    }
    

	public StandardReplyDO refreshStandardReply(StandardReplyDO reply) throws ApplicationException {
		return (_remoteFlow.refreshStandardReply(reply, _flowStateID));
	}
	
	public BatchProcessDO getBatchProcess() throws ApplicationException {
		// Goes through getRemoteFlow, so a missing bean raises ApplicationException here instead
		// of NullPointerException.
		return getRemoteFlow().getBatchProcess(_flowStateID);
	}

	public void setBatchProcess(BatchProcessDO batchProcess) throws ApplicationException {
		// Same guarded path as getBatchProcess.
		getRemoteFlow().setBatchProcess(batchProcess, _flowStateID);
	}

	public long getLinkedCellCount(String nodeId,Boolean forceCount)
			throws ApplicationException
	{
		// forceCount is a boxed Boolean passed unconverted; the result is a primitive long.
		return _remoteFlow.getLinkedCellCount(nodeId,forceCount,_flowStateID);
	}
	
	public String getFlowType() throws ApplicationException {
		// Type and name of the open flow, both read from the bean on every call.
		return _remoteFlow.getFlowType(_flowStateID);
	}
	
	public String getFlowName() throws ApplicationException {
		return _remoteFlow.getFlowName(_flowStateID);
	}
	
	
	public TestCaseDO createTestCase() throws ApplicationException {
		// Test-case methods follow; each passes lists and objects through without copying or
		// checking them.
		return _remoteFlow.createTestCase(_flowStateID);
	}

	public List getTestCases() throws ApplicationException {
		return _remoteFlow.getTestCases(_flowStateID);
	}

	public List getTestBatchJobs() throws ApplicationException {
		return _remoteFlow.getTestBatchJobs(_flowStateID);
	}
   
    public List<CalculatedItemDO> getExternalCalcVars(String flowId,String campaignId)
        throws ApplicationException
    {
        // The state ID precedes the external flow and campaign IDs in this bean call.
        return _remoteFlow.getExternalCalcVars(_flowStateID,flowId,campaignId);
    }

    public List getExternalTestCases(String flowId, String campaignId, FolderDO folder) 
        throws ApplicationException 
    {
    	// Adds a folder after the flow and campaign IDs, with the state ID still first.
    	return _remoteFlow.getExternalTestCases(_flowStateID,flowId,campaignId, folder);
    }

    public ExternalTestCasesDO getExternalTestCasesFromTable(String flowId, String libName, String tableName)
        throws ApplicationException 
    {
    	// Reads external test cases from a library and table named by the caller.
    	return _remoteFlow.getExternalTestCasesFromTable(_flowStateID,flowId,libName, tableName);
    }
    
    public List fixupSelectedTestCases(List cases) throws ApplicationException {
    	// State ID first, then the raw list of chosen cases; the bean returns the adjusted list.
    	return _remoteFlow.fixupSelectedTestCases(_flowStateID,cases);
    }
    
    public void updateTestCases(List testCases) throws ApplicationException {
        // Raw list of test cases sent unchanged.
        _remoteFlow.updateTestCases(testCases, _flowStateID);
    }

    public void updateTestBatchJobs(List testBatchJobs) throws ApplicationException {
        // Forwards to the bean's updateBatchJobs, whose name differs from this method's; the
        // argument list is passed unchanged.
        _remoteFlow.updateBatchJobs(testBatchJobs, _flowStateID);
    }

    public Boolean isDupCalcVarName(String calcVarName) throws ApplicationException{
    	// Duplicate-name check for a calculated variable, answered by the bean for the current
    	// session.
    	return _remoteFlow.isDupCalcVarName(calcVarName, _flowStateID);
    }
    
    public TestCaseDO runTestCase(TestCaseDO testCase) throws ApplicationException {
        // Single and list forms of test execution return the bean's results; the list form keeps
        // the generic element type.
        return _remoteFlow.runTestCase(testCase, _flowStateID);
    }
    
    public List<TestCaseDO> runTestCases(List<TestCaseDO> testCases)
        throws ApplicationException 
    {
        return _remoteFlow.runTestCases(testCases, _flowStateID);
    }


    public void runTestBatchJob(List batchJobs) throws ApplicationException {
        // Raw list of batch jobs; returns nothing, so any results stay with the bean.
        _remoteFlow.runTestBatchJob(batchJobs, _flowStateID);
    }
    
    public Boolean isCellsDynamicWhenRefdByLink() throws ApplicationException{
    	// Getter and setter pairs for two per-flow Boolean flags; values pass through without null
    	// checks.
    	return _remoteFlow.isCellsDynamicWhenRefdByLink(_flowStateID);
    }
    
    public Boolean isCommDynamicForExecuteComm() throws ApplicationException{
		return _remoteFlow.isCommDynamicForExecuteComm(_flowStateID);
    }
    
    public void setCellsDynamicWhenRefdByLink(Boolean cellsDynamicWhenRefdByLink) 
		throws ApplicationException
	{
		// Boxed Boolean passed unconverted, so null is forwarded.
		_remoteFlow.setCellsDynamicWhenRefdByLink(cellsDynamicWhenRefdByLink,_flowStateID);
	}
	public void setCommDynamicForExecuteComm(Boolean commDynamicForExecuteComm) 
	    throws ApplicationException
	{
			// Counterpart setter for the execute-communication flag.
			_remoteFlow.setCommDynamicForExecuteComm(commDynamicForExecuteComm,_flowStateID);
	}
	
	public void resetDiagram() throws ApplicationException {
		// Does nothing when no bean is set, so it can be called before a bean is attached without
		// failing; resetCampaign delegates here and gets the same behaviour.
		if (_remoteFlow != null)
			_remoteFlow.resetDiagram(_flowStateID);
	}
    
    public void resetExportPreviewTables(String nodeID) throws ApplicationException {
        // Same null guard as resetDiagram.
        if (_remoteFlow != null)
            _remoteFlow.resetExportPreviewTables(nodeID, _flowStateID);
    }

	public List getDataPatterns(SID sid, DataPatternContextDO context) throws ApplicationException{
		// Returns null rather than throwing when no bean is set, so callers must accept null; the
		// same guard is repeated in the data and validation methods that follow.
		if (_remoteFlow != null)
			return( _remoteFlow.getDataPatterns(sid, context, _flowStateID) );
		else 
			return null;
	}

	public VarInfoDO getVarInfo(SID sid, String varInfoId, String nodeId) throws ApplicationException{
		// Null when no bean is attached; otherwise the bean's variable info for the given node.
		if (_remoteFlow != null)
			return( _remoteFlow.getVarInfo(sid, varInfoId, nodeId, _flowStateID) );
		else 
			return null;
	}

	public VarDataDO getVarData(SID sid, String varInfoId, String subjectId, String nodeId) throws ApplicationException{
		// Four caller IDs plus the state ID go to the bean; null is returned when no bean is
		// attached.
		if (_remoteFlow != null)
			return( _remoteFlow.getVarData(sid, varInfoId, subjectId, nodeId, _flowStateID) );
		else
			return null;
	}
	
	public ProblemReport validate(SID sid) throws ApplicationException{
		// A null ProblemReport here means no bean was attached, not an empty report; callers
		// cannot tell the two apart without checking the bean themselves.
		if (_remoteFlow != null)
			return _remoteFlow.validate(sid, _flowStateID);
		else 
			return null;
	}
	public ProblemReport markForDeployment(SID sid) throws ApplicationException{
		// Same null-on-missing-bean behaviour as validate.
		if (_remoteFlow != null)
			return _remoteFlow.markForDeployment(sid, _flowStateID);
		else 
			return null;
	}	
	public String getDeployedDSFlowName(SID sid) throws ApplicationException{
		// Returns null when no bean is set, otherwise the bean's deployed name string.
		if (_remoteFlow != null)
			return _remoteFlow.getDeployedDSFlowName(sid, _flowStateID);
		else 
			return null;
	}		
	
	public Map refreshRemoteCounts(SID sid, 
									String protocol, 
									String id, 
									String port,
									String authDomain, 
									String login, 
									String password, 
									boolean useInternalURLs)
		throws ApplicationException 
	{
		// All eight connection arguments go to the bean in the given order with the state ID
		// appended; this class neither stores nor inspects the login or password.
		if (_remoteFlow != null)
			return _remoteFlow.refreshRemoteCounts(sid, protocol, id, port, authDomain, login, password, useInternalURLs, _flowStateID );
		else 
			return null;
	}
	
	public Map refreshLiveCounts(SID sid, Date newClearLiveCountsDate)throws ApplicationException {
		// Null when no bean is set; otherwise the bean's map after it applies the new clear date.
		if (_remoteFlow != null)
			return _remoteFlow.refreshLiveCounts(sid, newClearLiveCountsDate, _flowStateID );
		else 
			return null;
	}

	public int getLiveCountsState(SID sid) throws ApplicationException {
		// Returns 0 when no bean is set, which a caller cannot distinguish from a bean result of
		// 0.
		if (_remoteFlow != null)
			return _remoteFlow.getLiveCountsState(sid, _flowStateID );
		else 
			return 0;
	}

	public ProblemReport startTesting(SID sid) throws ApplicationException{
		// Starting a test run returns a report; finishTesting below returns nothing and is a no-op
		// when no bean is set.
		if (_remoteFlow != null)
			return _remoteFlow.startTesting(sid, _flowStateID);
		else 
			return null;
	}

	public void finishTesting(SID sid) throws ApplicationException{
		if (_remoteFlow != null)
			_remoteFlow.finishTesting(sid, _flowStateID);
	}
	
	public CalculatedItemDO getCalculatedItemDO(SID sid, VarInfoDO varInfoDO)
		throws ApplicationException {
	    
	    // Null-guarded like the other SID-based lookups.
	    if (_remoteFlow != null)
			return( _remoteFlow.getCalculatedItemDO(sid,varInfoDO,_flowStateID));
	    else
	        return null;
	}
	
	public ProblemReport validateExpression(SID sid, CalculatedItemDO testDO) 
		throws ApplicationException
	{
	    // Returns null without a bean; otherwise the bean's report on the expression in testDO.
	    if (_remoteFlow != null)
			return( _remoteFlow.validateExpression(sid,testDO,_flowStateID));
	    else
	        return null;
	}
	
	public StatisticalCalculatorResultsDO calculateStatistics(StatisticalCalculatorDO statDO) throws ApplicationException{
		// Unlike the guarded methods around it, this one dereferences _remoteFlow directly and
		// throws NullPointerException when no bean is set.
		return _remoteFlow.calculateStatistics(statDO, _flowStateID);
	}	

	/**
	 * Creates a new note object at the given location and returns it.
	 */
	public NoteDO createNote(Integer x, Integer y) throws ApplicationException {
		// Coordinates are boxed Integers forwarded with the state ID; the note object comes from
		// the bean.
		return _remoteFlow.createNote(x, y, _flowStateID);
	}

	public List getAllNotes() throws ApplicationException {
		// Note list, removal and update all act on notes stored by the bean under the current
		// state ID.
		return _remoteFlow.getAllNotes(_flowStateID);
	}

	public void removeNote(String noteId) throws ApplicationException {
		_remoteFlow.removeNote(noteId, _flowStateID);
	}

	public void updateNote(NoteDO note) throws ApplicationException {
		_remoteFlow.updateNote(note, _flowStateID);
	}

	public String getDeploymentStatus() throws ApplicationException {
		// Status string read from the bean on each call.
		return _remoteFlow.getDeploymentStatus(_flowStateID);
	}

	public long getInputNodeCount(String nodeID) throws ApplicationException {
		// Counts for one node, returned as a primitive long.
		return _remoteFlow.getInputNodeCount(nodeID, _flowStateID);
	}

	public FlowStateID initDiagram(SID sid, String flowID, FolderDO folder, Boolean readOnly, Boolean updateMRU) throws ApplicationException, UserException {
		// Opens a flow on the bean, which returns a new state ID.
		FlowStateID flowSessionStateID = _remoteFlow.initDiagram(sid, flowID, folder, readOnly, updateMRU);
		// Storing the ID before returning it makes every later call on this delegate act on the
		// opened flow; any previously held ID is overwritten without a close call.
		setFlowSessionStateID(flowSessionStateID);
		return flowSessionStateID;
	}

	public FlowStateID initDiagram(SID sid, String flowType) throws ApplicationException {
		// Opens by flow type; as in the other initDiagram overloads, the returned ID is stored and
		// then returned.
		FlowStateID flowSessionStateID = _remoteFlow.initDiagram(sid, flowType);
		setFlowSessionStateID(flowSessionStateID);
		return flowSessionStateID;
	}

	public FlowStateID initDiagram(SID sid) throws ApplicationException {
		// Minimal form taking only the SID; the ID is stored the same way.
		FlowStateID flowSessionStateID = _remoteFlow.initDiagram(sid);
		setFlowSessionStateID(flowSessionStateID);
		return flowSessionStateID;
	}
	
	public ProblemReport validateNodeExecutable(String nodeID) throws ApplicationException{
		// Validation of a single node's readiness to run, answered by the bean.
		return _remoteFlow.validateNodeExecutable(nodeID, _flowStateID);
	}

	public ProblemReport getCommunicationExportIssues(String nodeID) throws ApplicationException{
		// Export issues for one communication node, returned as a report.
		return _remoteFlow.getCommunicationExportIssues(nodeID, _flowStateID);
	}

	public FlowStateID getFlowSessionStateID() throws ApplicationException {
		// Returns the cached ID without contacting the bean; it is null until an init, a save-as
		// or setFlowSessionStateID has set it.
		return _flowStateID;
	}

	public void setFlowSessionStateID(FlowStateID flowSessionStateID) throws ApplicationException {
		// The single write point for _flowStateID used by the init and save-as methods; calling it
		// directly redirects every later forwarded call to the session named by the new ID.
		this._flowStateID = flowSessionStateID;
	}

	public List getUpdatedTreatmentsFromBC(List treatmentDOList) throws ApplicationException{
		// Treatment list in, updated list out; no checks on the list here.
		return _remoteFlow.getUpdatedTreatmentsFromBC(treatmentDOList, _flowStateID);
	}

	public List getAllNotifications() throws ApplicationException {
		// Notification accessors follow: a list form and a single form keyed by a type string.
		return _remoteFlow.getAllNotifications(_flowStateID);
	}

	public void updateNotifications(List notifications) throws ApplicationException {
		_remoteFlow.updateNotifications(notifications, _flowStateID);
	}

	public NotificationDO getNotification(String type) throws ApplicationException {
		return _remoteFlow.getNotification(type, _flowStateID);
	}
	public void updateNotification(NotificationDO notification) throws ApplicationException {
		_remoteFlow.updateNotification(notification, _flowStateID);
	}

	public CampaignOptimizeSummaryDO getOptimizeSummary() throws ApplicationException {
		// Optimization summary getter and setter, both direct forwards.
		return _remoteFlow.getOptimizeSummary(_flowStateID);
	}

	public void setOptimizeSummary(CampaignOptimizeSummaryDO optSummary) throws ApplicationException {
		_remoteFlow.setOptimizeSummary(optSummary, _flowStateID);
	}

	public void setRemoteFlow(FlowBeanInterface flow) {
		// Same assignment as setFlow but without a throws clause; _flowStateID is left unchanged.
		_remoteFlow = flow;
	}

	public CampaignDO getCampRefData() throws ApplicationException {
		// Campaign reference data read from the bean; updateCampRefData below writes it back.
		return _remoteFlow.getCampRefData(_flowStateID);
	}

	public int getTreatmentCampaignUsageCount() throws ApplicationException {
		// Usage count as a primitive int; getTreatmentCampaignUsage returns the full typed list.
		return _remoteFlow.getTreatmentCampaignUsageCount(_flowStateID);
	}

	public List<TreatmentCampaignSetConciseInfoDO> getTreatmentCampaignUsage()
			throws ApplicationException {
		return _remoteFlow.getTreatmentCampaignUsage(_flowStateID);
	}

	public Boolean areTreatmentsOutOfSync(List currentTreatments)
			throws ApplicationException {
		// Compares the caller's raw list against the bean's data and returns its Boolean.
		return _remoteFlow.areTreatmentsOutOfSync(currentTreatments, _flowStateID);
	}

	public void updateCampRefData(CampaignDO data) throws ApplicationException {
		_remoteFlow.updateCampRefData(data, _flowStateID);
	}

	public void updateCommunicationSchedule(String commId, ScheduleDO schedule)
			throws ApplicationException {
		// Schedule for one communication ID, forwarded with the state ID appended.
		_remoteFlow.updateCommunicationSchedule(commId, schedule, _flowStateID);
	}

	public void updateCommunicationStatus(String commId, List occurrences)
			throws ApplicationException {
		_remoteFlow.updateCommunicationStatus(commId, occurrences, _flowStateID);
	}
	
	public void executeCommunication(String commId, Boolean async)
			throws ApplicationException {
		// First of three executeCommunication overloads; each maps to the bean overload taking the
		// same extra arguments plus the state ID last.
		_remoteFlow.executeCommunication(commId, async, _flowStateID);
	}
	
    public void executeCommunication(String commId, Boolean async, Boolean failDeoptimized)
        throws ApplicationException 
    {
        // Adds failDeoptimized as a boxed Boolean, forwarded unconverted.
        _remoteFlow.executeCommunication(commId, async, failDeoptimized, _flowStateID);
    }

	
	public void executeCommunication(String commId, Integer occurSeqNo, Boolean async) 
        throws ApplicationException
	{
		// The occurrence sequence number sits between the communication ID and the async flag,
		// matching the bean overload.
		_remoteFlow.executeCommunication(commId, occurSeqNo, async, _flowStateID);
	}

	public void deployCampaign() throws ApplicationException {
		// Campaign-wide deploy, followed by a per-communication form taking a communication ID.
		_remoteFlow.deployCampaign(_flowStateID);
	}

	public void deployCommunication(String commId)
			throws ApplicationException {
		_remoteFlow.deployCommunication(commId, _flowStateID);
	}

	public void scheduleCampaign() throws ApplicationException {
		// Campaign-wide and per-communication schedule, both direct forwards.
		_remoteFlow.scheduleCampaign(_flowStateID);
	}

	public void scheduleCommunication(String commId)
			throws ApplicationException {
		_remoteFlow.scheduleCommunication(commId, _flowStateID);
	}

	public List getAllCommunications() throws ApplicationException {
		// Returns the bean's raw list of communications for the session.
		return _remoteFlow.getAllCommunications(_flowStateID);
	}

	public CommunicationDO getCommunication(String commId)
			throws ApplicationException {
		return _remoteFlow.getCommunication(commId, _flowStateID);
	}

	public Boolean saveWillTriggerPublish() throws ApplicationException {
		// Asks the bean whether a save would trigger a publish.
		return _remoteFlow.saveWillTriggerPublish(_flowStateID);
	}

	public void saveCampaign() throws ApplicationException {
		// Saves keep the current state ID; only the save-as forms below replace it.
		_remoteFlow.saveCampaign(_flowStateID);
	}

	public void saveCampaign(String campId) throws ApplicationException {
		_remoteFlow.saveCampaign(campId, _flowStateID);
	}

	public void saveCampaignAs(String newName, FolderDO folder) throws ApplicationException {
		// As with saveFlowAs, the ID returned by the bean replaces _flowStateID in one statement,
		// so the campaign copy becomes the session this delegate addresses.
		setFlowSessionStateID(_remoteFlow.saveCampaignAs(newName, folder, _flowStateID));
	}

	public void saveCampaignAs(String campId, String newName, FolderDO folder)
			throws ApplicationException {
		// Same session switch, with the source campaign ID sent first.
		setFlowSessionStateID(_remoteFlow.saveCampaignAs(campId, newName, folder, _flowStateID));
	}
	
	public void saveCampaignAs(String campId, String newName, FolderDO folder, Boolean retainCodes)
		throws ApplicationException {
		// Same session switch; retainCodes is forwarded as a boxed Boolean.
		setFlowSessionStateID(_remoteFlow.saveCampaignAs(campId, newName, folder, retainCodes, _flowStateID));
	}	

	public void doAutomaticSave() throws ApplicationException {
		// Automatic save, forwarded with the state ID only.
		_remoteFlow.doAutomaticSave(_flowStateID);
	}

	public Boolean isCampaignModified() throws ApplicationException {
		return _remoteFlow.isCampaignModified(_flowStateID);
	}

	public Boolean getDisplayInPortal() throws ApplicationException {
		// Portal display flag getter and setter, both forwarding boxed Booleans.
		return _remoteFlow.getDisplayInPortal(_flowStateID);
	}

	public void setDisplayInPortal(Boolean bool) throws ApplicationException {
		_remoteFlow.setDisplayInPortal(bool, _flowStateID);
	}

	public ProblemReport getCampaignExportIssues() throws ApplicationException {
		// Export issues for the whole campaign, returned as a report.
		return _remoteFlow.getCampaignExportIssues(_flowStateID);
	}

	public void updateCheckListItemStatus(String checkListId, String status)
			throws ApplicationException {
		// Checklist ID and status string forwarded unchanged.
		_remoteFlow.updateCheckListItemStatus(checkListId, status, _flowStateID);
	}

	public void updateCommunications(List commList)
			throws ApplicationException {
		// Raw list of communications sent in one call.
		_remoteFlow.updateCommunications(commList, _flowStateID);
	}

	public void executeCommunicationList(List commNodeIDList,
			Boolean markDirtyFirst) throws ApplicationException {
		// markDirtyFirst is forwarded as a boxed Boolean.
		_remoteFlow.executeCommunicationList(commNodeIDList, markDirtyFirst, _flowStateID);
	}

    public void executeCommunicationList(List commNodeIDList, 
            Boolean markDirtyFirst, Boolean failDeoptimized )
        throws ApplicationException {
        _remoteFlow.executeCommunicationList(commNodeIDList, markDirtyFirst, _flowStateID);
    }

    public void executeAllCommunications(Boolean markDirtyFirst) throws ApplicationException {
		// Maps to the bean's campaign execution, which takes a primitive flag; Boolean.TRUE.equals
		// turns the boxed argument into that flag, e.g. null gives false, Boolean.FALSE gives
		// false and Boolean.TRUE gives true, so a null argument never causes an unboxing
		// NullPointerException.
		_remoteFlow.executeCampaign(_flowStateID, Boolean.TRUE.equals(markDirtyFirst));
	}

	public void executeCampaign() throws ApplicationException {
		// The no-flag form calls the bean's single-argument executeCampaign.
		_remoteFlow.executeCampaign(_flowStateID);
	}

	public void executeCampaign(boolean markDirtyFirst) 
			throws ApplicationException {
		// Primitive flag passed straight to the two-argument bean method.
		_remoteFlow.executeCampaign(_flowStateID, markDirtyFirst);
	}

	public void closeCampaign() throws ApplicationException {
		// Closes the campaign on the bean and calls releaseFlow, like closeFlow; neither field is
		// cleared.
		_remoteFlow.closeCampaign(_flowStateID);
		releaseFlow();
	}

	public void validateReadyToOptimize() throws ApplicationException {
		// Returns nothing; any failure reaches the caller as an exception from the bean call.
		_remoteFlow.validateReadyToOptimize(_flowStateID);
	}

	public List getUserRoles() throws ApplicationException {
		// User roles getter and setter, raw lists in both directions.
		return _remoteFlow.getUserRoles(_flowStateID);
	}

	public void setUserRoles(List userRoles) throws ApplicationException {
		_remoteFlow.setUserRoles(userRoles, _flowStateID);
	}

	public String getCampaignStatus() throws ApplicationException {
		// Status string getter and setter for the campaign.
		return _remoteFlow.getCampaignStatus(_flowStateID);
	}

	public void setCampaignStatus(String campaignStatus) throws ApplicationException {
		_remoteFlow.setCampaignStatus(campaignStatus,_flowStateID);
	}

	
	public Boolean isPublishAvailable() throws ApplicationException {
		// Availability check, then four publish forms: default, reporting library, clean, and
		// incremental.
		return _remoteFlow.isPublishAvailable(_flowStateID);
	}

	public void publish() throws ApplicationException {
		_remoteFlow.publish(_flowStateID);
	}
	
	public void publish(String reportingLibrary) throws ApplicationException {
		_remoteFlow.publish(reportingLibrary, _flowStateID);
	}
	
	public void publishClean() throws ApplicationException {
		_remoteFlow.publishClean(_flowStateID);
	}

	public void publish(Boolean increment) throws ApplicationException {
		// increment is a boxed Boolean forwarded unconverted.
		_remoteFlow.publish(increment, _flowStateID);
	}

	public void publishForExecution(List occurrenceDetails) throws ApplicationException {
		// Occurrence details list forwarded unchanged.
		_remoteFlow.publishForExecution(occurrenceDetails, _flowStateID);
	}

	public void initVersionHistory(Boolean clearVersions)
			throws ApplicationException {
		// clearVersions is forwarded as a boxed Boolean.
		_remoteFlow.initVersionHistory(clearVersions, _flowStateID);
	}
	
	public List getNodesAffectedByTreatments(List treatmentDOList) throws ApplicationException{
		// Treatment list in, list of affected nodes out, both raw.
		return _remoteFlow.getNodesAffectedByTreatments(treatmentDOList, _flowStateID);
	}

	public void resetCampaign() throws ApplicationException {
		// Reuses resetDiagram, so it is a no-op when no bean is set.
		resetDiagram();		
	}

	public FlowStateID initCampaign(SID sid, CampaignDefinitionDO definition) throws ApplicationException {
		// Unlike initDiagram, the returned state ID is handed back without being stored, so this
		// delegate keeps sending its previous _flowStateID until setFlowSessionStateID is called
		// with the new one; this holds for all initCampaign overloads.
		return _remoteFlow.initCampaign(sid, definition);
	}

	public FlowStateID initCampaign(SID sid, String campId, FolderDO folder,
			Boolean readOnly, Boolean loadDiagram, Boolean cleanupTablesOnExit, 
			Boolean executing, Boolean updateMRU) 
		throws ApplicationException 
	{
		// Eight-argument form; it carries an executing flag that the shorter overloads lack.
		return _remoteFlow.initCampaign(sid, campId, folder, readOnly, loadDiagram, cleanupTablesOnExit, executing, updateMRU);
	}
	
	public FlowStateID initCampaign(SID sid, String campId, FolderDO folder,
									Boolean readOnly, 
									Boolean loadDiagram, 
									Boolean cleanupTablesOnExit, 
									Boolean updateMRU) 
		throws ApplicationException 
	{
		// Seven-argument form, without the executing flag.
		return _remoteFlow.initCampaign(sid, campId, folder, readOnly, loadDiagram, cleanupTablesOnExit, updateMRU);
	}	

	public FlowStateID initCampaign(SID sid, String campId, FolderDO folder, Boolean readOnly, Boolean loadDiagram, Boolean updateMRU) 
		throws ApplicationException 
	{
		// Six-argument form, without the cleanup flag.
		return _remoteFlow.initCampaign(sid, campId, folder, readOnly, loadDiagram, updateMRU);
	}

	public FlowInterface getFlow() throws ApplicationException {
		// Returns this same object, so flow and campaign calls made through it share one bean
		// reference and one state ID.
		return this;
	}
	
	public void prepareForDeletion(SID sid, Boolean deleteTables) 
       throws ApplicationException 
    {
		// deleteTables is a boxed Boolean forwarded with the SID and state ID.
		_remoteFlow.prepareForDeletion(sid, deleteTables, _flowStateID);
    }
	
	public CampaignDO changeCampaignStatus(CampaignDO campDO) throws ApplicationException{
		// The bean returns the campaign object after the status change.
		return _remoteFlow.changeCampaignStatus(campDO, _flowStateID);
	}
	
	public boolean lockThisCampaignForEdit(CampaignDO campDO) throws ApplicationException{
		// Lock and unlock both return a primitive boolean from the bean.
		return _remoteFlow.lockThisCampaignForEdit(campDO, _flowStateID);
	}
	
	public boolean unlockThisCampaignForEdit(CampaignDO campDO) throws ApplicationException{
		return _remoteFlow.unlockThisCampaignForEdit(campDO, _flowStateID);
	}

	public void setReadOnly(Boolean readOnly) throws ApplicationException {
		// readOnly is forwarded as a boxed Boolean.
		_remoteFlow.setReadOnly(readOnly, _flowStateID);
	}

	public int copySelectionList(CopySet copySet) throws ApplicationException {
		// This delegate holds no clipboard: copy sends the selection to the bean, and paste sends
		// only target coordinates and the state ID, so what gets pasted is resolved by the bean.
		return _remoteFlow.copySelectionList(copySet, _flowStateID);
	}

	public PasteResults pasteCopyClipboard(int x, int y) throws ApplicationException {
		return _remoteFlow.pasteCopyClipboard(x, y, _flowStateID);
	}

	public List<IBVariableDO> getStartNodeInputVariables()
			throws ApplicationException {
		// Typed list of the start node's input variables.
		return _remoteFlow.getStartNodeInputVariables(_flowStateID);
	}

	public List<CalculatedItemDO> getAllReferencedBCCalculatedItems()
			throws ApplicationException {
		// Typed list of referenced calculated items.
		return _remoteFlow.getAllReferencedBCCalculatedItems(_flowStateID);
	}

	public void deleteArbitrationEvent() throws ApplicationException {
		// Forwarded with the state ID only.
		_remoteFlow.deleteArbitrationEvent(_flowStateID);	
	}
	
	public List<DeletedNodeDataDO> getDeletedNodeDataDOList()
			throws ApplicationException {
		// Lists of deleted node data and deleted packages for the session.
		return _remoteFlow.getDeletedNodeDataDOList(_flowStateID);
	}

	public List<DeletedPackageDO> getDeletedPackageDOList()
			throws ApplicationException {
		return _remoteFlow.getDeletedPackageDOList(_flowStateID);
	}

	public List<CINodeID> getHiddenChangeNodeIDs() throws ApplicationException {
		// Node IDs returned as a typed list.
		return _remoteFlow.getHiddenChangeNodeIDs(_flowStateID);
	}

	public void clearNodeWarningMessages(boolean clearValidationWarningOnly)
			throws ApplicationException {
		// The state ID goes first here; the primitive flag limits clearing to validation warnings
		// when true.
		_remoteFlow.clearNodeWarningMessages(_flowStateID, clearValidationWarningOnly);
	}

	public ProblemReport getAllNodeWarningMessages() throws ApplicationException {
		// All node warnings returned together as one report.
		return _remoteFlow.getAllNodeWarningMessages(_flowStateID);
	}

	public void clearWarningMessagesForNode(CINodeID ciNodeID)
			throws ApplicationException {
		// Clears warnings for a single node, with the state ID first.
		_remoteFlow.clearWarningMessagesForNode(_flowStateID, ciNodeID);
	}

	public List getCalculatedItemDefinitionList() throws ApplicationException {
		// Raw list of calculated item definitions.
		return _remoteFlow.getCalculatedItemDefinitionList(_flowStateID);
	}

	public boolean isLinkTargetViewable(CINodeID ciNodeID) throws ApplicationException {
		// Viewability check for a link target, returned as a primitive boolean.
		return _remoteFlow.isLinkTargetViewable(_flowStateID, ciNodeID);
	}

	public ProblemReport validateReferencedScores(
			CampaignOptimizeSummaryDO proposedSummaryDO) throws ApplicationException {
		// Checks the proposed summary's scores before it is applied.
		return _remoteFlow.validateReferencedScores(_flowStateID, proposedSummaryDO);
	}

	public ProblemReport validatePotentialScheduleConflicts(Boolean failDeoptCamps, ProblemReport pr)
			throws ApplicationException {
		// Takes an existing report and returns the bean's report after the conflict check.
		return _remoteFlow.validatePotentialScheduleConflicts(_flowStateID, failDeoptCamps , pr);
	}

	public CampaignGroupDO getCampaignGroupDO() throws ApplicationException {
		// Campaign group object read from the bean.
		return _remoteFlow.getCampaignGroupDO(_flowStateID);
	}	
	
	public ProblemReport checkDeployAvailable(SID sid) 
		throws ApplicationException 
	{
		// Null-guarded like validate and markForDeployment: null means no bean.
		if (_remoteFlow != null)
			return _remoteFlow.checkDeployAvailable(sid, _flowStateID);
		else 
			return null;
	}
	
    public NodeDataVO toNodeDataVO(SID sid, NodeDataDO nodeDataDO) 
        throws ApplicationException 
    {
        // Conversion from DO to VO is done by the bean, with the state ID between the SID and the
        // data.
        return _remoteFlow.toNodeDataVO(sid, _flowStateID, nodeDataDO);
    }
    public NodeDataDO updateNodeDataDO(SID sid, NodeDataVO nodeDataVO) 
        throws ApplicationException, RemoteException 
    {
        // Reverse conversion from VO to DO, same argument order.
        return _remoteFlow.updateNodeDataDO(sid, _flowStateID, nodeDataVO);
    }

	public void applyDefaultToExistingControlGroups(
			ControlGroupConfigDO defaultConfig) throws ApplicationException, RemoteException {
		// Pushes a default control-group configuration onto existing groups in the session.
		_remoteFlow.applyDefaultToExistingControlGroups(_flowStateID, defaultConfig);
	}

	public void applyDefaultToExistingChampionChallengers(
			ChampionChallengerConfigDO defaultConfig) throws ApplicationException, RemoteException {
		// Same pattern for champion and challenger configurations.
		_remoteFlow.applyDefaultToExistingChampionChallengers(_flowStateID, defaultConfig);
	}
	
	public SelectCriteriaVO getSelectCriteriaMetadata(String nodeId, SelectCriteriaVO criteria)
			throws ApplicationException, RemoteException {
		// Select-criteria calls follow, each sending the state ID, node ID and criteria to the
		// bean.
		return _remoteFlow.getSelectCriteriaMetadata(_flowStateID,nodeId,criteria);
	}

	public SelectCriteriaVO createSelectCriteria(String nodeId,
			String dataItemId, String subjectId) throws ApplicationException,
			RemoteException {
	    
		// Creates criteria from a data item and subject for one node.
		return _remoteFlow.createSelectCriteria(_flowStateID,nodeId,dataItemId,subjectId);
	}

	public List<HistogramValueVO> getHistogramMetadata(String nodeId,
			SelectCriteriaVO criteria) throws ApplicationException,
			RemoteException {
		// Histogram values for the criteria on one node.
		return _remoteFlow.getHistogramMetadata(_flowStateID,nodeId,criteria);
	}

	public SelectCriteriaVO runSelectCriteria(String nodeId,
			SelectCriteriaVO criteria) throws ApplicationException,
			RemoteException {
		// Runs the criteria and returns the updated criteria object.
		return _remoteFlow.runSelectCriteria(_flowStateID,nodeId,criteria);
	}
	
	public String getExecuteSingleCommID() throws ApplicationException {
        // Read from the bean on each call; nothing is cached in this class.
        String executeSingleCommID = _remoteFlow.getExecuteSingleCommID(_flowStateID);
	    return executeSingleCommID;
	}
	
	public void setExecuteSingleCommID(String executeSingleCommID) 
		throws ApplicationException
	{
	    // Stores the ID on the bean, not in this delegate.
	    _remoteFlow.setExecuteSingleCommID(_flowStateID, executeSingleCommID);
	}

	public void updateCountsOnCommunication(String commId)
			throws ApplicationException 
	{
		// Count update for one communication ID.
		_remoteFlow.updateCountsOnCommunication(_flowStateID, commId);
	}

	public String getScheduleFlowId() throws ApplicationException {
		// Schedule accessors for the campaign, each a direct bean read.
		return _remoteFlow.getScheduleFlowId(_flowStateID);
	}

	public Date getScheduledStartDate() throws ApplicationException {
		// Dates come back as the bean returns them, with no copying here.
		return _remoteFlow.getScheduledStartDate(_flowStateID);
	}

	public Date getScheduledEndDate() throws ApplicationException {
		// End date counterpart of getScheduledStartDate.
		return _remoteFlow.getScheduledEndDate(_flowStateID);
	}

	public String getCampaignName() throws ApplicationException {
		// Campaign identity and status accessors follow, each read from the bean on every call.
		return _remoteFlow.getCampaignName(_flowStateID);
	}

	public String getCampaignId() throws ApplicationException {
		return _remoteFlow.getCampaignId(_flowStateID);
	}

	public String getCampaignCode() throws ApplicationException {
		return _remoteFlow.getCampaignCode(_flowStateID);
	}

	public String getCurrentCampaignStatusId() throws ApplicationException {
		return _remoteFlow.getCurrentCampaignStatusId(_flowStateID);
	}

	public String getCampaignStatusName() throws ApplicationException {
		return _remoteFlow.getCampaignStatusName(_flowStateID);
	}

	public FlowDO getFlowDOForActions()
			throws ApplicationException, RemoteException {
		// Returns null when no bean is set, otherwise the bean's flow object.
		if (_remoteFlow != null)
			return _remoteFlow.getFlowDOForActions(_flowStateID );
		else
			return null;
	}

	public boolean isCommunicationExecutable(String communicationID) throws ApplicationException {
		// Returns false when no bean is set, which looks the same to a caller as a non-executable
		// communication.
		if (_remoteFlow != null)
			return _remoteFlow.isCommunicationExecutable(_flowStateID, communicationID);
		else
			return false;
	}

	public boolean isCampaignScheduleUsed() throws ApplicationException {
		if (_remoteFlow != null) {
			// Unlike getRemoteFlow, this guard names the method in its exception message.
			return _remoteFlow.isCampaignScheduleUsed(_flowStateID);
		} else {
			// Thrown instead of returning a default, so a missing bean cannot be mistaken for an
			// unused schedule.
			throw new ApplicationException("Unable to find remote flow in FlowDelegate#isCampaignScheduleUsed");
		}
	}
	
	public ProblemReport deleteCampaignOccurrenceList(
			List<CommunicationOccurrenceListVO> commOccurVOList,
			ProblemReport problemReport) throws ApplicationException {
		if (_remoteFlow != null) {
			// Returns the bean's report for the deleted occurrences.
			return _remoteFlow.deleteCampaignOccurrenceList(_flowStateID, commOccurVOList, problemReport);
		} else {
			// Same explicit guard as isCampaignScheduleUsed, with this method's name in the
			// message.
			throw new ApplicationException("Unable to find remote flow in FlowDelegate#deleteCampaignOccurrenceList");
		}
	}

	public void addLinks(List<NodeLinkVO> links)throws RemoteException, ApplicationException{
		// From here on, most methods reach the bean through getRemoteFlow and so fail with
		// ApplicationException when no bean is set.
		getRemoteFlow().addLinks(_flowStateID, links);
	}
	
	public void removeDiagramObjects(List<? extends BaseVO> objects)throws RemoteException, ApplicationException{
		// Accepts any list of BaseVO subtypes, removing them in one remote call.
		getRemoteFlow().removeDiagramObjects(_flowStateID, objects);
	}
	
	public ProblemReport getWarningsForRemovalOfDiagramObjects(List<? extends BaseVO> objects)throws RemoteException, ApplicationException{
		// Warnings for a proposed removal; the objects are not removed by this call.
		return getRemoteFlow().getWarningsForRemovalOfDiagramObjects(_flowStateID, objects);
	}

	public ProblemReport getWarningsForUpdateNodeData(NodeDataDO nodeData)throws RemoteException, ApplicationException{
		// Warnings for a proposed node data update.
		return getRemoteFlow().getWarningsForUpdateNodeData(_flowStateID, nodeData);
	}

	public void updateTables(List<String> tables)throws RemoteException, ApplicationException{
		// Table names passed as a typed list.
		getRemoteFlow().updateTables(_flowStateID, tables);
	}

	public void deleteTables(List<String> tables)throws RemoteException, ApplicationException{
		// Deletes the named tables through the bean.
		getRemoteFlow().deleteTables(_flowStateID, tables);
	}
	
	public void redirectLinks(List<NodeLinkVO> removeLinks, List<NodeLinkVO> addLinks) 
		throws RemoteException, ApplicationException
	{
		// Removal and addition lists go together in one remote call.
		getRemoteFlow().redirectLinks(_flowStateID, removeLinks, addLinks);
	}

	private FlowBeanInterface getRemoteFlow() throws ApplicationException
	{
		// Central guard: turns a missing bean into an ApplicationException, which the calling
		// methods already declare, instead of a NullPointerException.
		if (null == _remoteFlow){
			throw new ApplicationException("Unable to find remote flow");
		}
		return _remoteFlow;
	}
		
    public boolean isCommScheduleUsed() throws ApplicationException{
    	// Schedule-type queries follow, all through the guarded accessor.
    	return getRemoteFlow().isCommScheduleUsed(_flowStateID);
    }
    
	public boolean isManualScheduleUsed() throws ApplicationException{
		return getRemoteFlow().isManualScheduleUsed(_flowStateID);
	}
	
	public String getScheduleType() throws ApplicationException{
		return getRemoteFlow().getScheduleType(_flowStateID);
	}
	
	public ScheduleDO getSchedule() throws ApplicationException{
		// Schedule object read from the bean.
		return getRemoteFlow().getSchedule(_flowStateID);
	}

	public void removeSchedules(List<String> commIds) throws ApplicationException {
		// Communication IDs passed as a typed list.
		getRemoteFlow().removeSchedules(_flowStateID, commIds);
	}
	
	public void sendSchedules(List<String> commIds, Boolean sendAdmin) throws ApplicationException {
		// sendAdmin is a boxed Boolean forwarded unconverted.
		getRemoteFlow().sendSchedules(_flowStateID, commIds, sendAdmin);
	}
	
	public ExecuteCampaignVO getActualAndPlannedExecutions(String campId,
			Date centerPoint, String intervalType, String boundaryType)
			throws ApplicationException {
		// Center date plus interval and boundary type strings select the window; all are passed
		// through unchanged.
		return getRemoteFlow().getActualAndPlannedExecutions(_flowStateID, campId, centerPoint, intervalType, boundaryType);
	}

	public List<ExecuteOccurrenceVO> getExecutionHistory(Date startDate,
			Date endDate, Integer maxNum) throws ApplicationException {
		// maxNum is a boxed Integer, so null reaches the bean as null.
		return getRemoteFlow().getExecutionHistory(_flowStateID, startDate, endDate, maxNum);
	}

	public void deleteExecutionOccurrence(String commId, int occurrenceNumber)
			throws ApplicationException {
		// Occurrence number is a primitive int.
		getRemoteFlow().deleteExecutionOccurrence(_flowStateID,commId, occurrenceNumber);
	}
    
    public void deleteExecutionOccurrenceList(
            List<CommunicationOccurrenceListVO> commOccurVOList) 
        throws ApplicationException 
    {
        // List form of occurrence deletion; returns nothing, unlike deleteCampaignOccurrenceList.
        getRemoteFlow().deleteExecutionOccurrenceList(_flowStateID, commOccurVOList);
    }

	public List<CampaignScheduleVO> getSchedules()throws ApplicationException {
		// Schedule list getter and setter with typed lists.
		return getRemoteFlow().getSchedules(_flowStateID);
	}
	
	public void updateSchedules(List<CampaignScheduleVO> schedules)throws ApplicationException {
		getRemoteFlow().updateSchedules(_flowStateID, schedules);
	}
	
	public List<Object> validateAudienceList(boolean retainCodes) throws ApplicationException {
		// Returns an untyped List of Object from the bean.
		return getRemoteFlow().validateAudienceList(_flowStateID, retainCodes);
	}

	public String getAnnotationXmlForFlex() throws ApplicationException {
		// Annotation XML getter and setter; the string is not parsed here.
		return getRemoteFlow().getAnnotationXmlForFlex(_flowStateID);

	}

	public void setAnnotationXmlForFlex(String xml) throws ApplicationException {
		getRemoteFlow().setAnnotationXmlForFlex(_flowStateID, xml);
	}
	

	@Override
	public List<NodeVO> autoLayoutOutputNodes(String nodeId) throws ApplicationException {
		// Layout result returned as a typed list of nodes.
		return getRemoteFlow().autoLayoutOutputNodes(_flowStateID, nodeId);
	}


    public boolean isBackgroundExecutionInProgress() throws ApplicationException {
        // Background execution check returning a primitive boolean.
        return getRemoteFlow().isBackgroundExecutionInProgress(_flowStateID);
    }

    public String getCampaignExecutionKey() throws ApplicationException {
        // Execution key string read from the bean.
        return getRemoteFlow().getCampaignExecutionKey(_flowStateID);
    }

	public void syncSchedule(String campId, String commId) throws ApplicationException {
		// Campaign and communication IDs forwarded after the state ID.
		getRemoteFlow().syncSchedule(_flowStateID, campId, commId);
	}
	
	public void assertCanModify() throws ApplicationException{
	    // Returns nothing; a refusal to modify can only reach the caller as an exception from the
	    // bean call.
	    getRemoteFlow().assertCanModify(_flowStateID);
	}

	public void scheduleDeployCampaign() throws ApplicationException {
		// Deferred deploy for the whole campaign or for one communication.
		getRemoteFlow().scheduleDeployCampaign(_flowStateID);
	}
	
	public void scheduleDeployCommunication(String commId) throws ApplicationException {
		getRemoteFlow().scheduleDeployCommunication(_flowStateID, commId);
	}

	public boolean isGroupScheduleUsed() throws ApplicationException {
		// Group schedule check through the guarded accessor.
		return getRemoteFlow().isGroupScheduleUsed(_flowStateID);
	}
	
	public String makeNameUnique(String baseName, int nodeType) throws ApplicationException, RemoteException {
	    // Base name and node type go to the bean, which returns the unique name.
	    return getRemoteFlow().makeNameUnique(_flowStateID,baseName, nodeType);
	}

	public List<SelectNodeSelectCriteriaVO> getUpstreamSelectNodeSelectCriteria(String splitNodeID) throws ApplicationException, RemoteException {
	    // Criteria of select nodes upstream of the given split node.
	    return getRemoteFlow().getUpstreamSelectNodeSelectCriteria(_flowStateID,splitNodeID);
	}
	
	public void setCampaignClosing(Boolean campaignClosing) throws ApplicationException{
		// campaignClosing is forwarded as a boxed Boolean.
		getRemoteFlow().setCampaignClosing(_flowStateID, campaignClosing);
	}

	public void setCampaignCleanupRunnable(Runnable r) throws ApplicationException{
		// Hands the Runnable to the bean as is; this delegate never runs it.
		getRemoteFlow().setCampaignCleanupRunnable(_flowStateID, r);
	}
	
	public CampaignExecutionHistoryDO getCampaignExecutionHistoryDO() throws ApplicationException {
		// Execution history object read from the bean.
		return getRemoteFlow().getCampaignExecutionHistoryDO(_flowStateID);		
	}
	
	public void addIdentifierAssignments(BaseDO nodeData) throws ApplicationException {
		// Node-data form returning nothing; the overload below takes a node ID and input list and
		// returns a list.
		getRemoteFlow().addIdentifierAssignments(_flowStateID,nodeData);
	}

	@Override
	public List<IBVariableDO> removeDeletedIdentifiers(BaseDO nodeData) throws ApplicationException, RemoteException {
		// Returns the bean's list of identifiers after removal.
		return getRemoteFlow().removeDeletedIdentifiers(_flowStateID,nodeData);
	}
	
	public List<IBVariableDO> addIdentifierAssignments(String nodeId, List<IBVariableDO> inputVariables) throws ApplicationException {
		 // Returns the bean's list after assignments are added.
		 return getRemoteFlow().addIdentifierAssignments(_flowStateID, nodeId, inputVariables);
	}
	
	public Boolean batchDeploymentExists () throws ApplicationException{
		// Boxed Boolean returned from the bean.
		return getRemoteFlow().batchDeploymentExists(_flowStateID);
	}

    public ProblemReport deleteCampaignExecutionOccurrences(ProblemReport pr)
        throws ApplicationException
    {
        // Takes a report and returns the bean's report after deleting the occurrences.
        return getRemoteFlow().deleteCampaignExecutionOccurrences(_flowStateID,pr);
    }
    
    public ReplyNodeDataDO getDownstreamReplyNode(String nodeID) throws ApplicationException{
        // Reply node downstream of the given node, found by the bean.
        return getRemoteFlow().getDownstreamReplyNode(_flowStateID,nodeID);
    }
    
	@Override
	public void setSessionAllowedToClose(String key)
			throws ApplicationException, RemoteException {
		// Session-closing calls follow, keyed by a caller-supplied string plus the state ID.
		getRemoteFlow().setSessionAllowedToClose(_flowStateID, key);
	}

	@Override
	public boolean isSessionAllowedToClose(String key)
			throws ApplicationException, RemoteException {
		// Read counterpart of setSessionAllowedToClose for the same key.
		return getRemoteFlow().isSessionAllowedToClose(_flowStateID, key);
	}

	@Override
	public void signalClosingToActiveSession()
			throws ApplicationException, RemoteException {
		// Signal forwarded with the state ID only.
		getRemoteFlow().signalClosingToActiveSession(_flowStateID);
	}
 
	@Override
	public void cancelAllNodeRefresh() throws ApplicationException, RemoteException {
		// Cancels node refreshes for the whole session.
		getRemoteFlow().cancelAllNodeRefresh(_flowStateID);
	}
	@Override
	public void setClientModified(boolean value) 
			throws ApplicationException, RemoteException{
		// Client-modified flag is stored on the bean, not in this delegate.
		getRemoteFlow().setClientModified(_flowStateID, value);
		
	}

	@Override
	public boolean isClientModified() 
			throws ApplicationException, RemoteException {
		// Read counterpart of setClientModified.
		return getRemoteFlow().isClientModified(_flowStateID);
	}
	public CommunicationVO setCommDef(String nodeId, CommunicationDefinitionDO channelDef, 
		    CommunicationDO communicationDO ) 
        throws RemoteException, ApplicationException{
		// Returns a CommunicationVO, unlike the two-argument setCommDef; the state ID goes last
		// here.
		return getRemoteFlow().setCommDef(nodeId, channelDef, communicationDO, _flowStateID);
	}
	
    public void purgeDecisionServicesAssets() throws ApplicationException,RemoteException{
        // Decision services assets: purge and list, both through the guarded accessor.
        getRemoteFlow().purgeDecisionServicesAssets(_flowStateID);
    }

    public List<String> listDecisionServicesAssets() throws ApplicationException,RemoteException{
        // Asset names returned as a typed list of strings.
        return getRemoteFlow().listDecisionServicesAssets(_flowStateID);
    }
    
    public ProblemReport getExportExecutionIssues(String nodeID) throws ApplicationException,RemoteException{
        // Node ID first and state ID last, like the older forwarders.
        return getRemoteFlow().getExportExecutionIssues(nodeID, _flowStateID);
    }
    
	@Override
	public void updateInputVariableAssignments(
			VariableModifierDO variableModifier) throws ApplicationException,
			RemoteException {
		// Variable modifier forwarded with the state ID last.
		getRemoteFlow().updateInputVariableAssignments(variableModifier, _flowStateID);		
	}

	@Override
	public List<NodeDataDO> updateSelectNodesWithCustomDetailAndTagValues(String customDetailPage)
			throws ApplicationException {
		// Custom detail page name in, updated select nodes out.
		return getRemoteFlow().updateSelectNodesWithCustomDetailAndTagValues(_flowStateID, customDetailPage);
	}

	@Override
	public boolean checkHasSelectNodesUsingCustomDetails(String customDetailPage)
			throws ApplicationException {
		// Check only; no nodes are updated by this call.
		return getRemoteFlow().checkHasSelectNodesUsingCustomDetails(_flowStateID, customDetailPage);
	}

	@Override
	public List<NodeDataDO> updateSelectNodesWithCampaignAttributeValues(String attribId)

			throws ApplicationException {
		// Campaign attribute ID in, updated select nodes out.
		return getRemoteFlow().updateSelectNodesWithCampaignAttributeValues(_flowStateID, attribId);
	}

	@Override
	public boolean checkHasSelectNodesUsingCampaignAttribute(String attribId)
			throws ApplicationException {
		// Check only, counterpart of the update above.
		return getRemoteFlow().checkHasSelectNodesUsingCampaignAttribute(_flowStateID, attribId);
	}

    public void setCampaignScheduled() throws ApplicationException {
        // Schedule-state setters for the campaign, each sending only the state ID.
        getRemoteFlow().setCampaignScheduled(_flowStateID);
    }

    public void setCampaignScheduleRemoved() throws ApplicationException {
        getRemoteFlow().setCampaignScheduleRemoved(_flowStateID);
    }

    public void deleteOrphanedTables() throws ApplicationException {
        // Not implemented.
    }
    
    public void deleteOrphanedTables(boolean cleanUpTransients) throws ApplicationException {
        // Not implemented.
    }
    
}
