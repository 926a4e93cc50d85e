package com.ralnoro.etl.models.job.transforms.sql;

/**
 * SetLeftSideUndoable
 */
public class SetLeftSideUndoable
{

}
