package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.facttable.FactTableTransformModel;

/**
 * The validation util of the ETL models.
 */
public class ValidationUtil
{
    public static void genAbortJob(ICodeSegment p0, boolean p1, boolean p2)
    {
        
    }

    public static void genAbortJobMacro(ICodeSegment p0, boolean p1)
    {
        
    }

    public static void genExceptionHandling(ICodeSegment p0, String p1, String p2, boolean p3, boolean p4)
    {
        
    }

    public static void genMakeReportMacro(DataValidationTransformModel p0, ICodeSegment p1, IPhysicalTable p2, boolean p3, String p4, boolean p5, boolean p6)
    {
        
    }

    public static void genMakeReportMacro(FactTableTransformModel p0, ICodeSegment p1, IPhysicalTable p2, boolean p3)
    {
        
    }

    public static void genUpdateErrorTable(ICodeSegment p0, String p1, String p2)
    {
        
    }

    public static String getExceptionTableName(DataValidationTransformModel p0)
    {
        return null;
    }

    public static boolean isExceptionTableNeeded(Object p0)
    {
        return false;
    }

    public static void setupErrorTable(ICodeSegment p0, String p1, boolean p2)
    {
        
    }

}
