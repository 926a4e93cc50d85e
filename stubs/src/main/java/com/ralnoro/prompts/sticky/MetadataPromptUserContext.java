/* Stand-in for MetadataPromptUserContext: the prompt framework's per-user prompt context (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.sticky;

import com.ralnoro.services.user.UserContextInterface;

/** The user a prompt runs for and the folder where the user's remembered prompt values live. */
public class MetadataPromptUserContext {

    private final UserContextInterface userContext;
    private final String folder;

    public MetadataPromptUserContext(UserContextInterface userContext, String folder) {
        this.userContext = userContext;
        this.folder = folder;
    }

    public UserContextInterface getUserContext() {
        return userContext;
    }

    public String getFolder() {
        return folder;
    }
}
