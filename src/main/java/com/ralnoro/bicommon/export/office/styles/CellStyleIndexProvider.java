package com.ralnoro.bicommon.export.office.styles;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Supplies workbook cell style indexes by semantic cell type; -1 means no style could be supplied.
 */
public interface CellStyleIndexProvider {
    int getCellStyleIndexFor(CellType cellType, Workbook workbook);

    /**
     * Clients should call this method when there are no more cell style index requests.
     */
    void noMoreCellStyleIndexNeeded(Workbook workbook);
}
