/*
 * A tree node for a cell summary that holds a name, type, icons, code, count, last run, channels
 * and links to its parent and children.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonBackReference;
import org.codehaus.jackson.annotate.JsonManagedReference;

public class MarketingCellSummaryNodeVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	public String 				name;
	public String               nodeType;
	public String 				iconName;
	public String	 			iconHtmlName;
	public String 				code;
	public long 				count;
	public Date					lastRunOn;
	public String 				cellDescription;
	public String 				subjectId;
	public List<ChannelDefinitionVO> channels;
	public ChannelDefinitionVO  packageChannel;
	/**
	 * Jackson writes the children and omits this back reference, then restores it on reading, so
	 * the parent/child cycle does not recurse.
	 */
	@JsonBackReference
	public MarketingCellSummaryNodeVO			parent;
	@JsonManagedReference
	public List<MarketingCellSummaryNodeVO> children;
}
