/* Stand-in for DataSourceColumnType: the prompt framework's data source column data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class DataSourceColumnType extends BaseDataType {

    public static final DataSourceColumnType DEFAULT_INSTANCE = new DataSourceColumnType();
}

