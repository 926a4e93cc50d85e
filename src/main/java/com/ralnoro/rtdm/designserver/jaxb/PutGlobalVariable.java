package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <div class="en">Java class for anonymous complex type.
 *
 * <p>
 * Contains the RepositoryName and GlobalVariableDefinition elements, in that order.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "globalVariableDefinition"
})
@XmlRootElement(name = "PutGlobalVariable")
public class PutGlobalVariable implements Serializable {

    // Changing this value makes instances serialized before the change fail to deserialize with an
    // InvalidClassException.
    private final static long serialVersionUID = 1L;
    // With field access JAXB reads and writes this field directly, so the setter is bypassed on
    // unmarshal. Renaming the field also requires changing the matching propOrder entry.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // This element is required only in the schema sense. If the field is left null, the marshaller
    // omits the element rather than failing, and the receiver sees it as missing.
    @XmlElement(name = "GlobalVariableDefinition", required = true)
    protected GlobalVariableDefinition globalVariableDefinition;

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
        // An empty string counts as set; only null does not.
        return (this.repositoryName != null);
    }

    /**
     * <div class="en">Gets the value of the globalVariableDefinition property.
     *
     * @return
     *     possible object is
     *     {@link GlobalVariableDefinition }
     * </div>
     */
    public GlobalVariableDefinition getGlobalVariableDefinition() {
        return globalVariableDefinition;
    }

    /**
     * <div class="en">Sets the value of the globalVariableDefinition property.
     *
     * @param value
     *     allowed object is
     *     {@link GlobalVariableDefinition }
     * </div>
     */
    public void setGlobalVariableDefinition(GlobalVariableDefinition value) {
        this.globalVariableDefinition = value;
    }

    /**
     * <div class="en">Checks whether the globalVariableDefinition property is set.
     *
     * @return
     *     true if the globalVariableDefinition property is not null
     * </div>
     */
    public boolean isSetGlobalVariableDefinition() {
        return (this.globalVariableDefinition != null);
    }

}
