/* Stand-in for MetadataSourceType: the prompt framework's metadata source data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class MetadataSourceType extends BaseDataType {

    public static final MetadataSourceType DEFAULT_INSTANCE = new MetadataSourceType();
}

