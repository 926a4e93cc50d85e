/* Stand-in for BaseDataSourceColumn: the prompt framework's data source column value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models.datasources;

import java.io.Serializable;

public class BaseDataSourceColumn implements DataSourceColumnInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private String columnName;
    private String columnLabel;
    private long columnType;
    private DataSourceInterface dataSource;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnLabel() {
        return columnLabel;
    }

    public void setColumnLabel(String columnLabel) {
        this.columnLabel = columnLabel;
    }

    public long getColumnType() {
        return columnType;
    }

    public void setColumnType(long columnType) {
        this.columnType = columnType;
    }

    public DataSourceInterface getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSourceInterface dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public String toString() {
        return columnName;
    }
}
