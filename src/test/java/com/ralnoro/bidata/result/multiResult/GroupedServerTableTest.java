/*
 * Checks that getGroupedTableFromResult joins the per-group tables named "ByGroupN.Fit" into one
 * table whose rows start with their group's value from ByGroupInfo. The helper builds a one-column
 * TKTab with one row per value.
 */
package com.ralnoro.bidata.result.multiResult;

import static org.junit.Assert.assertEquals;

import com.ralnoro.bidata.result.lasr.ServerActionResults;
import com.ralnoro.bidata.result.lasr.ServerTable;
import com.ralnoro.lasr.messages.LASRCompressionInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.util.Arrays;

import org.junit.Test;

/**
 * A by-group result read as one table, as a grouped model's tables are read
 * (AbstractInternalMultiResult.getGroupedTableFromResult).
 */
public class GroupedServerTableTest {

    private static TKTab table(String name, String column, int type, Object... values) {
        TKTab table = new TKTab(name, new String[] {column}, new int[] {type});
        for (Object value : values) {
            table.addRow(new Object[] {value});
        }
        return table;
    }

    @Test
    public void aGroupWithoutATableLeavesTheLaterGroupsWithTheirOwnGroupValues() throws Exception {
        LASRCompressionInfo response = new LASRCompressionInfo();
        // ByGroupInfo lists three groups, East, North and West, but only groups 1 and 3 have a Fit
        // table, so North has none.
        response.setGlobalTables(new TKTab[] {table("ByGroupInfo", "region", TKTab.TYPE_STRING, "East", "North", "West"),
            table("ByGroup1.Fit", "ase", TKTab.TYPE_DOUBLE, 1.5), table("ByGroup3.Fit", "ase", TKTab.TYPE_DOUBLE, 3.5)});
        ServerTable fit = AbstractInternalMultiResult.getGroupedTableFromResult(new ServerActionResults(response), "Fit");
        assertEquals(Arrays.asList("East", 1.5), fit.getRow(0));
        // The ByGroup3 row must take the third group's value, West, and not the next unused one,
        // North, so a missing group does not shift the later ones.
        assertEquals(Arrays.asList("West", 3.5), fit.getRow(1));
        // The group column can also be read by its ByGroupInfo name, region.
        assertEquals("West", fit.getStringAt(1, "region"));
    }
}
