/*
 * Declares read access to a persisted mining result: its input table, its key, its model key, and
 * its source code with that code's type.
 */
package com.ralnoro.etl.models.job.transforms.miningresults;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ITable;

/**
 * The model of a mining result.
 */
public interface IMiningResult extends IPersistableObject
{
    ITable getInputTable();

    String getKey();

    String getModelKey();

    String getSourceCode();

    String getSourceCodeType();

}
