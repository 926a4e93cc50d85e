package com.ralnoro.wadmin.plugins;

/**
 * A transformation that accepts only some types of inputs or outputs.
 */
public interface TransformLimitTypeInterface extends TransformInterface
{
}
