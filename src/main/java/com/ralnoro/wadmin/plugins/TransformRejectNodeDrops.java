package com.ralnoro.wadmin.plugins;

/**
 * A transformation that does not accept objects dropped on its step.
 */
public interface TransformRejectNodeDrops extends TransformInterface
{
}
