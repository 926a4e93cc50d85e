/*
 * Contract for looking up a table's column information by table URI for a user context, with an
 * option to omit statistics.
 */
package com.ralnoro.bidata.cache;

import com.ralnoro.bidatacache.TableInfo;
import com.ralnoro.services.user.UserContextInterface;

public interface ColumnInfoCache 
{
    public TableInfo getTableInfo(UserContextInterface userContext, String tableUri) throws ColumnInfoException;
    public TableInfo getTableInfo(UserContextInterface userContext, String tableUri, boolean omitStats) throws ColumnInfoException;
    public void doMaintenance(); 
}
