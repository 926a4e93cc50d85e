/* Stand-in for WorkspaceFactoryServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;

/** Opens workspace server sessions. */
public interface WorkspaceFactoryServiceInterface {

    /** A session of the default workspace server. */
    WorkspaceServiceInterface newWorkspace() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
            MissingIdentityForDomainException, ConnectionExceptionHolder;

    WorkspaceServiceInterface newWorkspaceByLogicalName(String logicalServerName) throws GeneralServiceExceptionHolder,
            IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder;
}
