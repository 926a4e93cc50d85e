/* Stand-in for the outside class ExportSelectorInterface. */
package com.ralnoro.dataselectors.export;

public interface ExportSelectorInterface
{

    void setOutputType(String outputType);

    void setIncludeRows(String includeRows);

    void setFromRowCount(int fromRowCount);

    void setToRowCount(int toRowCount);

    void setIsFormattedData(boolean isFormattedData);

    Object /*TODO*/ getStartRow();

    Object /*TODO*/ getNRows();

    boolean isFormattedData();
}
