/* Stand-in for PromptValueOperand: the prompt framework's operand that stands for a prompt value in a query condition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.simplesqlmodel;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;

/** A condition operand replaced by the current value of a prompt when the query runs. */
public class PromptValueOperand implements OperandInterface {

    private PromptDefinitionInterface promptDefinition;

    public PromptDefinitionInterface getPromptDefinition() {
        return promptDefinition;
    }

    public void setPromptDefinition(PromptDefinitionInterface promptDefinition) {
        this.promptDefinition = promptDefinition;
    }
}
