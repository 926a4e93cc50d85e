/* Stand-in for the platform's export commands: a command that exports a relational table, chosen columns and
 * rows, with headers and footers. */
package com.ralnoro.commands.export;

public interface RelationalExportCommandV2Interface
{
    void execute(int startRow, int nRows, boolean isRawData);

    void execute(int startRow, int nRows, boolean isRawData, int[] columnsToExportIndexes, String[] headers,
        String[] footers);
}
