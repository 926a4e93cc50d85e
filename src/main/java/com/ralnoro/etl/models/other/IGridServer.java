package com.ralnoro.etl.models.other;

import java.util.List;

/**
 * IGridServer
 */
public interface IGridServer extends com.ralnoro.etl.models.other.IServer
{
    List getGridOptionSets();

    List getWorkloads();

}
