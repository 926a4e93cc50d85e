/* Stand-in for BaseDataSource: the prompt framework's data source value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models.datasources;

import java.io.Serializable;

public class BaseDataSource implements DataSourceInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private long dataSourceType;
    private String dataSourceLocation;

    public BaseDataSource() {
    }

    public BaseDataSource(long dataSourceType, String dataSourceLocation) {
        this.dataSourceType = dataSourceType;
        this.dataSourceLocation = dataSourceLocation;
    }

    public long getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(long dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getDataSourceLocation() {
        return dataSourceLocation;
    }

    public void setDataSourceLocation(String dataSourceLocation) {
        this.dataSourceLocation = dataSourceLocation;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataSourceInterface)) {
            return false;
        }
        DataSourceInterface d = (DataSourceInterface) o;
        return dataSourceType == d.getDataSourceType() && String.valueOf(dataSourceLocation).equals(String.valueOf(d.getDataSourceLocation()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(dataSourceLocation).hashCode();
    }

    @Override
    public String toString() {
        return dataSourceLocation;
    }
}
