package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;
import com.ralnoro.analytics.crm.flow.client.ChannelDefinitionComparator;
import com.ralnoro.analytics.crm.flow.client.FlowResources;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The client side configuration data created by the user for an Customer or Response History node.
 */
public class CHandRHNodeDataDO extends NodeDataDO {
       
	private static final long serialVersionUID = 2L;
	
	/** Name of the return variable for a RH node */
	public static final String RH_RETURN_VAR = "_RH_RETURN";
	/** Name of the additional information two variable for a RH node */
	public static final String RH_ADDITIONAL_VAL2_VAR = "_RH_ADDITIONAL_VAL2";
	/** Name of the additional information one variable for a RH node */
	public static final String RH_ADDITIONAL_VAL1_VAR = "_RH_ADDITIONAL_VAL1";
	/** Name of the inferred response variable for a RH node */
	public static final String RH_INFERRED_RESPONSE_VAR = "_RH_INFERRED_RESPONSE";
	/** Name of the response amount variable for a RH node */
	public static final String RH_RESPONSE_VALUE_AMOUNT_VAR = "_RH_RESPONSE_VALUE_AMOUNT";
	/** Name of the treatment tracking code variable for a RH node */
	public static final String RH_TREATMENT_TRACKING_CODES_VAR = "_RH_TREATMENT_TRACKING_CODES";
	/** Name of the response date and time variable for a RH node */
	public static final String RH_RESPONSE_DATETIME_VAR = "_RH_RESPONSE_DATETIME";
	/** Name of the response code variable for a RH node */
	public static final String RH_RESPONSE_CODE_VAR = "_RH_RESPONSE_CODE";
	/** Name of the channel from which the response is coming for a RH node */
	public static final String RH_RESPONSE_CHANNEL_CODE_VAR = "_RH_RESPONSE_CHANNEL_CODE";
	/** Name of the cell and package code variable for a RH node */
	public static final String RH_RESP_TRACKING_CODE_VAR = "_RH_RESP_TRACKING_CODE";
	/** Name of the subject IDs variable for a RH node */
	public static final String RH_SUBJECT_IDS_VAR = "_RH_SUBJECT_IDS";
	/** Name of the subject ID code for a RH node */
	public static final String RH_SUBJECT_ID_CODE_VAR = "_RH_SUBJECT_ID_CODE";
	
	/** Name of the return variable for a Customer Table node */
	public static final String CT_RETURN_VAR = "_CT_RETURN";
	/** Name of the additional information one variable for a Customer Table node */
	public static final String CT_ADDITIONAL_VAL1_VAR = "_CT_ADDITIONAL_VAL1";
	/** Name of the additional information two variable for a Customer Table node */
	public static final String CT_ADDITIONAL_VAL2_VAR = "_CT_ADDITIONAL_VAL2";
	/** Name of the date and time variable for a Customer Table node */
	public static final String CT_DATETIME_VAR = "_CT_DATETIME";
	/** Name of the treatment tracking code variable for a Customer Table node */
	public static final String CT_TREATMENT_TRACKING_CODES_VAR = "_CT_TREATMENT_TRACKING_CODES";
	/** Name of the response tracking code variable for a Customer Table node */
	public static final String CT_RESP_TRACKING_CD_VAR = "_CT_RESP_TRACKING_CD";
	/** Name of the subject ID variable for a Customer Table node */
	public static final String CT_SUBJECT_ID_VAR = "_CT_SUBJECT_ID";
	/** Name of the subject ID code for a Customer Table node */
	public static final String CT_SUBJECT_ID_CODE_VAR = "_CT_SUBJECT_ID_CODE";

	/** Name of the transaction ID variable for a RH node */
	public static final String ADDITIONAL_VAL1_TXT = "TransactionID.Name.txt";
	/** Name of the source code variable for a RH node */
	public static final String ADDITIONAL_VAL2_TXT = "SourceCode.Name.txt";
	/** Name of the inferred response variable for a RH node */
	public static final String INFERRED_RESPONSE_NAME_TXT = "InferredResponse.Name.txt";
	/** Name of the response value amount variable for a RH node */
	public static final String RESPONSE_VALUE_AMT_NAME_TXT = "ResponseValueAmount.Name.txt";
	/** Name of the treatment tracking code variable for a RH node */
	public static final String TREATMENT_TRACKING_CODE_NAME_TXT = "TreatmentTrackingCode.Name.txt";
	/** Name of the response code variable for a RH node */
	public static final String RESPONSE_CODE_NAME_TXT = "ResponseCode.Name.txt";
	/** Name of the response channel response code variable for a RH node */
	public static final String RESPONSE_CHANNEL_RESPONSE_CODE_NAME_TXT = "ResponseChannelResponseCode.Name.txt";
	/** Name of the response channel code variable for a RH node */
	public static final String RESPONSE_CHANNEL_CODE_NAME_TXT = "ResponseChannelId.Name.txt";
	/** Name of the cell & package variable for a RH node */
	public static final String CELL_PACKAGE_NAME_TXT = "CellPackage.Name.txt";

	/** Description of the transaction ID variable for a RH node */
	public static final String ADDITIONAL_VAL1_DESC = "TransactionID.Description.txt";
	/** Description of the source code variable for a RH node */
	public static final String ADDITIONAL_VAL2_DESC = "SourceCode.Description.txt";
	/** Description of the inferred response variable for a RH node */
	public static final String INFERRED_RESPONSE_NAME_DESC = "InferredResponse.Description.txt";
	/** Description of the response value amount variable for a RH node */
	public static final String RESPONSE_VALUE_AMT_DESC = "ResponseValueAmount.Description.txt";
	/** Description of the treatment tracking code variable for a RH node */
	public static final String TREATMENT_TRACKING_CODE_NAME_DESC = "TreatmentTrackingCode.Description.txt";
	/** Description of the response code variable for a RH node */
	public static final String RESPONSE_CODE_NAME_DESC = "ResponseCode.Description.txt";
	/** Description of the response channel response code variable for a RH node */
	public static final String RESPONSE_CHANNEL_RESPONSE_CODE_NAME_DESC = "ResponseChannelResponseCode.Description.txt";
	/** Description of the response channel code variable for a RH node */
	public static final String RESPONSE_CHANNEL_CODE_NAME_DESC = "ResponseChannelId.Description.txt";
	/** Description of the cell & package variable for a RH node */
	public static final String CELL_PACKAGE_NAME_DESC = "CellPackage.Description.txt";

	/** The subject to use for the RH node */
    private SubjectDO _subject;
    /** The list of variables to use for the RH node data */
    private List _variables;
    /**
     * Channel names kept for the node; the VO conversion builds its channel list from _channelCds
     * alone, so this list has no effect on it.
     */
    private List<String>_channels;
    /**
     * Channel codes stored on the server side. updateDataDO fills this list from the VO's
     * channels, and toNodeDataVO turns it back into channel definitions.
     */
    private List<String>_channelCds;
    /**
     * Defaults to false and is changed only through setChannelCodesUpdated; nothing in this class
     * sets it.
     */
    private boolean _channelCodesUpdated = false;
    
    /**
     * Create a new node data object
     */
    public CHandRHNodeDataDO(){
    	super();
    }
    
    /**
     * Create a new node data obect that is identified by nodeID
     * 
     * @param nodeID
     */
    public CHandRHNodeDataDO(final String nodeID){
    	super(nodeID);
    }
    
    /**
     * Create a new node data object with id nodeId and name nodeName
     * 
     * @param nodeId
     * @param nodeName
     */
    public CHandRHNodeDataDO(final String nodeId, final String nodeName){
		this(nodeId);
		setNodeName(nodeName);
    }
    
    /**
     * Get the selected subject for this node
     * 
     * @return
     */
    public SubjectDO getSubject(){
    	return _subject;
    }

    /**
     * Sets the selected subject for this node
     * 
     * @param newSubject
     */
    public void setSubject(final SubjectDO newSubject){
    	_subject = newSubject;
    }

    /**
     * Get the list of variables to be set with a value for this node
     */
    public List getVariables(){
    	return _variables;
    }
    
    /**
     * Sets the list of variable assignments for this node
     */
    public void setVariables(final List<IBVariableDO> variables){
    	// The list is stored as given, not copied, so the renaming below also changes the caller's
    	// variable objects. A null list is stored and no renaming happens.
    	_variables = variables;
    	// overwrite the names and descriptions of the existing variables
    	if (variables != null){
    		// Each variable is matched on its process variable name against the RH and CT
    		// constants. A matching variable gets its display name and description replaced from
    		// the resource bundle, so any names saved with it are overwritten. Variables that
    		// match no constant keep their names.
    		for(IBVariableDO variable: variables){
    			if(RH_RESP_TRACKING_CODE_VAR.equals(variable.getProcessVariableName())) {
    				// change variable name
    				variable.setName(FlowResources.getResource(CELL_PACKAGE_NAME_TXT));
    				variable.setDescription(FlowResources.getResource(CELL_PACKAGE_NAME_DESC));
    			} else if( RH_TREATMENT_TRACKING_CODES_VAR.equals(variable.getProcessVariableName()) ){
    				// change variable name
    				variable.setName( FlowResources.getResource(TREATMENT_TRACKING_CODE_NAME_TXT));
    				variable.setDescription(FlowResources.getResource(TREATMENT_TRACKING_CODE_NAME_DESC));
    			} else if( RH_RESPONSE_CODE_VAR.equals(variable.getProcessVariableName())){
    				// change variable name
    				variable.setName(FlowResources.getResource(RESPONSE_CHANNEL_RESPONSE_CODE_NAME_TXT));
    				variable.setDescription(FlowResources.getResource(RESPONSE_CHANNEL_RESPONSE_CODE_NAME_DESC));
    			} else if( RH_RESPONSE_CHANNEL_CODE_VAR.equals(variable.getProcessVariableName())){
    				// change variable name
    				variable.setName(FlowResources.getResource(RESPONSE_CHANNEL_CODE_NAME_TXT));
    				variable.setDescription(FlowResources.getResource(RESPONSE_CHANNEL_CODE_NAME_DESC));
    			} else if( RH_INFERRED_RESPONSE_VAR.equals(variable.getProcessVariableName())) {
    				// change variable name
    				variable.setName(FlowResources.getResource(INFERRED_RESPONSE_NAME_TXT));
    				variable.setDescription(FlowResources.getResource(INFERRED_RESPONSE_NAME_DESC));
    			} else if( RH_RESPONSE_VALUE_AMOUNT_VAR.equals(variable.getProcessVariableName())){
    				// change variable name
    				variable.setName(FlowResources.getResource(RESPONSE_VALUE_AMT_NAME_TXT));
    				variable.setDescription(FlowResources.getResource(RESPONSE_VALUE_AMT_DESC));
    			} else if( RH_ADDITIONAL_VAL1_VAR.equals(variable.getProcessVariableName())){
    				// change variable name
    				variable.setName(FlowResources.getResource(ADDITIONAL_VAL1_TXT));
    				variable.setDescription(FlowResources.getResource(ADDITIONAL_VAL1_DESC));
    			} else if( RH_ADDITIONAL_VAL2_VAR.equals(variable.getProcessVariableName()) ){
    				// change variable name
    				variable.setName(FlowResources.getResource(ADDITIONAL_VAL2_TXT));
    				variable.setDescription(FlowResources.getResource(ADDITIONAL_VAL2_DESC));
    			} else if(CT_RESP_TRACKING_CD_VAR.equals(variable.getProcessVariableName())) {
    				// change variable name
    				variable.setName(FlowResources.getResource(CELL_PACKAGE_NAME_TXT));
    				variable.setDescription(FlowResources.getResource(CELL_PACKAGE_NAME_DESC));
    			} else if( CT_TREATMENT_TRACKING_CODES_VAR.equals(variable.getProcessVariableName()) ){
    				// change variable name
    				variable.setName( FlowResources.getResource(TREATMENT_TRACKING_CODE_NAME_TXT) );
    				variable.setDescription(FlowResources.getResource(TREATMENT_TRACKING_CODE_NAME_DESC));
    			} else if( CT_ADDITIONAL_VAL1_VAR.equals(variable.getProcessVariableName()) ){
    				// change variable name
    				variable.setName(FlowResources.getResource(ADDITIONAL_VAL1_TXT));
    				variable.setDescription(FlowResources.getResource(ADDITIONAL_VAL1_DESC));
    			} else if( CT_ADDITIONAL_VAL2_VAR.equals(variable.getProcessVariableName()) ){
    				// change variable name
    				variable.setName(FlowResources.getResource(ADDITIONAL_VAL2_TXT));
    				variable.setDescription(FlowResources.getResource(ADDITIONAL_VAL2_DESC));
    			}
    		}
    	}
    }

    public void setChannels(List<String> channels){
    	this._channels = channels;
    }
    public List<String> getChannels(){
    	return this._channels;
    }
    public void setChannelCds(List<String> channels){
    	this._channelCds = channels;
    }
    public List<String> getChannelCds(){
    	return this._channelCds;
    }

    /**
     * Gets whether the channel codes have been set by the user interface.
     * 
     * @return
     */
    public boolean isChannelCodesUpdated() {
        return _channelCodesUpdated;
    }

    /**
     * Sets whether the channel codes have been set by the user interface.
     */
    public void setChannelCodesUpdated(boolean channelCodesUpdated) {
        this._channelCodesUpdated = channelCodesUpdated;
    }

    /**
     * Update the node data object with the node data VO.  Used to copy from the client (VO) to server (DO).
     */
    @Override
    public void updateDataDO(final NodeDataVO nodeDataVO, final com.ralnoro.analytics.crm.security.client.SID sid) throws ApplicationException{
    	// Base fields are copied first. The cast below throws ClassCastException if the VO is not
    	// an UpdateHistoryNodeDataVO.
    	super.updateDataDO(nodeDataVO, sid);
    	UpdateHistoryNodeDataVO dataVO = (UpdateHistoryNodeDataVO) nodeDataVO;

    	// also copy subject id as string
    	setSubjectID(dataVO.subjectID);
    	
    	// set codes
    	List<String>channelCds = null;
    	// A null channel list on the VO leaves _channelCds null, not empty, so toNodeDataVO later
    	// sends no channel list at all. An empty VO list gives an empty code list.
    	if (dataVO.channels != null){
    		channelCds = new ArrayList<String>();
    		for(ChannelDefinitionVO channel: dataVO.channels){
    			// Only the code of each channel is kept; the full definition is looked up again
    			// from allChannels when converting back.
    			channelCds.add(channel.code);
    		}
    	}
    	setChannelCds(channelCds);
    }
    
    @Override
    public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
    	// With no channel catalogue passed, every stored code is resolved against null. Whether
    	// that resolves anything depends on ChannelCodesHelper.
    	return toNodeDataVO(sid, null, rootDataFolder);
    }
    
    /**
     * Create a new node data value object from this node data object.  Used to copy from the server (DO) to client(VO).
     * Takes a list of all existing channels configured on the system.
     * 
     * @param sid  The SID to use for converting the object into a VO
     * @param allChannels a list of all channels configured on the system
     * @param rootDataFolder  The root data folder on the server.
     * @return
     */
    public NodeDataVO toNodeDataVO(SID sid, List<ChannelDefinitionDO>allChannels, String rootDataFolder) throws ApplicationException{
    	UpdateHistoryNodeDataVO result = new UpdateHistoryNodeDataVO();

    	// convert to VOs
    	List<IBVariableDO> variables = getVariables();
    	if (variables != null){
    		result.variables = new ArrayList<IBVariableVO>(variables.size());
    		for (IBVariableDO variable: variables){
    			result.variables.add(variable.toIBVariableVO());
    		}
    	}

    	// set ChannelDefinitionDO for Codes (VO)
    	if (_channelCds != null){
    		// The list is sized for every stored code, but codes that do not resolve to a channel
    		// definition are silently dropped. For example, 3 codes with 1 unknown give 2
    		// channels.
    		result.channels = new ArrayList<ChannelDefinitionVO>(_channelCds.size());
    		for(String channelCd: _channelCds){
    			ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels, channelCd);
    			if (cdDO != null){
    				result.channels.add(cdDO.toChannelDefinitionVO());
    			}
    		}
    		// sort Channels
            Collections.sort(result.channels, new ChannelDefinitionComparator(2, LocaleHolder.get()));
    	}
    	
        // Base fields are filled before subjectID so that this class's subject value is the one
        // left on the VO.
        super.updateNodeDataVO(result);
    	
    	// A missing subject is sent as this literal marker rather than null.
    	result.subjectID = (getSubject() == null) ? "sAsSubjectNotDefined" : getSubject().getId();
    	
        return result;
    }

    /**
     * Get all of the variable assignments
     */
    @Override
    public List<BaseDO> getVariableAssignments() throws ApplicationException {
    	// Returns the same list object as getVariables, not a copy.
    	return getVariables();
    }

    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO) {
        // A null refresh object is never treated as alike; otherwise the result is the base class
        // comparison only, and no channel or variable data is compared.
        if (refreshNodeDataDO == null){
            return false;
        }

        boolean result = super.isLikeOldNodeDataDO(refreshNodeDataDO);
        
        return result;
    }
    
}
