package com.ralnoro.ci.services.common.prompts.widgets;

import com.ralnoro.prompts.definitions.PromptDefinition;

/**
 * A widget wraps a prompt definition and adds it to the prompt group of
 * its container.
 */
public class Widget {

	/** the definition behind this widget */
	protected PromptDefinition promptDef;
	
	/**
	 * the prompt name, applied to the definition in initComplete()
	 */
	protected String name;

	/**
	 * The container whose prompt group receives the definition in initComplete().
	 */
	protected WidgetContainer container;

	public Widget(String name, WidgetContainer parent) {
		this.name = name;
		this.container = parent;
	}

	/**
	 * Returns null until a subclass sets promptDef.
	 */
	PromptDefinition createPromptDef() {
		return promptDef;
	}

	/**
	 * Takes effect only when initComplete() runs next.
	 */
	public void setName(String widgetName) {
		this.name = widgetName;
	}

	/** sets the prompt name and adds the definition to the container's prompt group */
	protected void initComplete() {
		// promptDef and container must be non-null here, or this throws NullPointerException.
		promptDef.setPromptName(name);
		container.promptGroup.addPromptDefinition(promptDef);
	}
}
