/* Stand-in for the outside class ColumnInfo. */
package com.ralnoro.storage.simplesqlmodel;

public class ColumnInfo
{
    private String _name;
    private String _sortOrder;
    private String _format;

    public String getName()
    {
        return _name;
    }

    public String getSortOrder()
    {
        return _sortOrder;
    }

    public void setFormat(String format)
    {
        _format = format;
    }

    public void setSortOrder(String sortOrder)
    {
        _sortOrder = sortOrder;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getFormat()
    {
        return _format;
    }

    public final String TASK_NEWTABLE = "TASK_NEWTABLE"; /*TODO*/

    public final String TASK_ADDTABLE = "TASK_ADDTABLE"; /*TODO*/

    public final String TASK_ADD_TKHPS_TABLE = "TASK_ADD_TKHPS_TABLE"; /*TODO*/

    public final String TASK_DIRECT_LASR = "TASK_DIRECT_LASR"; /*TODO*/

    public final String TASK_SMP_APPEND = "TASK_SMP_APPEND"; /*TODO*/

    public final String TASK_DROPTABLE = "TASK_DROPTABLE"; /*TODO*/

    public final String TASK_TABLE_LIFETIME = "TASK_TABLE_LIFETIME"; /*TODO*/

    public final String TASK_DROP = "TASK_DROP"; /*TODO*/

    public final String TASK_UPDATE = "TASK_UPDATE"; /*TODO*/

    public final String TASK_APPEND_TABLE = "TASK_APPEND_TABLE"; /*TODO*/

    public final String TASK_DELETE_ROWS = "TASK_DELETE_ROWS"; /*TODO*/

    public final String TASK_COMPUTED_COLUMN = "TASK_COMPUTED_COLUMN"; /*TODO*/

    public final String TASK_FORECAST_SERIES = "TASK_FORECAST_SERIES"; /*TODO*/
}
