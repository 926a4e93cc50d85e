/* Stand-in for StoredProcessType: the prompt framework's stored process data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class StoredProcessType extends BaseDataType {

    public static final StoredProcessType DEFAULT_INSTANCE = new StoredProcessType();
}

