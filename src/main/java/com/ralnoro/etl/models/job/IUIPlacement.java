package com.ralnoro.etl.models.job;

/**
 * The model of a ui placement.
 */
public interface IUIPlacement
{
    /**
     * A placement is known only by the ID of its node.
     */
    String getNodeId();

}
