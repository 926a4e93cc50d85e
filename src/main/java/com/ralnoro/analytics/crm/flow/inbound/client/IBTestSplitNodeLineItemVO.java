package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.flow.client.BaseLineItemVO;

/**
 * IBTestSplitNodeLineItemVO - the value object passed from the UI for each line item in a 
 * Inbound Test or Split Nodes
 *
 */
public class IBTestSplitNodeLineItemVO extends BaseLineItemVO 
{
	/**
    * testSplitCellType
    */
    public String testSplitCellType;

    /**
    * cellName
    */
    public String cellName;
	
	/**
    * cellCode
    */
    public String cellCode;
    /**
     * size
     */
    public double pctSize;
	
}
