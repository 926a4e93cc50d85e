/* Stand-in for TextDefinitionInterface: the prompt framework's text prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface TextDefinitionInterface extends PromptDefinitionInterface {

    int getMinimumLength();

    int getMaximumLength();

    boolean isAllowMultipleLines();

    int getMaximumLines();

    int getDisplayedLines();

    boolean isMasked();

    String getMaskedTextEncoding();
}
