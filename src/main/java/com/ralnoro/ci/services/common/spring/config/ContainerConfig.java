package com.ralnoro.ci.services.common.spring.config;

/**
 * Describes how the servlet container names and builds the cookie used to route a session to one
 * node.
 */
public interface ContainerConfig {

	/**
	 * Returns the name of the routing cookie for the container
	 * @return the name of the routing cookie
	 */
	public String getRoutingCookieName();
	
	/**
	 * Based on a given Cookie Value, returns the appropriate routing cookie value
	 * 
	 * @param cookieValue - includes the appropriate JSESSION value
	 * @return a routing cookie value
	 */
	public String getRoutingCookieValue(String cookieValue);
	
	/**
	 * Returns the path to be included with the routing cookie
	 * 
	 * @return the cookie path
	 */
	public String getRoutingCookiePath();

}
