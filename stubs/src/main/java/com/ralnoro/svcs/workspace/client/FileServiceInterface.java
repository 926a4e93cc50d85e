/* Stand-in for FileServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.FilesInPathType;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;

/** The files the session can see. */
public interface FileServiceInterface {

    ListFilesResponse listFilesInPath(FilesInPathType request) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;
}
