package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.transforms.facttable.FactTableTransformModel;

/**
 * Code shared by the data validation and fact table lookup code generators: the macros that report
 * the exceptions and abort the job, and the handling of the error table. The validation data step
 * sets the flags i_excp, i_abort and i_move; at its end they are passed on in the macro variables
 * m_excp and m_abort.
 */
public class ValidationUtil
{
    /** Work table the exception rows are written to. */
    private static final String WORK_EXCEPTIONS_TABLE = "work.etls_Exceptions"; //$NON-NLS-1$

    /**
     * Ends the job when a rule asked for it (&amp;m_abort is 1); with an exception report, the
     * report is made first.
     */
    public static void genAbortJob(ICodeSegment codeSegment, boolean abort, boolean exceptionReport)
    {
        // Generates nothing when no rule aborts.
        if (!abort)
            return;
        codeSegment.addSourceCode("%if (&m_abort = 1) %then\n") //$NON-NLS-1$
            .addSourceCode("%do;\n").indent(); //$NON-NLS-1$
        if (exceptionReport)
            codeSegment.addSourceCode("%makeReport;\n"); //$NON-NLS-1$
        codeSegment.genPercentPutStatement(RB.getStringResource("ValidationUtil.Abort.comment.sasmacro.notrans"), "ERROR%QUOTE(:)"); //$NON-NLS-1$ //$NON-NLS-2$
        codeSegment.addSourceCode(codeSegment.getAbortJobCode("8000")).addSourceCode("\n") //$NON-NLS-1$ //$NON-NLS-2$
            .unIndent().addSourceCode("%end;\n\n"); //$NON-NLS-1$
    }

    /** Defines the macro abortJob, which ends the job when a row asked for it (&amp;m_abort is 1). */
    public static void genAbortJobMacro(ICodeSegment codeSegment, boolean abort)
    {
        if (!abort)
            return;
        codeSegment.addSourceCode("%macro abortJob;\n").indent(); //$NON-NLS-1$
        // The abortJob macro itself never makes a report.
        genAbortJob(codeSegment, true, false);
        codeSegment.unIndent().addSourceCode("%mend abortJob;\n\n"); //$NON-NLS-1$
    }

    /**
     * Ends the data step body: rows flagged to move go to the work error table, the others to the
     * target; at the end of the input the flags go to the macro variables.
     */
    public static void genExceptionHandling(ICodeSegment codeSegment, String targetTable, String workErrorsTable,
        boolean move, boolean abort)
    {
        if (move)
        {
            // When moving, each row goes to exactly one of the two tables.
            codeSegment.addSourceCode("if i_move = 1 then output ").addSourceCode(workErrorsTable).addSourceCode(";\n") //$NON-NLS-1$ //$NON-NLS-2$
                .addSourceCode("else output ").addSourceCode(targetTable).addSourceCode(";\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else
        {
            codeSegment.addSourceCode("output ").addSourceCode(targetTable).addSourceCode(";\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Depends on the data step defining eof at its last input row. The macro variables are set
        // once, from the flags' values at that row.
        codeSegment.addSourceCode("if eof then\n") //$NON-NLS-1$
            .addSourceCode("do;\n").indent() //$NON-NLS-1$
            .addSourceCode("call symputx(\"m_excp\", put(i_excp, 1.));\n"); //$NON-NLS-1$
        // m_abort is set only when abort is true, and genAbortJob tests it only in that case too.
        if (abort)
            codeSegment.addSourceCode("call symputx(\"m_abort\", put(i_abort, 1.));\n"); //$NON-NLS-1$
        codeSegment.unIndent().addSourceCode("end;\n"); //$NON-NLS-1$
    }

    /**
     * Defines the macro makeReport, which prints the exception rows of the data validation when
     * there were any, and keeps them in the named exception table when one exists.
     */
    public static void genMakeReportMacro(DataValidationTransformModel model, ICodeSegment codeSegment,
        IPhysicalTable sourceTable, boolean replace, String workExceptionsTable, boolean exceptionReport,
        boolean priorExceptionTable)
    {
        codeSegment.addSourceCode("%macro makeReport;\n").indent(); //$NON-NLS-1$
        if (exceptionReport)
        {
            codeSegment.addSourceCode("%if (&m_excp = 1 or &cust_excp = 1) %then\n") //$NON-NLS-1$
                .addSourceCode("%do;\n").indent(); //$NON-NLS-1$
            String sExceptionTable = getExceptionTableName(model);
            // Without a named exception table, nothing is appended, but the report is still
            // printed.
            if (priorExceptionTable && sExceptionTable.length() > 0)
            {
                // The named exception table existed before the run (priorExcp_Exist).
                if (replace)
                {
                    // The old table is deleted only when replace is set and the table existed
                    // before the run. Otherwise the append adds to the rows of earlier runs.
                    codeSegment.addSourceCode("%if &priorExcp_Exist > 0 %then\n").indent(); //$NON-NLS-1$
                    codeSegment.genTableDelete(sExceptionTable, "DATA"); //$NON-NLS-1$
                    codeSegment.unIndent();
                }
                // FORCE lets the append go ahead even when the two tables' columns differ.
                codeSegment.addSourceCode("proc append base=").addSourceCode(sExceptionTable) //$NON-NLS-1$
                    .addSourceCode(" data=").addSourceCode(workExceptionsTable).addSourceCode(" force;\n") //$NON-NLS-1$ //$NON-NLS-2$
                    .addSourceCode("run;\n\n"); //$NON-NLS-1$
            }
            genPrintExceptions(codeSegment, workExceptionsTable, sourceTable);
            codeSegment.unIndent().addSourceCode("%end;\n"); //$NON-NLS-1$
        }
        codeSegment.unIndent().addSourceCode("%mend makeReport;\n\n"); //$NON-NLS-1$
    }

    /**
     * Defines the macro makeReport of the fact table lookup, which prints the rows whose keys were
     * not found (&amp;m_excp is 1).
     */
    public static void genMakeReportMacro(FactTableTransformModel model, ICodeSegment codeSegment,
        IPhysicalTable sourceTable, boolean replace)
    {
        codeSegment.addSourceCode("%macro makeReport;\n").indent() //$NON-NLS-1$
            .addSourceCode("%if (&m_excp = 1) %then\n") //$NON-NLS-1$
            .addSourceCode("%do;\n").indent(); //$NON-NLS-1$
        genPrintExceptions(codeSegment, WORK_EXCEPTIONS_TABLE, sourceTable);
        codeSegment.unIndent().addSourceCode("%end;\n") //$NON-NLS-1$
            .unIndent().addSourceCode("%mend makeReport;\n\n"); //$NON-NLS-1$
    }

    private static void genPrintExceptions(ICodeSegment codeSegment, String workExceptionsTable, IPhysicalTable sourceTable)
    {
        String sSource = sourceTable != null ? sourceTable.getName() : ""; //$NON-NLS-1$
        // A double quote in the name is doubled so that it stays inside the quoted title: a"b
        // becomes a""b.
        codeSegment.addSourceCode("proc print data=").addSourceCode(workExceptionsTable).addSourceCode(" label;\n").indent() //$NON-NLS-1$ //$NON-NLS-2$
            .addSourceCode("title \"Exceptions: ").addSourceCode(sSource.replace("\"", "\"\"")).addSourceCode("\";\n") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            .unIndent().addSourceCode("run;\n") //$NON-NLS-1$
            .addSourceCode("title;\n\n"); //$NON-NLS-1$
    }

    /** Appends the rows moved to the work error table to the error table. */
    public static void genUpdateErrorTable(ICodeSegment codeSegment, String workErrorsTable, String errorTable)
    {
        // No error table, no append.
        if (errorTable == null || errorTable.length() == 0)
            return;
        codeSegment.addSourceCode("proc append base=").addSourceCode(errorTable) //$NON-NLS-1$
            .addSourceCode(" data=").addSourceCode(workErrorsTable).addSourceCode(" force;\n") //$NON-NLS-1$ //$NON-NLS-2$
            .addSourceCode("run;\n\n"); //$NON-NLS-1$
    }

    /**
     * The full name of the exception table attached to the transform, or "" when there is none;
     * the generic work name is used then.
     */
    public static String getExceptionTableName(DataValidationTransformModel model)
    {
        IPhysicalTable table = model != null ? model.getExceptionTable() : null;
        if (table == null)
            return ""; //$NON-NLS-1$
        try
        {
            return table.getFullNameQuotedAsNeeded(table.getDatabaseServer(), false, false);
        }
        catch (BadLibraryDefinitionException e)
        {
            // A bad library definition is treated as no exception table.
            return ""; //$NON-NLS-1$
        }
    }

    /** True when the transform keeps its exception rows: an exception table, or fact table lookups. */
    public static boolean isExceptionTableNeeded(Object model)
    {
        if (model instanceof DataValidationTransformModel)
            return ((DataValidationTransformModel) model).getExceptionTable() != null;
        if (model instanceof FactTableTransformModel)
            return ((FactTableTransformModel) model).getFactTableMappings().length > 0;
        return false;
    }

    /**
     * Starts the run with an empty error table when rows can be moved to it and the table is a
     * work table; a permanent error table keeps the rows of earlier runs.
     */
    public static void setupErrorTable(ICodeSegment codeSegment, String errorTable, boolean move)
    {
        if (!move || errorTable == null || errorTable.length() == 0)
            return;
        // A name with no library, or with the work library, counts as a work table. For example
        // "errs" and "WORK.errs" are emptied, while "lib.errs" is kept.
        boolean bWorkTable = errorTable.indexOf('.') < 0 || errorTable.toLowerCase().startsWith("work."); //$NON-NLS-1$
        if (bWorkTable)
            codeSegment.genTableDelete(errorTable, "DATA"); //$NON-NLS-1$
    }

}
