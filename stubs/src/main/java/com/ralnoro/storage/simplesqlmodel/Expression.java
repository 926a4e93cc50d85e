/* Stand-in for the platform storage layer's simple SQL model: an operator applied to operands; its toString() is
 * the condition's SQL text. */
package com.ralnoro.storage.simplesqlmodel;

import java.util.ArrayList;
import java.util.List;

public class Expression implements OperandInterface
{
    private static final long serialVersionUID = 1L;

    private final FormattedOperator _operator;
    private final List<OperandInterface> _operands = new ArrayList<OperandInterface>();

    public Expression(FormattedOperator operator, OperandInterface left, OperandInterface right)
    {
        _operator = operator;
        _operands.add(left);
        if (right != null)
        {
            _operands.add(right);
        }
    }

    public Expression(FormattedOperator operator, List<OperandInterface> operands)
    {
        _operator = operator;
        _operands.addAll(operands);
    }

    public FormattedOperator getOperator()
    {
        return _operator;
    }

    public List<OperandInterface> getOperands()
    {
        return _operands;
    }

    public void addOperand(OperandInterface operand)
    {
        _operands.add(operand);
    }

    public String toString()
    {
        String first = _operands.isEmpty() ? "" : _operands.get(0).toString();
        switch (_operator)
        {
            case PUT_OPERATOR:
                return "put(" + first + ", " + _operands.get(1) + ")";
            case UPCASE_OPERATOR:
                return "upcase(" + first + ")";
            case NOT_OPERATOR:
                return "not (" + first + ")";
            case IS_NULL_OPERATOR:
                return first + " is missing";
            case AND_OPERATOR:
            case OR_OPERATOR:
            {
                StringBuilder sb = new StringBuilder();
                for (OperandInterface o : _operands)
                {
                    if (sb.length() > 0)
                    {
                        sb.append(' ').append(_operator.getText()).append(' ');
                    }
                    sb.append('(').append(o).append(')');
                }
                return sb.toString();
            }
            case BETWEEN_OPERATOR:
            case NOT_BETWEEN_OPERATOR_INCLUSIVE:
                return first + " " + _operator.getText() + " " + _operands.get(1) + " and " + _operands.get(2);
            case BETWEEN_OPERATOR_EXCLUSIVE:
                return "(" + first + " > " + _operands.get(1) + " and " + first + " < " + _operands.get(2) + ")";
            case NOT_BETWEEN_OPERATOR:
                return "(" + first + " <= " + _operands.get(1) + " or " + first + " >= " + _operands.get(2) + ")";
            case IN_OPERATOR:
            {
                StringBuilder sb = new StringBuilder(first).append(" in (");
                for (int i = 1; i < _operands.size(); i++)
                {
                    sb.append(i > 1 ? ", " : "").append(_operands.get(i));
                }
                return sb.append(')').toString();
            }
            default:
                return first + " " + _operator.getText() + " " + _operands.get(1);
        }
    }
}
