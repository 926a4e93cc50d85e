package com.ralnoro.wadmin.plugins;

/**
 * A transformation that unites several inputs into one output.
 */
public interface TransformUnionInterface extends TransformInterface
{
}
