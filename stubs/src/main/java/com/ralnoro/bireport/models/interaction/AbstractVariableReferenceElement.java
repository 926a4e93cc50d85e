/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ReportElement;

public class AbstractVariableReferenceElement extends ReportElement
{
    /** A variable named by a reference element. */
    public static class VariableName
    {
        private String _variable;

        public VariableName()
        {
        }

        public VariableName(String variable)
        {
            _variable = variable;
        }

        public String getVariable()
        {
            return _variable;
        }

        public void setVariable(String variable)
        {
            _variable = variable;
        }
    }
}
