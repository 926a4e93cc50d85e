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
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RepositoryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EventDefinition" type="EventDefinition"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "eventDefinition"
})
@XmlRootElement(name = "PutEvent")
public class PutEvent
    implements Serializable
{

    // The serial version stays at 1, so a field change here is not caught by Java serialization.
    private final static long serialVersionUID = 1L;
    // The repository name is required by the schema, yet it may be null unless the input is
    // validated.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // The event definition is required by the schema but may still be null on an object built in
    // code.
    @XmlElement(name = "EventDefinition", required = true)
    protected EventDefinition eventDefinition;

    /**
     * Gets the value of the repositoryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    /**
     * Sets the value of the repositoryName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    /**
     * Returns true if the repositoryName property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetRepositoryName() {
        return (this.repositoryName!= null);
    }

    /**
     * Gets the value of the eventDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link EventDefinition }
     *     
     */
    public EventDefinition getEventDefinition() {
        return eventDefinition;
    }

    /**
     * Sets the value of the eventDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventDefinition }
     *     
     */
    public void setEventDefinition(EventDefinition value) {
        this.eventDefinition = value;
    }

    /**
     * Returns true if the eventDefinition property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetEventDefinition() {
        // This is a plain null test on the definition.
        return (this.eventDefinition!= null);
    }

}
