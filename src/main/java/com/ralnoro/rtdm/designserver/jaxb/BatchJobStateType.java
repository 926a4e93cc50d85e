/*
 * Enumerates the states a batch job can report, tying each constant to its exact XML string;
 * value() and fromValue() convert in each direction.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BatchJobStateType")
@XmlEnum
public enum BatchJobStateType {

    @XmlEnumValue("Initializing")
    INITIALIZING("Initializing"),
    @XmlEnumValue("In_Progress")
    IN_PROGRESS("In_Progress"),
    @XmlEnumValue("Complete")
    COMPLETE("Complete"),
    @XmlEnumValue("Not_Loaded")
    NOT_LOADED("Not_Loaded"),
    @XmlEnumValue("Fatal_Error")
    FATAL_ERROR("Fatal_Error");
    private final java.lang.String value;

    BatchJobStateType(java.lang.String v) {
        value = v;
    }

    public java.lang.String value() {
        return value;
    }

    /**
     * Matching is case-sensitive and exact, so "complete" or "In Progress" is rejected; a null
     * argument also throws, since equals(null) is false for every constant.
     */
    public static BatchJobStateType fromValue(java.lang.String v) {
        for (BatchJobStateType c: BatchJobStateType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
