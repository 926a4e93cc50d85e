/* Stand-in for DynamicPromptValueContext: the prompt framework's context of dynamic value lists (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.sticky.MetadataPromptUserContext;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;

/** What a dynamic list reads with: the values of the other prompts, the user, and the data provider. */
public class DynamicPromptValueContext {

    private final PromptValuesInterface promptValues;
    private final Object owner;
    private final MetadataPromptUserContext userContext;
    private final DataProvider dataProvider;

    public DynamicPromptValueContext(PromptValuesInterface promptValues, Object owner, MetadataPromptUserContext userContext,
            DataProvider dataProvider) {
        this.promptValues = promptValues;
        this.owner = owner;
        this.userContext = userContext;
        this.dataProvider = dataProvider;
    }

    public PromptValuesInterface getPromptValues() {
        return promptValues;
    }

    public Object getOwner() {
        return owner;
    }

    public MetadataPromptUserContext getUserContext() {
        return userContext;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }
}
