/* Stand-in for the report model library (com.ralnoro.bireport): AbstractVariableReferenceElement, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.interaction;

import com.ralnoro.bireport.models.ReportElement;

public abstract class AbstractVariableReferenceElement extends ReportElement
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

    private AbstractVariableReferenceElement.VariableName _variable;

    public AbstractVariableReferenceElement.VariableName getVariable()
    {
        return _variable;
    }

    public void setVariable(AbstractVariableReferenceElement.VariableName variable)
    {
        _variable = adopt(variable);
    }
}
