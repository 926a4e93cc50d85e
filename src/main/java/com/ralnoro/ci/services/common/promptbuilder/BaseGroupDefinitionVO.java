/*
 * Group variant of the prompt-builder value object, adding a description, a display type and an
 * ordered child list. The constructor taking a group fills only the label, ID and description, so
 * children starts as an empty LinkedList. Converting back writes the label, ID and description for
 * the locale.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.util.anno.NotNull;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseGroupDefinitionVO extends BaseDefinitionVO {

	@JsonIgnore
	private static final long serialVersionUID = 1L;

	public String description;
	public String displayType;
	public List<BaseDefinitionVO> children = new LinkedList<BaseDefinitionVO>();

	public BaseGroupDefinitionVO() {
		super();
	}

	public BaseGroupDefinitionVO(PromptGroup group, @NotNull Locale locale) {
		super(group, locale);
		this.description = group.getPromptGroupDescription(locale);
	}

	@Override
	public void convertToDefinition(PromptGroup group, @NotNull Locale locale) {
		super.convertToDefinition(group, locale);
		group.setPromptGroupDescription(description, locale);
		// Every group converted through this object ends up transparent, whatever its earlier
		// setting.
		group.setTransparent(true);
	}

}
