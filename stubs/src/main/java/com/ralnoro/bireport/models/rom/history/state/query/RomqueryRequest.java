/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomqueryRequest extends RomReportElement
{
    private Romexpressions _expressions;

    public Romexpressions getexpressions()
    {
        return _expressions;
    }
}
