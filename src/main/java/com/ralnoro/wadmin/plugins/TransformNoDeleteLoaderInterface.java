package com.ralnoro.wadmin.plugins;

/**
 * A transformation whose loader is kept when it is deleted.
 */
public interface TransformNoDeleteLoaderInterface extends TransformInterface
{
}
