/* Stand-in for ModalGroupDefinition: the prompt framework's modal group choice definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.StringType;

/** The choice of a modal group: its value is the value of the selected choice group. */
public class ModalGroupDefinition extends PromptDefinition {

    @Override
    public DataTypeInterface getPromptDataType() {
        return StringType.DEFAULT_INSTANCE;
    }
}
