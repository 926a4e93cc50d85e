/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import javax.swing.ImageIcon;

public class ExportWizard {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public ExportWizard() {
    }
    public ExportWizard(Object v0, Object v1, String v2) {
        _values.put("arg0", v0); _values.put("arg1", v1); _values.put("arg2", v2); /* S1-TODO ctor */
    }
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public void show() {
         /* S1-TODO */
    }
    public static ImageIcon getExportIcon() {
        return (ImageIcon) _statics.get("ExportIcon");
    }
}
