package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the HTTP connection details used by HTTPConnectionResource.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:sequence>
 *       &lt;xs:element name="URI" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *       &lt;xs:element name="ConnectionProperty" type="{}PropertyType" maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;/xs:sequence>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlRootElement(name="HTTPConnection")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "uri",
    "connectionProperties"
})
public class HTTPConnection
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // The URI is kept as a plain string; no URI syntax check happens here.
    @XmlElement(name = "URI", required = true)
    @XmlSchemaType(name = "anyURI")
    protected java.lang.String uri;
    // Properties marshal after URI, following propOrder; each entry is its own ConnectionProperty
    // element.
    @XmlElement(name = "ConnectionProperty")
    protected List<PropertyType> connectionProperties;

    /**
     * Gets the value of the uri property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getURI() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setURI(java.lang.String value) {
        this.uri = value;
    }

    /**
     * Returns true if uri is set.
     * 
     */
    public boolean isSetURI() {
        return (this.uri!= null);
    }

    /**
     * Gets the value of the connectionProperties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the connectionProperties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConnectionProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PropertyType }
     * 
     * 
     */
    public List<PropertyType> getConnectionProperties() {
        // Lazy creation keeps callers from ever getting null.
        if (connectionProperties == null) {
            connectionProperties = new ArrayList<PropertyType>();
        }
        return this.connectionProperties;
    }

    /**
     * Returns true if connectionProperties is set.
     * 
     */
    public boolean isSetConnectionProperties() {
        // Null and empty both count as unset.
        return ((this.connectionProperties!= null)&&(!this.connectionProperties.isEmpty()));
    }

    /**
     * Unsets connectionProperties by setting its value to null.
     * 
     */
    public void unsetConnectionProperties() {
        this.connectionProperties = null;
    }

}
