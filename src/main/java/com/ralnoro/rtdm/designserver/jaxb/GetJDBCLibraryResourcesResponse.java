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
 * Defines Get JDBC Library Resources response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jdbcLibraryResources"
})
@XmlRootElement(name = "GetJDBCLibraryResourcesResponse")
public class GetJDBCLibraryResourcesResponse implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Entries are written as repeated JDBCLibraryResource elements, with no wrapping element.
    @XmlElement(name = "JDBCLibraryResource")
    protected List<JDBCLibraryResource> jdbcLibraryResources;

    /**
     * Gets the value of the JDBCLibraryResources property.
     * 
     * @return
     *     possible object is
     *     {@link JDBCLibraryResource }
     *     
     */
    public List<JDBCLibraryResource> getJdbcLibraryResources() {
    	// Created on first use, so this getter never returns null; callers change the live list it
    	// returns.
    	if (jdbcLibraryResources == null) {
    		jdbcLibraryResources = new ArrayList<JDBCLibraryResource>();
    	}
        return jdbcLibraryResources;
    }

    /**
     * Checks if jdbcLibraryResources is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetJdbcLibraryResources() {
        // An empty list counts as unset, the same as null.
        return ((this.jdbcLibraryResources != null) && (!this.jdbcLibraryResources.isEmpty()));
    }

    // Drops the list; the next getter call starts a fresh empty one.
    public void unsetJdbcLibraryResources() {
    	jdbcLibraryResources = null;
    }

}
