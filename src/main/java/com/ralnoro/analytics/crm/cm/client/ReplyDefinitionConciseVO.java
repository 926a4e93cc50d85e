/*
 * Holds the display form of a reply definition in public fields, filled by
 * ReplyDefinitionConciseInfoDO, with its object type fixed as replyDefinition when it is
 * constructed.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.List;

public class ReplyDefinitionConciseVO extends LockableVO {

	private static final long serialVersionUID = 2L;

	public ChannelDefinitionVO channel;
	public String subjectName;
	public List responseIds;
	public FolderVO folder;
	public boolean attachments;
	public int numResponses;


	public ReplyDefinitionConciseVO() {
		objectType = "replyDefinition";
	}

}
