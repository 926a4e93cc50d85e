package com.ralnoro.metadata.logical.option.GridOptionsSet;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * Import item for a grid options set; adds nothing to the default item.
 */
public class GridOptionsSetImportItem extends DefaultImportItem 
{

    public GridOptionsSetImportItem(String name, String id, TransportableTypeInterface type)
    {
        super(name, id, type);
    }
}
