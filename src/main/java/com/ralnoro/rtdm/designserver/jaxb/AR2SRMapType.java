package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Binds fields directly rather than through the accessors, so JAXB writes into these fields
 * without calling the setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AR2SRMapType", propOrder = {
    "systemResourceName"
})
public class AR2SRMapType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Required by the schema, but nothing here enforces it: a null value still marshals, just
    // without the element.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String systemResourceName;
    // Serialized as an XML attribute; the normalized-string adapter turns tabs and line breaks
    // into spaces when reading and writing.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String activityResourceRequirementName;

    /**
     * Gets the value of the systemResourceName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getSystemResourceName() {
        return systemResourceName;
    }

    /**
     * Sets the value of the systemResourceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setSystemResourceName(java.lang.String value) {
        this.systemResourceName = value;
    }

    /**
     * Gets a value indicating whether the systemResourceName property was set.
     * 
     */
    public boolean isSetSystemResourceName() {
        // Only null counts as unset; an empty string counts as set.
        return (this.systemResourceName != null);
    }

    /**
     * Gets the value of the activityResourceRequirementName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getActivityResourceRequirementName() {
        return activityResourceRequirementName;
    }

    /**
     * Sets the value of the activityResourceRequirementName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setActivityResourceRequirementName(java.lang.String value) {
        this.activityResourceRequirementName = value;
    }

    /**
     * Gets a value indicating whether the activityResourceRequirementName property was set.
     * 
     */
    public boolean isSetActivityResourceRequirementName() {
        // Unlike the list properties, an empty name still counts as set.
        return (this.activityResourceRequirementName!= null);
    }

}
