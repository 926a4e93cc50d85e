/*
 * Contract for connecting with a URI, user and password, returning bootstrap properties or
 * CIException.
 */
package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.session.BootstrapProperties;

public interface BootstrapService {
	public BootstrapProperties bootstrap(String connectionURI, String user, String pw) throws CIException;

}
