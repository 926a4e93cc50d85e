package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.CINodeID;
import com.ralnoro.analytics.crm.cm.client.DeletedPackageDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.custdata.client.DataPatternDO;
import com.ralnoro.analytics.crm.custdata.client.VarDataDO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.inbound.client.DataPatternContextDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.notification.client.NotificationMgmtInterface;
import com.ralnoro.analytics.crm.report.client.MAReportDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * This represents DS object for a CI flow. Provides all the functions to interact with a CI Flow. This object can represent both the
 * single flow and combination of single flows connected by campaign node.
 * 
 */
public interface CIFlowInterface extends Serializable, NotificationMgmtInterface
{

    /**
     * Returns a flowDO object with minimal information to possibly act on the flow.
     * <p>
     * 
     * @return The FlowDO object if the methods performed successfully
     * 
     */
    FlowDO getFlowDOBrief() throws ApplicationException, RemoteException;

    /**
     * Returns the FlowDO object associated with this CIFlow client object If flow is of type CAMPAIGN, the returned FlowDO object does not
     * contain any node do in the list. Node list can be retrieved using getNodeList method.
     * <p>
     * 
     * @return The FlowDO object if the methods performed successfully
     * @throws ApplicationException
     */
    FlowDO getFlowDO() throws ApplicationException, RemoteException;

    /**
     * Returns the FlowDO object + all the linked documents(nodes, packages, flows etc) for managing deletion of documents.
     * <p>
     * 
     * @return The FlowDO object if the methods performed successfully
     * @throws ApplicationException
     */
    FlowDO getFlowDOForActions() throws ApplicationException, RemoteException;

    /**
     * Sets the FlowDO object with new Information
     * 
     * @param def
     *            The object holding FlowInformation
     */
    void setFlowDO(FlowDO def) throws ApplicationException, RemoteException;

    /**
     * @return <code>CIFlowType.SELECTION_DIAGRAM</code>, <code>CIFlowType.SELECTION_CAMPAIGN</code>,
     *         <code>CIFlowType.DECISION_DIAGRAM</code>,<code>CIFlowType.DECISION_CAMPAIGN_TREATMENT</code> or
     *         <code>CIFlowType.DECISION_CAMPAIGN_NONTREATMENT</code>
     * @throws ApplicationException
     */
    String getFlowType() throws ApplicationException, RemoteException;

    /**
     * Returns the identifier of this flow. Declared with RemoteException, so callers must be ready
     * for a remote failure on every call, even one this simple.
     */
    String getId() throws ApplicationException, RemoteException;

    /**
     * Creates a new nodeDO and adds it to DS object map
     * 
     * @param nodeType
     *            Type of node to be added. Supported types are mentioned in the Class - UtilityTypes
     * @return newly added node
     */
    NodeDO createAndAddNode(int nodeType) throws RemoteException, ApplicationException;

    /**
     * this interface is used to add offer node to a flow. Creates a new nodeDO and adds it to DS object map
     * 
     * @param offerId
     * @return newly added node.
     */
    NodeDO createAndAddNode(String offerId) throws RemoteException, ApplicationException;

    /**
     * this interface is used to add offer node to a flow. Created a new nodeDO and locates it at specified location
     * 
     * @param offerId new node offer id
     * @param x x location of the new node
     * @param y y location of the new node
     * @return newly added node
     */
    NodeDO createAndAddNode(String offerId, int x, int y) throws RemoteException, ApplicationException;

    /**
     * This method is used to copy and paste nodes from one campaign to other. This method creates a new nodeDO and adds it to diagram.
     * 
     * @param nodeData the new node data to copy into the flow
     * @return the copied node
     * @throws ApplicationException
     * @throws RemoteException
     */
    NodeDO copyAndAddNode(NodeDataDO nodeData) throws RemoteException, ApplicationException;

    /**
     * Add a new link between sourceNodeId and targetNodeId. Validates the link if they are allowed.
     * 
     * @param sourceNodeId
     * @param targetNodeId
     */
    void addNodeLink(String sourceNodeId, String targetNodeId) throws RemoteException, ApplicationException;

    /**
     * Add new links for the targetNodeId and sources. Validates the link if they are allowed.
     * Use addNodeLink instead.
     * 
     * @param sourceNodeIds
     * @param targetNodeId
     */
    @Deprecated
    void addNodeLinks(String[] sourceNodeIds, String targetNodeId) throws RemoteException, ApplicationException;

    /**
     * Remove a link between sourceNodeId and a targetNodeId.
     * 
     * @param sourceNodeId
     * @param targetNodeId
     */
    void removeNodeLink(String sourceNodeId, String targetNodeId) throws RemoteException, ApplicationException;

    /**
     * Removes links from the target node.
     * Use removeNodeLink instead.
     * 
     * @param sourceNodeIds
     * @param targetNodeId
     */
    @Deprecated
    void removeNodeLinks(String[] sourceNodeIds, String targetNodeId) throws RemoteException, ApplicationException;

    /**
     * The bulk interface for adding links.
     * 
     * @param links links to add
     */
    void addLinks(List<NodeLinkVO> links) throws RemoteException, ApplicationException;

    /**
     * The bulk interface for removing diagram objects from the campaign.
     * 
     * @param diagramObjectList
     * @throws ApplicationException
     * @throws RemoteException
     */
    void removeDiagramObjects(List<? extends BaseVO> diagramObjectList) throws RemoteException, ApplicationException;

    /**
     * Will report warnings for deleting a set of diagram objects from a campaign.
     * @param diagramObjectList the list of diagram objects (notes and/or nodes) to validate the deletion of
     * @return a problem report containing warnings
     */
    ProblemReport getWarningsForRemovalOfDiagramObjects(List<? extends BaseVO> diagramObjectList) throws RemoteException, ApplicationException;

    /**
     * Will report warnings for an update of the node data.
     * @param nodeData the updated node data
     * @return a problem report containing warnings
     */
    ProblemReport getWarningsForUpdateNodeData(NodeDataDO nodeData) throws RemoteException, ApplicationException;

    /**
     * Updates the tables of the given nodes.
     * 
     * @param nodeList
     */
    void updateTables(List<String> nodeList) throws RemoteException, ApplicationException;

    /**
     * Deletes the tables of the given nodes.
     * 
     * @param nodeList
     */
    void deleteTables(List<String> nodeList) throws RemoteException, ApplicationException;

    /**
     * The bulk interface for changing all target nodes in a set of links.
     * 
     * @param links old links to delete
     * @param newLinks new links to add
     */
    void redirectLinks(List<NodeLinkVO> links, List<NodeLinkVO> newLinks) throws RemoteException, ApplicationException;

    /**
     * from a nodeId it gets a reference to nodeDO.
     * 
     * @param nodeId
     * @return NodeDO
     */
    NodeDO getNode(String nodeId) throws RemoteException, ApplicationException;
    
    /**
     * from a nodeId returns a linked node.
     * 
     * @param nodeId
     * @return LinkedNodeDO
     */
    LinkedNodeDO getLinkedNode(String nodeId) throws RemoteException, ApplicationException;

    /**
     * Method returns a nodedataDO for a given node id.
     * 
     * @param nodeId
     * @return the NodeDataDO for the given Id
     */
    NodeDataDO getNodeData(String nodeId) throws ApplicationException, RemoteException;

    /**
     * checks the input node id and get the associated nodedata do from DS object and replaces it with the data passed as input.
     * 
     * @param nodeData
     */
    void updateNode(NodeDataDO nodeData) throws RemoteException, ApplicationException;

    /**
     * Cancels a pending update of the node data.
     * 
     * @param nodeId
     */
    void cancelUpdateNode(String nodeId) throws ApplicationException;

    /**
     * This is a nodeDO obeject for the root node in the diagram. This will be starting point for user to iterate through the links.
     * 
     * @return LinkedNodeDO a root.
     */
    LinkedNodeDO getRootNode() throws RemoteException, ApplicationException;

    /**
     * Saves the flow.
     * 
     * @return list resulting from the save
     */
    List saveFlow() throws RemoteException, ApplicationException;

    /**
     * Saves the flow.
     * 
     * @param name
     *            (name of the flow)
     */
    void saveFlow(String name) throws RemoteException, ApplicationException;

    /**
     * Save as.
     */
    void saveFlowAs() throws RemoteException, ApplicationException;

    /**
     * Saves the flow under a new name.
     * 
     * @param name
     *            (name of the flow)
     */
    void saveFlowAs(String name) throws RemoteException, ApplicationException;

    /**
     * @param name
     * @param description
     * @param folder
     * @throws RemoteException
     * @throws ApplicationException
     */
    void saveFlowAs(String name, String description, FolderDO folder) throws RemoteException, ApplicationException;

    /**
     * Saves a copy of the campaign.
     * 
     * @param name
     * @param description
     * @param folder
     * @param isAutomatic
     * @throws RemoteException
     * @throws ApplicationException
     */
    void saveFlowAs(String name, String description, FolderDO folder, Boolean isAutomatic) throws RemoteException, ApplicationException;

    /**
     * Removes a node from the flow.
     * 
     * @param nodeId
     */
    void removeNode(String nodeId) throws RemoteException, ApplicationException;

    /**
     * 
     * @param do1
     * @return NodeDataDO
     */
    NodeDataDO refreshNodeData(NodeDataDO do1) throws RemoteException, ApplicationException;

    /**
     * refresh the node data to be in sync with the reference objects like package etc
     * 
     * @param do1 the node data to refresh
     * @param forExecution true when node data is being refreshed for execution
     * @throws RemoteException thrown if there is a problem with RMI
     * @throws ApplicationException thrown if there is a problem at the application level
     * @return NodeDataDO
     */
    NodeDataDO refreshNodeData(NodeDataDO do1, Boolean forExecution) throws RemoteException, ApplicationException;

    /**
     * refresh the node data to be in sync with the reference objects like package etc
     * 
     * @param vo1 the node data to refresh
     * @param flag
     * @return NodeDataVO
     */
    NodeDataVO refreshNodeData(NodeDataVO vo1, String flag) throws RemoteException, ApplicationException;

    /**
     * refresh the node data to be in sync with the reference objects like package etc
     * 
     * @param vo to refresh
     * @param flag
     * @param multi
     * @return the refreshed NodeDataVO
     */
    NodeDataVO refreshNodeData(NodeDataVO vo, String flag, String multi) throws ApplicationException, RemoteException;

    /**
     * This method allows users to update a specific node's location.
     * 
     * @param nodeId The id of the node to update
     * @param x The new x coordinate
     * @param y The new y coordinate
     * @return NodeDO
     */
    NodeDO setNodeLocation(String nodeId, Integer x, Integer y) throws RemoteException, ApplicationException;

    /**
     * Returns the node information for set of nodes.
     * 
     * @param nodeType int One of the static class UtilityTypes
     * @return list of nodes
     */
    List getNodeList(Integer nodeType) throws RemoteException, ApplicationException;

    /**
     * Checks whether the node name is unique.
     * 
     * @param nodeName
     * @param nodeId
     * @return true if the name is unique
     */
    Boolean isNodeNameUnique(String nodeName, String nodeId) throws RemoteException, ApplicationException;

    /**
     * This method poses a question "Can this flow be executed?"
     * 
     * @return a boolean telling if it can be executed or not.
     */
    Boolean isExecutable() throws ApplicationException, RemoteException;

    /**
     * This method poses a question "if this CI flow is modified?"
     * 
     * @return a boolean telling if the flow is modified.
     */
    Boolean isFlowModified() throws RemoteException, ApplicationException;

    /**
     * Notifies the CI flow server that the campaign brief has changed.
     */
    void notifyCampaignBriefChanged() throws ApplicationException, RemoteException;

    /**
     * Returns the list of flow attributes for a given node id.
     * 
     * @param nodeId
     * @return list of attributes
     */
    List getNodeAttributeList(String nodeId) throws ApplicationException, RemoteException;

    /**
     * Create a new group of nodes from the given list of nodeDOs.
     * 
     * @param nodesToBeGrouped List of NodeDO to be grouped together.
     * @return NodeGroupDO
     */
    NodeGroupDO createNodeGroup(List nodesToBeGrouped) throws ApplicationException, RemoteException;

    /**
     * Removes the group from the diagram.
     * 
     * @param nodeGroupId nodegroup id.
     * @throws ApplicationException
     */
    void removeNodeGroup(String nodeGroupId) throws ApplicationException, RemoteException;

    /**
     * Updates the existing node group with the modified information contained in the input NodeGroupDO.
     * 
     * @param nodeGroup NodeGroupDO with modified information.
     */
    void updateNodeGroup(NodeGroupDO nodeGroup) throws ApplicationException, RemoteException;

    /**
     * Returns a list of NodeGroupDO present in the diagram.
     */
    List getNodeGroups() throws ApplicationException, RemoteException;

    /**
     * Returns a nodegroupDO corresponding to the input groupid, from the list of nodegroups present in the diagram.
     */
    NodeGroupDO getNodeGroup(String nodegroupid) throws ApplicationException, RemoteException;

    /**
     * Closes the flow.
     */
    void closeFlow() throws ApplicationException, RemoteException;

    /**
     * get the user defined columns for a given source
     * 
     * @param sourceName
     * @return a map of user defined columns
     * @throws ApplicationException
     */
    Map getUserDefinedFields(String sourceName) throws ApplicationException, RemoteException;

    /**
     * Creates a calculated data item for the flow.
     * 
     * @param calculatedDataItem information about the new calculated data item
     * @return the VarInfoDO for the new calculated data item.
     * @throws ApplicationException
     */
    VarInfoDO createCalculatedDataItem(CalculatedItemDO calculatedDataItem) throws RemoteException, ApplicationException;

    /**
     * Deletes a calculated data item.
     * 
     * @param varName name of the calculated data item to be deleted
     * @throws ApplicationException
     */
    void deleteCalculatedDataItem(String varName) throws RemoteException, ApplicationException;

    /**
     * This interface checks if a given calculated data item is in use anywhere in the campaign diagram.
     * 
     * @param dataItemName name of the calculated data item to be checked for dependency
     * @return boolean of the found dependency
     * @throws ApplicationException
     */
    Boolean isCalculatedDataItemInUse(String dataItemName) throws RemoteException, ApplicationException;

    /**
     * @return true if the diagram is empty on the server
     */
    Boolean isDiagramEmpty() throws RemoteException, ApplicationException;

    /**
     * Gets a list of linked flows.
     * 
     * @return List of linked flows
     * @throws RemoteException
     * @throws ApplicationException
     */
    List getLinkedFlows() throws RemoteException, ApplicationException;

    /**
     * Attempts to restore a flow that was deleted and brought back.
     */
    void attemptFlowResurrection() throws RemoteException, ApplicationException;

    /**
     * Returns the name of this flow. Like the other members here, it can fail remotely as well as
     * at the application level.
     */
    String getFlowName() throws RemoteException, ApplicationException;

    /**
     * Returns the data patterns available for the given context. The caller's SID is passed
     * explicitly instead of being taken from the flow.
     */
    List<DataPatternDO> getDataPatterns(SID sid, DataPatternContextDO context) throws RemoteException, ApplicationException;

    /**
     * Looks up the metadata of one variable as seen from the given node. The same variable name
     * can therefore resolve differently depending on nodeId.
     */
    VarInfoDO getVarInfo(SID sid, String nodeId, String varName) throws RemoteException, ApplicationException;

    /**
     * Returns the data of one variable at the given node. omrId identifies the metadata object the
     * data is read against.
     */
    VarDataDO getVarData(SID sid, String nodeId, String varName, String omrId) throws RemoteException, ApplicationException;

    /**
     * Builds the calculated item definition that backs the given variable metadata. The result
     * pairs with validateExpression and createCalculatedDataItem.
     */
    CalculatedItemDO getCalculatedItemDO(SID sid, VarInfoDO varInfo) throws RemoteException, ApplicationException;

    /**
     * Creates a new report for this flow from the given options.
     */
    MAReportDO createReport(ReportOptionsDO reportOptionsDO) throws RemoteException, ApplicationException;

    /**
     * Regenerates an existing report with new options. reportDO is the report that was produced
     * earlier.
     */
    MAReportDO updateReport(ReportOptionsDO reportOptionsDO, MAReportDO reportDO) throws RemoteException, ApplicationException;

    /**
     * Validates an expression of a calculated item.
     */
    ProblemReport validateExpression(SID sid, CalculatedItemDO calculatedItem) throws RemoteException, ApplicationException;
    
    /**
     * Gets a list of all notes within the diagram
     */
    List getAllNotes() throws RemoteException, ApplicationException;
    
    /**
     * Creates a single note located at the specified coordinates within the diagram.
     * @return new DO instance
     */
    NoteDO createNote(Integer x, Integer y) throws RemoteException, ApplicationException;
    
    /**
     * Removes a single diagram note from the diagram.
     */
    void removeNote(String nodeId) throws RemoteException, ApplicationException;
    
    /**
     * Updates a single diagram note.
     */
    void updateNote(NoteDO nodeData) throws RemoteException, ApplicationException;
    
    /**
     * setFilterNodeVar sets the filter node corresponding to nodeId with varName and varValue.
     * @param nodeId The node id for the select node of which the varialbe is to be set.
     * @param varName The name of the variable to be set.
     * @param varValue The value of the variable to be set.
     * @return the updated SelectNodeDataDO.
     */
    SelectNodeDataDO setFilterNodeVar(String nodeId, String varName, String varValue) throws RemoteException, ApplicationException;
    
    /**
     * Checks one node instead of the whole flow (see isExecutable). The problem report lists what
     * stops that node from running.
     */
    ProblemReport validateNodeExecutable (String nodeId) throws ApplicationException, RemoteException;
    
    /**
     * Prepares the flow for deletion.
     */
    void prepareForDeletion(SID sid, Boolean isFlow4Campaign) throws ApplicationException, RemoteException;
    
    /**
     * Switches the flow between read-only and editable. The Boolean parameter is boxed, so callers
     * should not pass null.
     */
    void setReadOnly(Boolean readOnly) throws ApplicationException, RemoteException;

    /**
     * Stores the given selection for a later pasteCopyClipboard. The returned int is a count or
     * status from the server side.
     */
    int copySelectionList(CopySet copySet) throws ApplicationException, RemoteException;

    /**
     * Pastes what the last copySelectionList stored, placed at the given diagram coordinates. It
     * must follow a copy to have anything to paste.
     */
    PasteResults pasteCopyClipboard(int xlocation, int ylocation) throws ApplicationException, RemoteException;

    /**
     * Lists the node data removed from the flow, as kept on the server.
     */
    List<DeletedNodeDataDO> getDeletedNodeDataDOList() throws ApplicationException, RemoteException;
    
    /**
     * Retrieve the server side list (List&lt;DeletedPackageDO&gt;).
     * @return
     * @throws ApplicationException
     * @throws RemoteException
     */
    List<DeletedPackageDO> getDeletedPackageDOList() throws ApplicationException, RemoteException;
    
    /**
     * Returns ids of nodes whose changes are not shown directly in the diagram.
     */
    List<CINodeID> getHiddenChangeNodeIDs() throws ApplicationException, RemoteException;

    /**
     * Clears node warning messages. all selects clearing every node rather than a subset.
     */
    void clearNodeWarningMessages(boolean all) throws ApplicationException, RemoteException;
    
    /**
     * Collects the warning messages of all nodes into a single problem report.
     */
    public ProblemReport getAllNodeWarningMessages() throws ApplicationException, RemoteException;
    
    /**
     * Clears the warning messages of one node only, as opposed to clearNodeWarningMessages.
     */
    public void clearWarningMessagesForNode(CINodeID id) throws ApplicationException, RemoteException;
    
    /**
     * @return list of calculatedItem Defs
     * @throws ApplicationException
     * @throws RemoteException
     */
    List getCalculatedItemDefinitionList() throws ApplicationException, RemoteException;

    /**
     * @return true if the link target of the given node is viewable.
     * @throws ApplicationException
     * @throws RemoteException
     */
    boolean isLinkTargetViewable(CINodeID linkedNodeId) throws ApplicationException, RemoteException;
    
    /**
     * Converts the node data DO to a NodeDataVO.
     * @return a NodeDataVO
     */
    NodeDataVO toNodeDataVO(SID sid, NodeDataDO ndo) throws ApplicationException, RemoteException;

    /**
     * Converts in the opposite direction to toNodeDataVO: it applies the VO to the node data and
     * returns the resulting DO.
     */
    NodeDataDO updateNodeDataDO(SID sid, NodeDataVO ndvo) throws ApplicationException, RemoteException;
    
    /**
     * Fills in metadata for the given criteria of a select node. The criteria object is both input
     * and basis of the result.
     */
    SelectCriteriaVO getSelectCriteriaMetadata(String SelectNodeId, SelectCriteriaVO selectCriteriaVO) throws ApplicationException, RemoteException;

    /**
     * used to create a select criteria object. 
     * @param selectNodeId selectNodeId, filterCol,chartId
     * @return returns a SelectCriteriaVO, based on existing select criteria, filtercolumn name and chart id
     * @throws ApplicationException
     * @throws RemoteException
     */
    SelectCriteriaVO createSelectCriteria(String selectNodeId,String filterCol,String chartId) throws ApplicationException, RemoteException;

    /**
     * Returns histogram values for the node, computed under the given selection criteria.
     */
    List <HistogramValueVO> getHistogramMetadata(String nodeId, SelectCriteriaVO selectCriteriaVO) throws ApplicationException, RemoteException;

    /**
     * Derives a name that is unique in this flow from origName. The result is limited to
     * maxLengthName characters, so a suffix may replace part of the original.
     */
    String makeNameUnique(String origName, int maxLengthName) throws ApplicationException, RemoteException;

    /**
     * Executes the given criteria against the select node and returns the criteria with the
     * results.
     */
    SelectCriteriaVO runSelectCriteria(String SelectNodeId, SelectCriteriaVO selectCriteriaVO) throws ApplicationException,
            RemoteException;
    
    /**
     * Unlike most members, these declare only ApplicationException, so no remote failure is
     * declared for them.
     */
    String getAnnotationXmlForFlex() throws ApplicationException;
    
    /**
     * Replaces the annotation XML with the given string. It pairs with getAnnotationXmlForFlex.
     */
    void setAnnotationXmlForFlex(final String annotationXmlString) throws ApplicationException;

    /**
     * Rearranges the nodes downstream of the given select node and returns the nodes that were
     * moved.
     */
    List<NodeVO> autoLayoutOutputNodes(final String selectNodeId) throws ApplicationException;

    /**
     * Returns the key that identifies an execution of the campaign.
     */
    String getCampaignExecutionKey() throws ApplicationException;

    /**
     * Collects the selection criteria of select nodes upstream of the given node.
     */
    List<SelectNodeSelectCriteriaVO> getUpstreamSelectNodeSelectCriteria(String nodeId) throws ApplicationException, RemoteException;

    /**
     * Updates select nodes with custom detail and tag values and returns the changed node data.
     * Use checkHasSelectNodesUsingCustomDetails first to see whether any apply.
     */
    List<NodeDataDO> updateSelectNodesWithCustomDetailAndTagValues(String selectNodeId) throws ApplicationException;

    /**
     * Reports whether any select node relevant to selectNodeId uses custom details.
     */
    boolean checkHasSelectNodesUsingCustomDetails(String selectNodeId) throws ApplicationException;

    /**
     * Campaign attribute counterpart of updateSelectNodesWithCustomDetailAndTagValues.
     */
    List<NodeDataDO> updateSelectNodesWithCampaignAttributeValues(String selectNodeId) throws ApplicationException;

    /**
     * Reports whether any select node relevant to selectNodeId uses a campaign attribute.
     */
    boolean checkHasSelectNodesUsingCampaignAttribute(String selectNodeId) throws ApplicationException;
}
