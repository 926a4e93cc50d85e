/*
 * Describes what a link node points at: the target flow and its folder plus the cell inside it,
 * filled by LinkNodeDataDO with target type "campaign".
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Date;

public class LinkTargetVO extends BaseVO {

	public String targetId;
	public String targetType;
	public String targetName;
	public String targetCode;
	public FolderVO folder;
	public String nodeId;
	public String nodeName;
	public String nodeCode;
	public String nodeDescription;
	public Date   dateModified;
	public String subjectId;

}
