package com.ralnoro.metadata.logical.prompts;

import com.ralnoro.metadata.logical.common.PublicTypeConnectionType;
import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The connection type of the prompts that promoted objects use: each is mapped to one of the
 * target repository.
 */
public class PromptConnectionType extends PublicTypeConnectionType
{
    /**
     * @param operation the promotion for this connection
     */
    public PromptConnectionType(PromotionInterface operation)
    {
        // Both names passed are "Prompt". For some types they differ, as for information maps.
        super(operation, "Prompt", "Prompt");
    }
}
