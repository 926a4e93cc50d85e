package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get HTTP Connection Resource response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "httpConnectionResource"
})
@XmlRootElement(name = "GetHTTPConnectionResourceResponse")
public class GetHTTPConnectionResourceResponse implements Serializable {

    // The version is fixed at 1 for Java serialization, as in the request classes.
    private static final long serialVersionUID = 1L;
    // Not required, so a lookup that finds nothing can answer with the element left out, which
    // leaves this field null.
    @XmlElement(name = "HTTPConnectionResource")
    protected HTTPConnectionResource httpConnectionResource;

    /**
     * Gets the value of the HTTPConnectionResource property.
     * 
     * @return
     *     possible object is
     *     {@link HTTPConnectionResource }
     *     
     */
    public HTTPConnectionResource getHTTPConnectionResource() {
        // Returns null when the response carried no HTTPConnectionResource element; callers should
        // check isSetHTTPConnectionResource first.
        return httpConnectionResource;
    }

    /**
     * Sets the value of the HTTPConnectionResource property.
     * 
     * @param value
     *     allowed object is
     *     {@link HTTPConnectionResource }
     *     
     */
    public void setHTTPConnectionResource(HTTPConnectionResource value) {
        this.httpConnectionResource = value;
    }

    /**
     * Checks if HTTPConnectionResource is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetHTTPConnectionResource() {
        // True only when a resource element was present or one was set directly.
        return (this.httpConnectionResource != null);
    }
}
