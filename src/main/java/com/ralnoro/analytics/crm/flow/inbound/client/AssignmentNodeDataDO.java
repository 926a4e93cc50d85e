/*
 * Converts and compares a node's variable assignments. toNodeDataVO first lets the base class fill
 * the common fields, then converts each assignment to a VO and flags any mapped identifier as
 * saved. getVariableAssignments exposes the assignments as a fresh BaseDO list, and
 * isLikeOldNodeDataDO compares the assignments before deferring to the base comparison.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

/**
 * Node data holding variable assignments
 */
public class AssignmentNodeDataDO extends NodeDataDO
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, but setAssignments may replace it with null, which toNodeDataVO and
     * getVariableAssignments check for.
     */
    private List<IBVariableDO> _assignments = new ArrayList<IBVariableDO>();

    public AssignmentNodeDataDO()
    {
        super();
    }

    public AssignmentNodeDataDO(String nodeId)
    {
        super(nodeId);
    }

    public AssignmentNodeDataDO(String nodeId, String nodeName)
    {
        this(nodeId);
        setNodeName(nodeName);
    }
    
    public List<IBVariableDO> getAssignments()
    {
        return _assignments;
    }

    public void setAssignments(List<IBVariableDO> assignments)
    {
        this._assignments = assignments;
    }

    /**
     * Create a {@link NodeDataVO} corresponding to this definition.
     * 
     * @param sessionId
     * @throws ApplicationException
     */
    @Override
    public NodeDataVO toNodeDataVO(SID sessionId, String rootDataFolder) throws ApplicationException
    {
        AssignmentNodeDataVO result = new AssignmentNodeDataVO();
        super.updateNodeDataVO(result);
        
        List<IBVariableDO> assignmentDOs = getAssignments();
        // Null assignments leave result.assignments unset, while an empty list yields an empty VO
        // list.
        if (assignmentDOs != null)
        {
            List<IBVariableVO> assignmentVOs = new ArrayList<IBVariableVO>(assignmentDOs.size());
            for (IBVariableDO variable : assignmentDOs)
            {
                IBVariableVO ibVariableVO = variable.toIBVariableVO();
                if (ibVariableVO.identifier != null) {
                    // Mark the mapped identifier as saved.
                    ibVariableVO.identifier.saved = true;
                }
                assignmentVOs.add(ibVariableVO);
            }
            result.assignments = assignmentVOs;
        }
        
        return result;
    }
    
    /**
     * The assignment variables of this node.
     *
     * @return List if not null
     */
    @Override
    public List<BaseDO> getVariableAssignments() throws ApplicationException
    {
        // Returns null, not an empty list, when there are no assignments; otherwise a new list
        // holds the same variable objects, so 2 assignments give a 2-element list.
        List<BaseDO> inputVariableReferences = null;
        List<IBVariableDO> assignments = this.getAssignments();
        if (assignments != null)
        {
            inputVariableReferences = new ArrayList<BaseDO>();
            inputVariableReferences.addAll(assignments);
        }
        return inputVariableReferences;
    }

    /**
     * Is this object like the old NodeDataDO?
     * @param refreshNodeDataDO
     */
    @Override
    public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO)
    {
        // A null argument is never alike; the cast expects an AssignmentNodeDataDO, and any other
        // NodeDataDO subtype throws ClassCastException.
        if (refreshNodeDataDO == null) return false;
        AssignmentNodeDataDO refreshDO = (AssignmentNodeDataDO)refreshNodeDataDO;
        
        //Check the assignments
        if (!isVariableValueListEqual(this.getAssignments(), refreshDO.getAssignments())) return false;
        
        // Reached only when the assignment lists match, so the base check decides the rest.
        return super.isLikeOldNodeDataDO(refreshNodeDataDO);
    }
    
}
