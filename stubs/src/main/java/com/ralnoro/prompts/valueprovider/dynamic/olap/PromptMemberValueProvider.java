/* Stand-in for PromptMemberValueProvider: the prompt framework's list of members of an OLAP hierarchy (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic.olap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.prompts.DynamicPromptValueContext;
import com.ralnoro.prompts.DynamicValueProviderInterface;

/** The members of one hierarchy of the cube at the location. */
public class PromptMemberValueProvider implements DynamicValueProviderInterface, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String cubeLocation;
    private String uniqueHierarchyName;

    public PromptMemberValueProvider(String cubeLocation) {
        this.cubeLocation = cubeLocation;
    }

    public Object getValues(Locale locale) {
        return new ArrayList<Object>();
    }

    public Object getValues(Locale locale, DynamicPromptValueContext context, Object valueType, int start, int count) {
        List<Object> out = new ArrayList<Object>();
        if (context == null || context.getDataProvider() == null) {
            return out;
        }
        for (Map<String, Object> row : context.getDataProvider().getTableRows(cubeLocation)) {
            Object v = row.get(uniqueHierarchyName);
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

    public void setUniqueHierarchyName(String uniqueHierarchyName) {
        this.uniqueHierarchyName = uniqueHierarchyName;
    }
}
