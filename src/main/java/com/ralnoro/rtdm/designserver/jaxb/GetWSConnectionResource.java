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
 * Defines Get WS Connection Resource request object
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "name"
})
@XmlRootElement(name = "GetWSConnectionResource")
public class GetWSConnectionResource implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Required in the schema, but the field can still be null; check isSetRepositoryName.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // On unmarshalling, the adapter turns tabs, carriage returns and line feeds into spaces.
    @XmlElement(name = "Name", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;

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
     * Checks if repositoryName is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetRepositoryName() {
        // Null is the only unset value; an empty string counts as set.
        return (this.repositoryName != null);
    }
    
    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * Checks if name is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetName() {
        // Null is the only unset value; an empty string counts as set.
        return (this.name != null);
    }
}
