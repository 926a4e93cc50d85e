/* Stand-in for the report model library (com.ralnoro.bireport): Expression, an element of the report model that holds what is set on it. */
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

    public void loadFromRomBean(RomArgumentValueInterface romArgumentValue, ReportElementDictionary dictionary)
    {
        // the value of an argument bean is its value property, whatever its type
        if (romArgumentValue == null) return;
        ElementProperties.Property p = ElementProperties.find(romArgumentValue.getClass(), "Value");
        Object v = p == null ? null : p.get(romArgumentValue);
        setValue(v == null ? null : ElementProperties.toText(v));
    }

    public void setFilterExpression(FilterExpression filterExpression)
    {
        _filterExpression = adopt(filterExpression);
    }

    public void setValue(String value)
    {
        _value = value;
    }

    public void setValueString(String valueString)
    {
        _valueString = valueString;
    }
}
