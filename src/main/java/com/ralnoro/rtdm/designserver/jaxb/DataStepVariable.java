package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Complex type for defining one variable associated with a dataStep method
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
 *       &lt;attribute name="index" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="type" use="required" type="{}DataStepTypes" />
 *       &lt;attribute name="length" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DataStepVariable")
public class DataStepVariable implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primitive long: an absent index reads as 0, which cannot be told apart from an explicit 0.
     */
    @XmlAttribute(required = true)
    protected long index;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;
    /**
     * The only attribute here that can be null; isSetType is the one real presence check.
     */
    @XmlAttribute(required = true)
    protected DataStepTypes type;
    /**
     * Stored as given; nothing here relates length to type.
     */
    @XmlAttribute(required = true)
    protected long length;

    /**
     * Gets the value of the index property.
     * 
     */
    public long getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     */
    public void setIndex(long value) {
        this.index = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetIndex() {
        // Always true, because primitives cannot be unset.
        return true;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetName() {
        return (this.name != null);
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link DataStepTypes }
     * 
     */
    public DataStepTypes getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link DataStepTypes }
     * 
     */
    public void setType(DataStepTypes value) {
        this.type = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetType() {
        return (this.type != null);
    }

    /**
     * Gets the value of the length property.
     * 
     */
    public long getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     * 
     */
    public void setLength(long value) {
        this.length = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetLength() {
        // Always true for the same reason; an absent length reads as 0.
        return true;
    }
}
