package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * A node taking part in a refinement, marked as upstream or downstream of the node being refined.
 */
public class RefinementNodeDO extends BaseDO
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Value for whether the node is selected or not
     */
    boolean _selected;
    
    /**
     * Node's subject ID (matches Node subject IDs)
     */
    String _subjectID;
    
    /**
     * Node's type
     */
    int _nodeType;
    
    
    /**
     * Indicates if this task node is upstream of the node we are refining or downstream
     */
    boolean _upstream;
    
    /**
     * Node's ID
     */
    String _nodeID;
    
    /**
     * Name of node
     */
    String _nodeName;
    
    /**
     * Description of node
     */
    String _nodeDescription;
    
    public RefinementNodeDO()
    {
        super();
        // Sets the same defaults that clone applies before it copies the fields.
        this.defaultInit();
    }
    
    public RefinementNodeDO(boolean selected, boolean upstream, String subjectID,
                            int nodeType, String nodeID, String nodeName, String nodeDescription)
    {
        super();
        setSelected(selected);
        setSubjectID(subjectID);
        setNodeType(nodeType);
        setUpstream(upstream);
        setNodeID(nodeID);
        setNodeName(nodeName);
        setNodeDescription(nodeDescription);
    }
    
    
    /**
     * Returns the Node ID
     *
     * @uml.property  name="nodeID"
     */
    public String getNodeID()
    {
        return _nodeID;
    }
    /**
     * Sets the Node ID
     *
     * @uml.property  name="nodeID"
     */
    public void setNodeID(String nodeID)
    {
        _nodeID = nodeID;
    }
    
    /**
     * Returns type of node
     *
     * @uml.property  name="nodeType"
     */
    public int getNodeType()
    {
        return _nodeType;
    }
    /**
     * Sets type of node
     *
     * @uml.property  name="nodeType"
     */
    public void setNodeType(int nodeType)
    {
        this._nodeType = nodeType;
    }
    
    /**
     * Returns selected value - used if the node refinement selects the node for use
     *
     * @uml.property  name="selected"
     */
    public boolean isSelected()
    {
        return _selected;
    }
    
    /**
     * Sets selected value - used if the node refinement selects the node for use
     *
     * @uml.property  name="selected"
     */
    public void setSelected(boolean selected)
    {
        _selected = selected;
    }
    
    /**
     * Returns the SubjectID of the node
     *
     * @uml.property  name="subjectID"
     */
    public String getSubjectID()
    {
        return _subjectID;
    }
    
    /**
     * Sets the SubjectID of the node
     *
     * @uml.property  name="subjectID"
     */
    public void setSubjectID(String subjectID)
    {
        _subjectID = subjectID;
    }
    
    
    /**
     * Returns boolean value for if the node is upstream of the node we are refining
     *
     * @uml.property  name="upstream"
     */
    public boolean isUpstream()
    {
        return _upstream;
    }
    
    /**
     * Sets the boolean value for if the node is upstream of the node we are refining
     *
     * @uml.property  name="upstream"
     */
    public void setUpstream(boolean upstream)
    {
        _upstream = upstream;
    }
    
    /**
     * Gets node's name
     */
    public String getNodeName()
    {
        return _nodeName;
    }
    
    /**
     * Sets node's name
     */
    public void setNodeName(String nodeName)
    {
        _nodeName = nodeName;
    }
    
    /**
     * Gets node's description
     */
    public String getNodeDescription()
    {
        return _nodeDescription;
    }
    
    /**
     * Sets node's description
     */
    public void setNodeDescription(String nodeDescription)
    {
        _nodeDescription = nodeDescription;
    }
    
    
    /* (non-Javadoc)
     * @see com.ralnoro.analytics.crm.client.BaseDO#clone()
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "CN_IDIOM_NO_SUPER_CALL",
            justification = "Cannot invoke super.clone() in this case; Needs to be fast")
    public Object clone() throws CloneNotSupportedException
    {
        // lightCopy is used in place of super.clone; every field is then reset and copied by hand,
        // so a field added later must be copied here too.
        RefinementNodeDO obj = (RefinementNodeDO)super.lightCopy();
        obj.defaultInit();
        obj._nodeDescription = _nodeDescription;
        obj._nodeID = _nodeID;
        obj._nodeName = _nodeName;
        obj._nodeType = _nodeType;
        obj._selected = _selected;
        obj._subjectID = _subjectID;
        obj._upstream = _upstream;
        return obj;
    }

    /**
     * Resets all fields to their default values.
     */
    private void defaultInit()
    {
        setSelected(false);
        setSubjectID(null);
        // 1001 is the default node type.
        setNodeType(1001);
        setUpstream(false);
        setNodeID(null);
        setNodeName(null);
        setNodeDescription(null);
    }

    /**
     * Creates a VO from a DO
     * @return
     */
    public RefinementNodeVO toVO()
    {
        RefinementNodeVO nodeVO = new RefinementNodeVO();
        nodeVO.nodeDescription = getNodeDescription();
        nodeVO.nodeId = getNodeID();
        nodeVO.nodeName  = getNodeName();
        nodeVO.nodeType = getNodeType();
        nodeVO.selected = isSelected();
        nodeVO.subjectId = getSubjectID();
        nodeVO.upstream = isUpstream();
        return nodeVO;
    }
}
