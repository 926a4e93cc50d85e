/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.Expression;

public class If extends ReportElement implements AlertableClauseInterface
{
    private Expression _testExpression;

    public Expression getTestExpression()
    {
        return _testExpression;
    }
}
