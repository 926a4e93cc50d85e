/* Stand-in for the platform's export data selectors: the selector of a data model, OLAP or relational. */
package com.ralnoro.dataselectors.export;

import com.ralnoro.storage.olap.OLAPDataSetInterface;

public class ExportSelectorAdapterFactory
{
    private ExportSelectorAdapterFactory()
    {
    }

    public static Object getAdapter(Object model)
    {
        return model instanceof OLAPDataSetInterface ? new OLAPSelector() : new Selector();
    }

    private static class Selector implements ExportSelectorInterface, ExportHeadersFootersInterface
    {
        private String _outputType;
        private String _includeRows = "A";
        private int _fromRow = 1;
        private int _toRow = -1;
        private boolean _formatted;
        private String[] _headers;
        private String[] _footers;

        public void setOutputType(String outputType)
        {
            _outputType = outputType;
        }

        public void setIncludeRows(String includeRows)
        {
            _includeRows = includeRows;
        }

        public void setFromRowCount(int fromRow)
        {
            _fromRow = fromRow;
        }

        public void setToRowCount(int toRow)
        {
            _toRow = toRow;
        }

        public void setIsFormattedData(boolean formatted)
        {
            _formatted = formatted;
        }

        public int getStartRow()
        {
            return "R".equals(_includeRows) ? Math.max(0, _fromRow - 1) : 0;
        }

        public int getNRows()
        {
            return "R".equals(_includeRows) && _toRow >= _fromRow ? _toRow - _fromRow + 1 : -1;
        }

        public boolean isFormattedData()
        {
            return _formatted;
        }

        public void setHeaders(String[] headers)
        {
            _headers = headers;
        }

        public void setFooters(String[] footers)
        {
            _footers = footers;
        }

        public String toString()
        {
            return _outputType + " rows " + getStartRow() + "+" + getNRows();
        }
    }

    private static final class OLAPSelector extends Selector implements OLAPExportSelectorInterface
    {
        private boolean _repeat;

        public void setIsRepeatRowLabels(boolean repeat)
        {
            _repeat = repeat;
        }

        public boolean isRepeatRowLabels()
        {
            return _repeat;
        }
    }
}
