/*
 * Reports a coordinated service's name and its active or passive state.
 */
package com.ralnoro.ci.services.common.coordinator;

public interface CoordinatedService {
	
	public static enum State {
		PASSIVE, ACTIVE
	}
	
	State getState();
	
	String getName();

}
