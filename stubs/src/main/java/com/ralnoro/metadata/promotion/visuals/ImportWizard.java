/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import javax.swing.ImageIcon;

public class ImportWizard {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public Object getImportHandler() {
        return (Object) _values.get("ImportHandler");
    }
    public void show() {
         /* S1-TODO */
    }
    public int getReturnValue() {
        Object v = _values.get("ReturnValue"); return v == null ? 0 : ((Integer) v).intValue();
    }
    public boolean objectsWereImported() {
        return false; /* S1-TODO */
    }
    public static ImageIcon getImportIcon() {
        return (ImageIcon) _values.get("ImportIcon");
    }
}
