/* Stand-in for SASLibraryDefinitionInterface (part of the prompt framework): outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface SASLibraryDefinitionInterface extends PromptDefinitionInterface {
}
