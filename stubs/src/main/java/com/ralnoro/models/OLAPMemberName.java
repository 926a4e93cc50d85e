/* Stand-in for OLAPMemberName: the prompt framework's OLAP member value (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.ralnoro.models.datasources.DataSourceInterface;

public class OLAPMemberName implements OLAPMemberNameInterface, Serializable {

    private static final long serialVersionUID = 1L;

    private String uniqueName;
    private final Map<Locale, String> labels = new HashMap<Locale, String>();
    private DataSourceInterface dataSource;

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public String getLabel(Locale locale) {
        String label = labels.get(locale);
        if (label == null && !labels.isEmpty()) {
            label = labels.values().iterator().next();
        }
        return label;
    }

    public void setLabel(String label, Locale locale) {
        labels.put(locale, label);
    }

    public DataSourceInterface getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSourceInterface dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public String toString() {
        return uniqueName;
    }
}
