/* Stand-in for the platform's export data selectors: the selection of an OLAP export. */
package com.ralnoro.dataselectors.export;

public interface OLAPExportSelectorInterface extends ExportSelectorInterface
{
    void setIsRepeatRowLabels(boolean repeat);

    boolean isRepeatRowLabels();
}
