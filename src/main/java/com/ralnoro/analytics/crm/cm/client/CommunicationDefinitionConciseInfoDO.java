/*
 * Holds a short summary of a communication definition: its channel, subject, responses, seed
 * lists, exports, folder and last change, mostly as plain fields with accessors. toVO turns it
 * into a CommunicationDefinitionConciseVO. It looks up the channel code in a given channel list
 * and adds the folder only when a root path is given. Sorting and toString use the name, while
 * equals and hashCode use the id. So two entries with the same name can sort side by side yet stay
 * distinct in a set, and two with the same id are equal whatever their names.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunicationDefinitionConciseInfoDO extends CISharableDefinitionConciseDO implements Comparable
{

    private static final long serialVersionUID = 5L;

    /**
     * Date and time last modified
     */
    private Date _dateModified;

    /**
     * User ID of the last person to modify the definition
     */
    private String _whoModified;

    private String _owner;
    private String _channelName;
    private String _channelCd;
    private String _subjectId;
    private String _infoMapUrl;
    private String _nodeDefId;
	private List _responseList;
	private List _responseIds;
	private int _numResponses;
	private String _businessContextId;
    /**
     * ID's of seed lists that are associated with the communication. 
     */
    private List _seedListIds = null;

    private List _exportDefinitionIds = null;
    private FolderDO _folder = null;
    private boolean _staging;
    private boolean _exportEditable;

    /**
     * Starts false. Within this class it is only read and written through its own accessors.
     */
    private boolean _channelCodesUpdated = false;


    public CommunicationDefinitionConciseInfoDO()
    {
    }

    public void setChannelName(String channelname)
    {
    	 _channelName = channelname;
    }

    /**
     * Returns the channel name, the same value as getChannelName, not the channel code held in
     * _channelCd.
     */
    public String getChannel()
    {
    	return _channelName;
    }
    
    public String getChannelName()
    {
    	return _channelName;
    }
    
    public void setChannelCd(String channelCd)
    {
    	_channelCd = channelCd;
    }
    
    public String getChannelCd() 
    {
		return _channelCd;
	}
    
    public boolean isStaging(){
        return _staging;
    }
    
    public void setStaging(boolean staging){
        _staging = staging;
    }
    
    public boolean isExportEditable() {
        return _exportEditable;
    }

    public void setExportEditable(boolean editable) {
        _exportEditable = editable;
    }
    
    public void setSubjectId(String subjectId) 
    {
    	// Converts any other value to upper case using the default locale, so "cust" is stored as
    	// "CUST". Null and the marker "sAsSubjectNotDefined" are kept exactly as given, so the
    	// marker keeps its mixed case.
    	if (null != subjectId && !"sAsSubjectNotDefined".equals(subjectId)) {
    		
    		// subject IDs are stored uppercase
    		subjectId = subjectId.toUpperCase();
    	}    	
    	_subjectId = subjectId;
	}

    public String getSubjectId() {
		return _subjectId;
	}

	public String getNodeDefId() {
		return _nodeDefId;
	}

	public void setNodeDefId(String id) {
		_nodeDefId = id;
	}

	

    //===========================================================
    // BaseSharableDO methods
    //===========================================================

    public Date getDateModified()
    {
        return _dateModified;
    }

    public void setDateModified(final Date modDate)
    {
        _dateModified = modDate;
    }

    public String getWhoModified()
    {
        return _whoModified;
    }

    public void setWhoModified(final String user)
    {
        _whoModified = user;
    }

    /**
     * Writes the same field as setWhoModified, so either setter changes what getWhoModified
     * returns.
     */
    public void setModifiedUser(final String user)
    {
        _whoModified = user;
    }

	public String getOwner() {
		return _owner;
	}

	public void setOwner(String user) {
		_owner = user;
	}
    
	/**
	 * Sets the info map URL.
	 * @param infoMapUrl
	 */
	public void setInfoMapUrl(String infoMapUrl){
		_infoMapUrl = infoMapUrl;
	}
	
	public String getInfoMapUrl(){
		return _infoMapUrl;
	}

    public String toString()
    {
        return getName();
    }

    //------------------------------------------------------------------
    // Method: compareTo()
    //------------------------------------------------------------------
    public int compareTo(final Object o)
    {
        // The argument is cast without a check, so passing anything other than this class throws
        // ClassCastException. The name comparison itself, including any handling of null names, is
        // left to BaseDO.compareStrings.
        return BaseDO.compareStrings(getName(), ((CommunicationDefinitionConciseInfoDO) o).getName());
    }

    public String toDebugString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("_name = ").append(getName()).append(", ");
        buf.append("_description = ").append(getDescription()).append(", ");
        // Shows only the date part of the last change, using the default locale's date style; the
        // time of day is dropped.
        buf.append("_dateModified = ").append(DateFormat.getDateInstance().format(_dateModified)).append(", ");
        buf.append("_whoModified = ").append(_whoModified).append(", ");
        buf.append("_owner = ").append(_owner).append(", ");
        buf.append("_channelCd = ").append(_channelCd).append(", ");
        buf.append("_infoMapUrl = ").append(_infoMapUrl).append(", ");
        buf.append("_nodeDefId = ").append(_nodeDefId).append(", ");
        buf.append("_id = ").append(getId());
        return buf.toString();
    }

    /**
     * Equality rests only on the id; a definition whose id is null equals only itself. hashCode
     * is based on the id too.
     */
    public boolean equals(Object obj) {
    	
    	// instanceof is false for null, so equals(null) returns false before any id is read.
    	if (!(obj instanceof CommunicationDefinitionConciseInfoDO))
    		return false;
    	
    	Object otherId = ((CommunicationDefinitionConciseInfoDO) obj).getId();
    	// For example, two separate objects whose ids are both "42" are equal. If the other
    	// object's id is null, only the very same reference passes, because the first test
    	// short-circuits.
    	return obj == this || (otherId != null && otherId.equals(this.getId()));

    }

    public int hashCode() {
    	// A null id hashes to 0. Objects that are equal by id therefore get the same hash, which
    	// matches equals.
    	return getId() == null ? 0 : getId().hashCode();
    }

    
	public List getResponseList() {
		return _responseList;
	}

	public void setResponseList(List responseList) {
		this._responseList = responseList;
	}

	/**
	 * @param responseIds
	 */
	public void setResponseIds(List responseIds) {
		_responseIds = responseIds;
	}
	
	/**
	 * Sets the same field as the List overload. Java picks this overload when the argument's
	 * static type is ArrayList. The seed-list and export-id setters below follow the same pattern.
	 */
	public void setResponseIds(ArrayList responseIds) {
		_responseIds = responseIds;
	}
	
	public List getResponseIds() {
		return _responseIds;
	}

	public int getNumResponses() {
		return _numResponses;
	}

	public void setNumResponses(int numResp) {
		this._numResponses = numResp;
	}

    public List getSeedListIds() {
        return _seedListIds;
    }

    public void setSeedListIds(List seedListIds) {
        _seedListIds = seedListIds;
    }

    public void setSeedListIds(ArrayList seedListIds) {
        _seedListIds = seedListIds;
    }

    public List getExportDefinitionIds() {
        return _exportDefinitionIds;
    }

    public void setExportDefinitionIds(List exportDefinitionIds) {
        _exportDefinitionIds = exportDefinitionIds;
    }
    
    public void setExportDefinitionIds(ArrayList exportDefinitionIds) {
        _exportDefinitionIds = exportDefinitionIds;
    }

    public void setFolder(FolderDO folder){
        _folder = folder;
    }

    public FolderDO getFolder(){
        return _folder;
    }

    
    
    /**
     * Converts DO to CommunicationDefinitionConciseVO.  
     * 
     * @param allChannels  list of channels
     * @param rootFolderPath  if not null, path to use as root of folders, if null, folders not included in VO 
     * 
     * @return the converted object
     */
    public CommunicationDefinitionConciseVO toVO(final List<ChannelDefinitionDO> allChannels, final String rootFolderPath)
    {
    	// Copies the fields one by one into a new VO. Any value that is not found or not given is
    	// left at the VO field's default.
    	CommunicationDefinitionConciseVO result = new CommunicationDefinitionConciseVO();
        
        // The folder is added only when both the root path and a folder are present; otherwise
        // result.folder is left untouched.
        if ((rootFolderPath != null) && (getFolder() != null)) {
            result.folder = getFolder().toFolderVO(rootFolderPath);
        }
        
        result.id = getId();
    	result.name = getName();
    	result.description = getDescription();
    	result.dateModified = getDateModified();
    	result.whoModified = getWhoModified();
    	// Finds the channel definition whose code matches _channelCd in allChannels. If none
    	// matches, the helper returns null and result.channel stays unset.
    	ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels, getChannelCd());
    	if(cdDO != null)
    		result.channel = cdDO.toChannelDefinitionVO();
    	result.staging = isStaging();
    	result.subjectId = getSubjectId();
    	// This assigns the list reference itself, so the DO and the VO share one list and a change
    	// through either is seen by both.
    	result.responseIds = getResponseIds();
    	result.shared = isShared();
    	result.sharedId = getSharedId();
    	result.attachments = containsAttachments();
    	result.exportEditable = isExportEditable();
    	result.numResponses = getNumResponses();
    	
    	return result;
    }

	public String getBusinessContextId() {
		return _businessContextId;
	}

	public void setBusinessContextId(String _businessContextId) {
		this._businessContextId = _businessContextId;
	}
	public boolean isChannelCodesUpdated() {
        return _channelCodesUpdated;
    }

    public void setChannelCodesUpdated(boolean channelCodesUpdated) {
        this._channelCodesUpdated = channelCodesUpdated;
    }

}
