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
 * Request body naming a system resource to remove; both elements are required and are written in
 * the order RepositoryName, then Name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "name"
})
@XmlRootElement(name = "RemoveSystemResource")
public class RemoveSystemResource implements Serializable {

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // The adapter collapses tabs, carriage returns and line feeds in the name to spaces when
    // reading, so a name split across lines arrives as one line; RepositoryName gets no such
    // treatment.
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
     * Checks whether the repositoryName property is set.
     * 
     */
    public boolean isSetRepositoryName() {
        // Null means the element was never read or set; an empty string still counts as set.
        return (this.repositoryName!= null);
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
     * Checks whether the name property is set.
     * 
     */
    public boolean isSetName() {
        return (this.name!= null);
    }

}
