package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;

/**
 * SASSPDSType
 */
public class SASSPDSType
{
    public void loadWithUpsert(ICodeSegment p0, IPhysicalTable p1, boolean p2, String p3, ITransformTableOptions p4)
    {
        
    }

    public void removeAllRows(ICodeSegment p0, IPhysicalTable p1, String p2)
    {
        
    }

}
