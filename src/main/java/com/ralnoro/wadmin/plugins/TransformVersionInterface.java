package com.ralnoro.wadmin.plugins;

/**
 * A transformation with a version number, so that steps of older versions can be upgraded.
 */
public interface TransformVersionInterface extends TransformInterface
{
  /** The version of the transformation. */
  public int getVersionNumber();
}
