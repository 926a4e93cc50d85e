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
 * Contains the RepositoryName and WSConnectionResource elements, in that order.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "wsConnectionResource"
})
@XmlRootElement(name = "PutWSConnectionResource")
public class PutWSConnectionResource implements Serializable {

    // Keep this fixed so that previously serialized instances still deserialize.
    private final static long serialVersionUID = 1L;
    // Under field access JAXB writes this field directly on unmarshal, so the setter does not run.
    // The field name must match its propOrder entry.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // The required flag only shapes the schema. A null value is omitted on marshal rather than
    // rejected, so the receiver gets no WSConnectionResource element.
    @XmlElement(name = "WSConnectionResource", required = true)
    protected WSConnectionResource wsConnectionResource;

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
        // Only null is unset; an empty string reports true.
        return (this.repositoryName != null);
    }

    /**
     * <div class="en">Gets the value of the wsConnectionResource property.
     *
     * @return
     *     possible object is
     *     {@link WSConnectionResource }
     * </div>
     */
    public WSConnectionResource getWSConnectionResource() {
        return wsConnectionResource;
    }

    /**
     * <div class="en">Sets the value of the wsConnectionResource property.
     *
     * @param value
     *     allowed object is
     *     {@link WSConnectionResource }
     * </div>
     */
    public void setWSConnectionResource(WSConnectionResource value) {
        this.wsConnectionResource = value;
    }

    /**
     * <div class="en">Checks whether the wsConnectionResource property is set.
     *
     * @return
     *     true if the wsConnectionResource property is not null
     * </div>
     */
    public boolean isSetWSConnectionResource() {
        return (this.wsConnectionResource != null);
    }

}
