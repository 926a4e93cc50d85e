/*
 * Report record naming one variable used by a node: an info id, a source and the variable name;
 * NodeReportDataDO holds lists of these.
 */
package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class VariableReferenceDO extends BaseDO
{
    private static final long serialVersionUID = 1L;
    private String _varInfoId;
    private String _source;
    private String _variableName;

    /**
     * Every field stays null until the setters are called.
     */
    public VariableReferenceDO()
    {
    }
    
    /**
     * Stores the three strings as given; none is checked for null or empty.
     */
    public VariableReferenceDO(String varInfoId, String source, String variableName)
    {
        _varInfoId = varInfoId;
        _source = source;
        _variableName = variableName;
    }

    public String getVarInfoId()
    {
        return _varInfoId;
    }

    public void setVarInfoId(String varInfoId)
    {
        _varInfoId = varInfoId;
    }

    public String getSource()
    {
        return _source;
    }

    public void setSource(String source)
    {
        _source = source;
    }

    public String getVariableName()
    {
        return _variableName;
    }

    public void setVariableName(String variableName)
    {
        _variableName = variableName;
    }
}
