/* Stand-in for the report model library (com.ralnoro.bireport): AppliedOthers, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class AppliedOthers extends ReportElement
{
    private AllOther _allOther;

    public AllOther getAllOther()
    {
        return _allOther;
    }

    public void setAllOther(AllOther allOther)
    {
        _allOther = adopt(allOther);
    }
}
