package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

/**
 * SubDiagramNodeDataDO is the data object for the SubDiagramNode.
 * The SubDiagramNodeData contains the subdiagramId and campaignId used when
 * invoking a subDiagram.
 *
 */
public class SubDiagramNodeDataDO extends NodeDataDO {

	private static final long serialVersionUID = 1L;

	private String _subdiagramId;
	private String _campaignId;
	private FolderDO _subdiagramFolder;
	private String _subdiagramName;
	private EventDataDO _subdiagramEvent;

	/**
	 * Construct an instance of SubDiagramNodeDataDO with default variable values.
	 */
	public SubDiagramNodeDataDO(){
	}
	/**
	 * Construct an instance of SubDiagramNodeDataDO with a specified nodeID.
	 */
	public SubDiagramNodeDataDO(String nodeID){
		super(nodeID);
	}

	/**
	 * Construct an instance of SubDiagramNodeDataDO with a specified nodeID
	 * and nodeName.
	 */
	public SubDiagramNodeDataDO(String nodeId, String nodeName){
		this(nodeId);
		setNodeName(nodeName);
	}

	/**
     * Retrieve the subdiagramId which is being invoked.
     *
	 *  @return
	 *  	subdiagramId - the subdiagramId
     */
	public String getSubdiagramId(){
		return _subdiagramId;
	}

	/**
	 * Set the subdiagramId to be invoked.
	 *
	 * @param  id - the subdiagramId to set
	 */
	public void setSubdiagramId(String id){
		_subdiagramId = id;
	}

	/**
     * Retrieve the FolderDO where the invoked subdiagram is located.
     *
	 *  @return
	 *  	the folder of the subdiagram
     */
	public FolderDO getSubdiagramFolder(){
		return _subdiagramFolder;
	}

	/**
	 * Set the FolderDO where the invoked subdiagram is located.
	 *
	 * @param  folder - the folder to set
	 */
	public void setSubdiagramFolder(FolderDO folder){
		_subdiagramFolder = folder;
	}

	/**
     * Retrieve the name of this subdiagram after invocation.
     *
	 *  @return
	 *  	name of subdiagram after invocation
     */
	public String getSubdiagramName(){
		return _subdiagramName;
	}

	/**
	 * Set the name of this subdiagram after invocation.
	 *
	 * @param  name of this subdiagram after invocation
	 */
	public void setSubdiagramName(String name){
		_subdiagramName = name;
	}

	/**
     * Retrieve the EventData this subdiagram is waiting for.
     *
	 *  @return
	 *  	event - the EventData this flow is waiting for
     */
	public EventDataDO getSubdiagramEvent(){
		return _subdiagramEvent;
	}
	/**
	 * Set the EventData this subdiagram is waiting for.
	 *
	 * @param  event - the subdiagram event to set
	 */
	public void setSubdiagramEvent(EventDataDO event){
		_subdiagramEvent = event;
	}

	/**
     * Retrieve the campaignId of the configuration ID, which this node executes in.
     *
	 *  @return
	 *  	campaignId - the campaignId
     */
	public String getCampaignId(){
		return _campaignId;
	}
	/**
	 * Set the campaignId with the campaignId of the configuration ID, which this node executes in.
	 *
	 * @param  campaignId
	 */
	public void setCampaignId(String campaignId){
		_campaignId = campaignId;
	}

	/**
     * Return a VO representation of this node data.
     *
	 *  @return
     *  	nodeDataVO - the NodeDataVO
     */
	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		SubDiagramNodeDataVO result = new SubDiagramNodeDataVO();
		super.updateNodeDataVO(result);
		// The subdiagram id is exposed as flowId; folder and name are not copied to the VO.
		result.flowId = getSubdiagramId();
		result.campaignId = getCampaignId();
		if(getSubdiagramEvent() != null) {
			result.event = getSubdiagramEvent().toEventVO();
		}
		return result;
	}

	/**
	 * Returns the request variables of the subdiagram event, or null if there is no event.
	 */
	@Override
	public List<BaseDO> getVariableAssignments() throws ApplicationException {

		// Unlike the start node, only request variables are reported; null means there is no
		// event.
		List<BaseDO> inputVariableReferences = null;
		EventDataDO event = getSubdiagramEvent();
		if (event != null) {
			inputVariableReferences = new ArrayList<BaseDO>();
			if (event.getRequestVars() != null && !event.getRequestVars().isEmpty())
			{
				inputVariableReferences.addAll(event.getRequestVars());
			}
		}

		return inputVariableReferences;
	}	

	/**
     * Compares this node data with the given refreshed node data.
     * Returns false if the refreshed node data is null, or if both subdiagram events
     * exist and differ in themselves or in their request variables.
     *
	 *  @return
     *  	true if the node data is alike
     */
	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {

		if (refreshNodeDataDO == null)
			return false;

		// Throws ClassCastException if given node data of another type.
		SubDiagramNodeDataDO refreshDO =
			(SubDiagramNodeDataDO) refreshNodeDataDO;

		// Check substantive diffs
		EventDataDO currentEvent = getSubdiagramEvent();
		EventDataDO refreshEvent = refreshDO.getSubdiagramEvent();
		// Check the full event against the auto-saved event
		if (currentEvent != null && refreshEvent != null)
		{
			// Detect any differences, including non-variable diffs
			if ( !currentEvent.equals(refreshEvent) )
				return false;

			// The request variable values are compared in addition to equals, since equals may not
			// cover them.
			if ( !isVariableValueListEqual( currentEvent.getRequestVars(), refreshEvent.getRequestVars()) )
				return false;
		}

		// Mimic base class
		return super.isLikeOldNodeDataDO( refreshNodeDataDO );
	}

}
