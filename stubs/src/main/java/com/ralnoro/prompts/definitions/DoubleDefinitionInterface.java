/* Stand-in for DoubleDefinitionInterface: the prompt framework's number prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface DoubleDefinitionInterface extends PromptDefinitionInterface {

    double getMinimum();

    double getMaximum();

    int getMinimumDecimalPlaces();

    int getMaximumDecimalPlaces();
}
