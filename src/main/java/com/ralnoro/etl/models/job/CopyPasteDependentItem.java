package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.IWorkTable;

/**
 * CopyPasteDependentItem
 */
public class CopyPasteDependentItem
{
    public CopyPasteDependentItem(IWorkTable p0, boolean p1, boolean p2)
    {
        
    }

}
