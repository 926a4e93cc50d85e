package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * A "Process Node" in a Marketing Automation flow.
 * <p>
 * "Process nodes" can be one of two types:
 * <ol>
 * <li>a customer selection ("SCORING" type in Marketing Automation or "Selection" in VisualUI)</li>
 * <li>custom SAS/DI reusable job ("OTHER" type in Marketing Automation and "SAS/DI" in VisualUI)</li>
 * </ol>
 * </p>
 * 
 */
public class MAProcessNodeDataVO extends NodeDataVO {
	/*
	 * Child Attributes
	 */

	/**
	 * Node Execution Type (SCORING or OTHER)
	 */
	public String type;

	/**
	 * Name from the WebServices type: "subjectName". Same as subjectId.
	 */
	public String inputSubjectID;

	/**
	 * The variable name for the node code. 
	 * Run time server code uses the nodeCode as the node Name and uses this values as cell table name, occurrence table name, and that data is exported to Profile.
	 */
	public String codeText;

	/**
	 * If this node represets a scoring card defintiion, then this
	 * StoredProcDetail is required. This field is populated upoin EJB read.
	 */
	public StoredProcDetailVO storedProcDetail;

	/** Defines if this is a custom node or a selection node. */
	public boolean customNode;

	/**
	 * Input node infomation line items. Each item describes a input node feeding
	 * data to this process node.
	 */
	public List<MAProcessNodeInputNodeLineItemVO> inputNodeLineItems;

	/** List of output line items for this node. This data is for display only. */
	public List<MAProcessNodeLineItemVO> outputCellLineItems;
	
   /**
    * Flag that indicates if this process node has any outputs available for linking by a subsequent Link Node.
    */
    public boolean outputCellsAvailableForLinking;

    /**
     * A string that stores the current contents of the Last Sas Log for this node.
     */
    public String lastSasLog;

    /**
     * A status that indicates if a problem has occurred during node execution.
     */
    public int sasLogStatus;
    
    /**
     * The last time that a SAS log was produced for the node that was executed
     * previously.
     */
    public Date  lastSasLogProducedTimestamp;
    
    /**
     * For sub-campaigns, indicates the name of the parent campaign that this node belongs to.
     */
    public String owningCampaignName;


    /**
	 * Validates the node, including the codes of its output cells.
	 */
	@Override
	public void validateNodeDataVO(FlowInterface flow)
			throws CIException, RemoteException, ApplicationException {
		
		ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());
		
		// Starts from the errors the shared checks found, then adds the errors for each output
		// cell to this same list.
		List<Object> validationErrors = validateNodeDataVOImpl(flow);

        // Report every output cell whose code is not valid
        if (outputCellLineItems != null) {
            // Every invalid cell is reported, not just the first one, so the user sees all of them
            // together.
            for (MAProcessNodeLineItemVO lineItem : outputCellLineItems) {
                if (!isCodeValid(lineItem.cellCode)) {
					// The arguments in order are the code, then the name, as the message format
					// expects.
					Object[] args = new Object[] { lineItem.cellCode, lineItem.cellName };
					validationErrors.add(resource.getResource("validation.invalidNodeCode.fmt.txt", args));
                }
            }
        }		
        // Fail with all collected validation errors
        if (validationErrors.size() > 0) {
			// Throws only when at least one error was found; a node with no output cells is
			// checked only by the shared validation.
			throw new CIException(resource.getResource("validation.error.txt"), validationErrors, null);
        }
    }
}
