/* Stand-in for DateDefinitionInterface: the prompt framework's date prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Date;

public interface DateDefinitionInterface extends PromptDefinitionInterface {

    Date getMinimum();

    Date getMaximum();
}
