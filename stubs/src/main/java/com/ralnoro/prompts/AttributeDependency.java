/* Stand-in for AttributeDependency: the prompt framework's attribute dependency (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public class AttributeDependency implements AttributeDependencyInterface, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final PromptDefinitionInterface dependsOn;
    private final String attributeName;

    public AttributeDependency(PromptDefinitionInterface dependsOn, String attributeName) {
        this.dependsOn = dependsOn;
        this.attributeName = attributeName;
    }

    public PromptDefinitionInterface getPromptAttributeIsDependentOn() {
        return dependsOn;
    }

    public String getAttributeName() {
        return attributeName;
    }
}
