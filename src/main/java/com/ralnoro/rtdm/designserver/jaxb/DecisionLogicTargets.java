/*
 * An XML enum with one constant, whose schema text is the constant's own name.
 */
package com.ralnoro.rtdm.designserver.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DecisionLogicTargetTypes")
@XmlEnum
public enum DecisionLogicTargets {

    DI;

    public java.lang.String value() {
        return name();
    }

    public static DecisionLogicTargets fromValue(java.lang.String v) {
        // Any string other than DI throws IllegalArgumentException.
        return valueOf(v);
    }

}
