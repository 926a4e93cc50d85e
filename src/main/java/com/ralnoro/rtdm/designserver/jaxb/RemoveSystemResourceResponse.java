package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply to a remove-system-resource call, carrying only the Result flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result"
})
@XmlRootElement(name = "RemoveSystemResourceResponse")
public class RemoveSystemResourceResponse implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Result")
    protected boolean result;

    /**
     * Gets the value of the result property.
     * 
     */
    public boolean isResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     */
    public void setResult(boolean value) {
        this.result = value;
    }

    /**
     * Checks whether the result property is set.
     * 
     */
    public boolean isSetResult() {
        // Always true because the field is primitive; a missing Result element reads back as false
        // and cannot be told apart from a real false.
        return true;
    }

}
