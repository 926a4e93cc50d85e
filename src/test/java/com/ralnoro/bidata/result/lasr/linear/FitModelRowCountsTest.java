/*
 * Checks that LasrGlmQueryRunner.getRowCounts, on a runner whose getPartitionInfo is overridden to
 * return a partition, sets the train and validation rows used on its ModelRowCounts from the last
 * two rows of the Dimensions table it is given.
 */
package com.ralnoro.bidata.result.lasr.linear;

import static org.junit.Assert.assertEquals;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.ModelRowCounts;
import com.ralnoro.bidata.query.QueryParameters;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.model.GeneratedModel;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.bidata.result.multiResult.PartitionInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.util.Locale;

import org.junit.Test;

/**
 * The rows that a fitted model read and used, from the Dimensions table that the analytic server answers.
 */
public class FitModelRowCountsTest {

    @Test
    public void aPartitionedModelTakesTheTrainAndValidationRowsUsedFromTheirOwnRows() {
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setDataErrorHandler(new DataErrorHandler());
        queryParameters.setLocale(Locale.US);
        LasrGlmQueryRunner runner = new LasrGlmQueryRunner(new QueryProperties(queryParameters)) {
            @Override
            public PartitionInfo getPartitionInfo(GeneratedModel generatedModel) {
                return new PartitionInfo("partition", "1", "0", null);
            }
        };
        // effects, class effects, columns in X, rank, read, used, then used in train and in validation
        TKTab dimensions = new TKTab("Dimensions", new String[] {"RowId", "Value"},
            new int[] {TKTab.TYPE_STRING, TKTab.TYPE_DOUBLE});
        // These are rows 0 to 7 in the order of the comment above. The expected 55 and 35 are rows
        // 6 and 7, and the 90 of row 5 equals their sum, so reading the wrong row would give 90 or
        // 100 instead.
        double[] values = {3, 1, 4, 4, 100, 90, 55, 35};
        for (int row = 0; row < values.length; row++) {
            dimensions.addRow(new Object[] {String.valueOf(row), Double.valueOf(values[row])});
        }
        runner.dimTable = new ServerTable(dimensions);
        // The starting values 60 and 40 match no table value, so the assertions pass only if
        // getRowCounts replaced them with values from the table.
        runner.modelRowCounts = new ModelRowCounts(60, 40);
        runner.getRowCounts();
        assertEquals(Double.valueOf(55), runner.modelRowCounts.getTrainRowsUsed());
        assertEquals(Double.valueOf(35), runner.modelRowCounts.getValidateRowsUsed());
    }
}
