/*
 * A minimal active-passive service that keeps its state in a volatile field, optionally prints it,
 * and stays active for about ten seconds per activation.
 */
package com.ralnoro.ci.services.common.coordinator.internal;

import com.ralnoro.ci.services.common.coordinator.ActivePassiveService;

public class TestCoordinatedService implements ActivePassiveService {
	
	private final boolean verbose;
	/**
	 * Volatile so that getState on another thread sees the latest change.
	 */
	private volatile State state = State.PASSIVE;
	
	public TestCoordinatedService() {
		verbose = false;
	}
	
	public TestCoordinatedService( boolean verbose ) {
		this.verbose = verbose;
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public String getName() {
		return "TestCoordinatedService";
	}

	@Override
	public void passivate() {
		this.state = State.PASSIVE;
		logState();
	}

	@Override
	public void activate() {
		this.state = State.ACTIVE;
		logState();
		// Returning ends the active period; an interrupt cuts the sleep short without being
		// rethrown.
		try {
			Thread.sleep( 10000 );
		} catch( InterruptedException e ) {
			;
		}
	}
	
	private void logState() {
		if( verbose ) {
			System.out.println( "println DEBUG: TestCService(" + Integer.toHexString( hashCode() ) + ")" + " state is: " + state );
		}
	}

}
