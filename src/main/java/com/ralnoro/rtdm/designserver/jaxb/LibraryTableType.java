package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for LibraryTableType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LibraryTableType">
 *   &lt;complexContent>
 *     &lt;extension base="NamedObjectType">
 *       &lt;sequence>
 *         &lt;element name="ColumnsClause" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *         &lt;element name="WhereClause" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *         &lt;element name="OrderByClause" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="cached" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="type" use="required" type="CacheTypes" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibraryTableType", propOrder = {
    "columnsClause",
    "whereClause",
    "orderByClause"
})
public class LibraryTableType
    extends NamedObjectType
    implements Serializable
{

    // Version 1 of the serialized form; it must change if the fields change incompatibly.
    private final static long serialVersionUID = 1L;
    // The three clause strings are optional, and the adapter normalizes their whitespace on
    // unmarshalling, so line breaks in a clause are turned into spaces.
    @XmlElement(name = "ColumnsClause")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String columnsClause;
    @XmlElement(name = "WhereClause")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String whereClause;
    @XmlElement(name = "OrderByClause")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String orderByClause;
    // A primitive has no absent state: a missing attribute unmarshals as false, which cannot be
    // told apart from an explicit false.
    @XmlAttribute(required = true)
    protected boolean cached;
    // A required enum, but held as a reference, so it stays null unless it is set or read from
    // XML.
    @XmlAttribute(required = true)
    protected CacheTypes type;

    /**
     * Gets the value of the columnsClause property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getColumnsClause() {
        return columnsClause;
    }

    /**
     * Sets the value of the columnsClause property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setColumnsClause(java.lang.String value) {
        this.columnsClause = value;
    }

    /**
     * Returns true if columnsClause is set.
     * 
     */
    public boolean isSetColumnsClause() {
        return (this.columnsClause!= null);
    }

    /**
     * Gets the value of the whereClause property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getWhereClause() {
        return whereClause;
    }

    /**
     * Sets the value of the whereClause property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setWhereClause(java.lang.String value) {
        this.whereClause = value;
    }

    /**
     * Returns true if whereClause is set.
     * 
     */
    public boolean isSetWhereClause() {
        return (this.whereClause!= null);
    }

    /**
     * Gets the value of the orderByClause property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getOrderByClause() {
        return orderByClause;
    }

    /**
     * Sets the value of the orderByClause property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setOrderByClause(java.lang.String value) {
        this.orderByClause = value;
    }

    /**
     * Returns true if orderByClause is set.
     * 
     */
    public boolean isSetOrderByClause() {
        return (this.orderByClause!= null);
    }

    /**
     * Gets the value of the cached property.
     * 
     */
    public boolean isCached() {
        return cached;
    }

    /**
     * Sets the value of the cached property.
     * 
     */
    public void setCached(boolean value) {
        this.cached = value;
    }

    /**
     * Returns true if cached is set.
     * 
     */
    public boolean isSetCached() {
        // Always true because the primitive field always holds a value. This cannot be used to
        // detect a missing attribute.
        return true;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link CacheTypes }
     *     
     */
    public CacheTypes getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link CacheTypes }
     *     
     */
    public void setType(CacheTypes value) {
        this.type = value;
    }

    /**
     * Returns true if type is set.
     * 
     */
    public boolean isSetType() {
        return (this.type!= null);
    }

}
