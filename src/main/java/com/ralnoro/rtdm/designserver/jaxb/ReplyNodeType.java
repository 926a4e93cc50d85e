package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Flow node whose ReplyMap elements list the mappings from its inherited node data into the reply.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplyNodeType", propOrder = {
    "replyMappings"
})
public class ReplyNodeType
    extends FlowNodeType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    @XmlElement(name = "ReplyMap")
    protected List<EV2PVMapType> replyMappings;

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
     * {@link EV2PVMapType }
     * 
     * 
     */
    public List<EV2PVMapType> getReplyMappings() {
        // The list is created on first access, so callers never get null and can add to it
        // directly; there is no setter to replace it.
        if (replyMappings == null) {
            replyMappings = new ArrayList<EV2PVMapType>();
        }
        return this.replyMappings;
    }

    /**
     * Checks whether the replyMappings property is set.
     * 
     */
    public boolean isSetReplyMappings() {
        // An empty list counts as unset, so calling the getter alone does not make the property
        // look present.
        return ((this.replyMappings!= null)&&(!this.replyMappings.isEmpty()));
    }

    /**
     * Unsets the value of the replyMappings property.
     * 
     */
    public void unsetReplyMappings() {
        // Dropping the list makes the next getter call start a fresh empty one; references taken
        // earlier still point at the old list.
        this.replyMappings = null;
    }

}
