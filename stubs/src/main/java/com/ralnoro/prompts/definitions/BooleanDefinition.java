/* Stand-in for BooleanDefinition: the prompt framework's true/false prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.datatypes.DataTypeInterface;

public class BooleanDefinition extends PromptDefinition {

    @Override
    public DataTypeInterface getPromptDataType() {
        return BooleanType.DEFAULT_INSTANCE;
    }
}
