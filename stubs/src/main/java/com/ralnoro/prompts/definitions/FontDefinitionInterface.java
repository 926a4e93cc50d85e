/* Stand-in for FontDefinitionInterface: the prompt framework's font prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface FontDefinitionInterface extends PromptDefinitionInterface {

    int getMinimumFontSize();

    int getMaximumFontSize();
}
