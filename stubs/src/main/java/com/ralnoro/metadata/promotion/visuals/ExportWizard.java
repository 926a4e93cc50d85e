/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion.visuals;

import javax.swing.ImageIcon;

public class ExportWizard {
    private final java.util.Map<String, Object> _values = new java.util.HashMap<String, Object>();

    public void show() {
         /* S1-TODO */
    }
    public static ImageIcon getExportIcon() {
        return (ImageIcon) _values.get("ExportIcon");
    }
}
