/* Stand-in for PromptColumnValueProvider: the prompt framework's list of values read from table columns (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic.workspace;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.valueprovider.dynamic.RowFilter;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider;

/** The values of a table's value column, labelled by its label column, read from the context's data provider. */
public class PromptColumnValueProvider extends ColumnValueProvider implements DynamicValueProviderInterface {

    private static final long serialVersionUID = 1L;

    private String tableUrl;
    private String libref;
    private String tableName;
    private ColumnInfo labelColumn;
    private ColumnInfo valueColumn;
    private boolean valueDisplayed = true;
    private boolean formatLabels;
    private boolean formatValues;
    private boolean trimLabels;
    private boolean trimValues;
    private String sortFirst;
    private WhereClause whereClause;

    public Object getValues(Locale locale) {
        return new ArrayList<Object>();
    }

    public Object getValues(Locale locale, DynamicPromptValueContext context, Object valueType, int start, int count) {
        List<Object> out = new ArrayList<Object>();
        if (context == null || context.getDataProvider() == null || valueColumn == null) {
            return out;
        }
        List<Map<String, Object>> rows = RowFilter.filter(context.getDataProvider().getTableRows(tableUrl), whereClause, context);
        List<Object> all = new ArrayList<Object>();
        Set<String> seen = new LinkedHashSet<String>();
        for (Map<String, Object> row : rows) {
            Object value = row.get(valueColumn.getName());
            if (trimValues && value instanceof String) {
                value = ((String) value).trim();
            }
            Object label = labelColumn == null ? value : row.get(labelColumn.getName());
            if (trimLabels && label instanceof String) {
                label = ((String) label).trim();
            }
            if (isDistinct() && !seen.add(String.valueOf(value) + '\u0000' + String.valueOf(label))) {
                continue;
            }
            SimpleAnnotatedValue item = new SimpleAnnotatedValue(value, locale);
            item.setAnnotationValue("_SAS_FORMATTED_VALUE", label == null ? null : String.valueOf(label), locale);
            all.add(item);
        }
        int from = Math.max(0, start);
        int to = count < 0 ? all.size() : Math.min(all.size(), from + count);
        for (int i = from; i < to; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public String getTableUrl() {
        return tableUrl;
    }

    public void setTableUrl(String tableUrl) {
        this.tableUrl = tableUrl;
    }

    public String getLibref() {
        return libref;
    }

    public void setLibref(String libref) {
        this.libref = libref;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public ColumnInfo getLabelColumn() {
        return labelColumn;
    }

    public void setLabelColumn(ColumnInfo labelColumn) {
        this.labelColumn = labelColumn;
    }

    public ColumnInfo getValueColumn() {
        return valueColumn;
    }

    public void setValueColumn(ColumnInfo valueColumn) {
        this.valueColumn = valueColumn;
    }

    public boolean isValueDisplayed() {
        return valueDisplayed;
    }

    public void setValueDisplayed(boolean valueDisplayed) {
        this.valueDisplayed = valueDisplayed;
    }

    public boolean isFormatLabels() {
        return formatLabels;
    }

    public void setFormatLabels(boolean formatLabels) {
        this.formatLabels = formatLabels;
    }

    public boolean isFormatValues() {
        return formatValues;
    }

    public void setFormatValues(boolean formatValues) {
        this.formatValues = formatValues;
    }

    public boolean isTrimLabels() {
        return trimLabels;
    }

    public void setTrimLabels(boolean trimLabels) {
        this.trimLabels = trimLabels;
    }

    public boolean isTrimValues() {
        return trimValues;
    }

    public void setTrimValues(boolean trimValues) {
        this.trimValues = trimValues;
    }

    public String getSortFirst() {
        return sortFirst;
    }

    public void setSortFirst(String sortFirst) {
        this.sortFirst = sortFirst;
    }

    /** The condition the rows must meet; prompt value operands in it take the current prompt values. */
    public void setWhereClause(WhereClause whereClause) {
        this.whereClause = whereClause;
    }
}
