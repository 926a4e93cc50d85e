package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the HTTP version to use in the request.
 * 
 * <p>Java class for HTTPVersionTypes.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 *  &lt;xs:simpleType name="HTTPVersionTypes" xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *   &lt;xs:restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;xs:enumeration value="HTTP 1.0"/>
 *     &lt;xs:enumeration value="HTTP 1.1"/>
 *   &lt;/xs:restriction>
 * &lt;/xs:simpleType>
 * </pre>
 * 
 */
@XmlType(name = "HTTPVersionTypes")
@XmlEnum
public enum HttpVersionTypes {

    /**
     * The XML value has a space, so name() and value() differ; use value() for the wire form.
     */
    @XmlEnumValue("HTTP 1.0")
    HTTP_1_0("HTTP 1.0"),
    @XmlEnumValue("HTTP 1.1")
    HTTP_1_1("HTTP 1.1");
    private final java.lang.String value;

    HttpVersionTypes(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the wire string, so "http 1.1" fails.
     */
    public static HttpVersionTypes fromValue(java.lang.String v) {
        for (HttpVersionTypes c: HttpVersionTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown input, null included, ends here with the input as the exception message.
        throw new IllegalArgumentException(v);
    }

}
