package com.ralnoro.wadmin.plugins;

/**
 * A transformation whose inputs are taken in order.
 */
public interface TransformOrderMattersInterface extends TransformInterface
{
}
