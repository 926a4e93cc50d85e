/* Stand-in for IntegerRangeDefinitionInterface: the prompt framework's whole-number range prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface IntegerRangeDefinitionInterface extends PromptDefinitionInterface {

    int getMinimum();

    int getMaximum();
}
