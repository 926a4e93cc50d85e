/*
 * Maps a CellType to a cell style index by delegating to Excel2010BuiltInCellStyles, and drops the
 * cached style records for a workbook once the caller is done with it.
 */
package com.ralnoro.bicommon.export.office.styles.impl;

import com.ralnoro.bicommon.export.office.styles.CellStyleIndexProvider;
import com.ralnoro.bicommon.export.office.styles.CellType;

import org.apache.poi.ss.usermodel.Workbook;

public class DefaultCellStyleIndexProvider implements CellStyleIndexProvider {
    public int getCellStyleIndexFor(CellType cellType, Workbook workbook) {
        // Stays -1 when the workbook or type is null, or when the style cannot be built, for
        // instance for a workbook that is not XSSF.
        int cellStyleIndex = -1;

        if (workbook != null && cellType != null) {
            switch (cellType) {
            case ROW_COLUMN_HEADER:
                cellStyleIndex = Excel2010BuiltInCellStyles.SIXTY_PERCENT_ACCENT_1
                        .getCellStyleIndex(workbook);
                break;
            }
        }

        return cellStyleIndex;
    }

    /**
     * Clients should call this method when there are no more cell style index requests.
     */
    public void noMoreCellStyleIndexNeeded(Workbook workbook) {
        if (workbook != null) {
            // The records are keyed by hashCode, so this must receive the same workbook object
            // that was used for the lookups.
            Excel2010BuiltInCellStylesHelper.removeStyleRecords(workbook.hashCode());
        }
    }

}
