/*
 * Holds the summary fields of a campaign group definition and converts them to and from
 * CampaignGroupDefinitionConciseVO. toVO copies the inherited id, name, description, modification
 * and sharing fields plus the two optimization flags into a new VO, and maps the folder only when
 * a root path is given. updateFromVO copies the same scalar fields back. Business contexts and the
 * folder travel through neither conversion, so they must be set with their own setters.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;
import java.util.List;

/**
 * This object is a light version of @link CampaignGroupDefinitionDO<br>
 * It is mainly meant for UI.
 */
public class CampaignGroupDefinitionConciseInfoDO extends CISharableDefinitionConciseDO {

	private static final long serialVersionUID = 4;

	/**
	 * Raw list with no element type; the constructor and the setter both store the caller's
	 * reference rather than a copy.
	 */
	private List _businessContexts;
	private boolean _optimizationGroup = false;
	private boolean _treatmentOptimization = false;
	private FolderDO _folder = null;

	public CampaignGroupDefinitionConciseInfoDO() {
	}

	public CampaignGroupDefinitionConciseInfoDO(String id, String name, String description, Date dateModified,
			String modifiedUser, List businessContexts) {
		setId(id);
		setName(name);
		setDescription(description);
		setDateModified(dateModified);
		setWhoModified(modifiedUser);
		this._businessContexts = businessContexts;
	}

	public void setBusinessContexts(List businessContexts) {
		this._businessContexts = businessContexts;
	}

	public List getBusinessContexts() {
		return _businessContexts;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CampaignGroupDefinitionConciseInfoDO [_name=");
		builder.append(getName());
		builder.append(", _sharedId=");
		builder.append(getSharedId());
		builder.append(", _businessContexts=");
		builder.append(_businessContexts);
		builder.append(", _optimizationGroup=");
		builder.append(_optimizationGroup);
		builder.append(", _treatmentOptimization=");
		builder.append(_treatmentOptimization);
		builder.append(", _folder=");
		builder.append(_folder);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Orders by name through BaseDO.compareStrings, while equals compares ids, so two definitions
	 * with the same name sort together without being equal; the cast throws ClassCastException for
	 * any other type.
	 */
	public int compareTo(Object o) {
		return BaseDO.compareStrings(getName(), ((CampaignGroupDefinitionConciseInfoDO) o).getName());
	}

	/**
	 * Equality is by id alone; a definition whose id is null equals only itself. hashCode is
	 * based on the id too.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CampaignGroupDefinitionConciseInfoDO)) {
			return false;
		}
		Object otherId = ((CampaignGroupDefinitionConciseInfoDO) obj).getId();
		// The identity check is needed because a definition with a null id would otherwise not
		// equal itself; a null argument has already returned false at the instanceof test.
		return obj == this || (otherId != null && otherId.equals(getId()));
	}

	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}

	public boolean isOptimizationGroup() {
		return _optimizationGroup;
	}

	public void setOptimizationGroup(boolean flag) {
		_optimizationGroup = flag;
	}

	public boolean isTreatmentOptimization() {
		return _treatmentOptimization;
	}

	public void setTreatmentOptimization(boolean treatmentOptimization) {
		this._treatmentOptimization = treatmentOptimization;
	}

	public void setFolder(FolderDO folder) {
		this._folder = folder;
	}

	public FolderDO getFolder() {
		return _folder;
	}

	public CampaignGroupDefinitionConciseVO toVO(List<ChannelDefinitionDO> allChannels, String rootFolderPath) {
		CampaignGroupDefinitionConciseVO cgDefVO = new CampaignGroupDefinitionConciseVO();
		cgDefVO.dateModified = getDateModified();
		cgDefVO.description = getDescription();
		cgDefVO.id = getId();
		cgDefVO.name = getName();
		cgDefVO.optimizationGroup = isOptimizationGroup();
		cgDefVO.treatmentOptimization = isTreatmentOptimization();
		cgDefVO.whoModified = getWhoModified();
		// TODO: Fix Owner field!!!
		cgDefVO.owner = "";
		cgDefVO.shared = isShared();
		cgDefVO.sharedId = getSharedId();
		cgDefVO.attachments = containsAttachments();

		// Both the root path and a folder are required; otherwise cgDefVO.folder keeps whatever
		// the new VO starts with.
		if(null != rootFolderPath && null != getFolder()) {
			cgDefVO.folder = getFolder().toFolderVO(rootFolderPath);
		}

		return cgDefVO;
	}

	/**
	 * Every copied field is overwritten, with null if the VO holds null; the folder and business
	 * contexts are left as they were.
	 */
	public void updateFromVO(CampaignGroupDefinitionConciseVO cgDefVO) {
		setDateModified(cgDefVO.dateModified);
		setDescription(cgDefVO.description);
		setId(cgDefVO.id);
		setName(cgDefVO.name);
		setOptimizationGroup(cgDefVO.optimizationGroup);
		setTreatmentOptimization(cgDefVO.treatmentOptimization);
		setWhoModified(cgDefVO.whoModified);
		setShared(cgDefVO.shared);
		setSharedId(cgDefVO.sharedId);
		setAttachments(cgDefVO.attachments);
	}	

}
