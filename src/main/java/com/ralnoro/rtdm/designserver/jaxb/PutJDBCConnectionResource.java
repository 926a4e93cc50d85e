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
 * Contains the RepositoryName and JDBCConnectionResource elements, in that order.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "jdbcConnectionResource"
})
@XmlRootElement(name = "PutJDBCConnectionResource")
public class PutJDBCConnectionResource implements Serializable {

    // Keep this value fixed, or previously serialized instances will no longer deserialize.
    private final static long serialVersionUID = 1L;
    // Field access makes JAXB set this field directly, bypassing the setter on unmarshal. The name
    // must stay in step with the propOrder entry.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // This element is required only in the generated schema sense. If the field is null when
    // marshalled, the element is omitted and no error is raised.
    @XmlElement(name = "JDBCConnectionResource", required = true)
    protected JDBCConnectionResource jdbcConnectionResource;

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
        // Only null counts as unset; an empty string is reported as set.
        return (this.repositoryName != null);
    }

    /**
     * <div class="en">Gets the value of the jdbcConnectionResource property.
     *
     * @return
     *     possible object is
     *     {@link JDBCConnectionResource }
     * </div>
     */
    public JDBCConnectionResource getJDBCConnectionResource() {
        return jdbcConnectionResource;
    }

    /**
     * <div class="en">Sets the value of the jdbcConnectionResource property.
     *
     * @param value
     *     allowed object is
     *     {@link JDBCConnectionResource }
     * </div>
     */
    public void setJDBCConnectionResource(JDBCConnectionResource value) {
        this.jdbcConnectionResource = value;
    }

    /**
     * <div class="en">Checks whether the jdbcConnectionResource property is set.
     *
     * @return
     *     true if the jdbcConnectionResource property is not null
     * </div>
     */
    public boolean isSetJDBCConnectionResource() {
        return (this.jdbcConnectionResource != null);
    }

}
