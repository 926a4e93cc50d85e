/*
 * Declares the one call that opens a WorkspaceConnection for a given user context and library
 * flag.
 */
package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.services.user.UserContextInterface;

public interface IWorkspaceServer {

	WorkspaceConnection getWorkspaceConnection(boolean libAlreadyAssigned, UserContextInterface userContext) throws MOException;

}
