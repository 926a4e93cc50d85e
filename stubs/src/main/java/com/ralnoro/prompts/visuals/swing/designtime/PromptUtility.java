/* Stand-in for PromptUtility: the prompt designer's prompt helpers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.visuals.swing.designtime;

import com.ralnoro.prompts.definitions.PromptDefinition;

public final class PromptUtility {

    private PromptUtility() {
    }

    /** A new definition of the named kind, such as TextDefinition. */
    public static PromptDefinition newConfiguredPrompt(PropertiesCommunicator communicator, String definitionType) {
        try {
            return (PromptDefinition) Class.forName("com.ralnoro.prompts.definitions." + definitionType).newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No prompt definition " + definitionType, e);
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("Cannot make prompt definition " + definitionType, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot make prompt definition " + definitionType, e);
        }
    }
}
