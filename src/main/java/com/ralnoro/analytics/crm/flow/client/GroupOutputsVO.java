/*
 * Public-field value object pairing a node group with its list of output nodes.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class GroupOutputsVO extends BaseVO
{
   public NodeGroupVO group;
   public List<NodeVO> outputNodes;
}
