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
 * Input parameters for checking if a decision flow or decision exists in the specified folder
 * 
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RepositoryName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="SMRFolder" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "repositoryName", "name", "smrFolder" })
@XmlRootElement(name = "CheckForDecisionLogicObject")
public class CheckForDecisionLogicObject implements Serializable {

    // Stays 1L; changing it breaks reading of instances serialized before the change.
    private static final long serialVersionUID = 1L;
    // JAXB reads fields directly (FIELD access), so the setters are never called during
    // unmarshalling. required=true only marks the schema; a missing element still leaves the field
    // null.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // The adapter collapses tabs, CR and LF in the incoming text to spaces, so a Name read from
    // XML never contains those characters. A value passed to the setter is stored unchanged.
    @XmlElement(name = "Name", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;
    @XmlElement(name = "SMRFolder", required = true)
    protected java.lang.String smrFolder;

    /**
     * Gets the value of the repositoryName property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    /**
     * Sets the value of the repositoryName property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetRepositoryName() {
        // Null means the element is absent. An empty string still counts as set.
        return (this.repositoryName != null);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetName() {
        return (this.name != null);
    }

    /**
     * Gets the value of the smrFolder property.
     * 
     * @return possible object is {@link java.lang.String }
     * 
     */
    public java.lang.String getSMRFolder() {
        return smrFolder;
    }

    /**
     * Sets the value of the smrFolder property.
     * 
     * @param value
     *            allowed object is {@link java.lang.String }
     * 
     */
    public void setSMRFolder(java.lang.String value) {
        this.smrFolder = value;
    }

    /**
     * Returns true if property is set
     * 
     * @return true if property is set
     */
    public boolean isSetSMRFolder() {
        // This reports only whether the field is null and does not check for an empty folder
        // string.
        return (this.smrFolder != null);
    }
}
