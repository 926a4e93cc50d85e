package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the Prioritize node data that is sent from the client to the server
 */
public class PrioritizeNodeDataVO extends NodeDataVO
{
    /**
     * True if output cells should be available for linking.
     */
    public boolean outputCellsAvailableForLinking;

    /**
     * True if the output for the remainder row should be created.
     */
    public boolean createRemainderOutput;

    public List<PrioritizeNodeLineItemVO> lineItems;
    
    /**
     * Validates our node data view object
     * @throws RemoteException 
     */
    @Override
    public void validateNodeDataVO(FlowInterface flow) throws CIException, RemoteException, ApplicationException
    {
        // Messages come from the CM resource bundle in the current locale.
        ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
        // Errors from the base validation are collected together with the per-line-item code
        // checks, so all problems are reported in one exception.
        List<Object> validationErrors = validateNodeDataVOImpl(flow);

        if (this.lineItems != null)
        {
            Iterator<PrioritizeNodeLineItemVO> iter = this.lineItems.iterator();
            while (iter.hasNext())
            {
                PrioritizeNodeLineItemVO lineItem = iter.next();

                // Every line item's output cell code is checked, including the remainder row.
                if (!isCodeValid(lineItem.outputCellCode))
                {
                    Object[] args = {lineItem.outputCellCode, lineItem.outputCellName};
                    validationErrors.add(
                            resource.getResource("validation.invalidNodeCode.fmt.txt"  /*resource name*/, args /*nodeCode, nodeName*/));
                }
            }
        }

        // The exception is thrown only after all line items are checked, never part way through.
        if (validationErrors.size() > 0)
        {
            throw new CIException(
                    resource.getResource("validation.error.txt"  /*resource name*/),
                    validationErrors,
                    null /*return object*/);
        }
    }
}
