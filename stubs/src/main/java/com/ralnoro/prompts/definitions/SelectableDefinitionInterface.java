/* Stand-in for SelectableDefinitionInterface: the prompt framework's selectable prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface SelectableDefinitionInterface extends PromptDefinitionInterface {

    /** The code of how the values are chosen (from a list, typed, or both). */
    int getSelectionType();

    int getMinimumValueCount();

    int getMaximumValueCount();
}
