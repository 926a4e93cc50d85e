package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get JDBC Connection Resources response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jdbcConnectionResources"
})
@XmlRootElement(name = "GetJDBCConnectionResourcesResponse")
public class GetJDBCConnectionResourcesResponse implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Entries are written as repeated JDBCConnectionResource elements, with no wrapping element.
    @XmlElement(name = "JDBCConnectionResource")
    protected List<JDBCConnectionResource> jdbcConnectionResources;

    /**
     * Gets the value of the JDBCConnectionResources property.
     * 
     * @return
     *     possible object is
     *     {@link JDBCConnectionResource }
     *     
     */
    public List<JDBCConnectionResource> getJdbcConnectionResources() {
    	// Created on first use, so this getter never returns null; callers change the live list it
    	// returns.
    	if (jdbcConnectionResources == null) {
    		jdbcConnectionResources = new ArrayList<JDBCConnectionResource>();
    	}
        return jdbcConnectionResources;
    }

    /**
     * Checks if jdbcConnectionResources is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetJdbcConnectionResources() {
        // An empty list counts as unset, the same as null.
        return ((this.jdbcConnectionResources != null) && (!this.jdbcConnectionResources.isEmpty()));
    }

    // Drops the list; the next getter call starts a fresh empty one.
    public void unsetJdbcConnectionResources() {
    	jdbcConnectionResources = null;
    }
}
