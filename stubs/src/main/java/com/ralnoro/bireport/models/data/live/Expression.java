/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.data.live;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.expression.FilterExpression;
import com.ralnoro.bireport.models.expression.Parser;
import com.ralnoro.bireport.models.names.ReportElementDictionary;
import com.ralnoro.bireport.models.rom.iface.data.live.query.RomArgumentValueInterface;
import com.ralnoro.bireport.models.util.ElementProperties;

public class Expression extends ReportElement
{
    public Expression()
    {
    }

    public Expression(String value)
    {
        setValue(value);
    }

    private FilterExpression _filterExpression;

    private String _value;

    private String _valueString;

    public FilterExpression getFilterExpression()
    {
        if (getValue() == null) return null;
        Parser p = new Parser(getValue());
        p.parseExpression();
        return p.getFilterExpression();
    }

    public String getValue()
    {
        return _value;
    }

    public void loadFromRomBean(RomArgumentValueInterface arg0, ReportElementDictionary arg1)
    {
        // the value of an argument bean is its value property, whatever its type
        if (arg0 == null) return;
        com.ralnoro.bireport.models.util.ElementProperties.Property p = com.ralnoro.bireport.models.util.ElementProperties.find(arg0.getClass(), "Value");
        Object v = p == null ? null : p.get(arg0);
        setValue(v == null ? null : com.ralnoro.bireport.models.util.ElementProperties.toText(v));
    }

    public void setFilterExpression(FilterExpression arg0)
    {
        _filterExpression = adopt(arg0);
    }

    public void setValue(String arg0)
    {
        _value = arg0;
    }

    public void setValueString(String arg0)
    {
        _valueString = arg0;
    }
}
