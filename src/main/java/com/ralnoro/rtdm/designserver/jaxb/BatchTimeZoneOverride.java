/*
 * Lists the XML tokens None, Column and Global as constants, each holding its token string for
 * value() and fromValue().
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BatchTimeZoneOverride")
@XmlEnum
public enum BatchTimeZoneOverride {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Column")
    COLUMN("Column"),
    @XmlEnumValue("Global")
    GLOBAL("Global");
    private final java.lang.String value;

    BatchTimeZoneOverride(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Scans constants in declaration order and returns the one whose token equals the argument,
     * e.g. "Global" yields GLOBAL; any other text throws IllegalArgumentException carrying that
     * text.
     */
    public static BatchTimeZoneOverride fromValue(java.lang.String v) {
        for (BatchTimeZoneOverride c: BatchTimeZoneOverride.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
