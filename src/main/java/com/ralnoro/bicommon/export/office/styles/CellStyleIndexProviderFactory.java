/*
 * Returns one DefaultCellStyleIndexProvider built when the class loads, so every caller shares
 * that same instance.
 */
package com.ralnoro.bicommon.export.office.styles;

import com.ralnoro.bicommon.export.office.styles.impl.DefaultCellStyleIndexProvider;

public class CellStyleIndexProviderFactory {
    
    private static final CellStyleIndexProvider cellStyleIndexProvider = new DefaultCellStyleIndexProvider();
    
    public static synchronized CellStyleIndexProvider getCellStyleIndexProvider(){
        return cellStyleIndexProvider;
    }

}
