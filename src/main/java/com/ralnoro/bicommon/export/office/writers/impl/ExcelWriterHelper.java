package com.ralnoro.bicommon.export.office.writers.impl;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Cell and row helpers shared by the Excel writers.
 */
public final class ExcelWriterHelper {

	private ExcelWriterHelper() {
	}

	/**
	 * Returns the cell at the given position, creating its row and the cell when they do not exist yet.
	 */
	public static Cell locateCell(Sheet sheet, int rowIndex, int colIndex) {
		// getRow and getCell return null for a row or cell never created, so each is created on
		// demand. Existing ones are returned unchanged.
		Row row = sheet.getRow(rowIndex);
		if (row == null) {
			row = sheet.createRow(rowIndex);
		}
		Cell cell = row.getCell(colIndex);
		if (cell == null) {
			cell = row.createCell(colIndex);
		}
		return cell;
	}

	/**
	 * Removes every row of the sheet.
	 */
	public static void removeAllRowsFromSheet(Sheet sheet) {
		// Rows are removed from the last one down. An empty sheet can report -1 as its last row,
		// and the i >= 0 test then ends the loop at once.
		for (int i = sheet.getLastRowNum(); i >= sheet.getFirstRowNum() && i >= 0; i--) {
			Row row = sheet.getRow(i);
			if (row != null) {
				sheet.removeRow(row);
			}
		}
	}
}
