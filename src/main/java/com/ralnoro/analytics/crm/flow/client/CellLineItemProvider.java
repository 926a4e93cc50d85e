package com.ralnoro.analytics.crm.flow.client;

import java.util.List;

/**
 * Simple interface for accessing Cell node line items.
 * 
 */
public interface CellLineItemProvider {

    /**
     * @return a list of CellLineItem.
     */
    List<? extends CellLineItem> getCellLineItems();

    /**
     * @return true if one or more cells can be linked.
     */
    boolean isOutputCellsAvailableForLinking();
    
    
}
