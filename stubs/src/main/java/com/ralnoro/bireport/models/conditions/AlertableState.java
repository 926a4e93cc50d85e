/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.conditions;

import com.ralnoro.bireport.models.ReportElement;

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
        return _clauseObject;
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
}
