/*
 * Keeps a process-wide record of cell style indexes already created, keyed by workbook hash code
 * and style name, so that each style is built once per workbook. All three methods are static
 * synchronized and run under the class lock. Style names are trimmed both when stored and when
 * looked up.
 */
package com.ralnoro.bicommon.export.office.styles.impl;

import java.util.HashMap;
import java.util.Map;

public class Excel2010BuiltInCellStylesHelper {

    private Excel2010BuiltInCellStylesHelper() {
    }

    /**
     * A plain HashMap guarded by the class lock; each entry stays until removeStyleRecords is called for
     * that workbook.
     */
    private static Map<String, Map<String, Short>> definedStyles = new HashMap<String, Map<String, Short>>();
    
    public static synchronized short getStyleIndex(int workbookHashCode, String styleName){
        short styleIndex = -1;
        
        // A null name, an unknown workbook or an unknown name all give -1.
        if (styleName != null){
            String wbKey = String.valueOf(workbookHashCode);
            
            if (definedStyles.containsKey(wbKey)){
                Map<String, Short> workbook = definedStyles.get(wbKey);
                
                if ( workbook.containsKey(styleName.trim()) ){
                    styleIndex = workbook.get(styleName.trim());
                }
                
            }
        }
        
        return styleIndex;
    }
    
    public static synchronized void recordStyle(int workbookHashCode, String styleName, short styleIndex){
        // Negative indexes are never stored, so -1 can only mean "not found".
        if (styleName != null && styleIndex >= 0){
            String wbKey = String.valueOf(workbookHashCode);

            // An existing entry with the same trimmed name for this workbook is overwritten.
            if (definedStyles.containsKey(wbKey)){
                Map<String, Short> workbook = definedStyles.get(wbKey);
                
                if (workbook != null){
                    workbook.put(styleName.trim(), styleIndex);
                }
                
            }else{
                Map<String, Short> workbook = new HashMap<String, Short>();
                workbook.put(styleName.trim(), styleIndex);
                definedStyles.put(wbKey, workbook);
            }
        }
    }
    
    /**
     * Removing an unknown workbook key does nothing.
     */
    public static synchronized void removeStyleRecords(int workbookHashCode){
        String wbKey = String.valueOf(workbookHashCode);
        
        if (definedStyles.containsKey(wbKey)){
            definedStyles.remove(wbKey);
        }
    }

}
