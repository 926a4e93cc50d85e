/* Stand-in for OLAPDataItemValueProvider: the prompt framework's list of values read from an OLAP data item (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.DynamicValueProviderInterface;

/** The members of a data item of an OLAP information map. */
public class OLAPDataItemValueProvider implements DynamicValueProviderInterface, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String infoMapUrl;
    private String dataItemId;

    public Object getValues(Locale locale) {
        return new ArrayList<Object>();
    }

    public Object getValues(Locale locale, DynamicPromptValueContext context, Object valueType, int start, int count) {
        List<Object> out = new ArrayList<Object>();
        if (context == null || context.getDataProvider() == null) {
            return out;
        }
        for (Map<String, Object> row : context.getDataProvider().getTableRows(infoMapUrl)) {
            Object v = row.get(dataItemId);
            if (v != null && !out.contains(v)) {
                out.add(v);
            }
        }
        int from = Math.max(0, Math.min(start, out.size()));
        int to = count < 0 ? out.size() : Math.min(out.size(), from + count);
        return new ArrayList<Object>(out.subList(from, to));
    }

    public boolean isValueDisplayed() {
        return false;
    }

    public void setInfoMapUrl(String infoMapUrl) {
        this.infoMapUrl = infoMapUrl;
    }

    public void setDataItemId(String dataItemId) {
        this.dataItemId = dataItemId;
    }
}
