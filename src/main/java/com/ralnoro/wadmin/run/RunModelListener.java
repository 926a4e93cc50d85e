package com.ralnoro.wadmin.run;

import java.util.EventListener;

/**
 * Listens to a {@link RunModel}: its changes and the events of the run.
 */
public interface RunModelListener extends EventListener {

  /**
   * Called after the model's field has been set, on the thread that set it.
   */
  public void modelChanged(RunModelEvent ev);

  public void runEventHappened(RunEvent ev);
}
