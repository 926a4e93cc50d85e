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
 * <div class="en">Java class for anonymous complex type.
 *
 * <p>
 * Contains the RepositoryName and Name elements, in that order.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "name"
})
@XmlRootElement(name = "RemoveGlobalVariable")
public class RemoveGlobalVariable implements Serializable {

    // A changed value makes previously serialized instances fail to deserialize.
    private final static long serialVersionUID = 1L;
    // This field has no adapter, so whitespace in the repository name is preserved exactly as
    // received.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // Unmarshalling replaces each tab, carriage return and line feed with one space without
    // trimming; for example, "v\r1" arrives as "v 1". Marshalling sends the value as set.
    @XmlElement(name = "Name", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String name;

    /**
     * <div class="en">Gets the value of the repositoryName property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.String }
     * </div>
     */
    public java.lang.String getRepositoryName() {
        return repositoryName;
    }

    /**
     * <div class="en">Sets the value of the repositoryName property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     * </div>
     */
    public void setRepositoryName(java.lang.String value) {
        this.repositoryName = value;
    }

    /**
     * <div class="en">Checks whether the repositoryName property is set.
     *
     * @return
     *     true if the repositoryName property is not null
     * </div>
     */
    public boolean isSetRepositoryName() {
        return (this.repositoryName != null);
    }

    /**
     * <div class="en">Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link java.lang.String }
     * </div>
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * <div class="en">Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     * </div>
     */
    public void setName(java.lang.String value) {
        this.name = value;
    }

    /**
     * <div class="en">Checks whether the name property is set.
     *
     * @return
     *     true if the name property is not null
     * </div>
     */
    public boolean isSetName() {
        // Only null is unset; an empty name still reports true.
        return (this.name != null);
    }

}
