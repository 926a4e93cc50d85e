package com.ralnoro.wadmin.plugins;

/**
 * A transformation whose columns the editor does not map automatically.
 */
public interface StopAutomaticMappingInterface extends TransformInterface
{
}
