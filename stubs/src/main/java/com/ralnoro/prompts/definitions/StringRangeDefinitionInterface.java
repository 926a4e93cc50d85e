/* Stand-in for StringRangeDefinitionInterface: the prompt framework's text range prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface StringRangeDefinitionInterface extends PromptDefinitionInterface {

    String getMinimum();

    String getMaximum();

    int getMinimumLength();

    int getMaximumLength();
}
