package com.ralnoro.wadmin.plugins;

/**
 * A transformation that controls how its target is updated.
 */
public interface TransformUpdateControlInterface extends TransformInterface
{
}
