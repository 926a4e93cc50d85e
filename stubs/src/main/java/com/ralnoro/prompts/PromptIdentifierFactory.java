/* Stand-in for PromptIdentifierFactory: the prompt framework's prompt id maker (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import java.util.UUID;

public final class PromptIdentifierFactory {

    private PromptIdentifierFactory() {
    }

    /** A new identifier, unique across runs, that starts with the prefix. */
    public static String getPromptIdentifier(String prefix) {
        return (prefix == null ? "" : prefix + "_") + UUID.randomUUID().toString().replace("-", "");
    }
}
