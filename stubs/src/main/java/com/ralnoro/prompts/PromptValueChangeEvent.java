/* Stand-in for PromptValueChangeEvent: the prompt framework's value change event (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public class PromptValueChangeEvent implements PromptValueChangeEventInterface {

    private final PromptDefinitionInterface definition;
    private final Object oldValue;
    private final Object newValue;

    public PromptValueChangeEvent(PromptDefinitionInterface definition, Object oldValue, Object newValue) {
        this.definition = definition;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return definition;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
