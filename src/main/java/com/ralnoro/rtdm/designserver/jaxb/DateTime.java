package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Date-time value.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Val" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "val" })
@XmlRootElement(name = "DateTime")
public class DateTime implements Serializable {

    private static final long serialVersionUID = 1L;
    // Val is optional, so a DateTime element may carry no value, and the getter then returns null.
    // The text is stored as a normalized string and is not parsed as a date here.
    @XmlElement(name = "Val")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String val;

    /**
     * Gets the value of the val property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setVal(java.lang.String value) {
        this.val = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetVal() {
        // Null means no Val element. Any non-null text counts as set, including an empty string.
        return (this.val != null);
    }
}
