/*
 * Resource data object holding a URI and a list of HTTP connection properties; both start null,
 * and the accessors store and return the values as given, with no copying or checks.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.List;

public class HTTPConnectionResourceDO 
	extends ResourceDO
{
// =============================================================================	
	private static final long serialVersionUID = 1L;
	
// =============================================================================		
	private String						_uri;
	private List<HTTPConnectionPropertyDO>	_httpConnectionProperties;
	
// =============================================================================		

	public						HTTPConnectionResourceDO()
	{
		super();		
	}
	
// =============================================================================	
	
	public String getUri() 
	{
		return _uri;
	}
	
	public void setUri(String uri) 
	{
		_uri = uri;
	}
	
	public List<HTTPConnectionPropertyDO> getHttpConnectionProperties() 
	{
		// Returns the stored list itself, so a caller's edits affect this resource.
		return _httpConnectionProperties;
	}
	
	public void setHttpConnectionProperties(List<HTTPConnectionPropertyDO> httpConnectionProperties) 
	{
		_httpConnectionProperties = httpConnectionProperties;
	}
}
