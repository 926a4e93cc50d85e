package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IWorkTable;

/**
 * The copy paste dependent item of the ETL models.
 */
public class CopyPasteDependentItem
{
    public CopyPasteDependentItem(IWorkTable p0, boolean p1, boolean p2)
    {
        
    }

}
