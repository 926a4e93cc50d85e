package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element name="ActivityName" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="ActivityMethodDefinition" type="ActivityMethodDefinitionType"/>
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
    "activityName",
    "activityMethodDefinition"
})
@XmlRootElement(name = "PutActivityMethod")
public class PutActivityMethod
    implements Serializable
{

    // The serial version stays at 1, so a field change here is not caught by Java serialization.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // Tabs and line breaks in the activity name are turned into spaces on unmarshal, so a match
    // against the stored name must expect the normalized form.
    @XmlElement(name = "ActivityName", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String activityName;
    // The method definition is required by the schema but may still be null on an object built in
    // code.
    @XmlElement(name = "ActivityMethodDefinition", required = true)
    protected ActivityMethodDefinitionType activityMethodDefinition;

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
     * Gets the value of the activityName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getActivityName() {
        return activityName;
    }

    /**
     * Sets the value of the activityName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setActivityName(java.lang.String value) {
        this.activityName = value;
    }

    /**
     * Returns true if the activityName property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetActivityName() {
        // This tests only for null; an empty name still counts as set.
        return (this.activityName!= null);
    }

    /**
     * Gets the value of the activityMethodDefinition property.
     * 
     * @return
     *     possible object is
     *     {@link ActivityMethodDefinitionType }
     *     
     */
    public ActivityMethodDefinitionType getActivityMethodDefinition() {
        return activityMethodDefinition;
    }

    /**
     * Sets the value of the activityMethodDefinition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActivityMethodDefinitionType }
     *     
     */
    public void setActivityMethodDefinition(ActivityMethodDefinitionType value) {
        this.activityMethodDefinition = value;
    }

    /**
     * Returns true if the activityMethodDefinition property is not null
     * 
     * @return 
     *     true if a value has been assigned to this property
     */
    public boolean isSetActivityMethodDefinition() {
        return (this.activityMethodDefinition!= null);
    }

}
