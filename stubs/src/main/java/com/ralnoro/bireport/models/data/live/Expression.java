/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.expression.FilterExpression;
import com.ralnoro.bireport.models.names.ReportElementDictionary;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;

public class Expression extends ReportElement
{
    private FilterExpression _filterExpression;

    private String _value;

    public FilterExpression getFilterExpression()
    {
        return _filterExpression;
    }

    public String getValue()
    {
        return _value;
    }

    public void loadFromRomBean(RomArgumentValueInterface arg0, ReportElementDictionary arg1)
    {
        // S2-TODO

    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }
}
