package com.ralnoro.wadmin.plugins;

/**
 * A control transformation (such as a loop or a return code check), which governs the flow of the job rather than moving data.
 */
public interface TransformControlInterface extends TransformInterface
{
}
