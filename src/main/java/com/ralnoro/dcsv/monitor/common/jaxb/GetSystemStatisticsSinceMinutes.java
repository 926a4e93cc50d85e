/*
 * Carries a minute count as an int Minutes element in the GetSystemStatisticsSinceMinutes request
 * root.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * JAXB bean representing GetSystemStatisticsSinceMinutes command request
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "minutes"
})
@XmlRootElement(name = "GetSystemStatisticsSinceMinutes")
public class GetSystemStatisticsSinceMinutes implements Serializable {
	private final static long serialVersionUID = 1L;
    @XmlElement(name = "Minutes")
    protected int minutes;

    public int getMinutes() {
        return minutes;
    }

    // Stores any int as given; zero and negative counts pass through unchanged.
    public void setMinutes(int value) {
        this.minutes = value;
    }

    // Always true since minutes is a primitive int: a missing Minutes element reads as 0, the same
    // as an explicit zero.
    public boolean isSetMinutes() {
        return true;
    }

}
