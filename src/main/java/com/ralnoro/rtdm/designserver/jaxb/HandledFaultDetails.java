package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Extends the fault details with the name of the fault path.
 * 
 * <p>Java class for HandledFaultDetails complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType name="HandledFaultDetails" xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:complexContent>
 *       &lt;xs:extension base="{}FaultDetails">
 *         &lt;xs:attribute name="faultPathName" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;/xs:extension>
 *     &lt;/xs:complexContent>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HandledFaultDetails")
public class HandledFaultDetails
    extends FaultException
    implements Serializable
{

    /**
     * Changing this id breaks reading Java-serialized instances written under the old value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Whitespace in the value is normalized on unmarshal; a null value leaves the required
     * attribute out of the output.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String faultPathName;

    /**
     * Gets the value of the faultPathName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getFaultPathName() {
        return faultPathName;
    }

    /**
     * Sets the value of the faultPathName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setFaultPathName(java.lang.String value) {
        this.faultPathName = value;
    }

    /**
     * Returns true if faultPathName is set.
     * 
     */
    public boolean isSetFaultPathName() {
        return (this.faultPathName!= null);
    }

}
