/* Stand-in for ValueRetrieverDefinitionInterface: the prompt framework's value retriever prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;

public interface ValueRetrieverDefinitionInterface extends PromptDefinitionInterface {

    ValueRetrieverConfiguration getValueRetrieverConfiguration();
}
