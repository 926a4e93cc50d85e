/* Stand-in for LanguageServiceInterface: the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client;

import com.ralnoro.svcs.workspace.client.types.FlushLinesInputType;
import com.ralnoro.svcs.workspace.client.types.LanguageWorkspaceEventList;
import com.ralnoro.svcs.workspace.client.types.LinesResponseType;
import com.ralnoro.svcs.workspace.client.types.SubmitLinesType;

/** Runs submitted code in the session and hands back its log and listing. */
public interface LanguageServiceInterface {

    void submitLines(SubmitLinesType lines) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    void reset() throws GeneralServiceExceptionHolder;

    void resetLogLineNumbers() throws GeneralServiceExceptionHolder;

    LinesResponseType flushLogLines(FlushLinesInputType request) throws GeneralServiceExceptionHolder;

    LinesResponseType flushListLines(FlushLinesInputType request) throws GeneralServiceExceptionHolder;

    LanguageWorkspaceEventList getLanguageEvents() throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder;

    void destroy() throws GeneralServiceExceptionHolder;
}
