/* Stand-in for PromptValueChangeEventInterface: the prompt framework's value change event contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface PromptValueChangeEventInterface {

    PromptDefinitionInterface getPromptDefinition();

    Object getOldValue();

    Object getNewValue();
}
