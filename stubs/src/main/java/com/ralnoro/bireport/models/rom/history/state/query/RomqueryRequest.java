/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.rom.RomReportElement;

public class RomqueryRequest extends RomReportElement
{
    private String _data;

    private String _dataLevel;

    private Romexpressions _expressions;

    public String getData()
    {
        return _data;
    }

    public Romexpressions getexpressions()
    {
        return _expressions;
    }

    public void setData(String arg0)
    {
        _data = arg0;
    }

    public void setDataLevel(String arg0)
    {
        _dataLevel = arg0;
    }

    public void setexpressions(Romexpressions arg0)
    {
        _expressions = adopt(arg0);
    }
}
