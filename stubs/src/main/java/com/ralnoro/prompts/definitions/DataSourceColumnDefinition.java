/* Stand-in for DataSourceColumnDefinition: the prompt framework's data source column prompt definition (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.definitions;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.datatypes.DataSourceColumnType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.datasources.DataSourceInterface;

/** A column chosen from the data sources the definition lists. */
public class DataSourceColumnDefinition extends PromptDefinition implements DataSourceColumnDefinitionInterface {

    private List<DataSourceInterface> dataSources;
    private long allowedDataSourceTypes = ~0L;
    private long allowedColumnTypes = ~0L;
    private boolean allowMultipleDataSources;

    @Override
    public DataTypeInterface getPromptDataType() {
        return DataSourceColumnType.DEFAULT_INSTANCE;
    }

    @Override
    protected boolean isSingleValueValid(Object value) {
        if (!(value instanceof DataSourceColumnInterface)) {
            return true;
        }
        DataSourceColumnInterface column = (DataSourceColumnInterface) value;
        if ((column.getColumnType() & allowedColumnTypes) == 0 && column.getColumnType() != 0) {
            return false;
        }
        return dataSources == null || column.getDataSource() == null || dataSources.contains(column.getDataSource());
    }

    public List<DataSourceInterface> getDataSources() {
        return dataSources;
    }

    @SuppressWarnings("unchecked")
    public void setDataSources(List dataSources) {
        this.dataSources = dataSources == null ? null : new ArrayList<DataSourceInterface>(dataSources);
    }

    public void setAllowedDataSourceTypes(long types) {
        this.allowedDataSourceTypes = types;
    }

    public long getAllowedDataSourceTypes() {
        return allowedDataSourceTypes;
    }

    public long getAllowedColumnTypes() {
        return allowedColumnTypes;
    }

    public void setAllowedColumnTypes(long types) {
        this.allowedColumnTypes = types;
    }

    public boolean isAllowMultipleDataSources() {
        return allowMultipleDataSources;
    }

    public void setAllowMultipleDataSources(boolean allow) {
        this.allowMultipleDataSources = allow;
    }
}
