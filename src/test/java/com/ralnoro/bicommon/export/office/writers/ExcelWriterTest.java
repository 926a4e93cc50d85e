/*
 * Writes the same small grid through each kind of ExcelWriter: the POI writer in both HSSF and
 * XSSF, the streaming writer and the multi-data streaming writer. Each workbook is saved to memory
 * and read back with WorkbookFactory to check cells, number formats, formulas and sheet names.
 */
package com.ralnoro.bicommon.export.office.writers;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;

import com.ralnoro.bicommon.export.office.writers.impl.multidata.StreamingMultiDataExcelWriter;

/**
 * The Office export's writers: what they write is read back with POI.
 */
public class ExcelWriterTest {

    /**
     * Writes headers in row 0 and one data row in row 1, with the number given a format pattern;
     * rows and columns are zero-based.
     */
    private static Sheet writeAndReadBack(ExcelWriter writer) throws Exception {
        writer.write("Region", 0, 0);
        writer.write("Amount", 0, 1);
        writer.write("East", 1, 0);
        writer.write(1234.5, 1, 1, "#,##0.00");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.save(out);
        // WorkbookFactory detects the file format from the bytes, so one reader serves both POI
        // formats.
        Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(out.toByteArray()));
        return workbook.getSheetAt(0);
    }

    @Test
    public void poiWriterWritesCellsAndFormula() throws Exception {
        for (POIExcelType type : new POIExcelType[] { POIExcelType.HSSF, POIExcelType.XSSF }) {
            ExcelWriter writer = ExcelWriterFactory.getExcelPOIWriter(type);
            // The formula goes to column 2 of row 1 before writeAndReadBack fills the rest of that
            // row.
            writer.writeFormula("B2*2", 1, 2);
            Sheet sheet = writeAndReadBack(writer);
            assertEquals("Amount", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals(1234.5, sheet.getRow(1).getCell(1).getNumericCellValue(), 0);
            // The cell style's data format string must be the pattern passed to write.
            assertEquals("#,##0.00", sheet.getRow(1).getCell(1).getCellStyle().getDataFormatString());
            assertEquals("B2*2", sheet.getRow(1).getCell(2).getCellFormula());
        }
    }

    @Test
    public void streamingWriterWritesWorkbook() throws Exception {
        Sheet sheet = writeAndReadBack(ExcelWriterFactory.getExcelStreamingWriter());
        assertEquals("Region", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals("East", sheet.getRow(1).getCell(0).getStringCellValue());
        assertEquals(1234.5, sheet.getRow(1).getCell(1).getNumericCellValue(), 0);
    }

    /** Two data sheets whose names differ only in case both get a sheet. */
    @Test
    public void multiDataWriterNamesSheetsApartFromCase() throws Exception {
        StreamingMultiDataExcelWriter writer = new StreamingMultiDataExcelWriter();
        for (String name : new String[] { "Sales", "sales" }) {
            // Each pass opens a new sheet, writes its name into the top-left cell and saves; save
            // gets null because only finish writes the workbook out.
            writer.startNewSheet(name);
            writer.write(name, 0, 0);
            writer.save(null);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.finish(out);
        Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(out.toByteArray()));
        // The second name, equal to the first apart from case, gets the suffix "(1)" and is placed
        // first, while the first sheet keeps its name at index 1.
        assertEquals("sales(1)", workbook.getSheetAt(0).getSheetName());
        assertEquals("sales", workbook.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        assertEquals("Sales", workbook.getSheetAt(1).getRow(0).getCell(0).getStringCellValue());
    }
}
