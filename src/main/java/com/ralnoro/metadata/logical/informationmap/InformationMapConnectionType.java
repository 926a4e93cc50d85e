package com.ralnoro.metadata.logical.informationmap;

import com.ralnoro.metadata.logical.common.PublicTypeConnectionType;
import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The connection type of the information maps that promoted objects use: each is mapped to one of the
 * target repository.
 */
public class InformationMapConnectionType extends PublicTypeConnectionType
{
    /**
     * @param operation the promotion for this connection
     */
    public InformationMapConnectionType(PromotionInterface operation)
    {
        // Unlike most types, the first and second names differ here: "InformationMap" and
        // "Transformation".
        super(operation, "InformationMap", "Transformation");
    }
}
