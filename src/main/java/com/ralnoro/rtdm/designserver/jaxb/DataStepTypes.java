package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Data types a dataStep variable can have.
 * <p>
 * Java class for DataStepTypes.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="DataStepTypes">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="double"/>
 *     &lt;enumeration value="char"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DataStepTypes")
@XmlEnum
public enum DataStepTypes {

    @XmlEnumValue("double")
    DOUBLE("double"),
    @XmlEnumValue("char")
    CHAR("char");
    /**
     * The XML token text for each constant. fromValue matches on this and not on the constant
     * name.
     */
    private final java.lang.String value;

    DataStepTypes(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive: "double" gives DOUBLE, while "DOUBLE" or " double"
     * throws.
     */
    public static DataStepTypes fromValue(java.lang.String v) {
        for (DataStepTypes c : DataStepTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any text other than the two tokens throws, null included, with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
