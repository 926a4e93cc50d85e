package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the HTTP connection resource definition.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:complexContent>
 *       &lt;xs:extension base="{}SystemResourceDefinitionType">
 *         &lt;xs:sequence>
 *           &lt;xs:element name="HTTPConnection" type="{}HTTPConnection"/>
 *         &lt;/xs:sequence>
 *       &lt;/xs:extension>
 *     &lt;/xs:complexContent>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlRootElement(name="HTTPConnectionResource")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"httpConnection"
})
public class HTTPConnectionResource
    extends SystemResourceDefinitionType
    implements Serializable
{

    // Changing this id breaks reading Java-serialized instances written under the old value.
    private static final long serialVersionUID = 1L;
    // Required in the schema but may be null in memory; isSetHTTPConnection is the check before
    // use.
    @XmlElement(name="HTTPConnection", required = true)
    protected HTTPConnection httpConnection;

    /**
     * Gets the value of the httpConnection property.
     * 
     * @return
     *     possible object is
     *     {@link HTTPConnection }
     *     
     */
    public HTTPConnection getHTTPConnection() {
        return httpConnection;
    }

    /**
     * Sets the value of the httpConnection property.
     * 
     * @param value
     *     allowed object is
     *     {@link HTTPConnection }
     *     
     */
    public void setHTTPConnection(HTTPConnection value) {
        this.httpConnection = value;
    }

    /**
     * Returns true if httpConnection is set.
     * 
     */
    public boolean isSetHTTPConnection() {
        return (this.httpConnection!= null);
    }

}
