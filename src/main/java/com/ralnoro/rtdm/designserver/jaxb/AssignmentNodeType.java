package com.ralnoro.rtdm.designserver.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds its own assignments after the content of the forwarding node.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssignmentNodeType", propOrder = {
    "assignments"
})
public class AssignmentNodeType
    extends ForwardingNodeType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // Despite the plural element name, each entry is written as its own Assignments element.
    @XmlElement(name = "Assignments")
    protected List<AssignmentNodeEntryType> assignments;

    /**
     * Gets the value of the assignments property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the assignments property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssignments().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AssignmentNodeEntryType }
     * 
     * 
     */
    public List<AssignmentNodeEntryType> getAssignments() {
        // Lazy creation; the list that is returned is live.
        if (assignments == null) {
            assignments = new ArrayList<AssignmentNodeEntryType>();
        }
        return this.assignments;
    }

    /**
     * Unsets the assignments property
     * 
     */
    public void unsetAssignments() {
        // Callers holding the old list no longer affect this object after this call.
        this.assignments = null;
    }

    /**
     * Gets a value indicating whether the assignments property was set.
     * 
     */
    public boolean isSetAssignments() {
        // An empty list counts as unset and writes no elements.
        return ((this.assignments != null)&&(!this.assignments.isEmpty()));
    }

}
