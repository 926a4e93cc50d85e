package com.ralnoro.metadata.logical.table;

import com.ralnoro.metadata.logical.common.PublicTypeConnectionType;
import com.ralnoro.metadata.promotion.PromotionInterface;

/**
 * The connection type of the tables that promoted objects use: each is mapped to one of the
 * target repository.
 */
public class TableConnectionType extends PublicTypeConnectionType
{
    /**
     * @param operation the promotion for this connection
     */
    public TableConnectionType(PromotionInterface operation)
    {
        // The superclass does all the mapping. This class only supplies the two type names, Table
        // and PhysicalTable.
        super(operation, "Table", "PhysicalTable");
    }
}
