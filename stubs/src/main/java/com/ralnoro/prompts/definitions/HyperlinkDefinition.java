/* Stand-in for HyperlinkDefinition: the prompt framework's hyperlink prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.HyperlinkType;
import com.ralnoro.models.HyperlinkInterface;

public class HyperlinkDefinition extends PromptDefinition {

    @Override
    public DataTypeInterface getPromptDataType() {
        return HyperlinkType.DEFAULT_INSTANCE;
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        return value instanceof HyperlinkInterface && ((HyperlinkInterface) value).getLinkLocation() != null;
    }
}
