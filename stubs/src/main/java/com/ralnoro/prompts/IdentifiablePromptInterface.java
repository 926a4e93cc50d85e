/* Stand-in for IdentifiablePromptInterface: the prompt framework's prompt-with-id contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

public interface IdentifiablePromptInterface {

    String getPromptID();
}
