package com.ralnoro.metadata.logical.cube;

import com.ralnoro.metadata.logical.common.PublicTypeConnectionType;
import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The connection type of the cubes that promoted objects use: each is mapped to one of the
 * target repository.
 */
public class CubeConnectionType extends PublicTypeConnectionType
{
    /**
     * @param operation the promotion for this connection
     */
    public CubeConnectionType(PromotionInterface operation)
    {
        // Both names passed are "Cube". For some types they differ, as for information maps.
        super(operation, "Cube", "Cube");
    }
}
