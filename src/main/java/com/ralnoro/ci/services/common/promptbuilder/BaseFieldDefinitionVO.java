/*
 * Field variant of the prompt-builder value object that adds the prompt name. The name is read
 * from a PromptDefinition alongside the label and ID and written back with them. Unknown JSON
 * properties are ignored when deserializing.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseFieldDefinitionVO extends BaseDefinitionVO {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public String name;

	public BaseFieldDefinitionVO() {
	}

	public BaseFieldDefinitionVO(PromptDefinition def,
			@NotNull Locale locale) {
		super(def, locale);
		this.name = def.getPromptName();
	}

	@Override
	public void convertToDefinition(PromptDefinition def,
			@NotNull Locale locale) {
		// The base writes the label and ID first; the name follows.
		super.convertToDefinition(def, locale);
		def.setPromptName(name);
	}

}
