package com.ralnoro.metadata.logical;

/**
 * LogicalTypeIconInterface
 */
public interface LogicalTypeIconInterface
{
    Object isIconLoadedFromType();

}
