/*
 * Maps the XML names of the value types to enum constants and back. value() gives the name written
 * in XML, and fromValue finds the constant with exactly that name, so "DateTime" gives DATE_TIME.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The types of a variable's values: one for each choice of the DataType group.
 */
@XmlType(name = "DataTypes")
@XmlEnum
public enum DataTypes {

    @XmlEnumValue("String")
    STRING("String"),
    @XmlEnumValue("Int")
    INT("Int"),
    @XmlEnumValue("Float")
    FLOAT("Float"),
    @XmlEnumValue("Boolean")
    BOOLEAN("Boolean"),
    @XmlEnumValue("DateTime")
    DATE_TIME("DateTime"),
    @XmlEnumValue("Table")
    TABLE("Table");
    private final java.lang.String value;

    DataTypes(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    public static DataTypes fromValue(java.lang.String v) {
        for (DataTypes c: DataTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is case-sensitive: "int" or null finds no constant and throws
        // IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
