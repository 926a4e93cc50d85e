/* Stand-in for ValueProviderDefinitionInterface: the prompt framework's list-of-values prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public interface ValueProviderDefinitionInterface extends PromptDefinitionInterface {

    ValueProviderInterface getValueProvider();

    int getPageSize();
}
