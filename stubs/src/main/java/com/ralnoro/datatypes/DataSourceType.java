/* Stand-in for DataSourceType: the prompt framework's data source data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class DataSourceType extends BaseDataType {

    public static final DataSourceType DEFAULT_INSTANCE = new DataSourceType();
}

