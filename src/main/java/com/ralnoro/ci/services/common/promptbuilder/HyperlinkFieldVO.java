/*
 * Carries the common field data for a hyperlink prompt and delegates both directions of conversion
 * to the base class; writing back also applies the required flag.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.definitions.HyperlinkDefinition;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This class represents hyperlink field VO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HyperlinkFieldVO extends CommonFieldDefinitionVO {

    @JsonIgnore
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor
     */
    public HyperlinkFieldVO() {
    
    }

    public HyperlinkFieldVO(HyperlinkDefinition definition, Locale locale) {
        super(definition, locale);
    }

    /**
     * Writes this VO into the given hyperlink definition
     */
    public void convertToDefinition(HyperlinkDefinition def, @NotNull Locale locale) {

        super.convertToDefinition(def, locale);
        // The inherited required field is applied after the base conversion.
        def.setRequired(required);
    }
  
}
