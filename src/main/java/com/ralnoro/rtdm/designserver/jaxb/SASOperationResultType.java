package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Outcome of an operation: success is a required attribute and Log a required element holding the
 * operation's text output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SASOperationResultType", propOrder = {
    "log"
})
public class SASOperationResultType implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Log", required = true)
    protected java.lang.String log;
    @XmlAttribute(required = true)
    protected boolean success;

    /**
     * Gets the value of the log property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getLog() {
        return log;
    }

    /**
     * Sets the value of the log property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setLog(java.lang.String value) {
        this.log = value;
    }

    /**
     * Checks whether the log property is set.
     * 
     */
    public boolean isSetLog() {
        return (this.log!= null);
    }

    /**
     * Gets the value of the success property.
     * 
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Sets the value of the success property.
     * 
     */
    public void setSuccess(boolean value) {
        this.success = value;
    }

    /**
     * Checks whether the success property is set.
     * 
     */
    public boolean isSetSuccess() {
        // Primitive field, so this is always true whether or not the attribute was present in the
        // input.
        return true;
    }

}
