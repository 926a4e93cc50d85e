/*
 * Carries a short summary of an export definition on top of the CIConciseInfoDO base: channel,
 * subject, creation and modification details, output type, folder, seed-list ids and an
 * attachments flag. Equality is by id only. toExportDefinitionConciseVO copies these values into a
 * view object, adding a localized output-type label and a folder view relative to a root path.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExportDefinitionConciseInfoDO extends CIConciseInfoDO {

	private static final long serialVersionUID = 4L;
	private String _channelID;
	private java.util.Date _dateCreated;
	private String _createdBy;
	private java.util.Date _dateModified;
	private String _whoModified;
	private String _subjectID;
	private String _subjectName;
	private int _outputType;
	private String _infoMapUrl;
	private List<String> _seedListIds;
  
	private FolderDO _folder = null;
	private boolean _attachments;

	public ExportDefinitionConciseInfoDO () {
	}

	public ExportDefinitionConciseInfoDO (String id) {
		this();
		this.setId(id);
	}

	public String getChannelID () {
		return _channelID;
	}

	public String getSubjectID () {
		return _subjectID;
	}

	public void setChannelID (String channelID) {
		_channelID = channelID;
	}

	public void setSubjectID (String subjectID) {
		// Subject ids are stored upper-case, for example "customer" becomes "CUSTOMER". Null and
		// the marker value "sAsSubjectNotDefined" are stored unchanged.
		if (null != subjectID && !"sAsSubjectNotDefined".equals(subjectID)) {
			subjectID = subjectID.toUpperCase();
		}

		_subjectID = subjectID;
	}

	public java.util.Date getDateModified () {
		return _dateModified;
	}

	public void setDateModified (java.util.Date modDate) {
		_dateModified = modDate;
	}

	public java.util.Date getDateCreated () {
		return _dateCreated;
	}

	public void setDateCreated (java.util.Date createDate) {
		_dateCreated = createDate;
	}

	public String getWhoModified () {
		return _whoModified;
	}

	public void setWhoModified (String user)  {
		_whoModified = user;
	}

	/**
	 * Writes the same field as setWhoModified, so getWhoModified returns whichever of the two was
	 * called last.
	 */
	public void setModifiedUser (String user) {
		_whoModified = user;
	}

	public String getCreatedBy () {
		return _createdBy;
	}

	public void setCreatedBy (String user) {
		_createdBy = user;
	}

	public String toString () {
		return getName();
	}

	public String getInfoMapUrl () {
		return _infoMapUrl;
	}

	public void setInfoMapUrl (String infoMapUrl) {
		_infoMapUrl = infoMapUrl;
	}

	public void setOutputType (int outputType) {
		_outputType = outputType;
	}

	/**
	 * A null Integer leaves the current output type in place (0 if none was ever set), rather than
	 * clearing it.
	 */
	public void setOutputType (Integer outputType) {
		if (null != outputType) {
			_outputType = outputType.intValue();
		}
	}

	public int getOutputType () {
		return _outputType;
	}

	/**
	 * Equals on ID
	 */
	public boolean equals (Object obj) {
		if (!(obj instanceof ExportDefinitionConciseInfoDO)) {
			return false;
		}

		Object otherId = ((ExportDefinitionConciseInfoDO)obj).getId();
		// Two objects are equal only when the other's id is non-null and matches. So an object
		// with a null id is not equal even to itself.
		return otherId != null && otherId.equals(getId());
	}

	public String getSubjectName () {
		return _subjectName;
	}

	public void setSubjectName (String subjectName) {
		_subjectName = subjectName;
	}

	public void setFolder(FolderDO folder){
		_folder = folder;
	}

	public FolderDO getFolder(){
		return _folder;
	}

	public List<String> getSeedListIds () {
		return _seedListIds;
	}

	public void setSeedListIds (List<String> seedListIds) {
		_seedListIds = seedListIds;
	}

	public boolean containsAttachments () {
		return _attachments;
	}

	public boolean getAttachments () {
		return _attachments;
	}

	public void setAttachments (boolean attachments) {
		_attachments = attachments;
	}

	public ExportDefinitionConciseVO toExportDefinitionConciseVO(String rootFolderPath, Locale locale) {
		ExportDefinitionConciseVO result = new ExportDefinitionConciseVO();
		// The folder view is only built when both a root path and a folder are present; otherwise
		// result.folder keeps its default.
		if( rootFolderPath != null && getFolder() != null){
			result.folder = getFolder().toFolderVO(rootFolderPath);
		}
		result.subjectId = getSubjectID();
		result.outputType = getOutputType();
		result.outputTypeLabel = ExportDefinitionDO.getOutputTypeString(getOutputType(),locale);
		result.id = getId();
		result.name = getName();
		result.description = getDescription();
		result.objectType = getType();
		result.dateModified = getDateModified();
		result.whoModified = getWhoModified();
		// The attachments flag is read through containsAttachments, the same field that
		// getAttachments returns.
		result.attachments = containsAttachments();
		return result;
	}

}
