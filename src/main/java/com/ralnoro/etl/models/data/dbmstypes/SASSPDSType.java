package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import java.util.List;

/**
 * The sasspds type of the ETL models.
 */
public class SASSPDSType
{
    public void createIndexes(ICodeSegment p0, boolean p1, Integer p2, List p3, boolean p4, IPhysicalTable p5)
    {
        
    }

    public void loadWithTruncate(ICodeSegment p0, IPhysicalTable p1, List p2, boolean p3, List p4, String p5, boolean p6, Integer p7, boolean p8, boolean p9, List p10)
    {
        
    }

    public void loadWithUpsert(ICodeSegment p0, IPhysicalTable p1, boolean p2, String p3, ITransformTableOptions p4)
    {
        
    }

    public void removeAllRows(ICodeSegment p0, IPhysicalTable p1, String p2)
    {
        
    }

}
