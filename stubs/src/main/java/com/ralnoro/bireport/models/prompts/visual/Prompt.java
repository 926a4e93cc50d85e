/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.prompts.visual;

import com.ralnoro.bireport.models.VisualElement;
import com.ralnoro.bireport.models.prompts.PromptDefinition;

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
        return _definitionObject;
    }

    public void setDefinition(String arg0)
    {
        _definition = arg0;
    }
}
