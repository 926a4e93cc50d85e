/* Stand-in for IntegerDefinitionInterface: the prompt framework's whole-number prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface IntegerDefinitionInterface extends PromptDefinitionInterface {

    int getMinimum();

    int getMaximum();
}
