package com.ralnoro.metadata.logical.channel;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultExportItem;

public class ChannelExportItem extends DefaultExportItem {

	/**
	 * Off by default, so content is left out unless it is asked for.
	 */
	private boolean _includeContent = false;	// Flag that indicates whether the channel's archives should be included
											// in the package.

	public ChannelExportItem(String name, String id, TransportableTypeInterface type) {
		super(name,id,type);
	}
	
	public void setIncludeContent(boolean include) {
		_includeContent = include;
	}
	
	public boolean getIncludeContent() {
		return _includeContent;
	}

}
