package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IJob;

/**
 * The design-time model of one job; the propagation it offers is that of
 * {@link BaseDesignTimeModel}.
 */
public class DesignTimeJobModel extends BaseDesignTimeModel
{
    /**
     * The job is left unset here; it can be set later with setJob.
     */
    public DesignTimeJobModel()
    {
    }

    public DesignTimeJobModel(IJob job)
    {
        super(job);
    }
}
