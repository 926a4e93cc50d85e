/*
 * Checks that McGroupingData.mergeData puts the values of a table whose labels come in another
 * order into the receiving table's label order. The table helper builds a one-row table from
 * labels and string values. The row helper reads a row's plain values back for comparison.
 */
package com.ralnoro.bidata.query.modelComparison;

import static org.junit.Assert.assertEquals;

import com.ralnoro.bidata.result.multiResult.SortValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * Merging the grouping tables of model comparison runs whose columns come in another order.
 */
public class McGroupingDataTest {

    private static McGroupingData table(List<String> labels, String... row) {
        McGroupingData table = new McGroupingData();
        table.setLabels(labels);
        List<SortValue> values = new ArrayList<SortValue>();
        for (String value : row) {
            values.add(new SortValue(value, null, Locale.ENGLISH));
        }
        table.addRow(values);
        return table;
    }

    private static List<Object> row(McGroupingData table, int row) {
        List<Object> values = new ArrayList<Object>();
        for (SortValue value : table.getRow(row)) {
            values.add(value.getValue());
        }
        return values;
    }

    @Test
    public void mergedRowsOfATableWithRotatedColumnsLandUnderTheirLabels() {
        McGroupingData merged = table(Arrays.asList("a", "b", "c"), "a1", "b1", "c1");
        McGroupingData other = table(Arrays.asList("b", "c", "a"), "b2", "c2", "a2");
        merged.mergeData(other);
        // Merging the same table a second time is expected to add no second copy of its row: two
        // rows in all, not three.
        merged.mergeData(other);
        assertEquals(2, merged.getNumRows());
        // The other table's labels b, c, a with values b2, c2, a2 must land under a, b, c as a2,
        // b2, c2.
        assertEquals(Arrays.asList("a2", "b2", "c2"), row(merged, 1));
    }
}
