package com.ralnoro.analytics.mo.model.moma;

import com.ralnoro.analytics.crm.security.client.SID;

import java.io.Serializable;

/**
 * This class holds the information needed to initiate an optimization
 * request as specified by its campaignGroupId, including a breakLocks flag.
 */
public class MOMAOptimizeRequest extends MOMAMessage implements Serializable {

	private static final long serialVersionUID = 2L;
	private SID sid;
    /**
     * The campaign group id to be used for the optimization.
     */
    private String campaignGroupId  = "";
    /**
     * The sso id of the user requesting the optimization.
     */
    private String userId = "";
    /**
     * The encoded password of the user requesting the optimization.
     */
    private String encodedPassword = "";

    /**
     * Whether existing locks may be broken for this request.
     */
    private boolean breakLocks = false;

    /**
     *
     * @param user   the id of the user initiating the optimization request
     * @param cgId   the campaign group id used to specify the campaigns and
     *               recipients input data for the optimization
     * @param id     the id of the user to be used for renewing the WBSO credentials
     * @param passwd the encoded password
     */
	public MOMAOptimizeRequest(SID user, String cgId, String id,
			String passwd) {
		// Always passes true, so every request reports itself as modified and never as new. The
		// modified-by user and date stay null.
		super(true);
		this.sid = user;
        this.campaignGroupId = cgId;
        this.encodedPassword = passwd;
        this.userId = id;
        // The four-argument form never permits breaking locks; use the five-argument constructor
        // to allow it.
        this.breakLocks = false;
    }

	/**
	 *
     * @param user   the id of the user initiating the optimization request
	 * @param cgId   the campaign group id
	 * @param id     the user id
	 * @param passwd the login password
	 * @param breakLocks set to true if we want to override existing locks
	 */
	public MOMAOptimizeRequest(SID user, String cgId, String id,
			String passwd, boolean breakLocks) {
		// Same as the four-argument constructor except that the caller's breakLocks value is kept.
		super(true);
		this.sid = user;
        this.campaignGroupId = cgId;
        this.encodedPassword = passwd;
        this.userId = id;
        this.breakLocks = breakLocks;
    }

	/**
	 * Returns the unique string id (externalId) used to reference the
	 * Campaign group.
	 *
	 * @return campaign group id
	 */
	public String getCampaignGroupId() {
		return campaignGroupId;
	}

	/**
	 * sets the unique string id (externalId) used to reference the Campaign group
	 * to use for the optimization
	 * @param cgId  the campaign group id.
	 */
	public void setCampaignGroupId(String cgId) {
		this.campaignGroupId = cgId;
	}

	/**
	 * Return the sso id of the user that originated this request.
	 * The id is used to create appropriate credentials to access and/or connect
	 * to external databases to access input data needed for the optimization.
	 * @return user id
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets the user id of the user making for the internal web-based service
	 * credentials to arrive.  This id is used to create access to the input database and
	 * output database to support the input data and/or saved solution.
	 * @param id  user id
	 */
	public void setUserId(String id) {
		this.userId = id;
	}

	/**
	 * @return the sid
	 */
	public SID getSid() {
		return sid;
	}

	/**
	 * @param sid the sid to set
	 */
	public void setSid(SID sid) {
		this.sid = sid;
	}

	/**
	 * Returns the encrypted password of the requesting user.
	 * @return user password
	 */
	public String getEncodedPassword() {
		return encodedPassword;
	}

	/**
	 * Sets the user password encrypted.
	 * @param pw user password
	 */
	public void setEncodedPassword(String pw) {
		this.encodedPassword = pw;
	}

    /**
     * Returns whether locks should be overriden.
     * @return true if locks should be broken.
     */
    public boolean getBreakLocks() {
    	return this.breakLocks;
    }

    /**
     * Allows for overriding locks if set to true.
     * @param breakLocks boolean set to true if locks should be broken.
     */
    public void setBreakLocks(boolean breakLocks) {
    	this.breakLocks = breakLocks;
    }

}
