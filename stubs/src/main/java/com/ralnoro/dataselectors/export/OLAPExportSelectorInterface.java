/* Stand-in for the outside class OLAPExportSelectorInterface. */
package com.ralnoro.dataselectors.export;

public interface OLAPExportSelectorInterface
{

    void setIsRepeatRowLabels(boolean isRepeatRowLabels);

    boolean isRepeatRowLabels();
}
