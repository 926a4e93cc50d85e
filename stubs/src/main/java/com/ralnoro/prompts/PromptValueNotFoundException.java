/* Stand-in for PromptValueNotFoundException: the prompt framework's exception for a prompt without a value (outside code that no registry serves). */
package com.ralnoro.prompts;

public class PromptValueNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public PromptValueNotFoundException(String message) {
        super(message);
    }
}
