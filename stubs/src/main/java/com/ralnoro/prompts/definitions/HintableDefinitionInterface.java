/* Stand-in for HintableDefinitionInterface: the prompt framework's prompt-with-hint contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

public interface HintableDefinitionInterface extends PromptDefinitionInterface {

    String getHint(Locale locale);
}
