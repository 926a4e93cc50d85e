package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}SystemResourceDefinitionType">
 *       &lt;sequence>
 *         &lt;element name="WSConnection" type="{}WSConnection"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "wsConnection" })
@XmlRootElement(name = "WSConnectionResource")
public class WSConnectionResource
        extends SystemResourceDefinitionType
        implements Serializable
{

    // Fixed version id; the base class's serialized fields also take part.
    private final static long serialVersionUID = 1L;
    // Required in the schema, but the setter accepts null, after which isSetWSConnection reports
    // false.
    @XmlElement(name = "WSConnection", required = true)
    protected WSConnection wsConnection;

    /**
     * Gets the value of the wsConnection property.
     * 
     * @return
     *     possible object is
     *     {@link WSConnection }
     *     
     */
    public WSConnection getWSConnection() {
        return wsConnection;
    }

    /**
     * Sets the value of the wsConnection property.
     * 
     * @param value
     *     allowed object is
     *     {@link WSConnection }
     *     
     */
    public void setWSConnection(WSConnection value) {
        this.wsConnection = value;
    }

    /**
     * Gets a value indicating whether the wsConnection property is set.
     * 
     * @return true if property was set, otherwise false.
     */
    public boolean isSetWSConnection() {
        return (this.wsConnection!= null);
    }

}
