/* Stand-in for SubmitCompleteLanguageWorkspaceEvent: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

/** The event that submitted code finished, with its return code. */
public class SubmitCompleteLanguageWorkspaceEvent extends LanguageWorkspaceEvent {

    private static final long serialVersionUID = 1L;

    private int sasReturnCode;

    public SubmitCompleteLanguageWorkspaceEvent(int returnCode) {
        super(LanguageEventEnum.SUBMIT_COMPLETE);
        this.sasReturnCode = returnCode;
    }

    public int getSASReturnCode() {
        return sasReturnCode;
    }
}
