package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * VO holding campaign preferences.
 * 
 */
public class CampPrefsVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	// Diagram Layout Direction
	public String diagramLayoutDirection;
}
