package com.ralnoro.wadmin.plugins;

/**
 * A transformation whose work table is not shown.
 */
public interface TransformNoShowWorkTableInterface extends TransformInterface
{
}
