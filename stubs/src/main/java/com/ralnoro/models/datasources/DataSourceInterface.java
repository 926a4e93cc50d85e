/* Stand-in for DataSourceInterface: the prompt framework's data source value contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models.datasources;

public interface DataSourceInterface {

    /** The kind of data source, a bit flag such as 1 for a table or 2 for a cube. */
    long getDataSourceType();

    String getDataSourceLocation();
}
