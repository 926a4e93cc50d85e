/* Stand-in for MutablePromptDefinitionV2Interface: the prompt framework's changeable prompt definition contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Collection;

public interface MutablePromptDefinitionV2Interface extends PromptDefinitionV2Interface {

    /** The scripts attached to the definition, by action. */
    Collection<Object> getScripts();

    void removeScript(String action);
}
