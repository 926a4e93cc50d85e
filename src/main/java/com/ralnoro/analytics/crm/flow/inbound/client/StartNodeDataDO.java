package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.notification.client.NotificationEventDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * StartFlowNodeData is the data object for the StartFlowNode.
 * It points to the eventData to allow persisting the eventData.
 * It also persists the notification event source (if any) directly
 * in the flow for optimization of retrieval.
 *
 */
public class StartNodeDataDO extends NodeDataDO {

	private static final long serialVersionUID = 5L;

	@Override
	public List<String> getFieldsToNotPersist() {
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}	

	/**
	 * Values for _eventMarker; new nodes start at LO_EVENT_MARKER_RESET.
	 */
	public final static int LO_EVENT_MARKER_RESET = 0;
	public final static int LO_EVENT_MARKER_CREATED = 1;
	public final static int LO_EVENT_MARKER_REQUEST_VARIABLES_CHANGED = 2;
	public final static int LO_EVENT_MARKER_REPLY_VARIABLES_CHANGED = 3;		

	private EventDataDO 	_event;
	private boolean			_provideErrorValues = true;
	private List<IBVariableDO> 	_inputVariables;
	private NotificationEventDO _notificationEventSource;
	private String _eventPhysicalName;
	private int _eventMarker = LO_EVENT_MARKER_RESET;
	
	/**
	 * Transient and listed as not persisted; it only carries the rename flag copied in from the
	 * VO.
	 */
	private transient boolean _inputVariablesRenamed;
	
	/**
	 * The notification event source is kept in memory only and is never persisted with the node.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[]{"notificationEventSource", "inputVariablesRenamed"});

	/**
	 * Construct an instance of StartNodeDataDO with default variable values.
	 */
	public StartNodeDataDO(){
	}
	/**
	 * Construct an instance of StartNodeDataDO with a specified nodeID.
	 */
	public StartNodeDataDO(String nodeID){
		super(nodeID);
	}

	/**
	 * Construct an instance of StartNodeDataDO with a specified nodeID
	 * and nodeName.
	 */
	public StartNodeDataDO(String nodeId, String nodeName){
		this(nodeId);
		setNodeName(nodeName);
	}

	/**
     * Retrieve the Event this flow is waiting for.
     * 
	 *  @return  
	 *  	event - the Event
     */
	public EventDataDO getEvent(){
		return _event;
	}
	/**
	 * Set the Event this flow is waiting for.
	 * 
	 * @param event
	 *   the Event to set
	 */
	public void setEvent(EventDataDO event){
		_event = event;
	}

	/**
	 * Returns the provideErrorValue flag.
	 *
	 * @return
	 *   true if error values are provided, false otherwise
	 */
	public boolean getProvideErrorValues(){
		return _provideErrorValues;
	}
	/**
	 * Sets the provideErrorValue flag
	 *
	 * @param flag - true to provideErrorValues, false not.
	 */
	public void setProvideErrorValues(boolean flag){
		_provideErrorValues = flag;
	}

	/**
     * Retrieve the variables returned from the event. Variables
     * represents custom data extracted from the event.
     *
	 *  @return
	 *  	inputVariables - the input variables
     */
	public List<IBVariableDO> getInputVariables() {
		return _inputVariables;
	}

	/**
     * Set the variables returned from the event. Variables
     * represents custom data extracted from the event.
     *
	 * @param  inputVariables
	 *    inputVariables - the variables to set
     */
	public void setInputVariables(List<IBVariableDO> inputVariables) {
		_inputVariables = inputVariables;
	}

	/**
	 * The source notification event of this node, if any.
	 */
	public NotificationEventDO getNotificationEventSource(){
		return _notificationEventSource;
	}
	public void setNotificationEventSource( NotificationEventDO notificationEvent ){
		_notificationEventSource = notificationEvent;
	}
	
	/**
	 * Return a VO representation of this node data.
	 * 
	 *  @param sid - the Security ID
     *  @return
     *  	nodeDataVO - the NodeDataVO
     *  @throws ApplicationException
     */
	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		StartNodeDataVO result = new StartNodeDataVO();
		super.updateNodeDataVO(result);
		EventDataDO event = getEvent();
		if (event != null) {
			result.event = event.toEventVO();
		}
		result.provideErrorValues = getProvideErrorValues();
		{
			List<IBVariableDO> inputVariableDOs = getInputVariables();
			if (inputVariableDOs != null) {
				List<IBVariableVO> inputVariables = new ArrayList<IBVariableVO>(inputVariableDOs.size());
				Iterator<IBVariableDO> variables = inputVariableDOs.iterator();
				while (variables.hasNext()) {
					IBVariableDO variable = variables.next();
					IBVariableVO ibVariableVO = variable.toIBVariableVO();
					// Variables that already carry an identifier are reported as saved; ones
					// without an identifier are passed through unchanged.
					if (ibVariableVO.identifier != null) {
					    //if persisted already set identifier.saved = true
                                            ibVariableVO.identifier.saved = true;
                                        }
					inputVariables.add(ibVariableVO);
				}
				result.inputVariables = inputVariables;
			}
		}
		return result;
	}

	/**
	 * Update the NodeDataDO from the NodeDataVO.
	 *
	 *  @param 	nodeDataVO - the NodeDataVO to update from
	 *  @param 	sid - the Security ID
     *  @throws ApplicationException
	 */
	@Override
	public void updateDataDO(NodeDataVO nodeDataVO, SID sid) throws ApplicationException {
		super.updateDataDO(nodeDataVO, sid);
		// Only the error-value flag and the rename flag are taken from the VO; the event and the
		// input variables are not updated here.
		StartNodeDataVO startNode = (StartNodeDataVO)nodeDataVO;
		setProvideErrorValues(startNode.provideErrorValues);
		setInputVariablesRenamed(startNode.inputVariablesRenamed);
	}

        /**
         * @return the physical name for the event data DO
         */
        public String getEventPhysicalName()
        {
            return( _eventPhysicalName );
        }

        public void setEventPhysicalName( String name )
        {
            _eventPhysicalName = name;
        }

        public int getEventMarker()
        {
            return( _eventMarker );
        }

        public void setEventMarker( int eventMarker )
        {
            _eventMarker = eventMarker;
        }

    /**
     * Returns the request and reply variables of the event, or null if there is no event.
     */
    @Override
    public List<BaseDO> getVariableAssignments() throws ApplicationException {

        // Null when there is no event, but an empty list when an event has no variables; callers
        // must handle both.
        List<BaseDO> inputVariableReferences = null;
        EventDataDO event = getEvent();
        if (event != null)
        {
            inputVariableReferences = new ArrayList<BaseDO>();
            if (event.getRequestVars() != null && !event.getRequestVars().isEmpty())
            {
                inputVariableReferences.addAll(event.getRequestVars());
            }
            if (event.getReplyVars() != null && !event.getReplyVars().isEmpty())
            {
                // Request variables always come before reply variables in the result.
                inputVariableReferences.addAll(event.getReplyVars());
            }
        }

        return inputVariableReferences;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.flow.client.NodeDataDO#isLikeOldNodeDataDO(com.ralnoro.analytics.crm.flow.client.NodeDataDO)
     */
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {

        if (refreshNodeDataDO == null)
            return false;

        // Throws ClassCastException if given node data of another type.
        StartNodeDataDO refreshDO = (StartNodeDataDO) refreshNodeDataDO;

        // Check substantive diffs
        EventDataDO currentEvent = getEvent();
        EventDataDO refreshEvent = refreshDO.getEvent();
        // Check the full event against the auto-saved event
        if (currentEvent != null && refreshEvent != null)
        {
            // Detect any differences, including non-variable diffs
            if ( !getEvent().equals(refreshDO.getEvent()) )
                return false;
        }
        else if (currentEvent != refreshEvent)
            return false;

        // Mimic base class
        return super.isLikeOldNodeDataDO( refreshNodeDataDO );
    }


	/**
	 * @return the _inputVariablesRenamed
	 */
	public boolean isInputVariablesRenamed() {
		return _inputVariablesRenamed;
	}

	/**
	 * @param renamed - the _inputVariablesRenamed to set
	 */
	public void setInputVariablesRenamed(boolean renamed) {
		this._inputVariablesRenamed = renamed;
	}

}
