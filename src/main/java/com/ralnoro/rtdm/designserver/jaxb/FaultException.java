package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail holding a list of exception messages; HandledFaultDetails is registered as a
 * subtype.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultException", propOrder = {
    "exceptionMessages"
})
@XmlSeeAlso({
    HandledFaultDetails.class
})
public class FaultException
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Each message is written as its own ExceptionMessage element, in list order.
    @XmlElement(name = "ExceptionMessage")
    protected List<java.lang.String> exceptionMessages;

    /**
     * Gets the value of the exceptionMessages property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exceptionMessages property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getExceptionMessages().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link java.lang.String }
     * 
     * 
     * @return
     *     The value of the exceptionMessages property.
     */
    public List<java.lang.String> getExceptionMessages() {
        // Created lazily so callers can add to it directly; there is no setter.
        if (exceptionMessages == null) {
            exceptionMessages = new ArrayList<java.lang.String>();
        }
        return this.exceptionMessages;
    }

    /**
     * Gets a value indicating whether exceptionMessages is set (has a value).
     *
     * @return
     *     true if exceptionMessages is set (has a value); false otherwise.
     */
    public boolean isSetExceptionMessages() {
        // Null and empty are treated alike, and neither writes any ExceptionMessage element.
        return ((this.exceptionMessages!= null)&&(!this.exceptionMessages.isEmpty()));
    }

    /**
     * Unsets the exceptionMessages property.
     * 
     */
    public void unsetExceptionMessages() {
        // Detaches the list; references returned earlier no longer affect this object.
        this.exceptionMessages = null;
    }

}
