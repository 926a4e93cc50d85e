package com.ralnoro.etl.models.job;

/**
 * ICheckpointRestart
 */
public interface ICheckpointRestart extends com.ralnoro.etl.models.IPersistableObject
{
    void getCheckpointRestartPostJobCode(ICodeSegment p0);

    void getCheckpointRestartPreJobCode(ICodeSegment p0);

    void setCPRStepSuffix(String p0);

}
