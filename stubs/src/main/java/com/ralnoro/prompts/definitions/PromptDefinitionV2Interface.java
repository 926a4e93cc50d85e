/* Stand-in for PromptDefinitionV2Interface: the prompt framework's prompt definition contract, second version (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

import com.ralnoro.uiconfig.UIConfigurationInterface;

public interface PromptDefinitionV2Interface extends PromptDefinitionInterface {

    String getInlineHint(Locale locale);

    UIConfigurationInterface getUIConfiguration();
}
