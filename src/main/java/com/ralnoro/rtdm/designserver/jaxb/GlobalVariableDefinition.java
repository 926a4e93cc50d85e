package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a global variable definition.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:complexContent>
 *       &lt;xs:extension base="{}ManagedObjectType">
 *         &lt;xs:sequence>
 *           &lt;xs:element name="Value" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;/xs:sequence>
 *         &lt;xs:attribute name="type" use="required" type="{}DataTypes" />
 *         &lt;xs:attribute name="array" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;/xs:extension>
 *     &lt;/xs:complexContent>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlRootElement(name="GlobalVariableDefinition")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "values"
})
public class GlobalVariableDefinition
    extends ManagedObjectType
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // Unlike GlobalValue, no normalizing adapter is applied, so whitespace inside each Value is
    // kept as sent.
    @XmlElement(name = "Value")
    protected List<java.lang.String> values;
    @XmlAttribute(required = true)
    protected DataTypes type;
    // A boxed Boolean keeps "absent" apart from an explicit false; isArray merges the two.
    @XmlAttribute
    protected java.lang.Boolean array;

    /**
     * Gets the value of the values property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the values property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link java.lang.String }
     * 
     * 
     */
    public List<java.lang.String> getValues() {
        // Lazy creation means the getter never returns null.
        if (values == null) {
            values = new ArrayList<java.lang.String>();
        }
        return this.values;
    }

    /**
     * Returns true if values is set.
     * 
     */
    public boolean isSetValues() {
        // Null and empty both count as unset.
        return ((this.values!= null)&&(!this.values.isEmpty()));
    }

    /**
     * Unsets values by setting its value to null.
     * 
     */
    public void unsetValues() {
        this.values = null;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link DataTypes }
     *     
     */
    public DataTypes getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataTypes }
     *     
     */
    public void setType(DataTypes value) {
        this.type = value;
    }

    /**
     * Returns true if type is set.
     * 
     */
    public boolean isSetType() {
        return (this.type!= null);
    }

    /**
     * Gets the value of the array property; false if it is not set.
     * 
     */
    public boolean isArray() {
        // A missing attribute reads as false, so isArray cannot tell absent from false; use
        // isSetArray for that.
        if (array == null) {
            return false;
        } else {
            return array;
        }
    }

    /**
     * Sets the value of the array property.
     * 
     */
    public void setArray(boolean value) {
        // Auto-boxing stores a non-null value, so isSetArray is true after any call, even with
        // false.
        this.array = value;
    }

    /**
     * Returns true if array is set.
     * 
     */
    public boolean isSetArray() {
        return (this.array!= null);
    }

    /**
     * Unsets array by setting its value to null.
     * 
     */
    public void unsetArray() {
        this.array = null;
    }

}
