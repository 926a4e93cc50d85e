package com.ralnoro.etl.models.job.transforms.sql;

/**
 * The set left side undoable of the ETL models.
 */
public class SetLeftSideUndoable
{

}
