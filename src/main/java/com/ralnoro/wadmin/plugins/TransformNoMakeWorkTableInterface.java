package com.ralnoro.wadmin.plugins;

/**
 * A transformation for which the editor makes no work table.
 */
public interface TransformNoMakeWorkTableInterface extends TransformInterface
{
}
