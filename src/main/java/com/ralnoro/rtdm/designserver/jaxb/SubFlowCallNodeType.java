package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Schedulable node that calls another flow: RequestMap entries come before ReplyMap entries, and
 * eventName names the event it raises.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubFlowCallNodeType", propOrder = {
    "requestMappings",
    "replyMappings"
})
public class SubFlowCallNodeType
    extends SchedulableNodeType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Both lists use PV2EVMapType, unlike ReplyNodeType whose reply mappings use EV2PVMapType.
    @XmlElement(name = "RequestMap")
    protected List<PV2EVMapType> requestMappings;
    @XmlElement(name = "ReplyMap")
    protected List<PV2EVMapType> replyMappings;
    // Required attribute; the adapter turns tabs and line breaks into spaces on input.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String eventName;

    /**
     * Gets the value of the requestMappings property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the requestMappings property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRequestMappings().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PV2EVMapType }
     * 
     * 
     */
    public List<PV2EVMapType> getRequestMappings() {
        // Lazily created; changes through the returned list show up when this node is written.
        if (requestMappings == null) {
            requestMappings = new ArrayList<PV2EVMapType>();
        }
        return this.requestMappings;
    }

    /**
     * Checks whether the requestMappings property is set.
     * 
     */
    public boolean isSetRequestMappings() {
        // An empty list reads as unset.
        return ((this.requestMappings!= null)&&(!this.requestMappings.isEmpty()));
    }

    /**
     * Unsets the value of the requestMappings property.
     * 
     */
    public void unsetRequestMappings() {
        this.requestMappings = null;
    }

    /**
     * Gets the value of the replyMappings property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is no <CODE>set</CODE> method for the replyMappings property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReplyMappings().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PV2EVMapType }
     * 
     * 
     */
    public List<PV2EVMapType> getReplyMappings() {
        // Separate list from requestMappings; created on first access like it.
        if (replyMappings == null) {
            replyMappings = new ArrayList<PV2EVMapType>();
        }
        return this.replyMappings;
    }

    /**
     * Checks whether the replyMappings property is set.
     * 
     */
    public boolean isSetReplyMappings() {
        return ((this.replyMappings!= null)&&(!this.replyMappings.isEmpty()));
    }

    /**
     * Unsets the value of the replyMappings property.
     * 
     */
    public void unsetReplyMappings() {
        // The next getReplyMappings call starts a new empty list.
        this.replyMappings = null;
    }

    /**
     * Gets the value of the eventName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getEventName() {
        return eventName;
    }

    /**
     * Sets the value of the eventName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setEventName(java.lang.String value) {
        this.eventName = value;
    }

    /**
     * Checks whether the eventName property is set.
     * 
     */
    public boolean isSetEventName() {
        return (this.eventName!= null);
    }

}
