/*
 * Lists the four system resource kinds and pairs each constant with the exact string written for
 * it in XML. value() returns that string, and fromValue maps a string back to its constant.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SystemResourceTypes")
@XmlEnum
public enum SystemResourceTypes {

    @XmlEnumValue("WSConnectionResource")
    WEBSERVICE_CONNECTION_RESOURCE("WSConnectionResource"),
    @XmlEnumValue("LibraryResource")
    LIBRARY_RESOURCE("LibraryResource"),
    @XmlEnumValue("JDBCConnectionResource")
    JDBC_CONNECTION_RESOURCE("JDBCConnectionResource"),
    @XmlEnumValue("HTTPConnectionResource")
    HTTP_CONNECTION_RESOURCE("HTTPConnectionResource");
    private final java.lang.String value;

    SystemResourceTypes(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Scans every constant in order with a case-sensitive match. For example,
     * fromValue("LibraryResource") returns LIBRARY_RESOURCE, while "libraryresource" or null
     * throws an IllegalArgumentException that carries the input.
     */
    public static SystemResourceTypes fromValue(java.lang.String v) {
        for (SystemResourceTypes c: SystemResourceTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
