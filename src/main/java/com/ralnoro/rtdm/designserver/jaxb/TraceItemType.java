/*
 * Lists the seven kinds of trace item, each constant holding the exact string written for it in
 * XML. value() returns that string, and fromValue looks up a constant by it.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TraceItemType")
@XmlEnum
public enum TraceItemType {

    @XmlEnumValue("Flow")
    FLOW("Flow"),
    @XmlEnumValue("StartNode")
    STARTNODE("StartNode"),
    @XmlEnumValue("ReplyNode")
    REPLYNODE("ReplyNode"),
    @XmlEnumValue("Activity")
    ACTIVITY("Activity"),
    @XmlEnumValue("SubFlow")
    SUBFLOW("SubFlow"),
    @XmlEnumValue("Transition")
    TRANSITION("Transition"),
    @XmlEnumValue("FaultPath")
    FAULTPATH("FaultPath");
    private final java.lang.String value;

    TraceItemType(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Uses an exact, case-sensitive match over values(). For example, fromValue("FaultPath")
     * returns FAULTPATH, while "faultpath" or null throws an IllegalArgumentException with the
     * input as its message.
     */
    public static TraceItemType fromValue(java.lang.String v) {
        for (TraceItemType c: TraceItemType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
