package com.ralnoro.etl.models.job;

/**
 * IUIPlacement
 */
public interface IUIPlacement
{
    String getNodeId();

}
