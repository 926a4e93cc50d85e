/*
 * Builds the EnableStatisticsCollection request root, whose one boolean EnableStatisticsFlag child
 * JAXB reads and writes straight through the field.
 */
package com.ralnoro.dcsv.monitor.common.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enableStatisticsFlag"
})
@XmlRootElement(name = "EnableStatisticsCollection")
public class EnableStatisticsCollection implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "EnableStatisticsFlag")
    protected boolean enableStatisticsFlag;

    public boolean isEnableStatisticsFlag() {
        return enableStatisticsFlag;
    }

    public void setEnableStatisticsFlag(boolean value) {
        this.enableStatisticsFlag = value;
    }

    // Always true because a primitive boolean has no unset state; a request missing the element
    // unmarshals to false, the same as an explicit false.
    public boolean isSetEnableStatisticsFlag() {
        return true;
    }

}
