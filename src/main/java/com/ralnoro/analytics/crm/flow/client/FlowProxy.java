/*
 * Declares the client operations on one flow diagram and the data around it: closing it, nodes,
 * links, notes and groups, node data and runs, live and remote counts, select criteria, standard
 * reply and batch process settings, deployment checks, test cases and test batch jobs, copy and
 * paste, calculated data items, annotations and flow details. Every method returns an
 * AsyncProxyTokenVO rather than a typed result, so any answer has to be read from that token.
 * Nearly every method takes the flow id first. The exceptions are fixupSelectedTestCasesFromTable
 * and the three external calculated-variable methods, which are keyed by user or entity instead.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.inbound.client.BatchProcessVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataPatternContextVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.VariableModifierVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.Date;
import java.util.List;

/**
 * Most methods declare CIException, but updateTables and deleteTables declare
 * ApplicationException, so callers of those two must handle a different exception type.
 */
public interface FlowProxy {

  public AsyncProxyTokenVO closeFlow(String flowId)
  throws CIException;

  public AsyncProxyTokenVO getDiagramModel(String flowId)
  throws CIException;

  public AsyncProxyTokenVO getNode(String flowId,
                                   String nodeId)
  throws CIException;

  public AsyncProxyTokenVO getLinkedNode(String flowId,
                                         String nodeId)
  throws CIException;

  /**
   * isInput and filterGroups are boxed Booleans, so null is a legal argument at compile time,
   * unlike the primitive boolean flags elsewhere in this interface.
   */
  public AsyncProxyTokenVO getLinkedNodeInputOutput(String flowId,
                                                    String nodeId,
                                                    Boolean isInput,
                                                    Boolean filterGroups)
  throws CIException;

  /**
   * The x and y positions are boxed Integers, the same form that setNodeLocation and createNote
   * use, whereas pasteCopyClipboard takes primitive ints.
   */
  public AsyncProxyTokenVO createAndAddNode(String flowId,
                                            String ciNodeType,
                                            Integer xLocation,
                                            Integer yLocation)
  throws CIException;

  public AsyncProxyTokenVO addLinks(String flowId,
                                    List<NodeLinkVO> links)
  throws CIException;

  /**
   * The new links and the links to delete travel together in one request for the same flow.
   */
  public AsyncProxyTokenVO redirectLinks(String flowId,
                                                        List<NodeLinkVO> links,
                                                        List<NodeLinkVO> linksToDelete)
  throws CIException;

  /**
   * objects accepts a list of any BaseVO subtype, so the caller need not widen its list type
   * first; isCutOperation is a primitive flag and cannot be null.
   */
  public AsyncProxyTokenVO removeDiagramObjects(String flowId,
                                                List<? extends BaseVO> objects,
                                                boolean isCutOperation)
  throws CIException;

  /**
   * updateTables and deleteTables take the same pair of arguments, a flow id and a list of table
   * names.
   */
  public AsyncProxyTokenVO updateTables(
      String flowId,
      List <String> tableNames) throws ApplicationException;

  public AsyncProxyTokenVO deleteTables(
      String flowId,
      List <String> tableNames) throws ApplicationException;

  public AsyncProxyTokenVO setNodeLocation(String flowId,
                                           String nodeId,
                                           Integer xLocation,
                                           Integer yLocation)
  throws CIException;

  /**
   * Takes a whole list of NodeLocationVO, where setNodeLocation takes one node id with its
   * coordinates.
   */
  public AsyncProxyTokenVO setNodeLocations(String flowId,
                                            List<NodeLocationVO> locations)
  throws CIException;

  public AsyncProxyTokenVO getNodeData(String flowId,
                                       String nodeId)
  throws CIException;

  /**
   * No separate node id is passed, so the node is identified only through the NodeDataVO; persist
   * is a primitive flag.
   */
  public AsyncProxyTokenVO updateNodeData(String flowId,
                                          NodeDataVO nodeData,
                                          boolean persist)
  throws CIException;

  /**
   * Names the node by id, unlike updateNodeData, which takes the whole NodeDataVO.
   */
  public AsyncProxyTokenVO cancelUpdateNode(String flowId,
                                            String nodeId)
  throws CIException;

  public AsyncProxyTokenVO refreshNodeData(String flowId,
                                           NodeDataVO nodeData,
                                           String programType)
  throws CIException;

  /**
   * Takes the same arguments as refreshNodeData plus an explicit nodeId.
   */
  public AsyncProxyTokenVO refreshNodeDataByID(String flowId,
                                               NodeDataVO nodeData,
                                               String programType,
                                               String nodeId)
  throws CIException;

  /**
   * Takes exactly the arguments of refreshNodeData, so the same NodeDataVO and programType can be
   * passed to both.
   */
  public AsyncProxyTokenVO getRefreshNodeConfirmationMessage(String flowId,
                                                             NodeDataVO nodeData,
                                                             String programType)
  throws CIException;

  /**
   * nodeIds is a raw List, so its element type is not checked at compile time; executeNode takes a
   * single id.
   */
  public AsyncProxyTokenVO runNodes(String flowId,
                                    List nodeIds)
  throws CIException;

  public AsyncProxyTokenVO executeNode(String flowId,
                                       String nodeId)
  throws CIException;

  public AsyncProxyTokenVO resetDiagram(String flowId)
  throws CIException;

  public AsyncProxyTokenVO resetExportPreviewTables(String flowId, String nodeId)
  throws CIException;

  public AsyncProxyTokenVO refreshLiveCounts(String flowId)
  throws CIException;

  /**
   * refreshLiveCounts takes only the flow id, this method adds a DeploymentEnvironmentVO, and
   * clearAndRefreshLiveCounts adds a Date.
   */
  public AsyncProxyTokenVO refreshRemoteCounts(String flowId,
                                               DeploymentEnvironmentVO deploymentEnvironment)
  throws CIException;

  public AsyncProxyTokenVO clearAndRefreshLiveCounts(String flowId,
                                                     Date date)
  throws CIException;

  /**
   * Takes only a position; updateNote is the method that takes a full NoteVO.
   */
  public AsyncProxyTokenVO createNote(String flowId,
                                      Integer xLoc,
                                      Integer yLoc)
  throws CIException;

  public AsyncProxyTokenVO updateNote(String flowId,
                                      NoteVO note)
  throws CIException;

  /**
   * Takes the member node ids as strings, whereas updateNodeGroup takes a full NodeGroupVO and
   * getNodeGroup looks up one group by id.
   */
  public AsyncProxyTokenVO createNodeGroup(String flowId,
                                           List<String> nodeIds)
  throws CIException;

  public AsyncProxyTokenVO getNodeGroup(String flowId,
                                        String groupId)
  throws CIException;

  public AsyncProxyTokenVO updateNodeGroup(String flowId,
                                           NodeGroupVO group)
  throws CIException;

  public AsyncProxyTokenVO groupOutputNodes(String flowId,
                                            String programType)
  throws CIException;

  public AsyncProxyTokenVO getDataPatterns(String flowId,
                                           DataPatternContextVO context)
  throws CIException;

  public AsyncProxyTokenVO getDataItem(String flowId,
                                       String nodeId,
                                       String itemName)
  throws CIException;

  public AsyncProxyTokenVO getSelectCriteriaMetadata(String flowID,
                                                     String nodeID,
                                                     SelectCriteriaVO selectCriteria)
  throws CIException;

  /**
   * Takes the same flow id, node id and SelectCriteriaVO as getSelectCriteriaMetadata.
   */
  public AsyncProxyTokenVO getHistogramMetadata(String flowID,
                                                String nodeID,
                                                SelectCriteriaVO selectCriteria)
  throws CIException;
  
  /**
   * Builds criteria from two strings, dataType and ruleType, with no SelectCriteriaVO input.
   * runSelectCriteria instead takes a ruleType with an existing SelectCriteriaVO and no node id.
   */
  public AsyncProxyTokenVO createSelectCriteria(String flowID,
                                                String nodeID,
                                                String dataType,
                                                String ruleType)
  throws CIException;

  public AsyncProxyTokenVO getNodeNameForSelectCriteria(String flowID,
                                                        String criteriaID,
                                                        SelectCriteriaVO selectCriteria)
  throws CIException;

  /**
   * defaultValue is typed Object, so any value type is accepted at compile time.
   */
  public AsyncProxyTokenVO createIBVariableValue(String flowID,
                                                 String promptName,
                                                 IBVariableVO variable,
                                                 Object defaultValue)
  throws CIException;

  public AsyncProxyTokenVO runSelectCriteria(String flowID,
                                                   String ruleType,
                                                   SelectCriteriaVO criteria)
  throws CIException;

  //Standard Reply Stuff
  public AsyncProxyTokenVO getStandardReply(String flowID)
  throws CIException;

  /**
   * Takes two flow ids, the target and the active one, plus a FolderVO, while the other standard
   * reply methods take one flow id.
   */
  public AsyncProxyTokenVO getStandardReplyCopy(String targetFlowID,
                                                String activeFlowID,
                                                FolderVO folder)
  throws CIException;

  /**
   * refreshStandardReply and updateStandardReply take the same arguments, a flow id and a
   * StandardReplyVO.
   */
  public AsyncProxyTokenVO refreshStandardReply(String flowID,
                                                StandardReplyVO srVO)
  throws CIException;

  public AsyncProxyTokenVO updateStandardReply(String flowID,
                                               StandardReplyVO srVO)
  throws CIException;

  //Batch Process stuff
  public AsyncProxyTokenVO getBatchProcess(String flowID)
  throws CIException;

  /**
   * Passes a full BatchProcessVO, while getBatchProcess reads by flow id alone.
   */
  public AsyncProxyTokenVO updateBatchProcess(String flowID,
                                              BatchProcessVO bpVO)
  throws CIException;

  //Deployment Stuff
  public AsyncProxyTokenVO checkReadyToDeploy(String flowID) throws CIException;
  /**
   * Like checkReadyToDeploy, this method, markForDeployment and validate each take only the flow
   * id.
   */
  public AsyncProxyTokenVO batchDeploymentExists(String flowID) throws CIException;
  public AsyncProxyTokenVO markForDeployment(String flowID) throws CIException;
  public AsyncProxyTokenVO validate(String flowID) throws CIException;

  //Testing Stuff
  public AsyncProxyTokenVO createTestCase(String flowID) throws CIException;
  public AsyncProxyTokenVO getTestCases(String flowID) throws CIException;
  public AsyncProxyTokenVO getExternalTestCasesFromCampaign(String flowID, String programType)
                           throws CIException;
  /**
   * The campaign form takes only a program type, while this table form takes a test case name and
   * a target program type.
   */
  public AsyncProxyTokenVO getExternalTestCasesFromTable(String flowID, String ciTestCaseName, String targetCiProgramType)
                           throws CIException;
  public AsyncProxyTokenVO fixupSelectedTestCasesFromCampaign(String flowID, String programType, List<TestCaseVO> listTestCases)
                           throws CIException;
  /**
   * Takes no flow id; it is keyed by entity and fileName, together with programType and the
   * selected TestCaseVO list.
   */
  public AsyncProxyTokenVO fixupSelectedTestCasesFromTable(String entity, String fileName, String programType, List<TestCaseVO> listTestCases)
                                                                    throws CIException;
  public AsyncProxyTokenVO updateTestCases(String flowID, List<TestCaseVO> testCaseList) throws CIException;
  /**
   * Takes the same arguments as updateTestCases, a flow id and a TestCaseVO list.
   */
  public AsyncProxyTokenVO runTestCases(String flowID, List<TestCaseVO> testCaseList) throws CIException;

  public AsyncProxyTokenVO getTestCaseTreatmentPromptsVO(String flowID, TestCaseVO testCase, TreatmentVO treatment)
                         throws CIException;

  public AsyncProxyTokenVO createTestBatchJob(String flowID) throws CIException;
  public AsyncProxyTokenVO getTestBatchJobs(String flowID) throws CIException;
  public AsyncProxyTokenVO updateTestBatchJobs(String flowID, List<TestBatchJobVO> jobList) throws CIException;
  /**
   * Takes a separate list of job names alongside the TestBatchJobVO list, while
   * updateTestBatchJobs takes only the job list.
   */
  public AsyncProxyTokenVO runTestBatchJobs(String flowID, List<TestBatchJobVO> jobList, List<String> jobNameList) throws CIException;
  public AsyncProxyTokenVO isDupCalcVarName(String flowID, String calculatedItemName) throws CIException;
  public AsyncProxyTokenVO finishTesting(String flowID) throws CIException;

  //PasteDiff Mode stuff
  public AsyncProxyTokenVO copySelectionList(String flowID, CopySetVO copyN)
                           throws CIException;

  /**
   * Receives only a flow id and a primitive position, so the content to paste is not passed in
   * this call; copySelectionList is the method that takes a CopySetVO.
   */
  public AsyncProxyTokenVO pasteCopyClipboard(String flowID, int xpos, int ypos)
                                  throws CIException;

  public AsyncProxyTokenVO estimateSize(String flowID, StatisticalCalculatorVO statisticalCalculator)
                           throws CIException;

  public AsyncProxyTokenVO getInputNodeCount(String flowID, String nodeId)
                           throws CIException;

  public AsyncProxyTokenVO clearNodeWarnings(String flowID, List<String> nodeIDList)
                           throws CIException;

  /**
   * clearNodeWarnings takes a list of node ids; this method takes none.
   */
  public AsyncProxyTokenVO clearAllNodeWarnings(String flowID)
                           throws CIException;

  public AsyncProxyTokenVO createCalculatedDataItem(String flowID, CalculatedItemVO vo)
                           throws CIException;

  /**
   * Names the item by calculatedItemName, while createCalculatedDataItem takes a full
   * CalculatedItemVO and isCalculatedDataItemInUse takes a vid string.
   */
  public AsyncProxyTokenVO deleteCalculatedDataItem(String flowID, String calculatedItemName)
                           throws CIException;

  public AsyncProxyTokenVO isCalculatedDataItemInUse(String flowID, String vid)
                           throws CIException;

  public AsyncProxyTokenVO getCalculatedItem(String flowID, VarInfoVO varInfo)
                           throws CIException;

  /**
   * This method, importCalculatedVariables and validateExpression are keyed by user, and the first
   * two also by entity, instead of by flow id.
   */
  public AsyncProxyTokenVO getExternalCalculatedVariables(String user, String entity)
                           throws CIException;

  public AsyncProxyTokenVO importCalculatedVariables(String user, String entity, List<CalculatedItemVO> itemList)
                           throws CIException;

  public AsyncProxyTokenVO validateExpression(String user, CalculatedItemVO calculatedItem)
                           throws CIException;

  public AsyncProxyTokenVO getDiagramAnnotations(String flowID)
                           throws CIException;

  /**
   * The annotations are passed as a single String.
   */
  public AsyncProxyTokenVO updateDiagramAnnotations(String ciFlowID, String codeAnnotations)
                           throws CIException;

  public AsyncProxyTokenVO getFlowDetails(String ciFlowID)
                           throws CIException;

  public AsyncProxyTokenVO updateFlowDetails(String ciFlowID, FlowDetailsVO flowDetailsVO)
                           throws CIException;

  public AsyncProxyTokenVO updateDiagramZOrder(String ciFlowID, List<String> ZOrderList)
                           throws CIException;

  public AsyncProxyTokenVO getUpstreamSelectNodeSelectCriteria(String ciFlowID, String ciNodeID)
                           throws CIException;

  public AsyncProxyTokenVO getEvents(String ciFlowID)
                           throws CIException;

  /**
   * historyLevels and lookaheadLevels are primitive ints and cannot be null.
   */
  public AsyncProxyTokenVO getProcessHierarchy(String ciFlowID, int historyLevels, int lookaheadLevels)
                           throws CIException;

  /**
   * Takes two separate IBVariableVO lists, ibvFasValues and ibvBasValues, for one node.
   */
  public AsyncProxyTokenVO updateCampaignTreatmentSetDefaultValues(String flowId, String nodeId,
      List<IBVariableVO> ibvFasValues, List<IBVariableVO> ibvBasValues) throws CIException;

  public AsyncProxyTokenVO updateInputVariableAssignments(String flowId, VariableModifierVO model)
                                  throws CIException;
  
  /**
   * Each of the two update methods here has a check method of matching name that takes the same
   * flow and node ids; the parameter is spelled flowId in the updates and flowID in the checks.
   */
  public AsyncProxyTokenVO updateSelectNodesWithCustomDetailAndTagValues(String flowId, String nodeID)
  	                              throws CIException;
  
  public AsyncProxyTokenVO checkHasSelectNodesUsingCustomDetails(String flowID, String nodeID)
  	                              throws CIException;
  
  public AsyncProxyTokenVO updateSelectNodesWithCampaignAttributeValues(String flowId, String nodeID)
                                  throws CIException;
  
  public AsyncProxyTokenVO checkHasSelectNodesUsingCampaignAttribute(String flowID, String nodeID)
 	        throws CIException;
}
