package com.ralnoro.wadmin.plugins;

/**
 * A transformation whose target keeps the history (archive) of its rows.
 */
public interface TransformArchiveInterface extends TransformInterface
{
}
