/*
 * Builds an .xlsx file without keeping cell data in memory: cells are appended as XML text to a
 * temporary sheet file as they arrive, while a POI workbook supplies the rest of the package. The
 * constructor creates a template temp file holding an empty workbook, then initWorkbook creates
 * the single sheet and opens the streamed file with an opening sheetData tag. Each write method
 * checks its arguments, lets checkRow open or close row elements, and appends one cell built by
 * OOXMLGenerator. save closes the XML, writes the workbook over the template file, and has
 * ExportUtil.substitute merge the streamed data into the output stream, then deletes both temp
 * files; deleteTmpFiles removes them when save is not reached.
 */
package com.ralnoro.bicommon.export.office.writers.impl;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.export.office.writers.SizeColumnToFitHeaderExcelWriter;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.commands.export.Util;
import com.ralnoro.util.UncheckedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class StreamingExcelWriter extends BaseExcelWriter implements SizeColumnToFitHeaderExcelWriter {
	
	protected static final String UTF8 = "UTF-8";
	public static final String TEMPLATE = "template";
	public static final String XLSX = ".xlsx";
	public static final String DATA = "data";
	public static final String SHEET1 = "Sheet1";
	public static final String XML = ".xml";

	/**
	 * Holds the streamed sheet XML; its content replaces the sheet part of the template during
	 * save.
	 */
	protected File tmp;
	protected File templateCopy;
	/**
	 * Open from initWorkbook until save or deleteTmpFiles closes it; a write after save reaches a
	 * closed writer and surfaces as UncheckedException.
	 */
	protected Writer tmpWriter;
	/**
	 * Package part name of the data sheet, which begins with a slash; save strips it before
	 * matching entries in the template.
	 */
	protected String sheetRef;
	/**
	 * -1 means no row element is open yet; otherwise the index of the row whose closing tag has
	 * not been written.
	 */
	protected int currRowIndex = -1;
	protected XSSFSheet sheet;
	private final Log _log = new LogImpl(this);
	
	public StreamingExcelWriter() {
		try {
			// Get a temp file that may be used for the template copy (final combined output file)
			Path templateCopyPath = Files.createTempFile(Util.getExportFileName("") + TEMPLATE, XLSX);
			try {
				// Files.createTempFile creates owner-only files on POSIX systems, so this widens
				// access to the group as well, with nothing for others.
				Files.setPosixFilePermissions(templateCopyPath, PosixFilePermissions.fromString("rwxrwx---"));
			} catch (java.lang.UnsupportedOperationException uoe) {
				// OS has no file permissions
			}
			templateCopy = templateCopyPath.toFile();
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
		// Create the workbook on the template copy (final output file)
		Workbook templateWorkbook = new XSSFWorkbook();
		try {
			// Until save overwrites it with workBook, the template file holds this empty workbook.
			FileOutputStream fos = new FileOutputStream(templateCopy);
			templateWorkbook.write(fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException fnfe) {
			throw new UncheckedException(fnfe, null);
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
		// Must run after templateCopy exists, since it sets up the sheet and streamed file that
		// save merges into it.
		initWorkbook();
	}
	
	protected void initWorkbook() {
		// Create a new, empty workbook
		workBook = new XSSFWorkbook();
		// Create a single sheet
		sheet = (XSSFSheet) workBook.createSheet(DATA);
		// Captured here because save needs the same part name to find the sheet entry to
		// substitute.
		sheetRef = sheet.getPackagePart().getPartName().getName();
		dataFormat = workBook.createDataFormat();
		try {		
			// TODO Think about making the temp files deleteable on exit. See File.deleteOnExit
			// Get a temp file to accept the sheet data (other streamed output)
			Path tmpPath = Files.createTempFile(Util.getExportFileName("") + SHEET1, XML);
			try {
				Files.setPosixFilePermissions(tmpPath, PosixFilePermissions.fromString("rwxrwx---"));
			} catch (java.lang.UnsupportedOperationException uoe) {
				// OS has no file permissions
			}
			tmp = tmpPath.toFile();
			tmpWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), UTF8));
			// Opening tag is written before any row so the file can be closed by save into a
			// complete sheetData element, even with no cells.
			tmpWriter.write("<sheetData>");
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}
	
	@Override
	public void save(OutputStream outputStream) {
		try {
			// Closes the last row only if checkRow opened one; with no writes the file becomes
			// just an opening and closing sheetData tag.
			if (currRowIndex != -1) {
				tmpWriter.write("</row>");
			}			
			tmpWriter.write("</sheetData>");
			tmpWriter.close();
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
		// Clear the in-memory rows; the sheet data comes from the streamed temp file
		ExcelWriterHelper.removeAllRowsFromSheet(sheet);
		// Now save the template (final combined output file)
		try {
			FileOutputStream os = new FileOutputStream(templateCopy);
			workBook.write(os);
			os.flush();
			os.close();
		} catch (FileNotFoundException fnfe) {
			throw new UncheckedException(fnfe, null);
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
		// Make the substitution (combining template with tmpfile), creating the final output file
		try {
			// substring(1) drops the leading slash so the name matches the entry name inside the
			// zip package.
			ExportUtil.substitute(templateCopy, tmp, sheetRef.substring(1), outputStream);
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
		// Reached only when every step above succeeded; on an exception the files remain and
		// deleteTmpFiles can remove them.
		if(tmp != null && !tmp.delete()) {
			// Could not delete tmp file
			String message = "Could not delete tmp file " + tmp.getAbsolutePath();
			_log.log(LogLevel.WARN, message);
		}
		
		if(templateCopy != null && !templateCopy.delete()) {
			// Could not delete templateCopy file
			String message = "Could not delete templateCopy file " + templateCopy.getAbsolutePath();
			_log.log(LogLevel.WARN, message);
		}
	}
	
	public void deleteTmpFiles() {
		if(tmp != null) {
			try {
				// The writer is closed first, ignoring errors, because an open file may not be
				// deletable on some platforms.
				tmpWriter.close();
			} catch (IOException e) {
			}
			// After save the file is already gone, so delete returns false here and the warning is
			// logged.
			if(!tmp.delete()) {
				// Could not delete tmp file
				String message = "Could not delete tmp file " + tmp.getAbsolutePath();
				if (_log.willLog(LogLevel.WARN)) {
					_log.log(LogLevel.WARN, message);
				}
			}
		}
		
		if(templateCopy != null && !templateCopy.delete()) {
			// Could not delete templateCopy file
			String message = "Could not delete templateCopy file " + templateCopy.getAbsolutePath();
			if (_log.willLog(LogLevel.WARN)) {
				_log.log(LogLevel.WARN, message);
			}
		}
	}

	@Override
	public void write(String value, int rowIndex, int colIndex) {
		
		// The string is rejected before anything is streamed, so an invalid call leaves the open
		// row unchanged.
		if(value == null || rowIndex < 0 || colIndex < 0) {
			throw new IllegalArgumentException("value: " + value + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex);
		}
		
		value = removeOffendingChars(value);
		
		try {
			checkRow(rowIndex);
			// Stream the string to the temp output file
			tmpWriter.write(OOXMLGenerator.getInlineTextCell(value, rowIndex, colIndex));
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}

	@Override
	public void write(String value, int rowIndex, int colIndex, int styleIndex) {
		
		if(value == null || rowIndex < 0 || colIndex < 0) {
			throw new IllegalArgumentException("value: " + value + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex + " - styleIndex" + styleIndex);
		}
		
		value = removeOffendingChars(value);
		
		try {
			checkRow(rowIndex);
			// validate styleIndex. supply -1 if invalid styleIndex
			styleIndex = ExportUtil.validateStyleIndex(workBook, styleIndex);
			// Stream the string to the temp output file with style
			tmpWriter.write(OOXMLGenerator.getInlineTextCell(value, rowIndex, colIndex, styleIndex));
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}

	@Override
	public void write(double value, int rowIndex, int colIndex, String format) {
		
		if(Double.isNaN(value) || rowIndex < 0 || colIndex < 0) {
			throw new IllegalArgumentException("value: " + value + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex);
		}
		
		// Without a format the cell gets style -1; otherwise getStyleIndex supplies the style for
		// that number format.
		int styleIndex = format != null ? getStyleIndex(format) : -1;
		checkRow(rowIndex);
		try {
			tmpWriter.write(OOXMLGenerator.getNumericCell(value, rowIndex, colIndex, styleIndex));
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}

	@Override
	public void write(double value, int rowIndex, int colIndex, String format, int styleIndex) {
		
		// Unlike the string variant, a negative styleIndex is rejected here before validation.
		if(Double.isNaN(value) || rowIndex < 0 || colIndex < 0 || styleIndex < 0) {
			throw new IllegalArgumentException("value: " + value + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex + " - styleIndex: " + styleIndex);
		}
		
		// validate styleIndex. supply -1 if invalid styleIndex
		styleIndex = ExportUtil.validateStyleIndex(workBook, styleIndex);
		
		// After validation a format is merged with the given style through
		// getStyleWithFormatIndex; without one the validated index is used as is.
		styleIndex = format != null ? getStyleWithFormatIndex(format, styleIndex) : styleIndex;
		checkRow(rowIndex);
		
		try {
			tmpWriter.write(OOXMLGenerator.getNumericCell(value, rowIndex, colIndex, styleIndex));
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}

	@Override
	public void writeFormula(String formula, int rowIndex, int colIndex) {
		
		if(formula == null || rowIndex < 0 || colIndex < 0) {
			throw new IllegalArgumentException("formula: " + formula + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex);
		}
		
		try {
			checkRow(rowIndex);
			tmpWriter.write(OOXMLGenerator.getFormulaCell(formula, rowIndex, colIndex));
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}

	@Override
	public void writeFormula(String formula, int rowIndex, int colIndex, int styleIndex) {
		
		if(formula == null || rowIndex < 0 || colIndex < 0) {
			throw new IllegalArgumentException("formula: " + formula + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex + " - styleIndex: " + styleIndex);
		}

		try {
			checkRow(rowIndex);
			tmpWriter.write(OOXMLGenerator.getFormulaCell(formula, rowIndex, colIndex, styleIndex));
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}
			
	// Check whether new row needs to be started and close previous row if
	// needed - assume rows are either the same or increasing
	protected void checkRow(int rowIndex) {
		
		// The callers reject negative indexes before reaching here, so this return only guards
		// other callers.
		if(rowIndex < 0) return;
		
		// For example, writes at rows 0, 0, 2 open row 0, add two cells, write a closing row tag,
		// then open row 2; save closes row 2. Returning to an earlier index opens another row
		// element with that index.
		if (rowIndex != currRowIndex) {
			try {
				if (currRowIndex != -1) {
					tmpWriter.write("</row>");
				}
				tmpWriter.write(OOXMLGenerator.getBeginRow(rowIndex));
				currRowIndex = rowIndex;
			} catch (IOException ioe) {
				throw new UncheckedException(ioe, null);
			}
		}
	}

	// Streams the value and also sets it on the in-memory sheet
	@Override
	public void writeToFitHeaderWidth(String value, int rowIndex, int colIndex) {

		write(value, rowIndex, colIndex);

		if(value == null || rowIndex < 0 || colIndex < 0) {
			throw new IllegalArgumentException("value: " + value + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex);
		}

		// The value is also put into the in-memory sheet, which save empties of rows before
		// writing the workbook, so those cells are readable only until save.
		Cell cell = ExcelWriterHelper.locateCell(sheet, rowIndex, colIndex);
		cell.setCellValue(value);
	}

	@Override
	public void writeToFitHeaderWidth(String value, int rowIndex, int colIndex, int styleIndex) {

		write(value, rowIndex, colIndex, styleIndex);

		if(value == null || rowIndex < 0 || colIndex < 0) {
			throw new IllegalArgumentException("value: " + value + " - rowIndex: " + rowIndex + " - colIndex: " + colIndex + " - styleIndex: " + styleIndex);
		}

		Cell cell = ExcelWriterHelper.locateCell(sheet, rowIndex, colIndex);
		cell.setCellValue(value);
		
		// validate styleIndex. supply -1 if invalid
		if (ExportUtil.validateStyleIndex(workBook, styleIndex) != -1) {
			cell.setCellStyle(workBook.getCellStyleAt((short)styleIndex));		
		} else {
			final String message = "Invalid style index:" + styleIndex + ". Style not applied.";
			_log.log(LogLevel.WARN, message);
		}
	}
}
