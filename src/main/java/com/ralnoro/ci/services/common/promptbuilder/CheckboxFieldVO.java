package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class is mapping the definition for a checkbox field.
 * 
 * To support JSON serialization this class contains public variables
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class CheckboxFieldVO extends CommonFieldDefinitionVO
{    
    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public CheckboxFieldVO()
    {
        super();
    }

    /**
     * Reads the label, tooltip, required flag and user info from the boolean definition.
     */
    public CheckboxFieldVO(BooleanDefinition definition, Locale locale)
    {
        super(definition, locale);
    }

    /**
     * A checkbox adds no attributes, so the conversion is delegated entirely to the common field
     * logic.
     */
    public void convertToDefinition(BooleanDefinition def, @NotNull Locale locale)
    {
        super.convertToDefinition((PromptDefinition)def, locale);
    }
}
