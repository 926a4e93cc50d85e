/*
 * Public-field carrier describing a report export target: its id, name, description, folder,
 * subject id, query-type label, count and modification date, with no behaviour of its own.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Date;

/**
 * Property VO for the node data {@link ReportLinkNodeDataVO}.
 *  
 */
public class ReportLinkTargetVO extends BaseVO {
	public String id;
	public String name;
	public String description;
	public FolderVO folder;
	public String subjectId;
	public String queryTypeLabel;
	public long count;
	public Date dateModified;
}
