package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get JDBC Connection Resource response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jdbcConnectionResource"
})
@XmlRootElement(name = "GetJDBCConnectionResourceResponse")
public class GetJDBCConnectionResourceResponse implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Not required, so the element may be absent and this field left null.
    @XmlElement(name = "JDBCConnectionResource")
    protected JDBCConnectionResource jdbcConnectionResource;

    /**
     * Gets the value of the JDBCConnectionResource property.
     * 
     * @return
     *     possible object is
     *     {@link JDBCConnectionResource }
     *     
     */
    public JDBCConnectionResource getJDBCConnectionResource() {
        // May be null when the response carried no JDBCConnectionResource element.
        return jdbcConnectionResource;
    }

    /**
     * Sets the value of the JDBCConnectionResource property.
     * 
     * @param value
     *     allowed object is
     *     {@link JDBCConnectionResource }
     *     
     */
    public void setJDBCConnectionResource(JDBCConnectionResource value) {
        this.jdbcConnectionResource = value;
    }

    /**
     * Checks if JDBCConnectionResource is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetJDBCConnectionResource() {
        // True only when a resource element was present or one was set directly.
        return (this.jdbcConnectionResource != null);
    }
}
