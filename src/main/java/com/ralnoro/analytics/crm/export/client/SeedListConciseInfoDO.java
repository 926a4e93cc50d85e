package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;

/**
 * Data object for a listing of seed lists.
 */
public class SeedListConciseInfoDO extends CIConciseInfoDO {
    private static final long serialVersionUID = 5L;

    private String _createdBy;
    private Date _dateModified;

    private String _whoModified;
    private String _infoMapUrl;
    private FolderDO _folder;
    private String _oldID;
    private int _hashValue;
    private boolean _attachments;

    /**
     * constructor
     */
    public SeedListConciseInfoDO() {
        super();
    }

    /**
     * constructor
     * @param tmpId the definition's id
     */
    public SeedListConciseInfoDO(String tmpId) {
        this();
        setId(tmpId);
    }

    /**
     * getCreatedBy - get the user Id of who created this seedlist
     * @return return the created by user id
     */
    public String getCreatedBy() { return _createdBy; }
    /**
     * setCreatedBy - set the user Id of who created this seedlist
     * @param user the created by user id
     */
    public void setCreatedBy(String user) { _createdBy = user; }

    /**
     * The modification date is kept in this class rather than in the parent.
     */
    @Override
    public Date getDateModified() {
		return _dateModified;
	}

	@Override
	public void setDateModified(Date modDate) {
		this._dateModified = modDate;
	}

	/**
     * setFolder  set this DO's MA folder
     * @param folder The folder in the MA repository
     */
    public void setFolder(FolderDO folder) { _folder = folder;}

    /**
     * getFolder    get this DO's MA folder
     */
    public FolderDO getFolder() {return _folder;}

    /**
     * get the userid of who modified this seedlist
	 * @return who modified this seedlist as a userid
	 */
	@Override
	public String getWhoModified() {
		return _whoModified;
	}

	/**
     * set the userid of who modified this definition
	 * @param user who modified this definition as a userid
	 */
	@Override
	public void setWhoModified(String user) {
		this._whoModified = user;
	}

		/**
	 * set the userid of who modified this seedlist
	 * @param user who modified this seedlist as a userid
	 */
	public void setModifiedUser(String user) {
		// Writes the same field as setWhoModified, so either setter may be used.
		this._whoModified = user;
	}

    /**
     * toString - simple toString implementation
     * @return a string portion of this seedlist's info
     */
    @Override
    public String toString() {
        // Only the name is shown, so two seed lists with the same name print alike.
        return getName();
    }

	public String getInfoMapUrl() {
		return _infoMapUrl;
	}

	public void setInfoMapUrl(String infoMapUrl) {
		this._infoMapUrl = infoMapUrl;
	}

	public void setOldID(String oldID) {
		this._oldID = oldID;
	}

	public String getOldID() {
		// Kept alongside the id; nothing in this class reads it.
		return _oldID;
	}

    public int getHashValue() {
		return _hashValue;
	}

	public void setHashValue(int hashValue) {
		this._hashValue = hashValue;
	}

	/**
	 * Returns true if ad hoc or shared seed list contains attachments
	 * @return true if ad hoc or shared seed list contains attachments
	 */
	public boolean containsAttachments() {
		// containsAttachments and getAttachments return the same flag.
		return _attachments;
	}

	/**
	 * Getter method
	 * @return true if ad hoc or shared seed list contains attachments
	 */
	public boolean getAttachments() {
		return _attachments;
	}

	/**
	 * Sets whether the ad hoc or shared seed list contains attachments
	 * @param attachments true if ad hoc or shared seed list contains attachments
	 */
	public void setAttachments(boolean attachments) {
		this._attachments = attachments;
	}

    /**
     * equals - test value equality.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality rests on the id alone; two null ids are equal. hashCode is
        // not overridden to match.
        if ( ! (obj instanceof SeedListConciseInfoDO)) {
           return false;
        }
        String otherId = ((SeedListConciseInfoDO) obj).getId();
        return otherId == null ? this.getId() == null : otherId.equals(this.getId());
    }


    /**
     * Generate and return a conciseVO version
     * @param rootFolderPath the MA root folder path
     * @return a conciseVO version
     */
    public SeedListConciseVO toConciseVO(String rootFolderPath)  {

        SeedListConciseVO rv =       new SeedListConciseVO();
        rv.id = this.getId();
        rv.name = this.getName();
        rv.dateModified = this.getDateModified();
        rv.whoModified = this.getWhoModified();
        rv.description = this.getDescription();
        // The folder is filled in only when both a root path and a folder are present; otherwise
        // it stays null.
        if ((rootFolderPath != null) && (this.getFolder() != null)) {
            rv.folder = this.getFolder().toFolderVO(rootFolderPath);
        }
        rv.attachments = this.containsAttachments();
        return rv;
    }




}
