/* Stand-in for the platform's export commands: an OLAP export command that also writes headers and footers. */
package com.ralnoro.commands.export;

public interface OLAPExportCommandV2Interface extends OLAPExportCommandInterface
{
    void execute(int startRow, int nRows, boolean isRawData, boolean repeatLabels, String[] headers, String[] footers);
}
