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
 *         &lt;element name="ActivityDefinition" type="ActivityDefinition"/>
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
    "activityDefinition"
})
@XmlRootElement(name = "PutActivity")
public class PutActivity
    implements Serializable
{

    // The serial version stays at 1, so a field change here is not caught by Java serialization.
    private final static long serialVersionUID = 1L;
    // The repository name is required by the schema, yet JAXB does not enforce that without
    // validation, so this may be null.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // The definition is required by the schema, yet it may still be null.
    @XmlElement(name = "ActivityDefinition", required = true)
    protected ActivityDefinition activityDefinition;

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
        // This is a null test only; an empty name still counts as set.
        return (this.repositoryName!= null);
    }

    /**
     * Gets the value of the activityDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ActivityDefinition }
     *     
     */
    public ActivityDefinition getActivityDefinition() {
        return activityDefinition;
    }

    /**
     * Sets the value of the activityDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActivityDefinition }
     *     
     */
    public void setActivityDefinition(ActivityDefinition value) {
        this.activityDefinition = value;
    }

    /**
     * Returns true if the activityDefinition property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetActivityDefinition() {
        return (this.activityDefinition!= null);
    }

}
