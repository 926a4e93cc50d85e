/* Stand-in for the report model library (com.ralnoro.bireport): Romexpressions, the ROM bean (plain object form) of the expressions report element. */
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
