package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.PackageDO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.CellNodeDataDO;
import com.ralnoro.analytics.crm.ma.client.MAConfigInterface;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Standard Reply node on an Inbound flow.
 *
 */
public class StandardReplyDO extends BaseDO 
implements SurrogateKey {

	private static final long serialVersionUID = 11L;

	/**
	 * Adds this class's transient counters to whatever the base class already excludes from
	 * persistence; the base list must be mutable for addAll to succeed.
	 */
	@Override
	public List<String> getFieldsToNotPersist() {
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}
	private String _name = "";
	private String _description = "";
	/**
	 * Starts as an empty EventReplyDO rather than null, though setEventReply can still store null.
	 */
	private EventReplyDO _eventReply = new EventReplyDO();
	private String _cellCode = "";
	private CellNodeDataDO _cellNodeData = null;
	private String _replyCode = "";
	private boolean _cellAvailableForLinking = false;
	private ReplyDefinitionDO _definition = null;
	private boolean _updateContactHistory = true;
	private List _contactHistoryVariables;
	private List _subjectVariables; // Variables available directly to the Reply subject
	private PackageDO _packageDO;  // Lazy instantiation
	private List _treatmentList;
	private List _availableTreatmentList;
	/**
	 * Counters start at -1, which marks a count that has not been loaded yet, as distinct from a
	 * real zero.
	 */
	private long _count = -1L;
	private long _liveCount = -1L;
	private long _liveSinceLastClearCount = -1L;
	private long _remoteCount = -1L;

	private Long _surrogateKeyNbr;
	private boolean _contactHistoryMapped = true;
	private boolean _trackingPresentedTreatments = true;
	private boolean _channelCodesUpdated = false;

	/**
	 * Names are property names without the leading underscore; the live and remote counters are
	 * excluded, while count is persisted.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[]{"liveCount", "liveSinceLastClearCount", "remoteCount"});

	/**
	 * Returns the human readable name of this Reply
	 */
	public String getName() {
		return _name;
	}
	/**
	 * Sets the human readable name of this Reply
	 */
	public void setName(String name) {
		checkFieldPublish("change publish state",_name,name);
		_name = name;
	}

	/**
	 * Gets the human readable description of this Reply
	 */
	public String getDescription() {
		return _description;
	}
	/**
	 * Sets the human readable description of this Reply
	 */
	public void setDescription(String description) {
		checkFieldPublish("change publish state",_description,description);
		_description = description;
	}

	/**
	 * Gets the EventReply associated with this Reply
	 */
	public EventReplyDO getEventReply() {
		return _eventReply;
	}
	/**
	 * Sets the EventReply associated with this reply
	 * @param event
	 */
	public void setEventReply(EventReplyDO event) {
		_eventReply = event;
	}


	/**
	 * Gets the code of the User Defined Cell associated with this Reply
	 */
	public String getCellCode() {
		return _cellCode;
	}
	/**
	 * Sets the code of the User Defined Cell associated with this Reply.
	 */
	public void setCellCode(String cellCode) {
		checkFieldPublish("change publish state",_cellCode,cellCode);
		_cellCode = cellCode;
	}

    /**
     * Sets the cell's unique Surrogate Key (if loaded from a datastore).
     * If the cell is subsequently deployed on another system, CI will use
     * the Surrogate Keys of the connected components to link the definition
     * information for this cell.  These keys should be unchanged on a
     * remote deploy/copy to an external system.
     */
	public void setCellSK(Long sk) {
		// Setting the cell key creates the cell node data on demand, so this call never fails on a
		// missing cell.
		getInstanceCellNodeData().setSurrogateKeyNbr(sk);
	}
    /**
     * Retrieves the cell's unique Surrogate Key (if loaded from a datastore).
     * If the cell is subsequently deployed on another system, CI will use
     * the Surrogate Keys of the connected components to link the definition
     * information for this cell.  These keys should be unchanged on a
     * remote deploy/copy to an external system.
     */
    public Long getCellSK() {
		// Reading the key also creates an empty cell node data if none exists, so the getter can
		// change state.
		return getInstanceCellNodeData().getSurrogateKeyNbr();
	}

	//*****
	// Reply specific methods
	//*****
    /**
     * Retrieves the Code value of the Reply (a string).
     */
	public String getReplyCode() {
		return _replyCode;
	}
    /**
     * Sets the Code value of the Reply (a string).
     */
	public void setReplyCode(String replyCode) {
		checkFieldPublish("change publish state",_replyCode,replyCode);
		_replyCode = replyCode;
	}
	/**
	 * Gets if the reply is available for linking
	 */
	public boolean isCellAvailableForLinking() {
		return _cellAvailableForLinking;
	}
	/**
	 * Sets if the reply is available for linking.
	 */
	public void setCellAvailableForLinking(boolean cellAvailableForLinking) {
		_cellAvailableForLinking = cellAvailableForLinking;
	}
    /**
     * Retrieves the Reply Definition object for this Reply.
     */
	public ReplyDefinitionDO getDefinition() {
		return _definition;
	}
    /**
     * Sets the Reply Definition object for this Reply.
     * 
     * @param definition 
     *   The reply definition object for this reply
     */
	public void setDefinition(ReplyDefinitionDO definition) {
		_definition = definition;
	}

	public boolean isUpdateContactHistory() {
		return _updateContactHistory;
	}
	public void setUpdateContactHistory( boolean updateContactHistory ) {
		checkFieldPublish("change publish state",_updateContactHistory,updateContactHistory);
		_updateContactHistory = updateContactHistory;
	}

    public List getContactHistoryVariables() {
		return _contactHistoryVariables;
	}
	public void setContactHistoryVariables(List contactHistoryVariables) {
		_contactHistoryVariables = contactHistoryVariables;
	}

    public List getSubjectVariables() {
		return _subjectVariables;
	}
	public void setSubjectVariables(List subjectVariables) {
		_subjectVariables = subjectVariables;
	}

    /**
     * May be null until setPackageCode creates a package; the package code and key accessors below
     * return null in that case.
     */
    public PackageDO getPackageDO() {
    	return _packageDO;
    }
    public void setPackageDO(PackageDO packageDO) {
    	_packageDO = packageDO;
    }
    
    public String getPackageCode() {
    	if (getPackageDO() == null)
    		return null;
    	else
    		return getPackageDO().getPackageCode();
    }

	public Long getPackageSurrogateKey() {
		if (getPackageDO() == null)
			return null;
		else
			return getPackageDO().getSurrogateKeyNbr();
	}
	/**
	 * Does nothing when there is no package yet; call setPackageCode first if the key must stick.
	 */
	public void setPackageSurrogateKey(Long sk) {
		if (getPackageDO() != null)
			getPackageDO().setSurrogateKeyNbr(sk);
	}
	
	
	/**
	 * Creates the package on first use, so a code can be set without an existing PackageDO.
	 */
	public void setPackageCode(String packageCode) {
		if (getPackageDO() == null)
			setPackageDO(new PackageDO(packageCode));
		else
			getPackageDO().setPackageCode(packageCode);
	}
	
	/**
	 * Gets the List of Treatment Objects.
	 */
	public List getTreatmentList() {
		return _treatmentList;
	}
	 /**
	 * Sets the List of Treatment Objects.
	 */
	public void setTreatmentList(List treatmentList) {
		checkFieldPublish("change publish state",_treatmentList,treatmentList);
		_treatmentList = treatmentList;
	}

	public List getAvailableTreatmentList() {
		return _availableTreatmentList;
	}

	public void setAvailableTreatmentList(List availableTreatmentList) {
		_availableTreatmentList = availableTreatmentList;
	}




	/**
     * Retrieves the Surrogate Key belonging to the StandardReply object.
     * 	
     * @return
     * 	 The unique identifier.
     */
	@Override
	public Long getSurrogateKeyNbr() {
		return _surrogateKeyNbr;
	}

    /**
     * Sets the Surrogate Key belonging to the StandardReply object.
     */
	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
	    // The change hook receives the new key first and the old key second, before the field is
	    // overwritten.
	    handleSurrogateKeyChange( surrogateKeyNbr, _surrogateKeyNbr );		
		_surrogateKeyNbr = surrogateKeyNbr;
	}	

	@Override
	public void setSurrogateKeyNbr(long surrogateKeyNbr) {
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}

	/**
	 * A reply has one key only, so lookup by occurrence always fails.
	 */
	@Override
	@Deprecated
	public Long getSurrogateKeyNbr(int occurrenceID) throws ApplicationException {
		throw new ApplicationException("StandardReplyDO does not have an occurrenceID");
	}
	/**
	 * This method indicates if Reply fields have been mapped.
	 *
	 */
	public void setContactHistoryMapped(boolean isMapped) {
		this._contactHistoryMapped = isMapped;
	}

	/**
	 * Returns true if Reply fields have been mapped.
	 *
	 */
	public boolean isContactHistoryMapped() {
		return _contactHistoryMapped;
	}

	/**
	 * Returns true if user wishes to track presented Treatments via this Decision Point.
	 * Defaults to true.
	 */
	public boolean isTrackingPresentedTreatments() {
		return _trackingPresentedTreatments;
	}

	/**
	 *  Sets flag indicating if user wishes to track presented Treatments via this Decision Point.
	 */
	public void setTrackingPresentedTreatments( boolean trackPresentedTreatments ) {
		_trackingPresentedTreatments = trackPresentedTreatments;
	}

	/**
     * Retrieves a List containing all BaseDO objects attached to the StandardReplyDO that are eligible for persistence:
     * the reply definition, the package, the treatment list and the cell node data.
	 * 
     * @return
     * 	The List of publishable objects.
     */
	@Override
	protected List getPublishableDOs() {
		// Null members are added as well, so consumers of this list must tolerate null entries;
		// the treatment list is added as a single List element.
		List contained = super.getPublishableDOs();
        contained.add( _definition );
        contained.add( _packageDO );
		contained.add( _treatmentList );
		contained.add( _cellNodeData );
		return contained;
	}

	public void setCellNodeData( CellNodeDataDO cellNodeData )
	{
		_cellNodeData = cellNodeData;
	}

	public CellNodeDataDO getCellNodeData()
	{
		return( _cellNodeData );
	}

	public long getCount() {
		return _count;
	}

	public void setCount(long count) {
		if (isValueChanged(count,_count ))
			_count = count;
	}

	/**
	 * Unboxes the argument, so a null count throws NullPointerException.
	 */
	public void setCount(Long count) {
		if (isValueChanged(count.longValue(), _count ))
			_count = count;
	}	

	/**
	 * Lazily creates the cell node data with an explicitly null key, so a new cell has no key
	 * until setCellSK is called.
	 */
	private CellNodeDataDO getInstanceCellNodeData() {
		if (_cellNodeData == null) {
			_cellNodeData = new CellNodeDataDO();
			_cellNodeData.setSurrogateKeyNbr(null);
		}
		return _cellNodeData;
	}

	/**
	 * Builds the full VO representation of this reply.
	 */
	public StandardReplyVO toStandardReplyVO(SID sid, MAConfigInterface config, String rootDataFolder) throws ApplicationException {
		// The prompt fields and refreshDefinition are left at their defaults here.
		StandardReplyVO result = new StandardReplyVO();
		result.name				= getName();
		result.description		= getDescription();
		result.cellCode			= getCellCode();
    	result.replyCode		= getReplyCode();
    	
		EventReplyDO eventReply = getEventReply();
		if ( eventReply != null )
		{
			result.eventReply = eventReply.toEventReplyVO();
		}
		{
			ReplyDefinitionDO def = getDefinition();
			if ( def != null )
			{
				// Channel definitions are fetched remotely only when a definition exists; a
				// RemoteException is rethrown wrapped in an ApplicationException.
				List<ChannelDefinitionDO> allChannels = null;
				try {
					allChannels = config.getAllChannelDefinitions(sid);
				} catch (RemoteException re) {
					throw new ApplicationException(re);
				}
				result.definition = def.toReplyDefinitionVO(allChannels, rootDataFolder);
			}
		}
		result.updateContactHistory = isUpdateContactHistory();
		result.surrogateKeyNbr = getSurrogateKeyNbr();
		result.contactHistoryMapped = isContactHistoryMapped();
		result.trackingPresentedTreatmentsEnabled = isTrackingPresentedTreatments();

                {
            // The raw list is assumed to hold only IBVariableDO; any other element type fails with
            // ClassCastException in the loop.
            List<IBVariableDO> historyVariables = getContactHistoryVariables();
            if ( historyVariables != null )
            {
                // A null source list leaves the VO list null rather than empty, so callers can
                // tell "not set" from "no variables".
                result.contactHistoryVariables = new ArrayList<IBVariableVO>(historyVariables.size());
                for ( IBVariableDO contactVariable : historyVariables )
                {
                    result.contactHistoryVariables.add(contactVariable.toIBVariableVO());
                }
            }
        }

        {
            List<IBVariableDO> subjectVariables = getSubjectVariables();
            if ( subjectVariables != null )
            {
                result.subjectVariables = new ArrayList<IBVariableVO>(subjectVariables.size());
                for ( IBVariableDO subjectVariable : subjectVariables )
                {
                    result.subjectVariables.add(subjectVariable.toIBVariableVO());
                }
            }
        }
		
		return result;
	}
	
    /**
     * The reply itself is the only variable assignment reported.
     */
    public List<BaseDO> getVariableAssignments() throws ApplicationException {
        List<BaseDO> inputVariableReferences = new ArrayList<BaseDO>();
        inputVariableReferences.add(this);
        return inputVariableReferences;
        }

	public long getLiveCount() {
		return _liveCount;
	}

	public void setLiveCount(long liveCount) {
		_liveCount = liveCount;
	}

	public long getLiveSinceLastClearCount() {
		return _liveSinceLastClearCount;
	}

	public void setLiveSinceLastClearCount(long liveSinceLastClearCount) {
		_liveSinceLastClearCount = liveSinceLastClearCount;
	}

	public long getRemoteCount() {
		return _remoteCount;
	}

	public void setRemoteCount(long remoteCount) {
		_remoteCount = remoteCount;
	}

	public boolean isChannelCodesUpdated() {
		return _channelCodesUpdated;
	}

	public void setChannelCodesUpdated(boolean channelCodesUpdated) {
		this._channelCodesUpdated = channelCodesUpdated;
	}


}
