/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;

public class AppliedOthers extends ReportElement
{
    private AllOther _allOther;

    public AllOther getAllOther()
    {
        return _allOther;
    }

    public void setAllOther(AllOther arg0)
    {
        _allOther = adopt(arg0);
    }
}
