package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.other.IServer;

/**
 * Helpers for the tables of a job: names for work tables, and the test whether tables live on
 * the same database server (so that SQL on them can be passed through to it).
 */
public class TableUtil
{
    /** The number of the last work table name given. */
    private static long s_lLastName;

    /**
     * Creates a name for a work table that no other name given in this session has.
     *
     * @param offset a number that tells apart the tables made by one step.
     * @return a name that the language takes, such as W1KQ3Z8A.
     */
    public static synchronized String createUniqueTableName(int offset)
    {
        // Based on the clock but never repeats or goes back: two calls in the same millisecond, or
        // a clock set back, take the last value plus one.
        long lName = Math.max(System.currentTimeMillis(), s_lLastName + 1);
        s_lLastName = lName;
        // Base 36 keeps the name short, e.g. 1000 gives RS, so the name WRS.
        String sName = "W" + Long.toString(lName, 36).toUpperCase();
        // An offset of 0 or less adds no suffix; offset 3 gives WRS_3.
        return offset > 0 ? sName + "_" + offset : sName;
    }

    /**
     * Tells if all the tables are on one database server of the same DBMS.
     *
     * @param executionServer the server the code runs on.
     * @param tables the tables.
     * @return true if there is at least one table and all have the same database server and DBMS.
     * @throws BadLibraryDefinitionException if a table's library is not complete.
     */
    public static boolean hasEqualDeployedComponents(IServer executionServer, IPhysicalTable[] tables)
        throws BadLibraryDefinitionException
    {
        if (tables == null || tables.length == 0)
            return false;
        IServer server = tables[0].getDatabaseServer();
        String sProduct = tables[0].getDBMSProductName();
        // A first table without a database server gives false, even when it is the only table.
        if (server == null)
            return false;
        for (int i = 1; i < tables.length; i++)
        {
            IServer other = tables[i].getDatabaseServer();
            // Server IDs are compared as strings, not by reference.
            if (other == null || !String.valueOf(server.getID()).equals(other.getID()))
                return false;
            // DBMS product names must match exactly, two nulls counting as equal.
            if (sProduct == null ? tables[i].getDBMSProductName() != null : !sProduct.equals(tables[i].getDBMSProductName()))
                return false;
        }
        return true;
    }

}
