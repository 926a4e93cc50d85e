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
 * Defines Get HTTP Connection Resources response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "httpConnectionResources"
})
@XmlRootElement(name = "GetHTTPConnectionResourcesResponse")
public class GetHTTPConnectionResourcesResponse implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Each list entry is written as its own repeated HTTPConnectionResource element, with no
    // wrapping element.
    @XmlElement(name = "HTTPConnectionResource")
    protected List<HTTPConnectionResource> httpConnectionResources;

    /**
     * Gets the value of the HTTPConnectionResources property.
     * 
     * @return
     *     possible object is
     *     {@link HTTPConnectionResource }
     *     
     */
    public List<HTTPConnectionResource> getHttpConnectionResources() {
    	// Created on first use, so this getter never returns null; callers add entries to the live
    	// list it returns.
    	if (httpConnectionResources == null) {
    		httpConnectionResources = new ArrayList<HTTPConnectionResource>();
    	}
        return httpConnectionResources;
    }

    /**
     * Checks if httpConnectionResources is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetHttpConnectionResources() {
        // An empty list counts as unset, the same as null, so a getter call alone does not make
        // the property set.
        return ((this.httpConnectionResources != null) && (!this.httpConnectionResources.isEmpty()));
    }

    // Drops the list; the next getter call starts a fresh empty one.
    public void unsetHttpConnectionResources() {
    	httpConnectionResources = null;
    }
}
