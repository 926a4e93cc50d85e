/*
 * Report record for one node inside a campaign report: the node's name, type and the variable
 * references it holds; CampaignReportDataDO keeps a list of these as its nodes.
 */
package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

public class NodeReportDataDO extends BaseDO
{
    private static final long serialVersionUID = 1L;
    private String _nodeName;
    private String _nodeType;
    private List<VariableReferenceDO> _variableReferences;
    
    /**
     * Leaves all fields null until the setters run.
     */
    public NodeReportDataDO()
    {
    }

    /**
     * Stores the given list as-is, so later changes the caller makes to it show through
     * getVariableReferences.
     */
    public NodeReportDataDO(String name, String type, List<VariableReferenceDO> variableReferences)
    {
        _nodeName = name;
        _nodeType = type;
        _variableReferences = variableReferences;
    }

    public String getNodeName()
    {
        return _nodeName;
    }

    public void setNodeName(String name)
    {
        _nodeName = name;
    }

    public String getNodeType()
    {
        return _nodeType;
    }

    public void setNodeType(String type)
    {
        _nodeType = type;
    }

    public List<VariableReferenceDO> getVariableReferences()
    {
        return _variableReferences;
    }

    public void setVariableReferences(List<VariableReferenceDO> variableReferences)
    {
        _variableReferences = variableReferences;
    }
}
