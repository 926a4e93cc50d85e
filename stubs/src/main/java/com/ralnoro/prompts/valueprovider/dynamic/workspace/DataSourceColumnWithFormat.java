/* Stand-in for DataSourceColumnWithFormat: the prompt framework's data source column with a format (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic.workspace;

import com.ralnoro.models.datasources.BaseDataSourceColumn;

public class DataSourceColumnWithFormat extends BaseDataSourceColumn {

    private static final long serialVersionUID = 1L;

    private String format;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
