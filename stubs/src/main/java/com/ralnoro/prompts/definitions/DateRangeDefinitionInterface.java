/* Stand-in for DateRangeDefinitionInterface: the prompt framework's date range prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.Date;

public interface DateRangeDefinitionInterface extends PromptDefinitionInterface {

    Date getMinimum();

    Date getMaximum();
}
