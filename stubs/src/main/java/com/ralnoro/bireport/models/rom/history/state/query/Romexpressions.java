/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.rom.RomReportElement;
import java.util.ArrayList;
import java.util.List;

public class Romexpressions extends RomReportElement
{
    private final List<Romexpression> _expressionList = new ArrayList<Romexpression>();

    public List<Romexpression> getexpressionList()
    {
        return _expressionList;
    }
}
