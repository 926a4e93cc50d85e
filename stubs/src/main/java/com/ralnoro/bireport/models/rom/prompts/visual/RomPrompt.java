/* Stand-in for the report model library (com.ralnoro.bireport): RomPrompt, the ROM bean (plain object form) of the Prompt report element. */
package com.ralnoro.bireport.models.rom.prompts.visual;

import com.ralnoro.bireport.models.rom.RomVisualElement;
import com.ralnoro.bireport.models.rom.prompts.RomPromptDefinition;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomPrompt extends RomVisualElement
{
    private String _definition;

    private RomPromptDefinition _definitionObject;

    public String getDefinition()
    {
        return _definition;
    }

    public RomPromptDefinition getDefinitionObject()
    {
        return ElementWalker.resolve(this, getDefinition(), RomPromptDefinition.class);
    }

    public void setDefinition(String definition)
    {
        _definition = definition;
    }
}
