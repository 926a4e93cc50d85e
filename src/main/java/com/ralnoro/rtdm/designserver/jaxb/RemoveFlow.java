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
@XmlRootElement(name = "RemoveFlow")
public class RemoveFlow implements Serializable {

    // Keep this fixed so that earlier serialized instances still deserialize.
    private final static long serialVersionUID = 1L;
    // No adapter is applied here, so whitespace in the repository name is preserved as received.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // On unmarshal, every tab, carriage return and line feed becomes a space, preserving the
    // length; for example, "f\t1" arrives as "f 1". Values set in code are marshalled unchanged.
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
        // An empty string counts as set; only null does not.
        return (this.name != null);
    }

}
