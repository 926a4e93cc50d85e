/* Stand-in for DataSourceDefinitionInterface: the prompt framework's data source prompt contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

public interface DataSourceDefinitionInterface extends PromptDefinitionInterface {

    /** True when the type (a bit flag, 1 for tables) is among the allowed data source types. */
    boolean isDataSourceTypeAllowed(long type);
}
