/* Stand-in for ObjectType: the prompt framework's any-object data type (outside code that no registry serves). */
package com.ralnoro.datatypes;

public class ObjectType extends BaseDataType {

    public static final ObjectType DEFAULT_INSTANCE = new ObjectType();

    @Override
    public int getSQLType() {
        return java.sql.Types.JAVA_OBJECT;
    }
}

