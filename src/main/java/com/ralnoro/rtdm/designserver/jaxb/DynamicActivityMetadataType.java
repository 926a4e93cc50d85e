package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Metadata that names a Java class through a single XML attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicActivityMetadataType")
public class DynamicActivityMetadataType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    /**
     * Written as an attribute, not an element; the adapter replaces tabs and line breaks with
     * spaces on reading.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String javaClassName;

    /**
     * Gets the value of the javaClassName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getJavaClassName() {
        return javaClassName;
    }

    /**
     * Sets the value of the javaClassName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setJavaClassName(java.lang.String value) {
        this.javaClassName = value;
    }

    /**
     * Gets a value indicating whether javaClassName is set (has a value).
     *
     * @return
     *     true if javaClassName is set (has a value); false otherwise.
     */
    public boolean isSetJavaClassName() {
        // True only when the attribute was present or set; an empty string still counts as set.
        return (this.javaClassName!= null);
    }

}
