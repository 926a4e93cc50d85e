/* Stand-in for WorkspaceServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import java.util.List;

import com.ralnoro.svcs.workspace.client.types.AssignLibrefType;
import com.ralnoro.svcs.workspace.client.types.LanguageServiceEventsProfileType;

/** A workspace server session. */
public interface WorkspaceServiceInterface {

    LanguageServiceInterface getLanguageService(LanguageServiceEventsProfileType profile) throws GeneralServiceExceptionHolder,
            IllegalArgumentExceptionHolder;

    /** The data service, with the libraries assigned first (none when null). */
    DataServiceInterface getDataService(List<AssignLibrefType> assignments) throws GeneralServiceExceptionHolder,
            IllegalArgumentExceptionHolder;

    UtilitiesServiceInterface getUtilitiesService() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    FileServiceInterface getFileService() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    void destroy() throws GeneralServiceExceptionHolder;
}
