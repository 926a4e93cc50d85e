package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get JDBC Library Resource response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jdbcLibraryResource"
})
@XmlRootElement(name = "GetJDBCLibraryResourceResponse")
public class GetJDBCLibraryResourceResponse implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Not required, so the element may be absent and this field left null.
    @XmlElement(name = "JDBCLibraryResource")
    protected JDBCLibraryResource jdbcLibraryResource;

    /**
     * Gets the value of the JDBCLibraryResource property.
     * 
     * @return
     *     possible object is
     *     {@link JDBCLibraryResource }
     *     
     */
    public JDBCLibraryResource getJDBCLibraryResource() {
        // May be null when the response carried no JDBCLibraryResource element.
        return jdbcLibraryResource;
    }

    /**
     * Sets the value of the JDBCLibraryResource property.
     * 
     * @param value
     *     allowed object is
     *     {@link JDBCLibraryResource }
     *     
     */
    public void setJDBCLibraryResource(JDBCLibraryResource value) {
        this.jdbcLibraryResource = value;
    }

    /**
     * Checks if JDBCLibraryResource is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetJDBCLibraryResource() {
        // True only when a library element was present or one was set directly.
        return (this.jdbcLibraryResource != null);
    }
}
