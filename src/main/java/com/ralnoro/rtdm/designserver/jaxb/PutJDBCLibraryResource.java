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
 * Contains the RepositoryName and JDBCLibraryResource elements, in that order.
 * </div>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName",
    "jdbcLibraryResource"
})
@XmlRootElement(name = "PutJDBCLibraryResource")
public class PutJDBCLibraryResource implements Serializable {

    // A different value here makes earlier serialized instances fail to deserialize.
    private final static long serialVersionUID = 1L;
    // JAXB accesses this field directly under field access, skipping the setter on unmarshal. A
    // rename must be repeated in propOrder.
    @XmlElement(name = "RepositoryName", required = true)
    protected java.lang.String repositoryName;
    // This element is not enforced when marshalling. If the field is null, the JDBCLibraryResource
    // element is omitted from the output.
    @XmlElement(name = "JDBCLibraryResource", required = true)
    protected JDBCLibraryResource jdbcLibraryResource;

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
        // An empty string counts as set here.
        return (this.repositoryName != null);
    }

    /**
     * <div class="en">Gets the value of the jdbcLibraryResource property.
     *
     * @return
     *     possible object is
     *     {@link JDBCLibraryResource }
     * </div>
     */
    public JDBCLibraryResource getJDBCLibraryResource() {
        return jdbcLibraryResource;
    }

    /**
     * <div class="en">Sets the value of the jdbcLibraryResource property.
     *
     * @param value
     *     allowed object is
     *     {@link JDBCLibraryResource }
     * </div>
     */
    public void setJDBCLibraryResource(JDBCLibraryResource value) {
        this.jdbcLibraryResource = value;
    }

    /**
     * <div class="en">Checks whether the jdbcLibraryResource property is set.
     *
     * @return
     *     true if the jdbcLibraryResource property is not null
     * </div>
     */
    public boolean isSetJDBCLibraryResource() {
        return (this.jdbcLibraryResource != null);
    }

}
