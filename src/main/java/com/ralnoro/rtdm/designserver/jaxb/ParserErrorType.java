package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ParserErrorType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ParserErrorType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DefaultMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="line" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="column" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParserErrorType", propOrder = {
    "defaultMessage"
})
public class ParserErrorType
    implements Serializable
{

    // Version 1 of the serialized form.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "DefaultMessage", required = true)
    protected java.lang.String defaultMessage;
    // Primitive longs have no absent state: a missing attribute reads as 0, which cannot be told
    // apart from an explicit 0.
    @XmlAttribute(required = true)
    protected long line;
    @XmlAttribute(required = true)
    protected long column;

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
     * Returns true if defaultMessage is set.
     * 
     */
    public boolean isSetDefaultMessage() {
        return (this.defaultMessage!= null);
    }

    /**
     * Gets the value of the line property.
     * 
     */
    public long getLine() {
        return line;
    }

    /**
     * Sets the value of the line property.
     * 
     */
    public void setLine(long value) {
        this.line = value;
    }

    /**
     * Returns true if line is set.
     * 
     */
    public boolean isSetLine() {
        // Always true because the primitive field always holds a value, 0 by default.
        return true;
    }

    /**
     * Gets the value of the column property.
     * 
     */
    public long getColumn() {
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     */
    public void setColumn(long value) {
        this.column = value;
    }

    /**
     * Returns true if column is set.
     * 
     */
    public boolean isSetColumn() {
        // Always true for the same reason as isSetLine; it cannot detect a missing column
        // attribute.
        return true;
    }

}
