/*
 * Runs the example's report over its embedded CSV and checks the result's columns, row count and
 * typed cell values.
 */
package com.ralnoro.bidata.embeddeddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralnoro.bidata.result.ResultInterface;

import org.junit.Test;

/**
 * The example's query on embedded CSV data: the rows come back in order, typed by the variables.
 */
public class EmbeddedQueryExampleTest {

    @Test
    public void readsTheEmbeddedRows() {
        ResultInterface result = EmbeddedQueryExample.runQuery(
            EmbeddedQueryExample.createReport(EmbeddedQueryExample.CSV_DATA));
        try {
            assertFalse(result.getDataErrorHandler().severeErrorExists());
            assertEquals(3, result.getVisibleColumnCount());
            assertEquals("Amount", result.getVisibleColumnInfo(2).getLabel());
            assertEquals(3, result.getActualDataRowCount());
            // getObjectAt takes the row first, then the column, both zero-based.
            assertEquals("West", result.getObjectAt(1, 0));
            // A quoted value containing a comma comes back whole.
            assertEquals("Plums, red", result.getObjectAt(2, 1));
            // The amount comes back as a Number and is compared as a double.
            assertEquals(75.5, ((Number) result.getObjectAt(1, 2)).doubleValue(), 0.0);
        } finally {
            // The result is closed in finally, so it is released even when an assertion fails.
            result.close();
        }
    }
}
