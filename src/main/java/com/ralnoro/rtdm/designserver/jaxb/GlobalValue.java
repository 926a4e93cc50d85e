package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Represents a named set of values.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:sequence>
 *       &lt;xs:element name="Value" type="{http://www.w3.org/2001/XMLSchema}normalizedString" maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;/xs:sequence>
 *     &lt;xs:attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlRootElement(name="GlobalValue")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
public class GlobalValue
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // Each string becomes a separate Value element; the adapter turns tabs and line breaks into
    // spaces on unmarshal, so stored values may differ from the raw XML text.
    @XmlElement(name = "Value")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected List<java.lang.String> value;
    // Required in the schema, but nothing here stops a null name; marshalling then omits the
    // attribute.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String name;

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link java.lang.String }
     * 
     * 
     */
    public List<java.lang.String> getValue() {
        // Lazy creation keeps callers from getting null; the first call leaves an empty list in
        // place.
        if (value == null) {
            value = new ArrayList<java.lang.String>();
        }
        return this.value;
    }

    /**
     * Returns true if value is set.
     * 
     */
    public boolean isSetValue() {
        // Null and empty both mean unset, because neither writes any Value element.
        return ((this.value!= null)&&(!this.value.isEmpty()));
    }

    /**
     * Unsets value by setting its value to null.
     * 
     */
    public void unsetValue() {
        this.value = null;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * Returns true if name is set.
     * 
     */
    public boolean isSetName() {
        return (this.name!= null);
    }

}
