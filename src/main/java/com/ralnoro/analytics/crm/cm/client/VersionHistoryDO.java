/*
 * Keeps an ordered list of VersionEntryDO entries plus publish flags that apply to the history as
 * a whole. createNewVersion goes through createNewEntry, which appends an entry seeded with the
 * current highest index and the history's deployment counter; createNewVersion then moves that
 * index up by one, or to 1, and clears the execution-published flag. The last entry in the list,
 * not the one with the highest index, counts as the current version. toVO builds a status summary
 * and a newest-first history list for display.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/* THIS IS THE VERSION HISTORY DO
 */
public class VersionHistoryDO extends BaseDO {
	private static final long serialVersionUID = 2L;

	/**
	 * setVersionEntries may store null, which is why the size, index and clearing methods check
	 * for a null list first.
	 */
	private List<VersionEntryDO> _versionEntries = new ArrayList<VersionEntryDO>();

	// publishing related info
	private String _publishedBy = "";
	private Date _datePublished = null;
	private boolean _executionPublished = false;
	private boolean _published = false;
	private boolean _fullPublished = false;
	private int _markedForDeploymentVersion = 0;

	/**
	 * Returns the list of version entries
	 * @return the version entries
	 */
	public List<VersionEntryDO> getVersionEntries() {
		return _versionEntries;
	}

	/**
	 * Replaces the list of version entries.
	 * 
	 * @param entries
	 */
	public void setVersionEntries(List<VersionEntryDO> entries) {
		_versionEntries = entries;
	}

	synchronized public boolean isEmpty() {
		return _versionEntries == null || _versionEntries.size() == 0;
	}

	synchronized public int getNumberOfEntries() {
		if (_versionEntries == null || _versionEntries.size() == 0) {
			return 0;
		}
		return _versionEntries.size();
	}

	public VersionEntryDO createNewVersion(MAUser user, String comment) {
		return createNewVersion(user.getDisplayableUserName(), comment);
	}

	public VersionEntryDO createNewVersion(String userName, String comment) {
		VersionEntryDO entry = createNewVersion(userName);
		entry.setComment(comment);
		return entry;
	}

	/**
	 * Indexes 1, 2 and 5 give a new entry seeded with 5 and raised to 6; an empty list gives 0,
	 * which is replaced by 1. The entry is already in the list before its index is changed.
	 */
	public VersionEntryDO createNewVersion(String userName) {
		// Create a new entry
		VersionEntryDO entry = createNewEntry(userName);

		// Need to have the index be a one based counter
		if (entry.getVersionIndex() < 1) {
			entry.setVersionIndex(1);
		} else {
			entry.incVersionIndex();
		}
		// Any new version clears the history's execution-published flag; the other publish flags
		// are kept.
		setExecutionPublished(false);
		return entry;
	}

	synchronized public VersionEntryDO createNewEntry(String userName) {
		if (_versionEntries == null) {
			_versionEntries = new ArrayList<VersionEntryDO>();
		}
		// The new entry carries the history's current markedForDeploymentVersion, so every later
		// entry shows the same counter until it is changed here.
		VersionEntryDO entry = new VersionEntryDO(getMaxVersionIndex(), userName, _markedForDeploymentVersion);
		_versionEntries.add(entry);

		return entry;
	}

	private int getNextVersionIndex() {
		return getMaxVersionIndex() + 1;
	}

	/**
	 * Only the three boolean flags are copied; publisher name and publish date keep their own
	 * values.
	 */
	public void copyPublishValues(VersionHistoryDO orig) {
		setPublished(orig.isPublished());
		setExecutionPublished(orig.isExecutionPublished());
		setFullPublished(orig.isFullPublished());
	}

	/**
	 * Returns 0 for a null or empty list, and entries left at the unset index of -1 never raise
	 * it.
	 */
	synchronized public int getMaxVersionIndex() {
		int maxIndex = 0;
		if (_versionEntries != null) {
			for (Iterator<VersionEntryDO> iter = _versionEntries.iterator(); iter.hasNext();) {
				VersionEntryDO vdo = iter.next();
				if (vdo.getVersionIndex() > maxIndex) {
					maxIndex = vdo.getVersionIndex();
				}
			}
		}

		return maxIndex;
	}

	/**
	 * Position decides the current entry: the last element is returned even if an earlier one has
	 * a higher index.
	 */
	synchronized public VersionEntryDO getCurrentVersionEntryDO() {
		VersionEntryDO version = null;
		List<VersionEntryDO> entries = getVersionEntries();
		if (entries != null && entries.size() > 0) {
			Object vobj = entries.get(entries.size() - 1);
			if (vobj != null && vobj instanceof VersionEntryDO) {
				version = (VersionEntryDO) vobj;
			}
		}

		return version;
	}

	public String getCurrentStatus() {
		VersionEntryDO version = getCurrentVersionEntryDO();
		String statusId = null;
		if (version != null) {
			statusId = version.getStatusId();
		}
		return statusId;
	}

	public String getPublishedBy() {
		return _publishedBy;
	}

	public void setPublishedBy(String _publishedBy) {
		this._publishedBy = _publishedBy;
	}

	public Date getDatePublished() {
		return _datePublished;
	}

	public void setDatePublished(Date _datePublished) {
		this._datePublished = _datePublished;
	}

	public void setExecutionPublished(boolean executionPublished) {
		_executionPublished = executionPublished;
	}

	public boolean isExecutionPublished() {
		return _executionPublished;
	}

	public void setMarkedForDeploymentVersion(int markedForDeploymentVersion) {
		_markedForDeploymentVersion = markedForDeploymentVersion;
	}

	public int getMarkedForDeploymentVersion() {
		return _markedForDeploymentVersion;
	}

	@Override
	public boolean isPublished() {
		return _published;
	}

	public void setPublished(boolean published) {
		_published = published;
	}

	public void setFullPublished(boolean fullPublished) {
		_fullPublished = fullPublished;
	}

	public boolean isFullPublished() {
		return _fullPublished;
	}

	/**
	 * The publisher is reset to null, not to the empty string it starts with.
	 */
	public void resetPublishFlags() {
		setPublishedBy(null);
		setDatePublished(null);
		setPublished(false);
		setFullPublished(false);
		setExecutionPublished(false);
	}

	public void clearEntryTable() {
		if (getVersionEntries() != null) {
			// Clearing in place means any caller holding the list from getVersionEntries sees it
			// emptied too.
			getVersionEntries().clear();
		} else {
			setVersionEntries(new ArrayList<VersionEntryDO>());
		}
	}
	
	public CampaignVersionAndStatusVO toVO(String flowType) {
		CampaignVersionAndStatusVO historyVO = new CampaignVersionAndStatusVO();
		VersionEntryDO currentEntry = getCurrentVersionEntryDO();
		historyVO.currentStatus = new StatusVO();

		historyVO.allowManualStatusChange = true;
		
		if (currentEntry != null) {
			String currentStatusId = currentEntry.getStatusId();
			CampaignStateMachine sm = CampaignStateMachine.getInstance();
			CampaignStatusEnum statusEnum = sm.getStatusEnum(currentStatusId);
			// An unknown status id leaves the current status id and label at the StatusVO
			// defaults, while the version number is still filled in.
			if (statusEnum != null) {
				historyVO.currentStatus.id = currentStatusId;
				historyVO.currentStatus.label = statusEnum.getDisplayString();
			}
			historyVO.currentVersion = currentEntry.getVersionIndex();
		}

		historyVO.lastPublishedBy = getPublishedBy();
		historyVO.lastPublishedDate = getDatePublished();
		if (_versionEntries != null) {
			List<HistoryEntryVO> hl = new ArrayList<HistoryEntryVO>();
			for (VersionEntryDO vdo : _versionEntries) {
				// Entries without an action are left out of the history; the rest are reversed so
				// the newest entry comes first.
				if (vdo.getActionId() == null) {
					continue;
				}
				HistoryEntryVO entryVO = vdo.toVO(flowType);
				hl.add(entryVO);
			}
			Collections.reverse(hl);
			historyVO.versionHistory = hl;
		}

		return historyVO;
	}
}
