/*
 * A relational table that adds nothing to BasePhysicalTable except its type, which makes it an
 * IRelationalTable.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IRelationalTable;

/**
 * Base implementation of {@link IRelationalTable}.
 */
public class BaseRelationalTable extends BasePhysicalTable implements IRelationalTable
{
    public BaseRelationalTable(String sID, IModel model)
    {
        super(sID, model);
    }

}
