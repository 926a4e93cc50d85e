/* Stand-in for the in-memory analytic server client's options of one action (LASRAggregateOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LASRAggregateOptions extends LASRActionOptions
{
    private List<LASRAggregateVariable> _aggregateVars = new ArrayList<LASRAggregateVariable>();
    private String _edgeIdVarName;

    public void setAggregateVars(List<LASRAggregateVariable> aggregateVars)
    {
        _aggregateVars = aggregateVars;
    }

    public List<LASRAggregateVariable> getAggregateVars()
    {
        return _aggregateVars;
    }

    public void setEdgeIdVarName(String edgeIdVarName)
    {
        _edgeIdVarName = edgeIdVarName;
    }

    public String getEdgeIdVarName()
    {
        return _edgeIdVarName;
    }
}
