package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationVO;
import com.ralnoro.analytics.crm.cm.client.OptimizationResponseMap;
import com.ralnoro.analytics.crm.cm.client.ReportExportConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorDO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorResultsDO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Interface provided by EJB that implements additional methods specific to MA.
 * 
 */
public interface MAFlowInterface extends CIFlowInterface {

	/**
	 * @return a list that identifies the result tables assocaited with
	 * each process node of a flow.
	 * @throws RemoteException
	 *             If a network problem occurs during the call.
	 * @throws ApplicationException
	 *             If an error occurs during the call.
	 */
	public List getNodeTableList() throws RemoteException, ApplicationException;

	/**
	 * @return a list of <code>MATableStats</code> instances that identify the result tables assocaited with
	 * each process node of a flow.
	 * @throws RemoteException
	 *             If a network problem occurs during the call.
	 * @throws ApplicationException
	 *             If an error occurs during the call.
	 */
	public List<MATableStats> getNodeTableStats() throws RemoteException, ApplicationException;

    /**
     * Set the CommunicationDefinitionDO for this CM communication node. Returns
     * a transfer object with tables that have been setup.
     * 
     * @param nodeId
     *            node for which the dataFolder property has to be obtained.
     * @param commDef
     *            Defined communication node data
     * @return Updated a lightweight communication definition node object that is used by the client.
     * @throws RemoteException
     *             If a network problem occurs during the call.
     * @throws ApplicationException
     *             If an error occurs during the call.
     * @deprecated Use {@link #setCommDef(String, CommunicationDefinitionDO, CommunicationDO)} instead.
     */
    @Deprecated
    public CommunicationDO setCommDef(String nodeId,
            CommunicationDefinitionDO commDef) throws RemoteException,
            ApplicationException;
    
    /**
     * Set the CommunicationDefinitionDO for this CM communication node. Returns
     * a transfer object with tables that have been setup.
     * 
     * @param nodeId
     *            node for which the dataFolder property has to be obtained.
     * @param commDef
     *            Defined communication node data
     * @param comm
     *            Defined communication node data
     * @return Updated a lightweight communication definition node object that is used by the client.
     * @throws RemoteException
     *             If a network problem occurs during the call.
     * @throws ApplicationException
     *             If an error occurs during the call.
     */
    public CommunicationVO setCommDef(String nodeId,
            CommunicationDefinitionDO commDef, CommunicationDO comm) throws RemoteException,
            ApplicationException;

	/**
     * Run just the flow with the sync flag set to true.
     *
     * @throws RemoteException If a network problem occurs during the call.
     * @throws ApplicationException If an error occurs during the call.
	 */
	public void runFlowSync() throws RemoteException, ApplicationException;

    /**
     * Run a single node and all of it's dependents (direct and transitive) with
     * the sync flag set to true.
     * 
     * @param nodeId
     *            The ID of the node that is selected for execution. To run the
     *            entire flow use runFlow() instead.
     * @throws RemoteException
     *             If a network problem occurs during the call.
     * @throws ApplicationException
     *             If an error occurs during the call.
     */
	public void runNodeSync(String nodeId) throws RemoteException, ApplicationException;
	
	/**
	 * @param nodeId The id of the node that should be started on an async thread. 
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void runNode(String  nodeId) throws RemoteException, ApplicationException;
	
	/**
	 * Runs a flow on async thread
	 * @param nodeIds set of nodes need to be executed
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void executeTerminalNodes(List nodeIds) throws RemoteException, ApplicationException;
	
	/**
	 * Execute the flow using the supplied nodeIds and their dependents
	 * 
	 * @param nodeIds List of nodeIds needs to be executed. Can be any type of node and not just the terminal nodes.
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void runNodes(List nodeIds) throws RemoteException, ApplicationException;
	
	/**
	 * Deploy flow to initiate 'real-time commuincation' or 'relationship execution'.
	 */
	public void deployFlow() throws RemoteException, ApplicationException;


    /**
     * Specifies that a null cell, when reference, should declare its validFlag
     * as false.
     * 
     * @param nodeId
     * @param nodeConciseInfoDO
     * @return the updated link node data.
     * @throws RemoteException
     *             If a network problem occurs during the call.
     * @throws ApplicationException
     *             If an error occurs during the call.
     */

    public LinkNodeDataDO setLinkNodeCell(String nodeId,
            NodeConciseInfoDO nodeConciseInfoDO) throws RemoteException,
            ApplicationException;

    /**
     * Sets the report export for a report link node cell.
     *
     * @param nodeId The node id.
     * @param exportInfo The concise information for the report export.
     * @return The updated report link node data.
     * @throws RemoteException
     *             If a network problem occurs during the call.
     * @throws ApplicationException
     *             If an error occurs during the call.
     */
    public ReportLinkNodeDataDO setReportLinkNodeReportExport(String nodeId, ReportExportConciseInfoDO exportInfo)
       throws RemoteException, ApplicationException;

	/**
	 * Returns the count of communications associated with the campaign.
	 * 
	 * @return The number of CM Communication Nodes in the Flow whose
	 *         "isSelfGenerated" property is not false
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	@Deprecated
	public long getCampaignCount() throws ApplicationException, RemoteException;

	/**
	 * Schedule the Marketing Automation flow for later execution.
	 * 
	 * @throws RemoteException If a network problem occurs during the call.
	 * @throws ApplicationException If an error occurs during the call.
	 */
	public void scheduleFlow() throws ApplicationException, RemoteException;

	/**
	 * Returns the Marketing Automation execution details: SAS Stored Process GUID, process ID, compute server.
	 * 
	 * @param nodeId The node ID.
	 * @return List of MANodeExecutionAttributeVO
	 * @throws ApplicationException If an error occurs.
	 * @throws RemoteException If a network problem occurs.
	 */
	public List getNodeExecutionAttributeList(String nodeId) throws ApplicationException, RemoteException;

	/**
	 * Execute a list of nodes synchronously
	 * 
	 * @param nodeIds
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void runNodesSync (List nodeIds) throws RemoteException, ApplicationException;

	/**
	 * Update Optimization Result
	 * 
	 * @param sid
	 * @param responseMap
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	public void updateOptimizationData(SID sid, OptimizationResponseMap responseMap) throws RemoteException, ApplicationException;

	/**
	 * Returns a list of nodeIds sorted according to the node order.
	 * 
	 * @param nodeIds The names of the nodes that should be sorted.
	 * @return List <String> The list of nodeIds sorted according to the node order.
	 * @throws ApplicationException If an error occurs.
	 * @throws RemoteException If a network problem occurs.
	 */
	public List sortNodeIDsForExecution(List nodeIds) throws ApplicationException, RemoteException;

    /**
     * Returns a count of all of the cells that link to the specified cell.
     *
     * @param nodeId The id of the cell linked to.
     * @param findDynamic Whether to count dynamic links or non-dynamic links. If null is specified, counts dynamic links and non-dynamic links together.
     * @return long
     * @throws ApplicationException If an error occurs.
     * @throws RemoteException If a network problem occurs.
     */
    public long getLinkedCellCount(String nodeId, Boolean findDynamic) throws ApplicationException, RemoteException;

    
    /**
     * Returns the "Dynamic cells when referenced by a link node" setting value.
     * @return The value of the setting
     * @throws ApplicationException If an error occurs.
     * @throws RemoteException If a network problem occurs.
     */
    public Boolean isCellsDynamicWhenRefdByLink() throws ApplicationException, RemoteException;
    
    
    /**
     * Returns the "Always dynamic when executing communication nodes" setting value.
     * @return The value of the setting
     * @throws ApplicationException If an error occurs.
     * @throws RemoteException If a network problem occurs.
     */
    public Boolean isCommDynamicForExecuteComm() throws ApplicationException, RemoteException;
    
    
    /**
     * Sets the "Dynamic cells when referenced by a link node" setting value.
     * @param value The value to set on the setting.
     * @throws ApplicationException If an error occurs.
     * @throws RemoteException If a network problem occurs.
     */
    public void setCellsDynamicWhenRefdByLink(Boolean value) throws ApplicationException, RemoteException;
    
    
    /**
     * Sets the "Always dynamic when executing communication nodes" setting value.
     * @param value The value to set on the setting.
     * @throws ApplicationException If an error occurs.
     * @throws RemoteException If a network problem occurs.
     */
    public void setCommDynamicForExecuteComm(Boolean value) throws ApplicationException, RemoteException;


    /** 
     * @throws ApplicationException If an error occurs.
     * @throws RemoteException If the call fails.
     */
    public void resetDiagram() throws ApplicationException, RemoteException;
    

    /** 
     * @throws ApplicationException If an error occurs.
     * @throws RemoteException If the call fails.
     */
    public void resetExportPreviewTables(String nodeId) throws ApplicationException, RemoteException;
    
    /**
     * Calculate a statistic for a column in a table.
     * 
     * @param calculator The definition of the statistic. 
     * @return StatisticalCalculatorResultsDO
     * @throws ApplicationException Can be one of:
     *                        NOT_VALID_NODEID The node cannot be found. 
     *                        INVALID_CELL_CODE The selected cell does not exist. 
     *                        OOME_DURING_EXECUTION The memory limit has been exceeded.
     *                        UNSUPPORTED_COLUMN_TYPE The column type that was passed is not supported (must be int, double or string).
     * @throws RemoteException If a network problem occurs during the call.
     */
    public StatisticalCalculatorResultsDO calculateStatistics(StatisticalCalculatorDO calculator) throws ApplicationException, RemoteException;


    /**
     * Return the flow node count of a node that is associated with an input cell.
     * 
     * @param nodeId The node id.
     * @return The node count.
     * @throws ApplicationException 
     * @throws RemoteException 
     */
    public long getInputNodeCount(String nodeId) throws ApplicationException, RemoteException;

    /**
     * Return the list of reasons that prevent a communication from being exported to external channels.
     * 
     * @param commNodeId The node id.
     * @return The list of reason how CommunicationExportStatusDO objects.
     * @throws ApplicationException 
     * @throws RemoteException 
     */
    public ProblemReport getCommunicationExportIssues(String commNodeId) throws ApplicationException, RemoteException;

    /**
     * Return the list of reasons that prevent an export cell from being exported to external channels.
     * 
     * @param exportNodeId The node id.
     * @return The list of reason how ExportExecutionIssueDO objects.
     * @throws ApplicationException
     * @throws RemoteException
     */
    public ProblemReport getExportExecutionIssues(String exportNodeId) throws ApplicationException, RemoteException;

	/**
	 * Obtains the complete list of BC Calculated Items that are referenced in this flow. All calculated items that are needed for the flow to
	 * execute are retrieved, even if they are not selected for display (i.e. input, regular and universal items).
	 * 
	 * @return A list with the BC Calculated Item referenced in the flow.
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public List<CalculatedItemDO> getAllReferencedBCCalculatedItems() throws ApplicationException, RemoteException;

    /**
     * Mark, as deleted, the execution occurrences of the campaign and the data
     * that belongs to them.
     *
     * Errors that occur during the delete operation are recorded in the
     * supplied problem report.
     *
     * @param report A problem report containing information about the deleted results and errors that may have occurred.
     * @return The problem report.
     * @throws RemoteException If a network problem occurs during the call.
     * @throws ApplicationException If an error occurs during the call.
     */
    public ProblemReport deleteCampaignExecutionOccurrences(ProblemReport report) throws ApplicationException, RemoteException;

    
    /**
	 * Functions much like the updateSelectNodesForChangeOfTables method calling
	 * procedure. Gets the list of selection nodes that use the specified custom
	 * detail and updates them if nessessary. Nodes whose tags is still valid are not updated.
	 * 
	 * @param dataFolder
	 * @return Gets the list of selection nodes that use the specified datafolder.
	 * @throws ApplicationException
	 */
	@Override
	public List<NodeDataDO> updateSelectNodesWithCustomDetailAndTagValues(String dataFolder) throws ApplicationException;
    
	
	/**
	 * Check the selection nodes that use the specified data folder.
	 * @param dataFolder
	 * @return true: if there is still the selection nodes that have same data folder.
	 * @throws ApplicationException
	 */
	@Override
	public boolean checkHasSelectNodesUsingCustomDetails(String dataFolder) throws ApplicationException;
	
	/**
	 * Delete tables from the database that, according to the mapping table,
	 * no longer belong to anything.
	 * @throws ApplicationException
	 */
	public void deleteOrphanedTables()
			throws ApplicationException;

	
	/**
	 * Delete tables from the database that, according to the mapping table,
	 * no longer belong to anything.
	 * @param deleteAccessedTablesUsed
	 * @throws ApplicationException
	 */
	public void deleteOrphanedTables(boolean deleteAccessedTablesUsed)
			throws ApplicationException;

	
    /**
	 * Functions much like the {@link #updateSelectNodesWithCustomDetailAndTagValues(String)}
	 * method calling procedure. Gets the list of selection nodes that use the specified 
	 * attribute name and updates them if nessessary. Nodes whose tags is still valid are not updated.
	 * 
	 * @param logicalFieldName
	 * @return Gets the list of selection nodes that use the specified attribute.
	 * @throws ApplicationException
	 */
	@Override
	public List<NodeDataDO> updateSelectNodesWithCampaignAttributeValues(String logicalFieldName) throws ApplicationException;


    /**
     * Check the selection nodes that use the specified attribute name.
     * @param logicalFieldName
     * @return true: if there are still selection nodes that use the attribute.
     * @throws ApplicationException
     */
    @Override
    public boolean checkHasSelectNodesUsingCampaignAttribute(String logicalFieldName) throws ApplicationException;
	 
}
