/*
 * Message carrying a CampaignGroupDO and a deleted flag, plus an optional business context,
 * security SID, user id and encoded password that are set after construction. The modified flag
 * and optional modifier details are passed to MOMAMessage, and toString combines the modified and
 * deleted flags into a short status line.
 */
package com.ralnoro.analytics.mo.model.moma;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.cm.client.CampaignGroupDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.Date;

public class MOMAOptimizationGroupMessage extends MOMAMessage {

	private static final long serialVersionUID = 4L;
	private CampaignGroupDO _body;
	
	private BusinessContextDO _bctx;
	/**
	 * userId and encodedPassword start as empty strings rather than null, so their getters return
	 * an empty string until the setters are called.
	 */
	private String userId = "";
    private String encodedPassword = "";
    private boolean _deleted = false;
	private SID _sid;
	
    public MOMAOptimizationGroupMessage(CampaignGroupDO body, boolean modified, boolean deleted) {
    	super(modified);
    	_body = body;
    	_deleted = deleted;
    }    
    
    public MOMAOptimizationGroupMessage(CampaignGroupDO body, boolean modified, String whoModified, Date dateModified, boolean deleted) {
    	super(modified, whoModified, dateModified);
    	_body = body;
    	_deleted = deleted;
    }    
    
    public CampaignGroupDO getCampaignGroup() {
    	return _body;
    }
    
    @Override
    public String toString() {
    	String ret = "";
    	if (isNew()) {
    		ret = "New";
    	}
    	else {
    		ret = "Modified";
    	}
    	
    	// Deleted is checked last so it overrides New or Modified; for example, a modified message
    	// whose deleted flag is true prints Deleted optimization group.
    	if(isDeleted()) {
    		ret = "Deleted";
    	}
    	
    	return ret + " optimization group."; //$NON-NLS-1$
    }

	public boolean isDeleted() {
		return _deleted;
	}

	public void setDeleted(boolean deleted) {
		this._deleted = deleted;
	}

	public BusinessContextDO getBusinessContext() {
		return _bctx;
	}

	public void setBusinessContext(BusinessContextDO bctx) {
		this._bctx = bctx;
	}

	public String getEncodedPassword() {
		return encodedPassword;
	}

	public void setEncodedPassword(String pw) {
		this.encodedPassword = pw;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String id) {
		this.userId = id;
	}

	public SID getSid() {
		return _sid;
	}

	public void setSid(SID sid) {
		this._sid = sid;
	}
}
