/* Stand-in for the report model library (com.ralnoro.bireport): Prompt, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.prompts.visual;

import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.prompts.PromptDefinition;
import com.ralnoro.bireport.models.util.ElementWalker;

public class Prompt extends VisualElement
{
    private String _definition;

    private PromptDefinition _definitionObject;

    public String getDefinition()
    {
        return _definition;
    }

    public PromptDefinition getDefinitionObject()
    {
        return ElementWalker.resolve(this, getDefinition(), PromptDefinition.class);
    }

    public void setDefinition(String definition)
    {
        _definition = definition;
    }
}
