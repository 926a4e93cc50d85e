package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="SystemResourceDefinitionType">
 *       &lt;sequence>
 *         &lt;element name="LibraryName" type="normalizedString"/>
 *         &lt;element name="JDBCConnectionResourceName" type="normalizedString"/>
 *         &lt;element name="Table" type="LibraryTableType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "libraryName",
    "jdbcConnectionResourceName",
    "tables"
})
@XmlRootElement(name = "JDBCLibraryResource")
public class JDBCLibraryResource
    extends SystemResourceDefinitionType
    implements Serializable
{

    // The serialized form is fixed at version 1; changing the fields makes instances that were
    // serialized earlier unreadable.
    private final static long serialVersionUID = 1L;
    // The adapter collapses whitespace on unmarshalling: tabs and newlines become spaces. A
    // required element is not enforced when the value is set in code.
    @XmlElement(name = "LibraryName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String libraryName;
    // This holds a resource name as a plain string and does not hold a JDBCConnectionResource
    // reference, so it is resolved by name elsewhere.
    @XmlElement(name = "JDBCConnectionResourceName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String jdbcConnectionResourceName;
    // Left null until first accessed. Element order on the wire follows propOrder, so tables are
    // written after both names.
    @XmlElement(name = "Table")
    protected List<LibraryTableType> tables;

    /**
     * Gets the value of the libraryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getLibraryName() {
        return libraryName;
    }

    /**
     * Sets the value of the libraryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setLibraryName(java.lang.String value) {
        this.libraryName = value;
    }

    /**
     * Returns true if libraryName is set.
     * 
     */
    public boolean isSetLibraryName() {
        return (this.libraryName!= null);
    }

    /**
     * Gets the value of the jdbcConnectionResourceName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getJDBCConnectionResourceName() {
        return jdbcConnectionResourceName;
    }

    /**
     * Sets the value of the jdbcConnectionResourceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setJDBCConnectionResourceName(java.lang.String value) {
        this.jdbcConnectionResourceName = value;
    }

    /**
     * Returns true if jdbcConnectionResourceName is set.
     * 
     */
    public boolean isSetJDBCConnectionResourceName() {
        return (this.jdbcConnectionResourceName!= null);
    }

    /**
     * Gets the value of the tables property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE&gt;set&lt;/CODE&gt; method for the tables property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTables().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LibraryTableType }
     * 
     * 
     */
    public List<LibraryTableType> getTables() {
        // Lazily created so that callers can add without a null check; after this call the field
        // is non-null even if nothing is added.
        if (tables == null) {
            tables = new ArrayList<LibraryTableType>();
        }
        return this.tables;
    }

    /**
     * Returns true if tables is set.
     * 
     */
    public boolean isSetTables() {
        // An empty list counts as unset, the same as null, so an empty list writes no Table
        // elements.
        return ((this.tables!= null)&&(!this.tables.isEmpty()));
    }

    /**
     * Unsets the value of the tables property.
     * 
     */
    public void unsetTables() {
        // Drops the live list: a reference obtained earlier from getTables() is detached and no
        // longer affects this object.
        this.tables = null;
    }

}
