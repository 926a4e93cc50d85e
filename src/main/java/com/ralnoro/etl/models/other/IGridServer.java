package com.ralnoro.etl.models.other;

/**
 * IGridServer
 */
public interface IGridServer extends com.ralnoro.etl.models.IObject
{

}
