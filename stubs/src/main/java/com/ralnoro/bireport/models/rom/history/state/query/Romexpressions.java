/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.rom.RomChildElementList;
import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.List;

public class Romexpressions extends RomReportElement
{
    private final List<Romexpression> _expressionList = new RomChildElementList<Romexpression>(this);

    public List<Romexpression> getexpressionList()
    {
        return _expressionList;
    }
}
