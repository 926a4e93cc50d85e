/* Stand-in for ModalGroup: the prompt framework's modal prompt group (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

import java.util.Map;

import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** A group whose choice definition selects one of its choice groups; the others do not apply. */
public class ModalGroup extends PromptGroup implements ModalGroupInterface {

    private PromptDefinitionInterface choiceDefinition = new ModalGroupDefinition();

    public PromptDefinitionInterface getChoiceDefinition() {
        return choiceDefinition;
    }

    public void setChoiceDefinition(PromptDefinitionInterface choiceDefinition) {
        this.choiceDefinition = choiceDefinition;
    }

    @Override
    protected PromptGroup copyGroup(Map<Object, Object> copies) {
        ModalGroup copy = (ModalGroup) super.copyGroup(copies);
        if (choiceDefinition instanceof PromptDefinition) {
            copy.choiceDefinition = (PromptDefinitionInterface) ((PromptDefinition) choiceDefinition).clone();
            copies.put(choiceDefinition, copy.choiceDefinition);
        }
        return copy;
    }
}
