/* Stand-in for the report data cache's model of table metadata: the information of a table that the cache keeps. */
package com.ralnoro.bidatacache;

import java.io.Serializable;
import java.util.Date;

public interface TableInfo extends Serializable
{
    /** The time of the table's last update. */
    Date getLastUpdate();
}
