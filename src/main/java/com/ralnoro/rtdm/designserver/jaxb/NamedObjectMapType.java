package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for NamedObjectMapType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="NamedObjectMapType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="caller" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="callee" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamedObjectMapType")
@XmlSeeAlso({
    // Registers the map subclasses with JAXB so they bind together with this base; a new subclass
    // must be added here to be known.
    EV2PVMapType.class,
    GV2PVMapType.class,
    PV2EVMapType.class,
    PV2AVMapType.class
})
public class NamedObjectMapType
    implements Serializable
{

    // Version 1 of the serialized form.
    private final static long serialVersionUID = 1L;
    // Both ends are required by the schema but are only strings; nothing here checks that they
    // name existing objects.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String caller;
    // Whitespace is normalized on unmarshalling, as for caller.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String callee;

    /**
     * Gets the value of the caller property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getCaller() {
        return caller;
    }

    /**
     * Sets the value of the caller property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setCaller(java.lang.String value) {
        this.caller = value;
    }

    /**
     * Returns true if caller is set.
     * 
     */
    public boolean isSetCaller() {
        return (this.caller!= null);
    }

    /**
     * Gets the value of the callee property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getCallee() {
        return callee;
    }

    /**
     * Sets the value of the callee property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setCallee(java.lang.String value) {
        this.callee = value;
    }

    /**
     * Returns true if callee is set.
     * 
     */
    public boolean isSetCallee() {
        return (this.callee!= null);
    }

}
