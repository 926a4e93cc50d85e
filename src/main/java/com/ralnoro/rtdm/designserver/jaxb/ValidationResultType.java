package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidationResultType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ValidationResultType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DefaultMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidationResultType", propOrder = { "defaultMessage" })
public class ValidationResultType
        implements Serializable
{

    // Fixed version id for serialized instances.
    private final static long serialVersionUID = 1L;
    // Required for schema purposes; the setter still accepts null, after which isSetDefaultMessage
    // reports false.
    @XmlElement(name = "DefaultMessage", required = true)
    protected java.lang.String defaultMessage;

    /**
     * Gets the value of the defaultMessage property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getDefaultMessage() {
        return defaultMessage;
    }

    /**
     * Sets the value of the defaultMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setDefaultMessage(java.lang.String value) {
        this.defaultMessage = value;
    }

    /**
     * Gets a value indicating whether the defaultMessage property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetDefaultMessage() {
        // An empty message string still counts as set.
        return (this.defaultMessage!= null);
    }

}
