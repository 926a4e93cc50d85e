/* Stand-in for the in-memory analytic server client's response to a fetch of rows: a result table of the fetched
 * columns and rows. */
package com.ralnoro.lasr.messages;

public class LASRFetchInfo extends TKTab
{
    private String _tableCharsetName = "UTF-8";

    public LASRFetchInfo()
    {
    }

    public LASRFetchInfo(String name, String[] varNames, int[] types)
    {
        super(name, varNames, types);
    }

    public String getTableCharsetName()
    {
        return _tableCharsetName;
    }

    public void setTableCharsetName(String tableCharsetName)
    {
        _tableCharsetName = tableCharsetName;
    }

    public String getStringAt(int row, Integer col) throws java.io.IOException
    {
        return getStringAt(row, col.intValue());
    }
}
