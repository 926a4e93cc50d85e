package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.SurrogateKey;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

/**
 * Concise information of a campaignSet.
 *
 */
public class TreatmentCampaignSetConciseInfoDO extends CIConciseInfoDO implements SurrogateKey {

	private static final long serialVersionUID = 5L;

	private FolderDO _folder;
	private Long _surrogateKeyNbr;
	private boolean _markedForDeployment;
	/**
	 * 0 until a version is recorded when the set is marked for deployment.
	 */
	private int _markedForDeploymentVersion = 0;
	/**
	 * Defaults to an empty string, not null, so getOwner returns non-null unless set to null.
	 */
	private String _owner = "";
	private boolean _attachments;

	/**
	 * Gets the folder value for this campaign set.
	 * 
	 * @return folder
	 */
	public FolderDO getFolder() {
		return _folder;
	}

	/**
	 * Sets the folder value for this campaign set.
	 * 
	 * @param folder
	 */
	public void setFolder(FolderDO folder) {
		this._folder = folder;
	}

	public int getUsage() {
		// Always 0 for campaign sets.
		return 0;
	}
	
	public boolean getMarkedForDeployment() {
		return _markedForDeployment;
	}

	public void setMarkedForDeployment(boolean markedForDeployment) {
		this._markedForDeployment = markedForDeployment;
	}

	/**
	 * Gets the surrogateKeyNbr value for this campaign set.
	 * 
	 * @return surrogateKeyNbr
	 */
	public Long getSurrogateKeyNbr() {
		return _surrogateKeyNbr;
	}

	@Override
	public Long getSurrogateKeyNbr(int occurrenceID) throws IllegalArgumentException {
        // Campaign sets have no occurrence IDs. Callers must use the parameterless getter, so this
        // overload always throws.
        throw new IllegalArgumentException("CampaignSK does not (yet) have an occurrenceID, use the parameterless version of the getter");
	}
	
	/**
	 * Sets the surrogateKeyNbr value for this campaign set.
	 * 
	 * @param surrogateKeyNbr
	 */
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
		// The base class is told about the change before the field is overwritten, so it receives
		// the new and old values.
		handleSurrogateKeyChange(surrogateKeyNbr, this._surrogateKeyNbr);
		this._surrogateKeyNbr = surrogateKeyNbr;
	}

	/**
	 * Sets the surrogateKeyNbr value for this campaign set.
	 * 
	 * @param surrogateKeyNbr
	 */
	public void setSurrogateKeyNbr(long surrogateKeyNbr) {
		// Boxes the value and routes through the Long setter so the change notification still
		// fires.
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}

	/**
	 * The owner of the campaign.  Is set to the userId that is responsible for
	 * the creation of the campaign.
	 * 
	 * @return Returns the owner.
	 */
	public String getOwner() {
		return _owner;
	}

	/**
	 * Sets the owner of the campaign.
	 * 
	 * @param owner The owner to set.
	 */
	public void setOwner(String owner) {
		this._owner = owner;
	}

	/**
	 * Sets the version that was deployed when the campaign was marked for
	 * deployment.
	 * 
	 * @param markedForDeploymentVersion version deployed when campaign was marked for deployment
	 */
	public void setMarkedForDeploymentVersion(int markedForDeploymentVersion) {
		this._markedForDeploymentVersion = markedForDeploymentVersion;
	}

	/**
	 * Returns version that was deployed when the campaign was marked for deployment.
	 * 
	 * @return version deployed when campaign was marked for deployment
	 */
	public int getMarkedForDeploymentVersion() {
		return _markedForDeploymentVersion;
	}
	
	/**
	 * Returns whether this campaign contains attachment content.
	 * @return <code>true</code> if the campaign contains attachment content, otherwise <code>false</code>
	 */
	public boolean containsAttachments() {
		return _attachments;
	}
	
	/**
	 * Returns whether this campaign contains attachment content.
	 * @return <code>true</code> if the campaign contains attachment content, otherwise <code>false</code>
	 */
	public boolean getAttachments() {
		return containsAttachments();
	}

	/**
	 * Sets whether this campaign contains attachment content.
	 * @param attachments <code>true</code> if the campaign contains attachment content, otherwise <code>false</code>
	 */
	public void setAttachments(boolean attachments) {
		_attachments = attachments;
	}

	public TreatmentCampaignSetConciseVO toTreatmentCampaignSetConciseVO(String folderPathToRoot) {
		TreatmentCampaignSetConciseVO vo = new TreatmentCampaignSetConciseVO();
		if (getFolder() != null) {
			// The folder is optional, and vo.folder stays null when no folder is set.
			vo.folder = getFolder().toFolderVO(folderPathToRoot);
		}
		vo.id = getId();
		vo.name = getName();
		vo.description = getDescription();
		vo.dateModified = getDateModified();
		vo.whoModified = getWhoModified();
		vo.markedForDeployment = getMarkedForDeployment();
		// Owner, usage and the deployment version are not copied into the VO.
		vo.attachments = containsAttachments();
		return vo;
	}

}
