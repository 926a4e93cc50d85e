/* Stand-in for the report model library (com.ralnoro.bireport): RomqueryRequest, the ROM bean (plain object form) of the queryRequest report element. */
package com.ralnoro.bireport.models.rom.history.state.query;

import com.ralnoro.bireport.models.history.state.query.expressions;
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

    public void setData(String data)
    {
        _data = data;
    }

    public void setDataLevel(String dataLevel)
    {
        _dataLevel = dataLevel;
    }

    public void setexpressions(Romexpressions expressions)
    {
        _expressions = adopt(expressions);
    }
}
