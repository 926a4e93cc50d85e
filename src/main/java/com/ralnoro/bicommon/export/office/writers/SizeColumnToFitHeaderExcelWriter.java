package com.ralnoro.bicommon.export.office.writers;

/**
 * Provides methods to write text, possibly applying a certain style to the cell,
 * so that the column fits the header width.
 */
public interface SizeColumnToFitHeaderExcelWriter {

    /**
     * Writes a text value and sizes the column of the cell where the text value is added to fit the text width.
     * @param value the text to be added to the cell
     * @param rowIndex the row index of the cell (zero based).
     * @param colIndex the column index of the cell (zero based).
     */
    void writeToFitHeaderWidth(String value, int rowIndex, int colIndex);

    /**
     * Writes a text value and sizes the column of the cell where the text value is added to fit the text width.
     * It also applies a ready-to-use cell style.
     * @param value the text to be added to the cell
     * @param rowIndex the row index of the cell (zero based).
     * @param colIndex the column index of the cell (zero based).
     * @param styleIndex the index for a ready-to-use cell style.
     */
    void writeToFitHeaderWidth(String value, int rowIndex, int colIndex,
            int styleIndex);

}
