package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is named String, so inside this package the bare name means this wrapper;
 * java.lang.String is therefore written out in full everywhere here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "String")
public class String implements Serializable {

    private final static long serialVersionUID = 1L;
    // Optional Val element; null means it was absent, while an empty string counts as set.
    @XmlElement(name = "Val")
    protected java.lang.String val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setVal(java.lang.String value) {
        this.val = value;
    }

    /**
     * Checks whether the val property is set.
     * 
     */
    public boolean isSetVal() {
        return (this.val!= null);
    }

}
