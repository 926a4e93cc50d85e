package com.ralnoro.wadmin.plugins;

/**
 * A transformation that makes its own work table.
 */
public interface TransformWorkTableInterface extends TransformInterface
{
}
