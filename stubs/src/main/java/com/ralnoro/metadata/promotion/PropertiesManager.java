/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import java.util.ArrayList;
import java.util.List;

/** The substitution properties an import collects: for an item, a name and the value to put in. */
public class PropertiesManager {
    /** One substitution property. */
    public static class SubstitutionProperty {
        public final ImportItemInterface item;
        public final String name;
        public final String value;

        SubstitutionProperty(ImportItemInterface item, String name, String value) {
            this.item = item;
            this.name = name;
            this.value = value;
        }
    }

    private final List<SubstitutionProperty> _properties = new ArrayList<SubstitutionProperty>();

    public void createSubstitutionProperty(ImportItemInterface item, String name, String value) {
        _properties.add(new SubstitutionProperty(item, name, value));
    }

    public List<SubstitutionProperty> getSubstitutionProperties() { return _properties; }
}
