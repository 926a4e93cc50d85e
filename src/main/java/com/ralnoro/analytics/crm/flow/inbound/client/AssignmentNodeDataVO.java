/*
 * Transport form of an assignment node; assignments stays null when the DO had none, and each
 * non-null identifier in it is flagged saved.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.flow.client.NodeDataVO;

import java.util.List;

/**
 * Node data holding variable assignments
 */
public class AssignmentNodeDataVO extends NodeDataVO
{
    private static final long serialVersionUID = 1L;

    public List<IBVariableVO> assignments;
    
}
