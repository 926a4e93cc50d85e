package com.ralnoro.etl.models.job.transforms.dataloader;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseTransformPort;

/**
 * The link port of the data loader directive transform: an optional port for at most one table.
 */
public class DataLoaderLinkTablePort<T> extends BaseTransformPort<T>
{
    /**
     * Only passes the ID and owning model to the base port; the port keeps no state of its own.
     */
    public DataLoaderLinkTablePort(String sID, IModel model)
    {
        super(sID, model);
    }

}
