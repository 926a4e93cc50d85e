/* Stand-in for the platform library class IFileValidator: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

import com.ralnoro.prompts.valueprovider.dynamic.PromptDataProviderInterface;
import com.ralnoro.util.FileValidatorInterface;

/** Base of the file validators of a data provider: holds the provider and the logical server to check on. */
public abstract class IFileValidator implements FileValidatorInterface {
    protected PromptDataProviderInterface dataProvider;
    protected String logicalServerName;

    public IFileValidator(PromptDataProviderInterface dataProvider, String logicalServerName) {
        this.dataProvider = dataProvider;
        this.logicalServerName = logicalServerName;
    }
}
