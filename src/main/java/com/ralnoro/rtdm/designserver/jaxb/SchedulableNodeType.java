package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base for nodes that can be scheduled; XmlSeeAlso makes JAXB know the two subclasses so they can
 * be read and written through this type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchedulableNodeType")
@XmlSeeAlso({
    ActivityMethodCallNodeType.class,
    SubFlowCallNodeType.class
})
public class SchedulableNodeType
    extends ForwardingNodeType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Kept as a Boolean object so an absent attribute stays null and can be told apart from an
    // explicit false.
    @XmlAttribute
    protected java.lang.Boolean concurrent;

    /**
     * Gets the value of the concurrent property, false when unset.
     * 
     */
    public boolean isConcurrent() {
        // Absent attribute is read as false, so callers get a plain boolean without checking
        // isSetConcurrent first.
        if (concurrent == null) {
            return false;
        } else {
            return concurrent;
        }
    }

    /**
     * Sets the value of the concurrent property.
     * 
     */
    public void setConcurrent(boolean value) {
        this.concurrent = value;
    }

    /**
     * Checks whether the concurrent property is set.
     * 
     */
    public boolean isSetConcurrent() {
        return (this.concurrent!= null);
    }

    /**
     * Unsets the value of the concurrent property.
     * 
     */
    public void unsetConcurrent() {
        // Clearing to null leaves the attribute out on output, and isConcurrent then reports
        // false.
        this.concurrent = null;
    }

}
