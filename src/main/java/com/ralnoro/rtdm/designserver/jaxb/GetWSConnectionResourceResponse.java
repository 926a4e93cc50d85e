package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines Get WS Connection Resource response
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "wsConnectionResource"
})
@XmlRootElement(name = "GetWSConnectionResourceResponse")
public class GetWSConnectionResourceResponse implements Serializable {

    // The version is fixed at 1 for Java serialization.
    private static final long serialVersionUID = 1L;
    // Not required, so the element may be absent and this field left null.
    @XmlElement(name = "WSConnectionResource")
    protected WSConnectionResource wsConnectionResource;

    /**
     * Gets the value of the WSConnectionResource property.
     * 
     * @return
     *     possible object is
     *     {@link WSConnectionResource }
     *     
     */
    public WSConnectionResource getWSConnectionResource() {
        // May be null when the response carried no WSConnectionResource element.
        return wsConnectionResource;
    }

    /**
     * Sets the value of the WSConnectionResource property.
     * 
     * @param value
     *     allowed object is
     *     {@link WSConnectionResource }
     *     
     */
    public void setWSConnectionResource(WSConnectionResource value) {
        this.wsConnectionResource = value;
    }

    /**
     * Checks if WSConnectionResource is set
     * 
     * @return
     *     <code> true </code> if set
     */
    public boolean isSetWSConnectionResource() {
        // True only when a resource element was present or one was set directly.
        return (this.wsConnectionResource != null);
    }
}
