package com.ralnoro.bicommon.export.office.styles;

/**
 * Semantic cell roles that a CellStyleIndexProvider maps to workbook styles.
 */
public enum CellType {
    /**
     * This is a heading cell for a column or a row
     */
    ROW_COLUMN_HEADER

}
