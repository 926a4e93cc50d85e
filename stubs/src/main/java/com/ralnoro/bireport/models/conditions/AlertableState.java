/* Stand-in for the report model library (com.ralnoro.bireport): AlertableState, an element of the report model that holds what is set on it. */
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
        return ElementWalker.resolve(this, getClause(), ReportElement.class);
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

    public void setClause(String clause)
    {
        _clause = clause;
    }

    public void setEvaluationInterval(long evaluationInterval)
    {
        _evaluationInterval = evaluationInterval;
    }

    public void setEvaluationStrategy(AlertableState.StrategyProperty evaluationStrategy)
    {
        _evaluationStrategy = adopt(evaluationStrategy);
    }

    public void setHoldInterval(long holdInterval)
    {
        _holdInterval = holdInterval;
    }

    public void setHoldIntervalUnit(AlertableState.UnitProperty holdIntervalUnit)
    {
        _holdIntervalUnit = adopt(holdIntervalUnit);
    }

    public void setIntervalUnit(AlertableState.UnitProperty intervalUnit)
    {
        _intervalUnit = adopt(intervalUnit);
    }

    public void setName(String name)
    {
        _name = name;
    }
}
