/*
 * Exposes flow-diagram operations as HTTP endpoints. Each handler binds the JSON request body to a
 * small arguments object, reads its public fields in a fixed order and passes them to one method
 * of the injected FlowProxy. Whatever that call returns is sent back with status 200. The handlers
 * keep no state between requests; the only shared state is the single proxy reference that Spring
 * injects. Every route sits under the "flow" prefix and accepts POST only, including the
 * read-style calls. No handler catches anything, so a failure in binding or in the proxy leaves
 * the method as an exception and never produces the 200 response.
 */
package com.ralnoro.analytics.crm.flow.client.controller;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.error.client.MARestErrorHandler;
import com.ralnoro.analytics.crm.flow.client.FlowProxy;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowAnnotationsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowAttributeIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowBatchJobsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowBatchJobsJobIdsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowBatchProcessArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowCalcVarNameArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowCalculatedItemArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowCampaignFolderArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowClearCountsDateArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowContextIBVariableArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowCopySetArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowDataItemIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowDataPatternArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowDeployEnvArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowExternalCampaignIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowExternalCampaignTestCasesArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowFlowDetailsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowGroupArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowGroupIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowLibnameTableArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowLibnameTableTestCasesArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowLinksArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowLinksOldNewArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowListBaseForceArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowLocationsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeCalculatedItemsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeDataItemIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeDataItemSubjectIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeForceArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeIBVariablesOldNewArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeIdInputOutputArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeIdsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodePositionArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeRefreshIdTypeArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeRefreshTypeArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeSelectCriteriaArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNodeTypeProcessUsageArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowNoteArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowObjectIdsArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowPageIdArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowPositionArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowStandardReplyArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowStatCalculatorArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowTablesArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowTestCaseTreatmentArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowTestCasesArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowVarInfoArgs;
import com.ralnoro.analytics.crm.flow.client.controller.args.FlowVariableModifierArgs;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Handles every "flow/..." route and extends MARestErrorHandler. Because each handler declares
 * throws Exception and catches nothing, error responses come from handling outside these method
 * bodies, never from code written here.
 */
@Controller
@RequestMapping("flow")
public class FlowController extends MARestErrorHandler {
		
	/**
	 * Spring fills this field by injection with the bean registered under the name
	 * "FlowProxyFactory"; the qualifier means that name must match the registration exactly. Until
	 * injection runs the field is null, so a FlowController created with new outside the container
	 * throws NullPointerException on its first handler call. The controller has no scope
	 * annotation, so it is a Spring singleton and this one reference serves all concurrent
	 * requests.
	 */
	@Autowired
	@Qualifier("FlowProxyFactory")
	private FlowProxy proxy;
		
	@RequestMapping(value="closeFlow", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> closeFlow(@RequestBody FlowIdArgs flowIdArgs) throws Exception  {
		
		return new ResponseEntity(proxy.closeFlow(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Although it reads data, this route is mapped as POST like every route here, so the flow id
	 * travels in the JSON body rather than the URL. Spring rejects a GET to this path, and the
	 * request never reaches the method.
	 */
	@RequestMapping(value="getDiagramModel", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getDiagramModel(@RequestBody FlowIdArgs flowIdArgs) throws Exception  {
		
		return new ResponseEntity(proxy.getDiagramModel(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Reads flowId and nodeId from FlowNodeIdArgs and passes them to the proxy in that order. The
	 * same body type backs getNodeData, cancelUpdateNode, executeNode, resetExportPreviewTables
	 * and several other routes, so adding or renaming a field in it changes the JSON contract of
	 * all of them at once.
	 */
	@RequestMapping(value="getNode", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getNode(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		
		return new ResponseEntity(proxy.getNode(flowArgs.flowId,flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * The route name differs from the proxy method it calls, getLinkedNodeInputOutput, so a search
	 * by route name will not find the proxy side. Four values pass through in this order: flowId,
	 * nodeId, inputNodes, outputNodes.
	 */
	@RequestMapping(value="getLinkedNode", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getLinkedNode(@RequestBody FlowNodeIdInputOutputArgs flowArgs) throws Exception {
		
		return new ResponseEntity(proxy.getLinkedNodeInputOutput(flowArgs.flowId,flowArgs.nodeId, flowArgs.inputNodes, flowArgs.outputNodes), 
				HttpStatus.OK);
	}
	
	/**
	 * Shares FlowNodePositionArgs with setNodeLocation. The x and y values go to the proxy
	 * unchanged alongside nodeId, because no range or null check happens in this handler.
	 */
	@RequestMapping(value="createAndAddNode", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createAndAddNode(@RequestBody FlowNodePositionArgs flowArgs) throws Exception {
		
		return new ResponseEntity(proxy.createAndAddNode(flowArgs.flowId, flowArgs.nodeId, flowArgs.x, flowArgs.y), 
				HttpStatus.OK);
	}
	/**
	 * Passes the links value from the body straight to the proxy. No emptiness or null check
	 * happens here, so an omitted links field reaches the proxy as whatever value binding left in
	 * it.
	 */
	@RequestMapping(value="addLinks", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> addLinks(@RequestBody FlowLinksArgs flowArgs) throws Exception {
		
		return new ResponseEntity(proxy.addLinks(flowArgs.flowId,flowArgs.links), 
				HttpStatus.OK);
	}
	
	/**
	 * oldLinks is passed before newLinks. If both fields have the same type, swapping them still
	 * compiles, and the proxy would receive the two sets in exchanged roles.
	 */
	@RequestMapping(value="redirectLinks", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> redirectLinks(@RequestBody FlowLinksOldNewArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.redirectLinks(flowArgs.flowId,flowArgs.oldLinks, flowArgs.newLinks), 
				HttpStatus.OK);
	}
	
	/**
	 * Relays the objects value and the force flag from FlowListBaseForceArgs. The handler does not
	 * inspect force; the proxy alone decides what it changes.
	 */
	@RequestMapping(value="removeDiagramObjects", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> removeDiagramObjects(@RequestBody FlowListBaseForceArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.removeDiagramObjects(flowArgs.flowId,flowArgs.objects, flowArgs.force), 
				HttpStatus.OK);
	}
	
	/**
	 * Uses FlowTablesArgs, the same body type as deleteTables. The two routes accept an identical
	 * JSON shape and differ only in which proxy method receives flowId and tables.
	 */
	@RequestMapping(value="updateTables", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateTables(@RequestBody FlowTablesArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateTables(flowArgs.flowId,flowArgs.tables), 
				HttpStatus.OK);
	}
	
	/**
	 * Nothing in the body tells this route apart from updateTables, so a client posting the right
	 * JSON to the wrong path of the pair still binds without error.
	 */
	@RequestMapping(value="deleteTables", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> deleteTables(@RequestBody FlowTablesArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.deleteTables(flowArgs.flowId,flowArgs.tables), 
				HttpStatus.OK);
	}
	
	/**
	 * Handles one node at a time through nodeId, x and y. setNodeLocations takes a whole
	 * nodeLocations value in one request instead.
	 */
	@RequestMapping(value="setNodeLocation", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> setNodeLocation(@RequestBody FlowNodePositionArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.setNodeLocation(flowArgs.flowId,flowArgs.nodeId, flowArgs.x, flowArgs.y), 
				HttpStatus.OK);
	}
	
	/**
	 * The whole nodeLocations value from FlowLocationsArgs goes to the proxy as one argument, so a
	 * batch of positions takes a single proxy call rather than one per node.
	 */
	@RequestMapping(value="setNodeLocations", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> setNodeLocations(@RequestBody FlowLocationsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.setNodeLocations(flowArgs.flowId, flowArgs.nodeLocations), 
				HttpStatus.OK);
	}
	
	/**
	 * Only flowId and nodeId reach the proxy.
	 */
	@RequestMapping(value="getNodeData", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getNodeData(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getNodeData(flowArgs.flowId, flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes no separate nodeId field. The proxy receives flowId, the whole nodeData payload and
	 * the force flag, in that order.
	 */
	@RequestMapping(value="updateNodeData", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateNodeData(@RequestBody FlowNodeForceArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateNodeData(flowArgs.flowId, flowArgs.nodeData, flowArgs.force), 
				HttpStatus.OK);
	}
	
	/**
	 * Identifies the node by nodeId alone, while updateNodeData sends the node data instead.
	 */
	@RequestMapping(value="cancelUpdateNode", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> cancelUpdateNode(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.cancelUpdateNode(flowArgs.flowId, flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowNodeRefreshTypeArgs is also the body type of getRefreshNodeConfirmationMessage. The same
	 * JSON therefore binds on both routes, and the three fields go to the proxy in the same order
	 * on each.
	 */
	@RequestMapping(value="refreshNodeData", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> refreshNodeData(@RequestBody FlowNodeRefreshTypeArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.refreshNodeData(flowArgs.flowId, flowArgs.nodeData, flowArgs.refreshType), 
				HttpStatus.OK);
	}
	
	/**
	 * Differs from refreshNodeData by an extra refreshId, which goes to the proxy between nodeData
	 * and refreshType.
	 */
	@RequestMapping(value="refreshNodeDataByID", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> refreshNodeDataByID(@RequestBody FlowNodeRefreshIdTypeArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.refreshNodeDataByID(flowArgs.flowId, flowArgs.nodeData, flowArgs.refreshId, flowArgs.refreshType), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes the same body and argument order as refreshNodeData but calls a different proxy
	 * method.
	 */
	@RequestMapping(value="getRefreshNodeConfirmationMessage", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getRefreshNodeConfirmationMessage(@RequestBody FlowNodeRefreshTypeArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getRefreshNodeConfirmationMessage(flowArgs.flowId, flowArgs.nodeData, flowArgs.refreshType), 
				HttpStatus.OK);
	}
	
	/**
	 * nodeIds goes to the proxy as a single collection argument, not one call per id.
	 * FlowNodeIdsArgs is also the body type of clearNodeWarnings.
	 */
	@RequestMapping(value="runNodes", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> runNodes(@RequestBody FlowNodeIdsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.runNodes(flowArgs.flowId, flowArgs.nodeIds), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes a single nodeId, while runNodes accepts a collection of them.
	 */
	@RequestMapping(value="executeNode", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> executeNode(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.executeNode(flowArgs.flowId, flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * Only the flow id is sent; the body type is the same FlowIdArgs that closeFlow uses.
	 */
	@RequestMapping(value="resetDiagram", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> resetDiagram(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.resetDiagram(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Scoped to one node through FlowNodeIdArgs, while resetDiagram takes only a flow id.
	 */
	@RequestMapping(value="resetExportPreviewTables", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> resetExportPreviewTables(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.resetExportPreviewTables(flowArgs.flowId, flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * Needs only the flow id; refreshRemoteCounts adds an environment value.
	 */
	@RequestMapping(value="refreshLiveCounts", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> refreshLiveCounts(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.refreshLiveCounts(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Forwards the environment field from FlowDeployEnvArgs as bound; this handler does not check
	 * it against any list.
	 */
	@RequestMapping(value="refreshRemoteCounts", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> refreshRemoteCounts(@RequestBody FlowDeployEnvArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.refreshRemoteCounts(flowArgs.flowId, flowArgs.environment), 
				HttpStatus.OK);
	}
	
	/**
	 * clearLiveCountsDate is passed exactly as the JSON binder produced it. No parsing, defaulting
	 * or range check happens here.
	 */
	@RequestMapping(value="clearAndRefreshLiveCounts", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> clearAndRefreshLiveCounts(@RequestBody FlowClearCountsDateArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.clearAndRefreshLiveCounts(flowArgs.flowId, flowArgs.clearLiveCountsDate), 
				HttpStatus.OK);
	}
	
	/**
	 * Sends a position with no node id. FlowPositionArgs is also the body type of
	 * pasteCopyClipboard, so both routes accept the same x/y JSON.
	 */
	@RequestMapping(value="createNote", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createNote(@RequestBody FlowPositionArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.createNote(flowArgs.flowId, flowArgs.x, flowArgs.y), 
				HttpStatus.OK);
	}
	
	/**
	 * The whole note object from FlowNoteArgs goes to the proxy; the handler reads none of its
	 * contents.
	 */
	@RequestMapping(value="updateNote", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateNote(@RequestBody FlowNoteArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateNote(flowArgs.flowId, flowArgs.note), 
				HttpStatus.OK);
	}
	
	/**
	 * objectIds goes to the proxy as one value. FlowObjectIdsArgs also backs updateDiagramZOrder,
	 * so a field change there affects both routes.
	 */
	@RequestMapping(value="createNodeGroup", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createNodeGroup(@RequestBody FlowObjectIdsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.createNodeGroup(flowArgs.flowId, flowArgs.objectIds), 
				HttpStatus.OK);
	}
	
	/**
	 * Looks up a group by groupId from FlowGroupIdArgs.
	 */
	@RequestMapping(value="getNodeGroup", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getNodeGroup(@RequestBody FlowGroupIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getNodeGroup(flowArgs.flowId, flowArgs.groupId), 
				HttpStatus.OK);
	}
	
	/**
	 * Sends the whole group object rather than a groupId, which makes its body shape different
	 * from getNodeGroup's.
	 */
	@RequestMapping(value="updateNodeGroup", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateNodeGroup(@RequestBody FlowGroupArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateNodeGroup(flowArgs.flowId, flowArgs.group), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes FlowNodeIdArgs, so the group request names a single node and no group id.
	 */
	@RequestMapping(value="groupOutputNodes", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> groupOutputNodes(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.groupOutputNodes(flowArgs.flowId, flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * dataPattern is forwarded unchanged with the flow id.
	 */
	@RequestMapping(value="getDataPatterns", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getDataPatterns(@RequestBody FlowDataPatternArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getDataPatterns(flowArgs.flowId, flowArgs.dataPattern), 
				HttpStatus.OK);
	}
	
	/**
	 * Three values go to the proxy in the order flowId, nodeId, dataItemId.
	 */
	@RequestMapping(value="getDataItem", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getDataItem(@RequestBody FlowNodeDataItemIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getDataItem(flowArgs.flowId, flowArgs.nodeId, flowArgs.dataItemId), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowNodeSelectCriteriaArgs is the body type of four routes: this one, getHistogramMetadata,
	 * getNodeNameForSelectCriteria and runSelectCriteria. Each passes flowId, nodeId and criteria
	 * in that order.
	 */
	@RequestMapping(value="getSelectCriteriaMetadata", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getSelectCriteriaMetadata(@RequestBody FlowNodeSelectCriteriaArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getSelectCriteriaMetadata(flowArgs.flowId, flowArgs.nodeId, flowArgs.criteria), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body and argument order as getSelectCriteriaMetadata; only the proxy method differs.
	 */
	@RequestMapping(value="getHistogramMetadata", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getHistogramMetadata(@RequestBody FlowNodeSelectCriteriaArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getHistogramMetadata(flowArgs.flowId, flowArgs.nodeId, flowArgs.criteria), 
				HttpStatus.OK);
	}
	
	/**
	 * Four values in order: flowId, nodeId, dataItemId, subjectId. A body that leaves out
	 * subjectId still binds, and the proxy gets whatever value binding left in that field.
	 */
	@RequestMapping(value="createSelectCriteria", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createSelectCriteria(@RequestBody FlowNodeDataItemSubjectIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.createSelectCriteria(flowArgs.flowId, flowArgs.nodeId, flowArgs.dataItemId, flowArgs.subjectId), 
				HttpStatus.OK);
	}
	
	/**
	 * Reuses the select-criteria body shape, so the same JSON sent to runSelectCriteria can be
	 * posted here.
	 */
	@RequestMapping(value="getNodeNameForSelectCriteria", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getNodeNameForSelectCriteria(@RequestBody FlowNodeSelectCriteriaArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getNodeNameForSelectCriteria(flowArgs.flowId, flowArgs.nodeId, flowArgs.criteria), 
				HttpStatus.OK);
	}
	
	/**
	 * The last argument is read through getValue() instead of a public field like the other three.
	 * Any logic inside that getter runs on every call to this route.
	 */
	@RequestMapping(value="createIBVariableValue", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createIBVariableValue(@RequestBody FlowContextIBVariableArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.createIBVariableValue(flowArgs.flowId, flowArgs.contextId, flowArgs.ibVariable, flowArgs.getValue()), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body and argument order as the other select-criteria routes; the handler adds no
	 * validation of criteria before the proxy runs it.
	 */
	@RequestMapping(value="runSelectCriteria", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> runSelectCriteria(@RequestBody FlowNodeSelectCriteriaArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.runSelectCriteria(flowArgs.flowId, flowArgs.nodeId, flowArgs.criteria), 
				HttpStatus.OK);
	}
	
	/**
	 * Only the flow id is sent.
	 */
	@RequestMapping(value="getStandardReply", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getStandardReply(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.getStandardReply(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Forwards campaignId and folder from FlowCampaignFolderArgs after flowId, in that order.
	 */
	@RequestMapping(value="getStandardReplyCopy", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getStandardReplyCopy(@RequestBody FlowCampaignFolderArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getStandardReplyCopy(flowArgs.flowId, flowArgs.campaignId, flowArgs.folder), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowStandardReplyArgs is also the body type of updateStandardReply, so the same JSON binds
	 * on both routes.
	 */
	@RequestMapping(value="refreshStandardReply", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> refreshStandardReply(@RequestBody FlowStandardReplyArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.refreshStandardReply(flowArgs.flowId, flowArgs.standardReply), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body type and argument order as refreshStandardReply; only the proxy method differs.
	 */
	@RequestMapping(value="updateStandardReply", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateStandardReply(@RequestBody FlowStandardReplyArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateStandardReply(flowArgs.flowId, flowArgs.standardReply), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes only the flow id.
	 */
	@RequestMapping(value="getBatchProcess", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getBatchProcess(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.getBatchProcess(flowIdArgs.flowId), 
				HttpStatus.OK);
	}

	/**
	 * The whole batchProcess value from FlowBatchProcessArgs goes to the proxy unchanged.
	 */
	@RequestMapping(value="updateBatchProcess", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateBatchProcess(@RequestBody FlowBatchProcessArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateBatchProcess(flowArgs.flowId, flowArgs.batchProcess), 
				HttpStatus.OK);
	}
	
	
	@RequestMapping(value="checkReadyToDeploy", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> checkReadyToDeploy(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.checkReadyToDeploy(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Whatever the proxy returns is wrapped as the body; no true/false value is derived in this
	 * handler.
	 */
	@RequestMapping(value="batchDeploymentExists", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> batchDeploymentExists(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.batchDeploymentExists(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Only flowId goes to the proxy, and the handler checks no readiness itself; any ordering
	 * relative to checkReadyToDeploy is left to the client and the proxy.
	 */
	@RequestMapping(value="markForDeployment", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> markForDeployment(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.markForDeployment(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Sends the flow id only, and a 200 status reflects a normal return from the proxy regardless
	 * of what the returned object says.
	 */
	@RequestMapping(value="validate", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> validate(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.validate(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * The body carries nothing but the flow id, so any initial values for the test case come from
	 * the proxy.
	 */
	@RequestMapping(value="createTestCase", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createTestCase(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.createTestCase(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Shares FlowIdArgs with the other flow-wide reads.
	 */
	@RequestMapping(value="getTestCases", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getTestCases(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.getTestCases(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowExternalCampaignIdArgs is also the body type of getExternalCalculatedVariables, so both
	 * routes take the same flowId plus externalCampaignId JSON.
	 */
	@RequestMapping(value="getExternalTestCasesFromCampaign", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getExternalTestCasesFromCampaign(@RequestBody FlowExternalCampaignIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getExternalTestCasesFromCampaign(flowArgs.flowId,flowArgs.externalCampaignId), 
				HttpStatus.OK);
	}
	
	/**
	 * libName goes to the proxy before tableName. Swapping the two would still compile if they
	 * have the same type.
	 */
	@RequestMapping(value="getExternalTestCasesFromTable", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getExternalTestCasesFromTable(@RequestBody FlowLibnameTableArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getExternalTestCasesFromTable(flowArgs.flowId,flowArgs.libName, flowArgs.tableName), 
				HttpStatus.OK);
	}
	
	/**
	 * Adds testCases after externalCampaignId. The handler does not filter or check the list
	 * before the proxy sees it.
	 */
	@RequestMapping(value="fixupSelectedTestCasesFromCampaign", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> fixupSelectedTestCasesFromCampaign(@RequestBody FlowExternalCampaignTestCasesArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.fixupSelectedTestCasesFromCampaign(flowArgs.flowId,flowArgs.externalCampaignId, flowArgs.testCases), 
				HttpStatus.OK);
	}
	
	/**
	 * The table-based counterpart of the campaign fixup route: four values in the order flowId,
	 * libName, tableName, testCases.
	 */
	@RequestMapping(value="fixupSelectedTestCasesFromTable", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> fixupSelectedTestCasesFromTable(@RequestBody FlowLibnameTableTestCasesArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.fixupSelectedTestCasesFromTable(flowArgs.flowId,flowArgs.libName, flowArgs.tableName, flowArgs.testCases), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowTestCasesArgs is also the body type of runTestCases, so the same list can be posted to
	 * both routes.
	 */
	@RequestMapping(value="updateTestCases", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateTestCases(@RequestBody FlowTestCasesArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateTestCases(flowArgs.flowId,flowArgs.testCases), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body and argument order as updateTestCases; only the proxy method differs.
	 */
	@RequestMapping(value="runTestCases", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> runTestCases(@RequestBody FlowTestCasesArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.runTestCases(flowArgs.flowId,flowArgs.testCases), 
				HttpStatus.OK);
	}
	
	/**
	 * testCase goes to the proxy before treatment, both taken unchanged from
	 * FlowTestCaseTreatmentArgs.
	 */
	@RequestMapping(value="getTestCaseTreatmentPromptsVO", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getTestCaseTreatmentPromptsVO(@RequestBody FlowTestCaseTreatmentArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getTestCaseTreatmentPromptsVO(flowArgs.flowId,flowArgs.testCase, flowArgs.treatment), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes only the flow id, like createTestCase.
	 */
	@RequestMapping(value="createTestBatchJob", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createTestBatchJob(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.createTestBatchJob(args.flowId), 
				HttpStatus.OK);
	}

	/**
	 * Flow-wide read with FlowIdArgs.
	 */
	@RequestMapping(value="getTestBatchJobs", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getTestBatchJobs(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.getTestBatchJobs(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * The whole batchJobs value goes to the proxy in one call.
	 */
	@RequestMapping(value="updateTestBatchJobs", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateTestBatchJobs(@RequestBody FlowBatchJobsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateTestBatchJobs(flowArgs.flowId,flowArgs.batchJobs), 
				HttpStatus.OK);
	}

	/**
	 * Sends both the batchJobs value and a separate batchJobIds value. The handler does not check
	 * that the two agree; both go to the proxy as given.
	 */
	@RequestMapping(value="runTestBatchJobs", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> runTestBatchJobs(@RequestBody FlowBatchJobsJobIdsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.runTestBatchJobs(flowArgs.flowId,flowArgs.batchJobs, flowArgs.batchJobIds), 
				HttpStatus.OK);
	}
	
	/**
	 * calcVarName is forwarded unchanged; any case or whitespace handling for the duplicate check
	 * happens in the proxy, because none happens here.
	 */
	@RequestMapping(value="isDupCalcVarName", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> isDupCalcVarName(@RequestBody FlowCalcVarNameArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.isDupCalcVarName(flowArgs.flowId,flowArgs.calcVarName), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes only the flow id.
	 */
	@RequestMapping(value="finishTesting", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> finishTesting(@RequestBody FlowIdArgs args) throws Exception {
		return new ResponseEntity(proxy.finishTesting(args.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * The copySet value goes to the proxy with the flow id.
	 */
	@RequestMapping(value="copySelectionList", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> copySelectionList(@RequestBody FlowCopySetArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.copySelectionList(flowArgs.flowId,flowArgs.copySet), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes only x and y through FlowPositionArgs, with nothing that names what to paste. The
	 * request depends on state the proxy holds from earlier calls, such as copySelectionList.
	 */
	@RequestMapping(value="pasteCopyClipboard", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> pasteCopyClipboard(@RequestBody FlowPositionArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.pasteCopyClipboard(flowArgs.flowId,flowArgs.x, flowArgs.y), 
				HttpStatus.OK);
	}
	
	/**
	 * The whole statCalculator value from FlowStatCalculatorArgs is passed through unchanged.
	 */
	@RequestMapping(value="estimateSize", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> estimateSize(@RequestBody FlowStatCalculatorArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.estimateSize(flowArgs.flowId,flowArgs.statCalculator), 
				HttpStatus.OK);
	}
	
	/**
	 * Scoped to one node through FlowNodeIdArgs.
	 */
	@RequestMapping(value="getInputNodeCount", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getInputNodeCount(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getInputNodeCount(flowArgs.flowId,flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes a list of nodeIds. clearAllNodeWarnings below covers the whole flow with only a flow
	 * id.
	 */
	@RequestMapping(value="clearNodeWarnings", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> clearNodeWarnings(@RequestBody FlowNodeIdsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.clearNodeWarnings(flowArgs.flowId,flowArgs.nodeIds), 
				HttpStatus.OK);
	}
	
	/**
	 * Flow-wide counterpart of clearNodeWarnings; the body carries no node ids.
	 */
	@RequestMapping(value="clearAllNodeWarnings", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> clearAllNodeWarnings(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.clearAllNodeWarnings(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowCalculatedItemArgs is also the body type of validateExpression, so the same
	 * calculatedItem JSON binds on both routes.
	 */
	@RequestMapping(value="createCalculatedDataItem", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> createCalculatedDataItem(@RequestBody FlowCalculatedItemArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.createCalculatedDataItem(flowArgs.flowId,flowArgs.calculatedItem), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowDataItemIdArgs is shared with isCalculatedDataItemInUse. The handler does not check
	 * usage first; a client that wants that check must call the other route itself.
	 */
	@RequestMapping(value="deleteCalculatedDataItem", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> deleteCalculatedDataItem(@RequestBody FlowDataItemIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.deleteCalculatedDataItem(flowArgs.flowId,flowArgs.dataItemId), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body and arguments as deleteCalculatedDataItem, but it calls a query method on the
	 * proxy.
	 */
	@RequestMapping(value="isCalculatedDataItemInUse", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> isCalculatedDataItemInUse(@RequestBody FlowDataItemIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.isCalculatedDataItemInUse(flowArgs.flowId,flowArgs.dataItemId), 
				HttpStatus.OK);
	}
	
	/**
	 * The lookup key is the whole varInfo value, not an id field.
	 */
	@RequestMapping(value="getCalculatedItem", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getCalculatedItem(@RequestBody FlowVarInfoArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getCalculatedItem(flowArgs.flowId,flowArgs.varInfo), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body type as getExternalTestCasesFromCampaign, with flowId and externalCampaignId in
	 * the same order.
	 */
	@RequestMapping(value="getExternalCalculatedVariables", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getExternalCalculatedVariables(@RequestBody FlowExternalCampaignIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getExternalCalculatedVariables(flowArgs.flowId,flowArgs.externalCampaignId), 
				HttpStatus.OK);
	}
	
	/**
	 * Three values in order: flowId, nodeId, calculatedItems. The whole collection goes to the
	 * proxy in one call.
	 */
	@RequestMapping(value="importCalculatedVariables", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> importCalculatedVariables(@RequestBody FlowNodeCalculatedItemsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.importCalculatedVariables(flowArgs.flowId,flowArgs.nodeId, flowArgs.calculatedItems), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body type as createCalculatedDataItem, so an item can be posted here before it is
	 * created. The handler itself does not link the two calls.
	 */
	@RequestMapping(value="validateExpression", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> validateExpression(@RequestBody FlowCalculatedItemArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.validateExpression(flowArgs.flowId,flowArgs.calculatedItem), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes only the flow id.
	 */
	@RequestMapping(value="getDiagramAnnotations", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getDiagramAnnotations(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.getDiagramAnnotations(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * The annotations value goes to the proxy unchanged.
	 */
	@RequestMapping(value="updateDiagramAnnotations", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateDiagramAnnotations(@RequestBody FlowAnnotationsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateDiagramAnnotations(flowArgs.flowId,flowArgs.annotations), 
				HttpStatus.OK);
	}
	
	/**
	 * Flow-wide read with FlowIdArgs.
	 */
	@RequestMapping(value="getFlowDetails", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getFlowDetails(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.getFlowDetails(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * Relays the flowDetails object from FlowFlowDetailsArgs, a different body type from
	 * getFlowDetails.
	 */
	@RequestMapping(value="updateFlowDetails", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateFlowDetails(@RequestBody FlowFlowDetailsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateFlowDetails(flowArgs.flowId,flowArgs.flowDetails), 
				HttpStatus.OK);
	}
	
	/**
	 * Reuses FlowObjectIdsArgs from createNodeGroup. The objectIds value is forwarded as bound,
	 * with no reordering or de-duplication here, so the proxy receives the order exactly as sent.
	 */
	@RequestMapping(value="updateDiagramZOrder", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateDiagramZOrder(@RequestBody FlowObjectIdsArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateDiagramZOrder(flowArgs.flowId,flowArgs.objectIds), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes a single node through FlowNodeIdArgs.
	 */
	@RequestMapping(value="getUpstreamSelectNodeSelectCriteria", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getUpstreamSelectNodeSelectCriteria(@RequestBody FlowNodeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getUpstreamSelectNodeSelectCriteria(flowArgs.flowId,flowArgs.nodeId), 
				HttpStatus.OK);
	}
	
	/**
	 * Takes only the flow id.
	 */
	@RequestMapping(value="getEvents", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getEvents(@RequestBody FlowIdArgs flowIdArgs) throws Exception {
		return new ResponseEntity(proxy.getEvents(flowIdArgs.flowId), 
				HttpStatus.OK);
	}
	
	/**
	 * nodeType goes to the proxy before processUsage, both taken unchanged from
	 * FlowNodeTypeProcessUsageArgs.
	 */
	@RequestMapping(value="getProcessHierarchy", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> getProcessHierarchy(@RequestBody FlowNodeTypeProcessUsageArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.getProcessHierarchy(flowArgs.flowId,flowArgs.nodeType, flowArgs.processUsage), 
				HttpStatus.OK);
	}
	
	/**
	 * Four values in order: flowId, nodeId, oldIBVariables, newIBVariables. As with redirectLinks,
	 * the old set comes before the new one.
	 */
	@RequestMapping(value="updateCampaignTreatmentSetDefaultValues", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateCampaignTreatmentSetDefaultValues(@RequestBody FlowNodeIBVariablesOldNewArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateCampaignTreatmentSetDefaultValues(flowArgs.flowId,flowArgs.nodeId, flowArgs.oldIBVariables, flowArgs.newIBVariables), 
				HttpStatus.OK);
	}
	
	/**
	 * The whole variableModifier value goes to the proxy unchanged.
	 */
	@RequestMapping(value="updateInputVariableAssignments", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateInputVariableAssignments(@RequestBody FlowVariableModifierArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateInputVariableAssignments(flowArgs.flowId,flowArgs.variableModifier), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowPageIdArgs is also the body type of checkHasSelectNodesUsingCustomDetails, so the same
	 * flowId plus pageId JSON can be posted to the check route first. This handler does not call
	 * it itself.
	 */
	@RequestMapping(value="updateSelectNodesWithCustomDetailAndTagValues", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateSelectNodesWithCustomDetailAndTagValues(@RequestBody FlowPageIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateSelectNodesWithCustomDetailAndTagValues(flowArgs.flowId,flowArgs.pageId), 
				HttpStatus.OK);
	}
	
	/**
	 * Same body and argument order as updateSelectNodesWithCustomDetailAndTagValues; only the
	 * proxy method differs.
	 */
	@RequestMapping(value="checkHasSelectNodesUsingCustomDetails", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> checkHasSelectNodesUsingCustomDetails(@RequestBody FlowPageIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.checkHasSelectNodesUsingCustomDetails(flowArgs.flowId,flowArgs.pageId), 
				HttpStatus.OK);
	}
	
	/**
	 * FlowAttributeIdArgs is also the body type of checkHasSelectNodesUsingCampaignAttribute,
	 * which takes the same flowId plus attributeId JSON. This update route does not run that check
	 * first.
	 */
	@RequestMapping(value="updateSelectNodesWithCampaignAttributeValues", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> updateSelectNodesWithCampaignAttributeValues(@RequestBody FlowAttributeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.updateSelectNodesWithCampaignAttributeValues(flowArgs.flowId,flowArgs.attributeId), 
				HttpStatus.OK);
	}

	/**
	 * Same body and argument order as updateSelectNodesWithCampaignAttributeValues. Like every
	 * handler in this class, it turns a normal proxy return into status 200 and lets any exception
	 * leave the method.
	 */
	@RequestMapping(value="checkHasSelectNodesUsingCampaignAttribute", method=RequestMethod.POST)
	public @ResponseBody 
	ResponseEntity<?> checkHasSelectNodesUsingCampaignAttribute(@RequestBody FlowAttributeIdArgs flowArgs) throws Exception {
		return new ResponseEntity(proxy.checkHasSelectNodesUsingCampaignAttribute(flowArgs.flowId,flowArgs.attributeId), 
				HttpStatus.OK);
	}

}
