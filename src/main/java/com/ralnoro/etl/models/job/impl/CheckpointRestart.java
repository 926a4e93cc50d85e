package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.job.ICheckpointRestart;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;

/**
 * The checkpoint/restart code of a job (or of a loop or conditional block): a state table in the
 * job's checkpoint state library records the last step that ended; a restarted run reads it and
 * the state table is deleted when the run ends without error.
 */
public class CheckpointRestart implements ICheckpointRestart
{
    /** The first part of the state table's name. */
    private static final String STATE_TABLE_PREFIX = "etls_cpr";

    private final IPersistableObject m_owner;

    /**
     * The suffix keeps the state tables of different owners in one job apart; null is stored as
     * "".
     */
    protected String m_cPRStepSuffix = "";

    /**
     * @param owner the job, or the loop or conditional transform, whose code is restarted
     */
    public CheckpointRestart(IPersistableObject owner)
    {
        m_owner = owner;
    }

    public void setCPRStepSuffix(String sCPRStepSuffix)
    {
        m_cPRStepSuffix = sCPRStepSuffix == null ? "" : sCPRStepSuffix;
    }

    /**
     * @return the job the owner belongs to, or null.
     */
    private IJob getJob()
    {
        if (m_owner instanceof IJob) return (IJob) m_owner;
        if (m_owner instanceof ITransform) return ((ITransform) m_owner).getJob();
        return null;
    }

    /**
     * @return the state table: in the job's checkpoint state library, else in WORK.
     */
    protected String getStateTableName()
    {
        IJob job = getJob();
        ILibrary library = job == null ? null : job.getCheckpointStateLibrary();
        // With no job or no checkpoint state library, the table goes to WORK. For example, libref
        // "cpr" and suffix "_2" give "cpr.etls_cpr_2".
        String sLibref = library == null ? "work" : library.getLibref();
        return sLibref + "." + STATE_TABLE_PREFIX + m_cPRStepSuffix;
    }

    /**
     * Writes the code that reads the last ended step of an earlier run from the state table.
     */
    public void getCheckpointRestartPreJobCode(ICodeSegment codeSegment)
    {
        // etls_cprLastStep starts at 0 and takes the step column of the state table only when the
        // table exists. The data step sets it once per row, so the last row's value is the one
        // left.
        codeSegment.addCommentLine("Checkpoint/restart: the last step that ended")
            .addSourceCode("%global etls_cprState etls_cprLastStep;\n")
            .addSourceCode("%let etls_cprState = " + getStateTableName() + ";\n")
            .addSourceCode("%let etls_cprLastStep = 0;\n")
            .addSourceCode("%macro etls_cprSetup;\n").indent()
            .addSourceCode("%if %sysfunc(exist(&etls_cprState)) %then\n").indent()
            .addSourceCode("%do;\n")
            .addSourceCode("data _null_;\n").indent()
            .addSourceCode("set &etls_cprState;\n")
            .addSourceCode("call symputx('etls_cprLastStep', step);\n").unIndent()
            .addSourceCode("run;\n")
            .addSourceCode("%end;\n").unIndent().unIndent()
            .addSourceCode("%mend etls_cprSetup;\n")
            .addSourceCode("%etls_cprSetup;\n\n");
    }

    /**
     * Writes the code that deletes the state table when the run ended without error.
     */
    public void getCheckpointRestartPostJobCode(ICodeSegment codeSegment)
    {
        // The state table is kept unless job_rc is 0, so a failed run can be restarted from it.
        // This relies on the pre-job code having set etls_cprState.
        codeSegment.addCommentLine("Checkpoint/restart: the run ended, forget the state")
            .addSourceCode("%macro etls_cprCleanup;\n").indent()
            .addSourceCode("%if (&job_rc = 0 and %sysfunc(exist(&etls_cprState))) %then\n").indent()
            .addSourceCode("%do;\n")
            .addSourceCode("proc sql;\n").indent()
            .addSourceCode("drop table &etls_cprState;\n").unIndent()
            .addSourceCode("quit;\n")
            .addSourceCode("%end;\n").unIndent().unIndent()
            .addSourceCode("%mend etls_cprCleanup;\n")
            .addSourceCode("%etls_cprCleanup;\n\n");
    }

    /**
     * Writes the code that sets the macro variable to 1 when a restarted run still has to skip
     * steps that ended before, else to 0.
     */
    public ICodeSegment getRestartPendingCode(ICodeSegment codeSegment, String sMacroVariable)
    {
        // %eval of the comparison gives 1 or 0. This relies on etls_cprLastStep from the pre-job
        // code.
        return codeSegment.addSourceCode("%let " + sMacroVariable + " = %eval(&etls_cprLastStep > 0);\n");
    }

}
