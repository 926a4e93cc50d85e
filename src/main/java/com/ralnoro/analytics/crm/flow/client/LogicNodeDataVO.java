package com.ralnoro.analytics.crm.flow.client;

import java.util.List;

/**
 * A and/or/mid/xor logic node merges two or more nodes.
 * 
 */
public class LogicNodeDataVO extends NodeDataVO {

    /**
     * The type of logical operator. Valid values include: AND|MID|OR|XOR. The
     * meanings of these operators is:
     * 
     * AND: items are included only if they appear on all input lists, OR: items
     * are included if they appear on any list, XOR: items are only included if
     * they appear on exactly one input list, and MID: items are included if
     * they appear on more than one list.
     * 
     */
    public String operatorType;

    /**
     * Optional list of properties specific to this node.
     * 
     */
    public List<LogicNodeLineItemVO> lineItems;
}
