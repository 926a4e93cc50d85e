package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * This Value Object is used to persist the data for the Split node.
 */
public class SplitNodeDataVO extends NodeDataVO {

    /**
     * The split type to perform.
     */
    public String               splitType;
    /**
     * This field indicates whether new cells resulting from this split node should be limited by
     * maxOutputCells.
     */
    public boolean              limitOutputCells                  = false;
    /**
     * If limitOutputCells is set to true then this should contain the maximum number of output
     * cells that the user is willing to accept.
     */
    public int                  maxOutputCells                    = 1;
    public List<SplitNodeLineItemVO> lineItems                        ;
    public SelectCriteriaVO     criteria;
    public boolean              outputCellsAvailableForLinking;
    public VarInfoBriefVO       controlKeyDataItem;
    public boolean              enableControlKey;
    public String               invalidControlKeyDataItemId;

    /**
     * Validates the object that this method is called on.
     * @param flow The containing flow.
     * @throws CIException if the validation fails.
     * @throws RemoteException A communications exception.
     * @throws ApplicationException An application exception.
     */
    @Override
    public void validateNodeDataVO(FlowInterface flow) throws CIException, RemoteException, ApplicationException {
        ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
        // Errors from the shared node checks come first, and each line item whose cell code fails
        // isCodeValid adds one more message to the same list.
        List<Object> validationErrors = validateNodeDataVOImpl(flow);
        // A null lineItems list skips the per-item check, so a node with no line items is judged
        // only by validateNodeDataVOImpl.
        if (lineItems != null) {
            Iterator<SplitNodeLineItemVO> iter = lineItems.iterator();

            while (iter.hasNext()) {
                SplitNodeLineItemVO lineItem = iter.next();
                if (!isCodeValid(lineItem.cellCode)) {
                    Object[] args = {lineItem.cellCode, lineItem.cellName};
                    validationErrors.add(resource.getResource("validation.invalidNodeCode.fmt.txt", args));
                }
            }
        }
        // All collected messages are thrown together in a single CIException, so the caller sees
        // every bad cell code at once rather than only the first one.
        if (validationErrors.size() > 0) {
            throw new CIException(resource.getResource("validation.error.txt"), validationErrors, null);
        }
    }
}
