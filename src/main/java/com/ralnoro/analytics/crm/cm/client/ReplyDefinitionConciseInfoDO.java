/*
 * Carries the summary data of one reply definition, such as its channel code, subject, response
 * ids and count, folder, owner and flags, through plain getters and setters, and converts it to a
 * ReplyDefinitionConciseVO. The conversion looks up the full channel definition in a supplied list
 * by the stored channel code and copies the other display fields. Several fields, such as owner,
 * business context id and info map URL, are held here but not copied.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.flow.client.ChannelCodesHelper;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.ArrayList;
import java.util.List;

public class ReplyDefinitionConciseInfoDO extends CIConciseInfoDO {

	private static final long serialVersionUID = 5L;
	private String _channel;
	private String _channelCd;
	private SubjectDO _subject;
	private List _responseIds; // A list of strings, which are the responseIds that use this replyDef
	private String _businessContextId;
	private String _infoMapUrl;
    private String _infoMapName;
	private FolderDO _folder = null;
	private String _owner;
	private boolean _attachments;
	private boolean _channelCodesUpdated = false;
	/**
	 * The count is stored on its own rather than computed from _responseIds, so callers must keep
	 * it in step with that list.
	 */
	private int _numResponses;


	public ReplyDefinitionConciseInfoDO() {
	}

	public String getChannel() {
		return _channel;
	}

	public void setChannel(String channel) {
		_channel = channel;
	}

	public String getChannelCd() {
		return _channelCd;
	}

	public void setChannelCd(String channel) {
		_channelCd = channel;
	}

	public SubjectDO getSubject() {
		return _subject;
	}

	public void setSubject(SubjectDO subject) {
		_subject = subject;
	}

	/**
	 * Both overloads store the argument as given. A call with an ArrayList-typed argument binds to
	 * the ArrayList overload at compile time, with the same effect.
	 */
	public void setResponseIds(List responseIds) {
		_responseIds = responseIds;
	}

	/**
	 * Overload that accepts an ArrayList of response ids.
	 *
	 * @param responseIds - ArrayList<String> list of responseIds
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
		_numResponses = numResp;
	}

	public String getInfoMapUrl() {
		return _infoMapUrl;
	}

	public void setInfoMapUrl(String infoMapUrl) {
		_infoMapUrl = infoMapUrl;
	}

	public String getInfoMapName() {
        return _infoMapName;
    }

    public void setInfoMapName(String infoMapName) {
        this._infoMapName = infoMapName;
    }

	public void setFolder(FolderDO folder) {
		_folder = folder;
	}

	public FolderDO getFolder() {
		return _folder;
	}

	/**
	 * @param containsAttachments the containsAttachments to set
	 */
	public void setAttachments(boolean containsAttachments) {
		_attachments = containsAttachments;
	}

	/**
	 * @return the containsAttachments
	 */
	public boolean getAttachments() {
		return _attachments;
	}

	public boolean containsAttachments() {
		return _attachments;
	}

	/**
	 * Builds a concise VO from this DO.
	 *
	 * @return the concise VO
	 */
	public ReplyDefinitionConciseVO toReplyDefinitionConciseVO(List<ChannelDefinitionDO> allChannels, String rootFolderPath) {
		ReplyDefinitionConciseVO result = new ReplyDefinitionConciseVO();
		// Get folder string and place into VO.
		if (rootFolderPath != null && getFolder() != null) {
			result.folder = getFolder().toFolderVO(rootFolderPath);
		}
		result.id = getId();
		result.name = getName();
		result.description = getDescription();
		// Only the channel code is used for this lookup and _channel is not read here. If no
		// definition comes back, the VO channel stays null.
		ChannelDefinitionDO cdDO = ChannelCodesHelper.getChannelDefWithCode(allChannels, getChannelCd());
        if (cdDO != null) {
            result.channel = cdDO.toChannelDefinitionVO();
        }
		result.subjectName = (getSubject() != null ? getSubject().getName() : null);
		result.dateModified = getDateModified();
		result.whoModified = getWhoModified();
		// This copies the list reference, not its contents, so the VO and this object share one
		// list.
		result.responseIds = getResponseIds();
		result.attachments = containsAttachments();
		// The count comes from the stored value, not from the size of responseIds.
		result.numResponses = getNumResponses();

		return result;
	}

	public String getOwner() {
		return _owner;
	}

	public void setOwner(String user) {
		_owner = user;
	}

	public String getBusinessContextId() {
        return _businessContextId;
    }

    public void setBusinessContextId(String _businessContextId) {
        this._businessContextId = _businessContextId;
    }

	/**
	 * This flag is kept only on this object, and toReplyDefinitionConciseVO does not copy it.
	 */
	public boolean isChannelCodesUpdated() {
		return _channelCodesUpdated;
	}

	public void setChannelCodesUpdated(boolean channelCodesUpdated) {
		_channelCodesUpdated = channelCodesUpdated;
	}
}
