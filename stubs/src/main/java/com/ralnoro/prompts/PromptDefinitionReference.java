/* Stand-in for PromptDefinitionReference: the prompt framework's reference to a prompt value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** A value that stands for the value of a prompt definition. */
public class PromptDefinitionReference {

    private final PromptDefinitionInterface definition;
    private final Object value;

    public PromptDefinitionReference(PromptDefinitionInterface definition, Object value) {
        this.definition = definition;
        this.value = value;
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return definition;
    }

    public Object getValue() {
        return value;
    }
}
