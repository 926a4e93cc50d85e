/* Stand-in for ModalChoiceGroupInterface: the prompt framework's modal choice group contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.groups;

/** One choice of a modal group; it applies when the choice definition holds its value. */
public interface ModalChoiceGroupInterface extends PromptGroupInterface {

    String getValue();

    void setValue(String value);
}
