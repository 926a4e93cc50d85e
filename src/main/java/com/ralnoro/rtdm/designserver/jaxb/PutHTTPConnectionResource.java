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
 * Contains the RepositoryName and HTTPConnectionResource elements, in that order.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "httpConnectionResource"
})
@XmlRootElement(name = "PutHTTPConnectionResource")
public class PutHTTPConnectionResource implements Serializable {

    // Instances serialized under a different value fail to deserialize, so keep this fixed unless
    // the serialized form changes.
    private final static long serialVersionUID = 1L;
    // JAXB binds this field directly because of field access, so setters never run during
    // unmarshal. Any rename must be mirrored in propOrder.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // The required flag is not enforced at marshal time. A null value simply leaves the
    // HTTPConnectionResource element out of the document.
    @XmlElement(name = "HTTPConnectionResource", required = true)
    protected HTTPConnectionResource httpConnectionResource;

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
        // An empty string still reports as set; only null does not.
        return (this.repositoryName != null);
    }

    /**
     * <div class="en">Gets the value of the httpConnectionResource property.
     *
     * @return
     *     possible object is
     *     {@link HTTPConnectionResource }
     * </div>
     */
    public HTTPConnectionResource getHTTPConnectionResource() {
        return httpConnectionResource;
    }

    /**
     * <div class="en">Sets the value of the httpConnectionResource property.
     *
     * @param value
     *     allowed object is
     *     {@link HTTPConnectionResource }
     * </div>
     */
    public void setHTTPConnectionResource(HTTPConnectionResource value) {
        this.httpConnectionResource = value;
    }

    /**
     * <div class="en">Checks whether the httpConnectionResource property is set.
     *
     * @return
     *     true if the httpConnectionResource property is not null
     * </div>
     */
    public boolean isSetHTTPConnectionResource() {
        return (this.httpConnectionResource != null);
    }

}
