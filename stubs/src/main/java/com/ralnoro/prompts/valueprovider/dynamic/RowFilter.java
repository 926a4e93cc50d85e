/* Stand-in for RowFilter: a helper of the prompt framework's dynamic value lists (outside code that no registry serves): keeps the rows that a where clause holds for. */
package com.ralnoro.prompts.valueprovider.dynamic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.models.AnnotatedValueInterface;
import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.storage.simplesqlmodel.BaseValueOperand;
import com.ralnoro.storage.simplesqlmodel.ColumnOperand;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.WhereClause;

/**
 * Evaluates a where clause on a row (column name to value). A prompt value operand takes the
 * current value of its prompt from the context; a prompt with several values matches any of them.
 */
public final class RowFilter {

    private RowFilter() {
    }

    /** The rows the clause holds for; all rows when there is no clause. */
    public static List<Map<String, Object>> filter(List<Map<String, Object>> rows, WhereClause where, DynamicPromptValueContext context) {
        if (where == null || where.getCondition() == null) {
            return rows;
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            if (Boolean.TRUE.equals(eval(where.getCondition(), row, context))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Object eval(OperandInterface op, Map<String, Object> row, DynamicPromptValueContext context) {
        if (op instanceof ColumnOperand) {
            return row.get(((ColumnOperand) op).getColumn().getName());
        }
        if (op instanceof PromptValueOperand) {
            if (context == null || context.getPromptValues() == null) {
                return null;
            }
            try {
                return context.getPromptValues().getPromptValue(((PromptValueOperand) op).getPromptDefinition());
            } catch (PromptValueNotFoundException e) {
                return null;
            }
        }
        if (op instanceof BaseValueOperand) {
            return ((BaseValueOperand) op).getValue();
        }
        if (!(op instanceof Expression)) {
            return null;
        }
        Expression e = (Expression) op;
        List<OperandInterface> ops = e.getOperands();
        FormattedOperator f = e.getOperator();
        switch (f) {
        case AND_OPERATOR:
            for (OperandInterface o : ops) {
                if (!Boolean.TRUE.equals(eval(o, row, context))) {
                    return Boolean.FALSE;
                }
            }
            return Boolean.TRUE;
        case OR_OPERATOR:
            for (OperandInterface o : ops) {
                if (Boolean.TRUE.equals(eval(o, row, context))) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        case NOT_OPERATOR:
            return !Boolean.TRUE.equals(eval(ops.get(0), row, context));
        case UPCASE_OPERATOR: {
            Object v = eval(ops.get(0), row, context);
            return v == null ? null : v.toString().toUpperCase(Locale.ROOT);
        }
        case PUT_OPERATOR: {
            Object v = eval(ops.get(0), row, context);
            return v == null ? null : v.toString();
        }
        case IS_NULL_OPERATOR: {
            Object v = eval(ops.get(0), row, context);
            return v == null || "".equals(v);
        }
        default:
            break;
        }
        Object left = eval(ops.get(0), row, context);
        List<Object> rights = new ArrayList<Object>();
        for (int i = 1; i < ops.size(); i++) {
            Object r = eval(ops.get(i), row, context);
            if (r instanceof Collection) {
                rights.addAll((Collection<?>) r);
            } else {
                rights.add(r);
            }
        }
        switch (f) {
        case EQUAL_OPERATOR:
        case IN_OPERATOR:
            for (Object r : rights) {
                if (compare(left, r) == 0) {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        case NOT_EQUAL_OPERATOR:
            for (Object r : rights) {
                if (compare(left, r) == 0) {
                    return Boolean.FALSE;
                }
            }
            return Boolean.TRUE;
        case LESS_THAN_OPERATOR:
            return !rights.isEmpty() && compare(left, rights.get(0)) < 0;
        case LESS_THAN_EQUAL_OPERATOR:
            return !rights.isEmpty() && compare(left, rights.get(0)) <= 0;
        case GREATER_THAN_OPERATOR:
            return !rights.isEmpty() && compare(left, rights.get(0)) > 0;
        case GREATER_THAN_EQUAL_OPERATOR:
            return !rights.isEmpty() && compare(left, rights.get(0)) >= 0;
        case BETWEEN_OPERATOR:
            return rights.size() > 1 && compare(left, rights.get(0)) >= 0 && compare(left, rights.get(1)) <= 0;
        case BETWEEN_OPERATOR_EXCLUSIVE:
            return rights.size() > 1 && compare(left, rights.get(0)) > 0 && compare(left, rights.get(1)) < 0;
        case NOT_BETWEEN_OPERATOR:
            return rights.size() > 1 && (compare(left, rights.get(0)) < 0 || compare(left, rights.get(1)) > 0);
        case NOT_BETWEEN_OPERATOR_INCLUSIVE:
            return rights.size() > 1 && (compare(left, rights.get(0)) <= 0 || compare(left, rights.get(1)) >= 0);
        case CONTAINS_OPERATOR:
            return left != null && !rights.isEmpty() && rights.get(0) != null && left.toString().contains(rights.get(0).toString());
        case LIKE_OPERATOR:
            return left != null && !rights.isEmpty() && rights.get(0) != null && left.toString().matches(likePattern(rights.get(0).toString()));
        default:
            return Boolean.FALSE;
        }
    }

    /** The regular expression of a LIKE pattern: % any text, _ one character. */
    private static String likePattern(String like) {
        StringBuilder sb = new StringBuilder();
        for (char c : like.toCharArray()) {
            if (c == '%') {
                sb.append(".*");
            } else if (c == '_') {
                sb.append('.');
            } else {
                sb.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
        }
        return sb.toString();
    }

    /** Numbers compare as numbers, dates as instants, anything else as text; a null comes first. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        a = a instanceof AnnotatedValueInterface ? ((AnnotatedValueInterface) a).getValue() : a;
        b = b instanceof AnnotatedValueInterface ? ((AnnotatedValueInterface) b).getValue() : b;
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
            } catch (NumberFormatException e) {
                // compare as text
            }
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return a.toString().compareTo(b.toString());
    }
}
