package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WSClientProviderTypes.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="WSClientProviderTypes">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="HTTPClient"/>
 *     &lt;enumeration value="Axis2"/>
 *     &lt;enumeration value="ConsoleDisplay"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "WSClientProviderTypes")
@XmlEnum
public enum WSProviderTypes {

    /**
     * The XML literal differs from the constant name, so marshalling uses this string, not name().
     */
    @XmlEnumValue("HTTPClient")
    HTTPCLIENT("HTTPClient"),
    @XmlEnumValue("Axis2")
    AXIS2("Axis2"),
    @XmlEnumValue("ConsoleDisplay")
    CONSOLEDISPLAY("ConsoleDisplay");
    private final java.lang.String value;

    WSProviderTypes(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; a null or unknown value throws
     * IllegalArgumentException carrying that value.
     */
    public static WSProviderTypes fromValue(java.lang.String v) {
        for (WSProviderTypes c: WSProviderTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
