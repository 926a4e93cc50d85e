/*
 * Client form of a web service resource: proxy settings, WSDL location and activity methods.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.List;

public class WebServiceResourceVO
extends ResourceVO {


	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, unlike the other fields.
	 */
	boolean generateDynamicClass;
	public boolean useProxy;
	public String proxyHost;
	public int proxyPort;
	public String wsdlUri;
	public List<ActivityMethodVO> activityMethods;

	
}
