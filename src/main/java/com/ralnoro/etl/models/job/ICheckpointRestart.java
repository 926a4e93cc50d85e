package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a checkpoint restart.
 */
public interface ICheckpointRestart extends IPersistableObject
{
    void getCheckpointRestartPostJobCode(ICodeSegment p0);

    void getCheckpointRestartPreJobCode(ICodeSegment p0);

    void setCPRStepSuffix(String p0);

}
