/*
 * Abstract prompt-builder value object holding a label and prompt ID. It copies them from a
 * PromptDefinition or PromptGroup and writes them back to either. The label is read and written
 * for one given locale, while the ID is locale-independent.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.util.anno.NotNull;

import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;

public abstract class BaseDefinitionVO extends BaseObjectVO {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public String label;
	public String promptId;

	public BaseDefinitionVO() {
	}

	/**
	 * The label comes from the definition for the given locale only. The def argument is not
	 * null-checked, so passing null throws.
	 */
	public BaseDefinitionVO(PromptDefinition def,
			@NotNull Locale locale) {
		this.label = def.getPromptLabel(locale);
		this.promptId = def.getPromptID();
	}

	public BaseDefinitionVO(PromptGroup group,
			@NotNull Locale locale) {
		this.label = group.getPromptGroupLabel(locale);
		this.promptId = group.getPromptID();
	}

	/**
	 * This writes only the label for this locale, leaving the definition's labels for other
	 * locales as they were.
	 */
	public void convertToDefinition(PromptDefinition def,
			@NotNull Locale locale) {
		def.setPromptLabel(label, locale);
		def.setPromptID(promptId);
	}

	public void convertToDefinition(PromptGroup group, @NotNull Locale locale) {
		group.setPromptGroupLabel(label, locale);
		group.setPromptID(promptId);
	}

}
