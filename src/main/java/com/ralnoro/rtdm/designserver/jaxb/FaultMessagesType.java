package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds fault messages as a repeated FaultMessage element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultMessagesType", propOrder = {
    "faultMessages"
})
public class FaultMessagesType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "FaultMessage")
    protected List<java.lang.String> faultMessages;

    /**
     * Gets the value of the faultMessages property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the faultMessages property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getFaultMessages().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link java.lang.String }
     * 
     * 
     * @return
     *     The value of the faultMessages property.
     */
    public List<java.lang.String> getFaultMessages() {
        // Lazy creation means this getter never returns null and may leave an empty list behind.
        if (faultMessages == null) {
            faultMessages = new ArrayList<java.lang.String>();
        }
        return this.faultMessages;
    }

    /**
     * Gets a value indicating whether faultMessages is set (has a value).
     *
     * @return
     *     true if faultMessages is set (has a value); false otherwise.
     */
    public boolean isSetFaultMessages() {
        // An empty list is reported as unset, just like null.
        return ((this.faultMessages!= null)&&(!this.faultMessages.isEmpty()));
    }

    /**
     * Unsets the faultMessages property.
     * 
     */
    public void unsetFaultMessages() {
        // Detaches rather than clears, so earlier references to the list stay usable by their
        // holders.
        this.faultMessages = null;
    }

}
