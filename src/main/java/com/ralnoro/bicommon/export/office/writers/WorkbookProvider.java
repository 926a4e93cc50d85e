package com.ralnoro.bicommon.export.office.writers;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Exposes the workbook a writer fills, for style creation.
 */
public interface WorkbookProvider {
    /**
     * @return an instance of the Workbook object.
     */
    Workbook getWorkbook();
}
