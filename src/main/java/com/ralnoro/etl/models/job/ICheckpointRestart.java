/*
 * Declares the checkpoint-restart calls: two take a code segment for the pre-job and post-job
 * code, and one returns restart-pending code for a macro variable.
 */
package com.ralnoro.etl.models.job;


/**
 * The model of a checkpoint restart.
 */
public interface ICheckpointRestart
{
    void getCheckpointRestartPostJobCode(ICodeSegment codeSegment);

    void getCheckpointRestartPreJobCode(ICodeSegment codeSegment);

    ICodeSegment getRestartPendingCode(ICodeSegment codeSegment, String sMacroVariable);

    void setCPRStepSuffix(String sCPRStepSuffix);

}
