/* Stand-in for the platform's export commands: a command that exports an OLAP data set. */
package com.ralnoro.commands.export;

public interface OLAPExportCommandInterface
{
    void execute(int startRow, int nRows, boolean isRawData, boolean repeatLabels);
}
