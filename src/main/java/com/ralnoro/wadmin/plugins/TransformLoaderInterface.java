package com.ralnoro.wadmin.plugins;

/**
 * A transformation that loads a target table.
 */
public interface TransformLoaderInterface extends TransformInterface
{
}
