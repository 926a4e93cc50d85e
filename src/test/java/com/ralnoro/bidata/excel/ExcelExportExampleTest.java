package com.ralnoro.bidata.excel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;

/**
 * The Excel export example, run from its main: the embedded query's rows reach the cells of the workbooks that
 * the factory's multi-data service (two sheets, the second with the chosen columns) and single table service
 * (the chosen rows) write.
 */
public class ExcelExportExampleTest {

    /**
     * Joins a row's formatted cells with "|". getLastCellNum is one past the last cell index, so
     * the loop covers every cell.
     */
    private static String row(Sheet sheet, int index) {
        StringBuilder line = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        for (int c = 0; c < sheet.getRow(index).getLastCellNum(); c++) {
            line.append(c == 0 ? "" : "|").append(formatter.formatCellValue(sheet.getRow(index).getCell(c)));
        }
        return line.toString();
    }

    @Test
    public void exportsTheQueryResultToWorkbooks() throws Exception {
        // A fresh directory ensures that single-sales.xlsx, which the example writes beside the
        // given file, comes from this run.
        File dir = Files.createTempDirectory("bidata-export").toFile();
        File file = new File(dir, "sales.xlsx");
        ExcelExportExample.main(new String[] { file.getPath() });

        Workbook workbook = WorkbookFactory.create(file);
        assertEquals(2, workbook.getNumberOfSheets());
        Sheet sales = workbook.getSheet("Sales");
        // getLastRowNum is zero-based, so 3 means a header and three data rows.
        assertEquals(3, sales.getLastRowNum());
        assertEquals("Region|Product|Amount", row(sales, 0));
        assertEquals("North|Plums, red|42", row(sales, 3));
        // The Amounts sheet holds only the chosen columns, Product and Amount.
        assertEquals("Pears|75.5", row(workbook.getSheet("Amounts"), 2));
        workbook.close();

        Workbook single = WorkbookFactory.create(new File(dir, "single-sales.xlsx"));
        Sheet data = single.getSheetAt(0);
        // A header and the two chosen rows.
        assertEquals(2, data.getLastRowNum());
        assertEquals("West|Pears|75.5", row(data, 2));
        single.close();
    }
}
