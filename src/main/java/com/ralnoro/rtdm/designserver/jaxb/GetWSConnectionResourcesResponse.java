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
 * Represents the response message for the GetWSConnectionResources operation.
 * 
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *  &lt;xs:complexType xmlns:xs="http://www.w3.org/2001/XMLSchema">
 *     &lt;xs:sequence>
 *       &lt;xs:element ref="{}WSConnectionResource" maxOccurs="unbounded" minOccurs="0"/>
 *     &lt;/xs:sequence>
 *  &lt;/xs:complexType>
 * </pre>
 */
@XmlRootElement(name="GetWSConnectionResourcesResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "wsConnectionResources"
})
public class GetWSConnectionResourcesResponse
    implements Serializable
{

    // Bumping this id makes Java-serialized instances written with the old value fail to
    // deserialize.
    private static final long serialVersionUID = 1L;
    // The element name is singular, so each resource appears as its own repeated
    // WSConnectionResource element with no wrapping element; an empty list writes nothing.
    @XmlElement(name = "WSConnectionResource")
    protected List<WSConnectionResource> wsConnectionResources;

    /**
     * Gets the value of the wsConnectionResources property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the wsConnectionResources property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWsConnectionResources().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WSConnectionResource }
     * 
     * 
     */
    public List<WSConnectionResource> getWsConnectionResources() {
        // Lazy creation means callers never see null here, but calling this getter alone leaves an
        // empty list behind.
        if (wsConnectionResources == null) {
            wsConnectionResources = new ArrayList<WSConnectionResource>();
        }
        return this.wsConnectionResources;
    }

    /**
     * Returns true if wsConnectionResources is set.
     * 
     */
    public boolean isSetWsConnectionResources() {
        // An empty list counts as unset, the same as null, because both marshal to no elements.
        return ((this.wsConnectionResources!= null)&&(!this.wsConnectionResources.isEmpty()));
    }

    /**
     * Unsets wsConnectionResources by setting its value to null.
     * 
     */
    public void unsetWsConnectionResources() {
        // After this, the next getter call hands back a fresh empty list, not the old one.
        this.wsConnectionResources = null;
    }

}
