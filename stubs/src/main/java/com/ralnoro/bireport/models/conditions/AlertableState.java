/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.util.ElementWalker;

public class AlertableState extends ReportElement
{
    public enum StrategyProperty
    {
        systemControlled("systemControlled"),
        fixedInterval("fixedInterval");

        private final String _tag;

        private StrategyProperty(String tag)
        {
            _tag = tag;
        }

        public String getTag()
        {
            return _tag;
        }
    }

    public enum UnitProperty
    {
        millisecond("millisecond"),
        second("second"),
        minute("minute"),
        hour("hour"),
        day("day");

        private final String _tag;

        private UnitProperty(String tag)
        {
            _tag = tag;
        }

        public String getTag()
        {
            return _tag;
        }
    }

    private String _clause;

    private ReportElement _clauseObject;

    private long _evaluationInterval;

    private AlertableState.StrategyProperty _evaluationStrategy;

    private long _holdInterval;

    private AlertableState.UnitProperty _holdIntervalUnit;

    private AlertableState.UnitProperty _intervalUnit;

    private String _name;

    public String getClause()
    {
        return _clause;
    }

    public ReportElement getClauseObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getClause(), ReportElement.class);
    }

    public long getEvaluationInterval()
    {
        return _evaluationInterval;
    }

    public AlertableState.StrategyProperty getEvaluationStrategy()
    {
        return _evaluationStrategy;
    }

    public long getHoldInterval()
    {
        return _holdInterval;
    }

    public AlertableState.UnitProperty getHoldIntervalUnit()
    {
        return _holdIntervalUnit;
    }

    public AlertableState.UnitProperty getIntervalUnit()
    {
        return _intervalUnit;
    }

    public String getName()
    {
        return _name;
    }

    public void setClause(String arg0)
    {
        _clause = arg0;
    }

    public void setEvaluationInterval(long arg0)
    {
        _evaluationInterval = arg0;
    }

    public void setEvaluationStrategy(AlertableState.StrategyProperty arg0)
    {
        _evaluationStrategy = adopt(arg0);
    }

    public void setHoldInterval(long arg0)
    {
        _holdInterval = arg0;
    }

    public void setHoldIntervalUnit(AlertableState.UnitProperty arg0)
    {
        _holdIntervalUnit = adopt(arg0);
    }

    public void setIntervalUnit(AlertableState.UnitProperty arg0)
    {
        _intervalUnit = adopt(arg0);
    }

    public void setName(String arg0)
    {
        _name = arg0;
    }
}
