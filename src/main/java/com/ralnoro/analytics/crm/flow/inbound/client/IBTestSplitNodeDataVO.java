package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * IBTestSplitNodeDataVO - the value object that is passed from the UI for flow design from for 
 * Inbound Test and Split Nodes
 *
 */
public class IBTestSplitNodeDataVO extends NodeDataVO 
{ 

	/**
	 * testType - types are: champion-challenger & challenger-challenger
	 */
	public String testType;
	
	/**
	 * These control key fields are carried to and from the UI and are not read by this class.
	 */
	public VarInfoBriefVO controlKeyDataItem;
	public boolean enableControlKey;
	public String invalidControlKeyDataItemId;
	/**
	 * The List of line items
	 */
	public List<IBTestSplitNodeLineItemVO> lineItems;
	/**
	 * challengerDefaultPct - for challenger-challenger tests
	 */
	public double challengerDefaultPct;
	

	/**
	 * Validates this node data, including the cell code of each line item.
	 * @param flow - the flow containing this node
	 * @throws CIException - if any validation errors were found
	 * @throws RemoteException - exception
	 * @throws ApplicationException - exception
	 */
	@Override
	public void validateNodeDataVO(FlowInterface flow) throws CIException, RemoteException, ApplicationException 
	{
		ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
		// Base validation errors are collected first, then one message is added per line item with
		// an invalid cell code.
		List<Object> validationErrors = validateNodeDataVOImpl(flow);
		
		if(lineItems!=null)
		{
            Iterator<IBTestSplitNodeLineItemVO> iter = lineItems.iterator();
    		while (iter.hasNext())
    		{
    		    IBTestSplitNodeLineItemVO liVO = iter.next();
    		    
    		    if(!isCodeValid(liVO.cellCode)) {
    		        // Message arguments in order: the cell code, then the cell name.
    		        Object[] args = {liVO.cellCode,liVO.cellName};
    		        validationErrors.add(resource.getResource("validation.invalidNodeCode.fmt.txt", args));
    		    }
    		}
		}
		
		// All errors are reported together in one exception instead of stopping at the first.
		if(validationErrors.size()>0)
		{
			throw new CIException(resource.getResource("validation.error.txt"), validationErrors, null);
		}
		
	}

}
