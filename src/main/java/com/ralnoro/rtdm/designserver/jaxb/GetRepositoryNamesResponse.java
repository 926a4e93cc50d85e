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
 * Defines Get Repository Names response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryName"
})
@XmlRootElement(name = "GetRepositoryNamesResponse")
public class GetRepositoryNamesResponse  implements Serializable{

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Each name is a repeated RepositoryName element, so the list keeps document order and keeps
    // duplicates.
    @XmlElement(name = "RepositoryName")
    protected List<java.lang.String> repositoryName;

    /**
     * Gets the value of the repositoryName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public List<java.lang.String> getRepositoryName() {
    	// Created on first use, so this getter never returns null; callers change the live list it
    	// returns.
    	if (repositoryName == null) {
    		repositoryName = new ArrayList<java.lang.String>();
    	}
        return repositoryName;
    }

    /**
     * Checks if repositoryName is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetRepositoryName() {
        // An empty list counts as unset, the same as null.
        return ((this.repositoryName != null)  && (!this.repositoryName.isEmpty()));
    }

    // Drops the list; the next getter call starts a fresh empty one.
    public void unsetRepositoryName() {
    	repositoryName = null;
    }
}
