/*
 * Describes a calculated column: its name, meaning and expression, the other and internal
 * calculated columns it refers to, optional SAS code name, xref and code, a nondeterministic flag
 * and the original expression. buildCalulatedColumn creates instances from a CalculationOperation
 * and uses the private constructor to fill in SAS code only when the calculation uses the sasCode
 * operator. Both constructors rebuild the reference lists with duplicates removed in first-seen
 * order. As an IDependent, it reports its own name as the object it generates and its other
 * calculated columns as the objects it references.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.abstractExpression.OperandInterface;
import com.ralnoro.bidata.query.calculation.CalculationOperation;
import com.ralnoro.bidata.query.calculation.CalculationOperators;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class CalculatedColumn implements ICopyable, IDependent {

    private String _columnName;
    private String _expression;
    private List<String> _otherCalculatedColumnList = new ArrayList<String>();
    private List<String> _internalCalculatedColumnList = new ArrayList<String>();
    /**
     * These SAS fields stay null unless the column was built from a sasCode calculation or copied
     * from one that was.
     */
    private String _sasCodeName = null;
    private String _sasCode = null;
    private String _meaning;
    private String _sasCodeXref = null;
    private boolean _nondeterministic = false;
    private String _originalExpression = null;

    /**
     * The public constructor leaves the SAS code fields null. Both list arguments must be
     * non-null, or addAll throws NullPointerException.
     */
    public CalculatedColumn(String columnName, String meaning, String expression, List<String> otherCalculatedColumnList,
                            List<String> internalCalculatedColumnList, boolean nondeterministic, String originalExpression) {
        _columnName = columnName;
        _expression = expression;
        _meaning = meaning;
        // LinkedHashSet drops repeats but keeps the first-seen order, so [a, b, a] becomes [a, b].
        // Only new lists are kept, so later changes to the caller's lists do not reach this
        // column.
        LinkedHashSet<String> otherCalculatedColumnsSet = new LinkedHashSet<String>();
        otherCalculatedColumnsSet.addAll(otherCalculatedColumnList);
        _otherCalculatedColumnList = new ArrayList<String>(otherCalculatedColumnsSet);
        LinkedHashSet<String> otherInternalCalculatedColumnsSet = new LinkedHashSet<String>();
        otherInternalCalculatedColumnsSet.addAll(internalCalculatedColumnList);
        _internalCalculatedColumnList = new ArrayList<String>(otherInternalCalculatedColumnsSet);
        _nondeterministic = nondeterministic;
        _originalExpression = originalExpression;
    }

    private CalculatedColumn(String columnName, String meaning, String expression, String sasCodeName, String sasCode,
                            String sasCodeXref, List<String> otherCalculatedColumnList,
                            List<String> internalCalculatedColumnList, boolean nondeterministic,
                            String originalExpression) {
        _columnName = columnName;
        _expression = expression;
        _sasCodeName = sasCodeName;
        _sasCode = sasCode;
        _meaning = meaning;
        _sasCodeXref = sasCodeXref;
        LinkedHashSet<String> otherCalculatedColumnsSet = new LinkedHashSet<String>();
        otherCalculatedColumnsSet.addAll(otherCalculatedColumnList);
        _otherCalculatedColumnList = new ArrayList<String>(otherCalculatedColumnsSet);
        LinkedHashSet<String> otherInternalCalculatedColumnsSet = new LinkedHashSet<String>();
        otherInternalCalculatedColumnsSet.addAll(internalCalculatedColumnList);
        _internalCalculatedColumnList = new ArrayList<String>(otherInternalCalculatedColumnsSet);
        _nondeterministic = nondeterministic;
        _originalExpression = originalExpression;
    }

    /**
     * The private constructor rebuilds both lists, so a copy never shares list instances with its
     * source. All other fields are strings or a boolean.
     */
    public CalculatedColumn(CalculatedColumn source) {
        this(source._columnName, source._meaning, source._expression, source._sasCodeName, source._sasCode,
                source._sasCodeXref, source._otherCalculatedColumnList, source._internalCalculatedColumnList,
                source._nondeterministic, source._originalExpression);
    }
    
    @Override
    public CalculatedColumn copy() {
        return new CalculatedColumn(this);
    }

    /**
     * Builds a CalculatedColumn object from the CalculationOperation. If the calculation uses the
     * sasCode operator, the SAS code name, xref and code are taken from its first three operands.
     * 
     * @param calculation
     *            - the calculation to build the column from. If this object is null, then the
     *            retval will be null.
     * @param calculatedColumnName
     *            - the specified name to be set when building the calculatedColumn
     * @param calculatedColumnExpression
     *            - the specified expression to be set when building the calculatedColumn
     * @param otherCalculatedColumnList
     *            - the other calculated columns referred to
     * @param internalCalculatedColumnList
     *            - the internal calculated columns referred to
     * @return the calculated column, or null
     */
    public static CalculatedColumn buildCalulatedColumn(CalculationOperation calculation,
                                                        String calculatedColumnName,
                                                        String calculatedColumnExpression,
                                                        List<String> otherCalculatedColumnList,
                                                        List<String> internalCalculatedColumnList) {
        CalculatedColumn retval = null;
        if (calculation != null) {
            boolean nondeterministic = calculation.isNondeterministic();
            // In the sasCode case, operands 0, 1 and 2 supply the SAS code name, xref and code, in
            // that order. The calculation must have at least three operands.
            if (calculation.usesOperator(CalculationOperators.sasCode)) {
                OperandInterface operand = calculation.getOperand(0);
                String sasCodeName = operand.getExpressionAsString();
                operand = calculation.getOperand(1);
                String sasCodeXref = operand.getExpressionAsString();
                operand = calculation.getOperand(2);
                // Only the code operand goes through unencodeSingleQuoteString. The name and xref
                // are used as returned.
                String sasCode = StringUtil.unencodeSingleQuoteString(operand.getExpressionAsString());
                // The argument order matters: the calculation's own expression string becomes the
                // meaning, and calculatedColumnExpression becomes the stored expression.
                retval = new CalculatedColumn(calculatedColumnName, calculation.getExpressionAsString(),
                        calculatedColumnExpression, sasCodeName, sasCode, sasCodeXref,
                        otherCalculatedColumnList, internalCalculatedColumnList, nondeterministic,
                        calculation.getOriginalExpression());
            } else {
                retval = new CalculatedColumn(calculatedColumnName, calculation.getExpressionAsString(),
                        calculatedColumnExpression, otherCalculatedColumnList, internalCalculatedColumnList,
                        nondeterministic, calculation.getOriginalExpression());
            }
        }
        return retval;
    }

    public String getName() {
        return _columnName;
    }

    public void setName(String columnName) {
        this._columnName = columnName;
    }

    public String getMeaning() {
        return _meaning;
    }

    public void setMeaning(String meaning) {
        this._meaning = meaning;
    }

    /**
     * True for any non-null expression, including an empty string.
     */
    public boolean hasExpression() {
        return _expression != null;

    }

    public String getCalculatedColumnExpression() {
        return _expression;
    }

    public void setCalculatedColumnExpression(String expression) {
        this._expression = expression;
    }

    /**
     * Returns the live list, so changes made by the caller alter this column and its equals and
     * hashCode results.
     */
    public List<String> getOtherCalculatedColumnsReferredTo() {
        return _otherCalculatedColumnList;
    }

    public List<String> getInternalCalculatedColumnsReferredTo() {
        return _internalCalculatedColumnList;
    }

    public String getSasCodeName() {
        return _sasCodeName;
    }

    public String getSasCode() {
        return _sasCode;
    }

    public String getSasCodeXref() {
        return _sasCodeXref;
    }

    public boolean isNondeterministic() {
        return _nondeterministic;
    }

    public String getOriginalExpression() {
        return _originalExpression;
    }

    public void setOriginalExpression(String originalExpression) {
        _originalExpression = originalExpression;
    }

    /**
     * Leaves out _nondeterministic and _originalExpression. The appended Object.toString text
     * includes the overridden hashCode in hex.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CalculatedColumn [_columnName=");
        builder.append(_columnName);
        builder.append(", _expression=");
        builder.append(_expression);
        builder.append(", _otherCalculatedColumnList=");
        builder.append(_otherCalculatedColumnList);
        builder.append(", _internalCalculatedColumnList=");
        builder.append(_internalCalculatedColumnList);
        builder.append(", _sasCodeName=");
        builder.append(_sasCodeName);
        builder.append(", _sasCode=");
        builder.append(_sasCode);
        builder.append(", _meaning=");
        builder.append(_meaning);
        builder.append(", _sasCodeXref=");
        builder.append(_sasCodeXref);
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    @Override
    public Collection<Object> getReferencedObjects() {
        // Reports only the other calculated columns and leaves out the internal ones. The result
        // is a new list, so the caller may modify it.
        List<Object> retval = new ArrayList<Object>(_otherCalculatedColumnList);
        return retval;
    }

    @Override
    public Collection<Object> getGeneratedObjects() {
        List<Object> retval = new ArrayList<Object>();
        // The only generated object is this column's name.
        retval.add(getName());
        return retval;
    }

    /**
     * Covers every field except _originalExpression, matching equals. Columns that differ only in
     * original expression are equal and hash alike. 1231 and 1237 are the same values
     * Boolean.hashCode uses.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_columnName == null) ? 0 : _columnName.hashCode());
        result = prime * result + ((_expression == null) ? 0 : _expression.hashCode());
        result = prime * result + ((_internalCalculatedColumnList == null) ? 0
                : _internalCalculatedColumnList.hashCode());
        result = prime * result + ((_meaning == null) ? 0 : _meaning.hashCode());
        result = prime * result + (_nondeterministic ? 1231 : 1237);
        result = prime * result + (
                (_otherCalculatedColumnList == null) ? 0
                        : _otherCalculatedColumnList.hashCode());
        result = prime * result + ((_sasCode == null) ? 0 : _sasCode.hashCode());
        result = prime * result + ((_sasCodeName == null) ? 0 : _sasCodeName.hashCode());
        result = prime * result + ((_sasCodeXref == null) ? 0 : _sasCodeXref.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // CalculatedColumn.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CalculatedColumn other = (CalculatedColumn) obj;
        if (_columnName == null) {
            if (other._columnName != null) {
                return false;
            }
        } else if (!_columnName.equals(other._columnName)) {
            return false;
        }
        if (_expression == null) {
            if (other._expression != null) {
                return false;
            }
        } else if (!_expression.equals(other._expression)) {
            return false;
        }
        // List equality depends on order. Lists with the same names in a different order, such as
        // [a, b] and [b, a], make the columns unequal.
        if (_internalCalculatedColumnList == null) {
            if (other._internalCalculatedColumnList != null) {
                return false;
            }
        } else if (!_internalCalculatedColumnList.equals(other._internalCalculatedColumnList)) {
            return false;
        }
        if (_meaning == null) {
            if (other._meaning != null) {
                return false;
            }
        } else if (!_meaning.equals(other._meaning)) {
            return false;
        }
        if (_nondeterministic != other._nondeterministic) {
            return false;
        }
        if (_otherCalculatedColumnList == null) {
            if (other._otherCalculatedColumnList != null) {
                return false;
            }
        } else if (!_otherCalculatedColumnList.equals(other._otherCalculatedColumnList)) {
            return false;
        }
        if (_sasCode == null) {
            if (other._sasCode != null) {
                return false;
            }
        } else if (!_sasCode.equals(other._sasCode)) {
            return false;
        }
        if (_sasCodeName == null) {
            if (other._sasCodeName != null) {
                return false;
            }
        } else if (!_sasCodeName.equals(other._sasCodeName)) {
            return false;
        }
        if (_sasCodeXref == null) {
            if (other._sasCodeXref != null) {
                return false;
            }
        } else if (!_sasCodeXref.equals(other._sasCodeXref)) {
            return false;
        }
        return true;
    }

}
