package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper for the reply to a remove-global-variable call; the single Result element carries
 * whether the removal succeeded as a plain boolean.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result"
})
@XmlRootElement(name = "RemoveGlobalVariableResponse")
public class RemoveGlobalVariableResponse implements Serializable {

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
        // A primitive boolean cannot be absent, so this always reports set, even when no Result
        // element was read and the field kept its default of false.
        return true;
    }

}
