/* Stand-in for the report model library (com.ralnoro.bireport): If, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.Expression;
import com.ralnoro.bireport.models.names.NamedElementInterface;

public class If extends ReportElement implements AlertableClauseInterface, NamedElementInterface
{
    private String _name;

    private Expression _testExpression;

    public String getName()
    {
        return _name;
    }

    public Expression getTestExpression()
    {
        return _testExpression;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setTestExpression(Expression testExpression)
    {
        _testExpression = adopt(testExpression);
    }
}
