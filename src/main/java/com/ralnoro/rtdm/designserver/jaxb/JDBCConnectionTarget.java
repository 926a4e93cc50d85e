package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

// ------------------------------------------------------------------------------------------------
/**
*
* Enumeration of the legal targets of a JDBC connection resource.
*/
@XmlEnum
@XmlType(name = "JDBCConnectionTargetType")
public enum JDBCConnectionTarget
{

    // ---------------------------------------------------------------------------------------------
    // enumeration values
    // ---------------------------------------------------------------------------------------------
    @XmlEnumValue("FedServerConnection")
    FED_SERVER_CONNECTION("FedServerConnection"),

    /**
     * The XmlEnumValue is what JAXB writes and reads; it must match the constructor string, or
     * value() and fromValue() disagree with the XML.
     */
    @XmlEnumValue("GeneralIOConnection")
    GENERAL_IO_CONNECTION("GeneralIOConnection"),

    @XmlEnumValue("SASShareServerConnection")
    SAS_SHARE_SERVER_CONNECTION("SASShareServerConnection");

    // ---------------------------------------------------------------------------------------------
    // constructor
    // ---------------------------------------------------------------------------------------------
    private JDBCConnectionTarget(java.lang.String v)
    {
        // The stored string is the lookup key for fromValue, so each constant needs a distinct
        // one.
        value = v;
    }


    // ---------------------------------------------------------------------------------------------
    // other methods : public
    // ---------------------------------------------------------------------------------------------
    /**
     * Returns the XML value of <code>this</code> object.
     *
     * @return the XML value of this object
     */
    public java.lang.String value()
    {
        return value;
    }


    /**
     * Converts a String to <code>this</code> enumeration value.
     *
     * @return the enumeration matching the string, never <code>null</code>
     * @param v -- <code>String</code> value of <code>this</code> object. This parameter can be
     *        <code>null</code>
     */
    public static JDBCConnectionTarget fromValue(java.lang.String v)
    {
        for (JDBCConnectionTarget c : JDBCConnectionTarget.values())
        {
            // The comparison is exact and case-sensitive. A null argument never matches, because
            // c.value is never null, so it falls through to the exception.
            if (c.value.equals(v))
            {
                return c;
            }
        }
        // Despite the Javadoc's "never null" wording, an unknown or null string throws here
        // instead of returning a value; the message holds the input, or "null".
        throw new IllegalArgumentException(v);

    }


    // ---------------------------------------------------------------------------------------------
    // instance variables
    // ---------------------------------------------------------------------------------------------
    private final java.lang.String value;

}
