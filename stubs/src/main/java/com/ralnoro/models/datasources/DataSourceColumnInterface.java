/* Stand-in for DataSourceColumnInterface: the prompt framework's data source column value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models.datasources;

public interface DataSourceColumnInterface {

    String getColumnName();

    String getColumnLabel();

    /** The column's type, a bit flag such as 1 for numeric or 2 for character. */
    long getColumnType();

    DataSourceInterface getDataSource();
}
