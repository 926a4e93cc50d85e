package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VariableBaseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="VariableBaseType">
 *   &lt;complexContent>
 *     &lt;extension base="NamedObjectType">
 *       &lt;sequence>
 *         &lt;element name="DefaultValue" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="type" use="required" type="DataTypes" />
 *       &lt;attribute name="array" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableBaseType", propOrder = { "defaultValues" })
@XmlSeeAlso({
    // Lists the subclasses so the JAXB context knows them when only this abstract base is
    // referenced.
    VariableDefinitionType.class,
    ParameterDefinitionType.class
})
public abstract class VariableBaseType
        extends NamedObjectType
        implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Repeatable element; each DefaultValue becomes one list entry, kept in document order.
    @XmlElement(name = "DefaultValue")
    protected List<java.lang.String> defaultValues;
    // A required attribute; setType accepts null, which leaves the attribute unset.
    @XmlAttribute(required = true)
    protected DataTypes type;
    // A wrapper Boolean so an absent attribute can be told apart from an explicit false.
    @XmlAttribute
    protected java.lang.Boolean array;

    /**
     * Gets the value of the defaultValues property.
     * <p> This accessor method returns a reference to the live list, we do not "get"
     * the values in this list. Any modification you make
     * to this list will be present inside the JAXB object. This
     * is why there is not a <CODE>set</CODE> method
     * for the defaultValues property.
     * <p> For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getDefaultValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the defaultValues property.
     * 
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getDefaultValues().add(newItem);
     * </pre>
     * 
     * <p> Objects of the following type(s) are allowed in the list {@link java.lang.String }
     * 
     * 
     * @return
     *     The value of the defaultValues property.
     */
    public List<java.lang.String> getDefaultValues() {
        // Lazily created; the getter never returns null.
        if (defaultValues == null) {
            defaultValues = new ArrayList<java.lang.String>();
        }
        return this.defaultValues;
    }

    /**
     * Gets a value indicating whether the defaultValues property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetDefaultValues() {
        // Empty and null both report unset.
        return ((this.defaultValues!= null)&&(!this.defaultValues.isEmpty()));
    }

    /**
     * Sets the value of the defaultValues property to not set.
     * 
     */
    public void unsetDefaultValues() {
        this.defaultValues = null;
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
     * Gets a value indicating whether the type property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetType() {
        return (this.type!= null);
    }

    /**
     * Gets the value of the array property.
     * 
     * @return
     *     the array flag, false when it is not set
     *     
     */
    public boolean isArray() {
        // An absent attribute reads as false, so isSetArray is the only way to tell it apart from
        // an explicit false.
        if (array == null) {
            return false;
        } else {
            return array;
        }
    }

    /**
     * Sets the value of the array property.
     * 
     * @param value
     *     the new array flag
     *     
     */
    public void setArray(boolean value) {
        // The primitive is boxed, so after any call the attribute is set, even to false; use
        // unsetArray to remove it.
        this.array = value;
    }

    /**
     * Gets a value indicating whether the array property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetArray() {
        return (this.array!= null);
    }

    /**
     * Sets the value of the array property to not set.
     * 
     */
    public void unsetArray() {
        // After this, isArray returns false and the attribute is left out when marshalling.
        this.array = null;
    }

}
