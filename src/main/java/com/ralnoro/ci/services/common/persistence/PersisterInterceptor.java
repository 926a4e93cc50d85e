package com.ralnoro.ci.services.common.persistence;

/**
 * A utility interface for tracking DB interactions underneath services.
 *
 */
public interface PersisterInterceptor {

	/**
	 * enter receives the persister, the method name and its arguments; exit receives the method's
	 * result and returns an Object.
	 */
	public void enter(Persister persister, String methodName, Object... parms);
	
	public Object exit(Persister persister, String methodName, Object result);
}
