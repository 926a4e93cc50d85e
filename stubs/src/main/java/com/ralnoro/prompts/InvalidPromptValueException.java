/* Stand-in for InvalidPromptValueException: the prompt framework's exception for a value a prompt cannot take (outside code that no registry serves). */
package com.ralnoro.prompts;

public class InvalidPromptValueException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidPromptValueException(String message) {
        super(message);
    }

    public InvalidPromptValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
