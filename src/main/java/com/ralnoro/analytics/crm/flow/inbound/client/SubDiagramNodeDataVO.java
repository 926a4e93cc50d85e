package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.FlowInterface;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.util.List;

public class SubDiagramNodeDataVO extends NodeDataVO{
	private static final long serialVersionUID = 1L;
	
	/* member vars */
	
	/* variables to be passed between server and client side */

	public String flowId;
	
	public String campaignId;
	
	/** the sub diagram name for display purposes **/
	public String campaignName;
	
	public FolderVO folder;
	
	public EventVO event;

	/**
	 * Default constructor
	 */
	public SubDiagramNodeDataVO() {
	}
	
	/**
	 * Collects the inherited validation errors plus the sub-diagram check and throws one
	 * CIException carrying every message; returns normally only when the list is empty.
	 */
	public void validateNodeDataVO(FlowInterface flow) throws CIException, RemoteException, ApplicationException{
		
		ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources", LocaleHolder.getLocale());

		List<Object> validationErrors = super.validateNodeDataVOImpl(flow);
		
		/* check to make sure that the event selected on the subdiagram is not the same as the event on the main diagram */
		EventDataDO flowevent = flow.getEvent();
		// The same-event check is skipped when either diagram has no event; the flow event's id
		// must be non-null.
		if (flowevent != null && this.event != null){
			if (flowevent.getId().equals(this.event.id)){
				validationErrors.add(resource.getResource("validation.subDiagram.sameEventMsg.txt"));
			}
		}
		if (validationErrors.size() > 0) {
			throw new CIException(resource.getResource("validation.error.txt"), validationErrors, null);
		}
	}
}
