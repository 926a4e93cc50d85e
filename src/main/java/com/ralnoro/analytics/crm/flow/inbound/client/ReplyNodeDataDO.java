package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.PublishCodeChange;
import com.ralnoro.analytics.crm.cm.client.AudienceDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.cm.client.TreatmentReferenceDO;
import com.ralnoro.analytics.crm.cm.client.TreatmentReferenceVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.FlowResources;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.analytics.crm.util.client.VariableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer Object (aka Data Object or Value Object) implementation
 * for concrete subclass of NodeData. NOTE: This class is directly serialized
 * as part of transfer over the wire. Be mindful of this serialization
 * if you wish to make changes in this object and you're wire protecting
 * your interfaces.
 * 
 * This DO represents inbound reply nodes in Flows.
 */
public class ReplyNodeDataDO extends NodeDataDO implements SurrogateKey, PublishCodeChange {

	/**
	 * Raise this value whenever the serialized field set changes, since instances travel over the
	 * wire between client and server.
	 */
	private static final long serialVersionUID = 8L;

	private EventReplyDO _eventReply = null;
	/**
	 * Left raw so that getPublishableDOs can add it whole; the typed accessors cast it to a list
	 * of AudienceDO.
	 */
	private List         _audienceList = null;
	private ReplyDefinitionDO _definition = null;

	private boolean             _updateContactHistory = false;
	private List<IBVariableDO>  _subjectVariables;
	private List<IBVariableDO>  _contactHistoryVariables;
	
	private Long _surrogateKeyNbr;
	
	/**
	 * Starts true, so a node counts as mapped until setContactHistoryMapped is called with false.
	 */
	private boolean _contactHistoryMapped = true;
	
	/**
	 * One flag backs both accessor pairs, isTrackingPresentedTreatments and
	 * isTrackingPresentedTreatmentsEnabled, so each pair sees the other's writes.
	 */
	private boolean            _trackingPresentedTreatmentsEnabled = true;
	private List<IBVariableDO> _treatmentReplyVariables;
	private List<TreatmentReferenceDO> _treatmentsToDisplay = null;
	
	private boolean _channelCodesUpdated = false;
	
	/**
	 *  Public no-arg constructor.
	 */
	public ReplyNodeDataDO() {
		super();
	}
	
	/**
	 * Constructor accepting the unique node ID
	 */
	public ReplyNodeDataDO(String nodeID) {
		super(nodeID);
	} // constructor


   /**
     *  Constructor accepts both unique ID and name
     */
    public ReplyNodeDataDO(String nodeId, String nodeName) {
    	this(nodeId);
        setNodeName(nodeName);
    } // constructor

    public EventReplyDO getEventReply() {
    	return _eventReply;
    }
    
    public void setEventReply(EventReplyDO event) {
    	_eventReply = event;
    }
    
    public List<AudienceDO> getAudienceList() {
    	return _audienceList;
    }
    
    public void setAudienceList(List<AudienceDO> audienceList) {
    	_audienceList = audienceList;
    }
    
    /**
     * Null audiences are ignored, and the list is created on the first non-null add, so a node
     * that never had one keeps a null list.
     */
    public void addToAudienceList(AudienceDO ado) {
    	if (ado != null) {
    		if (getAudienceList() == null) {
    			setAudienceList(new ArrayList<AudienceDO>());
    		}
    		getAudienceList().add(ado);
    	}
    }
   
    /**
     *  Getter for the contact history variables.
     */
    public List<IBVariableDO>  getContactHistoryVariables() {
        return _contactHistoryVariables;
    }
    
    /**
     *  Setter for the contact history variables; also sets the display names
     *  and descriptions of the additional value variables.
     */
    public void setContactHistoryVariables(
            List<IBVariableDO>  contactHistoryVariables) {
        // Stores the caller's list itself and then renames entries inside it, so the caller's
        // IBVariableDO objects are changed too.
        _contactHistoryVariables = contactHistoryVariables;
        // Either additional-value variable may be absent, and then it is left untouched.
        IBVariableDO additionalVal1 = VariableUtil.getContactHistoryVariableAdditionalValue1(contactHistoryVariables);
        if(additionalVal1 != null){
        	additionalVal1.setName(FlowResources.getResource("TransactionID.Name.txt"));
        	additionalVal1.setDescription(FlowResources.getResource("TransactionID.Description.txt"));
        }
        IBVariableDO additionalVal2 = VariableUtil.getContactHistoryVariableAdditionalValue2(contactHistoryVariables);
        if(additionalVal2 != null){
        	additionalVal2.setName(FlowResources.getResource("SourceCode.Name.txt"));
        	additionalVal2.setDescription(FlowResources.getResource("SourceCode.Description.txt"));
        }
    }

    /**
     *  Getter for the subject variables.
     */
    public List<IBVariableDO>  getSubjectVariables() {
        return _subjectVariables;
    }
    
    /**
     *  Setter for the subject variables.
     */
    public void setSubjectVariables(List<IBVariableDO>  subjectVariables) {
        _subjectVariables = subjectVariables;
    }

	public ReplyDefinitionDO getDefinition() {
		return _definition;
	}

	public void setDefinition(ReplyDefinitionDO definition) {
		_definition = definition;
	}

	/**
	 * @return the _updateContactHistory
	 */
	public boolean isUpdateContactHistory() {
		return _updateContactHistory;
	}


	/**
	 * @param updateContactHistory the _updateContactHistory to set
	 */
	public void setUpdateContactHistory(boolean updateContactHistory) {
		// Runs before the assignment so the publish check still sees both the old and the new
		// value.
		checkFieldPublish("change publish state", _updateContactHistory, updateContactHistory);
		this._updateContactHistory = updateContactHistory;
	}
	
	@Override
	public Long getSurrogateKeyNbr() {
		return _surrogateKeyNbr;
	}
	
	/**
	 * ReplyNodeDataDO does not have occurrence IDs. Use the parameterless getter.
	 * Also use the variant of the setters that do not require an occurrenceID.
	 * @param occurrenceID
	 * @return
	 * @throws ApplicationException
	 */
	@Override
	@Deprecated
	public Long getSurrogateKeyNbr(int occurrenceID) throws ApplicationException {
		// This node has one key and no occurrences, so the indexed form always throws.
		throw new ApplicationException("ReplyNodeDataDO does not have an occurrenceID, use the parameterless version of the getter");
	}

	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
		// Called before the field is overwritten so the handler receives both the new and the
		// previous key.
		handleSurrogateKeyChange(surrogateKeyNbr, _surrogateKeyNbr);
		_surrogateKeyNbr = surrogateKeyNbr;
	}
	
	/**
	 * Sets the surrogate key from a primitive value by wrapping it in a Long.
	 * 
	 * @param surrogateKeyNbr
	 */
	@Override
	public void setSurrogateKeyNbr(long surrogateKeyNbr) {
		// Boxes the value and sends it through the Long setter, so change handling runs on this
		// path too.
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}

	public void setContactHistoryMapped(boolean isMapped) {
		_contactHistoryMapped = isMapped;
	}
	
	public boolean isContactHistoryMapped() {	
		return _contactHistoryMapped;
	}

	public String getChannel() {
		if (null != _definition) {
			return _definition.getChannel();
		} 
		
		return null;
	}
	
	public String getChannelCd() {
		if (null != _definition) {
			return _definition.getChannelCd();
		} 
		
		return null;
	}
	
	public List<ResponseListItemDO> getResponseList() {
		if (null != _definition) {
			return _definition.getResponseList();
		} 
		
		return null;
	}
	
	public String getSubjectName() {
		String rval = null;
		if (null != _definition) {
			SubjectDO subject = _definition.getSubject();
			if (null != subject) {
				rval = subject.getName();
			}
		} 
		
		return rval;
	}
	
	/**
	 * Returns 0 when there is no definition or no subject, so 0 can't be told apart from a real
	 * subject code of 0.
	 */
	public int getSubjectCode() {
		int rval = 0;
		if (null != _definition) {
			SubjectDO subject = _definition.getSubject();
			if (null != subject) {
				rval = subject.getCode();
			}
		} 
		
		return rval;
	}
	
	public boolean isTrackingPresentedTreatments() { 
		return _trackingPresentedTreatmentsEnabled;
	}
	
	public void setTrackingPresentedTreatments(boolean trackPresentedTreatmentsEnabled) { 
		_trackingPresentedTreatmentsEnabled = trackPresentedTreatmentsEnabled;
	}
	
	public boolean isTrackingPresentedTreatmentsEnabled() { 
		return _trackingPresentedTreatmentsEnabled;
	}
	
	public void setTrackingPresentedTreatmentsEnabled(boolean trackPresentedTreatmentsEnabled) { 
		_trackingPresentedTreatmentsEnabled = trackPresentedTreatmentsEnabled;
	}
		
	public List<TreatmentReferenceDO> getTreatmentsToDisplay() {
		return _treatmentsToDisplay;
	}

	public void setTreatmentsToDisplay(List<TreatmentReferenceDO> treatmentsToDisplay) {
		this._treatmentsToDisplay = treatmentsToDisplay;
	}

	@Override
	protected List getPublishableDOs() {
        // Appends to the list the superclass returns; entries can be null when the audience list
        // or the definition is unset.
        List contained = super.getPublishableDOs();
        // List of DO classes to process
        contained.add(_audienceList);
        contained.add(_definition);

       return contained;
	}
	
	public List<IBVariableDO> getTreatmentReplyVariables() {
		return _treatmentReplyVariables;
	}

	public void setTreatmentReplyVariables(List<IBVariableDO> treatmentReplyVariables) {
		_treatmentReplyVariables = treatmentReplyVariables;
		IBVariableDO treatmentsVar = null;
		if (null != treatmentReplyVariables) {
			// A single variable is taken as the treatments variable whatever its physical name;
			// with more than one, the first named "Treatments" wins, and if none matches nothing
			// is renamed.
			if (treatmentReplyVariables.size() == 1) {
				treatmentsVar = treatmentReplyVariables.get(0);
			} else {
				// look for the treatments variable by its physical name
				for (IBVariableDO treatmentVariable : treatmentReplyVariables) {
					if ("Treatments".equals(treatmentVariable.getPhysicalName())) {
						treatmentsVar = treatmentVariable;
						break;
					}
				}
			}
		}
		
		if (null != treatmentsVar) {
			// Name, description and any value string are all set to the same localized text.
			treatmentsVar.setName( FlowResources.getResource( "MANodeDocReport.Treatments.txt" ) );
			treatmentsVar.setDescription(FlowResources.getResource( "MANodeDocReport.Treatments.txt" ));
			if (null != treatmentsVar.getValue()) {
				IBVariableValueDO value = treatmentsVar.getValue();
				value.setStringValue( FlowResources.getResource( "MANodeDocReport.Treatments.txt" ) );
			}
		}
	}

	/** 
	 * This method is used to create instances of VO classes for this DO class  
	 * from the server to the client.
	 * 
	 * Note: keep in mind that each type of dataObject (InboundEventDO, etc.) 
	 * will have its own method implementation. Note: if this method is modified 
	 * all updateDataDO()
	 * method implementations need to be examined.
	 * @param sid 
	 *   
	 * @return the data VO
	 */ 
	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		// Passes null for the channel list, so the definition is converted without channel
		// lookups.
		return toNodeDataVO(sid, null, rootDataFolder);
	}
	
	public NodeDataVO toNodeDataVO(SID sid, List<ChannelDefinitionDO> allChannels, String rootDataFolder) throws ApplicationException {
		ReplyNodeDataVO result = new ReplyNodeDataVO();
		super.updateNodeDataVO(result);
		EventReplyDO eventReply =  getEventReply();
		if(null != eventReply) {
			result.eventReply = eventReply.toEventReplyVO();
		}
		// Not including audienceList at this time
		ReplyDefinitionDO def =  getDefinition();
		if(null != def) {
			result.definition = def.toReplyDefinitionVO(allChannels, rootDataFolder);
		}
		result.updateContactHistory = isUpdateContactHistory();
		result.surrogateKeyNbr = getSurrogateKeyNbr();
		result.contactHistoryMapped = isContactHistoryMapped();
		
		result.trackingPresentedTreatmentsEnabled = isTrackingPresentedTreatmentsEnabled();
				
		// Each variable list is copied to the VO only when it is non-null, so a null list on the
		// DO stays null on the VO rather than arriving empty.
		List<IBVariableDO> historyVariables = getContactHistoryVariables();
		if ( null != historyVariables ) {
			result.contactHistoryVariables = new ArrayList<IBVariableVO>( historyVariables.size());
			for (IBVariableDO contactVariable : historyVariables) {
				result.contactHistoryVariables.add(contactVariable.toIBVariableVO());
			}
		}

		List<IBVariableDO> subjectVariables = getSubjectVariables();
		if ( null != subjectVariables ) {
			result.subjectVariables = new ArrayList<IBVariableVO>(subjectVariables.size());
			for (IBVariableDO subjectVariable : subjectVariables) {
				result.subjectVariables.add(subjectVariable.toIBVariableVO());
			}
		}
		
		List<IBVariableDO> treatmentReplyVariables = getTreatmentReplyVariables();
		if (null != treatmentReplyVariables) {
			result.treatmentReplyVariables = new ArrayList<IBVariableVO>(treatmentReplyVariables.size());
			for (IBVariableDO treatmentReplyVariable : treatmentReplyVariables) {
				result.treatmentReplyVariables.add(treatmentReplyVariable.toIBVariableVO());
			}
		}
		
		List<TreatmentReferenceDO> treatmentsToDisplay = getTreatmentsToDisplay();
		if (null != treatmentsToDisplay) {
			result.availableTreatments = new ArrayList<TreatmentReferenceVO>(treatmentsToDisplay.size());
			for (TreatmentReferenceDO treatmentToDisplay : treatmentsToDisplay) {
				TreatmentReferenceVO ref = treatmentToDisplay.toVO();
				result.availableTreatments.add(ref);
			}
		}
		
		return result;

	} // toNodeDataVO()

	/**
	 * This method is used, at the server side, to update this DO from a given VO.
	 * 
	 * @param nodeDataVO - the VO sent from the client holding all data to be 
	 *                    transfered 
	 * @param sid SID state holder
	 * @throws ApplicationException  
	 * 
	 * Note: keep in mind that each type of dataObject (InboundEventDO, etc.) will have 
	 * its own method implementation. Note: if this method is modified all 
	 * toDataVO() method implementations need to be examined. 
	 */ 
	@Override
	public void updateDataDO( NodeDataVO nodeDataVO, SID sid ) throws ApplicationException {
		// Throws ClassCastException if the VO is not a ReplyNodeDataVO.
		ReplyNodeDataVO replyVO = (ReplyNodeDataVO)nodeDataVO;

		// The base node fields are applied, then the reply settings edited on the client.
		super.updateDataDO( replyVO, sid );
		setUpdateContactHistory(replyVO.updateContactHistory);
		setTrackingPresentedTreatmentsEnabled(replyVO.trackingPresentedTreatmentsEnabled);
		
	} // updateDataDO()

	/**
	 *  Returns list of DO whose name property can legally be substituted with
	 *  variable in a non-message node of a valid type. Nodes may override this
	 *  and add lists of valid variable references within their internals by context.
	 *  
	 * @return  list of DO that hold variable assignable type. List should only contain references
	 *          to other DOs that are assigned variables by this DO and the DO itself.
	 */
	@Override
	public List<BaseDO> getVariableAssignments() throws ApplicationException {
		List<BaseDO> inputVariableReferences = new ArrayList<BaseDO>();
			// add this DO so it can process its own variables
		inputVariableReferences.add( this );
	
		return inputVariableReferences;
	}

	@Override
	public void setCode(String code) {
		// The code for this node is stored as its node code.
		setNodeCode(code);
	}
	
	@Override
	public String getCode() {
		return getNodeCode();
	}
	
	public boolean isChannelCodesUpdated() {
		return _channelCodesUpdated;
	}

	public void setChannelCodesUpdated(boolean channelCodesUpdated) {
		this._channelCodesUpdated = channelCodesUpdated;
	}
}
