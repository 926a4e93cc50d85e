package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Pairs an error name with a fault path name, both carried as required attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ED2FPMapType")
public class ED2FPMapType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    /**
     * Whitespace control characters in both attributes are replaced with spaces on reading, so
     * comparisons should use the normalized form.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String errorName;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String faultPathName;

    /**
     * Gets the value of the errorName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getErrorName() {
        return errorName;
    }

    /**
     * Sets the value of the errorName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setErrorName(java.lang.String value) {
        this.errorName = value;
    }

    /**
     * Gets a value indicating whether errorName is set (has a value).
     *
     * @return
     *     true if errorName is set (has a value); false otherwise.
     */
    public boolean isSetErrorName() {
        // Null is the only unset state; required attributes are not enforced by these accessors.
        return (this.errorName!= null);
    }


    /**
     * Gets the value of the faultPathName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getFaultPathName() {
        return faultPathName;
    }

    /**
     * Sets the value of the faultPathName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setFaultPathName(java.lang.String value) {
        this.faultPathName = value;
    }

    /**
     * Gets a value indicating whether faultPathName is set (has a value).
     *
     * @return
     *     true if faultPathName is set (has a value); false otherwise.
     */
    public boolean isSetFaultPathName() {
        // An empty attribute value still counts as set here.
        return (this.faultPathName!= null);
    }

}
