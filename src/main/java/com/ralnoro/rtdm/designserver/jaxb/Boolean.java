package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class shadows java.lang.Boolean inside the package, which is why the field below names the
 * JDK type in full.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "Boolean")
public class Boolean
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Boxed, so an absent Val element stays null.
    @XmlElement(name = "Val")
    protected java.lang.Boolean val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public java.lang.Boolean isVal() {
        // Can return null; unboxing the result without checking it throws a NullPointerException.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setVal(java.lang.Boolean value) {
        this.val = value;
    }

    /**
     * Gets a value indicating whether the val property was set.
     * 
     */
    public boolean isSetVal() {
        return (this.val!= null);
    }

}
