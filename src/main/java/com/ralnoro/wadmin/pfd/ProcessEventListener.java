package com.ralnoro.wadmin.pfd;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.ralnoro.metadata.remote.CMetadata;

/**
 * Listens to the changes of the process flow (the job's diagram) around a transformation's step: the step
 * was added, an object was deleted from it, or it changed.
 */
public interface ProcessEventListener extends ChangeListener
{
  /** The step was added to the process flow. */
  public void onAdd(ChangeEvent e);

  /** An object was deleted from the step. */
  public void onDelete(ChangeEvent e, CMetadata object);
}
