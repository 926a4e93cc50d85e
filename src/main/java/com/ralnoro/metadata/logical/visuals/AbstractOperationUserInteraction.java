package com.ralnoro.metadata.logical.visuals;

/**
 * AbstractOperationUserInteraction
 */
public interface AbstractOperationUserInteraction
{

}
