/* Stand-in for AttributeDependencyInterface: the prompt framework's attribute dependency contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** An attribute of a definition (such as its data sources) that follows the value of another definition. */
public interface AttributeDependencyInterface {

    PromptDefinitionInterface getPromptAttributeIsDependentOn();

    String getAttributeName();
}
