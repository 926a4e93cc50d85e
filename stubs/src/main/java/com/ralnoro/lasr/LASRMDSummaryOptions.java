/* Stand-in for the in-memory analytic server client's options of one action (LASRMDSummaryOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.List;

public class LASRMDSummaryOptions extends LASRActionOptions
{
    private final List<LASRGroupBySet> _groupBySets = new ArrayList<LASRGroupBySet>();

    public void addGroupBySet(LASRGroupBySet value)
    {
        _groupBySets.add(value);
    }

    public List<LASRGroupBySet> getGroupBySets()
    {
        return _groupBySets;
    }

    public LASRMDSummaryOptions()
    {
    }

    public LASRMDSummaryOptions(int flags)
    {
        setFlags(flags);
    }
}
