/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getDefinition(), PromptDefinition.class);
    }

    public void setDefinition(String arg0)
    {
        _definition = arg0;
    }
}
