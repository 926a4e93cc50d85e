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
 * A named fault path made of node lists grouped by kind; propOrder writes every node of one kind
 * before the next kind, whatever order they were added in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FaultPathDefinitionType", propOrder = {
    "activityMethodCallNodes",
    "subFlowCallNodes",
    "replyNodes",
    "assignmentNodes",
    "codeNodes",
    "concurrentWaitNodes"
})
public class FaultPathDefinitionType
    extends NamedObjectType
    implements Serializable
{

    private final static long serialVersionUID = 1L;
    // All six node lists share the same pattern: lazily created, live, set only when non-empty,
    // and detached by the matching unset method.
    @XmlElement(name = "ActivityMethodCallNode")
    protected List<ActivityMethodCallNodeType> activityMethodCallNodes;
    @XmlElement(name = "SubFlowCallNode")
    protected List<SubFlowCallNodeType> subFlowCallNodes;
    @XmlElement(name = "ReplyNode")
    protected List<ReplyNodeType> replyNodes;
    @XmlElement(name = "AssignmentNode")
    protected List<AssignmentNodeType> assignmentNodes;
    @XmlElement(name = "CodeNode")
    protected List<CodeNodeType> codeNodes;
    @XmlElement(name = "ConcurrentWaitNode")
    protected List<ConcurrentWaitNodeType> concurrentWaitNodes;
    // Names the node where the path begins; nothing here checks that it matches a node in the
    // lists.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected java.lang.String startNodeName;

    /**
     * Gets the value of the activityMethodCallNodes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the activityMethodCallNodes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getActivityMethodCallNodes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ActivityMethodCallNodeType }
     * 
     * 
     * @return
     *     The value of the activityMethodCallNodes property.
     */
    public List<ActivityMethodCallNodeType> getActivityMethodCallNodes() {
        // A first call creates and keeps an empty list; additions to the returned reference become
        // part of this object.
        if (activityMethodCallNodes == null) {
            activityMethodCallNodes = new ArrayList<ActivityMethodCallNodeType>();
        }
        return this.activityMethodCallNodes;
    }

    /**
     * Gets a value indicating whether activityMethodCallNodes is set (has a value).
     *
     * @return
     *     true if activityMethodCallNodes is set (has a value); false otherwise.
     */
    public boolean isSetActivityMethodCallNodes() {
        // False for both null and empty, so an empty list and a missing one marshal the same way.
        return ((this.activityMethodCallNodes!= null)&&(!this.activityMethodCallNodes.isEmpty()));
    }

    /**
     * Unsets the activityMethodCallNodes property.
     * 
     */
    public void unsetActivityMethodCallNodes() {
        // Detaches the list; earlier references stay live for their holders.
        this.activityMethodCallNodes = null;
    }

    /**
     * Gets the value of the subFlowCallNodes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subFlowCallNodes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSubFlowCallNodes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SubFlowCallNodeType }
     * 
     * 
     * @return
     *     The value of the subFlowCallNodes property.
     */
    public List<SubFlowCallNodeType> getSubFlowCallNodes() {
        // Lazy creation, the same as for the other node lists.
        if (subFlowCallNodes == null) {
            subFlowCallNodes = new ArrayList<SubFlowCallNodeType>();
        }
        return this.subFlowCallNodes;
    }

    /**
     * Gets a value indicating whether subFlowCallNodes is set (has a value).
     *
     * @return
     *     true if subFlowCallNodes is set (has a value); false otherwise.
     */
    public boolean isSetSubFlowCallNodes() {
        // Empty counts as unset.
        return ((this.subFlowCallNodes!= null)&&(!this.subFlowCallNodes.isEmpty()));
    }

    /**
     * Unsets the subFlowCallNodes property.
     * 
     */
    public void unsetSubFlowCallNodes() {
        this.subFlowCallNodes = null;
    }

    /**
     * Gets the value of the replyNodes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the replyNodes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getReplyNodes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ReplyNodeType }
     * 
     * 
     * @return
     *     The value of the replyNodes property.
     */
    public List<ReplyNodeType> getReplyNodes() {
        // Returns the live list and never null.
        if (replyNodes == null) {
            replyNodes = new ArrayList<ReplyNodeType>();
        }
        return this.replyNodes;
    }

    /**
     * Gets a value indicating whether replyNodes is set (has a value).
     *
     * @return
     *     true if replyNodes is set (has a value); false otherwise.
     */
    public boolean isSetReplyNodes() {
        // Empty counts as unset.
        return ((this.replyNodes!= null)&&(!this.replyNodes.isEmpty()));
    }

    /**
     * Unsets the replyNodes property.
     * 
     */
    public void unsetReplyNodes() {
        this.replyNodes = null;
    }

    /**
     * Gets the value of the assignmentNodes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the assignmentNodes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAssignmentNodes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AssignmentNodeType }
     * 
     * 
     * @return
     *     The value of the assignmentNodes property.
     */
    public List<AssignmentNodeType> getAssignmentNodes() {
        // Returns the live list and never null.
        if (assignmentNodes == null) {
            assignmentNodes = new ArrayList<AssignmentNodeType>();
        }
        return this.assignmentNodes;
    }

    /**
     * Gets a value indicating whether assignmentNodes is set (has a value).
     *
     * @return
     *     true if assignmentNodes is set (has a value); false otherwise.
     */
    public boolean isSetAssignmentNodes() {
        // Empty counts as unset.
        return ((this.assignmentNodes!= null)&&(!this.assignmentNodes.isEmpty()));
    }

    /**
     * Unsets the assignmentNodes property.
     * 
     */
    public void unsetAssignmentNodes() {
        this.assignmentNodes = null;
    }

    /**
     * Gets the value of the codeNodes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the codeNodes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCodeNodes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CodeNodeType }
     * 
     * 
     * @return
     *     The value of the codeNodes property.
     */
    public List<CodeNodeType> getCodeNodes() {
        // Returns the live list and never null.
        if (codeNodes == null) {
            codeNodes = new ArrayList<CodeNodeType>();
        }
        return this.codeNodes;
    }

    /**
     * Gets a value indicating whether codeNodes is set (has a value).
     *
     * @return
     *     true if codeNodes is set (has a value); false otherwise.
     */
    public boolean isSetCodeNodes() {
        // Empty counts as unset.
        return ((this.codeNodes!= null)&&(!this.codeNodes.isEmpty()));
    }

    /**
     * Unsets the codeNodes property.
     * 
     */
    public void unsetCodeNodes() {
        this.codeNodes = null;
    }

    /**
     * Gets the value of the concurrentWaitNodes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the concurrentWaitNodes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getConcurrentWaitNodes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ConcurrentWaitNodeType }
     * 
     * 
     * @return
     *     The value of the concurrentWaitNodes property.
     */
    public List<ConcurrentWaitNodeType> getConcurrentWaitNodes() {
        // Returns the live list and never null.
        if (concurrentWaitNodes == null) {
            concurrentWaitNodes = new ArrayList<ConcurrentWaitNodeType>();
        }
        return this.concurrentWaitNodes;
    }

    /**
     * Gets a value indicating whether concurrentWaitNodes is set (has a value).
     *
     * @return
     *     true if concurrentWaitNodes is set (has a value); false otherwise.
     */
    public boolean isSetConcurrentWaitNodes() {
        // Empty counts as unset.
        return ((this.concurrentWaitNodes!= null)&&(!this.concurrentWaitNodes.isEmpty()));
    }

    /**
     * Unsets the concurrentWaitNodes property.
     * 
     */
    public void unsetConcurrentWaitNodes() {
        this.concurrentWaitNodes = null;
    }

    /**
     * Gets the value of the startNodeName property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public java.lang.String getStartNodeName() {
        return startNodeName;
    }

    /**
     * Sets the value of the startNodeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setStartNodeName(java.lang.String value) {
        this.startNodeName = value;
    }

    /**
     * Gets a value indicating whether startNodeName is set (has a value).
     *
     * @return
     *     true if startNodeName is set (has a value); false otherwise.
     */
    public boolean isSetStartNodeName() {
        // Only null counts as unset; the setter does not enforce the required attribute.
        return (this.startNodeName!= null);
    }

}
