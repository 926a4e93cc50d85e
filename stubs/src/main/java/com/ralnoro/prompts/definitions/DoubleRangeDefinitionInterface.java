/* Stand-in for DoubleRangeDefinitionInterface: the prompt framework's number range prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface DoubleRangeDefinitionInterface extends PromptDefinitionInterface {

    double getMinimum();

    double getMaximum();

    int getMinimumDecimalPlaces();

    int getMaximumDecimalPlaces();
}
