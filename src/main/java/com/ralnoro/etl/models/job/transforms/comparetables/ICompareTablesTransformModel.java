package com.ralnoro.etl.models.job.transforms.comparetables;

import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.job.IDataTransform;

/**
 * The model of a compare tables transform: compares a source table with a base table and writes
 * the changed, new, missing and unchanged rows.
 */
public interface ICompareTablesTransformModel extends IDataTransform
{
    /** Adds the columns of the source table to the table of missing rows. */
    void addColumnsToMissingTable();

    IWorkTable addNewWorkTable();

    /**
     * The object that holds the source, comparison and output tables and the mappings of this
     * transform.
     */
    ICompareTables getCompareTablesObject();

    /**
     * Lets a caller check before calling addNewWorkTable.
     */
    boolean isAddWorkTableAvailable();

}
