package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Represents Header information in request messages.
 * 
 * <p>Java class for HeaderType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType name="HeaderType" xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:sequence>
 *       &lt;xs:element name="Identity" type="{http://www.w3.org/2001/XMLSchema}normalizedString" minOccurs="0"/>
 *       &lt;xs:element name="ClientTimeZoneID" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *       &lt;xs:element name="SimulationDate" minOccurs="0">
 *         &lt;xs:complexType>
 *           &lt;xs:attribute name="date" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *           &lt;xs:attribute name="timeZoneID" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *         &lt;/xs:complexType>
 *       &lt;/xs:element>
 *     &lt;/xs:sequence>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", propOrder = {
    "identity",
    "clientTimeZoneID",
    "simulationDate"
})
public class HeaderType
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // Optional: a null identity is simply left out when marshalled.
    @XmlElement(name = "Identity")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String identity;
    // Required in the schema, yet null in memory is possible; a null value is dropped from the
    // output, which yields XML the schema rejects.
    @XmlElement(name = "ClientTimeZoneID", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    @XmlSchemaType(name = "normalizedString")
    protected java.lang.String clientTimeZoneID;
    // Optional; when present, both of its attributes are required.
    @XmlElement(name = "SimulationDate")
    protected HeaderType.SimulationDate simulationDate;

    /**
     * Gets the value of the identity property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getIdentity() {
        return identity;
    }

    /**
     * Sets the value of the identity property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setIdentity(java.lang.String value) {
        this.identity = value;
    }

    /**
     * Returns true if identity is set.
     * 
     */
    public boolean isSetIdentity() {
        return (this.identity!= null);
    }

    /**
     * Gets the value of the clientTimeZoneID property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getClientTimeZoneID() {
        return clientTimeZoneID;
    }

    /**
     * Sets the value of the clientTimeZoneID property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setClientTimeZoneID(java.lang.String value) {
        this.clientTimeZoneID = value;
    }

    /**
     * Returns true if clientTimeZoneID is set.
     * 
     */
    public boolean isSetClientTimeZoneID() {
        return (this.clientTimeZoneID!= null);
    }

    /**
     * Gets the value of the simulationDate property.
     * 
     * @return
     *     possible object is
     *     {@link SimulationDate }
     *     
     */
    public HeaderType.SimulationDate getSimulationDate() {
        return simulationDate;
    }

    /**
     * Sets the value of the simulationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link SimulationDate }
     *     
     */
    public void setSimulationDate(HeaderType.SimulationDate value) {
        this.simulationDate = value;
    }

    /**
     * Returns true if simulationDate is set.
     * 
     */
    public boolean isSetSimulationDate() {
        return (this.simulationDate!= null);
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
     *     &lt;xs:attribute name="date" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
     *     &lt;xs:attribute name="timeZoneID" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
     *  &lt;/xs:complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SimulationDate
        implements Serializable
    {

        /**
         * Changing this id breaks reading Java-serialized instances written under the old value.
         */
        private static final long serialVersionUID = 1L;
        /**
         * The date is a normalized string with no parsing here; timeZoneID names its zone apart
         * from ClientTimeZoneID.
         */
        @XmlAttribute(required = true)
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        @XmlSchemaType(name = "normalizedString")
        protected java.lang.String date;
        /**
         * Required by the schema; if left null it is omitted on marshal.
         */
        @XmlAttribute(required = true)
        @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
        @XmlSchemaType(name = "normalizedString")
        protected java.lang.String timeZoneID;

        /**
         * Gets the value of the date property.
         * 
         * @return
         *     possible object is
         *     {@link java.lang.String }
         *     
         */
        public java.lang.String getDate() {
            return date;
        }

        /**
         * Sets the value of the date property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String }
         *     
         */
        public void setDate(java.lang.String value) {
            this.date = value;
        }

        /**
         * Returns true if date is set.
         * 
         */
        public boolean isSetDate() {
            return (this.date!= null);
        }

        /**
         * Gets the value of the timeZoneID property.
         * 
         * @return
         *     possible object is
         *     {@link java.lang.String }
         *     
         */
        public java.lang.String getTimeZoneID() {
            return timeZoneID;
        }

        /**
         * Sets the value of the timeZoneID property.
         * 
         * @param value
         *     allowed object is
         *     {@link java.lang.String }
         *     
         */
        public void setTimeZoneID(java.lang.String value) {
            this.timeZoneID = value;
        }

        /**
         * Returns true if timeZoneID is set.
         * 
         */
        public boolean isSetTimeZoneID() {
            return (this.timeZoneID!= null);
        }

    }

}
