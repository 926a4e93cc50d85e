/*
 * Transfer form of a graph node, holding VO references to its input and output neighbours.
 */
package com.ralnoro.analytics.crm.flow.client;

import java.util.List;

public class LinkedNodeVO extends NodeVO {

   public List<LinkedNodeVO> inputNodes;
   public List<LinkedNodeVO> outputNodes;

}
