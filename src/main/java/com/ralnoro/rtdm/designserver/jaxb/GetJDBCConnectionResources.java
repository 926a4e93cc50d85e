package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get JDBC Connection Resources request object
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName"
})
@XmlRootElement(name = "GetJDBCConnectionResources")
public class GetJDBCConnectionResources implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Required in the schema, but the field can still be null; check isSetRepositoryName.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;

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
        // Null means unset; an empty string still counts as set.
        return (this.repositoryName != null);
    }
}
