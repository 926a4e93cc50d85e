/*
 * An XML enum that maps two schema strings to constants: value returns the stored string, and
 * fromValue scans the constants for an exact, case-sensitive match.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "EventTypes")
@XmlEnum
public enum EventTypes {

    @XmlEnumValue("RequestReply")
    REQUESTREPLY("RequestReply"),
    @XmlEnumValue("Asynchronous")
    ASYNCHRONOUS("Asynchronous");
    private final java.lang.String value;

    EventTypes(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    public static EventTypes fromValue(java.lang.String v) {
        for (EventTypes c: EventTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown, differently cased or null input reaches this line, so "requestreply" throws
        // with that text as the message.
        throw new IllegalArgumentException(v);
    }

}
