package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.cm.client.LinkDO;

/**
 * A DO object that represents a descriptor for a link export.
 *
 */
public class LinkExportDescriptor extends LinkDO {

	private static final long serialVersionUID = 1L;
	
	private String _linkType;

	/**
	 * Class no-arg constructor.
	 */
	public LinkExportDescriptor() {
	}

	// -------------------------------------------------------------------------------------------------
	// class methods
	// -------------------------------------------------------------------------------------------------
	/**
	 * Copy constructor.
	 *
	 * @param linkDO - link that is being copied
	 * @param linkType - type of the link export
	 */
	public LinkExportDescriptor(LinkDO linkDO, String linkType) {
		// Only the link and label are copied from the source link.
		super(linkDO.getLink(), linkDO.getLabel());
		this._linkType = linkType;
	}
	
	public String getLinkType()
	{ return _linkType; }
	
	/**
	 * The link type must match "linkTypeLink" exactly, and a null type gives false for both
	 * checks.
	 */
	public boolean isExportLink()
	{ return "linkTypeLink".equals(_linkType); }
	
	public boolean isExportLabel()
	{ return "linkTypeLabel".equals(_linkType); }

}
