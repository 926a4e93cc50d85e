/* Stand-in for MutableValueProviderDefinitionInterface: the prompt framework's changeable list-of-values prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface MutableValueProviderDefinitionInterface extends ValueProviderDefinitionInterface {
}
