package com.ralnoro.bicommon.shared.client.pqi;

/**
 * Runs a request of the pluggable query interface.
 */
public interface IServiceProxy {

	/**
	 * Runs the query and returns the service's answer.
	 */
	ServiceResponse execute(ServiceQuery serviceQuery);
}
