package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element Float whose optional value is stored as a Java Double; the class name shadows
 * java.lang.Float within this package.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "val"
})
@XmlRootElement(name = "Float")
public class Float
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Boxed Double, so absence is kept as null and not turned into 0.
    @XmlElement(name = "Val")
    protected Double val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setVal(Double value) {
        this.val = value;
    }

    /**
     * Gets a value indicating whether val is set (has a value).
     *
     * @return
     *     true if val is set (has a value); false otherwise.
     */
    public boolean isSetVal() {
        // True for any value that is not null, including NaN and 0.0.
        return (this.val!= null);
    }

}
