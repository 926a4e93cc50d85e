package com.ralnoro.metadata.logical.job;

import com.ralnoro.metadata.logical.common.PublicTypeConnectionType;
import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The connection type of the jobs that promoted objects use: each is mapped to one of the
 * target repository.
 */
public class JobConnectionType extends PublicTypeConnectionType
{
    /**
     * @param operation the promotion for this connection
     */
    public JobConnectionType(PromotionInterface operation)
    {
        // Both names passed are "Job". For some types they differ, as for libraries.
        super(operation, "Job", "Job");
    }
}
