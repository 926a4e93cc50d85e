/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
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

    public void setName(String arg0)
    {
        _name = arg0;
    }

    public void setTestExpression(Expression arg0)
    {
        _testExpression = adopt(arg0);
    }
}
