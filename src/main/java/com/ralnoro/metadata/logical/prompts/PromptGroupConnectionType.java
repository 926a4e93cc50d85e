package com.ralnoro.metadata.logical.prompts;

import com.ralnoro.metadata.logical.common.PublicTypeConnectionType;
import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The connection type of the prompt groups that promoted objects use: each is mapped to one of the
 * target repository.
 */
public class PromptGroupConnectionType extends PublicTypeConnectionType
{
    /**
     * @param operation the promotion for this connection
     */
    public PromptGroupConnectionType(PromotionInterface operation)
    {
        // Both names passed are "PromptGroup". For some types they differ, as for libraries.
        super(operation, "PromptGroup", "PromptGroup");
    }
}
