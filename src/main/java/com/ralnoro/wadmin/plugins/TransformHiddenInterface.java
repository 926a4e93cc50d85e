package com.ralnoro.wadmin.plugins;

/**
 * A transformation that is not shown in the palette.
 */
public interface TransformHiddenInterface extends TransformInterface
{
  /** Hides the transformation from the palette. */
  public void hideTransform();
}
