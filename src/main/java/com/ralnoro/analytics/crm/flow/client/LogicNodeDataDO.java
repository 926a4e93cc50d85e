package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A and/or/mid/xor logic node merges two or more nodes.
 * 
 */
public class LogicNodeDataDO extends NodeDataDO {
    private static final long serialVersionUID = 1L;

    /**
     * List of line items, one for each input node of this logic node.
     * 
     */
    private List<LogicNodeLineItemDO> _lineItems = new ArrayList<LogicNodeLineItemDO>();

    public LogicNodeDataDO() {
        super();
    }

    /**
     * Constructor 
     * 
     * @param nodeId
     *            Node ID
     */
    public LogicNodeDataDO(String nodeId) {
        super(nodeId);
    }

    /**
     * Constructor 
     * 
     * @param nodeId
     *            Node ID
     * @param nodeName
     *            Node Name
     */
    public LogicNodeDataDO(String nodeId, String nodeName) {
        this(nodeId);
        setNodeName(nodeName);
    }

    /**
     * An optional list of properties specific to this node.
     * 
     */
    public List<LogicNodeLineItemDO> getLineItems() {
        return _lineItems;
    }

    /**
     * An optional list of properties specific to this node.
     * 
     */
    public void setLineItems(List<LogicNodeLineItemDO> list) {
        // The list is stored by reference and not copied, so changes the caller makes to it show
        // up here.
        if (isValueChanged(list, _lineItems)) {
            _lineItems = list;
        }
    }

    /**
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#isLikeOldNodeDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataDO)
     */
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {

        if (refreshNodeDataDO == null)
            return false;

        // Casts without a type check, so a refresh node of another subclass throws
        // ClassCastException.
        if (!areEqual(getLineItems(),
                ((LogicNodeDataDO) refreshNodeDataDO).getLineItems()))
            return false;

        // A null operator type on this node throws NullPointerException here.
        if (!getOperatorType().equals(
                ((LogicNodeDataDO) refreshNodeDataDO).getOperatorType()))
            return false;

        return true;
    }

    /**
     * The type of logical operator.
     * 
     */
    private String _operatorType = "Unspecified";

    /**
     * The type of logical operator.
     * 
     */
    public String getOperatorType() {
        return _operatorType;
    }

    /**
     * The type of logical operator.
     * 
     */
    public void setOperatorType(String type) {
        if (isValueChanged(type, _operatorType)) {
            _operatorType = type;
        }
    }

    /**
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#toNodeDataVO(com.ralnoro.analytics.crm.security.client.SID,
     *      java.lang.String)
     */
    @Override
    public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder)
            throws ApplicationException {
        LogicNodeDataVO logicNodeVO = new LogicNodeDataVO();
        super.updateNodeDataVO(logicNodeVO);

        logicNodeVO.operatorType = getOperatorType();
        // Every line item is sent, including those whose include flag is false.
        logicNodeVO.lineItems = new ArrayList<LogicNodeLineItemVO>();

        LogicNodeLineItemDO lineItemDO;
        Iterator<LogicNodeLineItemDO> iter = getLineItems().iterator();
        while (iter.hasNext()) {
            // Convert the LineItemDOs to LineItemVOs
            lineItemDO = iter.next();
            logicNodeVO.lineItems.add(lineItemDO.toLogicNodeLineItemVO());
        }

        return logicNodeVO;
    }

    /**
     * Look at the attributes in the specified NodeDataVO and update this
     * NodeDataDO to match.
     * 
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#updateDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataVO,
     *      com.ralnoro.analytics.crm.security.client.SID)
     */
    @Override
    public void updateDataDO(NodeDataVO nodeDataVO, SID sid)
            throws ApplicationException {
        // The base class updates first, then the fields specific to the logic node.
        super.updateDataDO(nodeDataVO, sid);

        LogicNodeDataVO logicNodeDataVO = (LogicNodeDataVO) nodeDataVO;
        setOperatorType(logicNodeDataVO.operatorType);

        // Conditionally update the node name and node description
        setNodeName(logicNodeDataVO.nodeName);
        setNodeDescription(logicNodeDataVO.nodeDescription);

        // Create a set of the nodeIds in the VO so we can determine which
        // nodeIds in the DO have been removed
        HashMap<String, LogicNodeLineItemVO> idsMap = new HashMap<String, LogicNodeLineItemVO>();
        LogicNodeLineItemVO lineItemVO;
        LogicNodeLineItemDO lineItemDO;
        Iterator<LogicNodeLineItemVO> iter = logicNodeDataVO.lineItems
                .iterator();
        while (iter.hasNext()) {
            lineItemVO = iter.next();
            idsMap.put(lineItemVO.nodeId, lineItemVO);
        }

        List<LogicNodeLineItemDO> currentLineItems = getLineItems();

        Iterator<LogicNodeLineItemDO> iter1 = currentLineItems.iterator();

        // Line items are never removed. Ones missing from the VO stay in the list with the include
        // flag cleared, so they are kept for later.
        while (iter1.hasNext()) {
            // Remove each map entry that is updated, and update the line items
            lineItemDO = iter1.next();
            lineItemVO = idsMap.remove(lineItemDO.getNodeId());
            if (lineItemVO != null) {
                // Each line item that is updated from the VO will be in the
                // DO and included
                lineItemDO.updateLineItemDO(lineItemVO);
            } else {
                // If the line item was not found in the VO then is is no longer
                // included in the formula
                lineItemDO.setIncludeFlag(false);
            }
        }

        // Any ids that were not addressed above are brand new line items
        Iterator<LogicNodeLineItemVO> iter2 = idsMap.values().iterator();
        while (iter2.hasNext()) {
            lineItemVO = iter2.next();

            lineItemDO = new LogicNodeLineItemDO();
            lineItemDO.updateLineItemDO(lineItemVO);
            // New line items from the VO are always included.
            lineItemDO.setIncludeFlag(true);
            currentLineItems.add(lineItemDO);
        }
    }
}
