package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * IGridServer
 */
public interface IGridServer extends IServer
{
    List getGridOptionSets();

    List getWorkloads();

}
