/* Stand-in for the outside class TableInfo. */
package com.ralnoro.bidatacache;

public class TableInfo
{
    private Object _lastUpdate;

    public Object /*TODO*/ getLastUpdate()
    {
        return _lastUpdate;
    }

    public void setLastUpdate(Object value)
    {
        _lastUpdate = value;
    }

    public final String TASK_TERMINATE = "TASK_TERMINATE"; /*TODO*/

    public final String TASK_SERVERPARM = "TASK_SERVERPARM"; /*TODO*/

    public final String TASK_ADDTABLE = "TASK_ADDTABLE"; /*TODO*/

    public final String TASK_ADD_TKHPS_TABLE = "TASK_ADD_TKHPS_TABLE"; /*TODO*/

    public final String TASK_NEWTABLE = "TASK_NEWTABLE"; /*TODO*/

    public final String TASK_DIRECT_LASR = "TASK_DIRECT_LASR"; /*TODO*/

    public final String TASK_SMP_APPEND = "TASK_SMP_APPEND"; /*TODO*/

    public final String TASK_DROP = "TASK_DROP"; /*TODO*/

    public final String TASK_DROPTABLE = "TASK_DROPTABLE"; /*TODO*/

    public final String TASK_TABLE_LIFETIME = "TASK_TABLE_LIFETIME"; /*TODO*/

    public final String TASK_APPEND_TABLE = "TASK_APPEND_TABLE"; /*TODO*/

    public final String TASK_SET_TABLES = "TASK_SET_TABLES"; /*TODO*/

    public final String TASK_DELETE_ROWS = "TASK_DELETE_ROWS"; /*TODO*/

    public final String TASK_UPDATE = "TASK_UPDATE"; /*TODO*/

    public final String TASK_COMPUTED_COLUMN = "TASK_COMPUTED_COLUMN"; /*TODO*/

    public final String TASK_FORECAST_SERIES = "TASK_FORECAST_SERIES"; /*TODO*/

    public final String TASK_LOADTABLE = "TASK_LOADTABLE"; /*TODO*/
}
