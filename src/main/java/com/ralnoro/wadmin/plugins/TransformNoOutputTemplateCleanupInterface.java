package com.ralnoro.wadmin.plugins;

/**
 * A transformation whose output templates the editor does not clean up.
 */
public interface TransformNoOutputTemplateCleanupInterface extends TransformInterface
{
}
