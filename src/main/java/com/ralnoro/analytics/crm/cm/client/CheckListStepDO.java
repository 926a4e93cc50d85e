package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.Date;

/**
 * This class represents a step in a Campaign Service flow.
 */
public class CheckListStepDO extends BaseDO {
	/**
	 * java.io.Serializable
	 */
	private static final long serialVersionUID = 1L;
	
	private String _id;
	private String _name;
	private String _type;
	private String _status = "itemStatusNeutral";
	private String _followupFlag = "followupFlagNeutral";
	private String _whoModified;
	private Date _dateModified;
	private boolean _showAsLink = false;
	
	
	public CheckListStepDO() {
	}
	
	public CheckListStepDO(String id) {
		_id = id;
	}
	
	/**
	 * Builds a neutral "page" step from a page's ID and label.
	 */
	public CheckListStepDO(PageVO page) {
		setId( page.pageId );		
		setName( page.pageLabel );
		setStatus( "itemStatusNeutral" );
		setType( "page" );
	}
	
	/**
	 * @return the id
	 */
	public String getId() {
		return _id;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this._id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this._name = name;
	}
	
	/**
	 * @return the type
	 */
	public String getType() {
		return _type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this._type = type;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return _status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this._status = status;
	}

	/**
	 * @return the followupFlag
	 */
	public String getFollowupFlag() {
		return _followupFlag;
	}

	/**
	 * @param followupFlag the followupFlag to set
	 */
	public void setFollowupFlag(String followupFlag) {
		this._followupFlag = followupFlag;
	}

	/**
	 * @return the whoModified
	 */
	public String getWhoModified() {
		return _whoModified;
	}

	/**
	 * @param whoModified the whoModified to set
	 */
	public void setWhoModified(String whoModified) {
		this._whoModified = whoModified;
	}

	/**
	 * @return the dateModified
	 */
	public Date getDateModified() {
		return _dateModified;
	}

	/**
	 * @param dateModified the dateModified to set
	 */
	public void setDateModified(Date dateModified) {
		this._dateModified = dateModified;
	}

	/**
	 * @return the showAsLink
	 */
	public boolean isShowAsLink() {
		return _showAsLink;
	}

	/**
	 * @param showAsLink the showAsLink to set
	 */
	public void setShowAsLink(boolean showAsLink) {
		this._showAsLink = showAsLink;
	}
	
	/**
	 * Convert a CheckListStepDO into a CheckListStepVO instance
	 * @return
	 */
	public CheckListStepVO toVO() {
		CheckListStepVO vo = new CheckListStepVO();
		
		vo.dateModified = getDateModified();
		vo.followupFlag = getFollowupFlag();
		vo.id = getId();
		vo.name = getName();
		vo.showAsLink = isShowAsLink();
		vo.status = getStatus();
		vo.type = getType();
		vo.whoModified = getWhoModified();
		
		return vo;
	}
	
	/**
	 * Convert a CheckListStepVO instance into a CheckListStepDO instance
	 * @param vo
	 * @return
	 */
	public static CheckListStepDO fromVO(CheckListStepVO vo) {
		CheckListStepDO aDO = new CheckListStepDO( vo.id );
		aDO.setDateModified( vo.dateModified );
		aDO.setFollowupFlag( vo.followupFlag );
		aDO.setName( vo.name );
		aDO.setShowAsLink( vo.showAsLink );
		aDO.setStatus( vo.status );
		aDO.setType( vo.type );
		aDO.setWhoModified( vo.whoModified );
		return aDO;
	}
}
