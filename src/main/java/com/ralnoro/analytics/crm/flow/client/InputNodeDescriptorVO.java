/*
 * Public-field transfer form of InputNodeDescriptorDO, produced by its toVO and read back by
 * updateFromVO.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class InputNodeDescriptorVO extends BaseVO
{
   public String nodeID;

   public String nodeName;

   public String code;

   public String description;

   public List<RefinementNodeVO> refinementNodeList;
}
