/* Stand-in for DataSourceDefinition: the prompt framework's data source prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataSourceType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.models.datasources.DataSourceInterface;

public class DataSourceDefinition extends PromptDefinition implements DataSourceDefinitionInterface {

    private long allowedDataSourceTypes = ~0L;

    public DataSourceDefinition() {
    }

    public DataSourceDefinition(String promptName) {
        setPromptName(promptName);
    }

    @Override
    public DataTypeInterface getPromptDataType() {
        return DataSourceType.DEFAULT_INSTANCE;
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        return !(value instanceof DataSourceInterface) || isDataSourceTypeAllowed(((DataSourceInterface) value).getDataSourceType());
    }

    public long getAllowedDataSourceTypes() {
        return allowedDataSourceTypes;
    }

    public void setAllowedDataSourceTypes(long types) {
        this.allowedDataSourceTypes = types;
    }

    public boolean isDataSourceTypeAllowed(long type) {
        return (allowedDataSourceTypes & type) != 0;
    }
}
