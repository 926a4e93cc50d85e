/* Stand-in for RelationalDataItemValueProvider: the prompt framework's list of values read from an information map data item (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.models.SimpleAnnotatedValue;
import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.DynamicValueProviderInterface;
import com.ralnoro.prompts.valueprovider.dynamic.RowFilter;
import com.ralnoro.storage.simplesqlmodel.WhereClause;

/** The values of a data item of an information map, labelled by a label data item. */
public class RelationalDataItemValueProvider implements DynamicValueProviderInterface, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String infoMapUrl;
    private String dataItemId;
    private String labelDataItemId;
    private DataItem labelDataItem;
    private String labelFormatString;
    private String valueFormatString;
    private String sortOrder;
    private String sortFirst;
    private WhereClause whereClause;
    private boolean formattedLabels;
    private boolean formattedValues;
    private boolean trimLabels;
    private boolean trimValues;
    private boolean distinct = true;
    private boolean valueDisplayed;

    public Object getValues(Locale locale) {
        return new ArrayList<Object>();
    }

    public Object getValues(Locale locale, DynamicPromptValueContext context, Object valueType, int start, int count) {
        List<Object> out = new ArrayList<Object>();
        if (context == null || context.getDataProvider() == null || dataItemId == null) {
            return out;
        }
        Set<String> seen = new LinkedHashSet<String>();
        List<Object> all = new ArrayList<Object>();
        for (Map<String, Object> row : RowFilter.filter(context.getDataProvider().getTableRows(infoMapUrl), whereClause, context)) {
            Object value = row.get(dataItemId);
            Object label = labelDataItemId == null ? value : row.get(labelDataItemId);
            if (trimValues && value instanceof String) {
                value = ((String) value).trim();
            }
            if (trimLabels && label instanceof String) {
                label = ((String) label).trim();
            }
            if (distinct && !seen.add(String.valueOf(value) + '\u0000' + String.valueOf(label))) {
                continue;
            }
            SimpleAnnotatedValue item = new SimpleAnnotatedValue(value, locale);
            item.setAnnotationValue("_SAS_FORMATTED_VALUE", label == null ? null : String.valueOf(label), locale);
            all.add(item);
        }
        int from = Math.max(0, start);
        int to = count < 0 ? all.size() : Math.min(all.size(), from + count);
        out.addAll(all.subList(Math.min(from, to), to));
        return out;
    }

    public String getInfoMapUrl() {
        return infoMapUrl;
    }

    public void setInfoMapUrl(String infoMapUrl) {
        this.infoMapUrl = infoMapUrl;
    }

    public void setDataItemId(String dataItemId) {
        this.dataItemId = dataItemId;
    }

    public void setLabelDataItemId(String labelDataItemId) {
        this.labelDataItemId = labelDataItemId;
    }

    /** The value data item, named by its id; null while no id is set. */
    public DataItem getValueDataItem() {
        return dataItemId == null ? null : new DataItem(dataItemId, dataItemId, null, new ArrayList<Object>());
    }

    public String getValueFormatString() {
        return valueFormatString;
    }

    public DataItem getLabelDataItem() {
        return labelDataItem;
    }

    public void setLabelDataItem(DataItem labelDataItem) {
        this.labelDataItem = labelDataItem;
    }

    public String getLabelFormatString() {
        return labelFormatString;
    }

    public void setLabelFormatString(String labelFormatString) {
        this.labelFormatString = labelFormatString;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSortFirst() {
        return sortFirst;
    }

    public void setSortFirst(String sortFirst) {
        this.sortFirst = sortFirst;
    }

    public boolean isFormattedLabels() {
        return formattedLabels;
    }

    public boolean isFormattedValues() {
        return formattedValues;
    }

    public void setFormattedValues(Boolean formattedValues) {
        this.formattedValues = Boolean.TRUE.equals(formattedValues);
    }

    public boolean isTrimLabels() {
        return trimLabels;
    }

    public boolean isTrimValues() {
        return trimValues;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(Boolean distinct) {
        this.distinct = Boolean.TRUE.equals(distinct);
    }

    public boolean isValueDisplayed() {
        return valueDisplayed;
    }

    public void setValueDisplayed(Boolean valueDisplayed) {
        this.valueDisplayed = Boolean.TRUE.equals(valueDisplayed);
    }

    /** The condition the rows must meet; prompt value operands in it take the current prompt values. */
    public void setWhereClause(WhereClause whereClause) {
        this.whereClause = whereClause;
    }
}
