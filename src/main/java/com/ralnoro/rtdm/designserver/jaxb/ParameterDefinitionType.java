package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParameterDefinitionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ParameterDefinitionType">
 *   &lt;complexContent>
 *     &lt;extension base="VariableBaseType">
 *       &lt;attribute name="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterDefinitionType")
public class ParameterDefinitionType
    extends VariableBaseType
    implements Serializable
{

    /**
     * Version 1 of the serialized form.
     */
    private final static long serialVersionUID = 1L;
    /**
     * A boxed Boolean so that an absent attribute can be told apart from an explicit false.
     */
    @XmlAttribute
    protected java.lang.Boolean required;

    /**
     * Gets the value of the required property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public boolean isRequired() {
        // An absent attribute means required, so only an explicit false makes a parameter
        // optional.
        if (required == null) {
            return true;
        } else {
            return required;
        }
    }

    /**
     * Sets the value of the required property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setRequired(boolean value) {
        this.required = value;
    }

    /**
     * Returns true if required is set.
     * 
     */
    public boolean isSetRequired() {
        return (this.required!= null);
    }

    /**
     * Unsets the value of the required property.
     * 
     */
    public void unsetRequired() {
        // Restores the default, so isRequired() returns true again.
        this.required = null;
    }

}
