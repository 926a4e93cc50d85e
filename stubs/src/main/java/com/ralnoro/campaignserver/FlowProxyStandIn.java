/* Stand-in for the campaign server's FlowProxy: the flows (diagrams) of the campaign server, handed on to the
   tree's in-memory flows (flow/test/FlowManagerTest, FlowTest); what a flow keeps beside them (notes' text,
   annotations, test cases, calculated data items...) is kept in the shared store by flow. Every call answers
   with a token whose result is redeemed through MAConfigProxy.getAsyncPayload; a call on an unknown flow is
   refused at once. What the server hands to its engine (running nodes, counts, size estimates, tests) is
   recorded and computes no counts. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.CIIDVO;
import com.ralnoro.analytics.crm.client.CINodeID;
import com.ralnoro.analytics.crm.cm.client.StatisticalCalculatorVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentVO;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;
import com.ralnoro.analytics.crm.custdata.client.VarInfoVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CopySetVO;
import com.ralnoro.analytics.crm.flow.client.FlowDetailsVO;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.FlowProxy;
import com.ralnoro.analytics.crm.flow.client.LinkedNodeDO;
import com.ralnoro.analytics.crm.flow.client.LinkedNodeVO;
import com.ralnoro.analytics.crm.flow.client.NodeDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.flow.client.NodeGroupDO;
import com.ralnoro.analytics.crm.flow.client.NodeGroupVO;
import com.ralnoro.analytics.crm.flow.client.NodeLinkVO;
import com.ralnoro.analytics.crm.flow.client.NodeLocationVO;
import com.ralnoro.analytics.crm.flow.client.NodeVO;
import com.ralnoro.analytics.crm.flow.client.NoteDO;
import com.ralnoro.analytics.crm.flow.client.NoteVO;
import com.ralnoro.analytics.crm.flow.client.PasteResultsVO;
import com.ralnoro.analytics.crm.flow.client.SelectCriteriaVO;
import com.ralnoro.analytics.crm.flow.inbound.client.BatchProcessVO;
import com.ralnoro.analytics.crm.flow.inbound.client.DataPatternContextVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.analytics.crm.flow.inbound.client.StandardReplyVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.VariableModifierVO;
import com.ralnoro.analytics.crm.flow.test.FlowManagerTest;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.deployment.DeploymentEnvironmentVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class FlowProxyStandIn implements FlowProxy
{
    private final CampaignServerStore store;
    private final FlowManagerTest flows = new FlowManagerTest();
    private final DataPatternManagerProxyStandIn dataPatterns;
    private final CalculatedItemManagerProxyStandIn calculatedItems;
    private final InboundAssetsProxyStandIn inboundAssets;

    public FlowProxyStandIn(CampaignServerStore store)
    {
        this.store = store;
        dataPatterns = new DataPatternManagerProxyStandIn(store);
        calculatedItems = new CalculatedItemManagerProxyStandIn(store);
        inboundAssets = new InboundAssetsProxyStandIn(store);
    }

    /** The flow; refused where there is none. */
    private FlowInterface flow(String flowId) throws CIException
    {
        FlowInterface flow = flowId == null ? null : flows.getFlow(sid(), flowId);
        if (flow == null)
        {
            throw new CIException("No flow with the id " + flowId + ".");
        }
        return flow;
    }

    private SID sid()
    {
        return new SID(store.user() == null ? "" : store.user());
    }

    /** Checks the flow at once, then does the work and keeps its result for the token. */
    private AsyncProxyTokenVO call(String flowId, Callable<?> work) throws CIException
    {
        flow(flowId);
        return store.token(work);
    }

    /** Records a request that the server hands to its engine; the token's result is the request. */
    private AsyncProxyTokenVO engine(String flowId, final String request, Object subject) throws CIException
    {
        flow(flowId);
        final String text = request + " flow " + flowId + (subject == null ? "" : " " + subject);
        return store.token(new Callable<Object>()
        {
            public Object call()
            {
                store.recordEngineRequest(request, text);
                return text;
            }
        });
    }

    /** A list that the flow keeps beside the tree's flow, under the given kind. */
    private <T> List<T> kept(String kind, String flowId)
    {
        List<T> list = store.find(kind, flowId);
        return list == null ? store.put(kind, flowId, new ArrayList<T>()) : list;
    }

    // ---- the diagram

    public AsyncProxyTokenVO closeFlow(final String flowId) throws CIException
    {
        return call(flowId, () -> { flow(flowId).closeFlow(); return flowId; });
    }

    public AsyncProxyTokenVO getDiagramModel(final String flowId) throws CIException
    {
        return call(flowId, () -> diagramModel(flow(flowId)));
    }

    /** The visible nodes and their links, then the node groups and the notes. */
    private List<Object> diagramModel(FlowInterface flow) throws Exception
    {
        List<Object> model = new ArrayList<Object>();
        flow.getRootNode().getDiagramModel(model, new HashSet<String>());
        for (Object group : flow.getNodeGroups())
        {
            model.add(((NodeGroupDO) group).toNodeGroupVO());
        }
        for (Object note : flow.getAllNotes())
        {
            model.add(toNoteVO(flow, (NoteDO) note));
        }
        return model;
    }

    private NoteVO toNoteVO(FlowInterface flow, NoteDO note) throws Exception
    {
        NoteVO kept = store.find("flowNote", flow.getId() + "/" + note.getId());
        NoteVO vo = kept != null ? CampaignServerStore.copy(kept) : new NoteVO();
        vo.id = note.getId();
        vo.text = note.getText() == null ? vo.text : note.getText();
        vo.x = note.getX() == null ? -1 : note.getX();
        vo.y = note.getY() == null ? -1 : note.getY();
        return vo;
    }

    private NodeDO node(FlowInterface flow, String nodeId) throws Exception
    {
        NodeDO node = flow.getNode(nodeId);
        if (node == null)
        {
            throw new CIException("No node with the id " + nodeId + " in the flow " + flow.getId() + ".");
        }
        return node;
    }

    public AsyncProxyTokenVO getNode(final String flowId, final String nodeId) throws CIException
    {
        return call(flowId, () -> node(flow(flowId), nodeId).toNodeVO());
    }

    public AsyncProxyTokenVO getLinkedNode(final String flowId, final String nodeId) throws CIException
    {
        return getLinkedNodeInputOutput(flowId, nodeId, Boolean.TRUE, Boolean.TRUE);
    }

    public AsyncProxyTokenVO getLinkedNodeInputOutput(final String flowId, final String nodeId, final Boolean isInput,
                                                      final Boolean filterGroups) throws CIException
    {
        return call(flowId, () -> {
            LinkedNodeDO linked = flow(flowId).getLinkedNode(nodeId);
            if (linked == null)
            {
                throw new CIException("No node with the id " + nodeId + " in the flow " + flowId + ".");
            }
            LinkedNodeVO vo = linked.toLinkedNodeVO();
            vo.inputNodes = Boolean.TRUE.equals(isInput) ? neighbours(vo.inputNodes) : null;
            vo.outputNodes = neighbours(vo.outputNodes);
            return vo;
        });
    }

    /** The neighbours without their own links, which lead back to the node: the answer holds no cycle. */
    private static List<LinkedNodeVO> neighbours(List<LinkedNodeVO> nodes)
    {
        List<LinkedNodeVO> neighbours = new ArrayList<LinkedNodeVO>();
        for (LinkedNodeVO node : nodes)
        {
            LinkedNodeVO neighbour = CampaignServerStore.copyFields(node, LinkedNodeVO.class);
            neighbour.inputNodes = null;
            neighbour.outputNodes = null;
            neighbours.add(neighbour);
        }
        return neighbours;
    }

    public AsyncProxyTokenVO createAndAddNode(final String flowId, final String ciNodeType, final Integer xLocation,
                                              final Integer yLocation) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            // the definition is the config's, which DiagramToolsProxy hands each one that it saves
            NodeDO node = flow.createAndAddNode(ciNodeType);
            return flow.setNodeLocation(node.getId(), xLocation == null ? 0 : xLocation,
                                        yLocation == null ? 0 : yLocation).toNodeVO();
        });
    }

    public AsyncProxyTokenVO addLinks(final String flowId, final List<NodeLinkVO> links) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            for (NodeLinkVO link : links)
            {
                node(flow, link.linkFromId);
                node(flow, link.linkToId);
                flow.addNodeLink(link.linkFromId, link.linkToId);
            }
            return links;
        });
    }

    public AsyncProxyTokenVO redirectLinks(final String flowId, final List<NodeLinkVO> links,
                                           final List<NodeLinkVO> linksToDelete) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            for (NodeLinkVO link : linksToDelete)
            {
                flow.removeNodeLink(link.linkFromId, link.linkToId);
            }
            for (NodeLinkVO link : links)
            {
                flow.addNodeLink(link.linkFromId, link.linkToId);
            }
            return links;
        });
    }

    public AsyncProxyTokenVO removeDiagramObjects(final String flowId, final List<? extends BaseVO> objects,
                                                  final boolean isCutOperation) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            if (isCutOperation)
            {
                store.put("flowClipboard", flowId, new ArrayList<BaseVO>(objects));
            }
            for (BaseVO object : objects)
            {
                if (object instanceof NodeLinkVO)
                {
                    flow.removeNodeLink(((NodeLinkVO) object).linkFromId, ((NodeLinkVO) object).linkToId);
                }
                else if (object instanceof NodeVO)
                {
                    flow.removeNode(((NodeVO) object).id);
                }
                else if (object instanceof NoteVO)
                {
                    flow.removeNote(((NoteVO) object).id);
                }
                else if (object instanceof NodeGroupVO)
                {
                    flow.removeNodeGroup(((NodeGroupVO) object).id);
                }
            }
            return diagramModel(flow);
        });
    }

    public AsyncProxyTokenVO updateTables(final String flowId, final List<String> tableNames) throws ApplicationException
    {
        return engine(flowId, "updateTables", tableNames);
    }

    public AsyncProxyTokenVO deleteTables(final String flowId, final List<String> tableNames) throws ApplicationException
    {
        return engine(flowId, "deleteTables", tableNames);
    }

    public AsyncProxyTokenVO setNodeLocation(final String flowId, final String nodeId, final Integer xLocation,
                                             final Integer yLocation) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            NodeDO node = node(flow, nodeId);
            return flow.setNodeLocation(nodeId, xLocation == null ? node.getX() : xLocation,
                                        yLocation == null ? node.getY() : yLocation).toNodeVO();
        });
    }

    public AsyncProxyTokenVO setNodeLocations(final String flowId, final List<NodeLocationVO> locations) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            List<NodeVO> moved = new ArrayList<NodeVO>();
            for (NodeLocationVO location : locations)
            {
                node(flow, location.id);
                moved.add(flow.setNodeLocation(location.id, location.x, location.y).toNodeVO());
            }
            return moved;
        });
    }

    // ---- node data

    /** The node's data; the in-memory flow keeps the node's type on the node alone. */
    private NodeDataDO nodeDataDO(FlowInterface flow, String nodeId) throws Exception
    {
        NodeDO node = node(flow, nodeId);
        NodeDataDO data = flow.getNodeData(nodeId);
        if (data == null)
        {
            throw new CIException("The node " + nodeId + " holds no data.");
        }
        data.setNodeType(node.getNodeType());
        return data;
    }

    private NodeDataVO nodeData(FlowInterface flow, String nodeId) throws Exception
    {
        return nodeDataDO(flow, nodeId).toNodeDataVO(sid(), null);
    }

    public AsyncProxyTokenVO getNodeData(final String flowId, final String nodeId) throws CIException
    {
        return call(flowId, () -> nodeData(flow(flowId), nodeId));
    }

    public AsyncProxyTokenVO updateNodeData(final String flowId, final NodeDataVO nodeData, final boolean persist)
        throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            NodeDataDO data = nodeDataDO(flow, nodeData.id);
            data.updateDataDO(nodeData, sid());
            flow.updateNode(data);
            return nodeData(flow, nodeData.id);
        });
    }

    public AsyncProxyTokenVO cancelUpdateNode(final String flowId, final String nodeId) throws CIException
    {
        return call(flowId, () -> { flow(flowId).cancelUpdateNode(nodeId); return nodeData(flow(flowId), nodeId); });
    }

    public AsyncProxyTokenVO refreshNodeData(final String flowId, final NodeDataVO nodeData, final String programType)
        throws CIException
    {
        return refreshNodeDataByID(flowId, nodeData, programType, nodeData == null ? null : nodeData.id);
    }

    public AsyncProxyTokenVO refreshNodeDataByID(final String flowId, final NodeDataVO nodeData,
                                                 final String programType, final String nodeId) throws CIException
    {
        return call(flowId, () -> nodeData(flow(flowId), nodeId));
    }

    public AsyncProxyTokenVO getRefreshNodeConfirmationMessage(final String flowId, final NodeDataVO nodeData,
                                                               final String programType) throws CIException
    {
        return call(flowId, () -> "Refreshing " + node(flow(flowId), nodeData.id).getNodeName()
                                  + " replaces its " + programType + " settings.");
    }

    // ---- requests for the engine

    public AsyncProxyTokenVO runNodes(String flowId, List nodeIds) throws CIException
    {
        return engine(flowId, "runNodes", nodeIds);
    }

    public AsyncProxyTokenVO executeNode(String flowId, String nodeId) throws CIException
    {
        return engine(flowId, "executeNode", nodeId);
    }

    public AsyncProxyTokenVO resetDiagram(final String flowId) throws CIException
    {
        return call(flowId, () -> { flow(flowId).resetDiagram(); return diagramModel(flow(flowId)); });
    }

    public AsyncProxyTokenVO resetExportPreviewTables(String flowId, String nodeId) throws CIException
    {
        return engine(flowId, "resetExportPreviewTables", nodeId);
    }

    public AsyncProxyTokenVO refreshLiveCounts(String flowId) throws CIException
    {
        return engine(flowId, "refreshLiveCounts", null);
    }

    public AsyncProxyTokenVO refreshRemoteCounts(String flowId, DeploymentEnvironmentVO deploymentEnvironment)
        throws CIException
    {
        return engine(flowId, "refreshRemoteCounts", deploymentEnvironment);
    }

    public AsyncProxyTokenVO clearAndRefreshLiveCounts(String flowId, Date date) throws CIException
    {
        return engine(flowId, "clearAndRefreshLiveCounts", date);
    }

    public AsyncProxyTokenVO estimateSize(String flowID, StatisticalCalculatorVO statisticalCalculator)
        throws CIException
    {
        return engine(flowID, "estimateSize", null);
    }

    public AsyncProxyTokenVO getInputNodeCount(final String flowID, final String nodeId) throws CIException
    {
        return call(flowID, () -> flow(flowID).getInputNodeCount(nodeId));
    }

    public AsyncProxyTokenVO runSelectCriteria(String flowID, String ruleType, SelectCriteriaVO criteria)
        throws CIException
    {
        return engine(flowID, "runSelectCriteria", ruleType);
    }

    public AsyncProxyTokenVO getHistogramMetadata(String flowID, String nodeID, SelectCriteriaVO selectCriteria)
        throws CIException
    {
        return engine(flowID, "getHistogramMetadata", nodeID);
    }

    // ---- notes and node groups

    public AsyncProxyTokenVO createNote(final String flowId, final Integer xLoc, final Integer yLoc) throws CIException
    {
        return call(flowId, () -> toNoteVO(flow(flowId), flow(flowId).createNote(xLoc, yLoc)));
    }

    public AsyncProxyTokenVO updateNote(final String flowId, final NoteVO note) throws CIException
    {
        return call(flowId, () -> {
            NoteDO noteDO = new NoteDO(note.id);
            noteDO.setText(note.text);
            noteDO.setX(note.x);
            noteDO.setY(note.y);
            flow(flowId).updateNote(noteDO);
            store.put("flowNote", flowId + "/" + note.id, note);
            return note;
        });
    }

    public AsyncProxyTokenVO createNodeGroup(final String flowId, final List<String> nodeIds) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            for (String nodeId : nodeIds)
            {
                node(flow, nodeId);
            }
            return flow.createNodeGroup(new ArrayList<String>(nodeIds)).toNodeGroupVO();
        });
    }

    public AsyncProxyTokenVO getNodeGroup(final String flowId, final String groupId) throws CIException
    {
        return call(flowId, () -> group(flow(flowId), groupId).toNodeGroupVO());
    }

    private NodeGroupDO group(FlowInterface flow, String groupId) throws Exception
    {
        NodeGroupDO group = flow.getNodeGroup(groupId);
        if (group == null)
        {
            throw new CIException("No node group with the id " + groupId + ".");
        }
        return group;
    }

    public AsyncProxyTokenVO updateNodeGroup(final String flowId, final NodeGroupVO group) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            NodeGroupDO groupDO = group(flow, group.id);
            groupDO.updateNodeGroupDO(group);
            flow.updateNodeGroup(groupDO);
            return groupDO.toNodeGroupVO();
        });
    }

    /** Groups the nodes that the node definitions of the program type's output lead to: each node's outputs. */
    public AsyncProxyTokenVO groupOutputNodes(final String flowId, final String programType) throws CIException
    {
        return call(flowId, () -> {
            FlowInterface flow = flow(flowId);
            LinkedNodeDO node = flow.getLinkedNode(programType);
            if (node == null || node.getOutputNodes().isEmpty())
            {
                throw new CIException("The node " + programType + " has no output nodes to group.");
            }
            List<String> ids = new ArrayList<String>();
            for (Iterator<?> it = node.getOutputNodes().iterator(); it.hasNext();)
            {
                ids.add(((NodeDO) it.next()).getId());
            }
            return flow.createNodeGroup(ids).toNodeGroupVO();
        });
    }

    public AsyncProxyTokenVO updateDiagramZOrder(final String ciFlowID, final List<String> ZOrderList) throws CIException
    {
        return call(ciFlowID, () -> store.put("flowZOrder", ciFlowID, new ArrayList<String>(ZOrderList)));
    }

    public AsyncProxyTokenVO getDiagramAnnotations(final String flowID) throws CIException
    {
        return call(flowID, () -> flow(flowID).getAnnotationXmlForFlex() != null ? flow(flowID).getAnnotationXmlForFlex()
                                  : store.find("flowAnnotations", flowID));
    }

    public AsyncProxyTokenVO updateDiagramAnnotations(final String ciFlowID, final String codeAnnotations)
        throws CIException
    {
        return call(ciFlowID, () -> {
            flow(ciFlowID).setAnnotationXmlForFlex(codeAnnotations);
            return store.put("flowAnnotations", ciFlowID, codeAnnotations);
        });
    }

    public AsyncProxyTokenVO getFlowDetails(final String ciFlowID) throws CIException
    {
        return call(ciFlowID, () -> {
            FlowDetailsVO details = store.find("flowDetails", ciFlowID);
            if (details == null)
            {
                details = new FlowDetailsVO();
                details.flowId = ciFlowID;
            }
            return details;
        });
    }

    public AsyncProxyTokenVO updateFlowDetails(final String ciFlowID, final FlowDetailsVO flowDetailsVO)
        throws CIException
    {
        return call(ciFlowID, () -> {
            flowDetailsVO.flowId = ciFlowID;
            return store.put("flowDetails", ciFlowID, flowDetailsVO);
        });
    }

    // ---- copy and paste

    public AsyncProxyTokenVO copySelectionList(final String flowID, final CopySetVO copyN) throws CIException
    {
        return call(flowID, () -> {
            FlowInterface flow = flow(flowID);
            List<String> ids = new ArrayList<String>();
            for (CIIDVO id : copyN.ids)
            {
                ids.add(node(flow, id.uuid).getId());
            }
            store.put("flowClipboard", flowID, ids);
            return ids.size();
        });
    }

    /** Adds a node of the same definition for each copied node, laid out from the given position. */
    public AsyncProxyTokenVO pasteCopyClipboard(final String flowID, final int xpos, final int ypos) throws CIException
    {
        return call(flowID, () -> {
            FlowInterface flow = flow(flowID);
            List<?> copied = store.find("flowClipboard", flowID);
            if (copied == null || copied.isEmpty())
            {
                throw new CIException("Nothing has been copied in the flow " + flowID + ".");
            }
            PasteResultsVO results = new PasteResultsVO();
            results.linkedNodes = new ArrayList<LinkedNodeVO>();
            results.nodeGroups = new ArrayList<NodeGroupVO>();
            int offset = 0;
            for (Object item : copied)
            {
                String id = item instanceof NodeVO ? ((NodeVO) item).id : item instanceof String ? (String) item : null;
                NodeDO source = id == null ? null : flow.getNode(id);
                if (source != null)
                {
                    NodeDO pasted = flow.createAndAddNode(source.getNodeType());
                    flow.setNodeLocation(pasted.getId(), xpos + offset, ypos + offset);
                    results.linkedNodes.add(flow.getLinkedNode(pasted.getId()).toLinkedNodeVO());
                    offset += 20;
                }
            }
            results.numberPasted = results.linkedNodes.size();
            return results;
        });
    }

    // ---- warnings

    public AsyncProxyTokenVO clearNodeWarnings(final String flowID, final List<String> nodeIDList) throws CIException
    {
        return call(flowID, () -> {
            FlowInterface flow = flow(flowID);
            for (String nodeId : nodeIDList)
            {
                node(flow, nodeId);
                flow.clearWarningMessagesForNode(new CINodeID(nodeId));
            }
            return nodeIDList;
        });
    }

    public AsyncProxyTokenVO clearAllNodeWarnings(final String flowID) throws CIException
    {
        return call(flowID, () -> { flow(flowID).clearNodeWarningMessages(false); return flowID; });
    }

    // ---- data items and select criteria

    public AsyncProxyTokenVO getDataPatterns(String flowId, DataPatternContextVO context) throws CIException
    {
        return call(flowId, () -> dataPatterns.getDataPatterns());
    }

    public AsyncProxyTokenVO getDataItem(String flowId, String nodeId, final String itemName) throws CIException
    {
        return call(flowId, () -> dataPatterns.getDataItem(itemName));
    }

    public AsyncProxyTokenVO getSelectCriteriaMetadata(String flowID, final String nodeID,
                                                       final SelectCriteriaVO selectCriteria) throws CIException
    {
        return call(flowID, () -> {
            if (selectCriteria.dataItem != null && selectCriteria.dataItem.id != null)
            {
                selectCriteria.dataItem = dataPatterns.getDataItem(selectCriteria.dataItem.id);
            }
            return selectCriteria;
        });
    }

    public AsyncProxyTokenVO createSelectCriteria(final String flowID, final String nodeID, final String dataType,
                                                  final String ruleType) throws CIException
    {
        return call(flowID, () -> {
            node(flow(flowID), nodeID);
            SelectCriteriaVO criteria = new SelectCriteriaVO();
            criteria.dataItem = dataPatterns.getDataItem(dataType);
            criteria.operator = ruleType;
            criteria.values = new ArrayList<>();
            return criteria;
        });
    }

    public AsyncProxyTokenVO getNodeNameForSelectCriteria(final String flowID, final String criteriaID,
                                                          SelectCriteriaVO selectCriteria) throws CIException
    {
        return call(flowID, () -> node(flow(flowID), criteriaID).getNodeName());
    }

    public AsyncProxyTokenVO getUpstreamSelectNodeSelectCriteria(final String ciFlowID, final String ciNodeID)
        throws CIException
    {
        return call(ciFlowID, () -> flow(ciFlowID).getUpstreamSelectNodeSelectCriteria(ciNodeID));
    }

    public AsyncProxyTokenVO createIBVariableValue(String flowID, final String promptName, final IBVariableVO variable,
                                                   final Object defaultValue) throws CIException
    {
        return call(flowID, () -> {
            variable.name = variable.name == null ? promptName : variable.name;
            return variable;
        });
    }

    // ---- standard reply, batch process, deployment

    public AsyncProxyTokenVO getStandardReply(final String flowID) throws CIException
    {
        return call(flowID, () -> {
            StandardReplyVO reply = store.find("flowStandardReply", flowID);
            return reply != null ? reply : new StandardReplyVO();
        });
    }

    public AsyncProxyTokenVO getStandardReplyCopy(final String targetFlowID, final String activeFlowID,
                                                  FolderVO folder) throws CIException
    {
        flow(activeFlowID);
        return call(targetFlowID, () -> {
            StandardReplyVO reply = store.find("flowStandardReply", targetFlowID);
            return reply != null ? CampaignServerStore.copy(reply) : new StandardReplyVO();
        });
    }

    public AsyncProxyTokenVO refreshStandardReply(String flowID, final StandardReplyVO srVO) throws CIException
    {
        return call(flowID, () -> srVO);
    }

    public AsyncProxyTokenVO updateStandardReply(final String flowID, final StandardReplyVO srVO) throws CIException
    {
        return call(flowID, () -> store.put("flowStandardReply", flowID, srVO));
    }

    public AsyncProxyTokenVO getBatchProcess(final String flowID) throws CIException
    {
        return call(flowID, () -> {
            BatchProcessVO process = store.find("flowBatchProcess", flowID);
            return process != null ? process : new BatchProcessVO();
        });
    }

    public AsyncProxyTokenVO updateBatchProcess(final String flowID, final BatchProcessVO bpVO) throws CIException
    {
        return call(flowID, () -> store.put("flowBatchProcess", flowID, bpVO));
    }

    /** Ready when the diagram holds a node. */
    public AsyncProxyTokenVO checkReadyToDeploy(final String flowID) throws CIException
    {
        return call(flowID, () -> !flow(flowID).isDiagramEmpty());
    }

    public AsyncProxyTokenVO batchDeploymentExists(final String flowID) throws CIException
    {
        return call(flowID, () -> store.find("flowMarkedForDeployment", flowID) != null);
    }

    public AsyncProxyTokenVO markForDeployment(String flowID) throws CIException
    {
        AsyncProxyTokenVO token = engine(flowID, "markForDeployment", null);
        store.put("flowMarkedForDeployment", flowID, new Date());
        return token;
    }

    /** Valid when the diagram holds a node; else the problem says that it is empty. */
    public AsyncProxyTokenVO validate(final String flowID) throws CIException
    {
        return call(flowID, () -> flow(flowID).isDiagramEmpty()
                                  ? CampaignServerStore.problem("The diagram of the flow " + flowID + " is empty.") : null);
    }

    // ---- tests

    public AsyncProxyTokenVO createTestCase(final String flowID) throws CIException
    {
        return call(flowID, () -> {
            TestCaseVO testCase = new TestCaseVO();
            testCase.identity = store.newId("testCase");
            testCase.requestVars = new ArrayList<IBVariableVO>();
            testCase.replyVars = new ArrayList<IBVariableVO>();
            return testCase;
        });
    }

    public AsyncProxyTokenVO getTestCases(final String flowID) throws CIException
    {
        return call(flowID, () -> new ArrayList<TestCaseVO>(this.<TestCaseVO>kept("flowTestCases", flowID)));
    }

    public AsyncProxyTokenVO getExternalTestCasesFromCampaign(final String flowID, final String programType)
        throws CIException
    {
        return call(flowID, () -> new ArrayList<TestCaseVO>(this.<TestCaseVO>kept("flowTestCases", flow(programType).getId())));
    }

    public AsyncProxyTokenVO getExternalTestCasesFromTable(String flowID, String ciTestCaseName,
                                                           String targetCiProgramType) throws CIException
    {
        return engine(flowID, "getExternalTestCasesFromTable", ciTestCaseName + "." + targetCiProgramType);
    }

    public AsyncProxyTokenVO fixupSelectedTestCasesFromCampaign(String flowID, String programType,
                                                                final List<TestCaseVO> listTestCases) throws CIException
    {
        return call(flowID, () -> newIdentities(listTestCases));
    }

    public AsyncProxyTokenVO fixupSelectedTestCasesFromTable(String entity, String fileName, String programType,
                                                             final List<TestCaseVO> listTestCases) throws CIException
    {
        return call(entity, () -> newIdentities(listTestCases));
    }

    /** Copied test cases become new ones of this flow. */
    private List<TestCaseVO> newIdentities(List<TestCaseVO> testCases)
    {
        for (TestCaseVO testCase : testCases)
        {
            testCase.identity = store.newId("testCase");
        }
        return testCases;
    }

    public AsyncProxyTokenVO updateTestCases(final String flowID, final List<TestCaseVO> testCaseList) throws CIException
    {
        return call(flowID, () -> store.put("flowTestCases", flowID, new ArrayList<TestCaseVO>(testCaseList)));
    }

    public AsyncProxyTokenVO runTestCases(String flowID, List<TestCaseVO> testCaseList) throws CIException
    {
        List<String> ids = new ArrayList<String>();
        for (TestCaseVO testCase : testCaseList)
        {
            ids.add(testCase.identity);
        }
        return engine(flowID, "runTestCases", ids);
    }

    public AsyncProxyTokenVO getTestCaseTreatmentPromptsVO(String flowID, final TestCaseVO testCase,
                                                           final TreatmentVO treatment) throws CIException
    {
        return call(flowID, () -> treatment);
    }

    public AsyncProxyTokenVO createTestBatchJob(String flowID) throws CIException
    {
        return call(flowID, () -> {
            TestBatchJobVO job = new TestBatchJobVO();
            job.id = store.newId("testBatchJob");
            job.name = job.id;
            return job;
        });
    }

    public AsyncProxyTokenVO getTestBatchJobs(final String flowID) throws CIException
    {
        return call(flowID, () -> new ArrayList<TestBatchJobVO>(this.<TestBatchJobVO>kept("flowTestBatchJobs", flowID)));
    }

    public AsyncProxyTokenVO updateTestBatchJobs(final String flowID, final List<TestBatchJobVO> jobList)
        throws CIException
    {
        return call(flowID, () -> store.put("flowTestBatchJobs", flowID, new ArrayList<TestBatchJobVO>(jobList)));
    }

    public AsyncProxyTokenVO runTestBatchJobs(String flowID, List<TestBatchJobVO> jobList, List<String> jobNameList)
        throws CIException
    {
        return engine(flowID, "runTestBatchJobs", jobNameList);
    }

    public AsyncProxyTokenVO finishTesting(final String flowID) throws CIException
    {
        return call(flowID, () -> { flow(flowID).finishTesting(sid()); return flowID; });
    }

    // ---- calculated data items of the flow

    private CalculatedItemVO calculatedItem(String flowID, String name)
    {
        for (CalculatedItemVO item : this.<CalculatedItemVO>kept("flowCalculatedItems", flowID))
        {
            if (name != null && (name.equals(item.name) || name.equals(item.id)))
            {
                return item;
            }
        }
        return null;
    }

    public AsyncProxyTokenVO isDupCalcVarName(final String flowID, final String calculatedItemName) throws CIException
    {
        return call(flowID, () -> calculatedItem(flowID, calculatedItemName) != null);
    }

    public AsyncProxyTokenVO createCalculatedDataItem(final String flowID, final CalculatedItemVO vo) throws CIException
    {
        return call(flowID, () -> addCalculatedItem(flowID, vo));
    }

    private CalculatedItemVO addCalculatedItem(String flowID, CalculatedItemVO vo) throws CIException
    {
        if (vo.name == null || vo.name.trim().isEmpty() || calculatedItem(flowID, vo.name) != null)
        {
            throw new CIException("The flow " + flowID + " already holds a calculated data item named " + vo.name + ".");
        }
        if (calculatedItems.problems(vo) != null)
        {
            throw new CIException("The expression of " + vo.name + " is not valid.");
        }
        vo.id = store.newId("calculatedDataItem");
        vo.nodeId = vo.nodeId == null ? flowID : vo.nodeId;
        this.<CalculatedItemVO>kept("flowCalculatedItems", flowID).add(vo);
        return vo;
    }

    public AsyncProxyTokenVO deleteCalculatedDataItem(final String flowID, final String calculatedItemName)
        throws CIException
    {
        return call(flowID, () -> {
            CalculatedItemVO item = calculatedItem(flowID, calculatedItemName);
            if (item == null)
            {
                throw new CIException("No calculated data item " + calculatedItemName + " in the flow " + flowID + ".");
            }
            kept("flowCalculatedItems", flowID).remove(item);
            return item.id;
        });
    }

    /** In use where another calculated item of the flow refers to it (<<id>>). */
    public AsyncProxyTokenVO isCalculatedDataItemInUse(final String flowID, final String vid) throws CIException
    {
        return call(flowID, () -> {
            for (CalculatedItemVO item : this.<CalculatedItemVO>kept("flowCalculatedItems", flowID))
            {
                if (item.expression != null && item.expression.contains("<<" + vid + ">>"))
                {
                    return true;
                }
            }
            return false;
        });
    }

    public AsyncProxyTokenVO getCalculatedItem(final String flowID, final VarInfoVO varInfo) throws CIException
    {
        return call(flowID, () -> {
            CalculatedItemVO item = calculatedItem(flowID, varInfo.id);
            return item != null ? item : calculatedItem(flowID, varInfo.name);
        });
    }

    public AsyncProxyTokenVO getExternalCalculatedVariables(String user, final String entity) throws CIException
    {
        return call(entity, () -> new ArrayList<CalculatedItemVO>(this.<CalculatedItemVO>kept("flowCalculatedItems", entity)));
    }

    public AsyncProxyTokenVO importCalculatedVariables(String user, final String entity, final List<CalculatedItemVO> itemList)
        throws CIException
    {
        return call(entity, () -> {
            List<CalculatedItemVO> imported = new ArrayList<CalculatedItemVO>();
            for (CalculatedItemVO item : itemList)
            {
                if (calculatedItem(entity, item.name) == null)
                {
                    imported.add(addCalculatedItem(entity, CampaignServerStore.copy(item)));
                }
            }
            return imported;
        });
    }

    public AsyncProxyTokenVO validateExpression(String user, final CalculatedItemVO calculatedItem) throws CIException
    {
        return store.token(() -> calculatedItems.problems(calculatedItem));
    }

    // ---- inbound flows

    public AsyncProxyTokenVO getEvents(final String ciFlowID) throws CIException
    {
        return call(ciFlowID, () -> inboundAssets.getEvents());
    }

    public AsyncProxyTokenVO getProcessHierarchy(String ciFlowID, final int historyLevels, final int lookaheadLevels)
        throws CIException
    {
        return call(ciFlowID, () -> inboundAssets.getProcessHierarchy(historyLevels, lookaheadLevels));
    }

    public AsyncProxyTokenVO updateCampaignTreatmentSetDefaultValues(final String flowId, final String nodeId,
                                                                     final List<IBVariableVO> ibvFasValues,
                                                                     final List<IBVariableVO> ibvBasValues) throws CIException
    {
        return call(flowId, () -> {
            node(flow(flowId), nodeId);
            return store.put("flowTreatmentSetDefaults", flowId + "/" + nodeId, new ArrayList<IBVariableVO>(ibvBasValues));
        });
    }

    public AsyncProxyTokenVO updateInputVariableAssignments(final String flowId, final VariableModifierVO model)
        throws CIException
    {
        return call(flowId, () -> store.put("flowInputAssignments", flowId, model));
    }

    public AsyncProxyTokenVO updateSelectNodesWithCustomDetailAndTagValues(final String flowId, final String nodeID)
        throws CIException
    {
        return call(flowId, () -> flow(flowId).updateSelectNodesWithCustomDetailAndTagValues(nodeID).size());
    }

    public AsyncProxyTokenVO checkHasSelectNodesUsingCustomDetails(final String flowID, final String nodeID)
        throws CIException
    {
        return call(flowID, () -> flow(flowID).checkHasSelectNodesUsingCustomDetails(nodeID));
    }

    public AsyncProxyTokenVO updateSelectNodesWithCampaignAttributeValues(final String flowId, final String nodeID)
        throws CIException
    {
        return call(flowId, () -> flow(flowId).updateSelectNodesWithCampaignAttributeValues(nodeID).size());
    }

    public AsyncProxyTokenVO checkHasSelectNodesUsingCampaignAttribute(final String flowID, final String nodeID)
        throws CIException
    {
        return call(flowID, () -> flow(flowID).checkHasSelectNodesUsingCampaignAttribute(nodeID));
    }
}
