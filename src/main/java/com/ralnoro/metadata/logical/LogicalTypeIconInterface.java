package com.ralnoro.metadata.logical;

/**
 * The logical type icon of the logical types.
 */
public interface LogicalTypeIconInterface
{
    Object isIconLoadedFromType();

}
