/*
 * Caches the export and import icons, taking each from its wizard class on the first request and
 * returning that same instance afterwards; both getters are package-private.
 */
package com.ralnoro.console.folderview.visuals;

import com.ralnoro.metadata.promotion.visuals.ExportWizard;
import com.ralnoro.metadata.promotion.visuals.ImportWizard;

import javax.swing.ImageIcon;

public class ImagesPromotion {
    private static ImageIcon _exportIcon16;
    private static ImageIcon _importIcon16;

    static ImageIcon getExportIcon16() {
        if(_exportIcon16 == null) {
            _exportIcon16 = ExportWizard.getExportIcon();
        }
        return _exportIcon16;
    }
    
    static ImageIcon getImportIcon16() {
        if(_importIcon16 == null) {
            _importIcon16 = ImportWizard.getImportIcon();
        }
        return _importIcon16;
    }

}
