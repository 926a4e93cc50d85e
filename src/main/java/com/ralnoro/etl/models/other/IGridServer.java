package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * The model of a grid server.
 */
public interface IGridServer extends IServer
{
    /**
     * Option sets offered by this grid server.
     */
    List getGridOptionSets();

    List getWorkloads();

}
