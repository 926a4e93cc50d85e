/*
 * Describes a web service resource: proxy settings, a WSDL location and the activity methods it
 * offers. toWebServiceResourceVO copies the base resource fields, then these settings, and
 * converts each activity method into its VO form.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.ArrayList;
import java.util.List;

public class WebServiceResourceDO
extends ResourceDO {

	private static final long serialVersionUID = 6L;

	private boolean _useProxy;
	private String _proxyHost;
	/**
	 * Zero until set; the port is stored whether or not useProxy is on.
	 */
	private int _proxyPort;
	private String _wsdlUri;
	private List<ActivityMethodDO> _activityMethods;

	public WebServiceResourceDO() {
		super();
	}

	public WebServiceResourceDO(String id) {
		super();
		setId(id);
	}
	
	public boolean isUseProxy() {
		return _useProxy;
	}
	
	public void setUseProxy(boolean proxy) {
		_useProxy = proxy;
	}
	
	public String getProxyHost() {
		return _proxyHost;
	}

	public void setProxyHost(String host) {
		_proxyHost = host;
	}
	
	public int getProxyPort() {
		return _proxyPort;
	}

	public void setProxyPort(int port) {
		_proxyPort = port;
	}
	
	public String getWsdlUri() {
		return _wsdlUri;
	}
	
	public void setWsdlUri(String uri) {
		_wsdlUri = uri;
	}

	public List<ActivityMethodDO> getActivityMethods() {
		return _activityMethods;
	}
	
	public void setActivityMethods(List<ActivityMethodDO> activityMethods) {
		_activityMethods = activityMethods;
	}

	@Override
	public String toString() {
		// Shows the resource by its name only, so it returns null when no name is set.
		return getName();
	}

	public WebServiceResourceVO toWebServiceResourceVO() {
		WebServiceResourceVO result = new WebServiceResourceVO();
		super.updateResourceVO(result);
		result.proxyHost = this.getProxyHost();
		result.proxyPort = this.getProxyPort();
		result.useProxy = this.isUseProxy();
		result.wsdlUri = this.getWsdlUri();
		
		// The VO always gets a list, empty when the DO has none, and each method is converted in
		// order.
		List<ActivityMethodVO> methodsVO = new ArrayList<ActivityMethodVO>();
		if( this.getActivityMethods() != null){
			for(ActivityMethodDO methodDO : this.getActivityMethods()){
				methodsVO.add(methodDO.toActivityMethodVO());
				}
			}
		result.activityMethods = methodsVO;
			
		return result;
	}
}
