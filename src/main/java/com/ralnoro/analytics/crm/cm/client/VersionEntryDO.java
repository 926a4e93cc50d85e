/*
 * Holds one entry of a version history: its index, author, comment, timestamp, publish flags, the
 * action that caused it and the status ids before and after that action. Constructors that take an
 * index stamp the modification date with the current time. The created-by and date-created
 * accessors read and write the same fields as user name and date modified. getStatusComment,
 * toDisplayString and toVO all look up display text through the CampaignStateMachine singleton,
 * and toVO turns the entry into a HistoryEntryVO row for a history view.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class VersionEntryDO extends BaseDO {
	private static final long serialVersionUID = 5L;

	/**
	 * -1 marks an index that has not been set; VersionHistoryDO.createNewVersion treats any index
	 * below 1 as unset and replaces it with 1.
	 */
	private int _versionIndex = -1;
	private String _comment = "";
	private String _statusComment = "";
	private String _userName = "";

	private Date _dateModified;

	// all publishing related properties
	private boolean _published = false;
	private boolean _executionPublished = false;
	private String _publishedBy = "";
	private Date _datePublished = null;
	private Date _dateFirstPublished = null;
	private boolean _fullPublished = false;

	private String _prevStatusId = null;
	private String _actionId = null;
	private String _statusId = null;
	/**
	 * Appended after the index in the version label that toVO builds for flow types other than
	 * maFlow, so index 3 with this value 2 shows as "3.2".
	 */
	private int _markedForDeploymentVersion = 0;

	/**
	 * Names of properties exposed for publishing; the getter returns a fresh copy, so callers can
	 * change their list without touching this shared, fixed-size one.
	 */
	private static List<String> fieldsToPublish = Arrays.asList("dateModified", "userName", "statusComment");

	public static List<String> getFieldsToPublish() {
		return new ArrayList<String>(fieldsToPublish);
	}

	/**
	 * Only statusComment is kept out of persistence, which matches getStatusComment building its
	 * value from other fields instead of reading the stored one.
	 */
	private static List<String> fieldsToNotPersist = Arrays.asList("statusComment");

	@Override
	public List<String> getFieldsToNotPersist() {
		return new ArrayList<String>(fieldsToNotPersist);
	}

	public VersionEntryDO() {
	}

	public VersionEntryDO(int index, String userName) {
		_versionIndex = index;
		_userName = userName;
		_dateModified = new Date();
	}

	public VersionEntryDO(int index, String userName, int markedForDeploymentVersion) {
		_versionIndex = index;
		_userName = userName;
		_dateModified = new Date();
		_markedForDeploymentVersion = markedForDeploymentVersion;
	}

	public VersionEntryDO(int index, String userName, String comment) {
		_versionIndex = index;
		_userName = userName;
		_comment = comment;
		_dateModified = new Date();
	}

	public int getVersionIndex() {
		return _versionIndex;
	}

	public void setVersionIndex(int versionIndex) {
		_versionIndex = versionIndex;
	}

	public void incVersionIndex() {
		_versionIndex++;
	}

	public String getComment() {
		return _comment;
	}

	public void setComment(String comment) {
		_comment = comment;
	}

	/**
	 * The value given to setStatusComment is not read here: a non-empty comment wins, otherwise
	 * the text comes from toDisplayString, for example when the comment is the empty default.
	 */
	public String getStatusComment() {
		if (_comment != null && _comment.length() >= 1) {
			return getComment();
		} else {
			return toDisplayString();
		}
	}
	
	public void setStatusComment(String statusComment) {
		_statusComment = statusComment;
	}

	public String getUserName() {
		return _userName;
	}

	/**
	 * Alias of getUserName; both read the same field, as do the matching setters.
	 */
	public String getCreatedBy() {
		return _userName;
	}

	public void setUserName(String userName) {
		_userName = userName;
	}

	public void setCreatedBy(String createdBy) {
		_userName = createdBy;
	}

	public Date getDateModified() {
		return _dateModified;
	}

	/**
	 * Alias of getDateModified; setDateCreated and setDateModified overwrite the same field.
	 */
	public Date getDateCreated() {
		return _dateModified;
	}

	public void setDateModified(Date dateModified) {
		_dateModified = dateModified;
	}

	public void setDateCreated(Date dateCreated) {
		_dateModified = dateCreated;
	}

	@Override
	public boolean isPublished() {
		return _published;
	}

	public void setPublished(boolean published) {
		_published = published;
	}

	public void setPublishedBy(String publishedBy) {
		_publishedBy = publishedBy;
	}

	public String getPublishedBy() {
		return _publishedBy;
	}

	public void setDatePublished(Date datePublished) {
		_datePublished = datePublished;
	}

	public Date getDatePublished() {
		return _datePublished;
	}

	public void setDateFirstPublished(Date date) {
		_dateFirstPublished = date;
	}

	public Date getDateFirstPublished() {
		return _dateFirstPublished;
	}

	public void setExecutionPublished(boolean executionPublished) {
		_executionPublished = executionPublished;
	}

	public boolean isExecutionPublished() {
		return _executionPublished;
	}

	public void setFullPublished(boolean fullPublished) {
		_fullPublished = fullPublished;
	}

	public boolean isFullPublished() {
		return _fullPublished;
	}

	public String getPrevStatusId() {
		return _prevStatusId;
	}

	public void setPrevStatusId(String prevStatus) {
		_prevStatusId = prevStatus;
	}

	public String getActionId() {
		return _actionId;
	}

	public void setActionId(String statusAction) {
		_actionId = statusAction;
	}

	public String getStatusId() {
		return _statusId;
	}

	public void setStatusId(String nextStatus) {
		_statusId = nextStatus;
	}

	public void setMarkedForDeploymentVersion(int markedForDeploymentVersion) {
		_markedForDeploymentVersion = markedForDeploymentVersion;
	}

	public int getMarkedForDeploymentVersion() {
		return _markedForDeploymentVersion;
	}

	@Override
	public String toString() {
		// Each id that is not null is added after a space, so action "a" with only a status "s"
		// gives "Entry:  a s", with two spaces after the colon.
		StringBuffer sb = new StringBuffer();
		sb.append("Entry: ");
		if (getActionId() != null) {
			sb.append(" ");
			sb.append(getActionId());
		}
		if (getPrevStatusId() != null) {
			sb.append(" ");
			sb.append(getPrevStatusId());
		}
		if (getStatusId() != null) {
			sb.append(" ");
			sb.append(getStatusId());
		}
		return sb.toString();
	}

	public String toDisplayString() {
		StringBuffer sb = new StringBuffer();
		// The display string always begins with a space, even when no id is set.
		sb.append(" ");
		if (getActionId() != null) {
			String actionStr = CampaignStateMachine.getInstance().getActionDisplayString(getActionId());
			sb.append(actionStr);
			sb.append(": ");
		}
		boolean hasPrevStatus = false;
		if (getPrevStatusId() != null) {
			String statusStr = CampaignStateMachine.getInstance().getStatusDisplayString(getPrevStatusId());
			if (statusStr != null && statusStr.length() > 0) {
				hasPrevStatus = true;
				sb.append(statusStr);
			}
		}
		// An unchanged status is shown once, as the previous label only; " to " is written only
		// when a non-empty previous label was already added, so prev "p" and next "n" give " p to
		// n" after any action prefix.
		if (getStatusId() != null && !getStatusId().equals(getPrevStatusId())) {
			if (hasPrevStatus) {
				sb.append(" to ");
			}
			String statusStr = CampaignStateMachine.getInstance().getStatusDisplayString(getStatusId());
			sb.append(statusStr);
		}
		return sb.toString();
	}

	public HistoryEntryVO toVO(String flowType) {
		HistoryEntryVO vo = new HistoryEntryVO();
		String actionId = getActionId();
		CampaignStateMachine sm = CampaignStateMachine.getInstance();
		CampaignStatusActionEnum actionEnum = sm.getActionEnum(actionId);
		String actionStr = sm.getActionDisplayString(actionId);
		// For an action that executes an occurrence, the generic execute_occurrence text becomes
		// the action and the specific action text moves into the comments.
		if (actionEnum != null && actionEnum.isOccurrenceExecuted()) {
			vo.action = sm.getActionDisplayString("execute_occurrence");
			vo.comments = actionStr;
		} else {
			vo.action = actionStr;
			// If this is the initial version then use the translated text...
			if (actionId != null && actionId.equals("create_campaign")) {
				// For the entry that created the campaign, translated text replaces whatever
				// comment the entry holds.
				vo.comments = CmResources.getResource("VersionHistory.initialVersion.txt");
			} else {
				vo.comments = getComment();
			}
		}
		vo.actionDate = getDateCreated();
		vo.status = new StatusVO();
		vo.status.id = getStatusId();
		vo.status.label = CampaignStateMachine.getInstance().getStatusDisplayString(getStatusId());
		vo.userName = getCreatedBy();
		// maFlow versions show the bare index, e.g. "3"; other flow types always add the
		// deployment counter, so the default of 0 shows "3.0".
		if ("maFlow".equals(flowType)) {
			vo.version = String.valueOf(getVersionIndex());
		} else {
			vo.version = Integer.toString(getVersionIndex()) + "." + Integer.toString(_markedForDeploymentVersion);
		}
		return vo;
	}
}
