/*
 * Declares the operations a client uses to open, edit, save, run, test, publish, deploy and
 * schedule flow diagrams and campaigns. A FlowStateID is the handle shared by all of these
 * operations. The initDiagram and initCampaign methods take an SID and return one, and the
 * saveFlowAs and saveCampaignAs overloads also return one. Every other method takes a FlowStateID
 * as a parameter. Every method declares ApplicationException; some also declare UserException or
 * java.rmi.RemoteException, which callers must catch or rethrow. Many collections are raw List or
 * Map types, so the compiler does not check their element types.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.CINodeID;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDO;
import com.ralnoro.analytics.crm.cm.client.CampaignOptimizeSummaryDO;
import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.ChampionChallengerConfigDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationOccurrenceListVO;
import com.ralnoro.analytics.crm.cm.client.CommunicationVO;
import com.ralnoro.analytics.crm.cm.client.ControlGroupConfigDO;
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
 * No member has a body or default method, so an implementing class must supply every declared
 * operation. The explicit public modifier on most methods is redundant, and the methods written
 * without it are just as public.
 */
public interface FlowBeanInterface {
	
	/**
	 * The three initDiagram overloads differ in argument count, so the compiler picks one by
	 * arity. Each returns the FlowStateID that later calls pass back.
	 */
	public FlowStateID initDiagram(SID sid) throws ApplicationException;
	public FlowStateID initDiagram(SID sid, String fileType) throws ApplicationException;
	/**
	 * This is the only method in the interface that declares UserException, so its callers have
	 * one more checked exception to handle than the other initDiagram forms.
	 */
	public FlowStateID initDiagram(SID sid, String flowType, FolderDO baseFolder, Boolean isTestSuiteAvailable, Boolean isOptimizeAvailable)  throws ApplicationException,UserException;
	/**
	 * The Boolean flags are positional, and their meaning shifts between overloads. Here the fifth
	 * argument is isExportEnabled, but in the six-argument form below it is isOptimizeAvailable. A
	 * call rewritten by argument count alone can silently swap flags.
	 */
	public FlowStateID initCampaign(SID sid,String flowType, FolderDO baseFolder,Boolean isTestSuiteAvailable, Boolean isExportEnabled, Boolean isOptimizeAvailable, Boolean isExportSegmentEnabled)  throws ApplicationException;
	/**
	 * Boxed Boolean parameters accept null as far as the compiler is concerned. What a null flag
	 * means is left to the implementing class.
	 */
	public FlowStateID initCampaign(SID sid,String flowType, FolderDO baseFolder,Boolean isTestSuiteAvailable, Boolean isOptimizeAvailable, Boolean isArbitrationEventDisabled) throws ApplicationException;
	/**
	 * The eight-argument form merges the flags of the two shorter overloads. Arguments five to
	 * eight are isExportEnabled, isOptimizeAvailable, isArbitrationEventDisabled and
	 * isExportSegmentEnabled, in that order.
	 */
	public FlowStateID initCampaign(SID sid,String flowType, FolderDO baseFolder,Boolean isTestSuiteAvailable, Boolean isExportEnabled, Boolean isOptimizeAvailable, Boolean isArbitrationEventDisabled, Boolean isExportSegmentEnabled) throws ApplicationException;
	/**
	 * Unlike the other initCampaign overloads, this one receives its settings as one
	 * CampaignDefinitionDO instead of separate flags.
	 */
	public FlowStateID initCampaign(SID sid,CampaignDefinitionDO campaignDef) throws ApplicationException;
	
	/**
	 * Links are named by source and target node ID strings. addNodeLinks takes several sources
	 * that share one target, and removeNodeLink and removeNodeLinks mirror the same two shapes.
	 */
	public void addNodeLink(String sourceNodeID, String targetNodeID, FlowStateID flowStateID) throws ApplicationException;
	public void addNodeLinks(String[] sourceNodeIDs, String targetNodeID, FlowStateID flowStateID) throws ApplicationException;
	public void attemptFlowResurrection(FlowStateID flowStateID) throws ApplicationException;
	public void closeFlow(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Starts from an existing NodeDataDO, whereas the createAndAddNode overloads start from a node
	 * type. Both kinds return a NodeDO.
	 */
	public NodeDO copyAndAddNode(NodeDataDO nodeData, FlowStateID flowStateID) throws ApplicationException;
	public NodeDO createAndAddNode(String type, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Only this overload takes a position, as primitive ints. setNodeLocation and createNote take
	 * boxed Integer coordinates instead.
	 */
	public NodeDO createAndAddNode(String nodeType, FlowStateID flowStateID, int x, int y) throws ApplicationException;
	/**
	 * The String and int overloads have the same arity. A literal null type argument resolves to
	 * the String form, because an int parameter cannot take null.
	 */
	public NodeDO createAndAddNode(int type, FlowStateID flowStateID) throws ApplicationException;
	public VarInfoDO createCalculatedDataItem(CalculatedItemDO calculatedItem, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Takes a file path and a list of CalculatedItemDO, and returns a list of the same element
	 * type. The signature does not say whether the returned list is the one passed in.
	 */
	public List<CalculatedItemDO> importCalculatedVariables(String filePath, List<CalculatedItemDO> calculatedItemList, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * nodeIDs is a raw List, so its contents are not type-checked. Other methods here name nodes
	 * by String IDs.
	 */
	public NodeGroupDO createNodeGroup(List nodeIDs, FlowStateID flowStateID) throws ApplicationException;
	public void deleteCalculatedDataItem(String name, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Three getters return a FlowDO for the same FlowStateID under different names. Do not assume
	 * getFlowDOForActions, getFlowDO and getFlowDOBrief return equal content.
	 */
	public FlowDO getFlowDOForActions(FlowStateID flowStateID) throws ApplicationException;
	public FlowDO getFlowDO(FlowStateID flowStateID) throws ApplicationException;
	public FlowDO getFlowDOBrief(FlowStateID flowStateID) throws ApplicationException; 
	public String getFlowType(FlowStateID flowStateID) throws ApplicationException;
	public String getId(FlowStateID flowStateID) throws ApplicationException;
	public List getLinkedFlows(FlowStateID flowStateID) throws ApplicationException;
	public LinkedNodeDO getLinkedNode(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public NodeDO getNode(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public List getNodeAttributeList(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public NodeDataDO getNodeData(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public NodeGroupDO getNodeGroup(String nodeGroupID, FlowStateID flowStateID) throws ApplicationException;
	public List getNodeGroups(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * nodeType is a boxed Integer, so null compiles as an argument. Its meaning is up to the
	 * implementing class.
	 */
	public List getNodeList(Integer nodeType, FlowStateID flowStateID) throws ApplicationException;
	public LinkedNodeDO getRootNode(FlowStateID flowStateID) throws ApplicationException;
	public Map getUserDefinedFields(String extenstionId, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * These predicates return boxed Boolean, not boolean. Unboxing a null result in a condition
	 * throws NullPointerException.
	 */
	public Boolean isCalculatedDataItemInUse(String varName, FlowStateID flowStateID) throws ApplicationException;
	public Boolean isDiagramEmpty(FlowStateID flowStateID) throws ApplicationException;
	public Boolean isExecutable(FlowStateID flowStateID) throws ApplicationException;
	public Boolean isFlowModified(FlowStateID flowStateID) throws ApplicationException;
	public Boolean isNodeNameUnique(String nodeName, String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public void notifyCampaignBriefChanged(FlowStateID flowStateID) throws ApplicationException ;
	/**
	 * The refreshNodeData overloads are chosen by the static type of nodeData. NodeDataDO
	 * arguments reach this form and the next, which return NodeDataDO. NodeDataVO arguments reach
	 * the forms that also take an originatingNodeId, which return NodeDataVO.
	 */
	public NodeDataDO refreshNodeData(NodeDataDO nodeData, Boolean isForUpdate, FlowStateID flowStateID) throws ApplicationException;
	public NodeDataDO refreshNodeData(NodeDataDO nodeData, FlowStateID flowStateID) throws ApplicationException;
	public NodeDataVO refreshNodeData(NodeDataVO nodeData, String originatingNodeId, FlowStateID flowStateID) throws ApplicationException;
	public void removeNode(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public void removeNodeGroup(String nodeGroupID, FlowStateID flowStateID) throws ApplicationException;
	public void removeNodeLink(String sourceNodeID, String targetNodeID, FlowStateID flowStateID) throws ApplicationException;
	public void removeNodeLinks(String[] sourceNodeIDs, String targetNodeID, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * The file-path overload on the next line returns void, so only this form returns a value.
	 */
	public List saveFlow(FlowStateID flowStateID) throws ApplicationException;   //returns <String> list of ids for orphaned node data objects
	public void saveFlow(String fileFullPath, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Each saveFlowAs form returns a FlowStateID as well as taking a source one. The signature
	 * does not fix whether the two are equal, so use the returned handle for the saved result.
	 */
	public FlowStateID saveFlowAs(FlowStateID flowStateID) throws ApplicationException; 
	public FlowStateID saveFlowAs(String name, String description, FolderDO folder, FlowStateID sourceFlowStateID) throws ApplicationException;
	/**
	 * isMacroFlow is the only difference from the previous overload. The extra argument keeps the
	 * two forms distinct by arity.
	 */
	public FlowStateID saveFlowAs(String name, String description, FolderDO folder, Boolean isMacroFlow, FlowStateID sourceFlowStateID) throws ApplicationException;
	public FlowStateID saveFlowAs(String fileFullPath, FlowStateID sourceFlowStateID) throws ApplicationException;
	public void setFlowDO(FlowDO flow, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Returns the NodeDO for the node, so a caller gets the node back from the same call that
	 * moves it.
	 */
	public NodeDO setNodeLocation(String nodeID, Integer x, Integer y, FlowStateID flowStateID) throws ApplicationException;
	public void updateNode(NodeDataDO nodeDataDO, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Takes only a node ID, whereas updateNode takes a whole NodeDataDO.
	 */
	public void cancelUpdateNode(String nodeId, FlowStateID flowStateId) throws ApplicationException;
	public void updateNodeGroup(NodeGroupDO nodeGroup, FlowStateID flowStateID) throws ApplicationException;
	public void deployFlow(FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Returns a primitive long, so there is no null case to handle, unlike the Boolean-returning
	 * queries.
	 */
	public long getCampaignCount(FlowStateID flowStateID) throws ApplicationException;
	public List getNodeExecutionAttributeList(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public List getNodeTableList(FlowStateID flowStateID) throws ApplicationException;
	public List getNodeTableStats(FlowStateID flowStateID) throws ApplicationException;
	public Boolean markNodesWithoutTablesAsDirty(FlowStateID flowStateID) throws ApplicationException ;
	/**
	 * runNode, runNodes, runNodesSync and runNodeSync take matching parameters and all return
	 * void. Their signatures alone do not tell the Sync forms from the others.
	 */
	public void runNode(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public void runNodes(List nodeIDs, FlowStateID flowStateID) throws ApplicationException;
	public void runNodesSync(List nodeIDs, FlowStateID flowStateID) throws ApplicationException;
	public void runNodeSync(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Uses the generic List<String> for node IDs, while runNodes and runNodesSync take a raw List.
	 */
	public void executeTerminalNodes(List<String> nodeIDs, FlowStateID flowStateID) throws ApplicationException;
	public void runFlowSync(FlowStateID flowStateID) throws ApplicationException;
	public void scheduleFlow(FlowStateID flowStateID) throws ApplicationException;
	
	@Deprecated
	public CommunicationDO setCommDef(String commID, CommunicationDefinitionDO commDefDO, FlowStateID flowStateID) throws ApplicationException;
	public CommunicationVO setCommDef(String commID, CommunicationDefinitionDO commDefDO, CommunicationDO commDO, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * These three setters each return the node-data type of the node they address:
	 * SelectNodeDataDO, LinkNodeDataDO or ReportLinkNodeDataDO. The caller receives node data from
	 * the call itself, without a separate getNodeData.
	 */
	public SelectNodeDataDO setFilterNodeVar(String nodeId, String variableName, String variableValue, FlowStateID flowStateID) throws ApplicationException;
	public LinkNodeDataDO setLinkNodeCell(String nodeId, NodeConciseInfoDO nodeInfo, FlowStateID flowStateID) throws ApplicationException;
	public ReportLinkNodeDataDO setReportLinkNodeReportExport(String nodeId,ReportExportConciseInfoDO exportInfo,FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Takes and returns raw Lists. The result has the type that runNodes and runNodesSync accept.
	 */
	public List sortNodeIDsForExecution(List nodeIDs, FlowStateID flowStateID) throws ApplicationException;
	public void updateOccurrenceStatus(String commID, List occurrenceStatus, FlowStateID flowStateID) throws ApplicationException;
	public void updateOptimizationData(SID sid, OptimizationResponseMap optResponse, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * isSinglePoint is a boxed Boolean and the count is a primitive long.
	 */
	public long getLinkedCellCount(String cellName, Boolean isSinglePoint, FlowStateID flowStateID) throws ApplicationException;
	public EventDataDO getEvent(FlowStateID flowStateID)throws ApplicationException;
	public StandardReplyDO getStandardReply(FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Takes a name, description and folder, like the saveFlowAs overloads, and returns a
	 * StandardReplyDO.
	 */
	public StandardReplyDO getStandardReplyCopy(FlowStateID flowStateID, String name, String description, FolderDO folder)throws ApplicationException;
	public void setStandardReply(StandardReplyDO standardReplyDO , FlowStateID flowStateID)throws ApplicationException;
	public StandardReplyDO refreshStandardReply(StandardReplyDO standardReplyDO, FlowStateID flowStateID)throws ApplicationException;
	public BatchProcessDO getBatchProcess(FlowStateID flowStateID)throws ApplicationException;
	public void setBatchProcess(BatchProcessDO batchProcessDO, FlowStateID flowStateID)throws ApplicationException;
	public TestCaseDO createTestCase(FlowStateID flowStateID)throws ApplicationException;
	public List getTestCases(FlowStateID flowStateID)throws ApplicationException;
	public List getTestBatchJobs(FlowStateID flowStateID)throws ApplicationException;
	public List<CalculatedItemDO> getExternalCalcVars(FlowStateID flowStateID, String sourceName, String tableName)throws ApplicationException;
	public List getExternalTestCases(FlowStateID flowStateID, String sourceName, String selectedSchema, FolderDO selectedFolder)throws ApplicationException;
	public ExternalTestCasesDO getExternalTestCasesFromTable(FlowStateID flowStateID, String sourceName, String selectedSchema, String sourceTableName)throws ApplicationException;
	/**
	 * getTestCases, fixupSelectedTestCases and updateTestCases use raw Lists, while runTestCases
	 * uses List<TestCaseDO>. Passing one kind to the other compiles only through an unchecked
	 * conversion.
	 */
	public List fixupSelectedTestCases(FlowStateID flowStateID, List testCases) throws ApplicationException;
	public void updateTestCases(List testCases, FlowStateID flowStateID)throws ApplicationException;
	public void updateBatchJobs(List batchJobs, FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Runs one TestCaseDO and returns a TestCaseDO. runTestCases does the same for a typed list.
	 */
	public TestCaseDO runTestCase(TestCaseDO testCase, FlowStateID flowStateID)throws ApplicationException;
	public List<TestCaseDO> runTestCases(List<TestCaseDO> testCaseList, FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Despite its singular name, this takes a raw List of batch jobs, the same type as
	 * updateBatchJobs.
	 */
	public void runTestBatchJob(List batchJobs, FlowStateID flowStateID)throws ApplicationException;


	/**
	 * closeCampaign and closeFlow are separate operations with the same parameter type. The
	 * parameter here is named stateID.
	 */
	public void closeCampaign(FlowStateID stateID)throws ApplicationException;
	public Boolean isPublishAvailable(FlowStateID flowStateID) throws ApplicationException;
	public void publish(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * publish(String, FlowStateID) and publish(Boolean, FlowStateID) have the same arity. A call
	 * with a literal null first argument is ambiguous and does not compile until the null is cast
	 * to String or Boolean.
	 */
	public void publish(String publishOption, FlowStateID flowStateID) throws ApplicationException;
	public void publishClean(FlowStateID flowStateID) throws ApplicationException;
	public void publish(Boolean isTestPublish, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * commList is a raw List, so the element type of the communications is not enforced.
	 */
	public void publishForExecution(List commList, FlowStateID flowStateID) throws ApplicationException;
	public void deployCampaign(FlowStateID flowStateID)throws ApplicationException;
	public void deployCommunication(String commID, FlowStateID flowStateID)throws ApplicationException;
	public void executeCampaign(FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Adds a boxed forceExec flag to the single-argument executeCampaign.
	 */
	public void executeCampaign(FlowStateID flowStateID, Boolean forceExec)throws ApplicationException;
	/**
	 * The executeCommunication overloads take a communication ID as a String. The two
	 * four-argument forms differ only in the second parameter, Boolean or Integer. A literal null
	 * there is ambiguous and does not compile.
	 */
	public void executeCommunication(String commID, Boolean customerFiltering, FlowStateID flowStateID)throws ApplicationException;
	public void executeCommunication(String commID, Boolean customerFiltering, Boolean useAlternateContactHistory, FlowStateID flowStateID)throws ApplicationException;
	public void executeCommunication(String commID, Integer commExecAction, Boolean forceDeletion, FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Takes a raw List of IDs and, unlike the single-communication forms, has no customerFiltering
	 * parameter.
	 */
	public void executeCommunicationList(List commIDs, Boolean useAlternateContactHistory, FlowStateID flowStateID)throws ApplicationException;
	public List getAllCommunications(FlowStateID flowStateID)throws ApplicationException;
	public Boolean areTreatmentsOutOfSync(List treatmentIDs, FlowStateID flowStateID) throws ApplicationException ;
	public CampaignDO getCampRefData(FlowStateID flowStateID)throws ApplicationException;
	/**
	 * The usage count is a primitive int. The usage list on the next line is a raw List.
	 */
	public int getTreatmentCampaignUsageCount(FlowStateID flowStateID) throws ApplicationException;
	public List getTreatmentCampaignUsage(FlowStateID flowStateID) throws ApplicationException;
	public CommunicationDO getCommunication(String commID, FlowStateID flowStateID)throws ApplicationException;
	public Boolean saveWillTriggerPublish(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Boxed Boolean getter paired with setDisplayInPortal below.
	 */
	public Boolean getDisplayInPortal(FlowStateID flowStateID)throws ApplicationException;
	public Boolean isCampaignModified(FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Unlike saveFlow(FlowStateID), this returns void.
	 */
	public void saveCampaign(FlowStateID flowStateID) throws ApplicationException;
	public void saveCampaign(String fileFullPath, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Pairs a file path with a FolderDO, whereas the file-path saveFlowAs takes no folder.
	 */
	public FlowStateID saveCampaignAs(String fileFullPath,FolderDO folderDO, FlowStateID sourceFlowStateID)throws ApplicationException;
	public FlowStateID saveCampaignAs(String name, String description, FolderDO folder, FlowStateID sourceFlowStateID)throws ApplicationException;
	public FlowStateID saveCampaignAs(String name, String description, FolderDO folder, Boolean isMacroFlow, FlowStateID sourceFlowStateID)throws ApplicationException;

	/**
	 * Takes only the FlowStateID, so nothing about what to save is passed in.
	 */
	public void doAutomaticSave(   FlowStateID flowStateID )throws ApplicationException;

	public void scheduleCampaign(FlowStateID flowStateID)throws ApplicationException;
	public void scheduleCommunication(String commID, FlowStateID flowStateID)throws ApplicationException;
	public void setDisplayInPortal(Boolean display, FlowStateID flowStateID)throws ApplicationException;
	public void updateCampRefData(CampaignDO campRefData, FlowStateID flowStateID) throws ApplicationException;
	public void updateCheckListItemStatus(String checkListItemID, String checkListItemStatus, FlowStateID flowStateID) throws ApplicationException;
	public void updateCommunications(List commList, FlowStateID flowStateID)throws ApplicationException;
	/**
	 * Sets a communication's schedule from a ScheduleDO. updateCommunicationStatus below takes a
	 * raw List of statuses.
	 */
	public void updateCommunicationSchedule(String commId, ScheduleDO scheduleDO, FlowStateID flowStateID)throws ApplicationException;
	public void updateCommunicationStatus(String commId, List statuses, FlowStateID flowStateID)throws ApplicationException;
	public String getFlowName(FlowStateID flowStateID)throws ApplicationException;

	public void validateReadyToOptimize(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Two Boolean getters with matching setters below, each pair addressing one setting of the
	 * flow named by the FlowStateID.
	 */
	public Boolean isCellsDynamicWhenRefdByLink(FlowStateID flowStateID)throws ApplicationException;
	public Boolean isCommDynamicForExecuteComm(FlowStateID flowStateID)throws ApplicationException;
	public void setCellsDynamicWhenRefdByLink(Boolean dynamicCellWhenRefdByLink, FlowStateID flowStateID)throws ApplicationException;
	public void setCommDynamicForExecuteComm(Boolean dynamicCommForExecuteCommand, FlowStateID flowStateID)throws ApplicationException;
	
	/**
	 * resetDiagram and resetCampaign take only the FlowStateID. resetExportPreviewTables also
	 * takes a node ID.
	 */
	public void resetDiagram(FlowStateID flowStateID) throws ApplicationException;
	public void resetExportPreviewTables(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public void resetCampaign(FlowStateID flowStateID) throws ApplicationException;
	
	
	/**
	 * From here through getCalculatedItemDO, each method takes an SID as well as the FlowStateID.
	 */
	public List getDataPatterns(SID sid, DataPatternContextDO context, FlowStateID flowStateID) throws ApplicationException;
	public VarInfoDO getVarInfo(SID sid, String sourceID, String resourceID, FlowStateID flowStateID) throws ApplicationException;
	public VarDataDO getVarData(SID sid, String sourceID, String resourceID, String referenceVarName, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Returns a ProblemReport rather than throwing for findings. ApplicationException is still
	 * declared.
	 */
	public ProblemReport validate(SID sid, FlowStateID flowStateID) throws ApplicationException;
		
	public ProblemReport markForDeployment(SID sid, FlowStateID flowStateID) throws ApplicationException;
	public String getDeployedDSFlowName(SID sid, FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * All six parameters between sid and useTableBegTime are Strings, so swapping any two still
	 * compiles. useTableBegTime is a primitive boolean and cannot be null.
	 */
	public Map refreshRemoteCounts(SID sid, String sourceID, String tableID, String dimensionName, String keyVarName, String uniqueFieldName, String remoteContentFilter, boolean useTableBegTime, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Returns a raw Map and takes a java.util.Date filter.
	 */
	public Map refreshLiveCounts(SID sid, Date filterDate, FlowStateID flowStateID)throws ApplicationException;
	/**
	 * The state comes back as a primitive int.
	 */
	public int getLiveCountsState(SID sid, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * startTesting returns a ProblemReport; finishTesting returns void.
	 */
	public ProblemReport startTesting(SID sid, FlowStateID flowStateID) throws ApplicationException;
	public void finishTesting(SID sid, FlowStateID flowStateID) throws ApplicationException;
	public CalculatedItemDO getCalculatedItemDO(SID sid, VarInfoDO base, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * createReport takes only options, while updateReport also takes an existing MAReportDO. Both
	 * return an MAReportDO.
	 */
	public MAReportDO createReport(ReportOptionsDO options, FlowStateID flowStateID) throws ApplicationException;
	public MAReportDO updateReport(ReportOptionsDO options, MAReportDO report, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Returns the sub-diagrams referenced by this flow, recursively.
	 * @param flowStateID
	 * @throws ApplicationException
	 */
	public List getSubDiagramsRecursively(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Validates the expression of a calculated variable.
	 * @param calculatedVariable
	 * @param flowStateID
	 * @throws ApplicationException
	 */
	public ProblemReport validateExpression(SID sid, CalculatedItemDO calculatedVariable, FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * Tells whether the proposed calculated variable name is a duplicate.
	 * @param proposedName
	 * @param flowStateID
	 * @throws ApplicationException
	 */
	public Boolean isDupCalcVarName(String proposedName,FlowStateID flowStateID)  throws ApplicationException;
		
	/**
	 * Security Methods
	 *
	 */
	public List getUserRoles(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Takes a raw List of roles, the same type getUserRoles returns.
	 */
	public void setUserRoles(List roleList , FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * Both statuses are returned as Strings, with no enum type enforcing values.
	 */
	public String getDeploymentStatus(FlowStateID flowStateID) throws ApplicationException;
	public String getCampaignStatus(FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Takes the status as a String ID. changeCampaignStatus takes a CampaignDO instead.
	 */
	public void setCampaignStatus(String statusID, FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Maps a StatisticalCalculatorDO input to a StatisticalCalculatorResultsDO.
	 */
	public StatisticalCalculatorResultsDO calculateStatistics(StatisticalCalculatorDO input, FlowStateID flowStateID) throws ApplicationException;
	
	//Methods for Notes
	public NoteDO createNote(Integer x, Integer y, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Notes are returned as a raw List. removeNote addresses a note by its String instance ID, and
	 * updateNote takes a whole NoteDO.
	 */
	public List getAllNotes(FlowStateID flowStateID) throws ApplicationException;
	public void removeNote(String noteInstanceID, FlowStateID flowStateID) throws ApplicationException;
	public void updateNote(NoteDO modifiedNote, FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * Returns a primitive long count for the node named by nodeId.
	 */
	public long getInputNodeCount(String nodeId, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * Reports findings through the returned ProblemReport.
	 */
	public ProblemReport validateNodeExecutable(String nodeId, FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * getCommunicationExportIssues is scoped to a node ID; getCampaignExportIssues covers the
	 * whole FlowStateID.
	 */
	public ProblemReport getCommunicationExportIssues(String nodeID, FlowStateID flowStateID) throws ApplicationException;
	public ProblemReport getCampaignExportIssues(FlowStateID flowStateID) throws ApplicationException;

	/**
	 * force is a boxed Boolean, so null compiles.
	 */
	public void initVersionHistory(Boolean force, FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Both methods take a raw List of treatment names and return a raw List.
	 */
	public List getNodesAffectedByTreatments(List treatmentNameList, FlowStateID flowStateID) throws ApplicationException;
	public List getUpdatedTreatmentsFromBC(List treatmentNameList, FlowStateID flowStateID) throws ApplicationException;

	//Methods for Notifications
	public List getAllNotifications(FlowStateID flowStateID) throws ApplicationException;
	/**
	 * updateNotifications takes a raw List, while getNotification and updateNotification work on
	 * one NotificationDO at a time.
	 */
	public void updateNotifications(List modifiedNotifications, FlowStateID flowStateID) throws ApplicationException;
	public NotificationDO getNotification(String notificationID, FlowStateID flowStateID) throws ApplicationException;
	public void updateNotification(NotificationDO modifiedNotification, FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Getter and setter for the same CampaignOptimizeSummaryDO type.
	 */
	public CampaignOptimizeSummaryDO getOptimizeSummary(FlowStateID flowStateID) throws ApplicationException;
	public void setOptimizeSummary(CampaignOptimizeSummaryDO summaryInfo,FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Takes an SID and a boxed deleteRefDS flag. The FlowStateID parameter is named stateID here.
	 */
	public void prepareForDeletion(SID sid, Boolean deleteRefDS, FlowStateID stateID) throws ApplicationException;
	
	/**
	 * Returns a CampaignDO after taking one.
	 */
	public CampaignDO changeCampaignStatus(CampaignDO campaignDO, FlowStateID flowStateID) throws ApplicationException;
	/**
	 * lockThisCampaignForEdit and unlockThisCampaignForEdit return a primitive boolean, so callers
	 * never see a null result.
	 */
	public boolean lockThisCampaignForEdit(CampaignDO campaignDO, FlowStateID flowStateID) throws ApplicationException;
	public boolean unlockThisCampaignForEdit(CampaignDO campaignDO, FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * used as part of read only mode.
	 * @param readOnlyState
	 * @throws ApplicationException
	 */
	public void setReadOnly(Boolean readOnlyState, FlowStateID flowStateID) throws ApplicationException;
	
	// Copy/Paste Methods
	public int copySelectionList(CopySet originalSelectionList,FlowStateID flowStateID) throws ApplicationException;
	/**
	 * copySelectionList, just above, takes a CopySet and returns an int. pasteCopyClipboard takes
	 * only a position as primitive ints, so the caller does not pass in what is pasted.
	 */
	public PasteResults pasteCopyClipboard(int x, int y, FlowStateID flowStateID) throws ApplicationException;	
	
	/**
		Get the list of IBVariables for the start node.
	 */
	public List getStartNodeInputVariables(FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Returns all calculated items from the BC that are referenced on the diagram.
	 * @param flowStateID
	 * @throws ApplicationException
	 */
	public List getAllReferencedBCCalculatedItems(FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Takes only the FlowStateID.
	 */
	public void deleteArbitrationEvent(FlowStateID flowStateID) throws ApplicationException;

    /**
     * These three getters return raw Lists. The parameter is named stateID.
     */
    public List getDeletedPackageDOList(FlowStateID stateID) throws ApplicationException;
	
	public List getDeletedNodeDataDOList(FlowStateID stateID) throws ApplicationException;
	public List getHiddenChangeNodeIDs(FlowStateID stateID) throws ApplicationException;

	/**
	 * delete is a primitive boolean, so every call must choose a value.
	 */
	public void clearNodeWarningMessages(FlowStateID stateID, boolean delete) throws ApplicationException;
	/**
	 * Declared without public but still public, as are all interface members.
	 */
	ProblemReport getAllNodeWarningMessages(FlowStateID stateID) throws ApplicationException;
	/**
	 * Addresses the node by CINodeID rather than the String node IDs most other methods use.
	 */
	void clearWarningMessagesForNode(FlowStateID stateID, CINodeID nodeId) throws ApplicationException;

	public List getCalculatedItemDefinitionList(FlowStateID flowStateID) throws ApplicationException;
    
    /**
     * Also uses CINodeID for the node, and returns a primitive boolean.
     */
    public boolean isLinkTargetViewable(FlowStateID stateID,CINodeID linkTargetID) throws ApplicationException;
	/**
	 * Takes the CampaignOptimizeSummaryDO to check and returns a ProblemReport.
	 */
	public ProblemReport validateReferencedScores(FlowStateID stateID, CampaignOptimizeSummaryDO summaryInfo) throws ApplicationException;

	/*
	 *  Method to do validation of Schedule conflicts.
	 */
	public ProblemReport validatePotentialScheduleConflicts(FlowStateID stateID, Boolean isFlowExecuting, ProblemReport report) throws ApplicationException;
	
/**
 * Returns the CampaignGroupDO for the flow.
 */
public CampaignGroupDO getCampaignGroupDO(FlowStateID flowStateId) throws ApplicationException;
	
	/**
	 * Reports deploy availability as a ProblemReport rather than a Boolean.
	 */
	public ProblemReport checkDeployAvailable(SID sid, FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * toNodeDataVO converts a NodeDataDO to a NodeDataVO. updateNodeDataDO goes the other way,
	 * from a NodeDataVO to a NodeDataDO. Both take an SID first.
	 */
	public NodeDataVO toNodeDataVO(SID sid, FlowStateID flowStateID, NodeDataDO toConvert) throws ApplicationException;
	
	public NodeDataDO updateNodeDataDO(SID sid, FlowStateID flowStateID, NodeDataVO toUpdate) throws ApplicationException;

	/**
	 * Also declares RemoteException. The order of exceptions in a throws clause has no effect.
	 */
	public void applyDefaultToExistingControlGroups(FlowStateID flowStateID, ControlGroupConfigDO controlGroupSel) throws RemoteException, ApplicationException;
	/**
	 * Takes a ChampionChallengerConfigDO, whatever the parameter is named.
	 */
	public void applyDefaultToExistingChampionChallengers(FlowStateID flowStateID, ChampionChallengerConfigDO controlGroupSel) throws RemoteException, ApplicationException;
	/**
	 * These four methods address a cell by a String cellID. Three take a SelectCriteriaVO and all
	 * declare RemoteException.
	 */
	public SelectCriteriaVO getSelectCriteriaMetadata(FlowStateID flowStateID, String cellID, SelectCriteriaVO criteria) throws ApplicationException, RemoteException;
	/**
	 * Builds a SelectCriteriaVO from type and filterMode Strings instead of from an existing
	 * criteria object.
	 */
	public SelectCriteriaVO createSelectCriteria(FlowStateID flowStateID, String cellID, String type, String filterMode) throws ApplicationException, RemoteException;
	public List<HistogramValueVO> getHistogramMetadata(FlowStateID flowStateID, String cellID, SelectCriteriaVO criteria) throws ApplicationException, RemoteException;
    public SelectCriteriaVO runSelectCriteria(FlowStateID flowStateID, String cellID, SelectCriteriaVO criteria) throws ApplicationException,RemoteException;
	/**
	 * Getter and setter for one String; the setter's value parameter is named systemCode.
	 */
	public String getExecuteSingleCommID(FlowStateID flowStateID)throws ApplicationException;
	public void setExecuteSingleCommID(FlowStateID flowStateID, String systemCode)throws ApplicationException;
    
	/**
	 * Takes a String systemCode as well as the FlowStateID.
	 */
	public void updateCountsOnCommunication(FlowStateID flowStateID, String systemCode)throws ApplicationException;
    
	/**
	 * The schedule flow ID is returned as a String.
	 */
	public String getScheduleFlowId(FlowStateID flowStateID) throws ApplicationException;

	/**
	 * The start and end dates below are returned as java.util.Date objects.
	 */
	public Date getScheduledStartDate(FlowStateID flowStateID) throws ApplicationException;

	public Date getScheduledEndDate(FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Name, ID and code of the campaign are each returned as separate Strings.
	 */
	public String getCampaignName(FlowStateID flowStateID)throws ApplicationException;
	
	public String getCampaignId(FlowStateID flowStateID)throws ApplicationException;

	public String getCampaignCode(FlowStateID flowStateID)throws ApplicationException;
	
	/**
	 * getCurrentCampaignStatusId and addCampaignStatus both work with String status IDs.
	 */
	public String getCurrentCampaignStatusId(FlowStateID flowStateID)throws ApplicationException;
	public void addCampaignStatus(FlowStateID flowStateID, String campaignStatusId)throws ApplicationException;
	
	/**
	 * Returns the status name, as opposed to the status ID returned by getCurrentCampaignStatusId.
	 */
	public String getCampaignStatusName(FlowStateID flowStateID)throws ApplicationException;

	/**
	 * Takes a ProblemReport and returns one, so a caller can pass a report in and get a report
	 * back.
	 */
	public ProblemReport deleteCampaignOccurrenceList(FlowStateID flowStateID, List<CommunicationOccurrenceListVO> list, ProblemReport problemReport) throws ApplicationException;

	/**
	 * The communication is named by a String ID, and the result is a primitive boolean.
	 */
	public boolean isCommunicationExecutable( FlowStateID flowStateID, String commId ) throws ApplicationException;

	/**
	 * Primitive boolean result.
	 */
	public boolean isCampaignScheduleUsed( FlowStateID flowStateID ) throws ApplicationException;

	/**
	 * Typed List<NodeLinkVO>, unlike the ID-string forms of addNodeLink.
	 */
	void addLinks( FlowStateID flowStateId, List<NodeLinkVO> links ) throws ApplicationException;

	/**
	 * List<? extends BaseVO> accepts a list of any BaseVO subtype. Inside the method, elements
	 * cannot be added to it except null.
	 */
	void removeDiagramObjects( FlowStateID flowStateID, List<? extends BaseVO> toBeRemoved ) throws ApplicationException;

	/**
	 * Uses the same wildcard list type as removeDiagramObjects and returns a ProblemReport.
	 */
	ProblemReport getWarningsForRemovalOfDiagramObjects( FlowStateID flowStateID, List<? extends BaseVO> problemNodes ) throws ApplicationException;

	/**
	 * Takes one NodeDataDO and returns a ProblemReport.
	 */
	ProblemReport getWarningsForUpdateNodeData( FlowStateID flowStateID, NodeDataDO nodeData ) throws ApplicationException;

	/**
	 * Table names are passed as List<String>.
	 */
	void updateTables( FlowStateID flowStateID, List<String> updatedTables ) throws ApplicationException;
	
	/**
	 * Table names are passed as List<String>, as in updateTables.
	 */
	void deleteTables( FlowStateID flowStateID, List<String> deletedTables ) throws ApplicationException;
	
	/**
	 * Takes the links to delete and the links to add in one call, as two List<NodeLinkVO>.
	 */
	void redirectLinks( FlowStateID flowStateID, List<NodeLinkVO> linksToDelete, List<NodeLinkVO> linksToAdd ) throws ApplicationException;

	/**
	 * Primitive boolean result.
	 */
	boolean isManualScheduleUsed( FlowStateID flowStateID ) throws ApplicationException;
	
	/**
	 * Primitive boolean result.
	 */
	public boolean isCommScheduleUsed( FlowStateID flowStateID ) throws ApplicationException;
	
	/**
	 * The schedule type is returned as a String.
	 */
	String getScheduleType(FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * Returns a single ScheduleDO, while getSchedules returns a List<CampaignScheduleVO>.
	 */
	ScheduleDO getSchedule( FlowStateID flowStateID ) throws ApplicationException;
	
	/**
	 * Schedules are named by a List<String>.
	 */
	void removeSchedules( FlowStateID flowStateID, List<String> list ) throws ApplicationException;

	/**
	 * transmitToDeployedSite is a boxed Boolean.
	 */
	public void sendSchedules( FlowStateID flowStateID, List<String> scheduleIDs, Boolean transmitToDeployedSite ) throws ApplicationException;

	/**
	 * The three String parameters are positional, so swapping them compiles unnoticed.
	 */
	ExecuteCampaignVO getActualAndPlannedExecutions( FlowStateID flowStateID, String exportObjectSystemCode, Date afterDate, String type, String parentIdentifierName ) throws ApplicationException;
	
	/**
	 * Get the campaign's execution history between the given dates.
	 */
	List<ExecuteOccurrenceVO> getExecutionHistory(FlowStateID flowStateID, Date afterDate, Date beforeDate, Integer maxRecentOccurrence) throws ApplicationException;
	
	/**
	 * occurrenceNo is a primitive int. deleteExecutionOccurrenceList takes a list of
	 * CommunicationOccurrenceListVO instead.
	 */
	void deleteExecutionOccurrence( FlowStateID flowStateID, String exportObjectSystemCode, int occurrenceNo ) throws ApplicationException;
	
	/**
	 * Takes a list of CommunicationOccurrenceListVO. Unlike deleteCampaignOccurrenceList, it
	 * returns no ProblemReport.
	 */
	void deleteExecutionOccurrenceList( FlowStateID flowStateID, List<CommunicationOccurrenceListVO> list ) throws ApplicationException;

	/**
	 * getSchedules and updateSchedules use the same List<CampaignScheduleVO> type.
	 */
	List<CampaignScheduleVO> getSchedules( FlowStateID flowStateID ) throws ApplicationException;

	/**
	 * Takes a List<CampaignScheduleVO>, the same type getSchedules returns.
	 */
	void updateSchedules( FlowStateID flowStateID, List<CampaignScheduleVO> listVO ) throws ApplicationException;

	/**
	 * Returns List<Object>, so callers must check and cast each element.
	 */
	List<Object> validateAudienceList( FlowStateID flowStateID, boolean normalize ) throws ApplicationException;

	/**
	 * The annotation XML travels as a plain String in both directions.
	 */
	String getAnnotationXmlForFlex(FlowStateID flowStateID) throws ApplicationException;

	/**
	 * Takes the annotation XML as a plain String.
	 */
	void setAnnotationXmlForFlex(FlowStateID flowStateID, String xmlString) throws ApplicationException;

	/**
	 * Returns the affected nodes as a List<NodeVO>.
	 */
	List<NodeVO> autoLayoutOutputNodes(FlowStateID flowStateID, String selectNodeSystemId) throws ApplicationException;

	/**
	 * Primitive boolean result.
	 */
	boolean isBackgroundExecutionInProgress( FlowStateID flowStateID ) throws ApplicationException;

	/**
	 * The execution key is returned as a String.
	 */
	String getCampaignExecutionKey(FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * Takes a node system name and code as two Strings.
	 */
	void syncSchedule( FlowStateID flowStateID, String nodeSystemName, String nodeSystemCode ) throws ApplicationException;

	/**
	 * Returns void, so its only way to signal a result is by throwing ApplicationException.
	 */
	void assertCanModify( FlowStateID flowStateID ) throws ApplicationException;

	/**
	 * Takes only the FlowStateID, whereas scheduleDeployCommunication also takes a node system
	 * code.
	 */
	void scheduleDeployCampaign(FlowStateID flowStateID) throws ApplicationException;
	
	/**
	 * Takes a node system code as well as the FlowStateID.
	 */
	void scheduleDeployCommunication(FlowStateID flowStateID, String nodeSystemCode) throws ApplicationException;

	/**
	 * Primitive boolean result.
	 */
	boolean isGroupScheduleUsed( FlowStateID flowStateID ) throws ApplicationException;

	/**
	 *  Makes name unique within the given length limit
	 */
	String makeNameUnique(FlowStateID flowStateID, String name, int limit) throws ApplicationException;

	/**
	 * Returns a typed List<SelectNodeSelectCriteriaVO> for the node named by nodeId.
	 */
	List<SelectNodeSelectCriteriaVO> getUpstreamSelectNodeSelectCriteria(FlowStateID flowStateID, String nodeId) throws ApplicationException;

	/**
	 * Takes a primitive boolean b, so a value is always given.
	 */
	void setCampaignClosing(FlowStateID flowStateID, boolean b) throws ApplicationException; 
	
	/**
	 * Accepts any Runnable. The interface does not state when or whether it is invoked.
	 */
	void setCampaignCleanupRunnable(FlowStateID flowStateID, Runnable runnable) throws ApplicationException;

	/**
	 * Returns a CampaignExecutionHistoryDO for the flow.
	 */
	CampaignExecutionHistoryDO getCampaignExecutionHistoryDO(FlowStateID flowStateId) throws ApplicationException; 
	
	/**
	 * This overload returns void and takes any BaseDO. The overload two methods down takes a node
	 * ID and a List<IBVariableDO> and returns a List<IBVariableDO>.
	 */
	void addIdentifierAssignments( FlowStateID flowStateID, BaseDO obj ) throws ApplicationException;

	/**
	 * Also declares RemoteException and returns a List<IBVariableDO>.
	 */
	List<IBVariableDO> removeDeletedIdentifiers( FlowStateID stateID, BaseDO obj ) throws ApplicationException, RemoteException;

	/**
	 * Takes a node ID and a List<IBVariableDO> and returns a List<IBVariableDO>.
	 */
	List<IBVariableDO> addIdentifierAssignments( FlowStateID stateID, String nodeID, List<IBVariableDO> variablesList ) throws ApplicationException;
	
	/**
	 * Boxed Boolean result.
	 */
	public Boolean batchDeploymentExists(FlowStateID flowStateId) throws ApplicationException;

	/**
	 * Takes a ProblemReport and returns one. The FlowStateID parameter is named id.
	 */
	public ProblemReport deleteCampaignExecutionOccurrences(FlowStateID id, ProblemReport report) throws ApplicationException; 
	
	/**
	 * Returns a single ReplyNodeDataDO found from the String ID fromId.
	 */
	ReplyNodeDataDO getDownstreamReplyNode( FlowStateID stateID, String fromId ) throws ApplicationException;

	/**
	 * The session is passed as a String on both the setter and the check, and all four of these
	 * methods declare RemoteException.
	 */
	public void setSessionAllowedToClose(FlowStateID flowStateId, String sessionAllowedToClose) throws ApplicationException, RemoteException;
	public boolean isSessionAllowedToClose(FlowStateID flowStateId, String currentSessionId) throws ApplicationException, RemoteException;
	public void signalClosingToActiveSession(FlowStateID flowStateId) throws ApplicationException, RemoteException;
	/**
	 * Takes only the FlowStateID.
	 */
	public void cancelAllNodeRefresh(FlowStateID flowStateId) throws ApplicationException, RemoteException;

	/**
	 * Primitive boolean setter and getter, both declaring RemoteException.
	 */
	public void setClientModified(FlowStateID flowStateId, boolean value) throws ApplicationException, RemoteException;
	public boolean isClientModified(FlowStateID flowStateId) throws ApplicationException, RemoteException;
	
	/**
	 * Declares RemoteException and returns void.
	 */
	void purgeDecisionServicesAssets( FlowStateID flowStateID ) throws ApplicationException, RemoteException;
	
	/**
	 *  Returns a List of URIs (by String) which point to cell tables for this diagram and any tables for 
	 *  DS flows referenced by this diagram.
	 * @param flowStateID
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	List<String> listDecisionServicesAssets( FlowStateID flowStateID ) throws ApplicationException, RemoteException;
	
	/**
	 * Scoped to one node ID and returns a ProblemReport.
	 */
	ProblemReport getExportExecutionIssues( String nodeId, FlowStateID flowStateID ) throws ApplicationException, RemoteException;

	/**
	 * The request is a VariableModifierDO.
	 */
	void updateInputVariableAssignments( VariableModifierDO request, FlowStateID flowStateID ) throws ApplicationException, RemoteException;
	
	/**
	 * updateSelectNodesWithCustomDetailAndTagValues returns a List<NodeDataDO>.
	 * checkHasSelectNodesUsingCustomDetails returns a primitive boolean for the same node ID.
	 */
	List<NodeDataDO> updateSelectNodesWithCustomDetailAndTagValues(FlowStateID flowStateId, String selectNodeId) throws ApplicationException;
	boolean checkHasSelectNodesUsingCustomDetails(FlowStateID flowStateId, String selectNodeId) throws ApplicationException;
	
	/**
	 * Returns the list of SelectNodeDataDO for which campaign attribute selected
	 * in select criteria has been marked exported.
	 */
	List<NodeDataDO> updateSelectNodesWithCampaignAttributeValues(FlowStateID stateID, String selectNodeId) throws ApplicationException ;
	
	/**
	 * Takes a node system code, where its companion method above takes a node ID.
	 */
	boolean checkHasSelectNodesUsingCampaignAttribute(FlowStateID stateID, String selectNodeSystemCode) throws ApplicationException ;

	/**
	 * setCampaignScheduled and setCampaignScheduleRemoved take only the FlowStateID.
	 */
	void setCampaignScheduled(FlowStateID flowStateId) throws ApplicationException;

	void setCampaignScheduleRemoved(FlowStateID flowStateId) throws ApplicationException;
	/**
	 * A fourth refreshNodeData overload. It adds a String scoreSelected to the NodeDataVO form, so
	 * a call with four arguments reaches it by arity.
	 */
	public NodeDataVO refreshNodeData(NodeDataVO nodeData, String originatingNodeId, String scoreSelected, FlowStateID flowStateId) throws ApplicationException;
}
