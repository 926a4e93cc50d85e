package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element for an event definition; inherits the ManagedObjectType content and adds a request
 * message, an optional reply message and attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "requestMessage",
    "replyMessage"
})
@XmlRootElement(name = "EventDefinition")
public class EventDefinition
    extends ManagedObjectType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "RequestMessage", required = true)
    protected MessageType requestMessage;
    // Optional; used with the request and reply kind of event, while asynchronous events may leave
    // it null.
    @XmlElement(name = "ReplyMessage")
    protected MessageType replyMessage;
    // Attribute values must be RequestReply or Asynchronous, mapped through EventTypes.
    @XmlAttribute(required = true)
    protected EventTypes type;
    // Boxed so that "absent" can be told apart from zero; the getter hides this difference.
    @XmlAttribute
    protected Long timeout;
    @XmlAttribute
    protected java.lang.Boolean timeoutEnabled;

    /**
     * Gets the value of the requestMessage property.
     * 
     * @return
     *     possible object is
     *     {@link MessageType }
     *     
     */
    public MessageType getRequestMessage() {
        return requestMessage;
    }

    /**
     * Sets the value of the requestMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageType }
     *     
     */
    public void setRequestMessage(MessageType value) {
        this.requestMessage = value;
    }

    /**
     * Gets a value indicating whether requestMessage is set (has a value).
     *
     * @return
     *     true if requestMessage is set (has a value); false otherwise.
     */
    public boolean isSetRequestMessage() {
        return (this.requestMessage!= null);
    }


    /**
     * Gets the value of the replyMessage property.
     * 
     * @return
     *     possible object is
     *     {@link MessageType }
     *     
     */
    public MessageType getReplyMessage() {
        return replyMessage;
    }

    /**
     * Sets the value of the replyMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageType }
     *     
     */
    public void setReplyMessage(MessageType value) {
        this.replyMessage = value;
    }

    /**
     * Gets a value indicating whether replyMessage is set (has a value).
     *
     * @return
     *     true if replyMessage is set (has a value); false otherwise.
     */
    public boolean isSetReplyMessage() {
        return (this.replyMessage!= null);
    }


    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link EventTypes }
     *     
     */
    public EventTypes getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link EventTypes }
     *     
     */
    public void setType(EventTypes value) {
        this.type = value;
    }

    /**
     * Gets a value indicating whether type is set (has a value).
     *
     * @return
     *     true if type is set (has a value); false otherwise.
     */
    public boolean isSetType() {
        return (this.type!= null);
    }


    /**
     * Gets the value of the timeout property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public long getTimeout() {
        // An absent timeout reads as 0, so use isSetTimeout to tell "not given" from an explicit
        // 0.
        if (timeout == null) {
            return  0L;
        } else {
            return timeout;
        }
    }

    /**
     * Sets the value of the timeout property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTimeout(long value) {
        // The primitive value is boxed, so after this call isSetTimeout is always true.
        this.timeout = value;
    }

    /**
     * Gets a value indicating whether timeout is set (has a value).
     *
     * @return
     *     true if timeout is set (has a value); false otherwise.
     */
    public boolean isSetTimeout() {
        return (this.timeout!= null);
    }

    /**
     * Unsets the timeout property.
     * 
     */
    public void unsetTimeout() {
        // Clearing makes getTimeout return 0 and removes the attribute from the output.
        this.timeout = null;
    }


    /**
     * Gets the value of the timeoutEnabled property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.Boolean }
     *     
     */
    public boolean isTimeoutEnabled() {
        // An absent flag reads as false, the same as an explicit false; isSetTimeoutEnabled
        // separates the two.
        if (timeoutEnabled == null) {
            return  false;
        } else {
            return timeoutEnabled;
        }
    }

    /**
     * Sets the value of the timeoutEnabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.Boolean }
     *     
     */
    public void setTimeoutEnabled(boolean value) {
        // Boxed on store, so calling this with false still marks the flag as set and writes the
        // attribute.
        this.timeoutEnabled = value;
    }

    /**
     * Gets a value indicating whether timeoutEnabled is set (has a value).
     *
     * @return
     *     true if timeoutEnabled is set (has a value); false otherwise.
     */
    public boolean isSetTimeoutEnabled() {
        return (this.timeoutEnabled!= null);
    }

    /**
     * Unsets the timeoutEnabled property.
     * 
     */
    public void unsetTimeoutEnabled() {
        // Clearing drops the attribute from the output; the getter then returns false.
        this.timeoutEnabled = null;
    }

}
