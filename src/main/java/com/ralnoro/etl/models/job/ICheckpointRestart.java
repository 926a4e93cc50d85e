package com.ralnoro.etl.models.job;


/**
 * The model of a checkpoint restart.
 */
public interface ICheckpointRestart
{
    void getCheckpointRestartPostJobCode(ICodeSegment p0);

    void getCheckpointRestartPreJobCode(ICodeSegment p0);

    ICodeSegment getRestartPendingCode(ICodeSegment p0, String p1);

    void setCPRStepSuffix(String p0);

}
