package com.ralnoro.wadmin.pfd;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens to the detailed changes of the process flow around a transformation's step: it is told before the
 * step is deleted, and of every other change.
 */
public interface ProcessDetailEventListener extends ChangeListener
{
  /** The step is about to be deleted. */
  public void onBeforeDelete(ChangeEvent e);
}
