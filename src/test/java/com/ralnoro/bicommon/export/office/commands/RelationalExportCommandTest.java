package com.ralnoro.bicommon.export.office.commands;

import static org.junit.Assert.assertEquals;

import com.ralnoro.bicommon.export.office.DataItemNameProviderForExport;
import com.ralnoro.table.FormattedInterface;

import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The delimited exports of a table model whose last row holds the grand totals: a column summed by default
 * has its total cell left blank, whichever columns are exported.
 */
public class RelationalExportCommandTest {

    /**
     * A three-row model whose last row is the grand total row. Only Amount (column 2) reports an
     * aggregation, so only its total cell is subject to blanking.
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
         * "default" on Amount alone makes it the one column summed by default, so its total is the
         * cell the export leaves blank.
         */
        public String getAggregation(int c) { return c == 2 ? "default" : null; }
        public boolean isNullObjectAt(int r, int c) { return getValueAt(r, c) == null; }
        public Locale getLocaleToFormatCurrencyWith(int c) { return null; }
    }

    @Test
    public void totalOfExportedColumnIsBlanked() throws Exception {
        BaseRelationalExportCommand[] commands = { new RelationalExportToCSVCommand(), new RelationalExportToTSVCommand() };
        String[] delimiters = { ",", "\t" };
        for (int i = 0; i < commands.length; i++) {
            commands[i].setAttribute("response", new MockHttpServletResponse());
            commands[i].setAttribute("model", new TotalsModel());
            StringWriter out = new StringWriter();
            // The column list {0, 2} leaves Code out, so each exported line holds only Region and
            // Amount.
            commands[i].execute(out, 0, -1, true, new int[] { 0, 2 }, null, null);
            String[] lines = out.toString().split("\r\n");
            assertEquals("West" + delimiters[i] + "20", lines[2]);
            // The total row keeps its label, but its Amount cell is empty, which leaves a trailing
            // delimiter.
            assertEquals("Total" + delimiters[i], lines[3]);
        }
    }
}
