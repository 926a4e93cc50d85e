package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for ManagedObjectType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ManagedObjectType">
 *   &lt;complexContent>
 *     &lt;extension base="NamedObjectType">
 *       &lt;attribute name="created" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="modified" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="lastModifiedBy" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManagedObjectType")
@XmlSeeAlso({
    // These subclasses are registered with the JAXB context through this class, so they can be
    // bound as ManagedObjectType without being listed separately.
    GlobalVariableDefinition.class,
    EventDefinition.class,
    FlowSummaryType.class,
    ActivitySummaryType.class,
    SystemResourceDefinitionType.class
})
public class ManagedObjectType
    extends NamedObjectType
    implements Serializable
{

    // Version 1 of the serialized form; subclasses listed above have their own versions.
    private final static long serialVersionUID = 1L;
    // The three audit attributes are plain normalized strings with no format parsing, so any text,
    // including an empty string, is accepted as is.
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String created;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String modified;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String lastModifiedBy;

    /**
     * Gets the value of the created property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getCreated() {
        return created;
    }

    /**
     * Sets the value of the created property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setCreated(java.lang.String value) {
        this.created = value;
    }

    /**
     * Returns true if created is set.
     * 
     */
    public boolean isSetCreated() {
        // Null means absent; an empty string still counts as set.
        return (this.created!= null);
    }

    /**
     * Gets the value of the modified property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getModified() {
        return modified;
    }

    /**
     * Sets the value of the modified property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setModified(java.lang.String value) {
        this.modified = value;
    }

    /**
     * Returns true if modified is set.
     * 
     */
    public boolean isSetModified() {
        return (this.modified!= null);
    }

    /**
     * Gets the value of the lastModifiedBy property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getLastModifiedBy() {
        return lastModifiedBy;
    }

    /**
     * Sets the value of the lastModifiedBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setLastModifiedBy(java.lang.String value) {
        this.lastModifiedBy = value;
    }

    /**
     * Returns true if lastModifiedBy is set.
     * 
     */
    public boolean isSetLastModifiedBy() {
        return (this.lastModifiedBy!= null);
    }

}
