/* Stand-in for DataServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.UseLibref;

/** The libraries of the session. */
public interface DataServiceInterface {

    LibrefServiceInterface useLibref(UseLibref libref) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    void destroy() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;
}
