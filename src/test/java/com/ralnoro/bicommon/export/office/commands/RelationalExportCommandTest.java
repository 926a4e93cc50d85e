/*
 * Exercises relational table exports against a small in-memory model. It covers the CSV and TSV
 * commands writing a subset of columns, and the multi-sheet Excel command applying each sheet's
 * own data locale. TotalsModel supplies three rows, the last being the grand total, and reports a
 * "default" aggregation for the amount column alone. The commands get the model and an HTTP
 * response through attributes or setters and write their output. The tests read it back either as
 * lines split on CRLF or as a workbook parsed with Apache POI.
 */
package com.ralnoro.bicommon.export.office.commands;

import static org.junit.Assert.assertEquals;

import com.ralnoro.bicommon.export.office.DataItemNameProviderForExport;
import com.ralnoro.bicommon.export.office.commands.multidata.DataDefinitionExportAttributes;
import com.ralnoro.bicommon.export.office.commands.multidata.RelationalMultiDataExportToExcelCommand;
import com.ralnoro.table.FormattedInterface;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The delimited exports of a table model whose last row holds the grand totals: a column summed by default
 * has its total cell left blank, whichever columns are exported.
 */
public class RelationalExportCommandTest {

    /**
     * Implements the formatting and data item name interfaces alongside DefaultTableModel, so one
     * object supplies the data, the formats and the column names; most of these methods return
     * null, false or the raw cell value.
     */
    static class TotalsModel extends DefaultTableModel implements FormattedInterface, DataItemNameProviderForExport {
        TotalsModel() { super(new Object[][] { { "East", "a", 10 }, { "West", "b", 20 }, { "Total", "", 30 } }, new Object[] { "Region", "Code", "Amount" }); }
        public String getFormat(int c) { return null; }
        public String getFormattedValueAt(int r, int c) { return String.valueOf(getValueAt(r, c)); }
        public Object getUnformattedValueAt(int r, int c) { return getValueAt(r, c); }
        public Class getUnformattedColumnClass(int c) { return Object.class; }
        public void setFormattedDataUsed(boolean used) { }
        public boolean isFormattedDataUsed() { return false; }
        public String getDataItemName(int c) { return getColumnName(c); }
        public String getLevelName(int c) { return null; }
        public boolean isRolledUpColumn(int c) { return false; }
        public List<String> getRowHierarchyIdentifierList() { return null; }
        public List<String> getColumnHierarchyIdentifierList() { return null; }
        public boolean isGrandTotalsVisible() { return true; }
        /**
         * Only Amount, column 2, is summed by default, and it is the column whose total cell the
         * delimited exports are expected to blank.
         */
        public String getAggregation(int c) { return c == 2 ? "default" : null; }
        public boolean isNullObjectAt(int r, int c) { return getValueAt(r, c) == null; }
        public Locale getLocaleToFormatCurrencyWith(int c) { return null; }
    }

    @Test
    public void totalOfExportedColumnIsBlanked() throws Exception {
        // Runs the same checks on both delimited commands, pairing each with its delimiter by
        // index.
        BaseRelationalExportCommand[] commands = { new RelationalExportToCSVCommand(), new RelationalExportToTSVCommand() };
        String[] delimiters = { ",", "\t" };
        for (int i = 0; i < commands.length; i++) {
            commands[i].setAttribute("response", new MockHttpServletResponse());
            commands[i].setAttribute("model", new TotalsModel());
            StringWriter out = new StringWriter();
            // Exports only columns 0 and 2, Region and Amount, so each line has two fields and
            // Code is left out.
            commands[i].execute(out, 0, -1, true, new int[] { 0, 2 }, null, null);
            String[] lines = out.toString().split("\r\n");
            // Index 0 is the header and index 1 is East, so index 2 is the West row: West, the
            // delimiter, then 20.
            assertEquals("West" + delimiters[i] + "20", lines[2]);
            // The total row keeps its label but its Amount field is empty, which leaves a trailing
            // delimiter.
            assertEquals("Total" + delimiters[i], lines[3]);
        }
    }

    /** A sheet whose attributes carry a locale keeps it after an earlier sheet that had none fell back to US. */
    @Test
    public void eachSheetOfAWorkbookKeepsItsOwnLocale() throws Exception {
        // Insertion order fixes the sheet order: German is added first and Plain second.
        Map<TableModel, DataDefinitionExportAttributes> models = new LinkedHashMap<TableModel, DataDefinitionExportAttributes>();
        String[] sheets = { "German", "Plain" };
        // Plain gets no locale, and the assertion below expects US grouping and decimal marks for
        // it.
        Locale[] locales = { Locale.GERMANY, null };
        for (int i = 0; i < sheets.length; i++) {
            DataDefinitionExportAttributes attributes = new DataDefinitionExportAttributes();
            attributes.setExcelDataSheetName(sheets[i]);
            attributes.setDataLocale(locales[i]);
            TotalsModel model = new TotalsModel();
            // Row 0 of the model becomes sheet row 1 under the header row, which is where the
            // assertions read the Amount cell.
            model.setValueAt(1234.5, 0, 2);
            models.put(model, attributes);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        RelationalMultiDataExportToExcelCommand command = new RelationalMultiDataExportToExcelCommand();
        command.setRepsonse(response);
        command.setModels(models);
        command.commit();
        // Parses the bytes the command wrote to the mock response.
        Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(response.getContentAsByteArray()));
        assertEquals("1,234.5", workbook.getSheet("Plain").getRow(1).getCell(2).getStringCellValue());
        // The German locale swaps the two marks, so 1234.5 becomes 1.234,5.
        assertEquals("1.234,5", workbook.getSheet("German").getRow(1).getCell(2).getStringCellValue());
    }
}
