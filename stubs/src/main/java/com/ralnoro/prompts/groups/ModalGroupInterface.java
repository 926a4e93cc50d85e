/* Stand-in for ModalGroupInterface: the prompt framework's modal group contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** A group whose choice definition selects which one of its choice groups applies. */
public interface ModalGroupInterface extends PromptGroupInterface {

    PromptDefinitionInterface getChoiceDefinition();

    void setPromptGroupHidden(boolean hidden);
}
