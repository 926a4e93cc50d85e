/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public abstract class AbstractPromotionPanel {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object setLayout(GridBagLayout v0) {
        _values.put("Layout", v0); return null;
    }
    public Object add(Object v0, GridBagConstraints v1) {
        return null; /* S1-TODO */
    }
}
