/*
 * Holds an ordered list of operands and applies list-wide operations to it: copying entries into
 * another list through a per-operand copy that each subclass supplies, passing constant-modifier
 * cleanup down to each entry, prefix comparison, and rendering. Subclasses provide only
 * makeCopy(GenericOperand). Everything else reads and writes the shared _genericOperandList, whose
 * order decides both equality and the rendered string. The identifier getters return null and
 * replaceDataItemIdentifier does nothing, so a list has no identifier of its own.
 */
package com.ralnoro.bidata.query.abstractExpression;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderedListOperand implements OperandInterface {
    protected List<OperandInterface> _genericOperandList = new ArrayList<OperandInterface>();

    /**
     * Copies the entries of sourceList into destList in order, using destList's own makeCopy so
     * the destination subclass decides how each operand is copied. Entries that are not
     * GenericOperand instances are passed over and do not appear in destList. Copies are appended,
     * so destList keeps whatever it already held.
     */
    public void makeCopy(final OrderedListOperand sourceList, final OrderedListOperand destList) {
        for (final OperandInterface sourceOperand : sourceList._genericOperandList) {
            if (sourceOperand instanceof GenericOperand) {
                final GenericOperand destOperand = destList.makeCopy((GenericOperand)sourceOperand);
                destList.addOperand(destOperand);
            }
        }
    }

    @Override
    public void cleanExpressionForConstantModifiers(final ConstantModifiers constantModifiers) {
        if (_genericOperandList != null) {
            for (final OperandInterface operand : _genericOperandList) {
                if (operand != null) {
                    operand.cleanExpressionForConstantModifiers(constantModifiers);
                }
            }
        }
    }

    public abstract GenericOperand makeCopy(GenericOperand genericOperand);

    /**
     * True when this list is a positional prefix of the other: its size is the same or smaller,
     * and each of our entries equals the entry at the same index. For example, [a,b] against
     * [a,b,c] gives true, and [a,c] against [a,b,c] gives false. [a,b,c] against [a,b] gives false
     * without comparing any entries. An empty list is a prefix of any list.
     */
    public boolean equalsOrSubsets(final OrderedListOperand otherDataStep) {
        boolean result = false;
        if (_genericOperandList.size() <= otherDataStep._genericOperandList.size()) {
            result = true;
            for (int index = 0; index < _genericOperandList.size(); index++) {
                final OperandInterface ourOperand = _genericOperandList.get(index);
                final OperandInterface theirOperand = otherDataStep._genericOperandList.get(index);
                if (!EqualsUtil.areEquals(ourOperand, theirOperand)) {
                    result = false;
                }
            }
        }
        return result;
    }

    public List<String> getAsStringList() {
        final List<String> result = new ArrayList<String>();
        for (final OperandInterface genericDataStepOperand : _genericOperandList) {
            result.add(genericDataStepOperand.getExpressionAsString());
        }
        return result;
    }

    public void replaceDataItemIdentifier(final String newIdentifier) {
    }

    public void addOperand(final OperandInterface operand) {
        _genericOperandList.add(operand);
    }

    public List<OperandInterface> getOrderedOperandList() {
        return _genericOperandList;
    }

    public String getDataItemIdentifier() {
        return null;
    }

    public String getDataDefinitionIdentifier() {
        return null;
    }

    public String getTimeframeDataItemIdentifier() {
        return null;
    }

    public int getSize() {
        int result = 0;
        if (_genericOperandList != null) {
            result = _genericOperandList.size();
        }
        return result;
    }

    @Override
    public boolean equals(final Object potentialDataStepOperand) {
        if (this == potentialDataStepOperand) {
            return true;
        }
        if ((potentialDataStepOperand instanceof OrderedListOperand) == false) {
            return false;
        }
        final OrderedListOperand dataStepOperand = (OrderedListOperand)potentialDataStepOperand;
        return EqualsUtil.areEquals(_genericOperandList, dataStepOperand._genericOperandList);
    }

    /**
     * Sums the element hashes, so the result depends on which operands are present but not on
     * their order. A null list gives 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        if (_genericOperandList != null) {
            for (final OperandInterface dataStepOperand : _genericOperandList) {
                result += dataStepOperand.hashCode();
            }
        }
        return result;
    }

    /**
     * Renders the entries comma-joined inside brackets with no spaces; two operands rendering as x
     * and 1 give [x,1]. An empty or null list gives the empty string, not [].
     */
    @Override
    public String getExpressionAsString() {
        final StringBuilder result = new StringBuilder();
        boolean separatorRequired = false;
        if (_genericOperandList != null && _genericOperandList.size() > 0) {
            result.append('[');
            for (final OperandInterface operand : _genericOperandList) {
                if (separatorRequired) {
                    result.append(',');
                }
                result.append(operand.getExpressionAsString());
                separatorRequired = true;
            }
            result.append(']');
        }
        return result.toString();
    }

    @Override
    public String toString() {
        return getExpressionAsString();
    }

    /**
     * Uses &= so every operand is asked even after one returns false. An empty list counts as only
     * constants.
     */
    @Override
    public boolean isOnlyConstants() {
        boolean result = true;
        if (_genericOperandList != null && _genericOperandList.size() > 0) {
            for (final OperandInterface genericOperand : _genericOperandList) {
                result &= genericOperand.isOnlyConstants();
            }
        }
        return result;
    }
}
