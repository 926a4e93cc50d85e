/*
 * Enumerates cache kinds for XML binding; the single constant LOCAL_READ_ONLY maps to the token
 * LocalReadOnly.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CacheTypes")
@XmlEnum
public enum CacheTypes {

    @XmlEnumValue("LocalReadOnly")
    LOCAL_READ_ONLY("LocalReadOnly");
    private final java.lang.String value;

    CacheTypes(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Only "LocalReadOnly" matches exactly, so every other string, including "localreadonly" or
     * null, throws IllegalArgumentException.
     */
    public static CacheTypes fromValue(java.lang.String v) {
        for (CacheTypes c: CacheTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
